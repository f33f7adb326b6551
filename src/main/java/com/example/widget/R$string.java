/*
 * Gives each text name in this widget package a fixed int, and other code passes that int around
 * in place of the text. Every member is a public static final int set from an int literal, so each
 * one is a compile-time constant that javac copies into any class that reads it. Editing a value
 * here therefore changes nothing in callers that were already compiled until they are rebuilt.
 * Read from top to bottom the values only rise, and the names mostly follow character-code order,
 * with neighbouring values often exactly one apart. The class has no state, no behaviour and no
 * instance.
 */
package com.example.widget;

/**
 * Declared final with a private constructor, so it can't be subclassed and code outside it can't
 * create an instance. The '$' here is part of the declared name, so source elsewhere in the
 * package refers to R$string, and the class's binary name is com.example.widget.R$string, the
 * string a Class.forName lookup would need.
 */
public final class R$string {
  /**
   * The lowest value in the class is 2131623937 and the highest is 2131625417, a spread of 1480.
   * All values are positive and well below Integer.MAX_VALUE (2147483647), so adding an offset of
   * a few thousand stays inside int range. This field sorts first because ordering is by character
   * code: 'S' is 83 and 'a' is 97, so a capitalised name comes ahead of every lowercase one.
   */
  public static final int Siri_Shortcuts = 2131623937;

  /**
   * The abc_ run counts up by one with no gap, from 2131623938 to 2131623964. Inside the run a
   * field's value equals 2131623938 plus its position counted from zero. For example,
   * abc_capital_on is seventh after this field, so it holds 2131623945.
   */
  public static final int abc_action_bar_home_description = 2131623938;

  public static final int abc_action_bar_up_description = 2131623939;

  public static final int abc_action_menu_overflow_description = 2131623940;

  public static final int abc_action_mode_done = 2131623941;

  public static final int abc_activity_chooser_view_see_all = 2131623942;

  public static final int abc_activitychooserview_choose_application = 2131623943;

  /**
   * Off sorts before on because 'f' (102) is less than 'n' (110), so abc_capital_off is 2131623944
   * and abc_capital_on is 2131623945. Code that needs both members of such a pair should name each
   * field rather than add one to the other's value.
   */
  public static final int abc_capital_off = 2131623944;

  public static final int abc_capital_on = 2131623945;

  /**
   * The modifier labels alt, ctrl, delete, enter, function, meta, shift, space and sym take
   * 2131623946 through 2131623954 in alphabetical order. A loop over this range yields that order,
   * not any keyboard or display order.
   */
  public static final int abc_menu_alt_shortcut_label = 2131623946;

  public static final int abc_menu_ctrl_shortcut_label = 2131623947;

  public static final int abc_menu_delete_shortcut_label = 2131623948;

  public static final int abc_menu_enter_shortcut_label = 2131623949;

  public static final int abc_menu_function_shortcut_label = 2131623950;

  public static final int abc_menu_meta_shortcut_label = 2131623951;

  public static final int abc_menu_shift_shortcut_label = 2131623952;

  public static final int abc_menu_space_shortcut_label = 2131623953;

  public static final int abc_menu_sym_shortcut_label = 2131623954;

  public static final int abc_prepend_shortcut_label = 2131623955;

  public static final int abc_search_hint = 2131623956;

  public static final int abc_searchview_description_clear = 2131623957;

  public static final int abc_searchview_description_query = 2131623958;

  public static final int abc_searchview_description_search = 2131623959;

  public static final int abc_searchview_description_submit = 2131623960;

  public static final int abc_searchview_description_voice = 2131623961;

  public static final int abc_shareactionprovider_share_with = 2131623962;

  public static final int abc_shareactionprovider_share_with_application = 2131623963;

  public static final int abc_toolbar_collapse_description = 2131623964;

  /**
   * The about_ values continue directly from the abc_ run: about_current_version is 2131623965,
   * one past abc_toolbar_collapse_description, with no value skipped between the two groups.
   */
  public static final int about_current_version = 2131623965;

  public static final int about_feedback_policy = 2131623966;

  public static final int about_latest_version = 2131623967;

  public static final int about_legal_notices = 2131623968;

  public static final int about_rate_app = 2131623969;

  public static final int account_already_been_used = 2131623970;

  public static final int account_bind_tip = 2131623971;

  public static final int account_change_password = 2131623972;

  public static final int account_check_network_connect_et = 2131623973;

  public static final int account_confirm_exit = 2131623974;

  public static final int account_delete_success_dialog_content = 2131623975;

  public static final int account_delete_success_dialog_title = 2131623976;

  public static final int account_link = 2131623977;

  public static final int account_logging_out = 2131623978;

  public static final int account_logout = 2131623979;

  public static final int account_not_link = 2131623980;

  public static final int account_subscribe_failed_et = 2131623981;

  public static final int account_unavailable = 2131623982;

  public static final int account_unlink = 2131623983;

  /**
   * The name is used as it stands. It follows every account_ name because at the third character
   * 'c' (99) is less than 'o' (111). Its value, 2131623984, is followed by active_plan at
   * 2131623986, so no field here holds 2131623985.
   */
  public static final int acount_settings = 2131623984;

  /**
   * When one name is a prefix of another, the shorter name sorts first, so active_plan
   * (2131623986) comes just before active_plans (2131623987). The same rule decides the
   * family/family_circle and ios_day/ios_days pairs further down.
   */
  public static final int active_plan = 2131623986;

  public static final int active_plans = 2131623987;

  /**
   * add_address is 2131623990, three above active_plans at 2131623987, which leaves 2131623988 and
   * 2131623989 without a field. Unused numbers like these appear throughout, so the count of
   * fields can't be worked out from the lowest and highest values.
   */
  public static final int add_address = 2131623990;

  public static final int add_camera_change_wifi_network = 2131623991;

  public static final int add_camera_exit_warning = 2131623992;

  public static final int add_device_h5_title_config_wifi = 2131623993;

  public static final int add_device_qrcode_fail = 2131623994;

  /**
   * A new name that sorts between add_new_device (2131623995) and again_again_add_face
   * (2131623997) could take 2131623996 without moving any other value. Inserting where no gap
   * exists would push later values up, and classes compiled earlier would keep the old inlined
   * numbers.
   */
  public static final int add_new_device = 2131623995;

  public static final int again_again_add_face = 2131623997;

  public static final int alarm_confirm_tips = 2131623998;

  public static final int all_unbind = 2131623999;

  /**
   * answer_call_immediately is 2131624002 and all_unbind is 2131623999, so 2131624000 and
   * 2131624001 sit unassigned between them.
   */
  public static final int answer_call_immediately = 2131624002;

  public static final int ap_appconnect_wifi = 2131624003;

  public static final int ap_change_password = 2131624004;

  /**
   * The numbered siblings ap_device_name_1 to _3 hold 2131624005 to 2131624007, so here a suffix n
   * maps to 2131624004 + n. That arithmetic is only correct while the run stays unbroken and in
   * suffix order, which nothing in the class enforces.
   */
  public static final int ap_device_name_1 = 2131624005;

  public static final int ap_device_name_2 = 2131624006;

  public static final int ap_device_name_3 = 2131624007;

  public static final int ap_deviclist_nodevice = 2131624008;

  public static final int ap_hint_account = 2131624009;

  public static final int ap_login = 2131624010;

  public static final int ap_play_fail = 2131624011;

  public static final int ap_play_fail_title = 2131624012;

  public static final int ap_readd = 2131624013;

  public static final int ap_sd_card_available = 2131624014;

  public static final int ap_sdcard_manger = 2131624015;

  public static final int ap_sdcard_status = 2131624016;

  public static final int ap_setting_modify_pwd_new = 2131624017;

  public static final int ap_setting_modify_pwd_new_check = 2131624018;

  public static final int ap_setting_modify_pwd_old = 2131624019;

  public static final int ap_wrong_pw_length_ed = 2131624020;

  public static final int app_name = 2131624021;

  public static final int app_score_go_to_comment = 2131624022;

  public static final int app_score_go_to_score = 2131624023;

  public static final int app_score_is_satisfied = 2131624024;

  public static final int app_score_not_satisfied = 2131624025;

  /**
   * apple (2131624029) sorts after every app_score_ name because at the fourth character '_' (95)
   * is less than 'l' (108). It is also four above app_score_not_satisfied (2131624025), so
   * 2131624026 to 2131624028 are unassigned.
   */
  public static final int apple = 2131624029;

  /**
   * appwidget_ names follow apple because 'l' (108) is less than 'w' (119) at the fourth
   * character. Their three values, 2131624030 to 2131624032, are consecutive.
   */
  public static final int appwidget_device_switch = 2131624030;

  public static final int appwidget_night_vision = 2131624031;

  public static final int appwidget_tap_to_run = 2131624032;

  public static final int audio_microphone_permission = 2131624033;

  public static final int audio_microphone_strong_permission = 2131624034;

  public static final int audio_storage_permission = 2131624035;

  public static final int authorization_fail = 2131624036;

  public static final int authorization_success = 2131624037;

  /**
   * back_to_live is 2131624040 and authorization_success is 2131624037, leaving two unassigned
   * values between the authorization_ pair and this field.
   */
  public static final int back_to_live = 2131624040;

  public static final int battery_optimization_white_list_setting_content = 2131624041;

