/*
 * Groups resource ids into nested objects so keyboard code reads them from one place; each nested
 * object reads its values from R the first time it is used.
 */
package com.prilafen.keyboard

/**
 * The keyboard's resources as the keyboard code reads them. Every entry points at this package's R,
 * so KeyboardRes and R name one set of resources.
 */
object KeyboardRes {
    object LayoutRes {
        val qwerty_layout = R.layout.qwerty_layout
        val qwerty_item_layout = R.layout.qwerty_item_layout
        val key_preview_layout = R.layout.key_preview_layout
    }

    object IdRes {
        val row_1st = R.id.row_1st
        val row_2nd = R.id.row_2nd
        val row_3rd = R.id.row_3rd
        val row_4th = R.id.row_4th
        val tv_key = R.id.tv_key
        val iv_key = R.id.iv_key
    }

    object DrawableRes {
        /**
         * Holds the same id as DrawableRes2.key_preview_default_middle.
         */
        val key_preview_default_middle = R.drawable.key_preview_default_middle
        val delete_cell_selector = R.drawable.delete_cell_selector
    }

    object DrawableRes2 {
        val item_qwerty_key_white_preview_layer = R.drawable.item_qwerty_key_white_preview_layer
        val key_preview_default_middle = R.drawable.key_preview_default_middle
        val key_preview_default_left = R.drawable.key_preview_default_left
        val key_preview_default_right = R.drawable.key_preview_default_right
        val key_preview_symbol_middle = R.drawable.key_preview_symbol_middle
    }
}
