/*
 * Holds a fixed table of named int constants, one per string entry, in a final class whose only
 * constructor is private, so nothing here is instantiated or run. Other code reads the fields
 * directly; there is no shared mutable state and no call order to keep. Every value shown starts
 * with 0x7f0e, and the low four hex digits rise down the list. The list is sorted by name in
 * character-code order, and several numbers in that rising run have no name. Each field is a
 * compile-time constant, so code compiled against it copies the literal number, and a changed
 * value here reaches callers only after they are recompiled.
 */
package com.priberio.service;

/**
 * Declared final so no subclass can add or shadow fields; with the private constructor at the end,
 * the class works purely as a namespace for static constants. A new entry needs a name and a
 * number that no other field here uses, since two fields with the same value would be
 * indistinguishable to any code that compares or switches on them.
 */
public final class R$string {
  /**
   * This is the lowest value in the table, 0x7f0e0001, which is 2131623937 in decimal; no field
   * here uses 0x7f0e0000. It comes before every abc_ entry because uppercase S has code 0x53,
   * below the 0x61 of lowercase a, so a plain character-code sort places a name starting with a
   * capital ahead of lowercase names.
   */
  public static final int Siri_Shortcuts = 0x7f0e0001;

  /**
   * The abc_ entries form an unbroken run from 0x7f0e0002 to 0x7f0e001c: 27 constants with no
   * skipped number. Within this run the n-th entry equals abc_action_bar_home_description plus n
   * minus one. For example, plus 26 gives 0x7f0e001c, which is abc_toolbar_collapse_description.
   * Arithmetic like this holds only inside a gap-free run.
   */
  public static final int abc_action_bar_home_description = 0x7f0e0002;

  public static final int abc_action_bar_up_description = 0x7f0e0003;

  public static final int abc_action_menu_overflow_description = 0x7f0e0004;

  public static final int abc_action_mode_done = 0x7f0e0005;

  public static final int abc_activity_chooser_view_see_all = 0x7f0e0006;

  public static final int abc_activitychooserview_choose_application = 0x7f0e0007;

  /**
   * off gets 0x7f0e0008 and on gets 0x7f0e0009 purely from name order, since f (0x66) sorts before
   * n (0x6e). The numbers carry no sense of state, so code has to compare against the field itself
   * rather than assume that on is the larger value.
   */
  public static final int abc_capital_off = 0x7f0e0008;

  public static final int abc_capital_on = 0x7f0e0009;

  public static final int abc_menu_alt_shortcut_label = 0x7f0e000a;

  public static final int abc_menu_ctrl_shortcut_label = 0x7f0e000b;

  public static final int abc_menu_delete_shortcut_label = 0x7f0e000c;

  public static final int abc_menu_enter_shortcut_label = 0x7f0e000d;

  public static final int abc_menu_function_shortcut_label = 0x7f0e000e;

  public static final int abc_menu_meta_shortcut_label = 0x7f0e000f;

  public static final int abc_menu_shift_shortcut_label = 0x7f0e0010;

  public static final int abc_menu_space_shortcut_label = 0x7f0e0011;

  public static final int abc_menu_sym_shortcut_label = 0x7f0e0012;

  public static final int abc_prepend_shortcut_label = 0x7f0e0013;

  public static final int abc_search_hint = 0x7f0e0014;

  public static final int abc_searchview_description_clear = 0x7f0e0015;

  public static final int abc_searchview_description_query = 0x7f0e0016;

  public static final int abc_searchview_description_search = 0x7f0e0017;

  public static final int abc_searchview_description_submit = 0x7f0e0018;

  public static final int abc_searchview_description_voice = 0x7f0e0019;

  public static final int abc_shareactionprovider_share_with = 0x7f0e001a;

  public static final int abc_shareactionprovider_share_with_application = 0x7f0e001b;

  public static final int abc_toolbar_collapse_description = 0x7f0e001c;

  public static final int about_current_version = 0x7f0e001d;

  public static final int about_feedback_policy = 0x7f0e001e;

  public static final int about_latest_version = 0x7f0e001f;

  public static final int about_legal_notices = 0x7f0e0020;

  public static final int about_rate_app = 0x7f0e0021;

  public static final int account_already_been_used = 0x7f0e0022;

  public static final int account_bind_tip = 0x7f0e0023;

  public static final int account_change_password = 0x7f0e0024;

  public static final int account_check_network_connect_et = 0x7f0e0025;

  public static final int account_confirm_exit = 0x7f0e0026;

  public static final int account_delete_success_dialog_content = 0x7f0e0027;

  public static final int account_delete_success_dialog_title = 0x7f0e0028;

  public static final int account_link = 0x7f0e0029;

  public static final int account_logging_out = 0x7f0e002a;

  public static final int account_logout = 0x7f0e002b;

  public static final int account_not_link = 0x7f0e002c;

  public static final int account_subscribe_failed_et = 0x7f0e002d;

  public static final int account_unavailable = 0x7f0e002e;

  public static final int account_unlink = 0x7f0e002f;

  public static final int acount_settings = 0x7f0e0030;

  /**
   * active_plan jumps to 0x7f0e0032 although the field above holds 0x7f0e0030, so 0x7f0e0031 has
   * no name in this table. Any loop that walks values by adding one will meet numbers like this
   * that map to no field.
   */
  public static final int active_plan = 0x7f0e0032;

  public static final int active_plans = 0x7f0e0033;

  /**
   * add_address is 0x7f0e0036 while active_plans is 0x7f0e0033, which leaves 0x7f0e0034 and
   * 0x7f0e0035 unnamed. This gap is two values wide, unlike the single skip just above.
   */
  public static final int add_address = 0x7f0e0036;

  public static final int add_camera_change_wifi_network = 0x7f0e0037;

  public static final int add_camera_exit_warning = 0x7f0e0038;

  public static final int add_device_h5_title_config_wifi = 0x7f0e0039;

  public static final int add_device_qrcode_fail = 0x7f0e003a;

  public static final int add_new_device = 0x7f0e003b;

  public static final int again_again_add_face = 0x7f0e003d;

  public static final int alarm_confirm_tips = 0x7f0e003e;

  public static final int all_unbind = 0x7f0e003f;

  public static final int answer_call_immediately = 0x7f0e0042;

  public static final int ap_appconnect_wifi = 0x7f0e0043;

  public static final int ap_change_password = 0x7f0e0044;

  /**
   * The three ap_device_name_ entries sit back to back at 0x7f0e0045, 0x7f0e0046 and 0x7f0e0047,
   * so ap_device_name_1 plus 2 equals ap_device_name_3. The trailing digit in each name matches
   * its offset from the first only because no other name sorts between them.
   */
  public static final int ap_device_name_1 = 0x7f0e0045;

  public static final int ap_device_name_2 = 0x7f0e0046;

  public static final int ap_device_name_3 = 0x7f0e0047;

  public static final int ap_deviclist_nodevice = 0x7f0e0048;

  public static final int ap_hint_account = 0x7f0e0049;

  public static final int ap_login = 0x7f0e004a;

  public static final int ap_play_fail = 0x7f0e004b;

  public static final int ap_play_fail_title = 0x7f0e004c;

  public static final int ap_readd = 0x7f0e004d;

  public static final int ap_sd_card_available = 0x7f0e004e;

  public static final int ap_sdcard_manger = 0x7f0e004f;

  public static final int ap_sdcard_status = 0x7f0e0050;

  public static final int ap_setting_modify_pwd_new = 0x7f0e0051;

  public static final int ap_setting_modify_pwd_new_check = 0x7f0e0052;

  public static final int ap_setting_modify_pwd_old = 0x7f0e0053;

  public static final int ap_wrong_pw_length_ed = 0x7f0e0054;

  public static final int app_name = 0x7f0e0055;

  public static final int app_score_go_to_comment = 0x7f0e0056;

  public static final int app_score_go_to_score = 0x7f0e0057;

  public static final int app_score_is_satisfied = 0x7f0e0058;

  public static final int app_score_not_satisfied = 0x7f0e0059;

  public static final int app_version = 0x7f0e005a;

  public static final int appbar_scrolling_view_behavior = 0x7f0e005b;

  /**
   * apple takes 0x7f0e005d while appbar_scrolling_view_behavior above is 0x7f0e005b, so 0x7f0e005c
   * is unused here. appbar sorts first because b (0x62) is lower than l (0x6c) in the fourth
   * character.
   */
  public static final int apple = 0x7f0e005d;

  public static final int appwidget_device_switch = 0x7f0e005e;

  public static final int appwidget_night_vision = 0x7f0e005f;

  public static final int appwidget_tap_to_run = 0x7f0e0060;

  public static final int audio_microphone_permission = 0x7f0e0061;

  public static final int audio_microphone_strong_permission = 0x7f0e0062;

  public static final int audio_storage_permission = 0x7f0e0063;

  public static final int authorization_fail = 0x7f0e0064;

  public static final int authorization_success = 0x7f0e0065;

  /**
   * back_to_live is 0x7f0e0068 after authorization_success at 0x7f0e0065, leaving 0x7f0e0066 and
   * 0x7f0e0067 unnamed. bind_email_btn below then skips 0x7f0e006a and 0x7f0e006b after the
   * 0x7f0e0069 entry.
   */
  public static final int back_to_live = 0x7f0e0068;

  public static final int battery_optimization_white_list_setting_content = 0x7f0e0069;

  public static final int bind_email_btn = 0x7f0e006c;

  public static final int bind_email_tip = 0x7f0e006d;

  public static final int bind_phone = 0x7f0e006e;

  public static final int bind_phone_first = 0x7f0e006f;

  /**
   * Its value 0x7f0e0071 lies between bind_phone_first at 0x7f0e006f and bottom_sheet_behavior at
   * 0x7f0e0072, so the list stays in ascending value order here even though this name would not
   * sort among the b entries. A search for this field by name order can miss it, because its place
   * is set by its number; 0x7f0e0070 just before it has no name.
   */
  public static final int priberio_guard = 0x7f0e0071;

  public static final int bottom_sheet_behavior = 0x7f0e0072;

  /**
   * btn_wakeup is 0x7f0e0077 after bottom_sheet_behavior at 0x7f0e0072, which leaves 0x7f0e0073
   * through 0x7f0e0076 unnamed. cache_cleaned next jumps again, to 0x7f0e007a, skipping 0x7f0e0078
   * and 0x7f0e0079.
   */
  public static final int btn_wakeup = 0x7f0e0077;

  public static final int cache_cleaned = 0x7f0e007a;

  public static final int camera_not_add = 0x7f0e007b;

  public static final int cameras_not_add = 0x7f0e007c;

  public static final int campaign_zone = 0x7f0e007d;

  public static final int cancel_account = 0x7f0e007e;

  public static final int cancel_account_fail = 0x7f0e007f;

  public static final int cancel_account_success = 0x7f0e0080;

  /**
   * The five content entries run from 0x7f0e0081 to 0x7f0e0085, and the title entries follow at
   * 0x7f0e0086 and 0x7f0e0087. So cancel_account_tips_content_1 plus 5 gives
   * cancel_account_tips_title_1 rather than a sixth content entry, and a loop over the content
   * entries has to stop at an offset of 4.
   */
  public static final int cancel_account_tips_content_1 = 0x7f0e0081;

