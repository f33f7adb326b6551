/*
 * Holds integer identifiers for color resources as named constants, so that other code can name a
 * color by field instead of by a raw number. Every field is a public static final int set from a
 * literal, which makes each one a compile-time constant: the Java compiler copies the number into
 * any class that reads it, so those callers keep the old number until they are recompiled. The
 * values share the prefix 0x7f05 and rise as the listing goes down, from 0x7f050000 at the top to
 * 0x7f05024d at the bottom. Nothing changes at run time, and no call order applies, because the
 * class has no methods and cannot be instantiated.
 */
package com.telnevo.adverts;

/**
 * Declared final so it cannot be subclassed. Together with the private constructor at the bottom,
 * this keeps the type a plain holder of constants. The dollar sign is a legal character in a Java
 * identifier, so callers write the class name exactly as shown, for example R$color.white.
 */
public final class R$color {

    /**
     * Sits first and holds the lowest value, 0x7f050000, because uppercase letters come before
     * lowercase ones in character order ('C' is 67, 'a' is 97). In the Android resource-ID layout,
     * the top byte 0x7f marks the application package, the next byte 0x05 is the type byte that
     * all fields here share, and the low sixteen bits, 0x0000 here, are the entry index.
     */
    public static final int ColorF3ECE4 = 0x7f050000;

    /**
     * The number is an identifier, not a color. 0x7f050001 has no link to the hex digits in the
     * name ColorFCF5FA, so the actual color has to be looked up through the app's resources and
     * this int must not be used as a color value directly. The same holds for every hex-looking
     * name further down.
     */
    public static final int ColorFCF5FA = 0x7f050001;

    /**
     * The _dark and _light variants are separate constants with neighbouring values, 0x7f050002
     * and 0x7f050003. Nothing in this class links the two, so the caller alone decides which one
     * to pass.
     */
    public static final int abc_background_cache_hint_selector_material_dark = 0x7f050002;

    public static final int abc_background_cache_hint_selector_material_light = 0x7f050003;

    public static final int abc_btn_colored_borderless_text_material = 0x7f050004;

    public static final int abc_btn_colored_text_material = 0x7f050005;

    public static final int abc_color_highlight_material = 0x7f050006;

    public static final int abc_hint_foreground_material_dark = 0x7f050007;

    public static final int abc_hint_foreground_material_light = 0x7f050008;

    public static final int abc_input_method_navigation_guard = 0x7f050009;

    public static final int abc_primary_text_disable_only_material_dark = 0x7f05000a;

    public static final int abc_primary_text_disable_only_material_light = 0x7f05000b;

    public static final int abc_primary_text_material_dark = 0x7f05000c;

    public static final int abc_primary_text_material_light = 0x7f05000d;

    public static final int abc_search_url_text = 0x7f05000e;

    public static final int abc_search_url_text_normal = 0x7f05000f;

    public static final int abc_search_url_text_pressed = 0x7f050010;

    public static final int abc_search_url_text_selected = 0x7f050011;

    public static final int abc_secondary_text_material_dark = 0x7f050012;

    public static final int abc_secondary_text_material_light = 0x7f050013;

    /**
     * The abc_tint_* constants run from 0x7f050014 to 0x7f050019 in character order of their
     * suffixes: btn_checkable, default, edittext, seek_thumb, spinner, switch_track. Adding a name
     * to the listing can therefore shift the entries after it.
     */
    public static final int abc_tint_btn_checkable = 0x7f050014;

    public static final int abc_tint_default = 0x7f050015;

    public static final int abc_tint_edittext = 0x7f050016;

    public static final int abc_tint_seek_thumb = 0x7f050017;

    public static final int abc_tint_spinner = 0x7f050018;

    public static final int abc_tint_switch_track = 0x7f050019;

    public static final int accent_material_dark = 0x7f05001a;

    public static final int accent_material_light = 0x7f05001b;

    public static final int androidx_core_ripple_material_light = 0x7f05001e;

    public static final int androidx_core_secondary_text_default_material_light = 0x7f05001f;

    public static final int background_floating_material_dark = 0x7f050020;

    public static final int background_floating_material_light = 0x7f050021;

    public static final int background_material_dark = 0x7f050022;

    public static final int background_material_light = 0x7f050023;

    /**
     * The black family, from black at 0x7f050024 to black_cover at 0x7f05002d, is ten distinct
     * constants with ten consecutive values. black_2e sorts between black_20p and black_30p
     * because the names are compared character by character ('0' before 'e' before '3'... in
     * effect '2' then '0' < 'e'), not by what the suffix might mean.
     */
    public static final int black = 0x7f050024;

    public static final int black_20p = 0x7f050025;

    public static final int black_2e = 0x7f050026;

    public static final int black_30p = 0x7f050027;

    public static final int black_50p = 0x7f050028;

    public static final int black_60p = 0x7f050029;

    public static final int black_75p = 0x7f05002a;

    public static final int black_85p = 0x7f05002b;

    public static final int black_90p = 0x7f05002c;

    public static final int black_cover = 0x7f05002d;

    public static final int bottom_buttons_bg = 0x7f05002e;

    public static final int bright_foreground_disabled_material_dark = 0x7f05002f;

    public static final int bright_foreground_disabled_material_light = 0x7f050030;

    public static final int bright_foreground_inverse_material_dark = 0x7f050031;

    public static final int bright_foreground_inverse_material_light = 0x7f050032;

    public static final int bright_foreground_material_dark = 0x7f050033;

    public static final int bright_foreground_material_light = 0x7f050034;

    public static final int browser_actions_bg_grey = 0x7f050035;

    public static final int browser_actions_divider_color = 0x7f050036;

    public static final int browser_actions_text_color = 0x7f050037;

    public static final int browser_actions_title_color = 0x7f050038;

    /**
     * Callers must spell this identifier exactly as it is written here. Java matches field names
     * exactly, so any other spelling fails to compile rather than falling back to a similar name.
     */
    public static final int btn_comfirm_cancel_account_text = 0x7f050039;

    public static final int button_material_dark = 0x7f05003a;

    public static final int button_material_light = 0x7f05003b;

    public static final int button_text_selector = 0x7f05003c;

    public static final int cardview_dark_background = 0x7f05003d;

