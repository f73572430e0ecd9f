/*
 * Password transformation that wraps the text so every index reads as a bullet, while length and
 * subSequence come from the source.
 */
package com.prilafen.keyboard.edittext

import android.text.method.PasswordTransformationMethod
import android.view.View

class MaskTransformationMethod : PasswordTransformationMethod() {
    override fun getTransformation(source: CharSequence, view: View): CharSequence {
        return MaskedCharSequence(source)
    }

    class MaskedCharSequence internal constructor(private val source: CharSequence) :
        CharSequence {
        /**
         * The index is ignored and not checked against length.
         */
        override fun get(index: Int): Char {
            return DOT
        }

        override val length: Int
            get() = source.length

        override fun subSequence(startIndex: Int, endIndex: Int): CharSequence {
            return source.subSequence(startIndex, endIndex)
        }
    }

    companion object {
        // every character is shown as a bullet
        private const val DOT = '\u2022'
    }
}
