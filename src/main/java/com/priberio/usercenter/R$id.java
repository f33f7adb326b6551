/*
 * Gives symbolic names to fixed int identifiers, so Java code can refer to resources of the id
 * type by name rather than by number. The class holds no state and has no methods: callers only
 * read its public static final fields, and the private constructor stops anyone from creating an
 * instance. Each field is set from an int literal, which makes it a compile-time constant. javac
 * copies that constant into each class that reads it, and it can serve as a switch case label.
 * Values rise strictly as the names go down in string order, so no two fields share a value.
 */
package com.priberio.usercenter;

/** 资源ID **/
public final class R$id {
    /**
     * Private and empty, so no code outside the class can make an instance. Nothing here needs an
     * object, since callers read the constants below statically.
     */
    private R$id() {
    }

    /**
     * Names are case-sensitive and sorted by character code, so the all-capital names come first:
     * 'D' (68) and 'U' (85) sort before any lower-case letter (97 and up). DOWN also holds the
     * smallest value in the class, 2131230726.
     */
    public static final int DOWN = 2131230726;

    /**
     * MULTI and the lower-case multi further down are separate constants with different values,
     * 2131230731 and 2131231460, so a switch case on one will not match the other.
     */
    public static final int MULTI = 2131230731;

    /**
     * NONE (2131230733) likewise differs from none (2131231515), so code that uses the lower-case
     * name never gets this value.
     */
    public static final int NONE = 2131230733;

    /**
     * SINGLE is 2131230735, while single is 2131231717; the two stay apart because their names
     * differ in case.
     */
    public static final int SINGLE = 2131230735;

    /**
     * A name that extends another with an underscore suffix sorts right after it, because the
     * shorter prefix compares first: SINGLE at 2131230735 is followed by SINGLE_IRREVOCABLY at
     * 2131230736.
     */
    public static final int SINGLE_IRREVOCABLY = 2131230736;

    /**
     * UP (2131230740) is the last all-capital name. The lower-case up near the end of the class
     * holds 2131232066, a different number.
     */
    public static final int UP = 2131230740;

    /**
     * Lower-case names start here. The values jump from 2131230740 to 2131230746, so 2131230741 to
     * 2131230745 are bound to no name in this class.
     */
    public static final int accessibility_action_clickable_span = 2131230746;

    /**
     * The accessibility_custom_action_N names run without gaps from 2131230747 to 2131230778,
     * covering 32 numbers for suffixes 0 to 31. They are ordered by the suffix as text, not as a
     * number.
     */
    public static final int accessibility_custom_action_0 = 2131230747;

    public static final int accessibility_custom_action_1 = 2131230748;

    /**
     * Because the suffix is compared as text, _10 (2131230749) comes right after _1 (2131230748).
     * Adding N to the _0 value therefore does not give _N: 2131230747 + 2 gives 2131230749, which
     * is _10, not _2.
     */
    public static final int accessibility_custom_action_10 = 2131230749;

    public static final int accessibility_custom_action_11 = 2131230750;

    public static final int accessibility_custom_action_12 = 2131230751;

    public static final int accessibility_custom_action_13 = 2131230752;

    public static final int accessibility_custom_action_14 = 2131230753;

    public static final int accessibility_custom_action_15 = 2131230754;

    public static final int accessibility_custom_action_16 = 2131230755;

    public static final int accessibility_custom_action_17 = 2131230756;

    public static final int accessibility_custom_action_18 = 2131230757;

    public static final int accessibility_custom_action_19 = 2131230758;

    /**
     * _2 lands at 2131230759, only after the ten names _10 through _19 have taken 2131230749 to
     * 2131230758.
     */
    public static final int accessibility_custom_action_2 = 2131230759;

    public static final int accessibility_custom_action_20 = 2131230760;

    public static final int accessibility_custom_action_21 = 2131230761;

    public static final int accessibility_custom_action_22 = 2131230762;

