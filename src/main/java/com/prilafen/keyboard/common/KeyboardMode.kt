package com.prilafen.keyboard.common

/**
 * Declaration order sets the ordinal values, so reordering changes any ordinal-based use.
 */
enum class KeyboardMode {
    NUMBER_NONE, // 纯数字
    NUMBER_X,
    NUMBER_POINT,
    ENGLISH,     //英文
    SYMBOL,      //符号
    NUMBER_SYMBOL//数字符号

}
