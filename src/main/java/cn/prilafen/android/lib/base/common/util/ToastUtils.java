package cn.prilafen.android.lib.base.common.util;

import android.content.Context;

/**
 * 消息提示：长短两种时长，显示方式与 DialogUtils 相同
 */
public class ToastUtils {

    public static void showLong(Context context, String text) {
        DialogUtils.showLongToast(context, text);
    }

    public static void showShort(Context context, String text) {
        DialogUtils.showToast(context, text);
    }
}