    public static final int accessibility_custom_action_23 = 2131230763;

    public static final int accessibility_custom_action_24 = 2131230764;

    public static final int accessibility_custom_action_25 = 2131230765;

    public static final int accessibility_custom_action_26 = 2131230766;

    public static final int accessibility_custom_action_27 = 2131230767;

    public static final int accessibility_custom_action_28 = 2131230768;

    public static final int accessibility_custom_action_29 = 2131230769;

    public static final int accessibility_custom_action_3 = 2131230770;

    /**
     * _30 and _31 (2131230771 and 2131230772) sit between _3 and _4, again by the text order of
     * the suffix.
     */
    public static final int accessibility_custom_action_30 = 2131230771;

    public static final int accessibility_custom_action_31 = 2131230772;

    /**
     * _4 through _9 close the run at 2131230773 to 2131230778. The next name, account_operate,
     * continues at 2131230779 with no gap.
     */
    public static final int accessibility_custom_action_4 = 2131230773;

    public static final int accessibility_custom_action_5 = 2131230774;

    public static final int accessibility_custom_action_6 = 2131230775;

    public static final int accessibility_custom_action_7 = 2131230776;

    public static final int accessibility_custom_action_8 = 2131230777;

    public static final int accessibility_custom_action_9 = 2131230778;

    public static final int account_operate = 2131230779;

    public static final int account_update = 2131230780;

    public static final int action0 = 2131230781;

    public static final int action_bar = 2131230782;

    public static final int action_bar_activity_content = 2131230783;

    public static final int action_bar_container = 2131230784;

    public static final int action_bar_root = 2131230785;

    public static final int action_bar_spinner = 2131230786;

    public static final int action_bar_subtitle = 2131230787;

    public static final int action_bar_title = 2131230788;

    public static final int action_container = 2131230789;

    public static final int action_context_bar = 2131230790;

    public static final int action_divider = 2131230791;

    public static final int action_image = 2131230792;

    public static final int action_menu_divider = 2131230793;

    public static final int action_menu_presenter = 2131230794;

    public static final int action_mode_bar = 2131230795;

    public static final int action_mode_bar_stub = 2131230796;

    public static final int action_mode_close_button = 2131230797;

    public static final int action_text = 2131230798;

    /**
     * actions sorts after the action_ names because '_' (95) is lower than 's' (115), so
     * 2131230799 follows action_text at 2131230798.
     */
    public static final int actions = 2131230799;

    public static final int activity_chooser_view_content = 2131230800;

    /**
     * add is 2131230803, while the field before it holds 2131230800. That leaves 2131230801 and
     * 2131230802 without a name here, and gaps like this recur through the class.
     */
    public static final int add = 2131230803;

    public static final int adjust_height = 2131230804;

    public static final int adjust_width = 2131230805;

    public static final int alertTitle = 2131230814;

    public static final int all = 2131230815;

    public static final int always = 2131230818;

    /**
     * The four android_pay names are consecutive, 2131230820 to 2131230823. The bare name comes
     * first because it is a prefix of the other three.
     */
    public static final int android_pay = 2131230820;

    public static final int android_pay_dark = 2131230821;

    public static final int android_pay_light = 2131230822;

    public static final int android_pay_light_with_border = 2131230823;

    public static final int async = 2131230828;

    /**
     * The authsdk_ names fill one unbroken run of fourteen numbers, 2131230829 to 2131230842, in
     * the string order of their suffixes. progressBar sorts before protocol_view because 'g' is
     * lower than 't'.
     */
    public static final int authsdk_back_btn = 2131230829;

    public static final int authsdk_checkbox_view = 2131230830;

    public static final int authsdk_iv_loading = 2131230831;

    public static final int authsdk_login_view = 2131230832;

    public static final int authsdk_logorl_view = 2131230833;

    public static final int authsdk_nologobg_view = 2131230834;