    public static final int cardview_light_background = 0x7f05003e;

    public static final int cardview_shadow_end_color = 0x7f05003f;

    public static final int cardview_shadow_start_color = 0x7f050040;

    /**
     * clr_black (0x7f050041) and black (0x7f050024) are unrelated constants despite the similar
     * names. The same goes for clr_white (0x7f05004d) and white (0x7f050240). Switching a
     * reference from one to the other changes which resource is used.
     */
    public static final int clr_black = 0x7f050041;

    public static final int clr_blue_1 = 0x7f050042;

    public static final int clr_camera_item_bg = 0x7f050043;

    public static final int clr_camera_item_name_color = 0x7f050044;

    public static final int clr_camera_item_thumbnail_bg = 0x7f050045;

    public static final int clr_camera_setting_item_normal = 0x7f050046;

    public static final int clr_camera_setting_item_press = 0x7f050047;

    public static final int clr_camera_setting_subtitle = 0x7f050048;

    public static final int clr_camera_setting_title = 0x7f050049;

    public static final int clr_dvr_item_bg = 0x7f05004a;

    public static final int clr_grey_6 = 0x7f05004b;

    public static final int clr_press = 0x7f05004c;

    public static final int clr_white = 0x7f05004d;

    /**
     * The hex-named group begins here and is ordered purely by character code: digits come before
     * uppercase letters, and uppercase letters come before lowercase ones. For that reason
     * color4990E2 precedes color4A4A4A, since '9' is 57 and 'A' is 65.
     */
    public static final int color008FEB = 0x7f05004e;

    public static final int color0E0E0E = 0x7f05004f;

    /**
     * color0F0F0F (0x7f050050) and color0f0f0f (0x7f050051) differ only in letter case. Java
     * identifiers are case-sensitive, so these are two separate constants with different values,
     * and the uppercase one sorts first.
     */
    public static final int color0F0F0F = 0x7f050050;

    public static final int color0f0f0f = 0x7f050051;

    /**
     * Names with eight characters after "color" are mixed in with the six-character ones, and the
     * first differing character decides their place. Comparing color10FF8535 with color111111, the
     * character after "color1" is '0' against '1', so 0x7f050052 comes before 0x7f050053.
     */
    public static final int color10FF8535 = 0x7f050052;

    public static final int color111111 = 0x7f050053;

    public static final int color14FFFFFF = 0x7f050054;

    public static final int color17AA1C = 0x7f050055;

    public static final int color191919 = 0x7f050056;

    public static final int color1A1A1A = 0x7f050057;

    public static final int color1C0B3A = 0x7f050058;

    public static final int color1F1F1F = 0x7f050059;

    public static final int color281744 = 0x7f05005a;

    public static final int color2B2B2B = 0x7f05005b;

    /**
     * color333333 (0x7f05005c) and color_333333 (0x7f0500c4) are separate constants that lie 104
     * entries apart. The underscore form sorts after every colorX name because '_' (95) is greater
     * than every digit and uppercase letter.
     */
    public static final int color333333 = 0x7f05005c;

    public static final int color38197A = 0x7f05005d;

    public static final int color3C3C3C = 0x7f05005e;

    public static final int color3D3D3D = 0x7f05005f;

    public static final int color3F3F3F = 0x7f050060;

    public static final int color40B4B4B4 = 0x7f050061;

    public static final int color444444 = 0x7f050062;

    public static final int color4990E2 = 0x7f050063;

    public static final int color4A4A4A = 0x7f050064;

    public static final int color4F4F4F = 0x7f050065;

    public static final int color50000000 = 0x7f050066;

    public static final int color515151 = 0x7f050067;

    public static final int color5378AB = 0x7f050068;

    public static final int color55000000 = 0x7f050069;

    public static final int color576F6F6F = 0x7f05006a;

    public static final int color577699 = 0x7f05006b;

    public static final int color5A5A5A = 0x7f05006c;

    public static final int color5B5B5B = 0x7f05006d;

    public static final int color66000000 = 0x7f05006e;

    public static final int color666666 = 0x7f05006f;

    public static final int color6d6d6d = 0x7f050070;

    public static final int color727272 = 0x7f050071;

    public static final int color73FF6602 = 0x7f050072;

    public static final int color787878 = 0x7f050073;

    public static final int color7C7B7B = 0x7f050074;

    public static final int color7F4A90E2 = 0x7f050075;

    public static final int color7F7F7F = 0x7f050076;

    public static final int color80000000 = 0x7f050077;

    public static final int color808080 = 0x7f050078;

    public static final int color818181 = 0x7f050079;

    public static final int color838383 = 0x7f05007a;

    public static final int color848484 = 0x7f05007b;

    public static final int color89A4C9 = 0x7f05007c;

    public static final int color8C8C8C = 0x7f05007d;

    public static final int color8DBEC4 = 0x7f05007e;

    public static final int color8F8F8F = 0x7f05007f;

    public static final int color959595 = 0x7f050080;

    public static final int color959FA6 = 0x7f050081;

    public static final int color969696 = 0x7f050082;

    public static final int color979797 = 0x7f050083;

    public static final int color99000000 = 0x7f050084;

    public static final int color999999 = 0x7f050085;

    public static final int color9EA8EA = 0x7f050086;

    public static final int colorA4A4A4 = 0x7f050087;

    public static final int colorABABAB = 0x7f050088;

    /**
     * colorAccent (0x7f050089) follows colorABABAB (0x7f050088) because 'B' (66) is less than 'c'
     * (99) at the first differing character. colorAccent_dark comes directly after it at
     * 0x7f05008a.
     */
    public static final int colorAccent = 0x7f050089;

    public static final int colorAccent_dark = 0x7f05008a;

    public static final int colorB0B0B0 = 0x7f05008b;

    public static final int colorB9B9B9 = 0x7f05008c;

    public static final int colorC3C3C3 = 0x7f05008d;

    public static final int colorCC9900 = 0x7f05008e;

    public static final int colorCCCCCC = 0x7f05008f;

    public static final int colorCDCDCD = 0x7f050090;

    public static final int colorCECECE = 0x7f050091;

    public static final int colorD0D0D0 = 0x7f050092;

    public static final int colorD4D4D4 = 0x7f050093;

