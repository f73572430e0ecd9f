/*
 * Gathers the generated resource ids into nested classes by kind, so code can name a layout, view,
 * string, color, drawable, animation, dimension or styleable through one class. Every field copies
 * an R field and holds the same value, so a test such as v.getId() == ViewIds.btn_confirm gives
 * the same answer as one against R.id.btn_confirm. Nothing here is computed or changed at run
 * time. A renamed or deleted resource breaks compilation of the line that names it, so these lists
 * must follow the resource files.
 */
package cn.prilafen.android.cash;

/**
 * The cashier's resources by kind; each id is the generated R's.
 */
public final class AppResources {

    /**
     * The private constructor keeps the holder from being instantiated, so only its static members
     * can be used.
     */
    private AppResources() {
    }

    /** 布局 */
    public static final class LayoutIds {
        /**
         * Each value is an R.layout id, the kind setContentView and LayoutInflater.inflate take,
         * and each field name matches its layout resource name. Where R's fields are final, as in
         * an app module, these fields are compile-time constants that javac inlines. Where they
         * are not, as in a library module, these fields are not constants either: they cannot
         * serve as switch case labels, and they are read when the nested class is first used.
         */
        public static final int cash_activity_pay_sdk = R.layout.cash_activity_pay_sdk;
        public static final int cash_activity_pay_way_choose = R.layout.cash_activity_pay_way_choose;
        public static final int cash_activity_quota_pay = R.layout.cash_activity_quota_pay;
        public static final int cash_dialog_alert_message = R.layout.cash_dialog_alert_message;
        public static final int cash_fragment_stage = R.layout.cash_fragment_stage;
        public static final int cash_item_repay_list = R.layout.cash_item_repay_list;
        public static final int cash_list_item_debit_card_layout = R.layout.cash_list_item_debit_card_layout;
        public static final int cash_list_item_stage = R.layout.cash_list_item_stage;
        public static final int cash_list_item_text = R.layout.cash_list_item_text;
        public static final int cash_loading_dialog = R.layout.cash_loading_dialog;
    }

    /** 控件 id */
    public static final class ViewIds {
        /**
         * These are view ids as given to views in the layouts, used with findViewById and for
         * matching v.getId() in click handlers. One id name can appear in several layouts, and a
         * lookup returns whichever view carrying it the search of that tree reaches first.
         */
        public static final int animation_loading = R.id.animation_loading;
        public static final int animation_success = R.id.animation_success;
        public static final int bank_icon = R.id.bank_icon;
        public static final int bank_info = R.id.bank_info;
        public static final int bfiv_icon = R.id.bfiv_icon;
        public static final int btn_confirm = R.id.btn_confirm;
        public static final int cash_tv_back = R.id.cash_tv_back;
        public static final int cash_tv_header_title = R.id.cash_tv_header_title;
        public static final int cb_agreement = R.id.cb_agreement;
        public static final int cdv_left_time = R.id.cdv_left_time;
        public static final int dialog_text_view = R.id.dialog_text_view;
        public static final int divider = R.id.divider;
        public static final int fl_agreement = R.id.fl_agreement;
        /**
         * FullCreditCardPayActivity puts the code page fragment into the view with this id, so in
         * that layout it must be a ViewGroup.
         */
        public static final int fl_pay = R.id.fl_pay;
        public static final int fl_pay_layout = R.id.fl_pay_layout;
        public static final int include_title = R.id.include_title;
        public static final int iv_dialog_back = R.id.iv_dialog_back;
        public static final int iv_dialog_close = R.id.iv_dialog_close;
        public static final int iv_right_jump = R.id.iv_right_jump;
        public static final int iv_select = R.id.iv_select;
        /**
         * CashBaseActivity casts the view with this id to LottieAnimationView, so any layout that
         * gives the id to a view must give it to that type, or the cast throws.
         */
        public static final int lav_normal_loading = R.id.lav_normal_loading;
        public static final int left_icon = R.id.left_icon;
        public static final int left_text = R.id.left_text;
        public static final int ll_bank_root_view = R.id.ll_bank_root_view;
        public static final int ll_container = R.id.ll_container;
        public static final int ll_loading = R.id.ll_loading;
        public static final int ll_success = R.id.ll_success;
        public static final int loading_layout = R.id.loading_layout;
        public static final int lv_stage = R.id.lv_stage;
        public static final int lv_stage_list = R.id.lv_stage_list;
        public static final int my_alert_dialog_cancel_layout = R.id.my_alert_dialog_cancel_layout;
        public static final int my_alert_dialog_cancel_ok_divider = R.id.my_alert_dialog_cancel_ok_divider;
        public static final int my_alert_dialog_ok_layout = R.id.my_alert_dialog_ok_layout;
        public static final int position = R.id.position;
        public static final int right_icon = R.id.right_icon;
        public static final int right_text = R.id.right_text;
        public static final int rl_agreement = R.id.rl_agreement;
        public static final int rl_fragment = R.id.rl_fragment;
        public static final int rl_remain_time = R.id.rl_remain_time;
        public static final int rl_root_layout = R.id.rl_root_layout;
        public static final int rv_pay_way_list = R.id.rv_pay_way_list;
        public static final int select_icon = R.id.select_icon;
        public static final int text_content = R.id.text_content;
        public static final int text_title = R.id.text_title;
        public static final int tv_bank_describe = R.id.tv_bank_describe;
        public static final int tv_dialog_title = R.id.tv_dialog_title;
        public static final int tv_loading = R.id.tv_loading;
        public static final int tv_pay_amount = R.id.tv_pay_amount;
        public static final int tv_stage = R.id.tv_stage;
        public static final int tv_stage_describe = R.id.tv_stage_describe;
        public static final int tv_stage_submit = R.id.tv_stage_submit;
        public static final int tv_stage_title = R.id.tv_stage_title;
        public static final int tv_total = R.id.tv_total;
        public static final int view_image_holder = R.id.view_image_holder;
        public static final int view_line_below_stage = R.id.view_line_below_stage;
    }