  public static final int bind_email_btn = 2131624044;

  public static final int bind_email_tip = 2131624045;

  public static final int bind_phone = 2131624046;

  public static final int bind_phone_first = 2131624047;

  public static final int priberio_guard = 2131624049;

  public static final int btn_wakeup = 2131624055;

  public static final int cache_cleaned = 2131624058;

  public static final int camera_not_add = 2131624059;

  public static final int cameras_not_add = 2131624060;

  public static final int campaign_zone = 2131624061;

  public static final int cancel_account = 2131624062;

  public static final int cancel_account_fail = 2131624063;

  public static final int cancel_account_success = 2131624064;

  /**
   * All five cancel_account_tips_content_ values (2131624065 to 2131624069) come before both
   * cancel_account_tips_title_ values (2131624070, 2131624071), because 'c' sorts before 't'.
   * Stepping through the values therefore yields five contents and then two titles, not
   * alternating title/content pairs.
   */
  public static final int cancel_account_tips_content_1 = 2131624065;

  public static final int cancel_account_tips_content_2 = 2131624066;

  public static final int cancel_account_tips_content_3 = 2131624067;

  public static final int cancel_account_tips_content_4 = 2131624068;

  public static final int cancel_account_tips_content_5 = 2131624069;

  public static final int cancel_account_tips_title_1 = 2131624070;

  public static final int cancel_account_tips_title_2 = 2131624071;

  /**
   * card_playback is 2131624073, one value past cancel_account_tips_title_2 at 2131624071, so
   * 2131624072 has no field.
   */
  public static final int card_playback = 2131624073;

  public static final int care_call_out = 2131624074;

  public static final int care_close_tip = 2131624075;

  public static final int care_connect_power = 2131624076;

  public static final int care_low_power = 2131624077;

  public static final int care_recoding_tip = 2131624078;

  public static final int care_screen_time = 2131624079;

  public static final int care_screenl_close = 2131624080;

  public static final int care_screenl_light = 2131624081;

  public static final int care_talking = 2131624082;

  public static final int care_user_guidance = 2131624083;

  public static final int change_pw_confirm_new_pw = 2131624084;

  public static final int change_pw_current_pw = 2131624085;

  public static final int change_pw_failed_et = 2131624086;

  public static final int change_pw_new_pw = 2131624087;

  public static final int change_pw_new_pw_empty_et = 2131624088;

  public static final int change_pw_not_match_et = 2131624089;

  public static final int change_pw_old_pw_empty_et = 2131624090;

  public static final int change_pw_pw_incorrect_ed = 2131624091;

  public static final int change_pw_success = 2131624092;

  public static final int change_pw_verify_failed_et = 2131624093;

  /**
   * Digits sort before letters: '3' is 51 and 'q' is 113. That places the three change_wifi_3g_
   * fields (2131624094 to 2131624096) ahead of change_wifi_qrc_network_name (2131624097).
   */
  public static final int change_wifi_3g_check_box_ed = 2131624094;

  public static final int change_wifi_3g_content_ed = 2131624095;

  public static final int change_wifi_3g_title_ed = 2131624096;

  public static final int change_wifi_qrc_network_name = 2131624097;

  public static final int change_wifi_security = 2131624098;

  public static final int change_wifi_security_tip = 2131624099;

  public static final int change_wifi_setup_security = 2131624100;

  public static final int change_wifi_show_password = 2131624101;

  public static final int change_wifi_status = 2131624102;

  public static final int change_wifi_strength = 2131624103;

  /**
   * The channel_ fields run consecutively from 2131624104 to 2131624111: channel_doorbell_call,
   * then the three channel_group_ entries, then the four remaining channel_ names in alphabetical
   * order.
   */
  public static final int channel_doorbell_call = 2131624104;

  public static final int channel_group_activity = 2131624105;

  public static final int channel_group_event = 2131624106;

  public static final int channel_group_system = 2131624107;

  public static final int channel_news_notice = 2131624108;

  public static final int channel_product_news = 2131624109;

  public static final int channel_service_alert = 2131624110;

  public static final int channel_special_offer = 2131624111;

  /**
   * check_device_network is 2131624114, while channel_special_offer before it is 2131624111, so
   * 2131624112 and 2131624113 are unassigned.
   */
  public static final int check_device_network = 2131624114;

  public static final int check_event_package = 2131624115;

  public static final int check_event_pets_cat = 2131624116;

  public static final int check_event_pets_dag = 2131624117;

  public static final int check_face_pic_limit = 2131624118;

  public static final int check_face_temp = 2131624119;

  public static final int check_not_face = 2131624120;

  public static final int clean_cache = 2131624121;

  public static final int cleaning_cache = 2131624122;

  public static final int click_to_talk = 2131624123;

  public static final int click_to_view = 2131624124;

  public static final int click_wakeup = 2131624125;

  public static final int clip_dialog_hint_string = 2131624126;

  public static final int cloud_album_share_encrypt = 2131624127;

  public static final int cloud_playback = 2131624128;

  public static final int code_already_send_to = 2131624129;

  public static final int code_exchange = 2131624130;

  public static final int code_resend = 2131624131;

  /**
   * coming_soon (2131624157) follows code_resend (2131624131), a step of 26 that leaves 25 values
   * with no field. A range check such as value between code_resend and coming_soon therefore
   * matches no other member here.
   */
  public static final int coming_soon = 2131624157;

  /**
   * Each field is a constant expression, and the values shown are distinct, so any of them can be
   * a case label in a switch on an int. If two fields ever held the same value, a switch listing
   * both as labels would fail to compile.
   */
  public static final int common_back = 2131624158;

  public static final int common_btn_cancel = 2131624159;

  public static final int common_btn_continue = 2131624160;

  public static final int common_btn_delete = 2131624161;

  public static final int common_btn_ok = 2131624162;

  public static final int common_bummer = 2131624163;

  public static final int common_cancel = 2131624164;

  public static final int common_cant_connect = 2131624165;

  public static final int common_careful = 2131624166;

  public static final int common_connecting_msg = 2131624167;

  public static final int common_delete = 2131624168;

  public static final int common_delete_confirm_ed = 2131624169;

  public static final int common_done = 2131624170;

  public static final int common_edit = 2131624171;

  public static final int common_email_tip = 2131624172;

  public static final int common_empty_string = 2131624173;

  public static final int common_eula = 2131624174;

  public static final int common_fail_et = 2131624175;

  /**
   * common_heads_up is 2131624191 and common_fail_et is 2131624175, a step of 16 that leaves 15
   * values unassigned inside the common_ group. Code can't assume the common_ fields form one
   * contiguous block.
   */
  public static final int common_heads_up = 2131624191;

  public static final int common_hmm = 2131624192;

  public static final int common_i_know = 2131624193;

  public static final int common_info_title = 2131624194;

  public static final int common_later = 2131624195;

  public static final int common_loading = 2131624196;

  public static final int common_more = 2131624197;

  public static final int common_next = 2131624198;

  public static final int common_oh = 2131624199;

  /**
   * common_prompt_unknown (2131624201) is two above common_oh (2131624199), so 2131624200 is
   * unassigned.
   */
  public static final int common_prompt_unknown = 2131624201;

  public static final int common_rename = 2131624202;

  public static final int common_setting_failed = 2131624203;

  public static final int common_share = 2131624204;

  public static final int common_share_failed_et = 2131624205;

  /**
   * common_tips_ed is 2131624208, three above common_share_failed_et at 2131624205, leaving
   * 2131624206 and 2131624207 without a field.
   */
  public static final int common_tips_ed = 2131624208;

  public static final int common_today = 2131624209;

  public static final int common_try_again = 2131624210;

  public static final int common_uh_oh = 2131624211;

  public static final int common_understand = 2131624212;

  public static final int common_wifi_3g_invalid = 2131624213;

  public static final int confirm_cancel_account = 2131624214;

  public static final int confirm_cancel_account_disable = 2131624215;

  public static final int confirm_clean_cache_content = 2131624216;

  public static final int confirm_email_user_not_activate_ed = 2131624217;

  public static final int confirm_remove_all_device_data = 2131624218;

  public static final int confirm_to_unlink = 2131624219;

  public static final int connecting = 2131624220;

  /**
   * copy_link (2131624226) follows connecting (2131624220), leaving five unassigned values from
   * 2131624221 to 2131624225.
   */
  public static final int copy_link = 2131624226;

  public static final int country_not_support = 2131624227;

  public static final int country_region = 2131624228;

  public static final int current_account = 2131624230;

  public static final int daily_memories_no_service = 2131624231;

  public static final int daily_memories_no_video = 2131624232;

  public static final int daily_memories_subscribe = 2131624233;

  public static final int date_no_events = 2131624234;

  public static final int dear_user = 2131624235;

  /**
   * delete_face_message is 2131624238, three past dear_user at 2131624235.
   */
  public static final int delete_face_message = 2131624238;

  public static final int device_diagnostics = 2131624241;

  public static final int device_manage_confirm = 2131624242;

  public static final int device_manage_status_off = 2131624243;

  public static final int device_manage_status_on = 2131624244;

  public static final int device_model = 2131624245;

  public static final int device_offline_time = 2131624246;

  public static final int device_password_error_reconnect = 2131624247;

  public static final int discover_automation = 2131624248;

  public static final int discover_campaign_selection = 2131624249;