    public static final int colorD8D8D8 = 0x7f050094;

    public static final int colorD9D9D9 = 0x7f050095;

    public static final int colorDCDCDC = 0x7f050096;

    public static final int colorDDA66F = 0x7f050097;

    public static final int colorDDDDDD = 0x7f050098;

    public static final int colorE1E1E1 = 0x7f050099;

    public static final int colorE3E3EC = 0x7f05009a;

    public static final int colorE5E5E5 = 0x7f05009b;

    public static final int colorE9E9E9 = 0x7f05009c;

    public static final int colorECB408 = 0x7f05009d;

    public static final int colorEDEDEE = 0x7f05009e;

    public static final int colorEECC76 = 0x7f05009f;

    public static final int colorEF0000 = 0x7f0500a0;

    public static final int colorEF5F00 = 0x7f0500a1;

    public static final int colorF0F0F0 = 0x7f0500a2;

    public static final int colorF3F3F3 = 0x7f0500a3;

    public static final int colorF3F3F5 = 0x7f0500a4;

    public static final int colorF4F4F4 = 0x7f0500a5;

    public static final int colorF66100 = 0x7f0500a6;

    public static final int colorF6F5F4 = 0x7f0500a7;

    public static final int colorF6F6F6 = 0x7f0500a8;

    public static final int colorF7F4EA = 0x7f0500a9;

    public static final int colorF7F7F7 = 0x7f0500aa;

    public static final int colorF8F8F8 = 0x7f0500ab;

    public static final int colorFAFAFA = 0x7f0500ac;

    public static final int colorFEDAE4 = 0x7f0500ad;

    public static final int colorFEFBFB = 0x7f0500ae;

    public static final int colorFF1010 = 0x7f0500af;

    public static final int colorFF1313 = 0x7f0500b0;

    public static final int colorFF3B30 = 0x7f0500b1;

    public static final int colorFF444444 = 0x7f0500b2;

    public static final int colorFF4F4F = 0x7f0500b3;

    public static final int colorFF5252 = 0x7f0500b4;

    public static final int colorFF552E = 0x7f0500b5;

    public static final int colorFF6602 = 0x7f0500b6;

    public static final int colorFF8535 = 0x7f0500b7;

    public static final int colorFF8E44 = 0x7f0500b8;

    public static final int colorFFA467 = 0x7f0500b9;

    public static final int colorFFAD44 = 0x7f0500ba;

    public static final int colorFFB63F = 0x7f0500bb;

    public static final int colorFFD571 = 0x7f0500bc;

    public static final int colorFFE5B5 = 0x7f0500bd;

    public static final int colorFFE89C = 0x7f0500be;

    /**
     * colorPrimaryDark_dark (0x7f0500c1) comes before colorPrimary_dark (0x7f0500c2). After
     * "colorPrimary", the character 'D' (68) sorts ahead of '_' (95), so a name that is longer in
     * meaning can still receive the lower value.
     */
    public static final int colorPrimary = 0x7f0500bf;

    public static final int colorPrimaryDark = 0x7f0500c0;

    public static final int colorPrimaryDark_dark = 0x7f0500c1;

    public static final int colorPrimary_dark = 0x7f0500c2;

    /**
     * From here on, names take the color_ prefix, and their suffixes mix cases such as 001d2127,
     * 4D999999 and 4Dffffff. These three fall in the order 0x7f0500c3, 0x7f0500c5 and 0x7f0500c7
     * because in the fourth character '9' < 'A' < 'f'.
     */
    public static final int color_001d2127 = 0x7f0500c3;

    public static final int color_333333 = 0x7f0500c4;

    public static final int color_4D999999 = 0x7f0500c5;

    public static final int color_4DA3A3A3 = 0x7f0500c6;

    public static final int color_4Dffffff = 0x7f0500c7;

    public static final int color_666666 = 0x7f0500c8;

    public static final int color_999999 = 0x7f0500c9;

    public static final int color_E5E5E5 = 0x7f0500ca;

    public static final int color_F4F4F4 = 0x7f0500cb;

    public static final int color_cancel_account_resend = 0x7f0500cc;

    public static final int color_cancel_account_resend_dark = 0x7f0500cd;

    public static final int color_collection_tab = 0x7f0500ce;

    public static final int color_collection_tab_dark = 0x7f0500cf;

    /**
     * Starting here and ending at color_common_view_third_bg_dark (0x7f050115), each base name is
     * followed by its _dark partner at exactly one higher value. Here that is 0x7f0500d0 and
     * 0x7f0500d1. This spacing comes only from the listing order, so code that finds a partner by
     * adding one would break if a name were added between them.
     */
    public static final int color_common_base_black = 0x7f0500d0;

    public static final int color_common_base_black_dark = 0x7f0500d1;

    public static final int color_common_base_custom = 0x7f0500d2;

    public static final int color_common_base_custom_dark = 0x7f0500d3;

    public static final int color_common_base_gray = 0x7f0500d4;

    public static final int color_common_base_gray_dark = 0x7f0500d5;

    public static final int color_common_base_lightblack = 0x7f0500d6;

    public static final int color_common_base_lightblack_dark = 0x7f0500d7;

    public static final int color_common_base_white = 0x7f0500d8;

    public static final int color_common_base_white_dark = 0x7f0500d9;

    public static final int color_common_base_yellow = 0x7f0500da;

    public static final int color_common_base_yellow_dark = 0x7f0500db;

    /**
     * The color_common_btn_globalhollow_* constants cover two parts, frame and text, in two
     * states, disabled and normal, each with a _dark partner. That makes eight values from
     * 0x7f0500dc to 0x7f0500e3. The part name sorts ahead of the state name, so both frame entries
     * come before both text entries.
     */
    public static final int color_common_btn_globalhollow_frame_disabled = 0x7f0500dc;

    public static final int color_common_btn_globalhollow_frame_disabled_dark = 0x7f0500dd;

    public static final int color_common_btn_globalhollow_frame_normal = 0x7f0500de;

    public static final int color_common_btn_globalhollow_frame_normal_dark = 0x7f0500df;

    public static final int color_common_btn_globalhollow_text_disabled = 0x7f0500e0;

    public static final int color_common_btn_globalhollow_text_disabled_dark = 0x7f0500e1;

