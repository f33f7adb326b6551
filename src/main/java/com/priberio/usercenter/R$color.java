/*
 * Maps each colour name to a fixed int identifier, so other code can name a colour by a constant
 * instead of a raw number. The class holds only static final int fields with literal values and a
 * private constructor, so there is no mutable state, no instance and no order of calls to keep.
 * Its 532 values rise strictly from 2131034112 to 2131034701 in the order the names appear. The
 * names are sorted by character code, and no two fields share a value. Many names come in a plain
 * and a _dark form, which are separate constants with values of their own.
 */
package com.priberio.usercenter;

/**
 * Being final with only a private constructor, the class cannot be subclassed or instantiated from
 * outside, so every member is reached statically, as in R$color.white. Each field is a
 * compile-time constant, so the Java compiler copies its literal into every class that reads it.
 * After a value changes here, each such class must be recompiled, or it keeps the old number.
 * Because they are constants, the fields can also serve as case labels in a switch, and two labels
 * naming different fields never clash because no two values are equal.
 */
public final class R$color {
    /**
     * Holds the lowest value in the class, and each later field holds a larger number. The name
     * starts with a capital letter, and capitals have lower character codes than lowercase
     * letters, which is why this entry comes before every abc_ name. The number is an identifier,
     * not a colour: none of its digits is built from the characters in the name, so renaming the
     * field leaves its value untouched.
     */
    public static final int ColorF3ECE4 = 2131034112;
    public static final int ColorFCF5FA = 2131034113;
    /**
     * Names that share a prefix sit together only because of the sort, not because of any grouping
     * in the code. Within this run the values rise by one per line, from 2131034114 here to
     * 2131034137 at abc_tint_switch_track, and the next prefix simply carries on the count.
     */
    public static final int abc_background_cache_hint_selector_material_dark = 2131034114;
    public static final int abc_background_cache_hint_selector_material_light = 2131034115;
    public static final int abc_btn_colored_borderless_text_material = 2131034116;
    public static final int abc_btn_colored_text_material = 2131034117;
    public static final int abc_color_highlight_material = 2131034118;
    public static final int abc_hint_foreground_material_dark = 2131034119;
    public static final int abc_hint_foreground_material_light = 2131034120;
    public static final int abc_input_method_navigation_guard = 2131034121;
    public static final int abc_primary_text_disable_only_material_dark = 2131034122;
    public static final int abc_primary_text_disable_only_material_light = 2131034123;
    public static final int abc_primary_text_material_dark = 2131034124;
    public static final int abc_primary_text_material_light = 2131034125;
    public static final int abc_search_url_text = 2131034126;
    public static final int abc_search_url_text_normal = 2131034127;
    public static final int abc_search_url_text_pressed = 2131034128;
    public static final int abc_search_url_text_selected = 2131034129;
    public static final int abc_secondary_text_material_dark = 2131034130;
    public static final int abc_secondary_text_material_light = 2131034131;
    public static final int abc_tint_btn_checkable = 2131034132;
    public static final int abc_tint_default = 2131034133;
    public static final int abc_tint_edittext = 2131034134;
    public static final int abc_tint_seek_thumb = 2131034135;
    public static final int abc_tint_spinner = 2131034136;
    public static final int abc_tint_switch_track = 2131034137;
    public static final int accent_material_dark = 2131034138;
    public static final int accent_material_light = 2131034139;
    /**
     * The values do not form one unbroken sequence. accent_material_light holds 2131034139, but
     * this field holds 2131034142, and no field in this class holds 2131034140 or 2131034141. Code
     * must never reach a neighbouring colour by adding to or subtracting from an identifier:
     * accent_material_light + 1 names no field here. Refer to each colour by its own constant.
     */
    public static final int androidx_core_ripple_material_light = 2131034142;
    public static final int androidx_core_secondary_text_default_material_light = 2131034143;
    public static final int background_floating_material_dark = 2131034144;
    public static final int background_floating_material_light = 2131034145;
    public static final int background_material_dark = 2131034146;
    public static final int background_material_light = 2131034147;
    /**
     * black (2131034148) and clr_black (2131034177) are separate constants, and nothing in this
     * class links them. A test such as id == R$color.black is false when id holds
     * R$color.clr_black. The same holds for white and clr_white.
     */
    public static final int black = 2131034148;
    public static final int black_20p = 2131034149;
    public static final int black_2e = 2131034150;
    public static final int black_30p = 2131034151;
    public static final int black_50p = 2131034152;
    public static final int black_60p = 2131034153;
    public static final int black_75p = 2131034154;
    public static final int black_85p = 2131034155;
    public static final int black_90p = 2131034156;
    public static final int black_cover = 2131034157;
    public static final int bottom_buttons_bg = 2131034158;
    public static final int bright_foreground_disabled_material_dark = 2131034159;
    public static final int bright_foreground_disabled_material_light = 2131034160;
    public static final int bright_foreground_inverse_material_dark = 2131034161;
    public static final int bright_foreground_inverse_material_light = 2131034162;
    public static final int bright_foreground_material_dark = 2131034163;
    public static final int bright_foreground_material_light = 2131034164;
    public static final int browser_actions_bg_grey = 2131034165;
    public static final int browser_actions_divider_color = 2131034166;
    public static final int browser_actions_text_color = 2131034167;
    public static final int browser_actions_title_color = 2131034168;
    public static final int btn_comfirm_cancel_account_text = 2131034169;
    public static final int button_material_dark = 2131034170;
    public static final int button_material_light = 2131034171;
    /**
     * This is a second break. button_material_light holds 2131034171 and this field holds
     * 2131034173, so 2131034172 belongs to no field in this class. Counting every number from
     * 2131034112 to 2131034701 gives 590 values for 532 fields. The 58 left over are 2131034140,
     * 2131034141, 2131034172 and 2131034620 through 2131034674, so there are exactly three breaks.
     */
    public static final int cardview_dark_background = 2131034173;
    public static final int cardview_light_background = 2131034174;
    public static final int cardview_shadow_end_color = 2131034175;
    public static final int cardview_shadow_start_color = 2131034176;
    /**
     * The clr_ run takes thirteen consecutive values, 2131034177 through 2131034189. Adding an
     * entry with this prefix would, under the same sort, shift the numbers of every later name. So
     * no code should store these integers anywhere that outlives a rebuild, such as saved
     * settings.
     */
    public static final int clr_black = 2131034177;
    public static final int clr_blue_1 = 2131034178;
    public static final int clr_camera_item_bg = 2131034179;
    public static final int clr_camera_item_name_color = 2131034180;
    public static final int clr_camera_item_thumbnail_bg = 2131034181;
    public static final int clr_camera_setting_item_normal = 2131034182;
    public static final int clr_camera_setting_item_press = 2131034183;
    public static final int clr_camera_setting_subtitle = 2131034184;
    public static final int clr_camera_setting_title = 2131034185;
    public static final int clr_dvr_item_bg = 2131034186;
    public static final int clr_grey_6 = 2131034187;
    public static final int clr_press = 2131034188;
    public static final int clr_white = 2131034189;
    /**
     * The names in this run end in digit-and-letter suffixes, but each stored int comes from the
     * running count alone. color008FEB is 2131034190 and color0E0E0E is 2131034191, one apart
     * whatever the suffixes say, so comparing or sorting these constants says nothing about the
     * suffixes.
     */
    public static final int color008FEB = 2131034190;
    public static final int color0E0E0E = 2131034191;
    /**
     * These two fields differ only in letter case, and Java treats them as distinct names.
     * color0F0F0F holds 2131034192 and color0f0f0f holds 2131034193. The upper-case form comes
     * first because 'F' (70) has a lower code than 'f' (102). Choosing the wrong one still
     * compiles, so the case of each letter matters when referencing them.
     */
    public static final int color0F0F0F = 2131034192;
    public static final int color0f0f0f = 2131034193;
    public static final int color10FF8535 = 2131034194;
    public static final int color111111 = 2131034195;
    public static final int color14FFFFFF = 2131034196;
    public static final int color17AA1C = 2131034197;
    public static final int color191919 = 2131034198;
    public static final int color1A1A1A = 2131034199;
    public static final int color1C0B3A = 2131034200;
    public static final int color1F1F1F = 2131034201;
    public static final int color281744 = 2131034202;
    public static final int color2B2B2B = 2131034203;
    /**
     * color333333 (2131034204) and color_333333 (2131034308) are separate fields despite their
     * similar names. The same goes for color666666 and color_666666, color999999 and color_999999,
     * colorE5E5E5 and color_E5E5E5, and colorF4F4F4 and color_F4F4F4. The underscore forms sort
     * after all colorX names because '_' (95) has a higher code than any digit or capital letter.
     */
    public static final int color333333 = 2131034204;
    public static final int color38197A = 2131034205;
    public static final int color3C3C3C = 2131034206;
    public static final int color3D3D3D = 2131034207;
    public static final int color3F3F3F = 2131034208;
    public static final int color40B4B4B4 = 2131034209;
    public static final int color444444 = 2131034210;
    public static final int color4990E2 = 2131034211;
    public static final int color4A4A4A = 2131034212;
    public static final int color4F4F4F = 2131034213;
    public static final int color50000000 = 2131034214;
    public static final int color515151 = 2131034215;
    public static final int color5378AB = 2131034216;
    public static final int color55000000 = 2131034217;
    public static final int color576F6F6F = 2131034218;
    public static final int color577699 = 2131034219;
    public static final int color5A5A5A = 2131034220;
    public static final int color5B5B5B = 2131034221;
    public static final int color66000000 = 2131034222;
    public static final int color666666 = 2131034223;
    public static final int color6d6d6d = 2131034224;
    public static final int color727272 = 2131034225;
    public static final int color73FF6602 = 2131034226;
    public static final int color787878 = 2131034227;
    public static final int color7C7B7B = 2131034228;
    public static final int color7F4A90E2 = 2131034229;
    public static final int color7F7F7F = 2131034230;
    public static final int color80000000 = 2131034231;
    public static final int color808080 = 2131034232;
    public static final int color818181 = 2131034233;
    public static final int color838383 = 2131034234;
    public static final int color848484 = 2131034235;
    public static final int color89A4C9 = 2131034236;
    public static final int color8C8C8C = 2131034237;
    public static final int color8DBEC4 = 2131034238;
    public static final int color8F8F8F = 2131034239;
    public static final int color959595 = 2131034240;
    public static final int color959FA6 = 2131034241;
    public static final int color969696 = 2131034242;
    public static final int color979797 = 2131034243;
    public static final int color99000000 = 2131034244;
    public static final int color999999 = 2131034245;
    public static final int color9EA8EA = 2131034246;
    public static final int colorA4A4A4 = 2131034247;
    public static final int colorABABAB = 2131034248;
    /**
     * colorAccent (2131034249) and colorAccent_dark (2131034250) happen to be adjacent, but as the
     * colorPrimary entries below show, that adjacency is a result of the sort and not a rule.
     */
    public static final int colorAccent = 2131034249;
    public static final int colorAccent_dark = 2131034250;
    public static final int colorB0B0B0 = 2131034251;
    public static final int colorB9B9B9 = 2131034252;
    public static final int colorC3C3C3 = 2131034253;
    public static final int colorCC9900 = 2131034254;
    public static final int colorCCCCCC = 2131034255;
    public static final int colorCDCDCD = 2131034256;
    public static final int colorCECECE = 2131034257;
    public static final int colorD0D0D0 = 2131034258;
    public static final int colorD4D4D4 = 2131034259;
    public static final int colorD8D8D8 = 2131034260;
    public static final int colorD9D9D9 = 2131034261;
    public static final int colorDCDCDC = 2131034262;
    public static final int colorDDA66F = 2131034263;
    public static final int colorDDDDDD = 2131034264;
    public static final int colorE1E1E1 = 2131034265;
    public static final int colorE3E3EC = 2131034266;
    public static final int colorE5E5E5 = 2131034267;
    public static final int colorE9E9E9 = 2131034268;
    public static final int colorECB408 = 2131034269;
    public static final int colorEDEDEE = 2131034270;
    public static final int colorEECC76 = 2131034271;
    public static final int colorEF0000 = 2131034272;
    public static final int colorEF5F00 = 2131034273;
    public static final int colorF0F0F0 = 2131034274;
    public static final int colorF3F3F3 = 2131034275;
    public static final int colorF3F3F5 = 2131034276;
    public static final int colorF4F4F4 = 2131034277;
    public static final int colorF66100 = 2131034278;
    public static final int colorF6F5F4 = 2131034279;
    public static final int colorF6F6F6 = 2131034280;
    public static final int colorF7F4EA = 2131034281;
    public static final int colorF7F7F7 = 2131034282;
    public static final int colorF8F8F8 = 2131034283;
    public static final int colorFAFAFA = 2131034284;
    public static final int colorFEDAE4 = 2131034285;
    public static final int colorFEFBFB = 2131034286;
    public static final int colorFF1010 = 2131034287;
    public static final int colorFF1313 = 2131034288;
    public static final int colorFF3B30 = 2131034289;
    public static final int colorFF444444 = 2131034290;
    public static final int colorFF4F4F = 2131034291;
    public static final int colorFF5252 = 2131034292;
    public static final int colorFF552E = 2131034293;
    public static final int colorFF6602 = 2131034294;
    public static final int colorFF8535 = 2131034295;
    public static final int colorFF8E44 = 2131034296;
    public static final int colorFFA467 = 2131034297;
    public static final int colorFFAD44 = 2131034298;
    public static final int colorFFB63F = 2131034299;
    public static final int colorFFD571 = 2131034300;
    public static final int colorFFE5B5 = 2131034301;
    public static final int colorFFE89C = 2131034302;
    /**
     * colorPrimary, colorPrimaryDark, colorPrimaryDark_dark and colorPrimary_dark hold 2131034303
     * to 2131034306 in that order. A _dark field is therefore not always the one right after its
     * plain form: colorPrimary_dark is three past colorPrimary, because 'D' (68) sorts before '_'
     * (95). Look up a dark variant by its own name, never by adding 1.
     */
    public static final int colorPrimary = 2131034303;
    public static final int colorPrimaryDark = 2131034304;
    public static final int colorPrimaryDark_dark = 2131034305;
    public static final int colorPrimary_dark = 2131034306;
    public static final int color_001d2127 = 2131034307;
    public static final int color_333333 = 2131034308;
    /**
     * The suffixes mix letter cases. color_4D999999, color_4DA3A3A3 and color_4Dffffff hold
     * 2131034309, 2131034310 and 2131034311, because '9' sorts before 'A' and 'A' before 'f'.
     */
    public static final int color_4D999999 = 2131034309;
    public static final int color_4DA3A3A3 = 2131034310;
    public static final int color_4Dffffff = 2131034311;
    public static final int color_666666 = 2131034312;
    public static final int color_999999 = 2131034313;
    public static final int color_E5E5E5 = 2131034314;
    public static final int color_F4F4F4 = 2131034315;
    /**
     * From here to the color_player_ entries, most names come as a plain and a _dark pair with
     * adjacent values, for example color_cancel_account_resend at 2131034316 and
     * color_cancel_account_resend_dark at 2131034317. The pairing exists only in the names: no
     * code in this class chooses between the two forms.
     */
    public static final int color_cancel_account_resend = 2131034316;
    public static final int color_cancel_account_resend_dark = 2131034317;
    public static final int color_collection_tab = 2131034318;
    public static final int color_collection_tab_dark = 2131034319;
    public static final int color_common_base_black = 2131034320;
    public static final int color_common_base_black_dark = 2131034321;
    public static final int color_common_base_custom = 2131034322;
    public static final int color_common_base_custom_dark = 2131034323;
    public static final int color_common_base_gray = 2131034324;
    public static final int color_common_base_gray_dark = 2131034325;
    public static final int color_common_base_lightblack = 2131034326;
    public static final int color_common_base_lightblack_dark = 2131034327;
    public static final int color_common_base_white = 2131034328;
    public static final int color_common_base_white_dark = 2131034329;
    public static final int color_common_base_yellow = 2131034330;
    public static final int color_common_base_yellow_dark = 2131034331;
    /**
     * These eight globalhollow fields hold the consecutive values 2131034332 through 2131034339.
     * The sort puts disabled before normal and frame before text, and puts each _dark form right
     * after its plain form, because the two names are identical up to that suffix.
     */
    public static final int color_common_btn_globalhollow_frame_disabled = 2131034332;
    public static final int color_common_btn_globalhollow_frame_disabled_dark = 2131034333;
    public static final int color_common_btn_globalhollow_frame_normal = 2131034334;
    public static final int color_common_btn_globalhollow_frame_normal_dark = 2131034335;
    public static final int color_common_btn_globalhollow_text_disabled = 2131034336;
    public static final int color_common_btn_globalhollow_text_disabled_dark = 2131034337;
    public static final int color_common_btn_globalhollow_text_normal = 2131034338;
    public static final int color_common_btn_globalhollow_text_normal_dark = 2131034339;
    public static final int color_common_btn_globalsolid_bg_disabled = 2131034340;
    public static final int color_common_btn_globalsolid_bg_disabled_dark = 2131034341;
    public static final int color_common_btn_globalsolid_bg_normal = 2131034342;
    public static final int color_common_btn_globalsolid_bg_normal_dark = 2131034343;
    public static final int color_common_btn_globalsolid_text_disabled = 2131034344;
    public static final int color_common_btn_globalsolid_text_disabled_dark = 2131034345;
    public static final int color_common_btn_globalsolid_text_normal = 2131034346;
    public static final int color_common_btn_globalsolid_text_normal_dark = 2131034347;
    public static final int color_common_calendar_date_text_disabled = 2131034348;
    public static final int color_common_calendar_date_text_disabled_dark = 2131034349;
    public static final int color_common_calendar_date_text_normal = 2131034350;
    public static final int color_common_calendar_date_text_normal_dark = 2131034351;
    public static final int color_common_dialog_cicle_frame = 2131034352;
    public static final int color_common_dialog_cicle_frame_dark = 2131034353;
    public static final int color_common_edit_global_bg_disabled = 2131034354;
    public static final int color_common_edit_global_bg_disabled_dark = 2131034355;
    public static final int color_common_edit_global_bg_normal = 2131034356;
    public static final int color_common_edit_global_bg_normal_dark = 2131034357;
    public static final int color_common_edit_global_cursor_bg = 2131034358;
    public static final int color_common_edit_global_cursor_bg_dark = 2131034359;
    public static final int color_common_edit_global_frame_bg = 2131034360;
    public static final int color_common_edit_global_frame_bg_dark = 2131034361;
    public static final int color_common_edit_global_text_hint = 2131034362;
    public static final int color_common_edit_global_text_hint_dark = 2131034363;
    public static final int color_common_edit_global_text_normal = 2131034364;
    public static final int color_common_edit_global_text_normal_dark = 2131034365;
    public static final int color_common_label_baritem_bg = 2131034366;
    public static final int color_common_label_baritem_bg_dark = 2131034367;
    public static final int color_common_label_primary_text = 2131034368;
    public static final int color_common_label_primary_text_dark = 2131034369;
    public static final int color_common_label_secondary_text = 2131034370;
    public static final int color_common_label_secondary_text_dark = 2131034371;
    public static final int color_common_label_text_disabled = 2131034372;
    public static final int color_common_label_text_disabled_dark = 2131034373;
    public static final int color_common_label_text_selected = 2131034374;
    public static final int color_common_label_text_selected_dark = 2131034375;
    public static final int color_common_line_divider_bg = 2131034376;
    public static final int color_common_line_divider_bg_dark = 2131034377;
    public static final int color_common_view_mask_bg = 2131034378;
    public static final int color_common_view_mask_bg_dark = 2131034379;
    public static final int color_common_view_masktip_bg = 2131034380;
    public static final int color_common_view_masktip_bg_dark = 2131034381;
    public static final int color_common_view_popview_bg = 2131034382;
    public static final int color_common_view_popview_bg_dark = 2131034383;
    public static final int color_common_view_primary_bg = 2131034384;
    public static final int color_common_view_primary_bg_dark = 2131034385;
    public static final int color_common_view_secondary_bg = 2131034386;
    public static final int color_common_view_secondary_bg_dark = 2131034387;
    public static final int color_common_view_third_bg = 2131034388;
    public static final int color_common_view_third_bg_dark = 2131034389;
    /**
     * Unlike its neighbours, this name has no _dark counterpart in this class. Code that forms a
     * dark name by appending _dark cannot count on one existing. Because fields are referenced by
     * name at compile time, a reference to color_confirm_text_color_dark would fail to compile
     * rather than fall back to anything.
     */
    public static final int color_confirm_text_color = 2131034390;
    public static final int color_device_view_card_bg = 2131034391;
    public static final int color_device_view_card_bg_dark = 2131034392;
    public static final int color_dfdfdf = 2131034393;
    public static final int color_discover_label_appearedtip_text = 2131034394;
    public static final int color_discover_label_appearedtip_text_dark = 2131034395;
    public static final int color_discover_label_tag_text = 2131034396;
    public static final int color_discover_label_tag_text_dark = 2131034397;
    public static final int color_discover_view_mask_bg = 2131034398;
    public static final int color_discover_view_mask_bg_dark = 2131034399;
    public static final int color_flow_tab_selector = 2131034400;
    public static final int color_live_video_quality_selector = 2131034401;
    public static final int color_login_edit_account_bg = 2131034402;
    public static final int color_login_edit_account_bg_dark = 2131034403;
    public static final int color_login_edit_account_hint = 2131034404;
    public static final int color_login_edit_account_hint_dark = 2131034405;
    public static final int color_login_edit_account_normal = 2131034406;
    public static final int color_login_edit_account_normal_dark = 2131034407;
    public static final int color_login_label_cancelaccountresend_text_disabled = 2131034408;
    public static final int color_login_label_cancelaccountresend_text_disabled_dark = 2131034409;
    public static final int color_login_label_cancelaccounttip_text = 2131034410;
    public static final int color_login_label_cancelaccounttip_text_dark = 2131034411;
    public static final int color_login_label_mark_text_light = 2131034412;
    public static final int color_login_label_mark_text_light_dark = 2131034413;
    /**
     * This field (2131034414) also stands alone. The next value, 2131034415, already belongs to
     * color_login_label_white_text, so the pairing seen around it does not hold here.
     */
    public static final int color_login_label_secondary_text = 2131034414;
    public static final int color_login_label_white_text = 2131034415;
    public static final int color_login_label_white_text_dark = 2131034416;
    public static final int color_login_line_accountdivider_bg = 2131034417;
    public static final int color_login_line_accountdivider_bg_dark = 2131034418;
    public static final int color_login_line_countrydivider_bg = 2131034419;
    public static final int color_login_line_countrydivider_bg_dark = 2131034420;
    public static final int color_login_line_countrylistdivider_bg = 2131034421;
    public static final int color_login_line_countrylistdivider_bg_dark = 2131034422;
    public static final int color_me_label_album_text = 2131034423;
    public static final int color_me_label_album_text_dark = 2131034424;
    public static final int color_me_view_cloudstrorage_bg = 2131034425;
    public static final int color_me_view_cloudstrorage_bg_dark = 2131034426;
    public static final int color_media_label_screen_text = 2131034427;
    public static final int color_media_label_screen_text_dark = 2131034428;
    public static final int color_player_label_bartitle_text = 2131034429;
    public static final int color_player_label_bartitle_text_dark = 2131034430;
    public static final int color_player_label_celltime_text = 2131034431;
    public static final int color_player_label_celltime_text_dark = 2131034432;
    public static final int color_player_line_primarydivider_bg = 2131034433;
    public static final int color_player_line_primarydivider_bg_dark = 2131034434;
    public static final int color_player_view_cell_bg = 2131034435;
    public static final int color_player_view_cell_bg_dark = 2131034436;
    public static final int color_player_view_lane_bg = 2131034437;
    public static final int color_player_view_lane_bg_dark = 2131034438;
    public static final int color_player_view_primary_bg = 2131034439;
    public static final int color_player_view_primary_bg_dark = 2131034440;
    public static final int color_player_view_secondary_bg = 2131034441;
    public static final int color_player_view_secondary_bg_dark = 2131034442;
    public static final int com_facebook_blue = 2131034443;
    public static final int com_facebook_button_background_color = 2131034444;
    public static final int com_facebook_button_background_color_disabled = 2131034445;
    public static final int com_facebook_button_background_color_pressed = 2131034446;
    public static final int com_facebook_button_text_color = 2131034447;
    public static final int com_facebook_device_auth_text = 2131034448;
    public static final int com_facebook_likeboxcountview_border_color = 2131034449;
    public static final int com_facebook_likeboxcountview_text_color = 2131034450;
    public static final int com_facebook_likeview_text_color = 2131034451;
    public static final int com_facebook_primary_button_disabled_text_color = 2131034452;
    public static final int com_facebook_primary_button_pressed_text_color = 2131034453;
    public static final int com_facebook_primary_button_text_color = 2131034454;
    public static final int com_smart_login_code = 2131034455;
    public static final int common_btn_cancel_text = 2131034456;
    public static final int common_btn_cancel_text_dark = 2131034457;
    public static final int common_btn_confirm_text = 2131034458;
    public static final int common_btn_confirm_text_dark = 2131034459;
    public static final int common_google_signin_btn_text_dark = 2131034460;
    public static final int common_google_signin_btn_text_dark_default = 2131034461;
    public static final int common_google_signin_btn_text_dark_disabled = 2131034462;
    public static final int common_google_signin_btn_text_dark_focused = 2131034463;
    public static final int common_google_signin_btn_text_dark_pressed = 2131034464;
    public static final int common_google_signin_btn_text_light = 2131034465;
    public static final int common_google_signin_btn_text_light_default = 2131034466;
    public static final int common_google_signin_btn_text_light_disabled = 2131034467;
    public static final int common_google_signin_btn_text_light_focused = 2131034468;
    public static final int common_google_signin_btn_text_light_pressed = 2131034469;
    public static final int common_google_signin_btn_tint = 2131034470;
    public static final int controller_view_bg = 2131034471;
    public static final int design_bottom_navigation_shadow_color = 2131034472;
    public static final int design_default_color_primary = 2131034473;
    public static final int design_default_color_primary_dark = 2131034474;
    public static final int design_error = 2131034475;
    public static final int design_fab_shadow_end_color = 2131034476;
    public static final int design_fab_shadow_mid_color = 2131034477;
    public static final int design_fab_shadow_start_color = 2131034478;
    public static final int design_fab_stroke_end_inner_color = 2131034479;
    public static final int design_fab_stroke_end_outer_color = 2131034480;
    public static final int design_fab_stroke_top_inner_color = 2131034481;
    public static final int design_fab_stroke_top_outer_color = 2131034482;
    public static final int design_snackbar_background_color = 2131034483;
    public static final int design_tint_password_toggle = 2131034484;
    public static final int dim_foreground_disabled_material_dark = 2131034485;
    public static final int dim_foreground_disabled_material_light = 2131034486;
    public static final int dim_foreground_material_dark = 2131034487;
    public static final int dim_foreground_material_light = 2131034488;
    /**
     * door_bell_battery_low (2131034489) sorts before doorbell_setting_color (2131034490) because
     * '_' (95) has a lower code than 'b' (98). The two are unrelated constants that only happen to
     * sit side by side.
     */
    public static final int door_bell_battery_low = 2131034489;
    public static final int doorbell_setting_color = 2131034490;
    public static final int error_color_material_dark = 2131034491;
    public static final int error_color_material_light = 2131034492;
    public static final int face_dynamic_text_color = 2131034493;
    public static final int familycircle_title_state = 2131034494;
    public static final int familycircle_title_state_dark = 2131034495;
    public static final int foreground_material_dark = 2131034496;
    public static final int foreground_material_light = 2131034497;
    public static final int forget_password_email_hint = 2131034498;
    public static final int gray_90p = 2131034499;
    public static final int highlighted_text_material_dark = 2131034500;
    public static final int highlighted_text_material_light = 2131034501;
    public static final int item_foreground = 2131034502;
    public static final int label_text_dangerous_color = 2131034503;
    public static final int label_text_dangerous_color_dark = 2131034504;
    public static final int label_text_familiar_color = 2131034505;
    public static final int label_text_familiar_color_dark = 2131034506;
    public static final int link_account_text_style = 2131034507;
    public static final int link_account_text_style_dark = 2131034508;
    public static final int live_page_battery_charging = 2131034509;
    public static final int login_email_password_divider = 2131034510;
    public static final int material_blue_grey_800 = 2131034511;
    public static final int material_blue_grey_900 = 2131034512;
    public static final int material_blue_grey_950 = 2131034513;
    public static final int material_deep_teal_200 = 2131034514;
    public static final int material_deep_teal_500 = 2131034515;
    public static final int material_grey_100 = 2131034516;
    public static final int material_grey_300 = 2131034517;
    /**
     * The numeric suffixes sort as text, not as numbers. material_grey_50 (2131034518) comes after
     * material_grey_300 (2131034517) and before material_grey_600 (2131034519), because the
     * character '5' sorts between '3' and '6'. A larger suffix does not mean a larger identifier.
     */
    public static final int material_grey_50 = 2131034518;
    public static final int material_grey_600 = 2131034519;
    public static final int material_grey_800 = 2131034520;
    public static final int material_grey_850 = 2131034521;
    public static final int material_grey_900 = 2131034522;
    public static final int merge_30p = 2131034523;
    public static final int message_text_color = 2131034524;
    public static final int message_text_color_dark = 2131034525;
    public static final int mtrl_bottom_nav_colored_item_tint = 2131034526;
    public static final int mtrl_bottom_nav_item_tint = 2131034527;
    public static final int mtrl_btn_bg_color_disabled = 2131034528;
    public static final int mtrl_btn_bg_color_selector = 2131034529;
    public static final int mtrl_btn_ripple_color = 2131034530;
    public static final int mtrl_btn_stroke_color_selector = 2131034531;
    public static final int mtrl_btn_text_btn_ripple_color = 2131034532;
    public static final int mtrl_btn_text_color_disabled = 2131034533;
    public static final int mtrl_btn_text_color_selector = 2131034534;
    public static final int mtrl_btn_transparent_bg_color = 2131034535;
    public static final int mtrl_chip_background_color = 2131034536;
    public static final int mtrl_chip_close_icon_tint = 2131034537;
    public static final int mtrl_chip_ripple_color = 2131034538;
    public static final int mtrl_chip_text_color = 2131034539;
    public static final int mtrl_fab_ripple_color = 2131034540;
    public static final int mtrl_scrim_color = 2131034541;
    public static final int mtrl_tabs_colored_ripple_color = 2131034542;
    public static final int mtrl_tabs_icon_color_selector = 2131034543;
    public static final int mtrl_tabs_icon_color_selector_colored = 2131034544;
    public static final int mtrl_tabs_legacy_text_color_selector = 2131034545;
    public static final int mtrl_tabs_ripple_color = 2131034546;
    public static final int mtrl_text_btn_text_color_selector = 2131034547;
    public static final int mtrl_textinput_default_box_stroke_color = 2131034548;
    public static final int mtrl_textinput_disabled_color = 2131034549;
    public static final int mtrl_textinput_filled_box_default_background_color = 2131034550;
    public static final int mtrl_textinput_hovered_box_stroke_color = 2131034551;
    public static final int nl_ai_event_color = 2131034552;
    /**
     * nl_landscape_speed_2 (2131034554) is a separate constant, one past nl_landscape_speed. The
     * trailing digit is just part of the name, and this class offers no indexed access, so each
     * variant has to be named explicitly.
     */
    public static final int nl_landscape_speed = 2131034553;
    public static final int nl_landscape_speed_2 = 2131034554;
    public static final int nl_lane_bg = 2131034555;
    public static final int nl_live_bg = 2131034556;
    public static final int nl_live_bg_30p = 2131034557;
    public static final int nl_normal_event_color = 2131034558;
    public static final int nl_panorama_text_bg = 2131034559;
    public static final int nl_section_color = 2131034560;
    public static final int nl_speed_text_color = 2131034561;
    public static final int notification_action_color_filter = 2131034562;
    public static final int notification_icon_bg_color = 2131034563;
    public static final int notification_material_background_media_default_color = 2131034564;
    public static final int person_fragment_divider = 2131034565;
    public static final int person_fragment_text_color = 2131034566;
    public static final int pns_action_bar_background = 2131034567;
    public static final int popupwindow_select_color = 2131034568;
    public static final int popupwindow_select_color_dark = 2131034569;
    public static final int primary_dark_material_dark = 2131034570;
    public static final int primary_dark_material_light = 2131034571;
    public static final int primary_material_dark = 2131034572;
    public static final int primary_material_light = 2131034573;
    public static final int primary_text_default_material_dark = 2131034574;
    public static final int primary_text_default_material_light = 2131034575;
    public static final int primary_text_disabled_material_dark = 2131034576;
    public static final int primary_text_disabled_material_light = 2131034577;
    public static final int resend_verification_code_style = 2131034578;
    public static final int ripple_material_dark = 2131034579;
    public static final int ripple_material_light = 2131034580;
    public static final int secondary_text_default_material_dark = 2131034581;
    public static final int secondary_text_default_material_light = 2131034582;
    public static final int secondary_text_disabled_material_dark = 2131034583;
    public static final int secondary_text_disabled_material_light = 2131034584;
    public static final int speed_select_color = 2131034585;
    public static final int splash_skit_bg = 2131034586;
    public static final int summay_text_color = 2131034587;
    public static final int summay_text_color_dark = 2131034588;
    public static final int switch_thumb_disabled_material_dark = 2131034589;
    public static final int switch_thumb_disabled_material_light = 2131034590;
    public static final int switch_thumb_material_dark = 2131034591;
    public static final int switch_thumb_material_light = 2131034592;
    public static final int switch_thumb_normal_material_dark = 2131034593;
    public static final int switch_thumb_normal_material_light = 2131034594;
    public static final int text_send_code_style = 2131034595;
    public static final int text_setting_title_style = 2131034596;
    public static final int text_setting_title_style_dark = 2131034597;
    public static final int theme_bg = 2131034598;
    public static final int theme_btn = 2131034599;
    public static final int theme_btn_disable = 2131034600;
    public static final int theme_btn_pressed = 2131034601;
    /**
     * theme_divide_50p (2131034603) comes before theme_divider_dark (2131034604) because '_' sorts
     * before 'r'. Names that look like one family can be split or joined by the sort, so group
     * them by their exact names and not by position.
     */
    public static final int theme_divide = 2131034602;
    public static final int theme_divide_50p = 2131034603;
    public static final int theme_divider_dark = 2131034604;
    public static final int theme_icon_red = 2131034605;
    public static final int theme_icon_sub = 2131034606;
    public static final int theme_icon_tip = 2131034607;
    public static final int theme_no_data = 2131034608;
    public static final int theme_txt = 2131034609;
    public static final int theme_txt_disable = 2131034610;
    public static final int theme_txt_disable_sub = 2131034611;
    public static final int theme_txt_standard = 2131034612;
    public static final int theme_txt_sub = 2131034613;
    public static final int theme_txt_white = 2131034614;
    public static final int thumb_line_color = 2131034615;
    public static final int title_bg_black = 2131034616;
    public static final int tooltip_background_dark = 2131034617;
    public static final int tooltip_background_light = 2131034618;
    /**
     * This is the last value of the unbroken run that began at 2131034173. The field on the next
     * line jumps to 2131034675, leaving 2131034620 through 2131034674 with no field here. A range
     * test such as transparent < id && id < white would accept those 55 numbers even though they
     * match no constant in this class.
     */
    public static final int transparent = 2131034619;
    public static final int wallet_bright_foreground_disabled_holo_light = 2131034675;
    public static final int wallet_bright_foreground_holo_dark = 2131034676;
    public static final int wallet_bright_foreground_holo_light = 2131034677;
    public static final int wallet_dim_foreground_disabled_holo_dark = 2131034678;
    public static final int wallet_dim_foreground_holo_dark = 2131034679;
    public static final int wallet_highlighted_text_holo_dark = 2131034680;
    public static final int wallet_highlighted_text_holo_light = 2131034681;
    public static final int wallet_hint_foreground_holo_dark = 2131034682;
    public static final int wallet_hint_foreground_holo_light = 2131034683;
    public static final int wallet_holo_blue_light = 2131034684;
    public static final int wallet_link_text_light = 2131034685;
    public static final int wallet_primary_text_holo_light = 2131034686;
    public static final int wallet_secondary_text_holo_dark = 2131034687;
    /**
     * white holds 2131034688 and clr_white holds 2131034189. Any equality check between a stored
     * identifier and one of these must use the exact field that was stored.
     */
    public static final int white = 2131034688;
    public static final int white_30p = 2131034689;
    public static final int white_40p = 2131034690;
    public static final int white_90p = 2131034691;
    public static final int zxing_custom_possible_result_points = 2131034692;
    public static final int zxing_custom_result_view = 2131034693;
    public static final int zxing_custom_viewfinder_laser = 2131034694;
    public static final int zxing_custom_viewfinder_mask = 2131034695;
    public static final int zxing_possible_result_points = 2131034696;
    public static final int zxing_result_view = 2131034697;
    public static final int zxing_status_text = 2131034698;
    public static final int zxing_transparent = 2131034699;
    public static final int zxing_viewfinder_laser = 2131034700;
    /**
     * This is the highest value in the class. Every identifier here satisfies 2131034112 <= id <=
     * 2131034701, and both bounds are far below Integer.MAX_VALUE (2147483647), so small offsets
     * cannot overflow. Because of the three breaks, though, such offsets do not reliably land on
     * another field.
     */
    public static final int zxing_viewfinder_mask = 2131034701;

    /**
     * The constructor is private and empty, so no instance of this holder can be created from
     * outside. Nothing here needs an instance, since every member is static, and the body has no
     * instance state to set up.
     */
    private R$color() {
    }
}
