/*
 * Static helpers that detect the Alipay and WeChat clients by asking PackageManager whether any
 * activity handles their URL scheme. When a client is missing they react: a dialog offering the
 * Alipay website, or a toast for WeChat. launchAlipay opens the Alipay client with a given URL,
 * building an alipays URI when needed. Where an activity is started, an ActivityNotFoundException
 * ends in a toast instead of propagating.
 */
package cn.prilafen.android.cash.thirdpay;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import cn.prilafen.android.cash.R;
import cn.prilafen.android.cash.net.util.LogUtil;
import cn.prilafen.android.cash.util.ToastUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

/**
 * 第三方支付工具类:
 * 1、检查微信客户端是否安装
 * 2、检查支付宝客户端是否安装，跳转支付宝客户端或支付宝官网
 */
public class PayAppUtil {

    private static final String TAG = PayAppUtil.class.getSimpleName();

    /**
     * Private constructor; the class has only static members.
     */
    private PayAppUtil() {
    }


    /**
     * 判断是否安装支付宝，未安装时弹出下载提示
     *
     * @return 安装返回true
     * 未安装返回false
     */
    public static boolean checkAlipayAvailable(final Context context) {
        // alipayInstalled为true，说明支付宝已经安装；反之则没有安装支付宝。
        boolean alipayInstalled = false;
        // A null context returns false without showing any dialog.
        if (context != null) {
            alipayInstalled = isAppInstalled(context, "alipays://");
            if (!alipayInstalled) {
                // Confirm opens the Alipay website and cancel only dismisses. The method returns
                // false at once without waiting for the user's choice.
                new AlertDialog.Builder(context).setMessage(context.getString(R.string.cash_ali_client_download_tip)).
                        setPositiveButton(context.getString(R.string.cash_confirm)
                                , new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        openAlipayWebsite(context);
                                    }
                                }).setNegativeButton(context.getString(R.string.cash_cancel),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).show();
            }
        }
        return alipayInstalled;
    }

    /**
     * 跳转到支付宝客户端
     *
     * @param url 支付宝客户端请求url
     */
    public static void launchAlipay(final Context context, String url) {
        // Does nothing when context is null or url is null or empty.
        if (context != null && !TextUtils.isEmpty(url)) {
            boolean aliPayInstalled = isAppInstalled(context, "alipays://");
            if (aliPayInstalled) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    StringBuilder sb = new StringBuilder();
                    // A url that already contains "alipays" is used as is. Any other url, for
                    // example an https page, is percent-encoded in UTF-8 and appended as the url
                    // parameter of a fixed alipays startApp URI.
                    if (url.contains("alipays")) {
                        sb.append(url);
                    } else {
                        sb.append("alipays://platformapi/startApp?appId=10000011").append("&url=");
                        sb.append(URLEncoder.encode(url, "UTF-8"));
                    }
                    intent.setData(Uri.parse(sb.toString()));
                    context.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    ToastUtils.show(context, context.getString(R.string.cash_ali_pay_fail_tip));
                    LogUtil.error(TAG, "Ali ActivityNotFoundException");
                } catch (UnsupportedEncodingException e) {
                    ToastUtils.show(context, context.getString(R.string.cash_ali_pay_fail_tip));
                    LogUtil.error(TAG, "Ali url encode error!");
                }
            } else {
                // The same download prompt as in checkAlipayAvailable, shown when the client is
                // absent.
                new AlertDialog.Builder(context).setMessage(context.getString(R.string.cash_ali_client_download_tip)).
                        setPositiveButton(context.getString(R.string.cash_confirm)
                                , new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        openAlipayWebsite(context);
                                    }
                                }).setNegativeButton(context.getString(R.string.cash_cancel),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).show();
            }
        }
    }

    /**
     * 判断是否安装微信，未安装时提示
     *
     * @return 安装返回true
     * 未安装返回false
     */
    public static boolean checkWeChatAvailable(Context context) {
        boolean wechatSupported = false;
        if (context != null) {
            // Unlike the Alipay check, a missing WeChat client only shows a short toast, with no
            // dialog.
            wechatSupported = isAppInstalled(context, "weixin://");
            if (!wechatSupported) {
                Toast.makeText(context, context.getString(R.string.cash_wechat_not_install), Toast.LENGTH_SHORT).show();
            }
        }
        return wechatSupported;
    }

    /**
     * 判断是否安装了能处理该scheme的应用
     *
     * @param context
     * @param scheme  应用的scheme
     * @return 已安装返回true
     */
    private static boolean isAppInstalled(Context context, String scheme) {
        boolean installed = false;
        if (context != null) {
            final PackageManager pm = context.getPackageManager();
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(scheme));
            List<ResolveInfo> resolveInfo = pm.queryIntentActivities(intent, PackageManager.GET_RESOLVED_FILTER);
            if (resolveInfo != null && resolveInfo.size() > 0) {
                installed = true;
            }
        }
        return installed;
    }

    /**
     * 打开alipay官网
     *
     * @param context
     */
    private static void openAlipayWebsite(final Context context) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("https://m.alipay.com"));
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtils.show(context, context.getString(R.string.cash_ali_pay_fail_tip));
        }
    }
}
