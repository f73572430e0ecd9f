/*
 * Builds a four-row keyboard by overriding BaseKeyboardLayout's row builders, with every character
 * key taken from one 25-entry code list sliced by fixed index ranges. The first two rows hand ten
 * codes each to addRow, the third places five codes between two gray keys, and the bottom row
 * holds three keys from outside the list, the middle one passed 2.0f.
 */
package com.prilafen.keyboard.ui

import android.content.Context
import android.widget.LinearLayout
import com.prilafen.keyboard.R
import com.prilafen.keyboard.key.PreviewKey

class PunctuationKeyboard(context: Context, keyboardView: SafeKeyBoardView) :
    BaseKeyboardLayout(context, keyboardView) {

    private val punctuationCodes = listOf(
        12291, 12292, 12293, 12294, 12295, 12296,
        12297, 12298, 12299, 12301, 12302, 12300,
        12303, 12304, 12306, 12307, 12308,

        12309, 12305, 12314, 12310, 12311, 12312,
        12313, 12316
    )

    /**
     * The three ranges cover indices 0 to 24 exactly once, so the list must keep 25 entries or
     * slice throws IndexOutOfBoundsException.
     */
    private val firstRange = 0..9
    private val secondRange = 10..19
    private val thirdRange = 20..24

    override fun buildFirstRow(parent: LinearLayout) {
        // For 0..9 this is 9 - 0 = 9, one less than the ten keys in the row.
        val divider = firstRange.last - firstRange.first
        addRow(punctuationCodes.slice(firstRange), divider, parent)
    }

    override fun buildSecondRow(parent: LinearLayout) {
        val divider = secondRange.last - secondRange.first
        addRow(punctuationCodes.slice(secondRange), divider, parent)
    }

    override fun buildThirdRow(parent: LinearLayout) {
        addKey(
            PreviewKey(16388, R.drawable.item_qwerty_key_gray_layer),
            parent
        )
        punctuationCodes.slice(thirdRange).forEach { function ->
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