  public static final int cancel_account_tips_content_2 = 0x7f0e0082;

  public static final int cancel_account_tips_content_3 = 0x7f0e0083;

  public static final int cancel_account_tips_content_4 = 0x7f0e0084;

  public static final int cancel_account_tips_content_5 = 0x7f0e0085;

  public static final int cancel_account_tips_title_1 = 0x7f0e0086;

  public static final int cancel_account_tips_title_2 = 0x7f0e0087;

  public static final int card_playback = 0x7f0e0089;

  public static final int care_call_out = 0x7f0e008a;

  public static final int care_close_tip = 0x7f0e008b;

  public static final int care_connect_power = 0x7f0e008c;

  public static final int care_low_power = 0x7f0e008d;

  public static final int care_recoding_tip = 0x7f0e008e;

  public static final int care_screen_time = 0x7f0e008f;

  public static final int care_screenl_close = 0x7f0e0090;

  public static final int care_screenl_light = 0x7f0e0091;

  public static final int care_talking = 0x7f0e0092;

  public static final int care_user_guidance = 0x7f0e0093;

  public static final int change_pw_confirm_new_pw = 0x7f0e0094;

  public static final int change_pw_current_pw = 0x7f0e0095;

  public static final int change_pw_failed_et = 0x7f0e0096;

  public static final int change_pw_new_pw = 0x7f0e0097;

  public static final int change_pw_new_pw_empty_et = 0x7f0e0098;

  public static final int change_pw_not_match_et = 0x7f0e0099;

  public static final int change_pw_old_pw_empty_et = 0x7f0e009a;

  public static final int change_pw_pw_incorrect_ed = 0x7f0e009b;

  public static final int change_pw_success = 0x7f0e009c;

  public static final int change_pw_verify_failed_et = 0x7f0e009d;

  public static final int change_wifi_3g_check_box_ed = 0x7f0e009e;

  public static final int change_wifi_3g_content_ed = 0x7f0e009f;

  public static final int change_wifi_3g_title_ed = 0x7f0e00a0;

  public static final int change_wifi_qrc_network_name = 0x7f0e00a1;

  public static final int change_wifi_security = 0x7f0e00a2;

  public static final int change_wifi_security_tip = 0x7f0e00a3;

  public static final int change_wifi_setup_security = 0x7f0e00a4;

  public static final int change_wifi_show_password = 0x7f0e00a5;

  public static final int change_wifi_status = 0x7f0e00a6;

  public static final int change_wifi_strength = 0x7f0e00a7;

  public static final int channel_doorbell_call = 0x7f0e00a8;

  public static final int channel_group_activity = 0x7f0e00a9;

  public static final int channel_group_event = 0x7f0e00aa;

  public static final int channel_group_system = 0x7f0e00ab;

  public static final int channel_news_notice = 0x7f0e00ac;

  public static final int channel_product_news = 0x7f0e00ad;

  public static final int channel_service_alert = 0x7f0e00ae;

  public static final int channel_special_offer = 0x7f0e00af;

  public static final int character_counter_content_description = 0x7f0e00b0;

  public static final int character_counter_pattern = 0x7f0e00b1;

  public static final int check_device_network = 0x7f0e00b2;

  public static final int check_event_package = 0x7f0e00b3;

  public static final int check_event_pets_cat = 0x7f0e00b4;

  public static final int check_event_pets_dag = 0x7f0e00b5;

  public static final int check_face_pic_limit = 0x7f0e00b6;

  public static final int check_face_temp = 0x7f0e00b7;

  public static final int check_not_face = 0x7f0e00b8;

  public static final int clean_cache = 0x7f0e00b9;

  public static final int cleaning_cache = 0x7f0e00ba;

  public static final int click_to_talk = 0x7f0e00bb;

  public static final int click_to_view = 0x7f0e00bc;

  public static final int click_wakeup = 0x7f0e00bd;

  public static final int clip_dialog_hint_string = 0x7f0e00be;

  public static final int cloud_album_share_encrypt = 0x7f0e00bf;

  public static final int cloud_playback = 0x7f0e00c0;

  public static final int code_already_send_to = 0x7f0e00c1;

  public static final int code_exchange = 0x7f0e00c2;

  public static final int code_resend = 0x7f0e00c3;

  /**
   * coming_soon is 0x7f0e00dd after code_resend at 0x7f0e00c3. That leaves the 25 values
   * 0x7f0e00c4 through 0x7f0e00dc without a name here, the widest gap in the first part of the
   * table.
   */
  public static final int coming_soon = 0x7f0e00dd;

  public static final int common_back = 0x7f0e00de;

  /**
   * common_btn_cancel (0x7f0e00df) and common_cancel (0x7f0e00e4) are separate constants with
   * separate values. A comparison or switch case written against one never matches the other.
   */
  public static final int common_btn_cancel = 0x7f0e00df;

  public static final int common_btn_continue = 0x7f0e00e0;

  public static final int common_btn_delete = 0x7f0e00e1;

  public static final int common_btn_ok = 0x7f0e00e2;

  public static final int common_bummer = 0x7f0e00e3;

  public static final int common_cancel = 0x7f0e00e4;

  public static final int common_cant_connect = 0x7f0e00e5;

  public static final int common_careful = 0x7f0e00e6;

  public static final int common_connecting_msg = 0x7f0e00e7;

  public static final int common_delete = 0x7f0e00e8;

  public static final int common_delete_confirm_ed = 0x7f0e00e9;

  public static final int common_done = 0x7f0e00ea;

  public static final int common_edit = 0x7f0e00eb;

  public static final int common_email_tip = 0x7f0e00ec;

  public static final int common_empty_string = 0x7f0e00ed;

  public static final int common_eula = 0x7f0e00ee;

  public static final int common_fail_et = 0x7f0e00ef;

  /**
   * The common_google_play_services_ entries form a run of 15 with no gap, from 0x7f0e00f0 through
   * 0x7f0e00fe. The shared prefix keeps them together because nothing else in the table starts
   * with common_g.
   */
  public static final int common_google_play_services_enable_button = 0x7f0e00f0;

  public static final int common_google_play_services_enable_text = 0x7f0e00f1;

  public static final int common_google_play_services_enable_title = 0x7f0e00f2;

  public static final int common_google_play_services_install_button = 0x7f0e00f3;

  public static final int common_google_play_services_install_text = 0x7f0e00f4;

  public static final int common_google_play_services_install_title = 0x7f0e00f5;

  public static final int common_google_play_services_notification_channel_name = 0x7f0e00f6;

  public static final int common_google_play_services_notification_ticker = 0x7f0e00f7;

  public static final int common_google_play_services_unknown_issue = 0x7f0e00f8;

  public static final int common_google_play_services_unsupported_text = 0x7f0e00f9;

  public static final int common_google_play_services_update_button = 0x7f0e00fa;

  public static final int common_google_play_services_update_text = 0x7f0e00fb;

  public static final int common_google_play_services_update_title = 0x7f0e00fc;

  public static final int common_google_play_services_updating_text = 0x7f0e00fd;

  public static final int common_google_play_services_wear_update_text = 0x7f0e00fe;

  public static final int common_heads_up = 0x7f0e00ff;

  public static final int common_hmm = 0x7f0e0100;

  public static final int common_i_know = 0x7f0e0101;

  public static final int common_info_title = 0x7f0e0102;

  public static final int common_later = 0x7f0e0103;

  public static final int common_loading = 0x7f0e0104;

  public static final int common_more = 0x7f0e0105;

  public static final int common_next = 0x7f0e0106;

  public static final int common_oh = 0x7f0e0107;

  public static final int common_open_on_phone = 0x7f0e0108;

  public static final int common_prompt_unknown = 0x7f0e0109;

  public static final int common_rename = 0x7f0e010a;

  public static final int common_setting_failed = 0x7f0e010b;

  public static final int common_share = 0x7f0e010c;

  public static final int common_share_failed_et = 0x7f0e010d;

  /**
   * common_signin_button_text sorts just before common_signin_button_text_long, at 0x7f0e010e and
   * 0x7f0e010f, because a name that is a prefix of another comes first. The same rule keeps a base
   * name ahead of the names that extend it, as with video_quality and its four variants further
   * down.
   */
  public static final int common_signin_button_text = 0x7f0e010e;

  public static final int common_signin_button_text_long = 0x7f0e010f;

  public static final int common_tips_ed = 0x7f0e0110;

  public static final int common_today = 0x7f0e0111;

  public static final int common_try_again = 0x7f0e0112;

  public static final int common_uh_oh = 0x7f0e0113;

  public static final int common_understand = 0x7f0e0114;

  public static final int common_wifi_3g_invalid = 0x7f0e0115;

  public static final int confirm_cancel_account = 0x7f0e0116;

  public static final int confirm_cancel_account_disable = 0x7f0e0117;

  public static final int confirm_clean_cache_content = 0x7f0e0118;

  public static final int confirm_email_user_not_activate_ed = 0x7f0e0119;

  public static final int confirm_remove_all_device_data = 0x7f0e011a;

  public static final int confirm_to_unlink = 0x7f0e011b;

  public static final int connecting = 0x7f0e011c;

  public static final int copy_link = 0x7f0e0122;

  public static final int country_not_support = 0x7f0e0123;

  public static final int country_region = 0x7f0e0124;

  public static final int current_account = 0x7f0e0126;

  public static final int daily_memories_no_service = 0x7f0e0127;

  public static final int daily_memories_no_video = 0x7f0e0128;

  public static final int daily_memories_subscribe = 0x7f0e0129;

  public static final int date_no_events = 0x7f0e012a;

  public static final int dear_user = 0x7f0e012b;

  public static final int define_zxingandroidembedded = 0x7f0e012d;

  public static final int delete_face_message = 0x7f0e012e;

  /**
   * device_diagnostics is 0x7f0e0131 while delete_face_message is 0x7f0e012e, so 0x7f0e012f and
   * 0x7f0e0130 are unnamed. A single skip also sits at 0x7f0e012c, between dear_user and
   * define_zxingandroidembedded.
   */
  public static final int device_diagnostics = 0x7f0e0131;

  public static final int device_manage_confirm = 0x7f0e0132;

  public static final int device_manage_status_off = 0x7f0e0133;

  public static final int device_manage_status_on = 0x7f0e0134;

  public static final int device_model = 0x7f0e0135;

  public static final int device_offline_time = 0x7f0e0136;

  public static final int device_password_error_reconnect = 0x7f0e0137;

  public static final int discover_automation = 0x7f0e0138;

  public static final int discover_campaign_selection = 0x7f0e0139;

  public static final int discover_cloud_services = 0x7f0e013a;

  public static final int discover_cloud_services_new = 0x7f0e013b;

  public static final int discover_faster_streaming = 0x7f0e013c;

  public static final int discover_get_more_with_less_cost = 0x7f0e013d;

  public static final int discover_inspiring_your_life = 0x7f0e013e;