  public static final int discover_cloud_services = 2131624250;

  public static final int discover_cloud_services_new = 2131624251;

  public static final int discover_faster_streaming = 2131624252;

  public static final int discover_get_more_with_less_cost = 2131624253;

  public static final int discover_inspiring_your_life = 2131624254;

  public static final int discover_new_features = 2131624255;

  public static final int discover_people = 2131624256;

  public static final int discover_title = 2131624257;

  public static final int discover_voice_alexa = 2131624258;

  public static final int discover_voice_services = 2131624259;

  public static final int dl_cancel = 2131624260;

  public static final int dl_confirm = 2131624261;

  public static final int dl_invalid_empty = 2131624262;

  public static final int door_bell_quiet_time = 2131624263;

  public static final int door_bell_tap_to_activate = 2131624264;

  public static final int doorbell_active = 2131624265;

  /**
   * doorbell_active (2131624265) comes first as a prefix of the two time fields. Then _am
   * (2131624266) precedes _pm (2131624267) because 'a' is less than 'p', so the morning label is
   * always the lower of the pair.
   */
  public static final int doorbell_active_time_am = 2131624266;

  public static final int doorbell_active_time_pm = 2131624267;

  public static final int doorbell_eventType_answeredRing = 2131624268;

  public static final int doorbell_eventType_disassembledAlarm = 2131624269;

  public static final int doorbell_eventType_liveView = 2131624270;

  public static final int doorbell_eventType_missedRing = 2131624271;

  public static final int doorbell_live_low_battery = 2131624272;

  public static final int doorbell_live_mute = 2131624273;

  public static final int doorbell_live_no_live_view = 2131624274;

  public static final int doorbell_live_play = 2131624275;

  public static final int doorbell_live_ringOff = 2131624276;

  public static final int doorbell_live_share_no_live_view = 2131624277;

  public static final int doorbell_live_voiceResponse = 2131624278;

  public static final int doorbell_live_voiceSend = 2131624279;

  public static final int doorbell_live_wake_up_failure = 2131624280;

  public static final int doorbell_notification_title = 2131624281;

  public static final int doorbell_pir = 2131624282;

  public static final int download_complete = 2131624283;

  public static final int download_failed = 2131624284;

  public static final int download_title_not_available_ed = 2131624285;

  public static final int download_warning = 2131624286;

  public static final int dvr_plan_weixin_not_install_et = 2131624287;

  public static final int email_account_unavailable = 2131624288;

  public static final int email_code_already_send_to = 2131624289;

  public static final int emails_too_frequently = 2131624290;

  public static final int enter_verify_code = 2131624292;

  public static final int enter_your_account = 2131624293;

  public static final int event_download_video_content = 2131624294;

  public static final int event_download_video_title = 2131624295;

  public static final int event_record_complete_event = 2131624296;

  public static final int event_upgrade = 2131624297;

  public static final int event_upgrade_cloud_service_content1 = 2131624298;

  public static final int event_upgrade_cloud_service_content1_priberio = 2131624299;

  public static final int event_upgrade_cloud_service_content2 = 2131624300;

  /**
   * This field and the _priberio one after it share their prefix up to "blu". They differ at 'e'
   * (101) against 'r' (114), so this one comes first.
   */
  public static final int event_upgrade_cloud_service_content2_bluebird = 2131624301;

  /**
   * The three content2 variants take 2131624300, 2131624301 and 2131624302 in turn. The bare name
   * is a prefix of the other two and takes the lowest value. The suffixed pair is ordered by its
   * first differing character, 'b' (98) before 'p' (112).
   */
  public static final int event_upgrade_cloud_service_content2_priberio = 2131624302;

  /**
   * The bare title and its _priberio variant are adjacent, 2131624303 and 2131624304. The same
   * base-then-variant pattern holds for each _priberio pair in the event_upgrade_ and
   * extend_playing_time_ names.
   */
  public static final int event_upgrade_cloud_service_title = 2131624303;

  public static final int event_upgrade_cloud_service_title_priberio = 2131624304;

  public static final int events_page_no_events_tip = 2131624305;

  /**
   * Each extend_playing_time_ base name is immediately followed by its _priberio variant: learn at
   * 2131624306/2131624307 and trial at 2131624308/2131624309. For these two pairs the variant's
   * value is base + 1, but only while that adjacency is kept.
   */
  public static final int extend_playing_time_with_learn_service = 2131624306;

  public static final int extend_playing_time_with_learn_service_priberio = 2131624307;

  public static final int extend_playing_time_with_trial_service = 2131624308;

  public static final int extend_playing_time_with_trial_service_priberio = 2131624309;

  /**
   * face_algorithm_update_content is 2131624312, and the previous field ends at 2131624309, so
   * 2131624310 and 2131624311 are unassigned before the face_ group.
   */
  public static final int face_algorithm_update_content = 2131624312;

  public static final int face_algorithm_update_title = 2131624313;

  public static final int face_closed = 2131624314;

  public static final int face_closed_recognition = 2131624315;

  public static final int face_disabled = 2131624316;

  public static final int face_disabled_recognition = 2131624317;

  public static final int face_fingerprint_more_than_attempts = 2131624318;

  public static final int face_id_already_close = 2131624319;

  public static final int face_id_close_login = 2131624320;

  public static final int face_id_login_available = 2131624321;

  public static final int face_id_login_no_face = 2131624322;

  public static final int face_in_use = 2131624323;

  public static final int face_recognition_state = 2131624324;

  public static final int face_select_device = 2131624325;

  public static final int face_select_one_device = 2131624326;

  public static final int face_show_recognition = 2131624327;

  public static final int face_using_recognition = 2131624328;

  public static final int failed_to_again = 2131624332;

  public static final int failed_to_delete = 2131624333;

  public static final int failed_to_link_account = 2131624334;

  public static final int failed_to_update_password = 2131624335;

  /**
   * family (2131624337) is a prefix of every family_ name, so it takes the lowest value of the
   * group, just below family_circle (2131624338).
   */
  public static final int family = 2131624337;

  public static final int family_circle = 2131624338;

  public static final int family_circle_no_family = 2131624339;

  public static final int family_current = 2131624340;

  /**
   * The relative-time labels are spread out: family_days_ago is 2131624341, family_hours_ago
   * 2131624349 and family_minutes_ago 2131624353. Other names fall between them, so picking a unit
   * by adding to one of these values would land on an unrelated field.
   */
  public static final int family_days_ago = 2131624341;

  public static final int family_detail_delete_title_tip = 2131624342;

  public static final int family_detail_input_tip = 2131624343;

  public static final int family_detail_max_family_count = 2131624344;

  public static final int family_detail_save_error = 2131624345;

  public static final int family_detail_save_tip = 2131624346;

  public static final int family_dynamics = 2131624347;

  public static final int family_event_empty = 2131624348;

  public static final int family_hours_ago = 2131624349;

  public static final int family_member_management = 2131624350;

  public static final int family_member_picture = 2131624351;

  public static final int family_members = 2131624352;

  public static final int family_minutes_ago = 2131624353;

  public static final int family_name = 2131624354;

  public static final int family_no_data_tip = 2131624355;

  public static final int family_no_face = 2131624356;

  public static final int family_times = 2131624357;

  public static final int family_times_circle = 2131624358;

  public static final int family_who = 2131624359;

  public static final int family_who_data_tip = 2131624360;

  public static final int family_who_item = 2131624361;

  public static final int family_who_no_data_tip = 2131624362;

  public static final int favorite_clips = 2131624363;

  /**
   * fingerprint_already_close (2131624376) follows favorite_clips (2131624363), leaving 12
   * unassigned values between 2131624364 and 2131624375.
   */
  public static final int fingerprint_already_close = 2131624376;

  public static final int fingerprint_authenticate = 2131624377;

  public static final int fingerprint_authenticate_fail = 2131624378;

  public static final int fingerprint_click_to_login = 2131624379;

  public static final int fingerprint_close_login = 2131624380;

  public static final int fingerprint_invalid_token = 2131624381;

  public static final int fingerprint_login_available = 2131624382;

  public static final int fingerprint_login_failed = 2131624383;

  public static final int fingerprint_login_no_finger = 2131624384;

  public static final int fingerprint_login_with_password = 2131624385;

  public static final int fingerprint_no_fingerprint_yet = 2131624386;

  public static final int fingerprint_open_tip = 2131624387;

  public static final int fingerprint_relogin = 2131624388;

  public static final int firmware_version = 2131624392;

  public static final int first_month_renewal_content_1 = 2131624393;

  public static final int first_month_renewal_content_2 = 2131624394;

  public static final int first_month_renewal_grab = 2131624395;

  public static final int first_month_renewal_onSale = 2131624396;

  public static final int first_month_renewal_title = 2131624397;

  public static final int first_month_trail_explain = 2131624398;

  public static final int first_month_trail_free_price = 2131624399;

  /**
   * focus_change_long (2131624401) and focus_change_short (2131624402) are adjacent. The similarly
   * named long_focus (2131624755) and short_focus (2131625110) are far apart, so the two pairs
   * can't be related by any fixed offset.
   */
  public static final int focus_change_long = 2131624401;

  public static final int focus_change_short = 2131624402;

  public static final int forced_night_vision = 2131624403;

  public static final int forget_password_check_email_title = 2131624404;