    public static final int authsdk_number_view = 2131230835;

    public static final int authsdk_progressBar = 2131230836;

    public static final int authsdk_protocol_view = 2131230837;

    public static final int authsdk_switch_view = 2131230838;

    public static final int authsdk_title_rl = 2131230839;

    public static final int authsdk_title_tv = 2131230840;

    public static final int authsdk_title_view = 2131230841;

    public static final int authsdk_webview = 2131230842;

    public static final int auto = 2131230843;

    public static final int automatic = 2131230844;

    public static final int banner_indicator_container = 2131230847;

    public static final int beginning = 2131230849;

    /**
     * blocking jumps to 2131230890 from beginning at 2131230849. That is a difference of 41, and
     * no name in this class fills the numbers between.
     */
    public static final int blocking = 2131230890;

    public static final int book_now = 2131230891;

    public static final int bottom = 2131230892;

    public static final int box_count = 2131230896;

    /**
     * The five browser_actions_ names take the consecutive values 2131230897 to 2131230901.
     */
    public static final int browser_actions_header_text = 2131230897;

    public static final int browser_actions_menu_item_icon = 2131230898;

    public static final int browser_actions_menu_item_text = 2131230899;

    public static final int browser_actions_menu_items = 2131230900;

    public static final int browser_actions_menu_view = 2131230901;

    public static final int btn_cancel = 2131230913;

    public static final int btn_fingerprint_cancel = 2131230919;

    public static final int btn_finish_forget_password = 2131230920;

    public static final int btn_finish_register = 2131230921;

    public static final int btn_get_code = 2131230922;

    public static final int btn_get_code_bind_account = 2131230923;

    public static final int btn_link = 2131230924;

    public static final int btn_login = 2131230925;

    public static final int btn_next = 2131230926;

    public static final int btn_no_score = 2131230927;

    public static final int btn_receive_email = 2131230929;

    public static final int btn_resend_email = 2131230932;

    public static final int btn_score = 2131230934;

    public static final int button = 2131230936;

    public static final int buttonPanel = 2131230937;

    public static final int buyButton = 2131230938;

    public static final int buy_now = 2131230939;

    public static final int buy_with = 2131230940;

    public static final int buy_with_google = 2131230941;

    public static final int cancel_action = 2131230958;

    public static final int cancel_button = 2131230959;

    public static final int center = 2131230966;

    /**
     * centerCrop (2131230969) sits between center (2131230966) and center_horizontal (2131230973):
     * the bare prefix sorts first, and the capital 'C' (67) sorts before '_' (95).
     */
    public static final int centerCrop = 2131230969;

    public static final int center_horizontal = 2131230973;

    public static final int center_vertical = 2131230975;

    public static final int checkbox = 2131230978;

    public static final int checked = 2131230979;

    /**
     * The chpw_ names come before the chpwd_ names because '_' (95) sorts before 'd' (100). The
     * two chpw_ entries and the five chpwd_dlg_tv_ entries run consecutively from 2131230980 to
     * 2131230986.
     */
    public static final int chpw_rl_back_logo = 2131230980;

    public static final int chpw_tv_back_logo = 2131230981;

    public static final int chpwd_dlg_tv_code = 2131230982;

    public static final int chpwd_dlg_tv_confirm_password = 2131230983;

    public static final int chpwd_dlg_tv_cur_password = 2131230984;

    public static final int chpwd_dlg_tv_mobile = 2131230985;

    public static final int chpwd_dlg_tv_new_password = 2131230986;

    public static final int chronometer = 2131230987;

    public static final int civ_email_verification = 2131230990;

    public static final int civ_verification = 2131230993;

    public static final int cl_email_password_area = 2131231010;

    public static final int classic = 2131231027;

    public static final int clip_horizontal = 2131231029;

    public static final int clip_vertical = 2131231032;

    public static final int collapseActionView = 2131231039;