  public static final int discover_new_features = 0x7f0e013f;

  public static final int discover_people = 0x7f0e0140;

  public static final int discover_title = 0x7f0e0141;

  public static final int discover_voice_alexa = 0x7f0e0142;

  public static final int discover_voice_services = 0x7f0e0143;

  public static final int dl_cancel = 0x7f0e0144;

  public static final int dl_confirm = 0x7f0e0145;

  public static final int dl_invalid_empty = 0x7f0e0146;

  public static final int door_bell_quiet_time = 0x7f0e0147;

  public static final int door_bell_tap_to_activate = 0x7f0e0148;

  public static final int doorbell_active = 0x7f0e0149;

  public static final int doorbell_active_time_am = 0x7f0e014a;

  /**
   * am at 0x7f0e014a and pm at 0x7f0e014b are adjacent only because a (0x61) sorts before p (0x70)
   * and no other name falls between them. Their order carries no further meaning.
   */
  public static final int doorbell_active_time_pm = 0x7f0e014b;

  /**
   * The four doorbell_eventType_ entries, 0x7f0e014c to 0x7f0e014f, are ordered by their suffix
   * letters alone: answeredRing, disassembledAlarm, liveView, missedRing. The capitals inside the
   * names have no effect here, because the suffixes already differ at their first letter.
   */
  public static final int doorbell_eventType_answeredRing = 0x7f0e014c;

  public static final int doorbell_eventType_disassembledAlarm = 0x7f0e014d;

  public static final int doorbell_eventType_liveView = 0x7f0e014e;

  public static final int doorbell_eventType_missedRing = 0x7f0e014f;

  public static final int doorbell_live_low_battery = 0x7f0e0150;

  public static final int doorbell_live_mute = 0x7f0e0151;

  public static final int doorbell_live_no_live_view = 0x7f0e0152;

  public static final int doorbell_live_play = 0x7f0e0153;

  public static final int doorbell_live_ringOff = 0x7f0e0154;

  public static final int doorbell_live_share_no_live_view = 0x7f0e0155;

  public static final int doorbell_live_voiceResponse = 0x7f0e0156;

  public static final int doorbell_live_voiceSend = 0x7f0e0157;

  public static final int doorbell_live_wake_up_failure = 0x7f0e0158;

  public static final int doorbell_notification_title = 0x7f0e0159;

  public static final int doorbell_pir = 0x7f0e015a;

  public static final int download_complete = 0x7f0e015b;

  public static final int download_failed = 0x7f0e015c;

  public static final int download_title_not_available_ed = 0x7f0e015d;

  public static final int download_warning = 0x7f0e015e;

  public static final int dvr_plan_weixin_not_install_et = 0x7f0e015f;

  public static final int email_account_unavailable = 0x7f0e0160;

  public static final int email_code_already_send_to = 0x7f0e0161;

  public static final int emails_too_frequently = 0x7f0e0162;

  public static final int enter_verify_code = 0x7f0e0164;

  public static final int enter_your_account = 0x7f0e0165;

  public static final int event_download_video_content = 0x7f0e0166;

  public static final int event_download_video_title = 0x7f0e0167;

  public static final int event_record_complete_event = 0x7f0e0168;

  public static final int event_upgrade = 0x7f0e0169;

  /**
   * Each event_upgrade_cloud_service_content entry is followed by its suffixed variants. content1
   * is at 0x7f0e016a, then content1_priberio at 0x7f0e016b; content2 is at 0x7f0e016c, then
   * _bluebird at 0x7f0e016d and _priberio at 0x7f0e016e. Here b sorting before p decides the last
   * pair.
   */
  public static final int event_upgrade_cloud_service_content1 = 0x7f0e016a;

  public static final int event_upgrade_cloud_service_content1_priberio = 0x7f0e016b;

  public static final int event_upgrade_cloud_service_content2 = 0x7f0e016c;

  public static final int event_upgrade_cloud_service_content2_bluebird = 0x7f0e016d;

  public static final int event_upgrade_cloud_service_content2_priberio = 0x7f0e016e;

  public static final int event_upgrade_cloud_service_title = 0x7f0e016f;

  public static final int event_upgrade_cloud_service_title_priberio = 0x7f0e0170;

  public static final int events_page_no_events_tip = 0x7f0e0171;

  public static final int extend_playing_time_with_learn_service = 0x7f0e0172;

  public static final int extend_playing_time_with_learn_service_priberio = 0x7f0e0173;

  public static final int extend_playing_time_with_trial_service = 0x7f0e0174;

  public static final int extend_playing_time_with_trial_service_priberio = 0x7f0e0175;

  public static final int fab_transformation_scrim_behavior = 0x7f0e0176;

  public static final int fab_transformation_sheet_behavior = 0x7f0e0177;

  public static final int face_algorithm_update_content = 0x7f0e0178;

  public static final int face_algorithm_update_title = 0x7f0e0179;

  public static final int face_closed = 0x7f0e017a;

  public static final int face_closed_recognition = 0x7f0e017b;

  public static final int face_disabled = 0x7f0e017c;

  public static final int face_disabled_recognition = 0x7f0e017d;

  public static final int face_fingerprint_more_than_attempts = 0x7f0e017e;

  public static final int face_id_already_close = 0x7f0e017f;

  public static final int face_id_close_login = 0x7f0e0180;

  public static final int face_id_login_available = 0x7f0e0181;

  public static final int face_id_login_no_face = 0x7f0e0182;

  public static final int face_in_use = 0x7f0e0183;

  public static final int face_recognition_state = 0x7f0e0184;

  public static final int face_select_device = 0x7f0e0185;

  public static final int face_select_one_device = 0x7f0e0186;

  public static final int face_show_recognition = 0x7f0e0187;

  public static final int face_using_recognition = 0x7f0e0188;

  /**
   * failed_to_again starts at 0x7f0e018c after face_using_recognition at 0x7f0e0188, so the three
   * values 0x7f0e0189 to 0x7f0e018b have no name. family, just below, likewise leaves 0x7f0e0190
   * unnamed.
   */
  public static final int failed_to_again = 0x7f0e018c;

  public static final int failed_to_delete = 0x7f0e018d;

  public static final int failed_to_link_account = 0x7f0e018e;

  public static final int failed_to_update_password = 0x7f0e018f;

  public static final int family = 0x7f0e0191;

  public static final int family_circle = 0x7f0e0192;

  public static final int family_circle_no_family = 0x7f0e0193;

  public static final int family_current = 0x7f0e0194;

  public static final int family_days_ago = 0x7f0e0195;

  public static final int family_detail_delete_title_tip = 0x7f0e0196;

  public static final int family_detail_input_tip = 0x7f0e0197;

  public static final int family_detail_max_family_count = 0x7f0e0198;

  public static final int family_detail_save_error = 0x7f0e0199;

  public static final int family_detail_save_tip = 0x7f0e019a;

  public static final int family_dynamics = 0x7f0e019b;

  public static final int family_event_empty = 0x7f0e019c;

  public static final int family_hours_ago = 0x7f0e019d;

  public static final int family_member_management = 0x7f0e019e;

  public static final int family_member_picture = 0x7f0e019f;

  public static final int family_members = 0x7f0e01a0;

  public static final int family_minutes_ago = 0x7f0e01a1;

  public static final int family_name = 0x7f0e01a2;

  public static final int family_no_data_tip = 0x7f0e01a3;

  public static final int family_no_face = 0x7f0e01a4;

  public static final int family_times = 0x7f0e01a5;

  public static final int family_times_circle = 0x7f0e01a6;

  public static final int family_who = 0x7f0e01a7;

  public static final int family_who_data_tip = 0x7f0e01a8;

  public static final int family_who_item = 0x7f0e01a9;

  public static final int family_who_no_data_tip = 0x7f0e01aa;

  public static final int favorite_clips = 0x7f0e01ab;

  /**
   * fingerprint_already_close is 0x7f0e01b8 while favorite_clips above is 0x7f0e01ab, which leaves
   * twelve values, 0x7f0e01ac through 0x7f0e01b7, without a field. The fingerprint_ run that
   * starts here is unbroken for 13 entries, up to 0x7f0e01c4.
   */
  public static final int fingerprint_already_close = 0x7f0e01b8;

  public static final int fingerprint_authenticate = 0x7f0e01b9;

  public static final int fingerprint_authenticate_fail = 0x7f0e01ba;

  public static final int fingerprint_click_to_login = 0x7f0e01bb;

  public static final int fingerprint_close_login = 0x7f0e01bc;

  public static final int fingerprint_invalid_token = 0x7f0e01bd;

  public static final int fingerprint_login_available = 0x7f0e01be;

  public static final int fingerprint_login_failed = 0x7f0e01bf;

  public static final int fingerprint_login_no_finger = 0x7f0e01c0;

  public static final int fingerprint_login_with_password = 0x7f0e01c1;

  public static final int fingerprint_no_fingerprint_yet = 0x7f0e01c2;

  public static final int fingerprint_open_tip = 0x7f0e01c3;

  public static final int fingerprint_relogin = 0x7f0e01c4;

  /**
   * firmware_version resumes at 0x7f0e01c8 after fingerprint_relogin at 0x7f0e01c4, so 0x7f0e01c5
   * to 0x7f0e01c7 are unnamed. The seven first_month_ entries then run without a gap from
   * 0x7f0e01c9 to 0x7f0e01cf.
   */
  public static final int firmware_version = 0x7f0e01c8;

  public static final int first_month_renewal_content_1 = 0x7f0e01c9;

  public static final int first_month_renewal_content_2 = 0x7f0e01ca;

  public static final int first_month_renewal_grab = 0x7f0e01cb;

  public static final int first_month_renewal_onSale = 0x7f0e01cc;

  public static final int first_month_renewal_title = 0x7f0e01cd;

  public static final int first_month_trail_explain = 0x7f0e01ce;

  public static final int first_month_trail_free_price = 0x7f0e01cf;

  public static final int focus_change_long = 0x7f0e01d1;

  public static final int focus_change_short = 0x7f0e01d2;

  public static final int forced_night_vision = 0x7f0e01d3;

  public static final int forget_password_check_email_title = 0x7f0e01d4;

  public static final int forget_password_reset_password = 0x7f0e01d5;

  public static final int forget_password_reset_pw_et = 0x7f0e01d6;

  public static final int forget_password_send_email_success = 0x7f0e01d7;

  public static final int forget_password_title = 0x7f0e01d8;

  public static final int forget_toast_reset_pw_failed_et = 0x7f0e01d9;

  /**
   * The day-name constants are scattered by name order rather than grouped by weekday:
   * fridayString 0x7f0e01dc, mondayString 0x7f0e0378, saturdayString 0x7f0e043f, sundayString
   * 0x7f0e04ca, thursdayString 0x7f0e04dd, tuesdayString 0x7f0e0591 and wednesdayString
   * 0x7f0e05c1. A day index therefore cannot be turned into one of them by adding an offset; each
   * day needs an explicit mapping to its field.
   */
  public static final int fridayString = 0x7f0e01dc;