  public static final int forget_password_reset_password = 2131624405;

  public static final int forget_password_reset_pw_et = 2131624406;

  public static final int forget_password_send_email_success = 2131624407;

  public static final int forget_password_title = 2131624408;

  public static final int forget_toast_reset_pw_failed_et = 2131624409;

  /**
   * The weekday fields sort by name, not by the calendar: fridayString 2131624412, mondayString
   * 2131624824, saturdayString 2131625023, sundayString 2131625162, thursdayString 2131625181,
   * tuesdayString 2131625361, wednesdayString 2131625409. Sorting them by value yields Friday,
   * Monday, Saturday, Sunday, Thursday, Tuesday, Wednesday, so a table in week order must list
   * each field explicitly.
   */
  public static final int fridayString = 2131624412;

  public static final int gateway_defence = 2131624415;

  public static final int gateway_defence_close = 2131624416;

  public static final int gateway_defence_open = 2131624417;

  /**
   * git_it_free is 2131624435, while gateway_defence_open is 2131624417, so 17 values from
   * 2131624418 to 2131624434 are unassigned. Five more (2131624436 to 2131624439) go unassigned
   * before guard_everything.
   */
  public static final int git_it_free = 2131624435;

  public static final int guard_everything = 2131624440;

  /**
   * guide_album_1_tip to _6_tip hold 2131624441 to 2131624446 with no gap. guide_album_1_tip + 2
   * gives 2131624443, which is guide_album_3_tip only as long as the run stays contiguous and in
   * suffix order.
   */
  public static final int guide_album_1_tip = 2131624441;

  public static final int guide_album_2_tip = 2131624442;

  public static final int guide_album_3_tip = 2131624443;

  public static final int guide_album_4_tip = 2131624444;

  public static final int guide_album_5_tip = 2131624445;

  public static final int guide_album_6_tip = 2131624446;

  public static final int guide_device_list_1_tip = 2131624447;

  public static final int guide_device_list_2_tip = 2131624448;

  public static final int guide_device_list_3_tip = 2131624449;

  public static final int guide_device_list_4_tip = 2131624450;

  public static final int guide_device_list_5_tip = 2131624451;

  /**
   * The _5_tip_confirm name extends guide_device_list_5_tip, so it sorts directly after it at
   * 2131624452. The device_list values therefore run 1 to 5 and then the confirm entry, before
   * guide_live_1_tip at 2131624453.
   */
  public static final int guide_device_list_5_tip_confirm = 2131624452;

  public static final int guide_live_1_tip = 2131624453;

  public static final int guide_live_2_tip = 2131624454;

  public static final int guide_live_3_tip = 2131624455;

  public static final int guide_live_4_tip = 2131624456;

  /**
   * guide_mask_skip (2131624457) sits between the guide_live_ run (2131624453 to 2131624456) and
   * the guide_media_ run (2131624458 to 2131624463) because "ma" sorts before "me". Counting from
   * guide_live_4_tip into the media tips therefore has to skip one value.
   */
  public static final int guide_mask_skip = 2131624457;

  public static final int guide_media_1_tip = 2131624458;

  public static final int guide_media_2_tip = 2131624459;

  public static final int guide_media_3_tip = 2131624460;

  public static final int guide_media_4_tip = 2131624461;

  public static final int guide_media_5_tip = 2131624462;

  public static final int guide_media_6_tip = 2131624463;

  /**
   * highlights (2131624467) comes four above guide_media_6_tip (2131624463), leaving three
   * unassigned values.
   */
  public static final int highlights = 2131624467;

  /**
   * home_page_ sorts ahead of every homepage_ name because at the fifth character '_' (95) is less
   * than 'p' (112). That is why this field (2131624468) precedes homepage_abnormal_login_tip
   * (2131624469).
   */
  public static final int home_page_left_item_local_album = 2131624468;

  public static final int homepage_abnormal_login_tip = 2131624469;

  public static final int homepage_camera_disconnected = 2131624470;

  public static final int homepage_camera_list_disconnect = 2131624471;

  public static final int homepage_camera_list_doorbell_disconnect = 2131624472;

  public static final int homepage_camera_list_item_from_share = 2131624473;

  public static final int homepage_camera_list_item_shared = 2131624474;

  public static final int homepage_camera_list_update = 2131624475;

  public static final int homepage_confirm_exit_ed = 2131624476;

  public static final int homepage_device = 2131624477;

  public static final int homepage_device_close = 2131624478;

  /**
   * homepage_device_disconnect_1 to _3 are consecutive, 2131624479 to 2131624481, so for now each
   * suffix n maps to 2131624478 + n.
   */
  public static final int homepage_device_disconnect_1 = 2131624479;

  public static final int homepage_device_disconnect_2 = 2131624480;

  public static final int homepage_device_disconnect_3 = 2131624481;

  public static final int homepage_device_expire = 2131624482;

  public static final int homepage_device_freetrail = 2131624483;

  public static final int homepage_device_newversion = 2131624484;

  public static final int homepage_device_occupy = 2131624485;

  public static final int homepage_device_offline = 2131624486;

  public static final int homepage_dialog_already_upgraded = 2131624487;

  public static final int homepage_dialog_already_upgrading = 2131624488;

  /**
   * The homepage_dialog_update_ entries run 2131624489 to 2131624497 in alphabetical order
   * (awesome, button_ok, content, shucks, so_close, success_content, success_title, this_device,
   * yipee). The success title and content are neighbours only because of their shared prefix.
   */
  public static final int homepage_dialog_update_awesome = 2131624489;

  public static final int homepage_dialog_update_button_ok = 2131624490;

  public static final int homepage_dialog_update_content = 2131624491;

  public static final int homepage_dialog_update_shucks = 2131624492;

  public static final int homepage_dialog_update_so_close = 2131624493;

  public static final int homepage_dialog_update_success_content = 2131624494;

  public static final int homepage_dialog_update_success_title = 2131624495;

  public static final int homepage_dialog_update_this_device = 2131624496;

  public static final int homepage_dialog_update_yipee = 2131624497;

  public static final int homepage_doorbell_updating_tips = 2131624498;

  public static final int homepage_exit_ed = 2131624499;

  public static final int homepage_force_update_failed_ed = 2131624500;

  public static final int homepage_no_device_tips = 2131624501;

  public static final int homepage_normal_update_failed_ed = 2131624502;

  public static final int homepage_person = 2131624503;

  public static final int homepage_ptz_device_close = 2131624504;

  public static final int homepage_ptz_device_close_without_shelter = 2131624505;

  public static final int homepage_ptz_rotated_to_the_edge = 2131624506;

  public static final int homepage_rewards = 2131624507;

  public static final int homepage_service = 2131624508;

  public static final int homepage_shop = 2131624509;

  public static final int homepage_trouble_dialog_re_adding = 2131624510;

  public static final int homepage_trouble_dialog_re_adding_wifi = 2131624511;

  public static final int homepage_trouble_shoot = 2131624512;

  /**
   * Every homepage_update_ name sorts before homepage_updating because '_' (95) is less than 'i'
   * (105). The update run, 2131624513 to 2131624519, therefore ends before homepage_updating
   * (2131624520). Inside it, _lowercase (2131624516) and _uppercase (2131624519) are three apart,
   * not adjacent.
   */
  public static final int homepage_update_dialog_later = 2131624513;

  public static final int homepage_update_downloading = 2131624514;

  public static final int homepage_update_installing = 2131624515;

  public static final int homepage_update_lowercase = 2131624516;

  public static final int homepage_update_newversion = 2131624517;

  public static final int homepage_update_next = 2131624518;

  public static final int homepage_update_uppercase = 2131624519;

  public static final int homepage_updating = 2131624520;

  public static final int homepage_updating_tips = 2131624521;

  /**
   * iOS_got_it (2131624530) sorts before install_alipay_first (2131624533) because 'O' (79) is
   * less than 'n' (110). The lowercase ios_ names come later still, after
   * intelligent_night_vision, since 'o' (111) is above 'n'.
   */
  public static final int iOS_got_it = 2131624530;

  public static final int install_alipay_first = 2131624533;

  public static final int intelligent_night_vision = 2131624536;

  /**
   * The capitalised ios_MicrophoneUsageDescription (2131624539) and
   * ios_PhotoLibraryAddUsageDescription (2131624540) come before ios_allow_camera (2131624541),
   * because uppercase letters sort below lowercase ones.
   */
  public static final int ios_MicrophoneUsageDescription = 2131624539;

  public static final int ios_PhotoLibraryAddUsageDescription = 2131624540;

  public static final int ios_allow_camera = 2131624541;

  public static final int ios_bind = 2131624542;

  public static final int ios_day = 2131624543;

  public static final int ios_days = 2131624544;

  public static final int ios_delete_video_failed = 2131624545;

  public static final int ios_didnt_go_through = 2131624546;

  public static final int ios_disable_device = 2131624547;

  public static final int ios_disk_warning = 2131624548;

  public static final int ios_download_failed = 2131624549;

  public static final int ios_download_wechat = 2131624550;

  public static final int ios_email_already_bind = 2131624551;

  public static final int ios_expiretion_date = 2131624552;

  public static final int ios_h265_notSupport_tip1 = 2131624553;

  public static final int ios_h265_notSupport_tip2 = 2131624554;

  public static final int ios_help = 2131624555;

  public static final int ios_input_email = 2131624556;

