package cn.prilafen.android.lib.base.rn;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.widget.FrameLayout;

/**
 * RN 页面的容器：由 prilafen://hybrid/page/rn?componentName=xxx&parameters=xxx 打开，
 * 收下要加载的 RN 模块名（rnModuleName）和模块参数（rnModuleParams，JSON 字符串）。
 * 应用里没有 RN 运行环境，页面只以模块名为标题，显示空白内容。
 */
public class BFReactNativeActivity extends FragmentActivity {

    private String moduleName;
    private String moduleParams;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent() != null) {
            moduleName = getIntent().getStringExtra("rnModuleName");
            moduleParams = getIntent().getStringExtra("rnModuleParams");
        }
        if (TextUtils.isEmpty(moduleName)) {
            finish();
            return;
        }
        setTitle(moduleName);
        setContentView(new FrameLayout(this));
    }
}