  public static final int gateway_defence = 0x7f0e01df;

  public static final int gateway_defence_close = 0x7f0e01e0;

  public static final int gateway_defence_open = 0x7f0e01e1;

  /**
   * git_it_free lands on 0x7f0e01f3 after gateway_defence_open at 0x7f0e01e1. The 17 values
   * 0x7f0e01e2 to 0x7f0e01f2 have no name in this table.
   */
  public static final int git_it_free = 0x7f0e01f3;

  public static final int guard_everything = 0x7f0e01f8;

  /**
   * guide_album_1_tip to guide_album_6_tip occupy 0x7f0e01f9 through 0x7f0e01fe with no gap, so
   * tip n equals guide_album_1_tip plus n minus 1. For tip 6 that is 0x7f0e01f9 plus 5, which is
   * 0x7f0e01fe.
   */
  public static final int guide_album_1_tip = 0x7f0e01f9;

  public static final int guide_album_2_tip = 0x7f0e01fa;

  public static final int guide_album_3_tip = 0x7f0e01fb;

  public static final int guide_album_4_tip = 0x7f0e01fc;

  public static final int guide_album_5_tip = 0x7f0e01fd;

  public static final int guide_album_6_tip = 0x7f0e01fe;

  public static final int guide_device_list_1_tip = 0x7f0e01ff;

  public static final int guide_device_list_2_tip = 0x7f0e0200;

  public static final int guide_device_list_3_tip = 0x7f0e0201;

  public static final int guide_device_list_4_tip = 0x7f0e0202;

  public static final int guide_device_list_5_tip = 0x7f0e0203;

  /**
   * The _confirm variant takes 0x7f0e0204, right after guide_device_list_5_tip at 0x7f0e0203,
   * which pushes guide_live_1_tip to 0x7f0e0205. Offset arithmetic from guide_device_list_1_tip
   * stays valid for tips 1 to 5 only, since adding 5 reaches this variant rather than a sixth tip.
   */
  public static final int guide_device_list_5_tip_confirm = 0x7f0e0204;

  public static final int guide_live_1_tip = 0x7f0e0205;

  public static final int guide_live_2_tip = 0x7f0e0206;

  public static final int guide_live_3_tip = 0x7f0e0207;

  public static final int guide_live_4_tip = 0x7f0e0208;

  public static final int guide_mask_skip = 0x7f0e0209;

  public static final int guide_media_1_tip = 0x7f0e020a;

  public static final int guide_media_2_tip = 0x7f0e020b;

  public static final int guide_media_3_tip = 0x7f0e020c;

  public static final int guide_media_4_tip = 0x7f0e020d;

  public static final int guide_media_5_tip = 0x7f0e020e;

  public static final int guide_media_6_tip = 0x7f0e020f;

  public static final int hide_bottom_view_on_scroll_behavior = 0x7f0e0212;

  public static final int highlights = 0x7f0e0213;

  public static final int home_page_left_item_local_album = 0x7f0e0214;

  public static final int homepage_abnormal_login_tip = 0x7f0e0215;

  public static final int homepage_camera_disconnected = 0x7f0e0216;

  public static final int homepage_camera_list_disconnect = 0x7f0e0217;

  public static final int homepage_camera_list_doorbell_disconnect = 0x7f0e0218;

  public static final int homepage_camera_list_item_from_share = 0x7f0e0219;

  public static final int homepage_camera_list_item_shared = 0x7f0e021a;

  public static final int homepage_camera_list_update = 0x7f0e021b;

  public static final int homepage_confirm_exit_ed = 0x7f0e021c;

  public static final int homepage_device = 0x7f0e021d;

  public static final int homepage_device_close = 0x7f0e021e;

  /**
   * homepage_device_disconnect_1, _2 and _3 are contiguous at 0x7f0e021f, 0x7f0e0220 and
   * 0x7f0e0221, so _1 plus 2 gives _3. Other homepage_device_ names sort before and after them, so
   * the run is exactly three long.
   */
  public static final int homepage_device_disconnect_1 = 0x7f0e021f;

  public static final int homepage_device_disconnect_2 = 0x7f0e0220;

  public static final int homepage_device_disconnect_3 = 0x7f0e0221;

  public static final int homepage_device_expire = 0x7f0e0222;

  public static final int homepage_device_freetrail = 0x7f0e0223;

  public static final int homepage_device_newversion = 0x7f0e0224;

  public static final int homepage_device_occupy = 0x7f0e0225;

  public static final int homepage_device_offline = 0x7f0e0226;

  public static final int homepage_dialog_already_upgraded = 0x7f0e0227;

  public static final int homepage_dialog_already_upgrading = 0x7f0e0228;

  public static final int homepage_dialog_update_awesome = 0x7f0e0229;

  public static final int homepage_dialog_update_button_ok = 0x7f0e022a;

  public static final int homepage_dialog_update_content = 0x7f0e022b;

  public static final int homepage_dialog_update_shucks = 0x7f0e022c;

  public static final int homepage_dialog_update_so_close = 0x7f0e022d;

  public static final int homepage_dialog_update_success_content = 0x7f0e022e;

  public static final int homepage_dialog_update_success_title = 0x7f0e022f;

  public static final int homepage_dialog_update_this_device = 0x7f0e0230;

  public static final int homepage_dialog_update_yipee = 0x7f0e0231;

  public static final int homepage_doorbell_updating_tips = 0x7f0e0232;

  public static final int homepage_exit_ed = 0x7f0e0233;

  public static final int homepage_force_update_failed_ed = 0x7f0e0234;

  public static final int homepage_no_device_tips = 0x7f0e0235;

  public static final int homepage_normal_update_failed_ed = 0x7f0e0236;

  public static final int homepage_person = 0x7f0e0237;

  public static final int homepage_ptz_device_close = 0x7f0e0238;

  public static final int homepage_ptz_device_close_without_shelter = 0x7f0e0239;

  public static final int homepage_ptz_rotated_to_the_edge = 0x7f0e023a;

  public static final int homepage_rewards = 0x7f0e023b;

  public static final int homepage_service = 0x7f0e023c;

  public static final int homepage_shop = 0x7f0e023d;

  public static final int homepage_trouble_dialog_re_adding = 0x7f0e023e;

  public static final int homepage_trouble_dialog_re_adding_wifi = 0x7f0e023f;

  public static final int homepage_trouble_shoot = 0x7f0e0240;

  public static final int homepage_update_dialog_later = 0x7f0e0241;

  public static final int homepage_update_downloading = 0x7f0e0242;

  public static final int homepage_update_installing = 0x7f0e0243;

  /**
   * homepage_update_lowercase (0x7f0e0244) and homepage_update_uppercase (0x7f0e0247) are not
   * neighbours. newversion and next sort between them, so the two differ by 3, and no offset of 1
   * links them.
   */
  public static final int homepage_update_lowercase = 0x7f0e0244;

  public static final int homepage_update_newversion = 0x7f0e0245;

  public static final int homepage_update_next = 0x7f0e0246;

  public static final int homepage_update_uppercase = 0x7f0e0247;

  public static final int homepage_updating = 0x7f0e0248;

  public static final int homepage_updating_tips = 0x7f0e0249;

  /**
   * iOS_got_it at 0x7f0e0252 sits ahead of install_alipay_first at 0x7f0e0255 and of every ios_
   * entry from 0x7f0e025b on, because its capital O (0x4f) is below n (0x6e) and o (0x6f).
   * 0x7f0e0253 and 0x7f0e0254 are unnamed. Inside the ios_ group, ios_MicrophoneUsageDescription
   * and ios_PhotoLibraryAddUsageDescription come before ios_allow_camera for the same
   * capital-first reason.
   */
  public static final int iOS_got_it = 0x7f0e0252;

  public static final int install_alipay_first = 0x7f0e0255;

  public static final int intelligent_night_vision = 0x7f0e0258;

  public static final int ios_MicrophoneUsageDescription = 0x7f0e025b;

  public static final int ios_PhotoLibraryAddUsageDescription = 0x7f0e025c;

  public static final int ios_allow_camera = 0x7f0e025d;

  public static final int ios_bind = 0x7f0e025e;

  public static final int ios_day = 0x7f0e025f;

  public static final int ios_days = 0x7f0e0260;

  public static final int ios_delete_video_failed = 0x7f0e0261;

  public static final int ios_didnt_go_through = 0x7f0e0262;

  public static final int ios_disable_device = 0x7f0e0263;

  public static final int ios_disk_warning = 0x7f0e0264;

  public static final int ios_download_failed = 0x7f0e0265;

  public static final int ios_download_wechat = 0x7f0e0266;

  public static final int ios_email_already_bind = 0x7f0e0267;

  public static final int ios_expiretion_date = 0x7f0e0268;

  public static final int ios_h265_notSupport_tip1 = 0x7f0e0269;

  public static final int ios_h265_notSupport_tip2 = 0x7f0e026a;

  public static final int ios_help = 0x7f0e026b;

  public static final int ios_input_email = 0x7f0e026c;

  public static final int ios_install_wetchat_first = 0x7f0e026d;

  public static final int ios_name = 0x7f0e026e;

  public static final int ios_name_cannt_contain_special_character = 0x7f0e026f;

  public static final int ios_need_update_to_work = 0x7f0e0270;

  public static final int ios_permission_visit_camera_roll = 0x7f0e0271;

  public static final int ios_resend_after = 0x7f0e0272;

  public static final int ios_same_name_exists = 0x7f0e0273;

  public static final int ios_save_failed = 0x7f0e0274;

  public static final int ios_saving = 0x7f0e0275;

  public static final int ios_send_activate_email = 0x7f0e0276;

  public static final int ios_send_again = 0x7f0e0277;

  public static final int ios_send_email_failed = 0x7f0e0278;

  public static final int ios_setting = 0x7f0e0279;

  public static final int ios_setup = 0x7f0e027a;

  public static final int ios_shortcuts_failure = 0x7f0e027b;

  /**
   * ios_shortcuts_order1 through order5 span 0x7f0e027c to 0x7f0e0280 without a break, and
   * ios_siri_tip_title1 to title4 span 0x7f0e0284 to 0x7f0e0287. In both runs the trailing digit
   * minus one equals the offset from the first entry; for example, order1 plus 3 is order4 at
   * 0x7f0e027f.
   */
  public static final int ios_shortcuts_order1 = 0x7f0e027c;

  public static final int ios_shortcuts_order2 = 0x7f0e027d;

  public static final int ios_shortcuts_order3 = 0x7f0e027e;

  public static final int ios_shortcuts_order4 = 0x7f0e027f;

  public static final int ios_shortcuts_order5 = 0x7f0e0280;

  public static final int ios_shortcuts_successful = 0x7f0e0281;

  public static final int ios_shortcuts_voice_been_deleted = 0x7f0e0282;

  public static final int ios_shortcuts_voice_manager = 0x7f0e0283;

  public static final int ios_siri_tip_title1 = 0x7f0e0284;

  public static final int ios_siri_tip_title2 = 0x7f0e0285;

  public static final int ios_siri_tip_title3 = 0x7f0e0286;