  public static final int ios_install_wetchat_first = 2131624557;

  public static final int ios_name = 2131624558;

  public static final int ios_name_cannt_contain_special_character = 2131624559;

  public static final int ios_need_update_to_work = 2131624560;

  public static final int ios_permission_visit_camera_roll = 2131624561;

  public static final int ios_resend_after = 2131624562;

  public static final int ios_same_name_exists = 2131624563;

  public static final int ios_save_failed = 2131624564;

  public static final int ios_saving = 2131624565;

  public static final int ios_send_activate_email = 2131624566;

  public static final int ios_send_again = 2131624567;

  public static final int ios_send_email_failed = 2131624568;

  public static final int ios_setting = 2131624569;

  public static final int ios_setup = 2131624570;

  public static final int ios_shortcuts_failure = 2131624571;

  /**
   * ios_shortcuts_order1 to order5 are consecutive, 2131624572 to 2131624576. They are bracketed
   * by ios_shortcuts_failure (2131624571) and ios_shortcuts_successful (2131624577), so order1 - 1
   * and order5 + 1 are real fields, not out-of-range markers.
   */
  public static final int ios_shortcuts_order1 = 2131624572;

  public static final int ios_shortcuts_order2 = 2131624573;

  public static final int ios_shortcuts_order3 = 2131624574;

  public static final int ios_shortcuts_order4 = 2131624575;

  public static final int ios_shortcuts_order5 = 2131624576;

  public static final int ios_shortcuts_successful = 2131624577;

  public static final int ios_shortcuts_voice_been_deleted = 2131624578;

  public static final int ios_shortcuts_voice_manager = 2131624579;

  /**
   * ios_siri_tip_title1 to title4 take 2131624580 to 2131624583 with no gap.
   */
  public static final int ios_siri_tip_title1 = 2131624580;

  public static final int ios_siri_tip_title2 = 2131624581;

  public static final int ios_siri_tip_title3 = 2131624582;

  public static final int ios_siri_tip_title4 = 2131624583;

  public static final int ios_up_to_refresh = 2131624584;

  public static final int ios_update_failed = 2131624585;

  public static final int ios_usage = 2131624586;

  public static final int ir_night_vision = 2131624587;

  public static final int keep_it = 2131624589;

  public static final int learn_about_ai_services = 2131624590;

  public static final int left_drawer_about = 2131624591;

  public static final int left_drawer_account = 2131624592;

  public static final int left_drawer_downing_title = 2131624593;

  public static final int left_drawer_help_feedback = 2131624594;

  public static final int left_drawer_help_feedback_tk = 2131624595;

  public static final int left_drawer_home_page = 2131624596;

  public static final int left_drawer_local_photo_title = 2131624597;

  public static final int left_drawer_my_favorites = 2131624598;

  /**
   * library_title is 2131624608, ten above left_drawer_my_favorites (2131624598), so nine values
   * are unassigned there. light_adjust at 2131624618 leaves another nine unassigned after it.
   */
  public static final int library_title = 2131624608;

  public static final int light_adjust = 2131624618;

  public static final int light_adjust_dark = 2131624619;

  public static final int light_adjust_light = 2131624620;

  public static final int light_switch = 2131624621;

  public static final int link_account = 2131624622;

  public static final int link_account_detail = 2131624623;

  /**
   * link_indicate_agreement (2131624624) precedes linking_loading (2131624625) because '_' (95)
   * sorts below 'i' (105) at the fifth character.
   */
  public static final int link_indicate_agreement = 2131624624;

  public static final int linking_loading = 2131624625;

  /**
   * livePlayer_ sorts ahead of every live_ name because 'P' (80) is less than '_' (95). The whole
   * livePlayer_ run, 2131624626 to 2131624643, therefore ends just before live_alarm_repeat_tip at
   * 2131624644.
   */
  public static final int livePlayer_alarm = 2131624626;

  public static final int livePlayer_audioTalk = 2131624627;

  public static final int livePlayer_goLive = 2131624628;

  public static final int livePlayer_loadFromCard = 2131624629;

  public static final int livePlayer_loadFromCloud = 2131624630;

  public static final int livePlayer_loadMore = 2131624631;

  public static final int livePlayer_noData = 2131624632;

  public static final int livePlayer_panorama = 2131624633;

  public static final int livePlayer_person = 2131624634;

  public static final int livePlayer_preset = 2131624635;

  public static final int livePlayer_ptz = 2131624636;

  public static final int livePlayer_replay = 2131624637;

  public static final int livePlayer_resettingPTZ = 2131624638;

  public static final int livePlayer_seeMore = 2131624639;

  public static final int livePlayer_someoneAppears = 2131624640;

  public static final int livePlayer_speed = 2131624641;

  public static final int livePlayer_subscribeCloud_tip = 2131624642;

  public static final int livePlayer_subscribeCloud_tip_priberio = 2131624643;

  public static final int live_alarm_repeat_tip = 2131624644;

  public static final int live_audio_talk_hold_talk = 2131624645;

  public static final int live_audio_talk_release_stop = 2131624646;

  public static final int live_audio_talk_tap_start = 2131624647;

  public static final int live_audio_talking = 2131624648;

  public static final int live_camera_lost_connection = 2131624649;

  public static final int live_capture_low_memory = 2131624650;

  public static final int live_capture_saved = 2131624651;

  public static final int live_click_me_to_reconnect = 2131624652;

  public static final int live_click_to_goto_preferences = 2131624653;

  public static final int live_click_to_playing = 2131624654;

  public static final int live_clip = 2131624655;

  public static final int live_connection_unstable_please_confirm_device_is_working = 2131624656;

  public static final int live_continue_to_watch = 2131624657;

  public static final int live_current_watcher = 2131624658;

  public static final int live_delete_shared_camera_ed = 2131624659;

  public static final int live_delete_timeline_tip = 2131624660;

  public static final int live_device_reach_max_connection_count = 2131624661;

  public static final int live_dialog_introduce_timeline_know = 2131624662;

  public static final int live_disconnected = 2131624663;

  public static final int live_duplex_end_talk = 2131624664;

  public static final int live_duplex_talk = 2131624665;

  public static final int live_dvr_expired = 2131624666;

  public static final int live_dvr_not_purchased = 2131624667;

  public static final int live_favorites = 2131624668;

  public static final int live_freeze_tip = 2131624669;

  public static final int live_hold_talk = 2131624670;

  public static final int live_landscape = 2131624671;

  public static final int live_live_status = 2131624672;

  public static final int live_low_battery_alarm = 2131624673;

  public static final int live_make_clip = 2131624674;

  public static final int live_make_clip_success = 2131624675;

  public static final int live_message = 2131624676;

  public static final int live_no_enough_space = 2131624677;

  public static final int live_no_video_available = 2131624678;

  public static final int live_no_video_recognized_person = 2131624679;

  public static final int live_no_video_schedule_off = 2131624680;

  public static final int live_no_video_update = 2131624681;

  public static final int live_online = 2131624682;

  /**
   * day, days and item under live_packages_unit_ take 2131624683, 2131624684 and 2131624685. The
   * singular and plural forms are adjacent because the singular is a prefix of the plural.
   */
  public static final int live_packages_unit_day = 2131624683;

  public static final int live_packages_unit_days = 2131624684;

  public static final int live_packages_unit_item = 2131624685;

  public static final int live_playback = 2131624686;

  public static final int live_playback_status = 2131624687;

  public static final int live_press_talk = 2131624688;

  public static final int live_ptz_pano_create_failure = 2131624689;

  public static final int live_ptz_pano_create_image = 2131624690;

  public static final int live_ptz_save_tip = 2131624691;

  public static final int live_reach_max_client_ed = 2131624692;

  public static final int live_record = 2131624693;

  public static final int live_record_success = 2131624694;

  public static final int live_recorded_video_deleted = 2131624695;

  public static final int live_recorded_video_no_space = 2131624696;

  public static final int live_release_listener = 2131624697;

  public static final int live_save = 2131624698;

  public static final int live_save_record_failed_ed = 2131624699;

  public static final int live_save_video = 2131624700;

  public static final int live_snapshot_internal_storage = 2131624701;

  public static final int live_snapshot_sdcard = 2131624702;

  public static final int live_someone_appears = 2131624703;

  public static final int live_talk = 2131624704;

  public static final int live_talk_error = 2131624705;

  public static final int live_timeline_date_select_time_format = 2131624706;

  public static final int live_timeline_deleted = 2131624707;

  public static final int local_connection = 2131624710;

  public static final int local_delete_batch_file_failure = 2131624711;

  public static final int local_delete_file_failure = 2131624712;

  public static final int location_open_tip = 2131624713;

  public static final int location_permission = 2131624714;

  public static final int location_permission_detail = 2131624715;

  /**
   * loginPage_login_with (2131624719) sits one below login_blank_email_ed (2131624720) because 'P'
   * (80) sorts before '_' (95), the same rule that orders livePlayer_ before live_.
   */
  public static final int loginPage_login_with = 2131624719;

  public static final int login_blank_email_ed = 2131624720;

  public static final int login_captcha_incorrect_ed = 2131624721;

  public static final int login_captcha_overdue_ed = 2131624722;

  public static final int login_choose_nearest_country = 2131624723;

  public static final int login_choose_your_country = 2131624724;