    /** 文字 */
    public static final class StringIds {
        /**
         * These are string resource ids, read with getString or handed to a toast. A string that
         * holds a format placeholder must be read with getString(id, args) rather than plain
         * getString.
         */
        public static final int cash_add_card_to_pay = R.string.cash_add_card_to_pay;
        public static final int cash_cashier = R.string.cash_cashier;
        public static final int cash_confirm_to_pay = R.string.cash_confirm_to_pay;
        public static final int cash_credit_card_info = R.string.cash_credit_card_info;
        public static final int cash_debit_card_info = R.string.cash_debit_card_info;
        public static final int cash_network_error = R.string.cash_network_error;
        public static final int cash_order_no_pay_way = R.string.cash_order_no_pay_way;
        public static final int cash_parameter_callback_is_empty = R.string.cash_parameter_callback_is_empty;
        public static final int cash_parameter_is_empty = R.string.cash_parameter_is_empty;
        public static final int cash_parameter_order_is_empty = R.string.cash_parameter_order_is_empty;
        public static final int cash_pay_cancel = R.string.cash_pay_cancel;
        public static final int cash_pay_success = R.string.cash_pay_success;
        public static final int cash_please_check_protocol = R.string.cash_please_check_protocol;
        public static final int cash_please_waiting = R.string.cash_please_waiting;
        public static final int cash_quota_amount = R.string.cash_quota_amount;
        public static final int cash_read_and_agree = R.string.cash_read_and_agree;
        public static final int cash_rmb_symbol = R.string.cash_rmb_symbol;
        public static final int cash_should_payment = R.string.cash_should_payment;
        public static final int cash_single_yuan = R.string.cash_single_yuan;
        public static final int cash_sorry_retry = R.string.cash_sorry_retry;
        public static final int cash_stage_number = R.string.cash_stage_number;
        public static final int cash_stage_options = R.string.cash_stage_options;
        public static final int cash_user_cancel = R.string.cash_user_cancel;
    }

    /** 颜色 */
    public static final class ColorIds {
        /**
         * These are color resource ids, not colors. Resolve one with ContextCompat.getColor or
         * getResources().getColor before passing it to setTextColor, which takes an ARGB value.
         */
        public static final int cash_divider = R.color.cash_divider;
        public static final int cash_transparent = R.color.cash_transparent;
        public static final int gray_222222 = R.color.gray_222222;
        public static final int gray_999999 = R.color.gray_999999;
        public static final int gray_bbbbbb = R.color.gray_bbbbbb;
        public static final int orange_F0AF05 = R.color.orange_F0AF05;
        public static final int red_EB5640 = R.color.red_EB5640;
        public static final int red_F14E4E = R.color.red_F14E4E;
    }