  public static final int ios_siri_tip_title4 = 0x7f0e0287;

  public static final int ios_up_to_refresh = 0x7f0e0288;

  public static final int ios_update_failed = 0x7f0e0289;

  public static final int ios_usage = 0x7f0e028a;

  public static final int ir_night_vision = 0x7f0e028b;

  public static final int keep_it = 0x7f0e028d;

  public static final int learn_about_ai_services = 0x7f0e028e;

  public static final int left_drawer_about = 0x7f0e028f;

  public static final int left_drawer_account = 0x7f0e0290;

  public static final int left_drawer_downing_title = 0x7f0e0291;

  public static final int left_drawer_help_feedback = 0x7f0e0292;

  public static final int left_drawer_help_feedback_tk = 0x7f0e0293;

  public static final int left_drawer_home_page = 0x7f0e0294;

  public static final int left_drawer_local_photo_title = 0x7f0e0295;

  public static final int left_drawer_my_favorites = 0x7f0e0296;

  /**
   * The nine sqlcipher entries run from 0x7f0e0297 to 0x7f0e029f and the nine zxingandroidembedded
   * entries from 0x7f0e02a1 to 0x7f0e02a9. library_title sits between them at 0x7f0e02a0 because t
   * sorts before z. Both groups line up member for member at offsets 0 to 6 and 8. At offset 7,
   * however, the first group has licenseLink (0x7f0e029e) and the second has licenseId
   * (0x7f0e02a8), so code using shared offsets cannot treat the two sets as identical.
   */
  public static final int library_android_database_sqlcipher_author = 0x7f0e0297;

  public static final int library_android_database_sqlcipher_authorWebsite = 0x7f0e0298;

  public static final int library_android_database_sqlcipher_isOpenSource = 0x7f0e0299;

  public static final int library_android_database_sqlcipher_libraryDescription = 0x7f0e029a;

  public static final int library_android_database_sqlcipher_libraryName = 0x7f0e029b;

  public static final int library_android_database_sqlcipher_libraryVersion = 0x7f0e029c;

  public static final int library_android_database_sqlcipher_libraryWebsite = 0x7f0e029d;

  public static final int library_android_database_sqlcipher_licenseLink = 0x7f0e029e;

  public static final int library_android_database_sqlcipher_repositoryLink = 0x7f0e029f;

  public static final int library_title = 0x7f0e02a0;

  public static final int library_zxingandroidembedded_author = 0x7f0e02a1;

  public static final int library_zxingandroidembedded_authorWebsite = 0x7f0e02a2;

  public static final int library_zxingandroidembedded_isOpenSource = 0x7f0e02a3;

  public static final int library_zxingandroidembedded_libraryDescription = 0x7f0e02a4;

  public static final int library_zxingandroidembedded_libraryName = 0x7f0e02a5;

  public static final int library_zxingandroidembedded_libraryVersion = 0x7f0e02a6;

  public static final int library_zxingandroidembedded_libraryWebsite = 0x7f0e02a7;

  public static final int library_zxingandroidembedded_licenseId = 0x7f0e02a8;

  public static final int library_zxingandroidembedded_repositoryLink = 0x7f0e02a9;

  public static final int light_adjust = 0x7f0e02aa;

  public static final int light_adjust_dark = 0x7f0e02ab;

  public static final int light_adjust_light = 0x7f0e02ac;

  public static final int light_switch = 0x7f0e02ad;

  public static final int link_account = 0x7f0e02ae;

  public static final int link_account_detail = 0x7f0e02af;

  public static final int link_indicate_agreement = 0x7f0e02b0;

  public static final int linking_loading = 0x7f0e02b1;

  /**
   * The livePlayer_ entries (0x7f0e02b2 to 0x7f0e02c3) come before the live_ entries because P
   * (0x50) is lower than the underscore (0x5f). The capital in the middle of the name decides
   * where the two groups split.
   */
  public static final int livePlayer_alarm = 0x7f0e02b2;

  public static final int livePlayer_audioTalk = 0x7f0e02b3;

  public static final int livePlayer_goLive = 0x7f0e02b4;

  public static final int livePlayer_loadFromCard = 0x7f0e02b5;

  public static final int livePlayer_loadFromCloud = 0x7f0e02b6;

  public static final int livePlayer_loadMore = 0x7f0e02b7;

  public static final int livePlayer_noData = 0x7f0e02b8;

  public static final int livePlayer_panorama = 0x7f0e02b9;

  public static final int livePlayer_person = 0x7f0e02ba;

  public static final int livePlayer_preset = 0x7f0e02bb;

  public static final int livePlayer_ptz = 0x7f0e02bc;

  public static final int livePlayer_replay = 0x7f0e02bd;

  public static final int livePlayer_resettingPTZ = 0x7f0e02be;

  public static final int livePlayer_seeMore = 0x7f0e02bf;

  public static final int livePlayer_someoneAppears = 0x7f0e02c0;

  public static final int livePlayer_speed = 0x7f0e02c1;

  public static final int livePlayer_subscribeCloud_tip = 0x7f0e02c2;

  public static final int livePlayer_subscribeCloud_tip_priberio = 0x7f0e02c3;

  public static final int live_alarm_repeat_tip = 0x7f0e02c4;

  public static final int live_audio_talk_hold_talk = 0x7f0e02c5;

  public static final int live_audio_talk_release_stop = 0x7f0e02c6;

  public static final int live_audio_talk_tap_start = 0x7f0e02c7;

  public static final int live_audio_talking = 0x7f0e02c8;

  public static final int live_camera_lost_connection = 0x7f0e02c9;

  public static final int live_capture_low_memory = 0x7f0e02ca;

  public static final int live_capture_saved = 0x7f0e02cb;

  public static final int live_click_me_to_reconnect = 0x7f0e02cc;

  public static final int live_click_to_goto_preferences = 0x7f0e02cd;

  public static final int live_click_to_playing = 0x7f0e02ce;

  public static final int live_clip = 0x7f0e02cf;

  public static final int live_connection_unstable_please_confirm_device_is_working = 0x7f0e02d0;

  public static final int live_continue_to_watch = 0x7f0e02d1;

  public static final int live_current_watcher = 0x7f0e02d2;

  public static final int live_delete_shared_camera_ed = 0x7f0e02d3;

  public static final int live_delete_timeline_tip = 0x7f0e02d4;

  public static final int live_device_reach_max_connection_count = 0x7f0e02d5;

  public static final int live_dialog_introduce_timeline_know = 0x7f0e02d6;

  public static final int live_disconnected = 0x7f0e02d7;

  public static final int live_duplex_end_talk = 0x7f0e02d8;

  public static final int live_duplex_talk = 0x7f0e02d9;

  public static final int live_dvr_expired = 0x7f0e02da;

  public static final int live_dvr_not_purchased = 0x7f0e02db;

  public static final int live_favorites = 0x7f0e02dc;

  public static final int live_freeze_tip = 0x7f0e02dd;

  public static final int live_hold_talk = 0x7f0e02de;

  public static final int live_landscape = 0x7f0e02df;

  public static final int live_live_status = 0x7f0e02e0;

  public static final int live_low_battery_alarm = 0x7f0e02e1;

  public static final int live_make_clip = 0x7f0e02e2;

  public static final int live_make_clip_success = 0x7f0e02e3;

  public static final int live_message = 0x7f0e02e4;

  public static final int live_no_enough_space = 0x7f0e02e5;

  public static final int live_no_video_available = 0x7f0e02e6;

  public static final int live_no_video_recognized_person = 0x7f0e02e7;

  public static final int live_no_video_schedule_off = 0x7f0e02e8;

  public static final int live_no_video_update = 0x7f0e02e9;

  public static final int live_online = 0x7f0e02ea;

  /**
   * live_packages_unit_day, _days and _item are consecutive at 0x7f0e02eb, 0x7f0e02ec and
   * 0x7f0e02ed. The plural follows the singular only because day is a prefix of days.
   */
  public static final int live_packages_unit_day = 0x7f0e02eb;

  public static final int live_packages_unit_days = 0x7f0e02ec;

  public static final int live_packages_unit_item = 0x7f0e02ed;

  public static final int live_playback = 0x7f0e02ee;

  public static final int live_playback_status = 0x7f0e02ef;

  public static final int live_press_talk = 0x7f0e02f0;

  public static final int live_ptz_pano_create_failure = 0x7f0e02f1;

  public static final int live_ptz_pano_create_image = 0x7f0e02f2;

  public static final int live_ptz_save_tip = 0x7f0e02f3;

  public static final int live_reach_max_client_ed = 0x7f0e02f4;

  public static final int live_record = 0x7f0e02f5;

  public static final int live_record_success = 0x7f0e02f6;

  public static final int live_recorded_video_deleted = 0x7f0e02f7;

  public static final int live_recorded_video_no_space = 0x7f0e02f8;

  public static final int live_release_listener = 0x7f0e02f9;

  public static final int live_save = 0x7f0e02fa;

  public static final int live_save_record_failed_ed = 0x7f0e02fb;

  public static final int live_save_video = 0x7f0e02fc;

  public static final int live_snapshot_internal_storage = 0x7f0e02fd;

  public static final int live_snapshot_sdcard = 0x7f0e02fe;

  public static final int live_someone_appears = 0x7f0e02ff;

  public static final int live_talk = 0x7f0e0300;

  public static final int live_talk_error = 0x7f0e0301;

  public static final int live_timeline_date_select_time_format = 0x7f0e0302;

  public static final int live_timeline_deleted = 0x7f0e0303;

  /**
   * local_connection is 0x7f0e0306 while live_timeline_deleted is 0x7f0e0303, so 0x7f0e0304 and
   * 0x7f0e0305 have no name here.
   */
  public static final int local_connection = 0x7f0e0306;

  public static final int local_delete_batch_file_failure = 0x7f0e0307;

  public static final int local_delete_file_failure = 0x7f0e0308;

  public static final int location_open_tip = 0x7f0e0309;

  public static final int location_permission = 0x7f0e030a;

  public static final int location_permission_detail = 0x7f0e030b;

  /**
   * loginPage_login_with (0x7f0e030f) precedes every login_ entry for the same
   * capital-before-underscore reason as livePlayer_. It follows location_permission_detail at
   * 0x7f0e030b, leaving 0x7f0e030c to 0x7f0e030e unnamed.
   */
  public static final int loginPage_login_with = 0x7f0e030f;

  public static final int login_blank_email_ed = 0x7f0e0310;

  public static final int login_captcha_incorrect_ed = 0x7f0e0311;

  public static final int login_captcha_overdue_ed = 0x7f0e0312;

  public static final int login_choose_nearest_country = 0x7f0e0313;

  public static final int login_choose_your_country = 0x7f0e0314;

  public static final int login_connect_server_timeout_et = 0x7f0e0315;

  public static final int login_default_ed = 0x7f0e0316;

  public static final int login_domain_error_content_ed = 0x7f0e0317;

  public static final int login_domain_error_ed = 0x7f0e0318;

  public static final int login_error_code_ed = 0x7f0e0319;