  public static final int login_connect_server_timeout_et = 2131624725;

  public static final int login_default_ed = 2131624726;

  public static final int login_domain_error_content_ed = 2131624727;

  public static final int login_domain_error_ed = 2131624728;

  public static final int login_error_code_ed = 2131624729;

  public static final int login_failed_ed = 2131624730;

  public static final int login_forget_password = 2131624731;

  public static final int login_information_expired = 2131624732;

  public static final int login_input_email_hint = 2131624733;

  public static final int login_input_password_hint = 2131624734;

  public static final int login_input_phone_hint = 2131624735;

  public static final int login_invalid_name_ed = 2131624736;

  public static final int login_loading_text = 2131624737;

  public static final int login_obtain_captcha = 2131624738;

  public static final int login_password_changed_ed = 2131624739;

  public static final int login_password_incorrect_et = 2131624740;

  public static final int login_password_text = 2131624741;

  public static final int login_privacy_policy = 2131624742;

  public static final int login_send_captcha_failed_ed = 2131624743;

  public static final int login_sign_up_failed_title_ed = 2131624744;

  public static final int login_text = 2131624745;

  public static final int login_tips = 2131624746;

  public static final int login_too_many_times_ed = 2131624747;

  public static final int login_user_activated_ed = 2131624748;

  public static final int login_user_not_exist_ed = 2131624749;

  public static final int login_user_unavailable_ed = 2131624750;

  public static final int login_username_blank_ed = 2131624751;

  public static final int login_username_password_empty = 2131624752;

  public static final int login_welcome_tip = 2131624753;

  public static final int login_with_email = 2131624754;

  public static final int long_focus = 2131624755;

  public static final int low_battery_and_charging = 2131624756;

  public static final int mac_address = 2131624757;

  public static final int mail_received = 2131624758;

  public static final int make_clip = 2131624759;

  public static final int manage_plans = 2131624761;

  public static final int media_drop_box_cancel = 2131624763;

  public static final int media_drop_box_confirm = 2131624764;

  public static final int media_drop_box_tip = 2131624765;

  /**
   * memory_card_tip (2131624776) follows media_drop_box_tip (2131624765), so ten values from
   * 2131624766 to 2131624775 are unassigned.
   */
  public static final int memory_card_tip = 2131624776;

  public static final int memory_today_no_video = 2131624777;

  public static final int message_all_type = 2131624778;

  public static final int message_delete_dialog_message = 2131624779;

  public static final int message_delete_dialog_title = 2131624780;

  public static final int message_detail = 2131624781;

  public static final int message_device_deleted = 2131624782;

  /**
   * The message_event_type_ entries run 2131624783 to 2131624791 in alphabetical order, which puts
   * parcelDisappeared next to pet and places vehicleDisappeared last. Any event-type mapping has
   * to name each field rather than rely on position.
   */
  public static final int message_event_type_car = 2131624783;

  public static final int message_event_type_cry = 2131624784;

  public static final int message_event_type_face = 2131624785;

  public static final int message_event_type_move = 2131624786;

  public static final int message_event_type_parcelDisappeared = 2131624787;

  public static final int message_event_type_pet = 2131624788;

  public static final int message_event_type_someoneAroundParcel = 2131624789;

  public static final int message_event_type_someoneAroundVehicle = 2131624790;

  public static final int message_event_type_vehicleDisappeared = 2131624791;

  public static final int message_face_analysis = 2131624792;

  public static final int message_face_analyzing = 2131624793;

  public static final int message_face_library = 2131624794;

  public static final int message_no_device = 2131624795;

  public static final int message_no_event = 2131624796;

  public static final int message_no_network = 2131624797;

  public static final int message_no_type_event = 2131624798;

  public static final int message_no_video = 2131624799;

  public static final int message_save_error = 2131624800;

  public static final int message_saveto_cloudalbum = 2131624801;

  public static final int message_select_album = 2131624802;

  public static final int message_select_library = 2131624803;

  /**
   * The expired message, its _priberio variant and _soon take 2131624804, 2131624805 and
   * 2131624806. The variant lands between the two service states because "_p" sorts before "_s".
   */
  public static final int message_service_expired = 2131624804;

  public static final int message_service_expired_priberio = 2131624805;

  public static final int message_service_expired_soon = 2131624806;

  public static final int message_shot_image = 2131624807;

  public static final int message_speed_multiplier = 2131624808;

  /**
   * mine_Community (2131624809) comes before mine_abnormal_picture (2131624810) because 'C' (67)
   * is less than 'a' (97).
   */
  public static final int mine_Community = 2131624809;

  public static final int mine_abnormal_picture = 2131624810;

  public static final int mine_car_detection = 2131624811;

  public static final int mine_cloudalbum = 2131624812;

  public static final int mine_daily_memories = 2131624813;

  public static final int mine_facial_recognition = 2131624814;

  public static final int mine_family_care = 2131624815;

  public static final int mine_intelligent_services = 2131624816;

  public static final int mine_package_detection = 2131624817;

  public static final int mine_pet_detection = 2131624818;

  public static final int mine_shop = 2131624819;

  public static final int mine_smart_reminder = 2131624820;

  public static final int mine_tool = 2131624821;

  /**
   * minute_ago (2131624822) and minute_hour_ago (2131624823) are neighbours. The family_
   * relative-time labels, by contrast, sit hundreds of values lower.
   */
  public static final int minute_ago = 2131624822;

  public static final int minute_hour_ago = 2131624823;

  public static final int mondayString = 2131624824;

  public static final int more_features_assistants = 2131624826;

  public static final int motion_region_cancel = 2131624827;

  public static final int multi_player_et = 2131624829;

  public static final int multi_select_bar_deleting = 2131624830;

  public static final int multi_select_bar_un_select_all = 2131624831;

  public static final int my_ai_package = 2131624832;

  public static final int my_rewards = 2131624833;

  public static final int network_connection_timeout = 2131624835;

  /**
   * newVersion_title (2131624836) precedes nightVision_on_off (2131624839) on its second
   * character, 'e' against 'i'. The uppercase letter inside each name plays no part.
   */
  public static final int newVersion_title = 2131624836;

  public static final int nightVision_on_off = 2131624839;

  public static final int no_account_create_now = 2131624840;

  public static final int no_ap_device_info = 2131624841;

  public static final int no_cloud_service = 2131624842;

  public static final int no_detect_card = 2131624844;

  public static final int no_device_view_add_device_guide = 2131624845;

  public static final int no_device_view_video_guide = 2131624846;

  public static final int no_memory_card = 2131624848;

  public static final int notification_audio_warning = 2131624853;

  public static final int notification_voice_call = 2131624854;

  public static final int ok = 2131624856;

  public static final int one_button_call_busy = 2131624857;

  public static final int one_button_call_calling = 2131624858;

  public static final int open_ai_service = 2131624859;

  public static final int open_cloud_service = 2131624861;

  public static final int open_face_id_to_login = 2131624862;

  /**
   * opening_country_tip (2131624864) follows open_face_id_to_login (2131624862) because '_' sorts
   * below 'i' at the fifth character.
   */
  public static final int opening_country_tip = 2131624864;

  public static final int opt_in_now = 2131624870;

  public static final int out_back = 2131624871;

  public static final int panoramic_isbeing_later_do = 2131624872;

  public static final int parcel_abnormal_to_call = 2131624873;

  public static final int password_change_login_again = 2131624874;

  /**
   * The people_manager_ labels take 2131624880 to 2131624890 with no gap, in alphabetical order
   * from danger to suspicious.
   */
  public static final int people_manager_danger = 2131624880;

  public static final int people_manager_deliver = 2131624881;

  public static final int people_manager_family = 2131624882;

  public static final int people_manager_friends = 2131624883;

  public static final int people_manager_install_tips = 2131624884;

  public static final int people_manager_label = 2131624885;

  public static final int people_manager_merge = 2131624886;

  public static final int people_manager_merge_to = 2131624887;

  public static final int people_manager_neighborhood = 2131624888;

  public static final int people_manager_stranger = 2131624889;

  public static final int people_manager_suspicious = 2131624890;

  public static final int permission_camera = 2131624891;

  public static final int permission_contacts = 2131624892;

  public static final int permission_deny_title = 2131624893;

  public static final int permission_deny_toast_content = 2131624894;

  public static final int permission_go_to_set = 2131624895;

  public static final int permission_location = 2131624896;

  public static final int permission_microphone = 2131624897;

  public static final int permission_storage = 2131624898;

  /**
   * person_online_count (2131624902) sorts after every permission_ name (2131624891 to 2131624898)
   * because 'm' (109) is less than 's' (115) at the fourth character.
   */
  public static final int person_online_count = 2131624902;

  public static final int plan_shop = 2131624904;

  public static final int playback_type_card = 2131624906;

  public static final int playback_type_cloud = 2131624907;

  public static final int please_open_notification = 2131624908;

  public static final int please_understand = 2131624909;

  public static final int privacy_policy_agree = 2131624910;

  public static final int privacy_policy_content = 2131624911;

  public static final int privacy_policy_disagree = 2131624912;

  public static final int ptz_exceed_add_max_location_num_tip = 2131624914;

  public static final int push_bind_account = 2131624915;

  public static final int push_bind_failure_tip = 2131624916;

  public static final int push_bind_success_tip = 2131624917;

