/*
 * Keeps one of three keyboards current for the attached SafeEditText. Each keyboard is built on
 * first use with this view as its host, so unused ones cost nothing. setKeyBoardType switches
 * between them, and attachEditText resets whichever one is current.
 */
package com.prilafen.keyboard.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.prilafen.keyboard.common.KeyboardMode
import com.prilafen.keyboard.edittext.SafeEditText
import com.prilafen.keyboard.key.KeyboardPanel

/**
 * Holds the keyboards and shows one at a time; the keys type into the attached SafeEditText.
 * Laid out in a page, or the content of a KeyboardPopup.
 */
class SafeKeyBoardView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    private var editText: SafeEditText? = null
    private var currentKeyboard: KeyboardPanel? = null

    // Each keyboard is built on first use and kept
    private val shiftKeyboard by lazy { ShiftKeyboard(context, this) }
    private val symbolKeyboard by lazy { SymbolKeyboard(context, this) }
    private val punctuationKeyboard by lazy { PunctuationKeyboard(context, this) }

    fun getAttachEditText(): SafeEditText? = editText

    fun attachEditText(editText: SafeEditText) {
        this.editText = editText
        // Only the current keyboard is reset. Before the first setKeyBoardType none is current, so
        // attaching then resets nothing.
        currentKeyboard?.reset()
    }

    fun setKeyBoardType(mode: KeyboardMode) {
        val keyboard = when (mode) {
            KeyboardMode.ENGLISH -> shiftKeyboard
            KeyboardMode.SYMBOL -> punctuationKeyboard
            // NUMBER_SYMBOL, and the number modes, which have no keyboard of their own: the one
            // whose first row holds the digits
            else -> symbolKeyboard
        }
        // The check compares identity. Asking again for the mode already shown, or for another
        // mode that maps to the same keyboard (e.g. NUMBER_SYMBOL after a number mode), hides
        // nothing but still calls show.
        if (keyboard !== currentKeyboard) {
            currentKeyboard?.hide()
            currentKeyboard = keyboard
        }
        keyboard.show()
    }
}
