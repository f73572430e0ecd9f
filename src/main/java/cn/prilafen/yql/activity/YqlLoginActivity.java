/*
 * Runs the phone-number login screen. The user first asks for a verification code, which sends the
 * typed number to ApiEndpoint.idCode. Only after that succeeds can a login be sent to
 * ApiEndpoint.checkLogin. The shared flag codeSent, set when a code is sent, links the two flows,
 * and VerifyCodeTimer keeps the send button disabled during a 60-second countdown. A successful
 * login stores the token and number through YqlLoginImp, then opens either the page a router asked
 * for or the main screen, and closes this one. Pressing back twice within two seconds ends the
 * process.
 */
package cn.prilafen.yql.activity;

import android.content.Intent;
import android.os.CountDownTimer;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.prilafen.android.lib.base.BaseConfig;
import cn.prilafen.android.lib.base.activity.BaseActivity;
import cn.prilafen.android.lib.base.common.util.DialogUtils;
import cn.prilafen.android.lib.base.login.LoginFacade;
import cn.prilafen.android.lib.base.net.RequestUtil;
import cn.prilafen.android.lib.base.net.ResponseCallback;
import cn.prilafen.android.lib.base.net.error.ApiError;
import cn.prilafen.android.lib.base.router.PageRouter;
import cn.prilafen.yql.R;
import cn.prilafen.yql.YqlLoginImp;
import cn.prilafen.yql.config.ApiEndpoint;
import cn.prilafen.yql.model.request.YqlLoginInput;
import cn.prilafen.yql.model.request.YqlVcodeInput;
import cn.prilafen.yql.model.response.YqlLoginOutput;
import cn.prilafen.yql.utils.SensitiveInfoUtils;
import cn.prilafen.yql.utils.StringEmptyUtils;

public class YqlLoginActivity extends BaseActivity {

    /**
     * 是否已获取验证码
     */
    private boolean codeSent = false;
    /**
     * Time in milliseconds of the last back press that showed the exit toast; starting at 0 means
     * the first press always falls outside the 2000 ms window.
     */
    private long lastBackTime = 0;

    // 组件定义区域 --------------------------------------------- START
    private ImageView logoView;
    private EditText phoneInput;
    private EditText vcodeInput;
    private TextView getVcodeView;
    private TextView loginView;
    // 组件定义区域 --------------------------------------------- END



    /*------------------------------------------------------- 生命周期回调 ------------------------------------------------------*/

    @Override
    protected int getLayoutId() {
        return R.layout.yql_activity_login;
    }

    @Override
    protected void initNestedContent() {
        super.initNestedContent();
        // setListeners dereferences these fields, so the views must be bound here before
        // initAfterStatusBar attaches listeners.
        logoView = (ImageView) findViewById(R.id.iv_logo);
        phoneInput = (EditText) findViewById(R.id.edt_phone);
        vcodeInput = (EditText) findViewById(R.id.et_vcode);
        getVcodeView = (TextView) findViewById(R.id.tv_get_vcode);
        loginView = (TextView) findViewById(R.id.tv_login);
    }

    @Override
    protected void initAfterStatusBar() {
        super.initAfterStatusBar();
        // 60000 ms in total with a 1000 ms interval gives a 60-second countdown that ticks about
        // once a second. The timer is only created here; it starts only after a code request
        // succeeds.
        verifyTimer = new VerifyCodeTimer(60000, 1000);
        setListeners();
    }

    /**
     * Left empty; the hardware back key is handled in onKeyDown instead.
     */
    @Override
    protected void onBackAction() {
    }
    /*------------------------------------------------------- 生命周期回调 ------------------------------------------------------*/





