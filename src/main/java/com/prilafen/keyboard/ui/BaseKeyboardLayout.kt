package com.prilafen.keyboard.ui

import android.content.Context
import android.graphics.Rect
import android.os.Handler
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import com.prilafen.keyboard.KeyboardRes
import com.prilafen.keyboard.common.KeyLabels
import com.prilafen.keyboard.common.KeyboardMode
import com.prilafen.keyboard.key.KeyItem
import com.prilafen.keyboard.key.KeyboardPanel
import com.prilafen.keyboard.key.PreviewKey
import com.prilafen.keyboard.key.PreviewSizes
import com.prilafen.keyboard.util.DensityUtil
import kotlin.math.abs

/**
 * Base keyboard panel that inflates the qwerty layout and lets subclasses fill its four rows.
 */
abstract class BaseKeyboardLayout(
    private val context: Context,
    private val keyboardView: SafeKeyBoardView
) : KeyboardPanel {
    private val inflater: LayoutInflater = LayoutInflater.from(context)

    // Keyboard root layout, inflated on first show
    private var rootLayout: LinearLayout? = null

    // Preview popup (key preview text)
    private val previewPopup: PopupWindow = PopupWindow(context)
    private val handler = Handler()

    // Preview width of the middle position (1), used when a position has no preset
    private val previewDefaultWidth =
        PreviewSizes.getPresets()[1]!!.second

    // Anchor view for the preview popup
    private val decorView = getActivityDecorView(context)
    private lateinit var previewText: TextView

    // Persistent, self-repeating delete action for long-press
    private lateinit var deleteRunnable: Runnable

    // Used to offset preview popup when the host window shifts
    private var savedWindowBottom: Int = 0
    private var savedScreenY: Int = 0

    // Rows container references (only used when adding keys)
    private lateinit var firstRow: LinearLayout
    private lateinit var secondRow: LinearLayout
    private lateinit var thirdRow: LinearLayout
    private lateinit var fourthRow: LinearLayout

    fun getContext(): Context = context

    // Show keyboard: inflate layout if needed and record the window metrics shortly after
    override fun show() {
        if (rootLayout == null) {
            inflateLayout(keyboardView)
        }
        rootLayout?.visibility = View.VISIBLE

        keyboardView.postDelayed(object : Runnable {
            override fun run() {
                val loc = IntArray(2)
                keyboardView.getLocationOnScreen(loc)
                savedScreenY = loc[1]
                val visible = Rect()
                getActivityDecorView(getContext()).getWindowVisibleDisplayFrame(visible)
                savedWindowBottom = visible.bottom
            }
        }, 50)
    }

    // Hide keyboard and dismiss preview popup
    override fun hide() {
        if (previewPopup.isShowing) {
            previewPopup.dismiss()
        }
        rootLayout?.visibility = View.GONE
    }

    // Inflate the qwerty layout into the keyboard view and populate its rows
    private fun inflateLayout(container: SafeKeyBoardView) {
        val root = inflater.inflate(
            KeyboardRes.LayoutRes.qwerty_layout,
            container,
            false
        ) as LinearLayout
        rootLayout = root
        container.addView(root)

        firstRow = findView(root, KeyboardRes.IdRes.row_1st) as LinearLayout
        secondRow = findView(root, KeyboardRes.IdRes.row_2nd) as LinearLayout
        thirdRow = findView(root, KeyboardRes.IdRes.row_3rd) as LinearLayout
        fourthRow = findView(root, KeyboardRes.IdRes.row_4th) as LinearLayout

        // Populate key rows
        inflateRow1st()
        inflateRow2nd()
        inflateRow3rd()
        inflateRow4th()
        onLayoutInflated()

        // Create self-repeating delete action used by long-press
        createDeleteRunnable()
        initPreviewPopup()
    }

    // Hook methods implemented by subclasses
    protected abstract fun inflateRow1st(row: LinearLayout = firstRow)

    protected abstract fun inflateRow2nd(row: LinearLayout = secondRow)

    protected abstract fun inflateRow3rd(row: LinearLayout = thirdRow)

    protected abstract fun inflateRow4th(row: LinearLayout = fourthRow)

    protected open fun onLayoutInflated() {}

    // Append a sequence of cells with proper position flags to a parent layout
    fun List<Int>.addRow(maxRowSize: Int, parent: LinearLayout) {
        for ((index, code) in withIndex()) {
            val position = getCellType(index, maxRowSize)
            addCell(PreviewKey(code, position = position), parent)
        }
    }

    // Mark each cell as first (2), last (3) or middle (1) so the preview shape aligns
    protected fun getCellType(index: Int, maxRowSize: Int): Int {
        return when (index) {
            0 -> 2
            maxRowSize -> 3
            else -> 1
        }
    }

    private fun createDeleteRunnable() {
        deleteRunnable = object : Runnable {
            override fun run() {
                // 16385 is the delete key code
                DensityUtil.appendKey(
                    keyboardView.getAttachEditText(),
                    16385
                )
                rootLayout?.postDelayed(deleteRunnable, 60)
            }
        }
    }

    private fun initPreviewPopup() {
        val decor = getActivityDecorView(context) as ViewGroup
        previewText = inflater.inflate(KeyboardRes.LayoutRes.key_preview_layout, decor, false) as TextView
        previewPopup.width = ViewGroup.LayoutParams.WRAP_CONTENT
        previewPopup.height = ViewGroup.LayoutParams.WRAP_CONTENT
        previewPopup.setContentView(previewText)

        previewPopup.setBackgroundDrawable(null)
        previewPopup.isTouchable = false
    }

    protected fun addCell(cell: PreviewKey, parent: LinearLayout, weight: Float = 1f): View {
        val view = inflater.inflate(KeyboardRes.LayoutRes.qwerty_item_layout, parent, false)
        parent.addView(view)

        val lp = view.layoutParams as LinearLayout.LayoutParams
        lp.width = 0
        lp.weight = weight
        view.layoutParams = lp

        if (cell.iconRes != 0) {
            view.setBackgroundResource(cell.iconRes)
        }

        // Bind as an image cell if the key has an icon
        if (bindSpecialCell(cell, view)) {
        } else {
            // Otherwise bind a standard text cell
            bindTextCell(cell, view)
        }

        // Single click: either switch keyboard type, close the keyboard or emit key
        view.setOnClickListener({
            val editText = keyboardView.getAttachEditText() ?: return@setOnClickListener

            when (cell.code) {
                16388 -> keyboardView.setKeyBoardType(KeyboardMode.NUMBER_SYMBOL)

                16389 -> keyboardView.setKeyBoardType(KeyboardMode.ENGLISH)

                16390 -> keyboardView.setKeyBoardType(KeyboardMode.SYMBOL)

                16391 -> {}

                16392 -> editText.hideKeyboard()

                else -> DensityUtil.appendKey(editText, cell.code)
            }
        })

        // Touch popup preview and stop long-press repeat for delete (16385)
        view.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View, event: MotionEvent): Boolean {
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        if (!KeyLabels.isFunctionCode(cell.code)) {
                            showKeyPreview(cell, v)
                        }
                    }

                    MotionEvent.ACTION_UP -> {
                        dismissPreview()
                        if (cell.code == 16385) {
                            v.removeCallbacks(deleteRunnable)
                        }
                    }
                }
                return false
            }
        })

        if (cell.code == 16385) {
            view.setOnLongClickListener(object : View.OnLongClickListener {
                override fun onLongClick(v: View): Boolean = v.post(deleteRunnable)
            })
        }

        return view
    }

    private fun showKeyPreview(key: PreviewKey, anchor: View) {
        handler.removeCallbacksAndMessages(null)
        if (previewPopup.isShowing) {
            previewPopup.dismiss()
        }

        previewText.text = key.label
        val preset = PreviewSizes.getPresets()[key.position]
        previewText.setBackgroundResource(preset?.first ?: KeyboardRes.DrawableRes.key_preview_default_middle)

        val widthDp = PreviewSizes.getPresets()[key.position]?.second ?: previewDefaultWidth
        val widthPx = dpToPx(context, widthDp)
        val loc = IntArray(2)
        anchor.getLocationOnScreen(loc)
        val x = loc[0] - (widthPx - anchor.width) / 2
        val y = loc[1] - dpToPx(context, 114f) + anchor.height + computeWindowShift()
        previewPopup.showAtLocation(decorView, Gravity.NO_GRAVITY, x, y)
    }

    // Compute vertical shift if the host window's bottom moves
    private fun computeWindowShift(): Int {
        val current = IntArray(2)
        keyboardView.getLocationOnScreen(current)

        val visible = Rect()
        getActivityDecorView(context).getWindowVisibleDisplayFrame(visible)

        val delta =
            if (savedScreenY != 0 && savedWindowBottom != 0 &&
                current[1] == savedScreenY && savedWindowBottom != visible.bottom
            ) {
                visible.bottom - savedWindowBottom
            } else 0

        return if (abs(delta.toDouble()) > 150) 0 else delta
    }

    private fun dismissPreview() {
        if (previewPopup.isShowing) {
            handler.postDelayed(object : Runnable {
                override fun run() {
                    previewPopup.dismiss()
                    handler.removeCallbacksAndMessages(null)
                }
            }, 250)
        }
    }

    // Bind image cell (e.g. delete). Returns true if handled.
    private fun bindSpecialCell(key: KeyItem, root: View): Boolean {
        val tvKey = findView(root, KeyboardRes.IdRes.tv_key) as TextView
        val ivKey = findView(root, KeyboardRes.IdRes.iv_key) as ImageView

        if (KeyLabels.isImageCode(key.code)) {
            tvKey.visibility = View.GONE
            ivKey.visibility = View.VISIBLE
            when (key.code) {
                16385 -> ivKey.setImageResource(
                    KeyboardRes.DrawableRes.delete_cell_selector
                )
            }
            return true
        }

        return false
    }

    // Bind standard text cell. Returns true if handled.
    private fun bindTextCell(key: KeyItem, root: View): Boolean {
        if (KeyLabels.isImageCode(key.code)) {
            return false
        }

        val tvKey = findView(root, KeyboardRes.IdRes.tv_key) as TextView
        val ivKey = findView(root, KeyboardRes.IdRes.iv_key) as ImageView

        tvKey.visibility = View.VISIBLE
        ivKey.visibility = View.GONE

        tvKey.text = key.label
        if (key.label.length > 1) {
            tvKey.textSize = 18f
        }

        return true
    }
}
