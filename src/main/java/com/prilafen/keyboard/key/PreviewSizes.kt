package com.prilafen.keyboard.key

import android.util.Pair
import com.prilafen.keyboard.KeyboardRes

// 按预览位置取预览背景及尺寸
val presets = hashMapOf(
        1 to Pair(KeyboardRes.DrawableRes2.key_preview_default_middle,66f),
        2 to Pair(KeyboardRes.DrawableRes2.key_preview_default_left,65f),
        3 to Pair(KeyboardRes.DrawableRes2.key_preview_default_right,65f),
        4 to Pair(KeyboardRes.DrawableRes2.key_preview_symbol_middle,82f)
)
