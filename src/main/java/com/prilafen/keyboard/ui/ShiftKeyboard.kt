/*
 * Builds a letter keyboard in which each of the three letter rows holds two sets of keys, one from
 * letterCodes and one from punctuationCodes, with only one set visible at a time. The views that
 * addKey returns are collected into upperCaseKeys and lowerCaseKeys as the rows are built, and
 * mShiftView keeps the key added at the start of the third row. The shifted flag drives
 * updateKeyVisibility, which hides one set, shows the other and re-binds the shift key's icon and
 * click listener; clicking that key flips the flag and runs the same path again.
 */
package com.prilafen.keyboard.ui

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.prilafen.keyboard.R
import com.prilafen.keyboard.key.PreviewKey
import com.prilafen.keyboard.util.DensityUtil

class ShiftKeyboard(context: Context, keyboardView: SafeKeyBoardView) :
    BaseKeyboardLayout(context, keyboardView) {

    private lateinit var mShiftView: View
    /**
     * Starts true, so the letterCodes keys are the visible set; reset forces it back to true.
     */
    private var shifted: Boolean = true
    private var lowerCaseKeys: List<View> = emptyList()//小写按钮
    private var upperCaseKeys: List<View> = emptyList()//大写按钮

    // key codes of the lower-case keys, row by row
    private val punctuationCodes = listOf(
        8465, 8471, 8453, 8466, 8468, 8473,
        8469, 8457, 8463, 8464, 8449, 8467,
        8452, 8454, 8455, 8456, 8458, 8459, 8460,
        8474, 8472, 8451, 8470, 8450, 8462, 8461
    )
    // key codes of the upper-case keys, row by row
    private val letterCodes = listOf(
        8209, 8215, 8197, 8210, 8212, 8217,
        8213, 8201, 8207, 8208, 8193, 8211,
        8196, 8198, 8199, 8200, 8202, 8203, 8204,
        8218, 8216, 8195, 8214, 8194, 8206, 8205
    )

    private val firstRange = (0..9)
    private val secondRange = (10..18)
    private val thirdRange = 19..25

    override fun reset() {
        super.reset()
        // Toggling only when unshifted leaves the keyboard shifted after every reset, and the
        // toggle also refreshes visibility and the shift icon.
        if (!isShifted()) {
            toggleShift()
        }
    }

    override fun buildFirstRow(parent: LinearLayout) {
        // The two lists are cleared only here, so a rebuild that begins with the first row does
        // not keep views from a previous build.
        lowerCaseKeys = emptyList()
        upperCaseKeys = emptyList()
        // This is 9 for 0..9; getKeyPosition receives each key's index in the row together with
        // this value.
        val preDivider = firstRange.last - firstRange.first

        letterCodes.slice(firstRange).forEachIndexed { index, key ->
            val position = getKeyPosition(index, preDivider)
            upperCaseKeys += addKey(PreviewKey(key, position = position), parent)
        }

        punctuationCodes.slice(firstRange).forEachIndexed { index, key ->
            val position = getKeyPosition(index, preDivider)
            lowerCaseKeys += addKey(PreviewKey(key, position = position), parent)
        }
    }

    override fun buildSecondRow(parent: LinearLayout) {
        //给第二行在两边加padding
        parent.setPadding(
            DensityUtil.dpToPx(getContext(), 18f),
            parent.paddingTop,
            DensityUtil.dpToPx(getContext(), 18f),
            parent.paddingBottom
        )
        // Range 10..18 gives this row nine keys per set, against ten in the first row.
        letterCodes.slice(secondRange).forEach { key ->
            upperCaseKeys += addKey(PreviewKey(key), parent)
        }
        punctuationCodes.slice(secondRange).forEach { key ->
            lowerCaseKeys += addKey(PreviewKey(key), parent)
        }
    }

    override fun buildThirdRow(parent: LinearLayout) {
        // mShiftView is lateinit and set only here, so updateKeyVisibility, which reaches
        // bindShiftKey, throws UninitializedPropertyAccessException if it runs before this row is
        // built.
        mShiftView = addKey(
            PreviewKey(16387, R.drawable.item_qwerty_key_gray_layer),
            parent, 1.4f
        )
        letterCodes.slice(thirdRange).forEach { key ->
            upperCaseKeys += addKey(PreviewKey(key), parent)
        }
        punctuationCodes.slice(thirdRange).forEach { key ->
            lowerCaseKeys += addKey(PreviewKey(key), parent)
        }
        addKey(
            PreviewKey(
                16385,
                R.drawable.item_qwerty_key_gray_layer
            ), parent, 1.4f
        )
    }

    override fun buildBottomRow(parent: LinearLayout) {
        addKey(
            PreviewKey(16388, R.drawable.item_qwerty_key_gray_layer),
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

    override fun refreshKeys() {
        super.refreshKeys()
        updateKeyVisibility()
    }

    private fun toggleShift() {
        shifted = !shifted
        updateKeyVisibility()
    }

    private fun isShifted(): Boolean {
        return shifted
    }


    private fun updateKeyVisibility() {
        // With shifted true every punctuationCodes view becomes GONE and every letterCodes view
        // VISIBLE; GONE removes the hidden set from layout, so both sets never occupy the row
        // together.
        lowerCaseKeys.forEach { view ->
            view.visibility = if (shifted) {
                View.GONE
            } else {
                View.VISIBLE
            }
        }
        upperCaseKeys.forEach { view ->
            view.visibility = if (shifted) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }
        bindShiftKey()
    }

    private fun bindShiftKey() {
        // 修改shift键的icon图标
        val tvKey = mShiftView.findView<TextView>(R.id.tv_key)
        val ivKey = mShiftView.findView<ImageView>(R.id.iv_key)
        // The text view is hidden and the image shown on every call, so the shift key always
        // displays an icon instead of text.
        tvKey.visibility = View.GONE
        ivKey.visibility = View.VISIBLE
        ivKey.setImageResource(
            if (isShifted()) {
                R.drawable.shift_cell_selector
            } else {
                R.drawable.keyboard_icon_capitals_selected
            }
        )
        // setOnClickListener replaces any earlier listener, so re-binding on each update leaves a
        // single listener, which flips shifted and runs updateKeyVisibility again.
        mShiftView.setOnClickListener {
            toggleShift()
        }
    }
}
