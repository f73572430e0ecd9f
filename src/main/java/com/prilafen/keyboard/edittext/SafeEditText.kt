/*
 * An EditText that takes input only from a KeyboardPopup shared per activity, not from the system
 * soft keyboard. The real key codes are kept in keyCodes, while the text holds one '0' per key
 * unless showPlainText is set, so rawText and both encrypted forms are built from keyCodes. The
 * overridden listener setters are first called with null from init, and they wrap every listener
 * so that focus and touch open the popup and Back closes it. Showing the popup may scroll the
 * decor view up, and dismissal scrolls it back.
 */
package com.prilafen.keyboard.edittext

import android.app.Activity
import android.content.Context
import android.support.v4.view.MotionEventCompat
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import com.prilafen.keyboard.edittext.crypto.encrypt
import com.prilafen.keyboard.edittext.crypto.sign
import com.prilafen.keyboard.common.KeyLabels
import com.prilafen.keyboard.common.KeyboardMode
import com.prilafen.keyboard.ui.KeyboardPopup
import com.prilafen.keyboard.util.DensityUtil

class SafeEditText @JvmOverloads constructor(context: Context?, attrs: AttributeSet? = null) :
    EditText(context, attrs), KeyboardPopup.DismissListener {
    /**
     * This popup is shared through the cache with every SafeEditText in the same activity.
     */
    internal val keyBoardWindow: KeyboardPopup = KeyBoardWindowCache.getKeyBoardWindow(this.context)
    /**
     * These are the typed codes in order. appendKey, deleteKey and clearText keep them in step
     * with the text.
     */
    private var keyCodes = emptyList<Int>()
    /**
     * A value of zero or less means appendKey applies no limit.
     */
    var maxLength = -1
    var showPlainText = false
        set(value) {
            field = value
            // This changes only how the current text is drawn. Keys appended while masked stay
            // stored as '0'.
            transformationMethod = if (value) null else MaskTransformationMethod()
        }
    var numberWithoutDot = false
    var identityCard = false
    val keyboardHeight: Int = DensityUtil.screenHeight(context as Activity)
    private val paddingExtra: Int = DensityUtil.dpToPx(context, 4f)

    private var editDoneListener: OnEditDoneListener? = null

    interface OnEditDoneListener {
        fun onEditDone()
    }

    init {
        // The setters are overridden below, so passing null still installs the wrapping focus,
        // touch and key handlers.
        disableDefaultInput()
        setText("")

        // showPlainText still holds its default false here, so construction always installs the
        // mask.
        if (!showPlainText) {
            transformationMethod = MaskTransformationMethod()
        }
    }

    fun clearText() {
        keyCodes = emptyList()
        text.clear()
    }

    fun setOnEditDoneListener(onEditDoneListener: OnEditDoneListener) {
        editDoneListener = onEditDoneListener
    }

    fun getEncryptedText(): String {
        return encryptText(null)
    }

    var aesEncryptedText: String = ""
        get() {
            return encodeAes()
        }

    private fun encryptText(key: String?): String {
        return sign(keyCodes, key)
    }

    private fun encodeAes(): String {
        return encrypt(keyCodes)
    }

    var rawText: String = ""
        get() {
            var sb: String = ""
            // Each code maps back to its label, so the result does not depend on what the field
            // displays.
            for (code in keyCodes) {
                sb += KeyLabels.getLabel(code)
            }
            return sb
        }

    fun showKeyboard() {
        this.hideSoftInput()

        // 弹出键盘,其实ShowCustomKeyboard
        val mode =
            if (numberWithoutDot || hasSignedFlag) {
                KeyboardMode.NUMBER_NONE
            } else if (identityCard) {
                KeyboardMode.NUMBER_X
            } else if (hasDecimalFlag) {
                KeyboardMode.NUMBER_POINT
            } else {
                KeyboardMode.ENGLISH
            }

        val keyboard = keyBoardWindow
        keyboard.scheduleHide(false)
        keyboard.setKeyboardType(mode)
        keyboard.attachEditText(this)
        keyboard.setDismissListener(this)
        keyboard.show()

        // After 300 ms the offset is computed at most once per showing, guarded by scrollOffset
        // being 0. Only a positive result scrolls.
        postDelayed({
            if (scrollOffset == 0 && keyBoardWindow.isShowing) {
                scrollOffset = computeScrollOffset()
                if (scrollOffset > 0) {
                    scrollToOffset(scrollOffset)
                }
            }
        }, 300)
    }

    internal var scrollOffset = 0
    fun hideKeyboard() {
        if (keyBoardWindow.isShowing) {
            keyBoardWindow.scheduleHide(true)
        }
    }

    val isKeyboardShowing: Boolean
        get() = keyBoardWindow.isShowing

    fun appendKey(key: Int) {
        // The limit is checked against the text length, which grows by one character per accepted
        // key.
        if (maxLength <= 0 || text.length < maxLength) {
            keyCodes = keyCodes + key
            if (showPlainText) {
                super.append(KeyLabels.getLabel(key))
            } else {
                // The placeholder keeps the text length equal to the code count without holding
                // the real label.
                super.append("0")
            }
        }
    }

    fun deleteKey() {
        // This removes the character before the cursor but the last stored code. The focus handler
        // moves the cursor to the end, so the two match there. At offset 0 all codes are cleared
        // and the text is left.
        val offset = selectionStart
        if (offset > 0) {
            keyCodes = keyCodes.dropLast(1)
            text.delete(offset - 1, offset)
        } else {
            keyCodes = emptyList()
        }
    }

    private fun disableDefaultInput() {
        isLongClickable = false
        onFocusChangeListener = null
        setOnTouchListener(null)
        setOnKeyListener(null)
    }

    override fun onDismiss() {
        editDoneListener?.onEditDone()
        this.hideKeyboard()
        // After 50 ms the decor view scrolls back to 0. scrollOffset is then reset so the next
        // showing recomputes it.
        postDelayed({
            scrollToOffset(0)
            scrollOffset = 0
        }, 50)
    }

    override fun setOnFocusChangeListener(l: OnFocusChangeListener?) {
        super.setOnFocusChangeListener(object : OnFocusChangeListener {
            override fun onFocusChange(v: View?, hasFocus: Boolean) {
                if (hasFocus) {
                    // The system input is hidden now and again 100 ms later. The cursor then moves
                    // to the end before the popup opens.
                    hideSoftInput()
                    postDelayed({
                        hideSoftInput()
                    }, 100)

                    setSelection(text.length)
                    showKeyboard()
                } else {
                    hideKeyboard()
                }
                // The caller's listener runs after the built-in handling in both branches.
                l?.onFocusChange(v, hasFocus)
            }
        })
    }


    override fun setOnTouchListener(l: OnTouchListener?) {
        super.setOnTouchListener(object : OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                val handled: Boolean
                if (MotionEventCompat.getActionMasked(event) == MotionEvent.ACTION_UP) {
                    requestFocus()
                    if (!isKeyboardShowing) {
                        showKeyboard()
                    }
                    handled = true
                } else {
                    handled = false
                }
                // The caller's listener is always invoked first, and ACTION_UP is consumed
                // whatever it returns.
                return (l?.onTouch(v, event) ?: false) || handled
            }
        })
    }

    override fun setOnKeyListener(l: OnKeyListener?) {
        super.setOnKeyListener(object : OnKeyListener {
            override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
                val handled: Boolean
                if (keyCode == KeyEvent.KEYCODE_BACK && isKeyboardShowing) {
                    editDoneListener?.onEditDone()
                    hideKeyboard()
                    handled = true
                } else {
                    handled = false
                }
                // A handled Back press short-circuits, so the caller's listener sees Back only
                // while the popup is hidden.
                return handled || l?.onKey(v, keyCode, event) == true
            }
        })
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if (keyBoardWindow.isShowing) {
            keyBoardWindow.dismiss()
        }
        // Once the entry is removed, a SafeEditText created later in this activity gets a new
        // popup.
        KeyBoardWindowCache.releaseWindows(context)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // The width grows by paddingExtra and the height stays as measured.
        setMeasuredDimension(measuredWidth + paddingExtra, measuredHeight)
    }
}
