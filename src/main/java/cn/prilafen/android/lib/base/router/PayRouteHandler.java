/*
 * Handles pay links and pay actions for the router. A payCheck link opens the pay password screen
 * with its decoded JSON parameters. Otherwise, an Integer extra object picks a follow-up page or
 * login, and a String extra object is routed as a link. Follow-up links go back through
 * PageRouter.route with no extra object, so they cannot come back into the action branch.
 */
package cn.prilafen.android.lib.base.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import cn.prilafen.android.lib.base.ResourceIds;
import cn.prilafen.android.lib.base.activity.PayPasswordVerifyActivity;
import cn.prilafen.android.lib.base.beans.LibPayInfo;
import cn.prilafen.android.lib.base.common.util.JsonUtils;
import cn.prilafen.android.lib.base.common.util.LogUtils;
import cn.prilafen.android.lib.base.login.LoginFacade;

public class PayRouteHandler implements PageRouter.UriHandler {

    @Override
    public String getScheme() {
        return "balckfish";
    }

    @Override
    public boolean handle(Context context, Uri uri, Object object) {
        boolean isSuccess = false;

        // The uri scheme is never compared, so any link that reaches this handler with an Integer
        // action from 3 to 9 or a String object is claimed.
        if (context == null || uri == null){
            return isSuccess;
        }

        // A payCheck link wins over the extra object. handlePayPasswordAction only runs when the
        // link is not a payCheck link.
        if (handlePayCheck(context ,uri )){
            isSuccess = true;
        }else if (handlePayPasswordAction(context,uri,object)){
            isSuccess = true;
        }

        return isSuccess;
    }

    /**
     * prilafen://hybrid/action/user/payCheck?parameters=%7b%22payType%22%3a%2210%22%7d
     */
    private boolean handlePayCheck(Context context,Uri uri){
        boolean isSuccess = false;

        // 支付校验链接
        String url = uri.toString();
        // This is a prefix match on the whole link text, so query strings and longer paths after
        // payCheck also match.
        if (url.startsWith("prilafen://hybrid/action/user/payCheck")){
            String queryParameter;
            try{
                queryParameter = uri.getQueryParameter("parameters");
            }catch (Exception e){
                LogUtils.error(PayRouteHandler.class.getSimpleName(), "url query parameter error!");
                return false;
            }
            Intent intent = new Intent(context, PayPasswordVerifyActivity.class);
            LibPayInfo payInfo = null;
            // If decoding fails, payInfo stays null and the screen is still opened with a null
            // pay_info extra.
            try {
                payInfo = JsonUtils.fromJson(queryParameter,LibPayInfo.class);
            } catch (RuntimeException e) {
                LogUtils.error(PayRouteHandler.class.getSimpleName(), "pay sdk parameter decode failed!");
            }
            intent.putExtra("pay_info",payInfo);
            context.startActivity(intent);
            ((Activity)context).overridePendingTransition(ResourceIds.LibAnim.lib_activity_translate_bottom_in, 0);
            isSuccess = true;
        }
        return isSuccess;
    }

    /**
     * 处理动作，如添加银行卡、设置支付密码
     */
    private boolean handlePayPasswordAction(Context context, Uri uri,Object object){
        // Routes by the action code in object. The String branch below can also route a second
        // link when object is a String.
        boolean isSuccess = false;

        String otherPar = "";
        try {
            // getQueryParameter gives null when otherParameter is absent, and the builder below
            // turns that into an empty value.
            otherPar = uri == null ? "" : uri.getQueryParameter("otherParameter");

        } catch (Exception e) {
            LogUtils.error(PayRouteHandler.class.getSimpleName(), "url query parameter error!");
            return isSuccess;
        }

        int actionType = 0;
        // Non-Integer objects, including null, leave actionType at 0, which matches no branch.
        if(object instanceof Integer){
            actionType = ((Integer) object).intValue();
        }
        if(actionType == 3){ //添加银行卡
            StringBuilder sb = new StringBuilder("prilafen://hybrid/page/user/addBankCard");
            sb.append("?");
            sb.append("otherParameter");
            sb.append("=");
            sb.append(otherPar == null ? "":otherPar);
            PageRouter.route(context,sb.toString());
        }else if(actionType == 8) { //验证身份证
            PageRouter.route(context, "prilafen://hybrid/page/user/verifyPayPwdIdCard");
        }else if (actionType == 9){ //验证银行卡
            PageRouter.route(context, "prilafen://hybrid/page/user/verifyPayPwdBankCard");
        }else if (actionType == 7){ // 验证短信验证码
            PageRouter.route(context, "prilafen://hybrid/page/user/verifyPayPwdSms");
        }else if (actionType == 5) { // 修改支付密码
            PageRouter.route(context, "prilafen://hybrid/page/user/modifyPayPwd");
        }else if (actionType == 4) { // 设置支付密码
            PageRouter.route(context, "prilafen://hybrid/page/user/setpaypwd");
        }else if (actionType == 6){ // 登录
            LoginFacade.login(context);
        }
        // Every code from 3 to 9 has a branch, so this range test matches exactly the codes acted
        // on. It does not use the result of the nested route call.
        isSuccess = actionType >= 3 && actionType <= 9;

        //对HYbrid页面设置支付密码的支持
        if (object instanceof String){

            String hybridUri = (String) object;
            PageRouter.route(context,hybridUri);
            isSuccess = true;
        }

        return isSuccess;
    }

}
