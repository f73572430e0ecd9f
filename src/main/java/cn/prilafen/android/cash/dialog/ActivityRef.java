/*
 * Holds one Activity reference, set once at construction.
 */
package cn.prilafen.android.cash.dialog;

import android.app.Activity;

public class ActivityRef {
    private Activity activity;

    public ActivityRef(Activity activity) {
        this.activity = activity;
    }
}