  public static final int login_failed_ed = 0x7f0e031a;

  public static final int login_forget_password = 0x7f0e031b;

  public static final int login_information_expired = 0x7f0e031c;

  public static final int login_input_email_hint = 0x7f0e031d;

  public static final int login_input_password_hint = 0x7f0e031e;

  public static final int login_input_phone_hint = 0x7f0e031f;

  public static final int login_invalid_name_ed = 0x7f0e0320;

  public static final int login_loading_text = 0x7f0e0321;

  public static final int login_obtain_captcha = 0x7f0e0322;

  public static final int login_password_changed_ed = 0x7f0e0323;

  public static final int login_password_incorrect_et = 0x7f0e0324;

  public static final int login_password_text = 0x7f0e0325;

  public static final int login_privacy_policy = 0x7f0e0326;

  public static final int login_send_captcha_failed_ed = 0x7f0e0327;

  public static final int login_sign_up_failed_title_ed = 0x7f0e0328;

  public static final int login_text = 0x7f0e0329;

  public static final int login_tips = 0x7f0e032a;

  public static final int login_too_many_times_ed = 0x7f0e032b;

  public static final int login_user_activated_ed = 0x7f0e032c;

  public static final int login_user_not_exist_ed = 0x7f0e032d;

  public static final int login_user_unavailable_ed = 0x7f0e032e;

  public static final int login_username_blank_ed = 0x7f0e032f;

  public static final int login_username_password_empty = 0x7f0e0330;

  public static final int login_welcome_tip = 0x7f0e0331;

  public static final int login_with_email = 0x7f0e0332;

  public static final int long_focus = 0x7f0e0333;

  public static final int low_battery_and_charging = 0x7f0e0334;

  public static final int mac_address = 0x7f0e0335;

  public static final int mail_received = 0x7f0e0336;

  public static final int make_clip = 0x7f0e0337;

  public static final int manage_plans = 0x7f0e0339;

  public static final int media_drop_box_cancel = 0x7f0e033b;

  public static final int media_drop_box_confirm = 0x7f0e033c;

  public static final int media_drop_box_tip = 0x7f0e033d;

  /**
   * memory_card_tip is 0x7f0e0348 after media_drop_box_tip at 0x7f0e033d, so ten values,
   * 0x7f0e033e through 0x7f0e0347, are not assigned to any field.
   */
  public static final int memory_card_tip = 0x7f0e0348;

  public static final int memory_today_no_video = 0x7f0e0349;

  public static final int message_all_type = 0x7f0e034a;

  public static final int message_delete_dialog_message = 0x7f0e034b;

  public static final int message_delete_dialog_title = 0x7f0e034c;

  public static final int message_detail = 0x7f0e034d;

  public static final int message_device_deleted = 0x7f0e034e;

  public static final int message_event_type_car = 0x7f0e034f;

  public static final int message_event_type_cry = 0x7f0e0350;

  public static final int message_event_type_face = 0x7f0e0351;

  public static final int message_event_type_move = 0x7f0e0352;

  public static final int message_event_type_parcelDisappeared = 0x7f0e0353;

  public static final int message_event_type_pet = 0x7f0e0354;

  public static final int message_event_type_someoneAroundParcel = 0x7f0e0355;

  public static final int message_event_type_someoneAroundVehicle = 0x7f0e0356;

  public static final int message_event_type_vehicleDisappeared = 0x7f0e0357;

  public static final int message_face_analysis = 0x7f0e0358;

  public static final int message_face_analyzing = 0x7f0e0359;

  public static final int message_face_library = 0x7f0e035a;

  public static final int message_no_device = 0x7f0e035b;

  public static final int message_no_event = 0x7f0e035c;

  public static final int message_no_network = 0x7f0e035d;

  public static final int message_no_type_event = 0x7f0e035e;

  public static final int message_no_video = 0x7f0e035f;

  public static final int message_save_error = 0x7f0e0360;

  public static final int message_saveto_cloudalbum = 0x7f0e0361;

  public static final int message_select_album = 0x7f0e0362;

  public static final int message_select_library = 0x7f0e0363;

  public static final int message_service_expired = 0x7f0e0364;

  public static final int message_service_expired_priberio = 0x7f0e0365;

  public static final int message_service_expired_soon = 0x7f0e0366;

  public static final int message_shot_image = 0x7f0e0367;

  public static final int message_speed_multiplier = 0x7f0e0368;

  /**
   * mine_Community (0x7f0e0369) is the first mine_ entry because C (0x43) is below every lowercase
   * letter. mine_abnormal_picture follows at 0x7f0e036a.
   */
  public static final int mine_Community = 0x7f0e0369;

  public static final int mine_abnormal_picture = 0x7f0e036a;

  public static final int mine_car_detection = 0x7f0e036b;

  public static final int mine_cloudalbum = 0x7f0e036c;

  public static final int mine_daily_memories = 0x7f0e036d;

  public static final int mine_facial_recognition = 0x7f0e036e;

  public static final int mine_family_care = 0x7f0e036f;

  public static final int mine_intelligent_services = 0x7f0e0370;

  public static final int mine_package_detection = 0x7f0e0371;

  public static final int mine_pet_detection = 0x7f0e0372;

  public static final int mine_shop = 0x7f0e0373;

  public static final int mine_smart_reminder = 0x7f0e0374;

  public static final int mine_tool = 0x7f0e0375;

  public static final int minute_ago = 0x7f0e0376;

  public static final int minute_hour_ago = 0x7f0e0377;

  public static final int mondayString = 0x7f0e0378;

  public static final int more_features_assistants = 0x7f0e037a;

  public static final int motion_region_cancel = 0x7f0e037b;

  public static final int mtrl_chip_close_icon_content_description = 0x7f0e037c;

  public static final int multi_player_et = 0x7f0e037d;

  public static final int multi_select_bar_deleting = 0x7f0e037e;

  public static final int multi_select_bar_un_select_all = 0x7f0e037f;

  public static final int my_ai_package = 0x7f0e0380;

  public static final int my_rewards = 0x7f0e0381;

  public static final int network_connection_timeout = 0x7f0e0383;

  /**
   * newVersion_title at 0x7f0e0384 follows network_connection_timeout at 0x7f0e0383 because their
   * third letters are t (0x74) and w (0x77). 0x7f0e0382, just before network_connection_timeout,
   * has no name. nightVision_on_off then comes at 0x7f0e0387, leaving 0x7f0e0385 and 0x7f0e0386
   * empty.
   */
  public static final int newVersion_title = 0x7f0e0384;

  public static final int nightVision_on_off = 0x7f0e0387;

  public static final int no_account_create_now = 0x7f0e0388;

  public static final int no_ap_device_info = 0x7f0e0389;

  public static final int no_cloud_service = 0x7f0e038a;

  public static final int no_detect_card = 0x7f0e038c;

  public static final int no_device_view_add_device_guide = 0x7f0e038d;

  public static final int no_device_view_video_guide = 0x7f0e038e;

  public static final int no_memory_card = 0x7f0e0390;

  public static final int notification_audio_warning = 0x7f0e0395;

  public static final int notification_voice_call = 0x7f0e0396;

  /**
   * ok is a short name at 0x7f0e0398, distinct from common_btn_ok at 0x7f0e00e2. Like every field
   * here it is a compile-time constant, so it can serve as a case label in a switch over an int; a
   * non-final or computed field could not.
   */
  public static final int ok = 0x7f0e0398;

  public static final int one_button_call_busy = 0x7f0e0399;

  public static final int one_button_call_calling = 0x7f0e039a;

  public static final int open_ai_service = 0x7f0e039b;

  public static final int open_cloud_service = 0x7f0e039d;

  public static final int open_face_id_to_login = 0x7f0e039e;

  public static final int opening_country_tip = 0x7f0e03a0;

  public static final int opt_in_now = 0x7f0e03a6;

  public static final int out_back = 0x7f0e03a7;

  public static final int panoramic_isbeing_later_do = 0x7f0e03a8;

  public static final int parcel_abnormal_to_call = 0x7f0e03a9;

  public static final int password_change_login_again = 0x7f0e03aa;

  public static final int password_toggle_content_description = 0x7f0e03ab;

  public static final int path_password_eye = 0x7f0e03ac;

  public static final int path_password_eye_mask_strike_through = 0x7f0e03ad;

  public static final int path_password_eye_mask_visible = 0x7f0e03ae;

  public static final int path_password_strike_through = 0x7f0e03af;

  public static final int people_manager_danger = 0x7f0e03b0;

  public static final int people_manager_deliver = 0x7f0e03b1;

  public static final int people_manager_family = 0x7f0e03b2;

  public static final int people_manager_friends = 0x7f0e03b3;

  public static final int people_manager_install_tips = 0x7f0e03b4;

  public static final int people_manager_label = 0x7f0e03b5;

  public static final int people_manager_merge = 0x7f0e03b6;

  public static final int people_manager_merge_to = 0x7f0e03b7;

  public static final int people_manager_neighborhood = 0x7f0e03b8;

  public static final int people_manager_stranger = 0x7f0e03b9;

  public static final int people_manager_suspicious = 0x7f0e03ba;

  /**
   * The permission_ entries run unbroken from 0x7f0e03bb to 0x7f0e03c2, eight constants in all.
   * person_online_count then jumps to 0x7f0e03c6, leaving 0x7f0e03c3 to 0x7f0e03c5 unnamed.
   */
  public static final int permission_camera = 0x7f0e03bb;

  public static final int permission_contacts = 0x7f0e03bc;

  public static final int permission_deny_title = 0x7f0e03bd;

  public static final int permission_deny_toast_content = 0x7f0e03be;

  public static final int permission_go_to_set = 0x7f0e03bf;

  public static final int permission_location = 0x7f0e03c0;

  public static final int permission_microphone = 0x7f0e03c1;

  public static final int permission_storage = 0x7f0e03c2;

  public static final int person_online_count = 0x7f0e03c6;

  public static final int plan_shop = 0x7f0e03c8;

  public static final int playback_type_card = 0x7f0e03ca;

  public static final int playback_type_cloud = 0x7f0e03cb;

  public static final int please_open_notification = 0x7f0e03cc;

  public static final int please_understand = 0x7f0e03cd;

  public static final int privacy_policy_agree = 0x7f0e03ce;

  public static final int privacy_policy_content = 0x7f0e03cf;

  public static final int privacy_policy_disagree = 0x7f0e03d0;

  public static final int ptz_exceed_add_max_location_num_tip = 0x7f0e03d2;

  public static final int push_bind_account = 0x7f0e03d3;

  public static final int push_bind_failure_tip = 0x7f0e03d4;

  public static final int push_bind_success_tip = 0x7f0e03d5;

  public static final int push_exit_app_tip = 0x7f0e03d6;

  public static final int push_logout_tip = 0x7f0e03d7;

  public static final int push_relate_priberio = 0x7f0e03d8;

  public static final int push_relate_status = 0x7f0e03d9;

  public static final int push_relate_status_bound = 0x7f0e03da;

  public static final int push_relate_status_unbound = 0x7f0e03db;