    public static final int color_common_btn_globalhollow_text_normal = 0x7f0500e2;

    public static final int color_common_btn_globalhollow_text_normal_dark = 0x7f0500e3;

    /**
     * The color_common_btn_globalsolid_* constants mirror the globalhollow layout with bg and text
     * in place of frame and text, taking 0x7f0500e4 to 0x7f0500eb. Because "hollow" sorts before
     * "solid", the whole hollow block has lower values.
     */
    public static final int color_common_btn_globalsolid_bg_disabled = 0x7f0500e4;

    public static final int color_common_btn_globalsolid_bg_disabled_dark = 0x7f0500e5;

    public static final int color_common_btn_globalsolid_bg_normal = 0x7f0500e6;

    public static final int color_common_btn_globalsolid_bg_normal_dark = 0x7f0500e7;

    public static final int color_common_btn_globalsolid_text_disabled = 0x7f0500e8;

    public static final int color_common_btn_globalsolid_text_disabled_dark = 0x7f0500e9;

    public static final int color_common_btn_globalsolid_text_normal = 0x7f0500ea;

    public static final int color_common_btn_globalsolid_text_normal_dark = 0x7f0500eb;

    public static final int color_common_calendar_date_text_disabled = 0x7f0500ec;

    public static final int color_common_calendar_date_text_disabled_dark = 0x7f0500ed;

    public static final int color_common_calendar_date_text_normal = 0x7f0500ee;

    public static final int color_common_calendar_date_text_normal_dark = 0x7f0500ef;

    public static final int color_common_dialog_cicle_frame = 0x7f0500f0;

    public static final int color_common_dialog_cicle_frame_dark = 0x7f0500f1;

    /**
     * The color_common_edit_global_* constants hold five parts: bg in two states, cursor_bg,
     * frame_bg and text in two states, all paired with _dark. Together they span 0x7f0500f2 to
     * 0x7f0500fd, and within bg and text, "disabled" sorts before "normal".
     */
    public static final int color_common_edit_global_bg_disabled = 0x7f0500f2;

    public static final int color_common_edit_global_bg_disabled_dark = 0x7f0500f3;

    public static final int color_common_edit_global_bg_normal = 0x7f0500f4;

    public static final int color_common_edit_global_bg_normal_dark = 0x7f0500f5;

    public static final int color_common_edit_global_cursor_bg = 0x7f0500f6;

    public static final int color_common_edit_global_cursor_bg_dark = 0x7f0500f7;

    public static final int color_common_edit_global_frame_bg = 0x7f0500f8;

    public static final int color_common_edit_global_frame_bg_dark = 0x7f0500f9;

    public static final int color_common_edit_global_text_hint = 0x7f0500fa;

    public static final int color_common_edit_global_text_hint_dark = 0x7f0500fb;

    public static final int color_common_edit_global_text_normal = 0x7f0500fc;

    public static final int color_common_edit_global_text_normal_dark = 0x7f0500fd;

    public static final int color_common_label_baritem_bg = 0x7f0500fe;

    public static final int color_common_label_baritem_bg_dark = 0x7f0500ff;

    /**
     * The color_common_label_* text constants are separate IDs for the primary, secondary,
     * disabled and selected states. Choosing between them, and between each one and its _dark
     * partner, happens wherever they are referenced, not in this class.
     */
    public static final int color_common_label_primary_text = 0x7f050100;

    public static final int color_common_label_primary_text_dark = 0x7f050101;

    public static final int color_common_label_secondary_text = 0x7f050102;

    public static final int color_common_label_secondary_text_dark = 0x7f050103;

    public static final int color_common_label_text_disabled = 0x7f050104;

    public static final int color_common_label_text_disabled_dark = 0x7f050105;

    public static final int color_common_label_text_selected = 0x7f050106;

    public static final int color_common_label_text_selected_dark = 0x7f050107;

    public static final int color_common_line_divider_bg = 0x7f050108;

    public static final int color_common_line_divider_bg_dark = 0x7f050109;

    public static final int color_common_view_mask_bg = 0x7f05010a;

    public static final int color_common_view_mask_bg_dark = 0x7f05010b;

    public static final int color_common_view_masktip_bg = 0x7f05010c;

    public static final int color_common_view_masktip_bg_dark = 0x7f05010d;

    public static final int color_common_view_popview_bg = 0x7f05010e;

    public static final int color_common_view_popview_bg_dark = 0x7f05010f;

    public static final int color_common_view_primary_bg = 0x7f050110;

    public static final int color_common_view_primary_bg_dark = 0x7f050111;

    public static final int color_common_view_secondary_bg = 0x7f050112;

    public static final int color_common_view_secondary_bg_dark = 0x7f050113;

    public static final int color_common_view_third_bg = 0x7f050114;

    public static final int color_common_view_third_bg_dark = 0x7f050115;

    /**
     * color_confirm_text_color has no _dark partner, which ends the strict pairing. The entries
     * after it include unpaired names such as color_dfdfdf and color_flow_tab_selector, so lookups
     * by name cannot assume that a _dark form exists.
     */
    public static final int color_confirm_text_color = 0x7f050116;

    public static final int color_device_view_card_bg = 0x7f050117;

    public static final int color_device_view_card_bg_dark = 0x7f050118;

    public static final int color_dfdfdf = 0x7f050119;

    public static final int color_discover_label_appearedtip_text = 0x7f05011a;

    public static final int color_discover_label_appearedtip_text_dark = 0x7f05011b;

    public static final int color_discover_label_tag_text = 0x7f05011c;

    public static final int color_discover_label_tag_text_dark = 0x7f05011d;

    public static final int color_discover_view_mask_bg = 0x7f05011e;

    public static final int color_discover_view_mask_bg_dark = 0x7f05011f;

    public static final int color_flow_tab_selector = 0x7f050120;

    public static final int color_live_video_quality_selector = 0x7f050121;

    public static final int color_login_edit_account_bg = 0x7f050122;

    public static final int color_login_edit_account_bg_dark = 0x7f050123;

    public static final int color_login_edit_account_hint = 0x7f050124;

    public static final int color_login_edit_account_hint_dark = 0x7f050125;

    public static final int color_login_edit_account_normal = 0x7f050126;

