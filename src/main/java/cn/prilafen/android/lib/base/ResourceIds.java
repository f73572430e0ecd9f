/*
 * Gathers the integer ids from the generated R class under one holder, grouped into nested static
 * classes by resource kind: layouts, view ids, strings, drawables, colors, styles and animations.
 * Each field reads the R field of the same name from the matching R group, so
 * ResourceIds.Id.tv_title holds exactly the value of R.id.tv_title. There are no methods and no
 * mutable state; every field is assigned once, during the static initialization of its nested
 * class. If a resource is renamed or deleted, the matching line here stops compiling, so that
 * error appears here before it appears in any caller.
 */
package cn.prilafen.android.lib.base;

/**
 * 基础库使用的资源id，每个名字对应生成的R中的同名资源
 */
public final class ResourceIds {

    /**
     * Everything is reached through static fields of the nested classes, so the private
     * constructor and the final outer class keep anyone from creating or extending a ResourceIds
     * instance.
     */
    private ResourceIds() {
    }

    /**
     * 布局
     */
    public static final class Layout {
        /**
         * Under Java rules, a static final field is a compile-time constant only when its
         * initializer is one. These fields can therefore serve as switch case labels or annotation
         * arguments only when the R.layout fields are themselves constants. Otherwise, each value
         * is copied from R when Layout is first initialized and is read at run time rather than
         * inlined into callers.
         */
        public static final int base_ui_dialog_alert_msg = R.layout.base_ui_dialog_alert_msg;
        public static final int lib_activity_base = R.layout.lib_activity_base;
        public static final int lib_activity_black_fish_quota_share = R.layout.lib_activity_black_fish_quota_share;
        public static final int lib_activity_fish_webview = R.layout.lib_activity_fish_webview;
        public static final int lib_activity_pay_password_verify = R.layout.lib_activity_pay_password_verify;
        public static final int lib_bfwebview_title_bar = R.layout.lib_bfwebview_title_bar;
        public static final int lib_default_loading_dialog = R.layout.lib_default_loading_dialog;
        public static final int lib_default_title_bar = R.layout.lib_default_title_bar;
        public static final int lib_dialog_authorize = R.layout.lib_dialog_authorize;
        public static final int lib_dialog_menu = R.layout.lib_dialog_menu;
        public static final int lib_fat_fish_loading_dialog = R.layout.lib_fat_fish_loading_dialog;
        public static final int lib_fragment_password_verify = R.layout.lib_fragment_password_verify;
        public static final int lib_fragment_pay_order_info = R.layout.lib_fragment_pay_order_info;
        public static final int lib_single_close_base_dialog = R.layout.lib_single_close_base_dialog;
        public static final int lib_transparent_header = R.layout.lib_transparent_header;
        public static final int lib_view_network_error = R.layout.lib_view_network_error;
        public static final int lib_view_pay_password = R.layout.lib_view_pay_password;
        public static final int lib_view_screen_shot = R.layout.lib_view_screen_shot;
        public static final int lib_webview_title_bar = R.layout.lib_webview_title_bar;
        public static final int lib_webview_transparent_header = R.layout.lib_webview_transparent_header;
        public static final int lib_webview_white_header = R.layout.lib_webview_white_header;
        /**
         * When a layout is added, its field here takes the layout's exact name and is initialized
         * from R.layout with that same name. Without the matching resource, the R reference on the
         * right fails to compile.
         */
        public static final int list_item_share_type = R.layout.list_item_share_type;
    }

