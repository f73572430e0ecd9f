package com.prilafen.keyboard.key

import com.prilafen.keyboard.KeyboardRes

/**
 * 按键预览数据部分
 */
class PreviewKey(
    code: Int,
    bgRes :Int = KeyboardRes.DrawableRes2.item_qwerty_key_white_preview_layer,
    val position:Int = 1 // 预览布局的位置
) : KeyItem(code,bgRes) {


}