  public static final int push_exit_app_tip = 2131624918;

  public static final int push_logout_tip = 2131624919;

  /**
   * push_relate_priberio (2131624920) precedes push_relate_status (2131624921) and its _bound
   * (2131624922) and _unbound (2131624923) variants. The bound and unbound states are adjacent,
   * but their order comes from 'b' sorting before 'u'.
   */
  public static final int push_relate_priberio = 2131624920;

  public static final int push_relate_status = 2131624921;

  public static final int push_relate_status_bound = 2131624922;

  public static final int push_relate_status_unbound = 2131624923;

  public static final int rate_cancel = 2131624924;

  public static final int rate_content = 2131624925;

  public static final int rate_later = 2131624926;

  public static final int rate_now = 2131624927;

  public static final int rate_title = 2131624928;

  public static final int reconnect = 2131624929;

  /**
   * The four record_complete_event_with_ fields run 2131624930 to 2131624933, each base name
   * followed by its _priberio variant, learn before trial.
   */
  public static final int record_complete_event_with_learn_service = 2131624930;

  public static final int record_complete_event_with_learn_service_priberio = 2131624931;

  public static final int record_complete_event_with_trial_service = 2131624932;

  public static final int record_complete_event_with_trial_service_priberio = 2131624933;

  public static final int record_page_dvr_subscribe_ed = 2131624934;

  public static final int record_page_file_not_found_et = 2131624935;

  public static final int record_page_new_dvr_ed = 2131624936;

  public static final int record_page_new_dvr_ed_priberio = 2131624937;

  public static final int record_page_rename_failed_et = 2131624938;

  public static final int record_page_storage_cloud_title2 = 2131624939;

  /**
   * The duration formats hour (2131624940), hour_min, hour_min_sec, min, min_sec and second
   * (2131624946) are not one block: record_page_storage_local_content takes 2131624943 between
   * hour_min_sec and min. A lookup that steps through them by value would hit that field.
   */
  public static final int record_page_storage_hour = 2131624940;

  public static final int record_page_storage_hour_min = 2131624941;

  public static final int record_page_storage_hour_min_sec = 2131624942;

  public static final int record_page_storage_local_content = 2131624943;

  public static final int record_page_storage_min = 2131624944;

  public static final int record_page_storage_min_sec = 2131624945;

  public static final int record_page_storage_second = 2131624946;

  public static final int record_page_storage_space_summary2 = 2131624947;

  public static final int record_play_open_failed_et = 2131624948;

  /**
   * minute, minutes and second under record_save_ take 2131624949, 2131624950 and 2131624951, so
   * singular and plural minute sit side by side.
   */
  public static final int record_save_minute = 2131624949;

  public static final int record_save_minutes = 2131624950;

  public static final int record_save_second = 2131624951;

  public static final int refactor_iot_h5_dialog_no_data = 2131624952;

  public static final int refactor_ptz_delete_quick_location_success = 2131624953;

  public static final int refactor_ptz_dialog_input_name_hint = 2131624954;

  public static final int refactor_timeline_ads_cloud_expired = 2131624955;

  public static final int refactor_timeline_ads_cloud_expiring = 2131624956;

  public static final int refactor_timeline_ads_cloud_not_open = 2131624957;

  public static final int refactor_timeline_clip_duration = 2131624958;

  public static final int refactor_timeline_clip_over_ten_minutes = 2131624959;

  public static final int refactor_timeline_clip_start_time = 2131624960;

  public static final int refactor_timeline_play_mode_back = 2131624961;

  public static final int refactor_timeline_play_mode_live = 2131624962;

  /**
   * footer_failed, footer_finish, header_failed and header_finish under refresh_list_ take
   * 2131624964 to 2131624967. Both footer entries come before both header entries because 'f' is
   * less than 'h'.
   */
  public static final int refresh_list_footer_failed = 2131624964;

  public static final int refresh_list_footer_finish = 2131624965;

  public static final int refresh_list_header_failed = 2131624966;

  public static final int refresh_list_header_finish = 2131624967;

  public static final int register_account_by_email = 2131624968;

  public static final int register_account_by_phone_number = 2131624969;

  public static final int register_already_send_verification_code = 2131624970;

  public static final int register_check_email_tips = 2131624971;

  public static final int register_complete = 2131624972;

  public static final int register_confirm_email = 2131624973;

  public static final int register_confirm_password_hint = 2131624974;

  public static final int register_create_account_failed_ed = 2131624975;

  public static final int register_dont_receive_email = 2131624976;

  public static final int register_email_existed_ed = 2131624977;

  public static final int register_email_send = 2131624978;

  public static final int register_input_new_password_title = 2131624979;

  public static final int register_input_password = 2131624980;

  public static final int register_input_password_hint = 2131624981;

  public static final int register_input_phone_number = 2131624982;

  public static final int register_input_verification_code = 2131624983;

  public static final int register_invalid_chinese_et = 2131624984;

  public static final int register_invalid_email_ed = 2131624985;

  public static final int register_invalid_multi_bytes_et = 2131624986;

  public static final int register_invalid_pw_ed = 2131624987;

  public static final int register_invalid_pw_symbol_et = 2131624988;

  public static final int register_mobile_already_exist_ed = 2131624989;

  public static final int register_password_length_regular = 2131624990;

  public static final int register_pw_not_match_reg_ed = 2131624991;

  public static final int register_receive_email = 2131624992;

  public static final int register_resend_email = 2131624993;

  public static final int register_resend_email_failed_ed = 2131624994;

  public static final int register_send_check_code_failed_ed = 2131624995;

  public static final int register_send_check_code_frequently_ed = 2131624996;

  public static final int register_send_email_failed_ed = 2131624997;

  public static final int register_sending_email = 2131624998;

  public static final int register_service_term = 2131624999;

  public static final int register_text = 2131625000;

  /**
   * register_tip1, tip2 and tip4 take 2131625001, 2131625002 and 2131625003, so tip4 is tip1 + 2,
   * not tip1 + 3. The third tip is resister_tip3 at 2131625010, seven places later.
   */
  public static final int register_tip1 = 2131625001;

  public static final int register_tip2 = 2131625002;

  public static final int register_tip4 = 2131625003;

  public static final int register_wrong_pw_length_ed = 2131625004;

  public static final int remove_all_device_data = 2131625005;

  public static final int remove_device = 2131625006;

  public static final int resend_email_success = 2131625009;

  /**
   * resister_tip3 (2131625010) sorts after resend_email_success (2131625009) because at the fourth
   * character 'e' (101) is less than 'i' (105).
   */
  public static final int resister_tip3 = 2131625010;

  public static final int rich_text_push_alarming = 2131625020;

  public static final int rich_text_push_audio_alarm = 2131625021;

  public static final int rich_text_push_one_button_call = 2131625022;

  public static final int saturdayString = 2131625023;

  public static final int saved_to_favorites = 2131625024;

  public static final int schedule_clip_images_delete_failed_et = 2131625025;

  public static final int schedule_clip_images_empty_et = 2131625026;

  public static final int sdcard_status_detect_failed_tips = 2131625029;

  public static final int sdcard_status_format_ed = 2131625030;

  public static final int sdcard_status_format_failed_et = 2131625031;

  public static final int sdcard_status_no_ed = 2131625032;

  public static final int sdcard_status_none_advice_tips = 2131625033;

  public static final int sdcard_status_operate_storage_format_success = 2131625034;

  public static final int sdcard_status_uninstall_card_success = 2131625035;

  public static final int sdcard_status_yes_ed = 2131625036;

  public static final int search_menu_title = 2131625037;

  public static final int select_playback_type = 2131625038;

  /**
   * sensitivity_detect_area_select_all is 2131625040 and setting_account is 2131625060, leaving 19
   * unassigned values ahead of the setting_ group.
   */
  public static final int sensitivity_detect_area_select_all = 2131625040;

  public static final int setting_account = 2131625060;

  public static final int setting_active = 2131625061;

  public static final int setting_auto = 2131625062;

  public static final int setting_block_clip_image_time_hour = 2131625063;

  public static final int setting_block_detail = 2131625064;

  public static final int setting_block_general = 2131625065;

  public static final int setting_block_hardware = 2131625066;

  public static final int setting_block_share = 2131625067;

  public static final int setting_delete_camera = 2131625068;

  public static final int setting_details_device_name = 2131625069;

  public static final int setting_device_name = 2131625070;

  public static final int setting_device_storage = 2131625071;

  public static final int setting_event_notification = 2131625072;

  public static final int setting_face_delete_stranger_content = 2131625073;

  public static final int setting_face_got_it = 2131625074;

  public static final int setting_face_login = 2131625075;

  public static final int setting_fingerprint_login = 2131625076;

  public static final int setting_human_shape_notification = 2131625077;

  public static final int setting_inactive = 2131625078;

  public static final int setting_intelligent_tracking = 2131625079;

  public static final int setting_invite_family_member = 2131625080;

  public static final int setting_loading_profile_failed = 2131625081;

  public static final int setting_many_language = 2131625082;

  public static final int setting_monitor_close_item = 2131625083;

  public static final int setting_monitor_save = 2131625084;

  public static final int setting_monitor_save_success = 2131625085;

  /**
   * setting_name_candidate_3, _4 and _9 take 2131625086, 2131625087 and 2131625088. The suffix is
   * not an offset: _9 is only one above _4.
   */
  public static final int setting_name_candidate_3 = 2131625086;

