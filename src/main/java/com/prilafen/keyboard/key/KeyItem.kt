/*
 * Keeps a key's code and cell background; the label is not stored but looked up again from
 * KeyLabels on every read.
 */
package com.prilafen.keyboard.key

import com.prilafen.keyboard.common.KeyLabels

/**
 * One key: its code, the background drawable of its cell (0 keeps the layout's own) and the label
 * that KeyLabels gives the code ("" for a code that has none).
 */
open class KeyItem(val code: Int, val bgRes: Int) {
    val label: String
        get() = KeyLabels.getLabel(code) ?: ""
}