    /**
     * The com_facebook_ names form a contiguous run of ten values, 2131231040 to 2131231049.
     * smart_instructions_0 comes before smart_instructions_or because '0' (48) is lower than 'o'
     * (111).
     */
    public static final int com_facebook_body_frame = 2131231040;

    public static final int com_facebook_button_xout = 2131231041;

    public static final int com_facebook_device_auth_instructions = 2131231042;

    public static final int com_facebook_fragment_container = 2131231043;

    public static final int com_facebook_login_fragment_progress_bar = 2131231044;

    public static final int com_facebook_smart_instructions_0 = 2131231045;

    public static final int com_facebook_smart_instructions_or = 2131231046;

    public static final int com_facebook_tooltip_bubble_view_bottom_pointer = 2131231047;

    public static final int com_facebook_tooltip_bubble_view_text_body = 2131231048;

    public static final int com_facebook_tooltip_bubble_view_top_pointer = 2131231049;

    public static final int confirmation_code = 2131231052;

    public static final int container = 2131231053;

    public static final int content = 2131231054;

    public static final int contentFrame = 2131231055;

    public static final int contentPanel = 2131231056;

    public static final int coordinator = 2131231062;

    public static final int custom = 2131231064;

    public static final int customPanel = 2131231065;

    public static final int cv_timer = 2131231071;

    public static final int dark = 2131231072;

    public static final int dbv_scan = 2131231075;

    public static final int decor_content_parent = 2131231076;

    public static final int default_activity_button = 2131231077;

    public static final int design_bottom_sheet = 2131231078;

    public static final int design_menu_item_action_area = 2131231079;

    public static final int design_menu_item_action_area_stub = 2131231080;

    public static final int design_menu_item_text = 2131231081;

    public static final int design_navigation_view = 2131231082;

    public static final int dialog_button = 2131231086;

    public static final int disableHome = 2131231089;

    public static final int display_always = 2131231090;

    public static final int divide_view = 2131231091;

    public static final int divider_right = 2131231104;

    public static final int donate_with = 2131231106;

    public static final int donate_with_google = 2131231107;

    public static final int edit_query = 2131231118;

    public static final int end = 2131231119;

    public static final int end_padder = 2131231121;

    /**
     * The six et_ names run without gaps from 2131231126 to 2131231131.
     */
    public static final int et_input_account = 2131231126;

    public static final int et_input_code = 2131231127;

    public static final int et_input_confirm_password = 2131231128;

    public static final int et_input_password = 2131231129;

    public static final int et_login_account = 2131231130;

    public static final int et_login_password = 2131231131;

    public static final int event_label = 2131231134;

    public static final int expand_activities_button = 2131231137;

    public static final int expanded_menu = 2131231138;

    public static final int fade = 2131231145;

    public static final int fill = 2131231147;

    public static final int fill_horizontal = 2131231148;

    public static final int fill_vertical = 2131231149;

    public static final int filled = 2131231150;

    public static final int fitCenter = 2131231151;

    public static final int fitXY = 2131231154;

    public static final int fixed = 2131231155;

    public static final int fl_guide = 2131231164;

    public static final int forever = 2131231173;

    public static final int fragment_container_view_tag = 2131231175;

    public static final int gesture_container = 2131231176;

    public static final int ghost_view = 2131231177;

    public static final int gl_end = 2131231178;

    public static final int gl_start = 2131231179;

    public static final int glide_custom_view_target_tag = 2131231180;

    public static final int gone = 2131231181;

    public static final int googleMaterial2 = 2131231182;

    public static final int google_wallet_classic = 2131231183;

    public static final int google_wallet_grayscale = 2131231184;

    public static final int google_wallet_monochrome = 2131231185;

    public static final int grayscale = 2131231186;

    public static final int group_divider = 2131231187;

    /**
     * guide_down_gesture is 2131231190 and guide_up_gesture is 2131231192, leaving 2131231191
     * unnamed between them.
     */
    public static final int guide_down_gesture = 2131231190;

