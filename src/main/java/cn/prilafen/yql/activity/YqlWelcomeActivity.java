/*
 * Splash screen that waits two seconds, then opens the main screen for a logged-in user or the
 * login screen otherwise, and finishes itself.
 */
package cn.prilafen.yql.activity;

import android.content.Intent;
import android.os.Handler;

import cn.prilafen.android.lib.base.activity.BaseActivity;
import cn.prilafen.android.lib.base.login.LoginFacade;
import cn.prilafen.yql.R;

/**
 * Description: 欢迎界面
 */
public class YqlWelcomeActivity extends BaseActivity {

    /**
     * Created along with the activity, so both delayed runnables run on the main thread's looper.
     */
    private Handler handler = new Handler();

    @Override
    protected int getLayoutId() {
        return R.layout.yql_activity_welcome;
    }

    @Override
    protected void initAfterStatusBar(){
        super.initAfterStatusBar();
        // Login state is checked once, when status bar setup finishes; a change during the
        // two-second wait is not seen.
        if (LoginFacade.isLoggedIn()){
            // 普通用户
            needsNestedContent();
        } else {
            // 未登录进入登录界面
            navigateToLogin();
        }
    }

    private void needsNestedContent(){
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent localIntent = new Intent();
                localIntent.setClass(YqlWelcomeActivity.this, YqlMainActivity.class);
                startActivity(localIntent);
                // Finishing removes the splash from the back stack, so Back from the next screen
                // does not return here.
                finish();
            }
        }, 2000L);
    }

    private void navigateToLogin(){
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent localIntent = new Intent();
                localIntent.setClass(YqlWelcomeActivity.this,YqlLoginActivity.class);
                startActivity(localIntent);
                finish();
            }
        }, 2000L);
    }

}
