/*
 * Builds a four-row keyboard over BaseKeyboardLayout from one 25-entry code list sliced by fixed
 * ranges: ten codes per row through addRow in the first two rows, five codes between two gray keys
 * in the third, and three keys from outside the list in the bottom row, the middle one passed
 * 2.0f.
 */
package com.prilafen.keyboard.ui

import android.content.Context
import android.widget.LinearLayout
import com.prilafen.keyboard.R
import com.prilafen.keyboard.key.PreviewKey

class SymbolKeyboard(context: Context, keyboardView: SafeKeyBoardView) :
    BaseKeyboardLayout(context, keyboardView) {

    private val symbolCodes = listOf(
        4097,
        4098,
        4099,
        4100,
        4101,
        4102,
        4103,
        4104,
        4105,
        4096,

        12300,
        12319,
        12317,
        12318,
        12289,
        12290,
        12309,
        12305,
        12314,
        12315,

        12310,
        12311,
        12312,
        12313,
        12316
    )

    private val firstRange = 0..9
    private val secondRange = 10..19
    private val thirdRange = 20..24

    override fun buildFirstRow(parent: LinearLayout) {
        // Passes 9, the end minus the start of secondRange, to addRow, the same value the second
        // row passes.
        addRow(symbolCodes.slice(firstRange), secondRange.last - secondRange.first, parent)
    }

    override fun buildSecondRow(parent: LinearLayout) {
        addRow(symbolCodes.slice(secondRange), secondRange.last - secondRange.first, parent)
    }

    override fun buildThirdRow(parent: LinearLayout) {
        addKey(
            PreviewKey(16390, R.drawable.item_qwerty_key_gray_layer),
            parent
        )
        // Each of the five codes at indices 20 to 24 gets position = 4, as in the third row of the
        // punctuation keyboard.
        symbolCodes.slice(thirdRange).forEach { function ->
            addKey(PreviewKey(function, position = 4), parent)
        }
        addKey(
            PreviewKey(16385, R.drawable.item_qwerty_key_gray_layer),
            parent
        )
    }

    override fun buildBottomRow(parent: LinearLayout) {
        addKey(
            PreviewKey(16389, R.drawable.item_qwerty_key_gray_layer),
            parent
        )
        addKey(
            PreviewKey(
                16391,
                R.drawable.item_qwerty_key_white_selector_layer
            ), parent, 2.0f
        )
        addKey(
            PreviewKey(16392, R.drawable.item_qwerty_key_gray_layer),
            parent
        )
    }

}