    public static final int guide_up_gesture = 2131231192;

    public static final int holo_dark = 2131231195;

    public static final int holo_light = 2131231196;

    public static final int home = 2131231197;

    public static final int homeAsUp = 2131231198;

    public static final int hybrid = 2131231199;

    public static final int icon = 2131231200;

    public static final int icon_group = 2131231201;

    public static final int icon_only = 2131231202;

    public static final int ifRoom = 2131231203;

    public static final int image = 2131231204;

    public static final int info = 2131231208;

    public static final int inline = 2131231209;

    public static final int invisible = 2131231210;

    public static final int italic = 2131231211;

    public static final int item_touch_helper_previous_elevation = 2131231212;

    /**
     * iv_back (2131231224) opens the iv_ names. Unlike the runs above, they are spread out with
     * gaps: the next one, iv_clear_account, is 2131231233.
     */
    public static final int iv_back = 2131231224;

    public static final int iv_clear_account = 2131231233;

    public static final int iv_dialog_close = 2131231243;

    public static final int iv_global_close = 2131231261;

    /**
     * The three iv_jsbridge_activity_ names are consecutive, 2131231266 to 2131231268, while the
     * tv_jsbridge_activity_ pair further down holds 2131231971 and 2131231972.
     */
    public static final int iv_jsbridge_activity_back = 2131231266;

    public static final int iv_jsbridge_activity_cancel = 2131231267;

    public static final int iv_jsbridge_activity_right = 2131231268;

    public static final int iv_left = 2131231270;

    public static final int iv_loading = 2131231274;

    public static final int iv_login_with_apple = 2131231275;

    public static final int iv_login_with_facebook = 2131231276;

    public static final int iv_login_with_phone = 2131231277;

    public static final int iv_login_with_wx = 2131231278;

    public static final int iv_right = 2131231301;

    public static final int iv_show_confirm_password = 2131231316;

    public static final int iv_show_password = 2131231317;

    public static final int iv_toast_icon = 2131231333;

    public static final int iv_twinkle_ball = 2131231336;

    public static final int js_webview_bwv_content = 2131231344;

    public static final int labeled = 2131231346;

    public static final int large = 2131231349;

    public static final int largeLabel = 2131231350;

    public static final int layContent = 2131231357;

    public static final int layTitleAnchor = 2131231365;

    public static final int left = 2131231374;

    public static final int light = 2131231383;

    public static final int line1 = 2131231384;

    public static final int line3 = 2131231385;

    public static final int listMode = 2131231386;

    public static final int list_item = 2131231387;

    public static final int ll_third_login_way = 2131231421;

    public static final int ll_toast_container = 2131231423;

    public static final int ll_top = 2131231424;

    public static final int login_with_left_line = 2131231435;

    public static final int login_with_right_line = 2131231436;

    public static final int logo_only = 2131231437;

    public static final int lunar_day = 2131231438;

    public static final int masked = 2131231446;

    public static final int match_parent = 2131231447;

    public static final int material = 2131231448;

    public static final int media_actions = 2131231450;

    public static final int message = 2131231452;

    public static final int middle = 2131231454;

    public static final int mini = 2131231455;

    public static final int monochrome = 2131231456;

    public static final int mtrl_child_content_container = 2131231458;

    public static final int mtrl_internal_children_alpha_tag = 2131231459;

    public static final int multi = 2131231460;

    public static final int multiply = 2131231468;

    public static final int mz_banner_item_tag = 2131231470;

    public static final int mzbanner_vp = 2131231471;

    public static final int navigation_header_container = 2131231497;

    public static final int negativeButton = 2131231498;

    public static final int never = 2131231499;

    public static final int never_display = 2131231500;

    public static final int none = 2131231515;

    public static final int normal = 2131231516;

