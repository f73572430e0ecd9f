/*
 * Extension helpers for the custom keyboard fields. They hide the system soft input, compute and
 * animate a scroll of the activity decor view so a SafeEditText's bottom clears the popup
 * keyboard, and test class bits of the input type.
 */
package com.prilafen.keyboard.edittext

import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Rect
import android.text.InputType
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import com.prilafen.keyboard.ui.dpToPx
import com.prilafen.keyboard.ui.getActivityDecorView

/**
 * Any exception from the service lookup or the hide call is printed and swallowed.
 */
fun EditText.hideSoftInput() {
    try {
        val imm =
            this.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

        imm.hideSoftInputFromWindow(this.windowToken, 0)
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

fun SafeEditText.computeScrollOffset(): Int {
    val rect = Rect()
    context.getActivityDecorView().getWindowVisibleDisplayFrame(rect)

    val location = intArrayOf(0, 0)
    getLocationOnScreen(location)

    val keyboardTopLimit = context.dpToPx(257f)
    val bottom = location[1] + height + paddingBottom + paddingTop

    var offset = 0
    if (bottom > keyboardTopLimit) {
        // Example with limit 700, frame bottom 2000 and field bottom 1500: the offset is 700 - 500
        // = 200. A negative result is clamped to 0 on return.
        offset = keyboardTopLimit - (rect.bottom - bottom)
    }
    return Math.max(offset, 0)
}

fun SafeEditText.scrollToOffset(offset: Int) {
    // The only skipped case is a zero offset while the popup is showing, so scrolling back to 0
    // happens only once it is hidden.
    if (offset != 0 || !keyBoardWindow.isShowing) {
        val view = context.getActivityDecorView()
        ObjectAnimator.ofInt(view, "scrollY", view.scrollY, offset)
            .setDuration(100)
            .start()
    }
}

/**
 * TYPE_CLASS_NUMBER's bit is set in both the number and phone class values, so both classes pass
 * this test.
 */
val EditText.hasDecimalFlag: Boolean
    get() = inputType.and(InputType.TYPE_CLASS_NUMBER) == InputType.TYPE_CLASS_NUMBER

// the phone class value also contains the number class bit
val EditText.hasSignedFlag: Boolean
    get() = inputType.and(InputType.TYPE_CLASS_PHONE) == InputType.TYPE_CLASS_PHONE