  public static final int rate_cancel = 0x7f0e03dc;

  public static final int rate_content = 0x7f0e03dd;

  public static final int rate_later = 0x7f0e03de;

  public static final int rate_now = 0x7f0e03df;

  public static final int rate_title = 0x7f0e03e0;

  public static final int reconnect = 0x7f0e03e1;

  public static final int record_complete_event_with_learn_service = 0x7f0e03e2;

  public static final int record_complete_event_with_learn_service_priberio = 0x7f0e03e3;

  public static final int record_complete_event_with_trial_service = 0x7f0e03e4;

  public static final int record_complete_event_with_trial_service_priberio = 0x7f0e03e5;

  public static final int record_page_dvr_subscribe_ed = 0x7f0e03e6;

  public static final int record_page_file_not_found_et = 0x7f0e03e7;

  public static final int record_page_new_dvr_ed = 0x7f0e03e8;

  public static final int record_page_new_dvr_ed_priberio = 0x7f0e03e9;

  public static final int record_page_rename_failed_et = 0x7f0e03ea;

  public static final int record_page_storage_cloud_title2 = 0x7f0e03eb;

  /**
   * record_page_storage_hour, _hour_min and _hour_min_sec take 0x7f0e03ec, 0x7f0e03ed and
   * 0x7f0e03ee because each name is a prefix of the next. local_content at 0x7f0e03ef then
   * separates them from the min and second entries, so the duration entries do not form one
   * contiguous block.
   */
  public static final int record_page_storage_hour = 0x7f0e03ec;

  public static final int record_page_storage_hour_min = 0x7f0e03ed;

  public static final int record_page_storage_hour_min_sec = 0x7f0e03ee;

  public static final int record_page_storage_local_content = 0x7f0e03ef;

  public static final int record_page_storage_min = 0x7f0e03f0;

  public static final int record_page_storage_min_sec = 0x7f0e03f1;

  public static final int record_page_storage_second = 0x7f0e03f2;

  public static final int record_page_storage_space_summary2 = 0x7f0e03f3;

  public static final int record_play_open_failed_et = 0x7f0e03f4;

  public static final int record_save_minute = 0x7f0e03f5;

  public static final int record_save_minutes = 0x7f0e03f6;

  public static final int record_save_second = 0x7f0e03f7;

  public static final int refactor_iot_h5_dialog_no_data = 0x7f0e03f8;

  public static final int refactor_ptz_delete_quick_location_success = 0x7f0e03f9;

  public static final int refactor_ptz_dialog_input_name_hint = 0x7f0e03fa;

  public static final int refactor_timeline_ads_cloud_expired = 0x7f0e03fb;

  public static final int refactor_timeline_ads_cloud_expiring = 0x7f0e03fc;

  public static final int refactor_timeline_ads_cloud_not_open = 0x7f0e03fd;

  public static final int refactor_timeline_clip_duration = 0x7f0e03fe;

  public static final int refactor_timeline_clip_over_ten_minutes = 0x7f0e03ff;

  public static final int refactor_timeline_clip_start_time = 0x7f0e0400;

  public static final int refactor_timeline_play_mode_back = 0x7f0e0401;

  public static final int refactor_timeline_play_mode_live = 0x7f0e0402;

  public static final int refresh_list_footer_failed = 0x7f0e0404;

  public static final int refresh_list_footer_finish = 0x7f0e0405;

  public static final int refresh_list_header_failed = 0x7f0e0406;

  public static final int refresh_list_header_finish = 0x7f0e0407;

  public static final int register_account_by_email = 0x7f0e0408;

  public static final int register_account_by_phone_number = 0x7f0e0409;

  public static final int register_already_send_verification_code = 0x7f0e040a;

  public static final int register_check_email_tips = 0x7f0e040b;

  public static final int register_complete = 0x7f0e040c;

  public static final int register_confirm_email = 0x7f0e040d;

  public static final int register_confirm_password_hint = 0x7f0e040e;

  public static final int register_create_account_failed_ed = 0x7f0e040f;

  public static final int register_dont_receive_email = 0x7f0e0410;

  public static final int register_email_existed_ed = 0x7f0e0411;

  public static final int register_email_send = 0x7f0e0412;

  public static final int register_input_new_password_title = 0x7f0e0413;

  public static final int register_input_password = 0x7f0e0414;

  public static final int register_input_password_hint = 0x7f0e0415;

  public static final int register_input_phone_number = 0x7f0e0416;

  public static final int register_input_verification_code = 0x7f0e0417;

  public static final int register_invalid_chinese_et = 0x7f0e0418;

  public static final int register_invalid_email_ed = 0x7f0e0419;

  public static final int register_invalid_multi_bytes_et = 0x7f0e041a;

  public static final int register_invalid_pw_ed = 0x7f0e041b;

  public static final int register_invalid_pw_symbol_et = 0x7f0e041c;

  public static final int register_mobile_already_exist_ed = 0x7f0e041d;

  public static final int register_password_length_regular = 0x7f0e041e;

  public static final int register_pw_not_match_reg_ed = 0x7f0e041f;

  public static final int register_receive_email = 0x7f0e0420;

  public static final int register_resend_email = 0x7f0e0421;

  public static final int register_resend_email_failed_ed = 0x7f0e0422;

  public static final int register_send_check_code_failed_ed = 0x7f0e0423;

  public static final int register_send_check_code_frequently_ed = 0x7f0e0424;

  public static final int register_send_email_failed_ed = 0x7f0e0425;

  public static final int register_sending_email = 0x7f0e0426;

  public static final int register_service_term = 0x7f0e0427;

  public static final int register_text = 0x7f0e0428;

  /**
   * register_tip1, register_tip2 and register_tip4 sit at 0x7f0e0429, 0x7f0e042a and 0x7f0e042b,
   * while resister_tip3 sorts after resend_email_success and takes 0x7f0e0432. The digits in these
   * names therefore match no offset, and register_tip2 plus 1 is register_tip4.
   */
  public static final int register_tip1 = 0x7f0e0429;

  public static final int register_tip2 = 0x7f0e042a;

  public static final int register_tip4 = 0x7f0e042b;

  public static final int register_wrong_pw_length_ed = 0x7f0e042c;

  public static final int remove_all_device_data = 0x7f0e042d;

  public static final int remove_device = 0x7f0e042e;

  /**
   * resend_email_success at 0x7f0e0431 follows remove_device at 0x7f0e042e, so 0x7f0e042f and
   * 0x7f0e0430 are unnamed here.
   */
  public static final int resend_email_success = 0x7f0e0431;

  public static final int resister_tip3 = 0x7f0e0432;

  /**
   * rich_text_push_alarming is 0x7f0e043c after resister_tip3 at 0x7f0e0432. That leaves nine
   * values, 0x7f0e0433 through 0x7f0e043b, without a field.
   */
  public static final int rich_text_push_alarming = 0x7f0e043c;

  public static final int rich_text_push_audio_alarm = 0x7f0e043d;

  public static final int rich_text_push_one_button_call = 0x7f0e043e;

  public static final int saturdayString = 0x7f0e043f;

  public static final int saved_to_favorites = 0x7f0e0440;

  public static final int schedule_clip_images_delete_failed_et = 0x7f0e0441;

  public static final int schedule_clip_images_empty_et = 0x7f0e0442;

  public static final int sdcard_status_detect_failed_tips = 0x7f0e0445;

  public static final int sdcard_status_format_ed = 0x7f0e0446;

  public static final int sdcard_status_format_failed_et = 0x7f0e0447;

  public static final int sdcard_status_no_ed = 0x7f0e0448;

  public static final int sdcard_status_none_advice_tips = 0x7f0e0449;

  public static final int sdcard_status_operate_storage_format_success = 0x7f0e044a;

  public static final int sdcard_status_uninstall_card_success = 0x7f0e044b;

  public static final int sdcard_status_yes_ed = 0x7f0e044c;

  public static final int search_menu_title = 0x7f0e044d;

  public static final int select_playback_type = 0x7f0e044e;

  public static final int sensitivity_detect_area_select_all = 0x7f0e0450;

  /**
   * setting_account jumps to 0x7f0e0464 from sensitivity_detect_area_select_all at 0x7f0e0450, so
   * the 19 values 0x7f0e0451 through 0x7f0e0463 have no name. The 49 setting_ entries that start
   * here then run unbroken to setting_time_zone at 0x7f0e0494.
   */
  public static final int setting_account = 0x7f0e0464;

  public static final int setting_active = 0x7f0e0465;

  public static final int setting_auto = 0x7f0e0466;

  public static final int setting_block_clip_image_time_hour = 0x7f0e0467;

  public static final int setting_block_detail = 0x7f0e0468;

  public static final int setting_block_general = 0x7f0e0469;

  public static final int setting_block_hardware = 0x7f0e046a;

  public static final int setting_block_share = 0x7f0e046b;

  public static final int setting_delete_camera = 0x7f0e046c;

  public static final int setting_details_device_name = 0x7f0e046d;

  public static final int setting_device_name = 0x7f0e046e;

  public static final int setting_device_storage = 0x7f0e046f;

  public static final int setting_event_notification = 0x7f0e0470;

  public static final int setting_face_delete_stranger_content = 0x7f0e0471;

  public static final int setting_face_got_it = 0x7f0e0472;

  public static final int setting_face_login = 0x7f0e0473;

  public static final int setting_fingerprint_login = 0x7f0e0474;

  public static final int setting_human_shape_notification = 0x7f0e0475;

  public static final int setting_inactive = 0x7f0e0476;

  public static final int setting_intelligent_tracking = 0x7f0e0477;

  public static final int setting_invite_family_member = 0x7f0e0478;

  public static final int setting_loading_profile_failed = 0x7f0e0479;

  public static final int setting_many_language = 0x7f0e047a;

  public static final int setting_monitor_close_item = 0x7f0e047b;

  public static final int setting_monitor_save = 0x7f0e047c;

  public static final int setting_monitor_save_success = 0x7f0e047d;

  /**
   * setting_name_candidate_3, _4 and _9 are consecutive at 0x7f0e047e, 0x7f0e047f and 0x7f0e0480,
   * so candidate_4 plus 1 gives candidate_9. The number in each name is part of the name only and
   * cannot be used as an offset.
   */
  public static final int setting_name_candidate_3 = 0x7f0e047e;

  public static final int setting_name_candidate_4 = 0x7f0e047f;

  public static final int setting_name_candidate_9 = 0x7f0e0480;

  public static final int setting_no_faceID_to_set = 0x7f0e0481;

  public static final int setting_no_face_permission = 0x7f0e0482;

  public static final int setting_off = 0x7f0e0483;

  public static final int setting_on = 0x7f0e0484;

  public static final int setting_page_safety_center = 0x7f0e0485;

  public static final int setting_recording_off_at = 0x7f0e0486;

  public static final int setting_remove_camera_title_ed = 0x7f0e0487;

  public static final int setting_rotate_image_180 = 0x7f0e0488;

  public static final int setting_safety_center_device = 0x7f0e0489;

  public static final int setting_safety_center_history = 0x7f0e048a;

