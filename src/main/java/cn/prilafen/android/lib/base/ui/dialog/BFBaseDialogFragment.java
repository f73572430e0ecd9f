/*
 * Abstract BaseDialogFragment subclass that adds only a private log tag.
 */
package cn.prilafen.android.lib.base.ui.dialog;

public abstract class BFBaseDialogFragment extends BaseDialogFragment {
    private static final String TAG = BFBaseDialogFragment.class.getSimpleName();

}
