/*
 * Contract for a component that can show and hide a progress dialog.
 */
package cn.prilafen.yql.view;

public interface IProgressDialog {
    void showProgressDialog();

    void dismissProgressDialog();
}
