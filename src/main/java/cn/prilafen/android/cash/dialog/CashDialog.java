/*
 * Builds and shows, all inside the constructor, a full-width alert with a message, an optional
 * title, a confirm button and an optional cancel button. Each button calls the DialogListener and
 * then dismisses. Dismissing clears the AlertDialog reference, so after that show and dismiss do
 * nothing and a new instance is needed. Back presses and touches outside are blocked, which leaves
 * the buttons as the only way to close it.
 */
package cn.prilafen.android.cash.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cn.prilafen.android.cash.AppResources;
import cn.prilafen.android.cash.util.StringUtils;

public class CashDialog {
    private Context context = null;
    private DialogListener callback = null;
    /**
     * Null before buildDialog runs and again after dismiss; the null checks in show and dismiss
     * depend on this.
     */
    private AlertDialog dialog = null;

    //dialog内容
    private String title;
    private String message = null;
    private String confirmText = null;
    private String cancelText = null;
    private boolean cancelable = true;

    public interface DialogListener {
        public void onComplete();

        public void onCancel();
    }


    public CashDialog(Context context, final String title, String message, String confirmText,
                       final String cancelText, boolean cancelable, DialogListener callback) {
        this.context = context;
        this.title = title;
        this.message = message;
        this.confirmText = confirmText;
        this.cancelable = cancelable;
        this.callback = callback;
        this.cancelText = cancelText;
        buildDialog();
    }


    public static CashDialog create(Context context, String title, String message, String confirmText, DialogListener createListener) {
        // An empty cancel text leaves the cancel area hidden, so this overload gives a dialog with
        // the confirm button only.
        return new CashDialog(context, title, message, confirmText, "", true, createListener);
    }

    public static CashDialog create(Context context, String title, String message, String confirmText, String cancelText, DialogListener createListener) {
        return new CashDialog(context, title, message, confirmText, cancelText, true, createListener);
    }

    public static CashDialog create(Context context, final String title, String message, String confirmText, final String cancelText, boolean isCanClick, DialogListener createListener) {
        return new CashDialog(context, title, message, confirmText, cancelText, isCanClick, createListener);
    }

    /**
     * Display.getWidth is deprecated; the annotation silences that warning.
     */
    @SuppressWarnings("deprecation")
    private void buildDialog() {
        // Without a context nothing is built and dialog stays null, so show and dismiss do
        // nothing.
        if (context != null) {
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            final int screenWidth = wm.getDefaultDisplay().getWidth();
            dialog = new AlertDialog.Builder(context).create();
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            // Showing first lets AlertDialog set up its own content; the setContentView below then
            // replaces that content with the custom layout. If it ran before show, the custom
            // layout would be overwritten.
            dialog.show();
            Window dialogWindow = dialog.getWindow();

            if (dialogWindow != null) {
                // 1.0 times the screen width makes the window full width, and its height wraps the
                // content.
                dialogWindow.setLayout((int) (1.0 * screenWidth), ViewGroup.LayoutParams.WRAP_CONTENT);
                // A transparent window background leaves only the custom layout visible.
                dialogWindow.setBackgroundDrawableResource(AppResources.ColorIds.cash_transparent);
                dialogWindow.setContentView(AppResources.LayoutIds.cash_dialog_alert_message);
                TextView textView = (TextView) dialogWindow.findViewById(AppResources.ViewIds.text_content);
                textView.setText(message);

                // With a title, the title view is shown and the message shrinks to 13sp. Without
                // one, both keep their layout defaults.
                if (!StringUtils.isEmpty(title)) {
                    TextView titleTv = (TextView) dialogWindow.findViewById(AppResources.ViewIds.text_title);
                    titleTv.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(title)) {
                        titleTv.setText(title);
                    }
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);

                }

                // The whole confirm area takes the click, while okTv only holds its label.
                View okView = (View) dialogWindow.findViewById(AppResources.ViewIds.my_alert_dialog_ok_layout);

                TextView okTv = (TextView) dialogWindow.findViewById(AppResources.ViewIds.dialog_text_view);
                okTv.setText(confirmText);  //设置确定按钮文字

                okView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The callback runs first, and the dialog then closes whether or not a
                        // listener was given.
                        if (callback != null) {
                            callback.onComplete();
                        }
                        dismiss();
                    }
                });

                // A null or empty cancel text keeps the cancel area at its layout visibility and
                // hides the divider between the two buttons.
                if (!StringUtils.isEmpty(cancelText)) {
                    //取消选项
                    View cancelView = (View) dialogWindow.findViewById(AppResources.ViewIds.my_alert_dialog_cancel_layout);
                    cancelView.setVisibility(View.VISIBLE);
                    cancelView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //cancel  type
                            if (callback != null)
                                callback.onCancel();
                            dismiss();
                        }
                    });
                    dialogWindow.findViewById(AppResources.ViewIds.my_alert_dialog_cancel_ok_divider).setVisibility(View.VISIBLE);
                } else {
                    //取消选项
                    dialogWindow.findViewById(AppResources.ViewIds.my_alert_dialog_cancel_ok_divider).setVisibility(View.GONE);
                }
            }
        }
    }

    public void show() {
        if (dialog != null) {
            // A dialog already on screen is dismissed first and then shown again.
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog.show();
        }
    }

    public void dismiss() {
        if (dialog != null) {
            // Clearing the reference makes the dialog one-shot: later calls to show or dismiss
            // find null and return.
            dialog.dismiss();
            dialog = null;
        }
    }
}