    /* ------------------------------------------------------ 私有方法区域 ------------------------------------------------------*/
    /**
     * 设置监听
     */
    private void setListeners() {

        logoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every tap shows BaseConfig.getPValue() as a toast; the test input screen opens
                // only when BaseConfig.isLoggable() is true.
                Toast.makeText(activity, BaseConfig.getPValue(), Toast.LENGTH_SHORT).show();
                if(BaseConfig.isLoggable()){
                    Intent intent = new Intent(activity, TestInputActivity.class);
                    startActivity(intent);
                }
            }
        });

        // 获取验证码
        getVcodeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestVerifyCode();
            }
        });

        // 登录
        loginView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitLogin();
            }
        });

    }


    /**
     * 登录请求
     */
    private void submitLogin() {
        // The checks run in order: blank number, invalid number, no code requested yet, blank
        // code. Only the first one that fails shows its toast and stops the login.
        if (StringEmptyUtils.isBlank(phoneInput.getText().toString())) {
            // 请输入手机号
            DialogUtils.showToast(activity, R.string.yql_login_please_input_phone);
        } else if (!SensitiveInfoUtils.isValidPhone(phoneInput.getText().toString())) {
            // 请输入正确的手机号
            DialogUtils.showToast(activity, R.string.yql_login_please_input_right_phone);
        } else if (!codeSent) {
            // 请先获取验证码
            DialogUtils.showToast(activity, R.string.yql_login_please_get_verification_code);
        } else if (StringEmptyUtils.isBlank(vcodeInput.getText().toString())) {
            // 请输入验证码
            DialogUtils.showToast(activity, R.string.yql_login_please_input_verification_code);
        } else {
            // The number is recorded in LoginFacade before the request; it stays recorded even if
            // the login then fails.
            LoginFacade.setMobile(phoneInput.getText().toString());

            YqlLoginInput input = new YqlLoginInput();
            // The request carries only the fixed type 1 and the typed code; the number goes to
            // LoginFacade on the line above.
            input.type = 1;
            input.idCode = vcodeInput.getText().toString();
            RequestUtil.sendRequest(this, ApiEndpoint.checkLogin, input, new ResponseCallback<YqlLoginOutput>() {
                @Override
                public void onSuccess(YqlLoginOutput output, boolean fromCache) {
                    // A null output does nothing: no token is saved, no message is shown, and the
                    // screen stays open.
                    if (output != null) {
                        YqlLoginImp.saveLoginInfo(output.token, output.phoneNumber);
                        // A route that asked for login (PageRouter's login interception) goes on
                        // to its page; any other login opens the main screen.
                        String nextUrl = getIntent().getStringExtra("user_intent_next_url");
                        if (StringEmptyUtils.isBlank(nextUrl)) {
                            gotoMain();
                        } else {
                            PageRouter.route(activity, nextUrl);
                        }
                        // Closing the login screen after navigating keeps it off the back stack
                        // behind the next page.
                        finish();
                    }
                }

                @Override
                public void onError(ApiError error) {
                    // On failure, codeSent and both fields are left as they are, so the user can
                    // retry without requesting a new code.
                    DialogUtils.showNetError(activity, error);
                }
            });
        }
    }


    /**
     * 验证码请求
     */
    private void requestVerifyCode() {
        // The same two number checks as in submitLogin, but without the codeSent check, so a code
        // can be requested again once the countdown re-enables the button.
        if (StringEmptyUtils.isBlank(phoneInput.getText().toString())) {// 请输入手机号
            DialogUtils.showToast(activity, R.string.yql_login_please_input_phone);
        } else if (!SensitiveInfoUtils.isValidPhone(phoneInput.getText().toString())) {// 请输入正确的手机号
            DialogUtils.showToast(activity, R.string.yql_login_please_input_right_phone);
        } else {
            YqlVcodeInput input = new YqlVcodeInput();
            input.mobile = phoneInput.getText().toString();
            // The code request uses the fixed type 0, while the login request uses type 1.
            input.type = 0;
            RequestUtil.sendRequest(this, ApiEndpoint.idCode, input, new ResponseCallback<Object>() {
                @Override
                public void onSuccess(Object output, boolean fromCache) {
                    // codeSent is set only after the server accepts the request, so a failed
                    // request never unlocks the login checks. Starting the timer disables the
                    // button from its first tick.
                    codeSent = true;
                    verifyTimer.start();

                    // The number stored is the one sent with the request, even if the field is
                    // edited afterwards.
                    LoginFacade.setMobile(input.mobile);
                }

                @Override
                public void onError(ApiError error) {
                    DialogUtils.showNetError(activity, error);
                }
            });
        }
    }


    /**
     * 进入到首页
     */
    private void gotoMain() {
        Intent intent = new Intent();
        // The intent carries no flags; submitLogin finishes the login screen itself after this
        // call.
        intent.setClass(this, YqlMainActivity.class);
        startActivity(intent);
    }

    /**
     * 验证码倒计时
     */
    public class VerifyCodeTimer extends CountDownTimer {
        VerifyCodeTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            getVcodeView.setClickable(false);
            // Integer division rounds the seconds down, for example 59400 ms left shows as 59. The
            // formatted resource string is parsed by Html.fromHtml, so it may contain markup.
            getVcodeView.setText(Html.fromHtml(getString(R.string.yql_verification_code_count_down_timer, String.valueOf(millisUntilFinished / 1000))));
            getVcodeView.setTextColor(getResources().getColor(R.color.gray_666666));
        }

        @Override
        public void onFinish() {
            // Makes the button clickable again so another code can be requested; codeSent stays
            // true.
            getVcodeView.setText(getString(R.string.yql_resend_verification_code)); // 重新发送验证码
            getVcodeView.setClickable(true);
        }
    }
    /* ------------------------------------------------------ 私有方法区域 ------------------------------------------------------*/





    /* ------------------------------------------------------ 变量定义区域 ------------------------------------------------------*/

    private VerifyCodeTimer verifyTimer;

    /* ------------------------------------------------------ 变量定义区域 ------------------------------------------------------*/





    /* ------------------------------------------------------ 接口方法区域 ------------------------------------------------------*/
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret;
        // super.onKeyDown is not called for back, so the default back handling is skipped and
        // needsNestedContent decides whether to exit.
        if (keyCode == KeyEvent.KEYCODE_BACK) {// 彻底退出程序
            needsNestedContent();
            ret = false;
        } else {
            ret = super.onKeyDown(keyCode, event);
        }
        return ret;
    }

    /**
     * 添加back操作
     */
    public void needsNestedContent() {
        // This is a double-press exit. A press at 10000 ms shows the toast and records 10000. A
        // second press at 11500 gives a gap of 1500, which is at most 2000, so the activity
        // finishes and System.exit(0) ends the whole process. If the second press came at 12500
        // instead, the gap of 2500 would show the toast again and reset the time.
        if (System.currentTimeMillis() - lastBackTime > 2000) {
            Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
            lastBackTime = System.currentTimeMillis();
        } else {
            finish();
            System.exit(0);
        }
    }

    /* ------------------------------------------------------ 接口方法区域 ------------------------------------------------------*/

}
