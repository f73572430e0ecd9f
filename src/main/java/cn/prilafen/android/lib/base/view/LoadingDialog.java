/*
 * Minimal loading-dialog contract whose three methods match those android.app.Dialog already has.
 */
package cn.prilafen.android.lib.base.view;

public interface LoadingDialog {
    boolean isShowing();
    void dismiss();
    void show();
}
