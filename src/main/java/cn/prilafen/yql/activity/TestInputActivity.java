/*
 * Shows a radio group of server environments with the cached one preselected; when OK is pressed,
 * it maps the checked button to an environment type from 1 to 4. It stores that type in
 * YqlConfigCache, pushes it to every endpoint configuration, shows which environment is now
 * active, and closes.
 */
package cn.prilafen.yql.activity;

import android.view.View;
import android.widget.RadioGroup;

import cn.prilafen.android.cash.CashierConfig;
import cn.prilafen.android.cash.net.CashierUrl;
import cn.prilafen.android.lib.base.activity.BaseActivity;
import cn.prilafen.android.lib.base.common.util.DialogUtils;
import cn.prilafen.android.lib.base.net.ApiUrl;
import cn.prilafen.android.lib.base.yql.YqlApiConfig;
import cn.prilafen.yql.R;
import cn.prilafen.yql.config.ApiEndpoint;
import cn.prilafen.yql.utils.YqlConfigCache;

/**
 * 测试页面
 * 可以切换接口环境
 *
 */
public class TestInputActivity extends BaseActivity {
    private RadioGroup radioGroup;

    @Override
    protected int getTitleRes() {
        return R.string.yql_test;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.yql_activity_test;
    }

    @Override
    protected void initNestedContent() {
        super.initNestedContent();
        radioGroup = (RadioGroup) findViewById(R.id.rd_all);
        // The cached environment type is turned into a child view id, so preselection depends on
        // child order rather than on the ids tested in onClick.
        radioGroup.check(resolveRadioId(radioGroup, YqlConfigCache.getNetEnv()));
        setClickListeners(findViewById(R.id.btn_ok));
    }

    /**
     * The position is 1-based: type 3 picks the child at index 2. Zero, negatives or a type beyond
     * the child count return id 0, so no button matches. The layout's child order must follow the
     * type numbers 1–4 used in onClick.
     */
    private int resolveRadioId(RadioGroup radioGroup, int position) {
        int id = 0;
        if (position > 0 && position - 1 < radioGroup.getChildCount()) {
            id = radioGroup.getChildAt(position - 1).getId();
        }
        return id;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_ok) {
            String name = "";
            // If no button is checked, the type stays 1 and the name stays empty, so production is
            // applied.
            int type = 1;
            int checkedId = radioGroup.getCheckedRadioButtonId();
            if (checkedId == R.id.rd_prd) {
                name = "生产环境";
                type = 1;
            } else if (checkedId == R.id.rd_pre) {
                name = "预发布环境";
                type = 2;
            } else if (checkedId == R.id.rd_sit) {
                name = "sit环境";
                type = 3;
            } else if (checkedId == R.id.rd_sst) {
                name = "sst环境";
                type = 4;
            }
            //缓存环境
            YqlConfigCache.setNetEnv(type);
            //切换各接口环境
            CashierUrl.setEnvironment(type);
            CashierConfig.setEnvironment(type);
            ApiUrl.setEnvironment(type);
            YqlApiConfig.setHead(type);
            // ApiEndpoint.setEnvironment also switches H5Endpoint to the same type.
            ApiEndpoint.setEnvironment(type);
            DialogUtils.showLongToast(this, "已经切换至" + name);
            finish();
        }
    }
}