    public static final int color_login_edit_account_normal_dark = 0x7f050127;

    public static final int color_login_label_cancelaccountresend_text_disabled = 0x7f050128;

    public static final int color_login_label_cancelaccountresend_text_disabled_dark = 0x7f050129;

    public static final int color_login_label_cancelaccounttip_text = 0x7f05012a;

    public static final int color_login_label_cancelaccounttip_text_dark = 0x7f05012b;

    public static final int color_login_label_mark_text_light = 0x7f05012c;

    public static final int color_login_label_mark_text_light_dark = 0x7f05012d;

    /**
     * color_login_label_secondary_text (0x7f05012e) has no _dark form. The pair after it therefore
     * starts on an odd value: color_login_label_white_text is 0x7f05012f and its _dark partner is
     * 0x7f050130. This shows that a value's parity says nothing about whether it is a base or a
     * _dark entry.
     */
    public static final int color_login_label_secondary_text = 0x7f05012e;

    public static final int color_login_label_white_text = 0x7f05012f;

    public static final int color_login_label_white_text_dark = 0x7f050130;

    public static final int color_login_line_accountdivider_bg = 0x7f050131;

    public static final int color_login_line_accountdivider_bg_dark = 0x7f050132;

    public static final int color_login_line_countrydivider_bg = 0x7f050133;

    public static final int color_login_line_countrydivider_bg_dark = 0x7f050134;

    public static final int color_login_line_countrylistdivider_bg = 0x7f050135;

    public static final int color_login_line_countrylistdivider_bg_dark = 0x7f050136;

    public static final int color_me_label_album_text = 0x7f050137;

    public static final int color_me_label_album_text_dark = 0x7f050138;

    /**
     * The names in color_me_view_cloudstrorage_bg and its _dark partner are used exactly as
     * written. Renaming either one means changing every place that references it, because the
     * field name is the only link between caller and value.
     */
    public static final int color_me_view_cloudstrorage_bg = 0x7f050139;

    public static final int color_me_view_cloudstrorage_bg_dark = 0x7f05013a;

    public static final int color_media_label_screen_text = 0x7f05013b;

    public static final int color_media_label_screen_text_dark = 0x7f05013c;

    /**
     * The color_player_* constants run from 0x7f05013d to 0x7f05014a in base/_dark pairs. They are
     * ordered label, then line, then view, and within view the order is cell, lane, primary,
     * secondary, all following character order.
     */
    public static final int color_player_label_bartitle_text = 0x7f05013d;

    public static final int color_player_label_bartitle_text_dark = 0x7f05013e;

    public static final int color_player_label_celltime_text = 0x7f05013f;

    public static final int color_player_label_celltime_text_dark = 0x7f050140;

    public static final int color_player_line_primarydivider_bg = 0x7f050141;

    public static final int color_player_line_primarydivider_bg_dark = 0x7f050142;

    public static final int color_player_view_cell_bg = 0x7f050143;

    public static final int color_player_view_cell_bg_dark = 0x7f050144;

    public static final int color_player_view_lane_bg = 0x7f050145;

    public static final int color_player_view_lane_bg_dark = 0x7f050146;

    public static final int color_player_view_primary_bg = 0x7f050147;

    public static final int color_player_view_primary_bg_dark = 0x7f050148;

    public static final int color_player_view_secondary_bg = 0x7f050149;

    public static final int color_player_view_secondary_bg_dark = 0x7f05014a;

    /**
     * common_btn_cancel_text (0x7f050158) and common_btn_confirm_text (0x7f05015a) each have a
     * _dark partner one value above. They sort after every color_ name because 'm' is greater than
     * 'l' in "com" against "col".
     */
    public static final int common_btn_cancel_text = 0x7f050158;

    public static final int common_btn_cancel_text_dark = 0x7f050159;

    public static final int common_btn_confirm_text = 0x7f05015a;

    public static final int common_btn_confirm_text_dark = 0x7f05015b;

    public static final int common_google_signin_btn_text_dark = 0x7f05015c;

    public static final int common_google_signin_btn_text_dark_default = 0x7f05015d;

    public static final int common_google_signin_btn_text_dark_disabled = 0x7f05015e;

    public static final int common_google_signin_btn_text_dark_focused = 0x7f05015f;

    public static final int common_google_signin_btn_text_dark_pressed = 0x7f050160;

    public static final int common_google_signin_btn_text_light = 0x7f050161;

    public static final int common_google_signin_btn_text_light_default = 0x7f050162;

    public static final int common_google_signin_btn_text_light_disabled = 0x7f050163;

    public static final int common_google_signin_btn_text_light_focused = 0x7f050164;

    public static final int common_google_signin_btn_text_light_pressed = 0x7f050165;

    public static final int common_google_signin_btn_tint = 0x7f050166;

    /**
     * controller_view_bg comes right after the common_* block, at 0x7f050167. Each name is a
     * standalone constant, and nothing relates it to the constants around it except its place in
     * the sort.
     */
    public static final int controller_view_bg = 0x7f050167;

    public static final int design_bottom_navigation_shadow_color = 0x7f050168;

    public static final int design_default_color_primary = 0x7f050169;

    public static final int design_default_color_primary_dark = 0x7f05016a;

    public static final int design_error = 0x7f05016b;

    public static final int design_fab_shadow_end_color = 0x7f05016c;

    public static final int design_fab_shadow_mid_color = 0x7f05016d;

    public static final int design_fab_shadow_start_color = 0x7f05016e;

    public static final int design_fab_stroke_end_inner_color = 0x7f05016f;

    public static final int design_fab_stroke_end_outer_color = 0x7f050170;

    public static final int design_fab_stroke_top_inner_color = 0x7f050171;

    public static final int design_fab_stroke_top_outer_color = 0x7f050172;

    public static final int design_snackbar_background_color = 0x7f050173;

    public static final int design_tint_password_toggle = 0x7f050174;

    public static final int dim_foreground_disabled_material_dark = 0x7f050175;

    public static final int dim_foreground_disabled_material_light = 0x7f050176;

    public static final int dim_foreground_material_dark = 0x7f050177;

    public static final int dim_foreground_material_light = 0x7f050178;

