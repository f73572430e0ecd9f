/*
 * Builds a single-row item from an inflated layout: left text and optional icon, right text, a
 * right image view and a far-right icon, plus a bottom divider. The constructor reads XML
 * attributes into fields first, then inflates and pushes those fields into the child views once.
 * Later setters change the child views directly, and only setDivider re-applies stored state. The
 * row is forced to 50dp tall when its height is measured as AT_MOST.
 */
package cn.prilafen.android.cash.commonview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.prilafen.android.cash.AppResources;
import cn.prilafen.android.cash.util.DensityUtils;
import cn.prilafen.android.cash.util.StringUtils;

public class SingleLineItem extends RelativeLayout {

    public static final String TAG = "SingleLineItem";
    // 单行item控件
    // 可以显示背景
    // 可以显示左边文字
    // 可以显示左边图片
    // 可以显示右边文字
    // 可以显示右边图片
    // 可以显示分割线，底部，默认显示
    // 可以显示图标是否是可点击跳转的，为true时显示一个右箭头，默认为false
    // 左边控件需要监听点击事件的接口
    // 高度测量模式为AT_MOST（如wrap_content）时，采用50dp

    private final int DEFAULT_TEXT_SIZE = dpToPx(14);
    /**
     * Opaque black, so text with no colour attribute set still shows.
     */
    private final int DEFAULT_TEXT_COLOR = Color.BLACK;
    /**
     * These initialisers call getContext(), which works because field initialisers run after the
     * View super constructor has stored the context.
     */
    private final int DEFAULT_DRAWABLE_PADDING = dpToPx(5);
    private final int DEFAULT_HEIGHT = dpToPx(50);
    /**
     * The colour is resolved once per instance and is the fallback when the dividerColor attribute
     * is absent.
     */
    private final int DEFAULT_DIVIDER_COLOR = ContextCompat.getColor(getContext(), AppResources.ColorIds.cash_divider);

    private ViewGroup mContainer;
    private TextView mLeftTv;
    private ImageView mLeftIv;
    private TextView mRightTv;
    private BFImageView mRightBfiv;
    private ImageView mRightIv;
    private View mDivider;

    private Drawable mBackgroundDrawable;
    private String mLeftTextContent;
    /**
     * Each default holds only when its attribute is absent, because initByAttributeSet overrides
     * only the indices the TypedArray reports.
     */
    private float mLeftTextSize = DEFAULT_TEXT_SIZE;
    private int mLeftTextColor = DEFAULT_TEXT_COLOR;
    private Drawable mLeftDrawable;
    private int mLeftIconPaddingLeft = DEFAULT_DRAWABLE_PADDING;
    private String mRightTextContent;
    private float mRightTextSize = DEFAULT_TEXT_SIZE;
    private int mRightTextColor = DEFAULT_TEXT_COLOR;
    private Drawable mRightTextDrawable;
    private Drawable mRightDrawable;
    private int mRightIconPaddingLeft = DEFAULT_DRAWABLE_PADDING;

    private int mDividerLeftMargin;
    private int mDividerRightMargin;
    private int mDividerColor = DEFAULT_DIVIDER_COLOR;
    /**
     * The hasDivider attribute's own fallback is false, but it is read only when present, so an
     * absent attribute keeps this true.
     */
    private boolean mHasDivider = true; // 默认带有分割线

    private boolean mEnterable = false; // 默认不可进入
    private LeftClickListener mLeftClickListener;

    public SingleLineItem(Context context) {
        this(context, null);
    }

    public SingleLineItem(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // This must run before initView, because updateView reads the fields filled here.
        initByAttributeSet(attrs);
        initView();
    }


    /**
     * Only the TextView changes, and mLeftTextContent keeps its attribute value.
     */
    public void setLeftText(CharSequence text) {
        mLeftTv.setText(text);
    }

    public void setRightText(CharSequence text) {
        mRightTv.setText(text);
    }