  public static final int setting_schedule_save = 0x7f0e048b;

  public static final int setting_sdcard_status = 0x7f0e048c;

  public static final int setting_share_cancel_failed_et = 0x7f0e048d;

  public static final int setting_share_to_add_page_btn_confirm = 0x7f0e048e;

  public static final int setting_share_to_add_page_warnning_dialog_btn_title = 0x7f0e048f;

  public static final int setting_share_to_add_page_xunpuyi_content = 0x7f0e0490;

  public static final int setting_share_wrong_number_content_ed = 0x7f0e0491;

  public static final int setting_sound_notification = 0x7f0e0492;

  public static final int setting_sound_off_at = 0x7f0e0493;

  public static final int setting_time_zone = 0x7f0e0494;

  public static final int share_device_delete = 0x7f0e0495;

  public static final int short_focus = 0x7f0e0496;

  /**
   * The six sim_disconnect_tip_ entries are in alphabetical order of their ordinal words: fifth,
   * first, fourth, second, sixth, third, at 0x7f0e0499 through 0x7f0e049e. So
   * sim_disconnect_tip_first plus 1 is sim_disconnect_tip_fourth. Code that shows them from first
   * to sixth must list the fields in that order by hand instead of stepping through values.
   */
  public static final int sim_disconnect_tip_fifth = 0x7f0e0499;

  public static final int sim_disconnect_tip_first = 0x7f0e049a;

  public static final int sim_disconnect_tip_fourth = 0x7f0e049b;

  public static final int sim_disconnect_tip_second = 0x7f0e049c;

  public static final int sim_disconnect_tip_sixth = 0x7f0e049d;

  public static final int sim_disconnect_tip_third = 0x7f0e049e;

  /**
   * single_device_trial_content_1 to _3 run from 0x7f0e049f to 0x7f0e04a1 and continue straight
   * into _expain, _title and _use, up to 0x7f0e04a4. The three content entries are the only ones
   * where the trailing digit minus one equals the offset.
   */
  public static final int single_device_trial_content_1 = 0x7f0e049f;

  public static final int single_device_trial_content_2 = 0x7f0e04a0;

  public static final int single_device_trial_content_3 = 0x7f0e04a1;

  public static final int single_device_trial_expain = 0x7f0e04a2;

  public static final int single_device_trial_title = 0x7f0e04a3;

  public static final int single_device_trial_use = 0x7f0e04a4;

  public static final int someone_dynamics = 0x7f0e04a6;

  public static final int someone_request_to_call = 0x7f0e04a7;

  public static final int something_went_wrong_try_again = 0x7f0e04a8;

  public static final int splash_skip = 0x7f0e04a9;

  /**
   * state_panorama_image_generation_tip takes 0x7f0e04bc after splash_skip at 0x7f0e04a9, leaving
   * 18 unnamed values, 0x7f0e04aa to 0x7f0e04bb.
   */
  public static final int state_panorama_image_generation_tip = 0x7f0e04bc;

  public static final int status_bar_notification_info_overflow = 0x7f0e04bd;

  public static final int status_sleep = 0x7f0e04be;

  public static final int storage_permission_deny_tip1 = 0x7f0e04c0;

  public static final int storage_permission_deny_tip2 = 0x7f0e04c1;

  public static final int storage_permission_deny_title = 0x7f0e04c2;

  public static final int subscribe_another_plan_again = 0x7f0e04c8;

  public static final int subscribe_history_video = 0x7f0e04c9;

  public static final int sundayString = 0x7f0e04ca;

  public static final int swipe_down_play_back = 0x7f0e04cb;

  public static final int swipe_top_play_live = 0x7f0e04cc;

  public static final int switch_quality_tip = 0x7f0e04cd;

  public static final int tab_flow_blog = 0x7f0e04ce;

  public static final int tab_flow_recommendation = 0x7f0e04cf;

  public static final int tab_flow_trending = 0x7f0e04d0;

  public static final int talk_end = 0x7f0e04d1;

  public static final int tap_to_face_id_login = 0x7f0e04d2;

  public static final int tap_to_fingerprint_id_login = 0x7f0e04d3;

  public static final int tap_to_run = 0x7f0e04d4;

  public static final int theme_dark = 0x7f0e04d5;

  public static final int theme_light = 0x7f0e04d6;

  public static final int theme_system = 0x7f0e04d7;

  public static final int theme_title = 0x7f0e04d8;

  public static final int third_account_already_taken = 0x7f0e04d9;

  public static final int third_adverts_personal_switch_agree = 0x7f0e04da;

  public static final int third_adverts_personal_switch_disagree = 0x7f0e04db;

  public static final int third_adverts_personal_switch_tip = 0x7f0e04dc;

  public static final int thursdayString = 0x7f0e04dd;

  public static final int time_no_video = 0x7f0e04de;

  public static final int tip_empty_album = 0x7f0e04df;

  public static final int tip_media_select = 0x7f0e04e0;

  public static final int tip_sleep = 0x7f0e04e1;

  public static final int title_important = 0x7f0e04e2;

  public static final int title_important_seconds = 0x7f0e04e3;

  public static final int tk_ring_event_detect = 0x7f0e04e4;

  public static final int tk_ring_event_living = 0x7f0e04e5;

  public static final int tk_ring_event_visitor = 0x7f0e04e6;

  public static final int tools_motion_tracking = 0x7f0e04e8;

  public static final int total_dynamics = 0x7f0e04e9;

  public static final int traffic_used_up_expired = 0x7f0e04ea;

  /**
   * try_button_title at 0x7f0e04ee follows traffic_used_up_expired at 0x7f0e04ea, so 0x7f0e04eb to
   * 0x7f0e04ed are unnamed.
   */
  public static final int try_button_title = 0x7f0e04ee;

  public static final int try_retry_play = 0x7f0e04ef;

  /**
   * tuesdayString is 0x7f0e0591 while try_retry_play just above is 0x7f0e04ef, a jump of 0xa2. The
   * 161 values 0x7f0e04f0 through 0x7f0e0590 have no name, the widest gap anywhere in the table,
   * so code that scans the range by number will find no field for most of this stretch.
   */
  public static final int tuesdayString = 0x7f0e0591;

  public static final int turn_off_night_vision = 0x7f0e0592;

  public static final int turn_on_off = 0x7f0e0593;

  public static final int uh_oh = 0x7f0e0595;

  public static final int unbinding_image_choose = 0x7f0e0596;

  public static final int unlink_account_unable_login_with_wechat = 0x7f0e059a;

  public static final int update_background = 0x7f0e059d;

  public static final int update_download_failed_ed = 0x7f0e059e;

  public static final int update_new_version_ed = 0x7f0e059f;

  public static final int update_notification_downloading = 0x7f0e05a0;

  public static final int update_version_describe = 0x7f0e05a1;

  public static final int update_version_free = 0x7f0e05a2;

  public static final int upload_face_image = 0x7f0e05a3;

  public static final int user_agreement = 0x7f0e05a4;

  public static final int vehicle_abnormal_to_call = 0x7f0e05a5;

  public static final int verification_code_from_email = 0x7f0e05a6;

  public static final int verification_code_not_received_check_spamfolder = 0x7f0e05a7;

  public static final int verification_code_send_to = 0x7f0e05a8;

  public static final int verify_failure_too_manay = 0x7f0e05a9;

  public static final int verify_password_tip = 0x7f0e05aa;

  /**
   * The three video_bitrate_ entries go high 0x7f0e05ab, low 0x7f0e05ac, med 0x7f0e05ad, which is
   * name order, so value order does not rank the levels. To pick the middle level, name
   * video_bitrate_med rather than taking the middle value.
   */
  public static final int video_bitrate_high = 0x7f0e05ab;

  public static final int video_bitrate_low = 0x7f0e05ac;

  public static final int video_bitrate_med = 0x7f0e05ad;

  public static final int video_edit_activity_layout_save = 0x7f0e05ae;

  public static final int video_edit_exit_view_title = 0x7f0e05af;

  public static final int video_edit_save_dialog_btn_save = 0x7f0e05b0;

  public static final int video_edit_share = 0x7f0e05b1;

  /**
   * video_quality at 0x7f0e05b2 directly precedes its four variants because it is their common
   * prefix. The variants run fhd, hd, sd, uhd from 0x7f0e05b3 to 0x7f0e05b6, again ordered by
   * letters and not by any ranking.
   */
  public static final int video_quality = 0x7f0e05b2;

  public static final int video_quality_fhd = 0x7f0e05b3;

  public static final int video_quality_hd = 0x7f0e05b4;

  public static final int video_quality_sd = 0x7f0e05b5;

  public static final int video_quality_uhd = 0x7f0e05b6;

  public static final int voice_call_answer = 0x7f0e05b8;

  public static final int voice_call_reject = 0x7f0e05b9;

  /**
   * wallet_buy_button_place_holder holds 0x7f0e05ba, right after voice_call_reject at 0x7f0e05b9.
   * wechat follows at 0x7f0e05be, so 0x7f0e05bb through 0x7f0e05bd are unnamed.
   */
  public static final int wallet_buy_button_place_holder = 0x7f0e05ba;

  public static final int wechat = 0x7f0e05be;

  public static final int wechat_linked_another_account = 0x7f0e05bf;

  public static final int wechat_uninstalled = 0x7f0e05c0;

  public static final int wednesdayString = 0x7f0e05c1;

  public static final int whilt_light = 0x7f0e05c2;

  public static final int who_been_appeared = 0x7f0e05c3;

  /**
   * wifi_item_connected is 0x7f0e05c4 and xlistview_footer_hint_ready is 0x7f0e05c6, so 0x7f0e05c5
   * is unnamed. The four xlistview_ entries then run without a gap to 0x7f0e05c9.
   */
  public static final int wifi_item_connected = 0x7f0e05c4;

  public static final int xlistview_footer_hint_ready = 0x7f0e05c6;

  public static final int xlistview_header_hint_loading = 0x7f0e05c7;

  public static final int xlistview_header_hint_normal = 0x7f0e05c8;

  public static final int xlistview_header_last_time = 0x7f0e05c9;

  /**
   * zxing_app_name is 0x7f0e05d5 after xlistview_header_last_time at 0x7f0e05c9, leaving 11
   * values, 0x7f0e05ca to 0x7f0e05d4, unnamed.
   */
  public static final int zxing_app_name = 0x7f0e05d5;

  public static final int zxing_button_ok = 0x7f0e05d6;

  public static final int zxing_msg_camera_framework_bug = 0x7f0e05d7;

  /**
   * This field holds the highest value, 0x7f0e05d8, which is 2131625432 in decimal. From
   * 0x7f0e0001 up to here every value stays below Integer.MAX_VALUE (0x7fffffff), so all fields
   * are positive ints and comparing or sorting by value needs no unsigned handling.
   */
  public static final int zxing_msg_default_status = 0x7f0e05d8;

  /**
   * The private constructor stops any instance from being created outside this class, and the
   * class creates none itself, so the static fields are the only way to use it. Without it, the
   * compiler would add a public no-argument constructor.
   */
  private R$string() {}
}