    /**
     * door_bell_battery_low (0x7f050179) comes before doorbell_setting_color (0x7f05017a).
     * Although the two names read alike, '_' (95) sorts before 'b' (98), so they are separate,
     * unrelated identifiers with adjacent values.
     */
    public static final int door_bell_battery_low = 0x7f050179;

    public static final int doorbell_setting_color = 0x7f05017a;

    public static final int error_color_material_dark = 0x7f05017b;

    public static final int error_color_material_light = 0x7f05017c;

    public static final int face_dynamic_text_color = 0x7f05017d;

    /**
     * familycircle_title_state and its _dark partner take 0x7f05017e and 0x7f05017f. The
     * foreground_material_* constants that follow sort after them because 'a' comes before 'o' in
     * the second character.
     */
    public static final int familycircle_title_state = 0x7f05017e;

    public static final int familycircle_title_state_dark = 0x7f05017f;

    public static final int foreground_material_dark = 0x7f050180;

    public static final int foreground_material_light = 0x7f050181;

    public static final int forget_password_email_hint = 0x7f050182;

    public static final int gray_90p = 0x7f050183;

    public static final int highlighted_text_material_dark = 0x7f050184;

    public static final int highlighted_text_material_light = 0x7f050185;

    public static final int item_foreground = 0x7f050186;

    /**
     * label_text_dangerous_color and label_text_familiar_color each have a _dark partner. The four
     * values, 0x7f050187 to 0x7f05018a, go dangerous, dangerous_dark, familiar, familiar_dark,
     * because "dangerous" sorts before "familiar".
     */
    public static final int label_text_dangerous_color = 0x7f050187;

    public static final int label_text_dangerous_color_dark = 0x7f050188;

    public static final int label_text_familiar_color = 0x7f050189;

    public static final int label_text_familiar_color_dark = 0x7f05018a;

    public static final int link_account_text_style = 0x7f05018b;

    public static final int link_account_text_style_dark = 0x7f05018c;

    public static final int live_page_battery_charging = 0x7f05018d;

    public static final int login_email_password_divider = 0x7f05018e;

    /**
     * The material_grey_* suffixes are compared as text, not as numbers. That gives the order 100,
     * 300, 50, 600, 800, 850, 900, and material_grey_50 (0x7f050196) lands after material_grey_300
     * (0x7f050195) because '5' is greater than '3'.
     */
    public static final int material_blue_grey_800 = 0x7f05018f;

    public static final int material_blue_grey_900 = 0x7f050190;

    public static final int material_blue_grey_950 = 0x7f050191;

    public static final int material_deep_teal_200 = 0x7f050192;

    public static final int material_deep_teal_500 = 0x7f050193;

    public static final int material_grey_100 = 0x7f050194;

    public static final int material_grey_300 = 0x7f050195;

    public static final int material_grey_50 = 0x7f050196;

    public static final int material_grey_600 = 0x7f050197;

    public static final int material_grey_800 = 0x7f050198;

    public static final int material_grey_850 = 0x7f050199;

    public static final int material_grey_900 = 0x7f05019a;

    public static final int merge_30p = 0x7f05019b;

    public static final int message_text_color = 0x7f05019c;

    public static final int message_text_color_dark = 0x7f05019d;

    /**
     * The mtrl_* constants run from 0x7f05019e to 0x7f0501b7. Each one is a single ID, even where
     * the name ends in selector or color, so any difference between those kinds of resource is
     * settled when the ID is resolved, not here.
     */
    public static final int mtrl_bottom_nav_colored_item_tint = 0x7f05019e;

    public static final int mtrl_bottom_nav_item_tint = 0x7f05019f;

    public static final int mtrl_btn_bg_color_disabled = 0x7f0501a0;

    public static final int mtrl_btn_bg_color_selector = 0x7f0501a1;

    public static final int mtrl_btn_ripple_color = 0x7f0501a2;

    public static final int mtrl_btn_stroke_color_selector = 0x7f0501a3;

    public static final int mtrl_btn_text_btn_ripple_color = 0x7f0501a4;

    public static final int mtrl_btn_text_color_disabled = 0x7f0501a5;

    public static final int mtrl_btn_text_color_selector = 0x7f0501a6;

    public static final int mtrl_btn_transparent_bg_color = 0x7f0501a7;

    public static final int mtrl_chip_background_color = 0x7f0501a8;

    public static final int mtrl_chip_close_icon_tint = 0x7f0501a9;

    public static final int mtrl_chip_ripple_color = 0x7f0501aa;

    public static final int mtrl_chip_text_color = 0x7f0501ab;

    public static final int mtrl_fab_ripple_color = 0x7f0501ac;

    public static final int mtrl_scrim_color = 0x7f0501ad;

    public static final int mtrl_tabs_colored_ripple_color = 0x7f0501ae;

    public static final int mtrl_tabs_icon_color_selector = 0x7f0501af;

    public static final int mtrl_tabs_icon_color_selector_colored = 0x7f0501b0;

    public static final int mtrl_tabs_legacy_text_color_selector = 0x7f0501b1;

    public static final int mtrl_tabs_ripple_color = 0x7f0501b2;

    public static final int mtrl_text_btn_text_color_selector = 0x7f0501b3;

    public static final int mtrl_textinput_default_box_stroke_color = 0x7f0501b4;

    public static final int mtrl_textinput_disabled_color = 0x7f0501b5;

    public static final int mtrl_textinput_filled_box_default_background_color = 0x7f0501b6;

    public static final int mtrl_textinput_hovered_box_stroke_color = 0x7f0501b7;

    /**
     * nl_landscape_speed (0x7f0501b9) and nl_landscape_speed_2 (0x7f0501ba) are independent
     * constants. The _2 suffix is only part of the name and does not make the second a variant of
     * the first as far as this class is concerned.
     */
    public static final int nl_ai_event_color = 0x7f0501b8;

    public static final int nl_landscape_speed = 0x7f0501b9;

    public static final int nl_landscape_speed_2 = 0x7f0501ba;

    public static final int nl_lane_bg = 0x7f0501bb;

    public static final int nl_live_bg = 0x7f0501bc;

    public static final int nl_live_bg_30p = 0x7f0501bd;

    public static final int nl_normal_event_color = 0x7f0501be;

    public static final int nl_panorama_text_bg = 0x7f0501bf;