    /**
     * The notification_ names are not contiguous: 2131231517 is followed by 2131231519 and
     * 2131231520, so 2131231518 has no name here.
     */
    public static final int notification_background = 2131231517;

    public static final int notification_main_column = 2131231519;

    public static final int notification_main_column_container = 2131231520;

    public static final int number = 2131231522;

    public static final int off = 2131231524;

    public static final int on = 2131231525;

    public static final int open_graph = 2131231529;

    public static final int outline = 2131231530;

    public static final int packed = 2131231531;

    public static final int page = 2131231532;

    public static final int parallax = 2131231535;

    public static final int parent = 2131231536;

    public static final int parentPanel = 2131231537;

    public static final int parent_matrix = 2131231538;

    public static final int password = 2131231539;

    public static final int pb_loading = 2131231541;

    public static final int percent = 2131231543;

    public static final int pin = 2131231544;

    /**
     * The five pns_ names take the consecutive values 2131231554 to 2131231558.
     */
    public static final int pns_nav_return = 2131231554;

    public static final int pns_nav_title = 2131231555;

    public static final int pns_optional_layer_container = 2131231556;

    public static final int pns_protocol_checkbox = 2131231557;

    public static final int pns_protocol_textview = 2131231558;

    public static final int positiveButton = 2131231560;

    public static final int privacy_check = 2131231561;

    public static final int production = 2131231562;

    public static final int progress_bar = 2131231566;

    public static final int progress_circular = 2131231567;

    public static final int progress_horizontal = 2131231568;

    public static final int radio = 2131231583;

    public static final int rcl_root = 2131231590;

    public static final int right = 2131231600;

    public static final int right_icon = 2131231608;

    public static final int right_side = 2131231609;

    public static final int rl_top_bar = 2131231634;

    public static final int sandbox = 2131231663;

    public static final int satellite = 2131231664;

    public static final int save_image_matrix = 2131231666;

    public static final int save_non_transition_alpha = 2131231667;

    public static final int save_scale_type = 2131231668;

    public static final int screen = 2131231671;

    public static final int scrollIndicatorDown = 2131231673;

    public static final int scrollIndicatorUp = 2131231674;

    public static final int scrollView = 2131231675;

    public static final int scrollable = 2131231677;

    /**
     * The ten search_ names from search_badge to search_voice_btn fill 2131231681 to 2131231690
     * without a gap.
     */
    public static final int search_badge = 2131231681;

    public static final int search_bar = 2131231682;

    public static final int search_button = 2131231683;

    public static final int search_close_btn = 2131231684;

    public static final int search_edit_frame = 2131231685;

    public static final int search_go_btn = 2131231686;

    public static final int search_mag_icon = 2131231687;

    public static final int search_plate = 2131231688;

    public static final int search_src_text = 2131231689;

    public static final int search_voice_btn = 2131231690;

    public static final int select_dialog_listview = 2131231691;

    public static final int selected = 2131231693;

    public static final int selectionDetails = 2131231694;

    public static final int shortcut = 2131231713;

    public static final int showCustom = 2131231714;

    public static final int showHome = 2131231715;

    public static final int showTitle = 2131231716;

    public static final int single = 2131231717;

    public static final int slide = 2131231721;

    public static final int small = 2131231722;

    public static final int smallLabel = 2131231723;

    public static final int snackbar_action = 2131231725;

    public static final int snackbar_text = 2131231726;

    public static final int solar_day = 2131231729;

    public static final int spacer = 2131231731;

    public static final int special_effects_controller_view_tag = 2131231732;

    public static final int splashscreen_icon_view = 2131231739;

    public static final int split_action_bar = 2131231740;

    public static final int spread = 2131231741;

    /**
     * spread_inside comes right after spread, 2131231741 then 2131231742, because a name that is a
     * prefix of another sorts first.
     */
    public static final int spread_inside = 2131231742;

    public static final int src_atop = 2131231743;