  public static final int setting_name_candidate_4 = 2131625087;

  public static final int setting_name_candidate_9 = 2131625088;

  public static final int setting_no_faceID_to_set = 2131625089;

  public static final int setting_no_face_permission = 2131625090;

  /**
   * setting_off (2131625091) comes before setting_on (2131625092), matching the off-before-on
   * order of the abc_capital_ and device_manage_status_ pairs.
   */
  public static final int setting_off = 2131625091;

  public static final int setting_on = 2131625092;

  public static final int setting_page_safety_center = 2131625093;

  public static final int setting_recording_off_at = 2131625094;

  public static final int setting_remove_camera_title_ed = 2131625095;

  public static final int setting_rotate_image_180 = 2131625096;

  public static final int setting_safety_center_device = 2131625097;

  public static final int setting_safety_center_history = 2131625098;

  public static final int setting_schedule_save = 2131625099;

  public static final int setting_sdcard_status = 2131625100;

  public static final int setting_share_cancel_failed_et = 2131625101;

  public static final int setting_share_to_add_page_btn_confirm = 2131625102;

  public static final int setting_share_to_add_page_warnning_dialog_btn_title = 2131625103;

  public static final int setting_share_to_add_page_xunpuyi_content = 2131625104;

  public static final int setting_share_wrong_number_content_ed = 2131625105;

  public static final int setting_sound_notification = 2131625106;

  public static final int setting_sound_off_at = 2131625107;

  public static final int setting_time_zone = 2131625108;

  public static final int share_device_delete = 2131625109;

  public static final int short_focus = 2131625110;

  /**
   * The sim_disconnect_tip_ ordinals sort alphabetically: fifth 2131625113, first 2131625114,
   * fourth 2131625115, second 2131625116, sixth 2131625117, third 2131625118. In ordinal order,
   * first to sixth, the values are 2131625114, 2131625116, 2131625118, 2131625115, 2131625113 and
   * 2131625117, so they can't be reached by counting.
   */
  public static final int sim_disconnect_tip_fifth = 2131625113;

  public static final int sim_disconnect_tip_first = 2131625114;

  public static final int sim_disconnect_tip_fourth = 2131625115;

  public static final int sim_disconnect_tip_second = 2131625116;

  public static final int sim_disconnect_tip_sixth = 2131625117;

  public static final int sim_disconnect_tip_third = 2131625118;

  /**
   * single_device_trial_content_1 to _3 are consecutive (2131625119 to 2131625121), followed by
   * _expain, _title and _use up to 2131625124.
   */
  public static final int single_device_trial_content_1 = 2131625119;

  public static final int single_device_trial_content_2 = 2131625120;

  public static final int single_device_trial_content_3 = 2131625121;

  public static final int single_device_trial_expain = 2131625122;

  public static final int single_device_trial_title = 2131625123;

  public static final int single_device_trial_use = 2131625124;

  public static final int someone_dynamics = 2131625126;

  public static final int someone_request_to_call = 2131625127;

  public static final int something_went_wrong_try_again = 2131625128;

  public static final int splash_skip = 2131625129;

  /**
   * state_panorama_image_generation_tip (2131625148) follows splash_skip (2131625129), a step of
   * 19 that leaves 18 values unassigned.
   */
  public static final int state_panorama_image_generation_tip = 2131625148;

  public static final int status_bar_notification_info_overflow = 2131625149;

  public static final int status_sleep = 2131625150;

  public static final int storage_permission_deny_tip1 = 2131625152;

  public static final int storage_permission_deny_tip2 = 2131625153;

  public static final int storage_permission_deny_title = 2131625154;

  public static final int subscribe_another_plan_again = 2131625160;

  public static final int subscribe_history_video = 2131625161;

  public static final int sundayString = 2131625162;

  public static final int swipe_down_play_back = 2131625163;

  public static final int swipe_top_play_live = 2131625164;

  public static final int switch_quality_tip = 2131625165;

  public static final int tab_flow_blog = 2131625166;

  public static final int tab_flow_recommendation = 2131625167;

  public static final int tab_flow_trending = 2131625168;

  public static final int talk_end = 2131625169;

  public static final int tap_to_face_id_login = 2131625170;

  public static final int tap_to_fingerprint_id_login = 2131625171;

  public static final int tap_to_run = 2131625172;

  /**
   * theme_dark, theme_light and theme_system take 2131625173 to 2131625175, with theme_title next
   * at 2131625176. Code that offers these as a choice has to map each field by name, since
   * 2131625176 is a title, not a fourth theme.
   */
  public static final int theme_dark = 2131625173;

  public static final int theme_light = 2131625174;

  public static final int theme_system = 2131625175;

  public static final int theme_title = 2131625176;

  public static final int third_account_already_taken = 2131625177;

  public static final int third_adverts_personal_switch_agree = 2131625178;

  public static final int third_adverts_personal_switch_disagree = 2131625179;

  public static final int third_adverts_personal_switch_tip = 2131625180;

  public static final int thursdayString = 2131625181;

  public static final int time_no_video = 2131625182;

  public static final int tip_empty_album = 2131625183;

  public static final int tip_media_select = 2131625184;

  public static final int tip_sleep = 2131625185;

  public static final int title_important = 2131625186;

  public static final int title_important_seconds = 2131625187;

  /**
   * detect, living and visitor under tk_ring_event_ are consecutive, 2131625188 to 2131625190.
   */
  public static final int tk_ring_event_detect = 2131625188;

  public static final int tk_ring_event_living = 2131625189;

  public static final int tk_ring_event_visitor = 2131625190;

  public static final int tools_motion_tracking = 2131625192;

  public static final int total_dynamics = 2131625193;

  public static final int traffic_used_up_expired = 2131625194;

  public static final int try_button_title = 2131625198;

  public static final int try_retry_play = 2131625199;

  /**
   * tuesdayString (2131625361) follows try_retry_play (2131625199), a step of 162 that leaves 161
   * values from 2131625200 to 2131625360 without a field.
   */
  public static final int tuesdayString = 2131625361;

  public static final int turn_off_night_vision = 2131625362;

  public static final int turn_on_off = 2131625363;

  public static final int uh_oh = 2131625365;

  public static final int unbinding_image_choose = 2131625366;

  public static final int unlink_account_unable_login_with_wechat = 2131625370;

  public static final int update_background = 2131625373;

  public static final int update_download_failed_ed = 2131625374;

  public static final int update_new_version_ed = 2131625375;

  public static final int update_notification_downloading = 2131625376;

  public static final int update_version_describe = 2131625377;

  public static final int update_version_free = 2131625378;

  public static final int upload_face_image = 2131625379;

  public static final int user_agreement = 2131625380;

  public static final int vehicle_abnormal_to_call = 2131625381;

  public static final int verification_code_from_email = 2131625382;

  public static final int verification_code_not_received_check_spamfolder = 2131625383;

  public static final int verification_code_send_to = 2131625384;

  public static final int verify_failure_too_manay = 2131625385;

  public static final int verify_password_tip = 2131625386;

  /**
   * The bitrate labels sort as high (2131625387), low (2131625388), med (2131625389). Comparing
   * these values therefore doesn't rank bitrates: low is numerically between high and med.
   */
  public static final int video_bitrate_high = 2131625387;

  public static final int video_bitrate_low = 2131625388;

  public static final int video_bitrate_med = 2131625389;

  public static final int video_edit_activity_layout_save = 2131625390;

  public static final int video_edit_exit_view_title = 2131625391;

  public static final int video_edit_save_dialog_btn_save = 2131625392;

  public static final int video_edit_share = 2131625393;

  public static final int video_quality = 2131625394;

  /**
   * The quality labels follow video_quality (2131625394) alphabetically: fhd 2131625395, hd
   * 2131625396, sd 2131625397, uhd 2131625398. Value order is not resolution order, so any ranking
   * of quality needs its own table.
   */
  public static final int video_quality_fhd = 2131625395;

  public static final int video_quality_hd = 2131625396;

  public static final int video_quality_sd = 2131625397;

  public static final int video_quality_uhd = 2131625398;

  public static final int voice_call_answer = 2131625400;

  public static final int voice_call_reject = 2131625401;

  /**
   * wechat (2131625406) takes the lowest value of its group as a prefix of
   * wechat_linked_another_account (2131625407) and wechat_uninstalled (2131625408).
   */
  public static final int wechat = 2131625406;

  public static final int wechat_linked_another_account = 2131625407;

  public static final int wechat_uninstalled = 2131625408;

  public static final int wednesdayString = 2131625409;

  public static final int whilt_light = 2131625410;

  public static final int who_been_appeared = 2131625411;

  public static final int wifi_item_connected = 2131625412;

  /**
   * The xlistview_ fields close the class and take 2131625414 to 2131625417. The last of them,
   * xlistview_header_last_time, holds the highest value here.
   */
  public static final int xlistview_footer_hint_ready = 2131625414;

  public static final int xlistview_header_hint_loading = 2131625415;

  public static final int xlistview_header_hint_normal = 2131625416;

  public static final int xlistview_header_last_time = 2131625417;

  /**
   * Empty and private. No other constructor is declared and nothing in the class calls this one,
   * so the class is never instantiated and every use goes through the static fields.
   */
  private R$string() {}
}
