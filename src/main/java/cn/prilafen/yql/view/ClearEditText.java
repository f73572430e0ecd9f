/*
 * An EditText that keeps a clear icon as its right compound drawable while it has text, leaving
 * the other three compound drawables as they are. updateClearIcon decides visibility. It reruns
 * after every text change (the view listens to its own text), on every focus change and when the
 * mode changes. onTouchEvent treats a finger lifted over the icon's strip as a request to clear.
 */
package cn.prilafen.yql.view;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import cn.prilafen.yql.R;

/**
 * 带清除按钮的输入框：有内容时右侧显示清除图标，点击清空。
 *
 * setShowType(true) shows the icon whenever there is text; setShowType(false) only while the
 * field also has the focus.
 */
public class ClearEditText extends EditText implements TextWatcher {
    private Drawable clearDrawable;
    private boolean alwaysShow;

    public ClearEditText(Context context, AttributeSet attrs) {
        // editTextStyle as the default style keeps the look of a plain EditText; passing 0 would
        // drop it.
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        clearDrawable = getResources().getDrawable(R.drawable.yql_icon_clear);
        // setCompoundDrawables draws with the bounds the drawable already has, so they are set to
        // the intrinsic size here, once.
        clearDrawable.setBounds(0, 0, clearDrawable.getIntrinsicWidth(), clearDrawable.getIntrinsicHeight());
        addTextChangedListener(this);
        // Text given in XML is set during super's constructor, before the listener exists, so the
        // icon is brought up to date once here.
        updateClearIcon();
    }

    public void setShowType(boolean alwaysShow) {
        this.alwaysShow = alwaysShow;
        updateClearIcon();
    }

    private void updateClearIcon() {
        // The null check covers calls made before the constructor has loaded the icon. For
        // example, 3 characters with alwaysShow false and no focus leave the icon hidden.
        boolean show = clearDrawable != null && length() > 0 && (alwaysShow || hasFocus());
        Drawable[] drawables = getCompoundDrawables();
        setCompoundDrawables(drawables[0], drawables[1], show ? clearDrawable : null, drawables[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the finger-up is checked, and only while the right slot holds the icon; down and
        // move events always go to the EditText.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null) {
            // A tap on the icon (the strip between it and the right padding) clears the text.
            int iconLeft = getWidth() - getPaddingRight() - clearDrawable.getIntrinsicWidth();
            // With width 400, right padding 20 and a 40-pixel icon, lifts at x 340 to 380 clear
            // the field.
            if (event.getX() >= iconLeft && event.getX() <= getWidth() - getPaddingRight()) {
                // The empty text fires afterTextChanged, which hides the icon; returning true
                // keeps the EditText from also handling this finger-up.
                setText("");
                return true;
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        updateClearIcon();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        updateClearIcon();
    }
}
