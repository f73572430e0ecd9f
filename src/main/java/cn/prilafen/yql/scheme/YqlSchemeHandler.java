/*
 * Handles "ftuishou" URIs inside the module by turning each known path into an activity start.
 * handle checks the scheme, prepares one Intent, and sets the target class and extras for each
 * path. The share path opens the invite screen with an optional share type, and income, order,
 * mine and main open the main screen on a chosen tab. The cashier action is consumed without
 * navigating. The return value is true only for a recognised path, so the caller can tell whether
 * the URI was taken.
 */
package cn.prilafen.yql.scheme;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import cn.prilafen.android.lib.base.common.util.JsonUtils;
import cn.prilafen.android.lib.base.router.PageRouter;
import cn.prilafen.yql.config.PageRouter.PageRoute;
import cn.prilafen.yql.activity.YqlInviteActivity;
import cn.prilafen.yql.activity.YqlMainActivity;
import cn.prilafen.yql.model.param.IncomeParam;
import cn.prilafen.yql.model.param.ShareParam;
import cn.prilafen.yql.utils.StringEmptyUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 模块内部跳转
 */
public class YqlSchemeHandler implements PageRouter.UriHandler {

    @Override
    public String getScheme() {
        return "ftuishou";
    }

    @Override
    public boolean handle(Context context, Uri uri, Object obj) {
        boolean isYqlHandle = false;
        if (uri != null && "ftuishou".equals(uri.getScheme())) {
            Intent intent = new Intent();
            // Starting an activity from a context that is not an Activity requires
            // FLAG_ACTIVITY_NEW_TASK, otherwise Android throws.
            if(!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            if("/page/share".equals(uri.getPath())){
                ShareParam shareParam = null;
                // Parsing the "parameters" JSON is best-effort: a blank or malformed value leaves
                // shareParam null, and the invite screen still opens without a share type.
                if (!StringEmptyUtils.isBlank(uri.getQueryParameter("parameters"))) {
                    try {
                        shareParam = JsonUtils.fromJson(uri.getQueryParameter("parameters"), ShareParam.class);
                    } catch (RuntimeException e) {
                    }
                }
                intent.setClass(context, YqlInviteActivity.class);
                if(shareParam != null){
                    intent.putExtra("yql_share_type", shareParam.type);
                }
                context.startActivity(intent);
                isYqlHandle = true;
            }else if("/page/income".equals(uri.getPath())){
                // The parsed IncomeParam is posted on the event bus before the main screen starts,
                // instead of being put in the intent. A malformed value is dropped and the income
                // tab still opens.
                if(!StringEmptyUtils.isBlank(uri.getQueryParameter("parameters"))) {
                    try {
                        IncomeParam param = JsonUtils.fromJson(uri.getQueryParameter("parameters"), IncomeParam.class);
                        EventBus.getDefault().post(param);
                    } catch (RuntimeException e) {
                    }
                }
                intent.setClass(context, YqlMainActivity.class);
                intent.putExtra("yql_main_tab_id", PageRoute.INCOME.id);
                context.startActivity(intent);
                isYqlHandle = true;
            }else if("/page/order".equals(uri.getPath())){
                intent.setClass(context, YqlMainActivity.class);
                intent.putExtra("yql_main_tab_id", PageRoute.ORDER.id);
                context.startActivity(intent);
                isYqlHandle = true;
            }else if("/page/mine".equals(uri.getPath())){
                intent.setClass(context, YqlMainActivity.class);
                intent.putExtra("yql_main_tab_id", PageRoute.MINE.id);
                context.startActivity(intent);
                isYqlHandle = true;
            }else if("/page/main".equals(uri.getPath())){
                intent.setClass(context, YqlMainActivity.class);
                intent.putExtra("yql_main_tab_id", PageRoute.HOME.id);
                context.startActivity(intent);
                isYqlHandle = true;
            }else if("/action/cashier".equals(uri.getPath())){
                // 仅消费该链接，不做跳转
                isYqlHandle = true;
            }
        }
        // Returns false for a null URI, for any other scheme and for any unknown path.
        return isYqlHandle;
    }
}
