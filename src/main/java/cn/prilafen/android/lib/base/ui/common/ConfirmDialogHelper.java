/*
 * Builds and shows a confirmation AlertDialog from a fixed layout, with a confirm button, an
 * optional cancel button, an optional title and an optional second content line. The constructors
 * only store settings, and show() reads them when it builds the window on the first call or the
 * first call after dismiss(). A later show() on a built dialog just shows the same window again
 * without re-reading the fields. Button clicks call the ConfirmListener first and then dismiss(),
 * which drops the dialog so the next show() builds it from the current fields.
 */
package cn.prilafen.android.lib.base.ui.common;

import android.app.AlertDialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cn.prilafen.android.lib.base.ResourceIds;

/**
 * 通用确认弹窗，带确认和可选的取消按钮
 */
public class ConfirmDialogHelper {

    private Context context = null;
    private ConfirmDialogHelper.ConfirmListener listener = null;
    /**
     * Null until show() builds the dialog and null again after dismiss(), so show() uses it to
     * choose between re-showing and rebuilding.
     */
    private AlertDialog dialog = null;
    private String message = null;
    private String confirmText = null;
    private String cancelText = null;
    private boolean showCancel = true;
    /**
     * Both button handlers read this when clicked, and nothing in this class sets it to false.
     */
    private boolean dismissOnClick = true;
    private boolean showTitle;
    private boolean showSecondContent;
    private String title;

    public interface ConfirmListener {
        /**
         * 点击确认回调
         */
        void onConfirm();

        /**
         * 点击取消回调
         */
        void onCancel();
    }

    /**
     * Leaves showTitle and showSecondContent false and cancelText null, so the title and second
     * line stay in their layout state and the cancel button keeps the layout's own text.
     */
    public ConfirmDialogHelper(@NonNull Context context, String message, String confirmText, @NonNull ConfirmDialogHelper.ConfirmListener listener,
                               boolean showCancel) {
        this.context = context;
        this.message = message;
        this.confirmText = confirmText;
        this.listener = listener;
        this.showCancel = showCancel;
    }

    /**
     * Same as the first constructor, plus a cancel label that also recolors the cancel text and
     * bolds the confirm text when show() builds the dialog.
     */
    public ConfirmDialogHelper(@NonNull Context context, String message,
                               String confirmText, @NonNull ConfirmDialogHelper.ConfirmListener listener, boolean showCancel, String cancelText) {
        this.context = context;
        this.message = message;
        this.confirmText = confirmText;
        this.listener = listener;
        this.showCancel = showCancel;
        this.cancelText = cancelText;
    }

    /**
     * The only constructor that can turn on the title and the second content line.
     */
    public ConfirmDialogHelper(@NonNull Context context, String message,boolean showTitle,
                               String confirmText, @NonNull ConfirmDialogHelper.ConfirmListener listener,
                               boolean showCancel, String cancelText, boolean showSecondContent) {
        this.context = context;
        this.message = message;
        this.showTitle = showTitle;
        this.confirmText = confirmText;
        this.listener = listener;
        this.showCancel = showCancel;
        this.cancelText = cancelText;
        this.showSecondContent = showSecondContent;
    }

    /**
     * 设置标题
     * @param title
     */
    public void setTitle(String title) {
        // Read only while show() builds the dialog, so it must be set before the first show(), or
        // before a show() that follows dismiss().
        this.title = title;
    }

    /**
     * 显示
     */
    public void show() {
        // A built dialog is hidden and shown again as is, so changes to the fields since it was
        // built do not appear.
        if(dialog != null) {
            if(dialog.isShowing()){
                dialog.dismiss();
            }
            dialog.show();
        } else {
            WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            // Full display width in pixels, used as the window width below.
            int width = manager.getDefaultDisplay().getWidth();
            dialog = new AlertDialog.Builder(context).create();
            // Neither the back key nor a touch outside closes the dialog, so only the buttons or
            // dismiss() end it.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            // The window is laid out and filled after show(), because an AlertDialog installs its
            // own content while it is shown and would replace a layout set earlier.
            dialog.show();

            Window window = dialog.getWindow();
            // Multiplying by 1.0 keeps the width unchanged, so a 1080 px display gives a 1080 px
            // wide window with a height that wraps the content.
            window.setLayout((int) (width * 1.0), ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setBackgroundDrawableResource(ResourceIds.ColorRes.base_ui_transparent);
            window.setContentView(ResourceIds.Layout.base_ui_dialog_alert_msg);


            TextView contentView = (TextView) window.findViewById(ResourceIds.Id.text_content);
            contentView.setText(message);


            //显示标题
            if(showTitle) {
                TextView titleView = (TextView) window.findViewById(ResourceIds.Id.text_title);
                titleView.setVisibility(View.VISIBLE);
                // With an empty or null title the title view stays visible and keeps the text the
                // layout gives it.
                if(!TextUtils.isEmpty(title)) {
                    titleView.setText(title);
                }

                //标题需要重新设置contenttext文字大小
                contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);

            }

            //confirm part
            View confirmLayout = window.findViewById(ResourceIds.Id.my_alert_dialog_ok_layout);
            TextView tv_ok = (TextView) window.findViewById(ResourceIds.Id.dialog_text_view);
            tv_ok.setText(confirmText);
            // The whole confirm layout takes the click, not just its text view.
            confirmLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onConfirm();
                    if(dismissOnClick) {
                        // dismiss() also clears the dialog field, so the next show() rebuilds the
                        // dialog from the current settings.
                        dismiss();
                    }
                }
            });
            if(showCancel) {
                //cancel part
                View cancelLayout = window.findViewById(ResourceIds.Id.my_alert_dialog_cancel_layout);
                // The cancel layout is made visible only here, so with showCancel false it is left
                // as the layout defines it.
                cancelLayout.setVisibility(View.VISIBLE);
                cancelLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onCancel();
                        if(dismissOnClick) {
                            dismiss();
                        }
                    }
                });
                // A null cancelText keeps the layout's default cancel label and leaves the confirm
                // text unbolded.
                if(cancelText != null) {
                    TextView tv_cancel = (TextView) window.findViewById(ResourceIds.Id.tv_cancel);
                    tv_cancel.setText(cancelText);
                    tv_cancel.setTextColor(ContextCompat.getColor(context,ResourceIds.ColorRes.base_ui_blue_light));
                    tv_ok.getPaint().setFakeBoldText(true);
                }
            } else {
                // Without a cancel button the divider between the two buttons is hidden.
                View cancelDividerView = window.findViewById(ResourceIds.Id.my_alert_dialog_cancel_ok_divider);
                cancelDividerView.setVisibility(View.GONE);
            }

            if(showSecondContent){
                // The second content view is only made visible, and its text is not set here. The
                // main content is left-aligned whenever the second view is shown.
                contentView.setGravity(Gravity.LEFT);
                View secondView = window.findViewById(ResourceIds.Id.text_second_content);
                secondView.setVisibility(View.VISIBLE);

            } else {
                View secondView = window.findViewById(ResourceIds.Id.text_second_content);
                secondView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Does nothing when no dialog is built, so calling it twice is harmless.
     */
    public void dismiss() {
        if(dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

}