    public static final int src_in = 2131231744;

    public static final int src_over = 2131231745;

    public static final int standard = 2131231753;

    public static final int start = 2131231754;

    public static final int status_bar_latest_event_content = 2131231756;

    public static final int stretch = 2131231757;

    public static final int strict_sandbox = 2131231758;

    public static final int submenuarrow = 2131231759;

    public static final int submit_area = 2131231760;

    public static final int tabMode = 2131231762;

    /**
     * The tag_ names are mostly consecutive from 2131231765. tag_key_data (2131231769) is followed
     * by tag_key_position at 2131231772, though, leaving two numbers unnamed between them.
     */
    public static final int tag_accessibility_actions = 2131231765;

    public static final int tag_accessibility_clickable_spans = 2131231766;

    public static final int tag_accessibility_heading = 2131231767;

    public static final int tag_accessibility_pane_title = 2131231768;

    public static final int tag_key_data = 2131231769;

    public static final int tag_key_position = 2131231772;

    public static final int tag_screen_reader_focusable = 2131231773;

    public static final int tag_transition_group = 2131231774;

    public static final int tag_unhandled_key_event_manager = 2131231775;

    public static final int tag_unhandled_key_listeners = 2131231776;

    public static final int terrain = 2131231780;

    public static final int test = 2131231781;

    public static final int text = 2131231782;

    /**
     * text2 (2131231783) comes before textSpacerNoButtons (2131231784) because the digit '2' (50)
     * is lower than 'S' (83). The textSpacer names come before text_input_password_toggle
     * (2131231789) because 'S' is lower than '_' (95).
     */
    public static final int text2 = 2131231783;

    public static final int textSpacerNoButtons = 2131231784;

    public static final int textSpacerNoTitle = 2131231785;

    public static final int text_input_password_toggle = 2131231789;

    /**
     * textinput_counter (2131231790) follows text_input_password_toggle because '_' (95) is lower
     * than 'i' (105). The two spellings are different constants.
     */
    public static final int textinput_counter = 2131231790;

    public static final int textinput_error = 2131231791;

    public static final int textinput_helper_text = 2131231792;

    public static final int time = 2131231797;

    public static final int title = 2131231803;

    public static final int titleDividerNoCustom = 2131231804;

    public static final int title_template = 2131231805;

    public static final int top = 2131231808;

    public static final int topPanel = 2131231809;

    public static final int touch_outside = 2131231812;

    /**
     * The five transition_ names run from 2131231813 to 2131231817 without gaps.
     */
    public static final int transition_current_scene = 2131231813;

    public static final int transition_layout_save = 2131231814;

    public static final int transition_position = 2131231815;

    public static final int transition_scene_layoutid_cache = 2131231816;

    public static final int transition_transform = 2131231817;

    /**
     * tv_ap_connect is 2131231888, which is 71 above transition_transform at 2131231817, so the
     * numbers between are not named in this class.
     */
    public static final int tv_ap_connect = 2131231888;

    public static final int tv_binding_tips = 2131231892;

    public static final int tv_click_to_authenticate = 2131231904;

    public static final int tv_confirm_email = 2131231911;

    public static final int tv_confirm_email_tip = 2131231912;

    public static final int tv_country = 2131231918;

    public static final int tv_create_account = 2131231920;

    public static final int tv_dont_receive_email = 2131231930;

    public static final int tv_email_address = 2131231937;

    public static final int tv_enter_tips = 2131231939;

    /**
     * The three tv_fingerprint_ names are consecutive, 2131231946 to 2131231948.
     */
    public static final int tv_fingerprint_account = 2131231946;

    public static final int tv_fingerprint_content = 2131231947;

    public static final int tv_fingerprint_login_with_password = 2131231948;

    public static final int tv_forget_password = 2131231957;

    public static final int tv_forget_password_check_email_tip = 2131231958;

    public static final int tv_forget_password_check_email_title = 2131231959;

