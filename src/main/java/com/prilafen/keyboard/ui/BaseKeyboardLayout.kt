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
import com.prilafen.keyboard.key.presets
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
        presets[1]!!.second

    // Anchor view for the preview popup
    private val decorView = context.getActivityDecorView()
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
                getContext().getActivityDecorView().getWindowVisibleDisplayFrame(visible)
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

        firstRow = root.findView<LinearLayout>(KeyboardRes.IdRes.row_1st)
        secondRow = root.findView<LinearLayout>(KeyboardRes.IdRes.row_2nd)
        thirdRow = root.findView<LinearLayout>(KeyboardRes.IdRes.row_3rd)
        fourthRow = root.findView<LinearLayout>(KeyboardRes.IdRes.row_4th)

        // Populate key rows
        buildFirstRow()
        buildSecondRow()
        buildThirdRow()
        buildBottomRow()
        refreshKeys()

        // Create self-repeating delete action used by long-press
        createDeleteRunnable()
        initPreviewPopup()
    }

    // Hook methods implemented by subclasses
    protected abstract fun buildFirstRow(parent: LinearLayout = firstRow)

    protected abstract fun buildSecondRow(parent: LinearLayout = secondRow)

    protected abstract fun buildThirdRow(parent: LinearLayout = thirdRow)

    protected abstract fun buildBottomRow(parent: LinearLayout = fourthRow)

    protected open fun refreshKeys() {}

    // Append a sequence of cells with proper position flags to a parent layout
    fun addRow(codes: List<Int>, maxRowSize: Int, parent: LinearLayout) {
        for ((index, code) in codes.withIndex()) {
            val position = getKeyPosition(index, maxRowSize)
            addKey(PreviewKey(code, position = position), parent)
        }
    }

    // Mark each cell as first (2), last (3) or middle (1) so the preview shape aligns
    protected fun getKeyPosition(index: Int, maxRowSize: Int): Int {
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
        val decor = context.getActivityDecorView() as ViewGroup
        previewText = inflater.inflate(KeyboardRes.LayoutRes.key_preview_layout, decor, false) as TextView
        previewPopup.width = ViewGroup.LayoutParams.WRAP_CONTENT
        previewPopup.height = ViewGroup.LayoutParams.WRAP_CONTENT
        previewPopup.setContentView(previewText)

        previewPopup.setBackgroundDrawable(null)
        previewPopup.isTouchable = false
    }

    protected fun addKey(cell: PreviewKey, parent: LinearLayout, weight: Float = 1f): View {
        val view = inflater.inflate(KeyboardRes.LayoutRes.qwerty_item_layout, parent, false)
        parent.addView(view)

        val lp = view.layoutParams as LinearLayout.LayoutParams
        lp.width = 0
        lp.weight = weight
        view.layoutParams = lp

        if (cell.bgRes != 0) {
            view.setBackgroundResource(cell.bgRes)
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

                    MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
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
        val preset = presets[key.position]
        previewText.setBackgroundResource(preset?.first ?: KeyboardRes.DrawableRes.key_preview_default_middle)

        val widthDp = presets[key.position]?.second ?: previewDefaultWidth
        val widthPx = context.dpToPx(widthDp)
        val loc = IntArray(2)
        anchor.getLocationOnScreen(loc)
        val x = loc[0] - (widthPx - anchor.width) / 2
        val y = loc[1] - context.dpToPx(114f) + anchor.height + computeWindowShift()
        previewPopup.showAtLocation(decorView, Gravity.NO_GRAVITY, x, y)
    }

    // Compute vertical shift if the host window's bottom moves
    private fun computeWindowShift(): Int {
        val current = IntArray(2)
        keyboardView.getLocationOnScreen(current)

        val visible = Rect()
        context.getActivityDecorView().getWindowVisibleDisplayFrame(visible)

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
        val tvKey = root.findView<TextView>(KeyboardRes.IdRes.tv_key)
        val ivKey = root.findView<ImageView>(KeyboardRes.IdRes.iv_key)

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

        val tvKey = root.findView<TextView>(KeyboardRes.IdRes.tv_key)
        val ivKey = root.findView<ImageView>(KeyboardRes.IdRes.iv_key)

        tvKey.visibility = View.VISIBLE
        ivKey.visibility = View.GONE

        tvKey.text = key.label
        if (key.label.length > 1) {
            tvKey.textSize = 18f
        }

        return true
    }
}
