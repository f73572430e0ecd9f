/*
 * Small Context and View extensions for the keyboard UI.
 */
package com.prilafen.keyboard.ui

import android.app.Activity
import android.content.Context
import android.support.annotation.IdRes
import android.view.View

internal fun Context.getActivityDecorView(): View{
    // Throws ClassCastException when the Context is not an Activity.
    return (this as Activity).window.decorView
}

internal fun Context.dpToPx(dp: Float): Int {
    // Adding 0.5 before truncating rounds to nearest: at density 3, 18 dp gives 54.5, stored as
    // 54.
    return (resources.displayMetrics.density * dp + 0.5f).toInt()
}

@Suppress("UNCHECKED_CAST")
internal fun <T : View> View.findView(@IdRes id: Int): T{
    return findViewById<View>(id) as T
}
