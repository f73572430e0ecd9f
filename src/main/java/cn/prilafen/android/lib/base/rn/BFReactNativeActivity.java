/*
 * Reads rnModuleName from the intent and shows an empty FrameLayout titled with that name.
 */
package cn.prilafen.android.lib.base.rn;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.widget.FrameLayout;

/**
 * RN 页面的容器：由 prilafen://hybrid/page/rn?componentName=xxx&parameters=xxx 打开，
 * 收下要加载的 RN 模块名（rnModuleName）。应用里没有 RN 运行环境，模块参数（rnModuleParams）
 * 无处可交，页面只以模块名为标题，显示空白内容。
 */
public class BFReactNativeActivity extends FragmentActivity {

    private String moduleName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent() != null) {
            moduleName = getIntent().getStringExtra("rnModuleName");
        }
        // With no module name (no intent, no extra, or an empty string) the page closes at once.
        // The return keeps setTitle and setContentView from running on a finishing activity.
        if (TextUtils.isEmpty(moduleName)) {
            finish();
            return;
        }
        setTitle(moduleName);
        setContentView(new FrameLayout(this));
    }
}