    /**
     * 控件id
     */
    public static final class Id {
        /**
         * These are R.id values. An id is a name that any number of layouts may reuse, so a value
         * here does not by itself tie a view to one layout in the Layout group. It only identifies
         * the view within whatever hierarchy it is looked up in.
         */
        public static final int bfiv_diy_image = R.id.bfiv_diy_image;
        public static final int dialog_text_view = R.id.dialog_text_view;
        public static final int et_verification_code_input = R.id.et_verification_code_input;
        public static final int fl_dialog_content = R.id.fl_dialog_content;
        public static final int fl_pay_container = R.id.fl_pay_container;
        public static final int fwb_common_webview = R.id.fwb_common_webview;
        public static final int glv_screen_view = R.id.glv_screen_view;
        public static final int gv_share_type = R.id.gv_share_type;
        public static final int iv_close = R.id.iv_close;
        public static final int iv_dialog_back = R.id.iv_dialog_back;
        public static final int iv_dialog_close = R.id.iv_dialog_close;
        public static final int iv_eye = R.id.iv_eye;
        public static final int iv_qr_quota = R.id.iv_qr_quota;
        public static final int iv_screen_shot = R.id.iv_screen_shot;
        public static final int layout_pwd_edit = R.id.layout_pwd_edit;
        public static final int lib_diy_menu = R.id.lib_diy_menu;
        public static final int lib_iv_error_logo = R.id.lib_iv_error_logo;
        public static final int lib_iv_right_img = R.id.lib_iv_right_img;
        public static final int lib_layout_header = R.id.lib_layout_header;
        public static final int lib_layout_network_error = R.id.lib_layout_network_error;
        public static final int lib_more_menu = R.id.lib_more_menu;
        public static final int lib_nested_content = R.id.lib_nested_content;
        public static final int lib_rl_header_with_bar = R.id.lib_rl_header_with_bar;
        public static final int lib_tv_back = R.id.lib_tv_back;
        public static final int lib_tv_check_network_setting = R.id.lib_tv_check_network_setting;
        public static final int lib_tv_header_title = R.id.lib_tv_header_title;
        public static final int lib_tv_main_tips = R.id.lib_tv_main_tips;
        public static final int lib_tv_report = R.id.lib_tv_report;
        public static final int lib_tv_retry = R.id.lib_tv_retry;
        public static final int lib_tv_sub_tips = R.id.lib_tv_sub_tips;
        /**
         * These mixed-case names are kept exactly as declared. The right-hand side must match the
         * R.id spelling for the reference to resolve, and the left side keeps the same spelling so
         * that a name looked up here and in R always agree.
         */
        public static final int LibDialog_animation_loading = R.id.LibDialog_animation_loading;
        public static final int LibDialog_tv_loading = R.id.LibDialog_tv_loading;
        public static final int LibWeb_iv_back = R.id.LibWeb_iv_back;
        public static final int LibWeb_iv_refresh = R.id.LibWeb_iv_refresh;
        public static final int LibWeb_iv_share = R.id.LibWeb_iv_share;
        public static final int LibWeb_rl_header = R.id.LibWeb_rl_header;
        public static final int LibWeb_tv_close = R.id.LibWeb_tv_close;
        public static final int LibWeb_tv_header_title = R.id.LibWeb_tv_header_title;
        public static final int my_alert_dialog_cancel_layout = R.id.my_alert_dialog_cancel_layout;
        public static final int my_alert_dialog_cancel_ok_divider = R.id.my_alert_dialog_cancel_ok_divider;
        public static final int my_alert_dialog_ok_layout = R.id.my_alert_dialog_ok_layout;
        public static final int password_input_view = R.id.password_input_view;
        public static final int pb_webview_progress = R.id.pb_webview_progress;
        public static final int rl_header = R.id.rl_header;
        public static final int rl_quota_bg = R.id.rl_quota_bg;
        public static final int screen_root = R.id.screen_root;
        public static final int sdv_app_icon = R.id.sdv_app_icon;
        public static final int text_content = R.id.text_content;
        public static final int text_second_content = R.id.text_second_content;
        public static final int text_title = R.id.text_title;
        public static final int tv_allow = R.id.tv_allow;
        public static final int tv_authorize_name = R.id.tv_authorize_name;
        public static final int tv_black_fish_quota_beat = R.id.tv_black_fish_quota_beat;
        public static final int tv_black_fish_quota_money = R.id.tv_black_fish_quota_money;
        public static final int tv_cancel = R.id.tv_cancel;
        public static final int tv_feed_back = R.id.tv_feed_back;
        /**
         * tv_first through tv_sixth are six distinct ids. Each one maps only to its own R.id
         * entry, and nothing in this class links them in a sequence or says which layout uses
         * them.
         */
        public static final int tv_fifth = R.id.tv_fifth;
        public static final int tv_first = R.id.tv_first;
        public static final int tv_forget_password = R.id.tv_forget_password;
        public static final int tv_fourth = R.id.tv_fourth;
        public static final int tv_locationinfo = R.id.tv_locationinfo;
        public static final int tv_name_right_text = R.id.tv_name_right_text;
        public static final int tv_order_money = R.id.tv_order_money;
        public static final int tv_password_tip = R.id.tv_password_tip;
        public static final int tv_refuse = R.id.tv_refuse;
        public static final int tv_second = R.id.tv_second;
        public static final int tv_share = R.id.tv_share;
        public static final int tv_share_item = R.id.tv_share_item;
        public static final int tv_sixth = R.id.tv_sixth;
        public static final int tv_submit = R.id.tv_submit;
        public static final int tv_third = R.id.tv_third;
        public static final int tv_title = R.id.tv_title;
        public static final int tv_userinfo = R.id.tv_userinfo;
        public static final int tv_way_right_text = R.id.tv_way_right_text;
    }