    public static final int nl_section_color = 0x7f0501c0;

    public static final int nl_speed_text_color = 0x7f0501c1;

    public static final int notification_action_color_filter = 0x7f0501c2;

    public static final int notification_icon_bg_color = 0x7f0501c3;

    public static final int notification_material_background_media_default_color = 0x7f0501c4;

    public static final int person_fragment_divider = 0x7f0501c5;

    public static final int person_fragment_text_color = 0x7f0501c6;

    /**
     * popupwindow_select_color and its _dark partner take 0x7f0501c8 and 0x7f0501c9. They come
     * after the person_fragment_* entries because "po" sorts after "pe".
     */
    public static final int popupwindow_select_color = 0x7f0501c8;

    public static final int popupwindow_select_color_dark = 0x7f0501c9;

    public static final int primary_dark_material_dark = 0x7f0501ca;

    public static final int primary_dark_material_light = 0x7f0501cb;

    public static final int primary_material_dark = 0x7f0501cc;

    public static final int primary_material_light = 0x7f0501cd;

    public static final int primary_text_default_material_dark = 0x7f0501ce;

    public static final int primary_text_default_material_light = 0x7f0501cf;

    public static final int primary_text_disabled_material_dark = 0x7f0501d0;

    public static final int primary_text_disabled_material_light = 0x7f0501d1;

    public static final int resend_verification_code_style = 0x7f0501d2;

    public static final int ripple_material_dark = 0x7f0501d3;

    public static final int ripple_material_light = 0x7f0501d4;

    public static final int secondary_text_default_material_dark = 0x7f0501d5;

    public static final int secondary_text_default_material_light = 0x7f0501d6;

    public static final int secondary_text_disabled_material_dark = 0x7f0501d7;

    public static final int secondary_text_disabled_material_light = 0x7f0501d8;

    public static final int speed_select_color = 0x7f0501d9;

    public static final int splash_skit_bg = 0x7f0501da;

    /**
     * summay_text_color and summay_text_color_dark must be referenced with exactly this spelling.
     * A differently spelled field name does not exist in this class, so compilation fails rather
     * than picking up a nearby constant.
     */
    public static final int summay_text_color = 0x7f0501db;

    public static final int summay_text_color_dark = 0x7f0501dc;

    public static final int switch_thumb_disabled_material_dark = 0x7f0501dd;

    public static final int switch_thumb_disabled_material_light = 0x7f0501de;

    public static final int switch_thumb_material_dark = 0x7f0501df;

    public static final int switch_thumb_material_light = 0x7f0501e0;

    public static final int switch_thumb_normal_material_dark = 0x7f0501e1;

    public static final int switch_thumb_normal_material_light = 0x7f0501e2;

    public static final int text_send_code_style = 0x7f0501e3;

    public static final int text_setting_title_style = 0x7f0501e4;

    public static final int text_setting_title_style_dark = 0x7f0501e5;

    /**
     * theme_divide_50p (0x7f0501eb) comes before theme_divider_dark (0x7f0501ec). After
     * "theme_divide", the character '_' (95) sorts ahead of 'r' (114), so the longer name is not
     * always the later one.
     */
    public static final int theme_bg = 0x7f0501e6;

    public static final int theme_btn = 0x7f0501e7;

    public static final int theme_btn_disable = 0x7f0501e8;

    public static final int theme_btn_pressed = 0x7f0501e9;

    public static final int theme_divide = 0x7f0501ea;

    public static final int theme_divide_50p = 0x7f0501eb;

    public static final int theme_divider_dark = 0x7f0501ec;

    public static final int theme_icon_red = 0x7f0501ed;

    public static final int theme_icon_sub = 0x7f0501ee;

    public static final int theme_icon_tip = 0x7f0501ef;

    public static final int theme_no_data = 0x7f0501f0;

    /**
     * The theme_txt_* constants take 0x7f0501f1 to 0x7f0501f6, with the plain theme_txt first. A
     * name that is a prefix of another always sorts before it, so theme_txt_disable precedes
     * theme_txt_disable_sub.
     */
    public static final int theme_txt = 0x7f0501f1;

    public static final int theme_txt_disable = 0x7f0501f2;

    public static final int theme_txt_disable_sub = 0x7f0501f3;

    public static final int theme_txt_standard = 0x7f0501f4;

    public static final int theme_txt_sub = 0x7f0501f5;

    public static final int theme_txt_white = 0x7f0501f6;

    public static final int thumb_line_color = 0x7f0501f7;

    public static final int title_bg_black = 0x7f0501f8;

    public static final int tooltip_background_dark = 0x7f0501f9;

    public static final int tooltip_background_light = 0x7f0501fa;

    /**
     * transparent (0x7f0501fb) is one of five constants whose names end in transparent; the others
     * are tt_mediation_transparent, tt_transparent, tt_video_transparent and zxing_transparent.
     * Each has its own value, so they are not interchangeable in code even if they resolve to
     * similar colors.
     */
    public static final int transparent = 0x7f0501fb;

    /**
     * The tt_ group spans 0x7f0501fc to 0x7f050232 and ends with tt_white. Like every other field
     * here, these values are inlined into callers at compile time, so changing one means
     * recompiling every class that uses it.
     */
    public static final int tt_black = 0x7f0501fc;

    public static final int tt_cancle_bg = 0x7f0501fd;

    public static final int tt_divider = 0x7f0501fe;

    public static final int tt_download_app_name = 0x7f0501ff;

    public static final int tt_download_bar_background = 0x7f050200;

    public static final int tt_download_bar_background_new = 0x7f050201;

    public static final int tt_download_text_background = 0x7f050202;

    public static final int tt_draw_btn_back = 0x7f050203;

    public static final int tt_full_interaction_bar_background = 0x7f050204;

    public static final int tt_full_interaction_dialog_background = 0x7f050205;

    public static final int tt_full_screen_skip_bg = 0x7f050206;

    public static final int tt_full_status_bar_color = 0x7f050207;

    public static final int tt_header_font = 0x7f050208;

    public static final int tt_heise3 = 0x7f050209;

    public static final int tt_listview = 0x7f05020a;

    public static final int tt_listview_press = 0x7f05020b;

    public static final int tt_mediation_transparent = 0x7f05020c;