    /**
     * Passing null clears any click handlers that were set before.
     */
    public void setLeftClickListener(LeftClickListener listener) {
        this.mLeftClickListener = listener;

        // The icon and the text fire the same callback, and each click reads mLeftClickListener at
        // that moment.
        if (mLeftClickListener != null) {
            mLeftIv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mLeftClickListener.onClick();
                }
            });
            mLeftTv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mLeftClickListener.onClick();
                }
            });
        } else {
            mLeftIv.setOnClickListener(null);
            mLeftTv.setOnClickListener(null);
        }
    }

    public void setDivider(boolean hasDivider) {
        this.mHasDivider = hasDivider;
        // Re-applies visibility, colour and margins at once, using the values stored from
        // attributes.
        showDividerOrNot();
    }

    // 读取自定义属性
    private void initByAttributeSet(AttributeSet attrs) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, AppResources.StyleableIds.SingleLineItem);

        final int indexCount = typedArray.getIndexCount();
        // getIndexCount and getIndex visit only the attributes actually set in XML or a style, so
        // unset attributes never reach these branches.
        for (int i = 0; i < indexCount; i++) {
            final int index = typedArray.getIndex(i);
            if (index == AppResources.StyleableIds.SingleLineItem_background) {
                mBackgroundDrawable = typedArray.getDrawable(index);
            } else if (index == AppResources.StyleableIds.SingleLineItem_leftTextContent) {
                mLeftTextContent = typedArray.getString(index);
            } else if (index == AppResources.StyleableIds.SingleLineItem_leftTextSize) {
                // The size is rounded to whole pixels and later applied with COMPLEX_UNIT_PX, so
                // it is not scaled a second time.
                mLeftTextSize = typedArray.getDimensionPixelSize(index, DEFAULT_TEXT_SIZE);
            } else if (index == AppResources.StyleableIds.SingleLineItem_leftTextColor) {
                mLeftTextColor = typedArray.getColor(index, DEFAULT_TEXT_COLOR);
            } else if (index == AppResources.StyleableIds.SingleLineItem_leftIcon) {
                mLeftDrawable = typedArray.getDrawable(index);
            } else if (index == AppResources.StyleableIds.SingleLineItem_leftIconPadding) {
                mLeftIconPaddingLeft = typedArray.getDimensionPixelSize(index, DEFAULT_DRAWABLE_PADDING);
            } else if (index == AppResources.StyleableIds.SingleLineItem_rightTextContent) {
                mRightTextContent = typedArray.getString(index);
            } else if (index == AppResources.StyleableIds.SingleLineItem_rightTextSize) {
                mRightTextSize = typedArray.getDimensionPixelSize(index, DEFAULT_TEXT_SIZE);
            } else if (index == AppResources.StyleableIds.SingleLineItem_rightTextColor) {
                mRightTextColor = typedArray.getColor(index, DEFAULT_TEXT_COLOR);
            } else if (index == AppResources.StyleableIds.SingleLineItem_rightTextDrawable) {
                mRightTextDrawable = typedArray.getDrawable(index);
            } else if (index == AppResources.StyleableIds.SingleLineItem_rightIcon) {
                mRightDrawable = typedArray.getDrawable(index);
            } else if (index == AppResources.StyleableIds.SingleLineItem_rightIconPadding) {
                mRightIconPaddingLeft = typedArray.getDimensionPixelSize(index, DEFAULT_DRAWABLE_PADDING);
            } else if (index == AppResources.StyleableIds.SingleLineItem_enterable) {
                mEnterable = typedArray.getBoolean(index, false);
            } else if (index == AppResources.StyleableIds.SingleLineItem_hasDivider) {
                mHasDivider = typedArray.getBoolean(index, false);
            } else if (index == AppResources.StyleableIds.SingleLineItem_dividerColor) {
                mDividerColor = typedArray.getColor(index, mDividerColor);
            } else if (index == AppResources.StyleableIds.SingleLineItem_dividerLeftMargin) {
                mDividerLeftMargin = typedArray.getDimensionPixelSize(index, mDividerLeftMargin);
            } else if (index == AppResources.StyleableIds.SingleLineItem_dividerRightMargin) {
                mDividerRightMargin = typedArray.getDimensionPixelSize(index, mDividerRightMargin);
            }
        }
        // Nothing reads the TypedArray after this point, so it is released here.
        typedArray.recycle();

        // This runs after the loop, so enterable replaces any rightIcon attribute, whatever order
        // the attributes appear in, and sets a 2dp gap.
        if (mEnterable) {
            mRightDrawable = ContextCompat.getDrawable(getContext(), AppResources.DrawableIds.cash_icon_arrow_gray_right);
            mRightIconPaddingLeft = DensityUtils.dpToPx(getContext(), 2);
        }
    }

    private void initView() {
        // Inflating with this as parent attaches the layout under this RelativeLayout, so the
        // findViewById lookups below search the new children.
        View.inflate(getContext(), AppResources.LayoutIds.cash_item_repay_list, this);

        mContainer = (ViewGroup) findViewById(AppResources.ViewIds.ll_container);
        mLeftTv = (TextView) findViewById(AppResources.ViewIds.left_text);
        mLeftIv = (ImageView) findViewById(AppResources.ViewIds.left_icon);
        mRightBfiv = (BFImageView) findViewById(AppResources.ViewIds.bfiv_icon);
        mRightTv = (TextView) findViewById(AppResources.ViewIds.right_text);
        mRightIv = (ImageView) findViewById(AppResources.ViewIds.right_icon);
        mDivider = findViewById(AppResources.ViewIds.divider);

        mRightBfiv.setGenericDraweeViewWithParas(0, 0, "fitCenter", 0, 0, "fitCenter");

        updateView();
    }

    private void updateView() {

        // 背景
        mContainer.setBackground(mBackgroundDrawable);

        // 左边文字
        mLeftTv.setText(mLeftTextContent);
        mLeftTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, mLeftTextSize);
        mLeftTv.setTextColor(mLeftTextColor);

        // 左边图标，设置了才显示
        if (null != mLeftDrawable) {
            // With no left icon, the view keeps whatever visibility the inflated layout gave it.
            mLeftIv.setVisibility(VISIBLE);
            mLeftIv.setImageDrawable(mLeftDrawable);
            // The cast needs the icon's parent in the layout to be a RelativeLayout, or a
            // ClassCastException is thrown.
            RelativeLayout.LayoutParams params = (LayoutParams) mLeftIv.getLayoutParams();
            params.setMargins(mLeftIconPaddingLeft, 0, 0, 0);
            mLeftIv.setLayoutParams(params);
        }

        // 右边文字
        mRightTv.setText(mRightTextContent);
        mRightTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, mRightTextSize);
        mRightTv.setTextColor(mRightTextColor);
        if (mRightTextDrawable != null) {
            // setCompoundDrawables needs explicit bounds; the drawable is forced into a 20x15dp
            // box whatever its intrinsic size, for example 40x30px at density 2.
            mRightTextDrawable.setBounds(0,0, DensityUtils.dpToPx(getContext(), 20), DensityUtils.dpToPx(getContext(), 15));
            mRightTv.setCompoundDrawablePadding(DensityUtils.dpToPx(getContext(), 5));
            mRightTv.setCompoundDrawables(mRightTextDrawable, null, null, null);
        }

        // 最右边的图标，可进入时为右箭头
        if (null != mRightDrawable) {
            // Either a rightIcon attribute or the enterable arrow reaches this branch; only the
            // left margin is set.
            mRightIv.setVisibility(VISIBLE);
            mRightIv.setImageDrawable(mRightDrawable);
            RelativeLayout.LayoutParams params = (LayoutParams) mRightIv.getLayoutParams();
            params.setMargins(mRightIconPaddingLeft, 0, 0, 0);
            mRightIv.setLayoutParams(params);
        }

        // 分割线，默认显示
        showDividerOrNot();
    }

    /**
     * 展示divider与否，及样式
     */
    private void showDividerOrNot() {
        if (mHasDivider) {
            mDivider.setVisibility(VISIBLE);
            mDivider.setBackgroundColor(mDividerColor);
            // The divider's parent in the layout must be a LinearLayout for this cast to succeed.
            LinearLayout.LayoutParams mParams = (LinearLayout.LayoutParams) mDivider.getLayoutParams();
            mParams.setMargins(mDividerLeftMargin, 0, mDividerRightMargin, 0);
            mDivider.setLayoutParams(mParams);
        } else {
            mDivider.setVisibility(GONE);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Only AT_MOST replaces the height, and it ignores both the content and the spec's limit;
        // for example, at density 3 the row becomes 150px. EXACTLY and UNSPECIFIED keep the height
        // super measured, and children stay measured against the original spec.
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int height = getMeasuredHeight();
        if (heightMode == MeasureSpec.AT_MOST) {
            height = DEFAULT_HEIGHT;
        }

        setMeasuredDimension(getMeasuredWidth(), height);
    }

    /**
     * Field initialisers call this, so it must rely only on the context.
     */
    private int dpToPx(float dp) {
        return DensityUtils.dpToPx(getContext(), dp);
    }

    /**
     * The callback gets no View argument, so one handler serves both the left icon and the left
     * text.
     */
    public interface LeftClickListener {
        void onClick();
    }

    /**
     * Unlike the attribute path in updateView, which puts the drawable beside the right text, this
     * shows it in the separate image view. Null hides that view.
     */
    public void setRightTextDrawable(Drawable rightTextDrawable) {
        mRightTextDrawable = rightTextDrawable;
        if(mRightTextDrawable != null){
            mRightBfiv.setVisibility(View.VISIBLE);
            mRightBfiv.setImageDrawable(mRightTextDrawable);
        }else{
            mRightBfiv.setVisibility(View.GONE);
        }
    }

    /**
     * 设置右侧图标的 URL，为空时隐藏图标
     */
    public void setRightTextImage(String url) {
        // A URL that StringUtils.isEmpty rejects hides the view. Otherwise the view is shown and
        // loading is handed to setImageURL.
        if (StringUtils.isEmpty(url)) {
            mRightBfiv.setVisibility(View.GONE);
        } else {
            mRightBfiv.setVisibility(View.VISIBLE);
            mRightBfiv.setImageURL(url);
        }
    }
}