    public static final int tv_get_captcha = 2131231961;

    public static final int tv_guide_down_tip = 2131231964;

    public static final int tv_guide_up_tip = 2131231966;

    public static final int tv_jsbridge_activity_right = 2131231971;

    public static final int tv_jsbridge_activity_title = 2131231972;

    public static final int tv_label = 2131231973;

    public static final int tv_live_mode_text = 2131231977;

    public static final int tv_login_way = 2131231979;

    public static final int tv_login_with = 2131231980;

    public static final int tv_receive_email = 2131231999;

    /**
     * tv_register and the six longer tv_register_ names hold seven consecutive values, 2131232001
     * to 2131232007, with the bare name first.
     */
    public static final int tv_register = 2131232001;

    public static final int tv_register_by_another_way = 2131232002;

    public static final int tv_register_input_account = 2131232003;

    public static final int tv_register_input_password_tip = 2131232004;

    public static final int tv_register_input_password_title = 2131232005;

    public static final int tv_register_input_verification_code_title = 2131232006;

    public static final int tv_register_tips = 2131232007;

    public static final int tv_text = 2131232026;

    public static final int tv_toast = 2131232035;

    public static final int tv_toast_msg = 2131232036;

    public static final int tv_welcome = 2131232041;

    public static final int unchecked = 2131232062;

    public static final int uniform = 2131232063;

    public static final int unknown = 2131232064;

    public static final int unlabeled = 2131232065;

    public static final int up = 2131232066;

    public static final int useLogo = 2131232067;

    public static final int v_account_divider = 2131232069;

    /**
     * v_divider1 to v_divider5 hold 2131232071 to 2131232075, one apart. Their order matches the
     * digits because each suffix is a single digit.
     */
    public static final int v_divider1 = 2131232071;

    public static final int v_divider2 = 2131232072;

    public static final int v_divider3 = 2131232073;

    public static final int v_divider4 = 2131232074;

    public static final int v_divider5 = 2131232075;

    public static final int v_password_divider = 2131232085;

    public static final int view_offset_helper = 2131232095;

    /**
     * The three view_tree_ names run from 2131232096 to 2131232098.
     */
    public static final int view_tree_lifecycle_owner = 2131232096;

    public static final int view_tree_saved_state_registry_owner = 2131232097;

    public static final int view_tree_view_model_store_owner = 2131232098;

    public static final int visible = 2131232101;

    public static final int visible_removing_fragment_view_tag = 2131232102;

    public static final int wide = 2131232111;

    public static final int withText = 2131232112;

    public static final int wrap = 2131232113;

    public static final int wrap_content = 2131232114;

    public static final int wv = 2131232115;

    /**
     * The zxing_ names close the class as one unbroken run of thirteen values, 2131232116 to
     * 2131232128. Names that share a stem, such as zxing_decode, zxing_decode_failed and
     * zxing_decode_succeeded, follow the same prefix-first order.
     */
    public static final int zxing_back_button = 2131232116;

    public static final int zxing_barcode_scanner = 2131232117;

    public static final int zxing_barcode_surface = 2131232118;

    public static final int zxing_camera_closed = 2131232119;

    public static final int zxing_camera_error = 2131232120;

    public static final int zxing_decode = 2131232121;

    public static final int zxing_decode_failed = 2131232122;

    public static final int zxing_decode_succeeded = 2131232123;

    public static final int zxing_possible_result_points = 2131232124;

    public static final int zxing_preview_failed = 2131232125;

    public static final int zxing_prewiew_size_ready = 2131232126;

    public static final int zxing_status_view = 2131232127;

    /**
     * zxing_viewfinder_view holds the largest value, 2131232128, so the names span 1402 numbers
     * above DOWN. Every value is positive and below Integer.MAX_VALUE (2147483647).
     */
    public static final int zxing_viewfinder_view = 2131232128;
}
