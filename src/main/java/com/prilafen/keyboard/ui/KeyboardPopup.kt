/*
 * Wraps a SafeKeyBoardView in a full-width PopupWindow and passes mode and field changes straight
 * to the view. Hiding goes through a Handler on the thread that built the popup.
 * scheduleHide(true) posts a dismiss HIDE_DELAY ms later, and any later scheduleHide call cancels
 * it first, so only the last request counts. Every dismissal, delayed or direct, reaches the
 * DismissListener through the popup's own listener.
 */
package com.prilafen.keyboard.ui

import android.app.Activity
import android.os.Handler
import android.view.Gravity
import android.view.ViewGroup
import android.widget.PopupWindow
import com.prilafen.keyboard.common.KeyboardMode
import com.prilafen.keyboard.edittext.SafeEditText

/**
 * Shows a SafeKeyBoardView in a popup at the bottom of the activity. One per activity, shared by
 * its fields (KeyBoardWindowCache).
 */
class KeyboardPopup(private val activity: Activity) {
    private val keyboardView = SafeKeyBoardView(activity)
    private val popup = PopupWindow(
        keyboardView,
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT
    )
    private val handler = Handler()
    private val hideRunnable = Runnable { dismiss() }
    private var dismissListener: DismissListener? = null

    interface DismissListener {
        fun onDismiss()
    }

    init {
        // Set once; the lambda reads dismissListener at dismiss time, so a listener set later
        // still hears every dismissal.
        popup.setOnDismissListener { dismissListener?.onDismiss() }
    }

    val isShowing: Boolean
        get() = popup.isShowing

    fun setDismissListener(listener: DismissListener) {
        dismissListener = listener
    }

    fun setKeyboardType(mode: KeyboardMode) {
        keyboardView.setKeyBoardType(mode)
    }

    fun attachEditText(editText: SafeEditText) {
        keyboardView.attachEditText(editText)
    }

    /**
     * true hides the popup a moment later; false cancels a hide still pending, so focus moving
     * between fields keeps the popup up.
     */
    fun scheduleHide(hide: Boolean) {
        // Removing first means repeated calls with true restart the 100 ms wait instead of
        // stacking dismisses.
        handler.removeCallbacks(hideRunnable)
        if (hide) {
            handler.postDelayed(hideRunnable, HIDE_DELAY)
        }
    }

    fun show() {
        // An already showing popup is left in place.
        if (!popup.isShowing) {
            popup.showAtLocation(activity.window.decorView, Gravity.BOTTOM, 0, 0)
        }
    }

    fun dismiss() {
        popup.dismiss()
    }

    companion object {
        private const val HIDE_DELAY = 100L
    }
}