    public static final int tt_rating_comment = 0x7f05020d;

    public static final int tt_rating_comment_vertical = 0x7f05020e;

    public static final int tt_rating_star = 0x7f05020f;

    public static final int tt_skip_red = 0x7f050210;

    public static final int tt_ssxinbaise4 = 0x7f050211;

    public static final int tt_ssxinbaise4_press = 0x7f050212;

    public static final int tt_ssxinheihui3 = 0x7f050213;

    public static final int tt_ssxinhongse1 = 0x7f050214;

    public static final int tt_ssxinmian1 = 0x7f050215;

    /**
     * Among the tt_ssxinmian* names, the digits are compared as text: mian1, mian11, mian15,
     * mian6, mian7, mian8. As a result, tt_ssxinmian11 (0x7f050216) comes before tt_ssxinmian6
     * (0x7f050218).
     */
    public static final int tt_ssxinmian11 = 0x7f050216;

    public static final int tt_ssxinmian15 = 0x7f050217;

    public static final int tt_ssxinmian6 = 0x7f050218;

    public static final int tt_ssxinmian7 = 0x7f050219;

    public static final int tt_ssxinmian8 = 0x7f05021a;

    public static final int tt_ssxinxian11 = 0x7f05021b;

    public static final int tt_ssxinxian11_selected = 0x7f05021c;

    public static final int tt_ssxinxian3 = 0x7f05021d;

    public static final int tt_ssxinxian3_press = 0x7f05021e;

    public static final int tt_ssxinzi12 = 0x7f05021f;

    public static final int tt_ssxinzi15 = 0x7f050220;

    public static final int tt_ssxinzi4 = 0x7f050221;

    public static final int tt_ssxinzi9 = 0x7f050222;

    public static final int tt_text_font = 0x7f050223;

    /**
     * The three tt_titlebar_background_* constants sort as dark, ffffff, light, taking 0x7f050224,
     * 0x7f050225 and 0x7f050226. This follows from 'd' < 'f' < 'l' and has nothing to do with what
     * the suffixes denote.
     */
    public static final int tt_titlebar_background_dark = 0x7f050224;

    public static final int tt_titlebar_background_ffffff = 0x7f050225;

    public static final int tt_titlebar_background_light = 0x7f050226;

    public static final int tt_trans_black = 0x7f050227;

    public static final int tt_trans_half_black = 0x7f050228;

    public static final int tt_transparent = 0x7f050229;

    public static final int tt_video_player_text = 0x7f05022a;

    public static final int tt_video_player_text_withoutnight = 0x7f05022b;

    public static final int tt_video_playerbg_color = 0x7f05022c;

    public static final int tt_video_shadow_color = 0x7f05022d;

    /**
     * tt_video_shaoow_color_fullscreen (0x7f05022e) follows tt_video_shadow_color (0x7f05022d)
     * because 'd' comes before 'o' in the fifth letter after "tt_video_". The two are separate
     * names and must each be referenced exactly as written.
     */
    public static final int tt_video_shaoow_color_fullscreen = 0x7f05022e;

    public static final int tt_video_time_color = 0x7f05022f;

    public static final int tt_video_traffic_tip_background_color = 0x7f050230;

    public static final int tt_video_transparent = 0x7f050231;

    public static final int tt_white = 0x7f050232;

    /**
     * The wallet_* constants run from 0x7f050233 to 0x7f05023f and sit between tt_white and white.
     * The name order, tt_ then wallet_ then white, follows 't' < 'w' and then 'a' < 'h'.
     */
    public static final int wallet_bright_foreground_disabled_holo_light = 0x7f050233;

    public static final int wallet_bright_foreground_holo_dark = 0x7f050234;

    public static final int wallet_bright_foreground_holo_light = 0x7f050235;

    public static final int wallet_dim_foreground_disabled_holo_dark = 0x7f050236;

    public static final int wallet_dim_foreground_holo_dark = 0x7f050237;

    public static final int wallet_highlighted_text_holo_dark = 0x7f050238;

    public static final int wallet_highlighted_text_holo_light = 0x7f050239;

    public static final int wallet_hint_foreground_holo_dark = 0x7f05023a;

    public static final int wallet_hint_foreground_holo_light = 0x7f05023b;

    public static final int wallet_holo_blue_light = 0x7f05023c;

    public static final int wallet_link_text_light = 0x7f05023d;

    public static final int wallet_primary_text_holo_light = 0x7f05023e;

    public static final int wallet_secondary_text_holo_dark = 0x7f05023f;

    /**
     * white (0x7f050240), clr_white (0x7f05004d) and tt_white (0x7f050232) are three different
     * IDs. white_30p, white_40p and white_90p follow white directly, because a name that is a
     * prefix of another sorts first.
     */
    public static final int white = 0x7f050240;

    public static final int white_30p = 0x7f050241;

    public static final int white_40p = 0x7f050242;

    public static final int white_90p = 0x7f050243;

    /**
     * The zxing_custom_* constants are separate from the plain zxing_* ones with matching endings.
     * For example, zxing_custom_result_view is 0x7f050245 while zxing_result_view is 0x7f050249,
     * and the custom block sorts first because 'c' comes before 'p', 'r', 's', 't' and 'v'.
     */
    public static final int zxing_custom_possible_result_points = 0x7f050244;

    public static final int zxing_custom_result_view = 0x7f050245;

    public static final int zxing_custom_viewfinder_laser = 0x7f050246;

    public static final int zxing_custom_viewfinder_mask = 0x7f050247;

    public static final int zxing_possible_result_points = 0x7f050248;

    public static final int zxing_result_view = 0x7f050249;

    public static final int zxing_status_text = 0x7f05024a;

    public static final int zxing_transparent = 0x7f05024b;

    public static final int zxing_viewfinder_laser = 0x7f05024c;

    /**
     * This is the last and highest value in the class, 0x7f05024d, so the entry index in the low
     * sixteen bits reaches 0x024d. A name added to the listing that sorts after this one would
     * follow it here.
     */
    public static final int zxing_viewfinder_mask = 0x7f05024d;

    /**
     * Private, so no instance can be created from outside the class. An instance would carry
     * nothing anyway, since every field is static and is read as R$color.name without any object.
     */
    private R$color() {
    }
}
