/*
 * Assigns each colour name a fixed int, one public static final int per name, so other code can
 * refer to a colour by symbol rather than by a bare number. The class keeps no state beyond these
 * constants, and its only constructor is private, so it is reached only through static field
 * access such as R$color.black. Values rise strictly as the names rise in ASCII order, yet the run
 * has gaps and stretches that climb by two, so no constant can be worked out from its neighbour.
 * Each field is a constant variable in the Java sense, so readers may use it as a switch case
 * label.
 */
package com.example.widget;

/**
 * Declared final with a private constructor, the class cannot be subclassed or instantiated, and
 * the fields are its whole surface. A field's value follows the ordering of names, not the shade a
 * name suggests: color333333 and color_333333 hold 2131034204 and 2131034308.
 */
public final class R$color {
    /**
     * Names starting with a capital C sort before every lowercase name in ASCII, which is why
     * ColorF3ECE4 and ColorFCF5FA take the two lowest values, 2131034112 and 2131034113. Java
     * names are case-sensitive, so a lowercase spelling of either would be a different field.
     */
    public static final int ColorF3ECE4 = 2131034112;
    public static final int ColorFCF5FA = 2131034113;
    /**
     * The abc_ block mostly comes in _dark and _light pairs with consecutive values, 2131034114
     * and 2131034115 here. The class promises nothing about that spacing beyond the literals
     * shown, so code that picks one member of a pair by theme should name each field rather than
     * add one to the other.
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
    /**
     * The four abc_search_url_text fields run from 2131034126 to 2131034129 in plain name order.
     * The shorter base name comes before its _normal, _pressed and _selected extensions because a
     * string sorts ahead of any longer string it begins.
     */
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
     * Values jump here from 2131034139 to 2131034144, so no field in this class holds the four
     * numbers between. A check that an id lies between the smallest and largest field therefore
     * does not prove that the id names a field.
     */
    public static final int background_floating_material_dark = 2131034144;
    public static final int background_floating_material_light = 2131034145;
    public static final int background_material_dark = 2131034146;
    public static final int background_material_light = 2131034147;
    /**
     * The black group follows character order, not the numeric size of the suffixes. black_20p,
     * black_2e and black_30p come in that order because the character after black_2 is compared,
     * and 0 sorts before e.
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
    /**
     * Another gap: bright_foreground_material_light holds 2131034164 and this field holds
     * 2131034169. The number 2131034172 is skipped as well, between button_material_light and
     * cardview_dark_background.
     */
    public static final int btn_comfirm_cancel_account_text = 2131034169;
    public static final int button_material_dark = 2131034170;
    public static final int button_material_light = 2131034171;
    public static final int cardview_dark_background = 2131034173;
    public static final int cardview_light_background = 2131034174;
    public static final int cardview_shadow_end_color = 2131034175;
    public static final int cardview_shadow_start_color = 2131034176;
    /**
     * The clr_ names form their own run from 2131034177 to 2131034189 and sort before every color
     * name, because l comes before o. clr_black and black, and clr_white and white, are distinct
     * fields with distinct values, so choosing one does not choose the other.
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
     * From here the names contain six or eight hex-looking digits, but the field's value is still
     * a sequence number: color008FEB is 2131034190 and the next name, color0E0E0E, is 2131034191.
     * To get an actual colour, resolve the identifier rather than parsing digits out of the name.
     */
    public static final int color008FEB = 2131034190;
    public static final int color0E0E0E = 2131034191;
    /**
     * color0F0F0F and color0f0f0f differ only in letter case and hold different values, 2131034192
     * and 2131034193. Uppercase letters sort before lowercase, so the uppercase one comes first;
     * refer to exactly the one the caller means.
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
    public static final int color333333 = 2131034204;
    public static final int color38197A = 2131034205;
    public static final int color3C3C3C = 2131034206;
    public static final int color3D3D3D = 2131034207;
    public static final int color3F3F3F = 2131034208;
    /**
     * Eight-digit names such as color40B4B4B4 are ordered together with the six-digit ones,
     * character by character. That puts color40B4B4B4 between color3F3F3F and color444444 instead
     * of in a block of its own.
     */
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
     * colorAccent falls inside the hex-named run: B sorts before c, so it follows colorABABAB, and
     * A sorts before B, so it precedes colorB0B0B0. The number 2131034250 between it and
     * colorB0B0B0 has no field.
     */
    public static final int colorAccent = 2131034249;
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
    /**
     * colorFF444444 has a leading FF, yet it is a different field from color444444 above, holding
     * 2131034290 against 2131034210. The names do not make the two interchangeable.
     */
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
     * colorPrimary and colorPrimaryDark hold 2131034303 and 2131034304. The numbers 2131034305 and
     * 2131034306 are then skipped before the color_ names begin.
     */
    public static final int colorPrimary = 2131034303;
    public static final int colorPrimaryDark = 2131034304;
    /**
     * The underscore sorts after digits and uppercase letters, so every color_ field comes after
     * every color field whose next character is a digit or capital. That is why color_333333 here
     * and color333333 above sit far apart and are distinct.
     */
    public static final int color_001d2127 = 2131034307;
    public static final int color_333333 = 2131034308;
    public static final int color_4D999999 = 2131034309;
    public static final int color_4DA3A3A3 = 2131034310;
    public static final int color_4Dffffff = 2131034311;
    public static final int color_666666 = 2131034312;
    public static final int color_999999 = 2131034313;
    public static final int color_E5E5E5 = 2131034314;
    public static final int color_F4F4F4 = 2131034315;
    public static final int color_cancel_account_resend = 2131034316;
    public static final int color_collection_tab = 2131034318;
    /**
     * Starting with color_common_base_black, the values climb by two (2131034320, 2131034322 and
     * so on), and no field here holds the odd numbers between. That stride runs through
     * color_confirm_text_color at 2131034390.
     */
    public static final int color_common_base_black = 2131034320;
    public static final int color_common_base_custom = 2131034322;
    public static final int color_common_base_gray = 2131034324;
    public static final int color_common_base_lightblack = 2131034326;
    public static final int color_common_base_white = 2131034328;
    public static final int color_common_base_yellow = 2131034330;
    public static final int color_common_btn_globalhollow_frame_disabled = 2131034332;
    public static final int color_common_btn_globalhollow_frame_normal = 2131034334;
    public static final int color_common_btn_globalhollow_text_disabled = 2131034336;
    public static final int color_common_btn_globalhollow_text_normal = 2131034338;
    public static final int color_common_btn_globalsolid_bg_disabled = 2131034340;
    public static final int color_common_btn_globalsolid_bg_normal = 2131034342;
    public static final int color_common_btn_globalsolid_text_disabled = 2131034344;
    public static final int color_common_btn_globalsolid_text_normal = 2131034346;
    public static final int color_common_calendar_date_text_disabled = 2131034348;
    public static final int color_common_calendar_date_text_normal = 2131034350;
    public static final int color_common_dialog_cicle_frame = 2131034352;
    public static final int color_common_edit_global_bg_disabled = 2131034354;
    public static final int color_common_edit_global_bg_normal = 2131034356;
    public static final int color_common_edit_global_cursor_bg = 2131034358;
    public static final int color_common_edit_global_frame_bg = 2131034360;
    public static final int color_common_edit_global_text_hint = 2131034362;
    public static final int color_common_edit_global_text_normal = 2131034364;
    public static final int color_common_label_baritem_bg = 2131034366;
    public static final int color_common_label_primary_text = 2131034368;
    public static final int color_common_label_secondary_text = 2131034370;
    public static final int color_common_label_text_disabled = 2131034372;
    public static final int color_common_label_text_selected = 2131034374;
    public static final int color_common_line_divider_bg = 2131034376;
    public static final int color_common_view_mask_bg = 2131034378;
    public static final int color_common_view_masktip_bg = 2131034380;
    public static final int color_common_view_popview_bg = 2131034382;
    public static final int color_common_view_primary_bg = 2131034384;
    public static final int color_common_view_secondary_bg = 2131034386;
    public static final int color_common_view_third_bg = 2131034388;
    public static final int color_confirm_text_color = 2131034390;
    public static final int color_device_view_card_bg = 2131034391;
    public static final int color_dfdfdf = 2131034393;
    public static final int color_discover_label_appearedtip_text = 2131034394;
    public static final int color_discover_label_tag_text = 2131034396;
    public static final int color_discover_view_mask_bg = 2131034398;
    /**
     * Spacing varies from field to field around here. color_device_view_card_bg at 2131034391
     * breaks the even stride, the color_discover_ names climb by two again, and
     * color_flow_tab_selector, color_live_video_quality_selector and color_login_edit_account_bg
     * take 2131034400, 2131034401 and 2131034402.
     */
    public static final int color_flow_tab_selector = 2131034400;
    public static final int color_live_video_quality_selector = 2131034401;
    public static final int color_login_edit_account_bg = 2131034402;
    public static final int color_login_edit_account_hint = 2131034404;
    public static final int color_login_edit_account_normal = 2131034406;
    public static final int color_login_label_cancelaccountresend_text_disabled = 2131034408;
    public static final int color_login_label_cancelaccounttip_text = 2131034410;
    public static final int color_login_label_mark_text_light = 2131034412;
    public static final int color_login_label_secondary_text = 2131034414;
    public static final int color_login_label_white_text = 2131034415;
    public static final int color_login_line_accountdivider_bg = 2131034417;
    public static final int color_login_line_countrydivider_bg = 2131034419;
    public static final int color_login_line_countrylistdivider_bg = 2131034421;
    public static final int color_me_label_album_text = 2131034423;
    public static final int color_me_view_cloudstrorage_bg = 2131034425;
    public static final int color_media_label_screen_text = 2131034427;
    public static final int color_player_label_bartitle_text = 2131034429;
    public static final int color_player_label_celltime_text = 2131034431;
    public static final int color_player_line_primarydivider_bg = 2131034433;
    public static final int color_player_view_cell_bg = 2131034435;
    public static final int color_player_view_lane_bg = 2131034437;
    public static final int color_player_view_primary_bg = 2131034439;
    public static final int color_player_view_secondary_bg = 2131034441;
    /**
     * No field holds the fourteen numbers between color_player_view_secondary_bg at 2131034441 and
     * this field at 2131034456. The sequence resumes at 2131034458 and then jumps to 2131034471.
     */
    public static final int common_btn_cancel_text = 2131034456;
    public static final int common_btn_confirm_text = 2131034458;
    public static final int controller_view_bg = 2131034471;
    /**
     * The dim_foreground, error_color, foreground and highlighted_text entries return to the _dark
     * and _light pairing with consecutive values, such as 2131034485 and 2131034486 here.
     */
    public static final int dim_foreground_disabled_material_dark = 2131034485;
    public static final int dim_foreground_disabled_material_light = 2131034486;
    public static final int dim_foreground_material_dark = 2131034487;
    public static final int dim_foreground_material_light = 2131034488;
    public static final int door_bell_battery_low = 2131034489;
    public static final int doorbell_setting_color = 2131034490;
    public static final int error_color_material_dark = 2131034491;
    public static final int error_color_material_light = 2131034492;
    public static final int face_dynamic_text_color = 2131034493;
    public static final int familycircle_title_state = 2131034494;
    public static final int foreground_material_dark = 2131034496;
    public static final int foreground_material_light = 2131034497;
    public static final int forget_password_email_hint = 2131034498;
    public static final int gray_90p = 2131034499;
    public static final int highlighted_text_material_dark = 2131034500;
    public static final int highlighted_text_material_light = 2131034501;
    public static final int item_foreground = 2131034502;
    public static final int label_text_dangerous_color = 2131034503;
    public static final int label_text_familiar_color = 2131034505;
    public static final int link_account_text_style = 2131034507;
    public static final int live_page_battery_charging = 2131034509;
    public static final int login_email_password_divider = 2131034510;
    public static final int material_blue_grey_800 = 2131034511;
    public static final int material_blue_grey_900 = 2131034512;
    public static final int material_blue_grey_950 = 2131034513;
    public static final int material_deep_teal_200 = 2131034514;
    public static final int material_deep_teal_500 = 2131034515;
    public static final int material_grey_100 = 2131034516;
    public static final int material_grey_300 = 2131034517;
    public static final int material_grey_50 = 2131034518;
    public static final int material_grey_600 = 2131034519;
    public static final int material_grey_800 = 2131034520;
    public static final int material_grey_850 = 2131034521;
    public static final int material_grey_900 = 2131034522;
    public static final int merge_30p = 2131034523;
    public static final int message_text_color = 2131034524;
    /**
     * The nl_ run starts at 2131034552, after message_text_color at 2131034524, so 27 numbers
     * between them have no field.
     */
    public static final int nl_ai_event_color = 2131034552;
    public static final int nl_landscape_speed = 2131034553;
    public static final int nl_landscape_speed_2 = 2131034554;
    public static final int nl_lane_bg = 2131034555;
    public static final int nl_live_bg = 2131034556;
    /**
     * nl_live_bg and nl_live_bg_30p are separate fields holding 2131034556 and 2131034557, and the
     * suffixed name sorts right after its prefix.
     */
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
    public static final int popupwindow_select_color = 2131034568;
    /**
     * The primary, ripple, secondary_text and switch_thumb entries are again _dark and _light
     * pairs on consecutive numbers, with 2131034588 skipped before
     * switch_thumb_disabled_material_dark.
     */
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
    public static final int switch_thumb_disabled_material_dark = 2131034589;
    public static final int switch_thumb_disabled_material_light = 2131034590;
    public static final int switch_thumb_material_dark = 2131034591;
    public static final int switch_thumb_material_light = 2131034592;
    public static final int switch_thumb_normal_material_dark = 2131034593;
    public static final int switch_thumb_normal_material_light = 2131034594;
    public static final int text_send_code_style = 2131034595;
    public static final int text_setting_title_style = 2131034596;
    /**
     * The theme_ group spans 2131034598 to 2131034614 with no gap. theme_divide, theme_divide_50p
     * and theme_divider_dark come in that order because the underscore sorts before r.
     */
    public static final int theme_bg = 2131034598;
    public static final int theme_btn = 2131034599;
    public static final int theme_btn_disable = 2131034600;
    public static final int theme_btn_pressed = 2131034601;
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
     * Despite its name, transparent holds the next number in the sequence, 2131034619, like any
     * other entry; the name, not the value, tells what it is for.
     */
    public static final int transparent = 2131034619;
    /**
     * white jumps to 2131034688, so 68 numbers after transparent have no field. white_90p, at
     * 2131034691, holds the largest value in the class.
     */
    public static final int white = 2131034688;
    public static final int white_30p = 2131034689;
    public static final int white_40p = 2131034690;
    public static final int white_90p = 2131034691;

    /**
     * The empty private constructor stops other classes from creating instances. No object is ever
     * needed, since every other member is a static constant.
     */
    private R$color() {
    }
}
