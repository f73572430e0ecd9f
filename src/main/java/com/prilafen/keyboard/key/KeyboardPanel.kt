/*
 * Lets a host drive any keyboard through show, hide and reset, where reset does nothing unless an
 * implementation overrides it.
 */
package com.prilafen.keyboard.key

/**
 * A keyboard that a host (SafeKeyBoardView) shows, hides and resets.
 */
interface KeyboardPanel {
    fun show()

    fun hide()

    // Brings the keyboard back to its starting state, e.g. when another field is attached.
    fun reset() {}
}
