/*
 * Maps integer key codes to the text or image labels shown on keyboard keys, grouped by high bits:
 * 0x1000 for digits, 0x2000 for letters, 0x3000 for symbols and 0x4000 for controls.
 */
package com.prilafen.keyboard.common

object KeyLabels {
private val digits = hashMapOf(
        Pair(0x1000, "0"),
        Pair(0x1001, "1"),
        Pair(0x1002, "2"),
        Pair(0x1003, "3"),
        Pair(0x1004, "4"),
        Pair(0x1005, "5"),
        Pair(0x1006, "6"),
        Pair(0x1007, "7"),
        Pair(0x1008, "8"),
        Pair(0x1009, "9")
)

/**
 * Lowercase a to z take 0x2101 to 0x211A and uppercase take 0x2001 to 0x201A, so case is bit
 * 0x0100; for example 'c' is 0x2101+2 = 0x2103 and 'C' is 0x2003.
 */
private val letters = hashMapOf(*sequenceOf("a","b","c","d","e","f","g","h","i","j","k","l","m","n","o","p","q","r","s","t","u","v","w","x","y","z").mapIndexed { index, s -> Pair(0x2101 + index, s) }.toList().toTypedArray() ,
        *sequenceOf("A","B","C","D","E","F","G","H","I","J","K","L","M","N","O","P","Q","R","S","T","U","V","W","X","Y","Z").mapIndexed { index, s -> Pair(0x2001 + index, s) }.toList().toTypedArray())
private val symbols = hashMapOf(
        Pair(0x3001, "("),
        Pair(0x3002, ")"),
        Pair(0x3003, "["),
        Pair(0x3004, "]"),
        Pair(0x3005, "{"),
        Pair(0x3006, "}"),
        Pair(0x3007, "#"),
        Pair(0x3008, "%"),
        Pair(0x3009, "^"),
        Pair(0x300A, "*"),
        Pair(0x300B, "+"),
        Pair(0x300C, "-"),
        Pair(0x300D, "="),
        Pair(0x300E, "_"),
        Pair(0x300F, "\\"),
        Pair(0x3010, "|"),
        Pair(0x3011, "&"),
        Pair(0x3012, "~"),
        Pair(0x3013, "<"),
        Pair(0x3014, ">"),
        Pair(0x3015, "$"),
        Pair(0x3016, "."),
        Pair(0x3017, ","),
        Pair(0x3018, "?"),
        Pair(0x3019, "!"),
        Pair(0x301A, "@"),
        Pair(0x301B, "\""),
        Pair(0x301C, "'"),
        Pair(0x301D, ":"),
        Pair(0x301E, ";"),
        Pair(0x301F, "/")
)

private val controls = hashMapOf(
        Pair(0x4001, "image://delete"),
        Pair(0x4002, ""),
        Pair(0x4003, "image://shift"),
        Pair(0x4004, "123"),
        Pair(0x4005, "abc"),
        Pair(0x4006, "#+="),
        Pair(0x4007, "\u7a7a\u683c"),
        Pair(0x4008, "\u5b8c\u6210")


)

/**
 * A getter, so each read merges all four tables afresh; no code appears in two tables, so no entry
 * overrides another.
 */
val all: Map<Int, String> get() = digits + letters + symbols + controls

/**
 * Returns null for a code found in no table.
 */
fun getLabel(code: Int) = all[code]

/**
 * Tests only bit 0x4000, so 0x5000 gives true despite having no label, while 0x3001 gives false.
 */
fun isFunctionCode(code: Int): Boolean = code and 0x4000 == 0x4000

/**
 * Unknown codes fall back to false, so the result is true only for the delete and shift controls.
 */
fun isImageCode(code: Int) = all[code]?.startsWith("image://") ?: false
}