    /** 图片 */
    public static final class DrawableIds {
        /**
         * These are drawable resource ids, taken by setImageResource or getDrawable. An id is a
         * plain int, so passing one where a color or string id is expected compiles and fails only
         * at run time.
         */
        public static final int cash_icon_arrow_gray_right = R.drawable.cash_icon_arrow_gray_right;
        public static final int cash_icon_default_card = R.drawable.cash_icon_default_card;
        public static final int cash_icon_normal_yellow = R.drawable.cash_icon_normal_yellow;
        public static final int cash_icon_select_yellow = R.drawable.cash_icon_select_yellow;
    }

    /** 动画 */
    public static final class AnimIds {
        /**
         * These are animation resource ids, loadable with AnimationUtils.loadAnimation or passed
         * to overridePendingTransition, which takes an enter id and an exit id together.
         */
        public static final int cash_activity_translate_bottom_in = R.anim.cash_activity_translate_bottom_in;
        public static final int cash_activity_translate_bottom_out = R.anim.cash_activity_translate_bottom_out;
        public static final int cash_activity_translate_left_in = R.anim.cash_activity_translate_left_in;
        public static final int cash_activity_translate_left_out = R.anim.cash_activity_translate_left_out;
        public static final int cash_activity_translate_right_in = R.anim.cash_activity_translate_right_in;
        public static final int cash_activity_translate_right_out = R.anim.cash_activity_translate_right_out;
    }

    /** 尺寸 */
    public static final class DimenIds {
        /**
         * This is a dimension resource id. getDimension or getDimensionPixelSize turns it into
         * pixels for the current screen density.
         */
        public static final int ts_15 = R.dimen.ts_15;
    }

    /** 自定义属性 */
    public static final class StyleableIds {
        /**
         * This is the attribute array of the SingleLineItem styleable, passed to
         * obtainStyledAttributes. The field is the same array object as
         * R.styleable.SingleLineItem, not a copy, so writing into it changes R's array too.
         */
        public static final int[] SingleLineItem = R.styleable.SingleLineItem;
        /**
         * Each SingleLineItem_ constant is an index into the TypedArray that
         * obtainStyledAttributes returns for SingleLineItem. For example,
         * a.getColor(SingleLineItem_dividerColor, fallback) reads that attribute, or returns
         * fallback when the layout leaves it unset. The indices are valid only against that array.
         */
        public static final int SingleLineItem_background = R.styleable.SingleLineItem_background;
        public static final int SingleLineItem_dividerColor = R.styleable.SingleLineItem_dividerColor;
        public static final int SingleLineItem_dividerLeftMargin = R.styleable.SingleLineItem_dividerLeftMargin;
        public static final int SingleLineItem_dividerRightMargin = R.styleable.SingleLineItem_dividerRightMargin;
        public static final int SingleLineItem_enterable = R.styleable.SingleLineItem_enterable;
        public static final int SingleLineItem_hasDivider = R.styleable.SingleLineItem_hasDivider;
        public static final int SingleLineItem_leftIcon = R.styleable.SingleLineItem_leftIcon;
        public static final int SingleLineItem_leftIconPadding = R.styleable.SingleLineItem_leftIconPadding;
        public static final int SingleLineItem_leftTextColor = R.styleable.SingleLineItem_leftTextColor;
        public static final int SingleLineItem_leftTextContent = R.styleable.SingleLineItem_leftTextContent;
        public static final int SingleLineItem_leftTextSize = R.styleable.SingleLineItem_leftTextSize;
        public static final int SingleLineItem_rightIcon = R.styleable.SingleLineItem_rightIcon;
        public static final int SingleLineItem_rightIconPadding = R.styleable.SingleLineItem_rightIconPadding;
        public static final int SingleLineItem_rightTextColor = R.styleable.SingleLineItem_rightTextColor;
        public static final int SingleLineItem_rightTextContent = R.styleable.SingleLineItem_rightTextContent;
        public static final int SingleLineItem_rightTextDrawable = R.styleable.SingleLineItem_rightTextDrawable;
        public static final int SingleLineItem_rightTextSize = R.styleable.SingleLineItem_rightTextSize;
    }
}