    /**
     * 字符串
     */
    public static final class LibStrings {
        /**
         * These are string resource ids, not the text itself. Each is an int that has to be
         * resolved against a Context's resources, and that lookup is where the current locale
         * picks which translation is returned.
         */
        public static final int lib_app_authorize = R.string.lib_app_authorize;
        public static final int lib_bind_now = R.string.lib_bind_now;
        public static final int lib_bind_qq_content = R.string.lib_bind_qq_content;
        public static final int lib_bind_qq_title = R.string.lib_bind_qq_title;
        public static final int lib_black_fish = R.string.lib_black_fish;
        public static final int lib_cancel = R.string.lib_cancel;
        public static final int lib_confirm_to_pay = R.string.lib_confirm_to_pay;
        public static final int lib_continue_to_login = R.string.lib_continue_to_login;
        public static final int lib_copy_success = R.string.lib_copy_success;
        public static final int lib_ding_ding = R.string.lib_ding_ding;
        public static final int lib_dingding_is_not_installed = R.string.lib_dingding_is_not_installed;
        /**
         * lib_money_symbol and lib_money_symbol_no_space are two separate resources with two
         * separate ids. A caller chooses between them by id, since this class holds no text to
         * compare.
         */
        public static final int lib_money_symbol = R.string.lib_money_symbol;
        public static final int lib_money_symbol_no_space = R.string.lib_money_symbol_no_space;
        public static final int lib_my_quota_beat_other_person = R.string.lib_my_quota_beat_other_person;
        public static final int lib_network_error_big_hint = R.string.lib_network_error_big_hint;
        public static final int lib_network_error_small_hint = R.string.lib_network_error_small_hint;
        public static final int lib_network_proxy = R.string.lib_network_proxy;
        public static final int lib_no_data_error = R.string.lib_no_data_error;
        public static final int lib_no_data_try_again = R.string.lib_no_data_try_again;
        public static final int lib_no_screen_shot_data = R.string.lib_no_screen_shot_data;
        public static final int lib_no_support = R.string.lib_no_support;
        public static final int lib_okay = R.string.lib_okay;
        public static final int lib_people_game_desc = R.string.lib_people_game_desc;
        public static final int lib_people_game_title = R.string.lib_people_game_title;
        public static final int lib_send_img_file_not_exist = R.string.lib_send_img_file_not_exist;
        public static final int lib_share_error = R.string.lib_share_error;
        public static final int lib_sina_wei_bo = R.string.lib_sina_wei_bo;
        public static final int lib_sso_share_app = R.string.lib_sso_share_app;
        public static final int lib_sso_share_error = R.string.lib_sso_share_error;
        public static final int lib_tencent = R.string.lib_tencent;
        public static final int lib_tencent_qzone = R.string.lib_tencent_qzone;
        public static final int lib_try_again = R.string.lib_try_again;
        public static final int lib_we_chat_circle = R.string.lib_we_chat_circle;
        public static final int lib_we_chat_friends = R.string.lib_we_chat_friends;
    }

    /**
     * 图片
     */
    public static final class DrawableRes2 {
        /**
         * These are drawable resource ids. Each field holds only the int from R.drawable; decoding
         * or loading the image happens wherever the id is passed, not here.
         */
        public static final int lib_eye_close = R.drawable.lib_eye_close;
        public static final int lib_eye_open = R.drawable.lib_eye_open;
        public static final int lib_icon_app_logo = R.drawable.lib_icon_app_logo;
        public static final int lib_icon_dd = R.drawable.lib_icon_dd;
        public static final int lib_icon_no_network = R.drawable.lib_icon_no_network;
        public static final int lib_icon_qq = R.drawable.lib_icon_qq;
        public static final int lib_icon_qq_zone = R.drawable.lib_icon_qq_zone;
        public static final int lib_icon_sina = R.drawable.lib_icon_sina;
        public static final int lib_icon_system_error = R.drawable.lib_icon_system_error;
        public static final int lib_icon_wx = R.drawable.lib_icon_wx;
        public static final int lib_icon_wx_timeline = R.drawable.lib_icon_wx_timeline;
        public static final int lib_quota_share_card_bg = R.drawable.lib_quota_share_card_bg;
        public static final int lib_quota_share_normal_card_bg = R.drawable.lib_quota_share_normal_card_bg;
    }

    /**
     * 颜色
     */
    public static final class ColorRes {
        /**
         * These are color resource ids, not color values. An int from this group is an id and must
         * be resolved to an actual ARGB color, for example through a Context's resources, before
         * it is applied. Passing it directly where a color int is expected would treat the id
         * number as if it were a color.
         */
        public static final int base_ui_blue_light = R.color.base_ui_blue_light;
        public static final int base_ui_transparent = R.color.base_ui_transparent;
    }

    /**
     * 样式
     */
    public static final class StyleRes {
        /**
         * These are style ids from R.style. The int names the style, and the attributes it carries
         * are applied only when it is handed to an API that takes a style or theme id, such as a
         * dialog constructor or a window animation setting.
         */
        public static final int LibDefaultLoadingDialogStyle = R.style.LibDefaultLoadingDialogStyle;
        public static final int LibFatFishLoadingDialogStyle = R.style.LibFatFishLoadingDialogStyle;
        public static final int ShareDialogAnimation = R.style.ShareDialogAnimation;
    }

    /**
     * 动画
     */
    public static final class LibAnim {
        /**
         * These are animation resource ids from R.anim, the last group in this class. As with the
         * other groups, each field is only the id, and the animation itself is loaded from
         * resources wherever the id is used.
         */
        public static final int lib_activity_translate_bottom_in = R.anim.lib_activity_translate_bottom_in;
        /**
         * Names in this group follow the same rule as every other group: the field name equals the
         * R.anim name. Adding an animation means adding one matching line here, and removing the
         * resource means removing this line.
         */
        public static final int lib_activity_translate_right_close_out = R.anim.lib_activity_translate_right_close_out;
    }
}
