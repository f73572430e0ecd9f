/*
 * Keeps one KeyboardPopup per activity, keyed by weak references so the cache holds no strong
 * reference to a context. Lookup scans the entries and compares referents, and release rebuilds
 * the map.
 */
package com.prilafen.keyboard.edittext

import android.app.Activity
import android.content.Context
import com.prilafen.keyboard.ui.KeyboardPopup
import java.lang.ref.WeakReference

object KeyBoardWindowCache {
    private var windowMap = mapOf<WeakReference<Context>, KeyboardPopup>()

    fun getKeyBoardWindow(context: Context): KeyboardPopup {
        windowMap.forEach {
            if (it.key.get() == context) {
                return it.value
            }
        }

        // A context that is not an Activity fails this cast.
        val keyboard = KeyboardPopup(context as Activity)
        windowMap += Pair(WeakReference<Context>(context), keyboard)

        return keyboard
    }

    fun releaseWindows(context: Context?) {
        var newMap = mapOf<WeakReference<Context>, KeyboardPopup>()

        windowMap.forEach {
            // Keeps only live entries for other contexts. A null argument drops just the collected
            // ones.
            if (it.key.get() != null && it.key.get() != context) {
                newMap += Pair(it.key, it.value)
            }
        }

        windowMap = newMap
    }
}
