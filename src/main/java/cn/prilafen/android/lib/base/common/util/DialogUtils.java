/*
 * Shows the library's user-facing prompts: plain alert dialogs, centered toasts, and confirm
 * dialogs built with ConfirmDialogHelper for login, network errors, plain notices and QQ binding.
 * All toast calls share one lazily created Toast held in a static field, so each message updates
 * that object rather than creating a new one. Each ConfirmDialogHelper method first rejects an
 * invalid context, then wires its buttons to routing, login or nothing. showNetError chooses
 * between a dialog and a toast by the error code's text.
 */
package cn.prilafen.android.lib.base.common.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import cn.prilafen.android.lib.base.BaseConfig;
import cn.prilafen.android.lib.base.ResourceIds;
import cn.prilafen.android.lib.base.login.LoginFacade;
import cn.prilafen.android.lib.base.net.error.ApiError;
import cn.prilafen.android.lib.base.router.PageRouter;
import cn.prilafen.android.lib.base.sso.Share;
import cn.prilafen.android.lib.base.sso.model.QQUserInfo;
import cn.prilafen.android.lib.base.ui.common.ConfirmDialogHelper;
import cn.prilafen.android.lib.base.utils.ContextUtils;

/**
 * Dialog工具类
 */
public class DialogUtils {

    /**
     * Created on first use by getToast against the application context and kept for the life of
     * the process; only the toast methods touch it.
     */
    private static Toast toast;

    /**
     * positiveText is a string resource id, which is why it is an int; the single button only
     * dismisses the dialog.
     */
    public static void showDialog(Context context, String title, String message, int positiveText) {
        if (context == null) return;
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton(positiveText, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
            }
        });

        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * 居中显示消息提示
     *
     * @param context
     * @param resId
     */
    public static void showToast(Context context, int resId) {
        if (context == null) return;
        // The passed context is only null-checked; the text is shown through the shared Toast
        // built on the application context. Gravity is set on every call because the same instance
        // is reused.
        Toast toast = getToast();
        toast.setText(resId);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * 居中显示消息提示
     *
     * @param context
     * @param text
     */
    public static void showToast(Context context, String text) {
        // Null or empty text shows nothing, and this is checked before the context.
        if (TextUtils.isEmpty(text)) return;
        if (context == null) return;
        Toast toast = getToast();
        toast.setText(text);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * 长时间居中显示消息提示
     *
     * @param context
     * @param text
     */
    public static void showLongToast(Context context, String text) {
        if (TextUtils.isEmpty(text)) return;
        if (context == null) return;
        Toast toast = getToast();
        toast.setText(text);
        // Duration must be set on every call because the Toast is shared: after a long message,
        // the next showToast sets it back to LENGTH_SHORT.
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * Builds the Toast once with empty text; later calls return the same instance, whose text and
     * duration each caller overwrites.
     */
    private static Toast getToast() {
        if (toast == null) {
            toast = Toast.makeText(BaseConfig.getAppContext(), "", Toast.LENGTH_SHORT);
        }
        return toast;
    }

    /**
     * 显示登录dialog
     *
     * @param context
     * @param content
     */
    public static void showLoginDialog(final Context context, String content) {
        if (ContextUtils.isContextInvalid(context)) {
            return;
        }
        // Confirm sends the user to login with the force-login flag set in the bundle; cancel
        // routes to the main host page instead of just closing.
        ConfirmDialogHelper confirmDialogHelper = new ConfirmDialogHelper(context, content,
                context.getString(ResourceIds.LibStrings.lib_continue_to_login), new ConfirmDialogHelper.ConfirmListener() {
            @Override
            public void onConfirm() {
                Bundle bundle = new Bundle();
                bundle.putBoolean("user_intent_force_login", true);
                LoginFacade.loginWithBundle(context, bundle);
            }

            @Override
            public void onCancel() {
                PageRouter.route(context, "prilafen://hybrid/page/host/main");
            }
        }, true, context.getString(ResourceIds.LibStrings.lib_cancel));
        confirmDialogHelper.show();
    }

    /**
     * 显示错误信息
     *
     * @param context
     * @param apiError
     */
    public static void showNetError(final Context context, ApiError apiError) {
        if (ContextUtils.isContextInvalid(context)) {
            return;
        }
        // A null error shows nothing.
        if (apiError == null || TextUtils.isEmpty(String.valueOf(apiError.getErrorCode())))
            return;
        //需要弹窗显示的错误
        if (String.valueOf(apiError.getErrorCode()).startsWith("91")) {
            ConfirmDialogHelper confirmDialogHelper = new ConfirmDialogHelper(context, apiError.getMessage(), "确定", new ConfirmDialogHelper.ConfirmListener() {
                @Override
                public void onConfirm() {

                }

                @Override
                public void onCancel() {

                }
            }, false);
            confirmDialogHelper.show();
        } else {
            // Uses the application context, and showToast drops empty text, so an error with no
            // message shows nothing on this path.
            showToast(BaseConfig.getAppContext(), apiError.getMessage());
        }
    }

    /**
     * 显示内容dialog
     *
     * @param context
     * @param content
     */
    public static void showConfirmDialog(final Context context, String content) {
        if (ContextUtils.isContextInvalid(context)) {
            return;
        }
        // Both listener callbacks are empty, so the dialog only displays the content until it is
        // dismissed.
        ConfirmDialogHelper confirmDialogHelper = new ConfirmDialogHelper(context, content, "确定", new ConfirmDialogHelper.ConfirmListener() {
            @Override
            public void onConfirm() {

            }

            @Override
            public void onCancel() {

            }
        }, false);
        confirmDialogHelper.show();
    }

    /**
     * 显示绑定qq对话框
     *
     * @param context
     */
    public static void showBindQqDialog(final Context context) {
        if (ContextUtils.isContextInvalid(context)) {
            return;
        }
        ConfirmDialogHelper confirmDialogHelper = new ConfirmDialogHelper(context,
                context.getString(ResourceIds.LibStrings.lib_bind_qq_content), true,
                context.getString(ResourceIds.LibStrings.lib_bind_now), new ConfirmDialogHelper.ConfirmListener() {
            @Override
            public void onConfirm() {
                // Formats to ...parameters={"authType":20}; %s prints the Integer as its digits.
                String parameter = String.format("prilafen://hybrid/action/user/bindthird?parameters={\"authType\":%s}", Integer.valueOf(20));
                // The callback reports the bind result; success needs no UI here.
                PageRouter.route(context, parameter, new Share.UserInfoCallback() {
                    @Override
                    public void onSuccess(Object data) {
                    }

                    @Override
                    public void onFailure(Object data) {
                        // Only a QQUserInfo failure gives feedback: its errorMsg if non-empty,
                        // otherwise "绑定失败". Other failure payloads are ignored.
                        if (data instanceof QQUserInfo) {
                            QQUserInfo userInfo = (QQUserInfo) data;
                            showToast(context, !TextUtils.isEmpty(userInfo.errorMsg) ? userInfo.errorMsg : "绑定失败");
                        }
                    }
                });
            }

            @Override
            public void onCancel() {

            }
        }, true, context.getString(ResourceIds.LibStrings.lib_cancel), false);
        // The title is set after construction and before show, so it is in place when the dialog
        // opens.
        confirmDialogHelper.setTitle(context.getString(ResourceIds.LibStrings.lib_bind_qq_title));
        confirmDialogHelper.show();
    }

}
