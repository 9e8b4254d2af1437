/*
 * Maps string resource names to fixed int identifiers, so other code can name a string by a
 * constant instead of a raw number. Every member is a public static final int with a literal
 * initializer, which makes each one a compile-time constant that javac copies into any class
 * reading it; changing a value here leaves already compiled callers holding the old number until
 * they are rebuilt. There are no methods and no mutable state, so no call order applies; Android
 * lookups such as Resources.getString take an identifier like these and return the text for the
 * current configuration.
 */
package org.peltalia.core;

/**
 * Declared final so no subclass can add or shadow constants; every member is static, so nothing
 * here needs an instance.
 */
public final class R$string {
    /**
     * The values rise strictly from this first field, 2131951616, the smallest, to the last one,
     * so every identifier in the class is distinct. The fields are listed in character-code order
     * of their names, and the numbers follow that same order.
     */
    public static final int a11y_no_data = 2131951616;
    public static final int a11y_no_permission = 2131951617;
    public static final int a11y_template_range = 2131951618;
    public static final int abc_action_bar_home_description = 2131951619;
    public static final int abc_action_bar_up_description = 2131951620;
    public static final int abc_action_menu_overflow_description = 2131951621;
    public static final int abc_action_mode_done = 2131951622;
    public static final int abc_activity_chooser_view_see_all = 2131951623;
    public static final int abc_activitychooserview_choose_application = 2131951624;
    /**
     * Related pairs are placed by name, not by meaning: abc_capital_off is 2131951625 and
     * abc_capital_on is 2131951626 only because "off" sorts before "on".
     */
    public static final int abc_capital_off = 2131951625;
    public static final int abc_capital_on = 2131951626;
    public static final int abc_menu_alt_shortcut_label = 2131951627;
    public static final int abc_menu_ctrl_shortcut_label = 2131951628;
    public static final int abc_menu_delete_shortcut_label = 2131951629;
    public static final int abc_menu_enter_shortcut_label = 2131951630;
    public static final int abc_menu_function_shortcut_label = 2131951631;
    public static final int abc_menu_meta_shortcut_label = 2131951632;
    public static final int abc_menu_shift_shortcut_label = 2131951633;
    public static final int abc_menu_space_shortcut_label = 2131951634;
    public static final int abc_menu_sym_shortcut_label = 2131951635;
    public static final int abc_prepend_shortcut_label = 2131951636;
    public static final int abc_search_hint = 2131951637;
    public static final int abc_searchview_description_clear = 2131951638;
    public static final int abc_searchview_description_query = 2131951639;
    public static final int abc_searchview_description_search = 2131951640;
    public static final int abc_searchview_description_submit = 2131951641;
    public static final int abc_searchview_description_voice = 2131951642;
    public static final int abc_shareactionprovider_share_with = 2131951643;
    public static final int abc_shareactionprovider_share_with_application = 2131951644;
    public static final int abc_toolbar_collapse_description = 2131951645;
    /**
     * After abc_toolbar_collapse_description at 2131951645 the next value is 2131951660, so the 14
     * numbers between them belong to no field in this class. Code must not reach a neighbouring
     * string by adding to or subtracting from an identifier.
     */
    public static final int agree_button_text = 2131951660;
    public static final int allowed_caller_log = 2131951661;
    public static final int androidx_startup = 2131951662;
    public static final int app_name = 2131951663;
    /**
     * The name order is by character code: "app_name" precedes "appbar_..." because '_' is 95 and
     * 'b' is 98, and the values 2131951663 and 2131951664 keep that order.
     */
    public static final int appbar_scrolling_view_behavior = 2131951664;
    public static final int aps_mraid_close_button = 2131951665;
    public static final int authenticator_name = 2131951669;
    public static final int bottom_sheet_behavior = 2131951677;
    public static final int bottomsheet_action_expand_halfway = 2131951678;
    /**
     * The value 2131951679, between bottomsheet_action_expand_halfway and this field, has no
     * field. From here the buttons_rect and buttons_round fields step by exactly one up to
     * 2131951707, a run of 28 values with no gap.
     */
    public static final int buttons_rect_bottom_center = 2131951680;
    public static final int buttons_rect_bottom_left = 2131951681;
    public static final int buttons_rect_bottom_right = 2131951682;
    public static final int buttons_rect_left_bottom = 2131951683;
    public static final int buttons_rect_left_center = 2131951684;
    public static final int buttons_rect_left_top = 2131951685;
    public static final int buttons_rect_right_bottom = 2131951686;
    public static final int buttons_rect_right_center = 2131951687;
    public static final int buttons_rect_right_top = 2131951688;
    public static final int buttons_rect_top_center = 2131951689;
    public static final int buttons_rect_top_left = 2131951690;
    public static final int buttons_rect_top_right = 2131951691;
    public static final int buttons_round_bottom_center = 2131951692;
    public static final int buttons_round_bottom_left = 2131951693;
    public static final int buttons_round_bottom_left_lower = 2131951694;
    public static final int buttons_round_bottom_left_upper = 2131951695;
    public static final int buttons_round_bottom_right = 2131951696;
    public static final int buttons_round_bottom_right_lower = 2131951697;
    public static final int buttons_round_bottom_right_upper = 2131951698;
    public static final int buttons_round_center_left = 2131951699;
    public static final int buttons_round_center_right = 2131951700;
    public static final int buttons_round_top_center = 2131951701;
    public static final int buttons_round_top_left = 2131951702;
    public static final int buttons_round_top_left_lower = 2131951703;
    public static final int buttons_round_top_left_upper = 2131951704;
    public static final int buttons_round_top_right = 2131951705;
    public static final int buttons_round_top_right_lower = 2131951706;
    public static final int buttons_round_top_right_upper = 2131951707;
    /**
     * cd_clear at 2131951758 comes straight after 2131951707 in this list, a jump of 51, and
     * cd_geolocate sits 8 above it. Jumps like these mean the list cannot be treated as an array
     * indexed from the first value.
     */
    public static final int cd_clear = 2131951758;
    public static final int cd_geolocate = 2131951766;
    public static final int character_counter_content_description = 2131951805;
    public static final int character_counter_overflowed_content_description = 2131951806;
    public static final int character_counter_pattern = 2131951807;
    public static final int chip_text = 2131951808;
    public static final int clear_text_end_icon_content_description = 2131951809;
    public static final int close_drawer = 2131951810;
    public static final int close_sheet = 2131951811;
    /**
     * No field holds 2131951812, which lies between close_sheet and this field. The
     * common_google_play_services fields then run without a break from 2131951813 through
     * 2131951827.
     */
    public static final int common_google_play_services_enable_button = 2131951813;
    public static final int common_google_play_services_enable_text = 2131951814;
    public static final int common_google_play_services_enable_title = 2131951815;
    public static final int common_google_play_services_install_button = 2131951816;
    public static final int common_google_play_services_install_text = 2131951817;
    public static final int common_google_play_services_install_title = 2131951818;
    public static final int common_google_play_services_notification_channel_name = 2131951819;
    public static final int common_google_play_services_notification_ticker = 2131951820;
    public static final int common_google_play_services_unknown_issue = 2131951821;
    public static final int common_google_play_services_unsupported_text = 2131951822;
    public static final int common_google_play_services_update_button = 2131951823;
    public static final int common_google_play_services_update_text = 2131951824;
    public static final int common_google_play_services_update_title = 2131951825;
    public static final int common_google_play_services_updating_text = 2131951826;
    public static final int common_google_play_services_wear_update_text = 2131951827;
    public static final int common_open_on_phone = 2131951828;
    public static final int common_signin_button_text = 2131951829;
    public static final int common_signin_button_text_long = 2131951830;
    /**
     * Field names are case-sensitive in Java, so a reference to complicationDrawable_noDataText,
     * or to loginHost further down, must match the capitals exactly or it will not compile.
     */
    public static final int complicationDrawable_noDataText = 2131951831;
    public static final int complicationDrawable_textTypeface = 2131951832;
    public static final int complicationDrawable_titleTypeface = 2131951833;
    public static final int copy = 2131951840;
    public static final int copy_toast_msg = 2131951841;
    /**
     * Each field is a compile-time constant, and no two values are equal. Any of them can
     * therefore serve as a case label in a switch on an identifier without a duplicate-label
     * error.
     */
    public static final int default_error_message = 2131951845;
    public static final int default_popup_window_title = 2131951846;
    public static final int dismiss_overlay_button_label = 2131951851;
    public static final int download_error_default = 2131951852;
    public static final int download_error_device_not_found = 2131951853;
    public static final int download_error_file_error = 2131951854;
    public static final int download_error_http_data = 2131951855;
    public static final int download_error_no_space = 2131951856;
    public static final int download_error_redirects = 2131951857;
    /**
     * download_error_redirects and download_error_resume take 2131951857 and 2131951858 because
     * "red" sorts before "res". Position in this list says nothing about how often or where a
     * string is used.
     */
    public static final int download_error_resume = 2131951858;
    public static final int download_notification_format = 2131951859;
    public static final int dropdown_menu = 2131951873;
    public static final int err_ott_callback_failure = 2131951887;
    public static final int err_ott_empty_parameters = 2131951888;
    public static final int err_ott_geoloc_callback_failure = 2131951889;
    public static final int err_ott_invalid_language_code = 2131951890;
    public static final int err_ott_multi_profile_max_limit = 2131951891;
    public static final int error_icon_content_description = 2131951892;
    public static final int expand_button_title = 2131951898;
    public static final int exposed_dropdown_menu_content_description = 2131951899;
    public static final int fab_transformation_scrim_behavior = 2131951900;
    public static final int fab_transformation_sheet_behavior = 2131951901;
    public static final int fallback_menu_item_copy_link = 2131951903;
    public static final int fallback_menu_item_open_in_browser = 2131951904;
    public static final int fallback_menu_item_share_link = 2131951905;
    public static final int fcm_fallback_notification_channel_label = 2131951906;
    public static final int generic_cancel = 2131951911;
    public static final int generic_yes = 2131951912;
    public static final int go_to_detail_about_the_category = 2131951913;
    public static final int hide_bottom_view_on_scroll_behavior = 2131951920;
    public static final int icon_content_description = 2131951921;
    public static final int in_progress = 2131951922;
    public static final int indeterminate = 2131951923;
    public static final int item_view_role_description = 2131951924;
    public static final int loginHost = 2131951942;
    public static final int mark_as_interesting = 2131951943;
    public static final int material_clock_display_divider = 2131951945;
    public static final int material_clock_toggle_content_description = 2131951946;
    public static final int material_hour_selection = 2131951947;
    public static final int material_hour_suffix = 2131951948;
    public static final int material_minute_selection = 2131951949;
    public static final int material_minute_suffix = 2131951950;
    public static final int material_slider_range_end = 2131951951;
    public static final int material_slider_range_start = 2131951952;
    public static final int material_timepicker_am = 2131951953;
    public static final int material_timepicker_clock_mode_description = 2131951954;
    public static final int material_timepicker_hour = 2131951955;
    public static final int material_timepicker_minute = 2131951956;
    public static final int material_timepicker_pm = 2131951957;
    public static final int material_timepicker_select_time = 2131951958;
    public static final int material_timepicker_text_input_mode_description = 2131951959;
    public static final int mtrl_badge_numberless_content_description = 2131951995;
    public static final int mtrl_chip_close_icon_content_description = 2131951996;
    public static final int mtrl_exceed_max_badge_number_content_description = 2131951997;
    public static final int mtrl_exceed_max_badge_number_suffix = 2131951998;
    /**
     * From here to mtrl_picker_toggle_to_year_selection the values step by exactly one, 2131951999
     * to 2131952029: 31 consecutive fields. Passing 2131952000 has no special meaning; it is just
     * the next number.
     */
    public static final int mtrl_picker_a11y_next_month = 2131951999;
    public static final int mtrl_picker_a11y_prev_month = 2131952000;
    public static final int mtrl_picker_announce_current_selection = 2131952001;
    public static final int mtrl_picker_cancel = 2131952002;
    public static final int mtrl_picker_confirm = 2131952003;
    public static final int mtrl_picker_date_header_selected = 2131952004;
    public static final int mtrl_picker_date_header_title = 2131952005;
    public static final int mtrl_picker_date_header_unselected = 2131952006;
    public static final int mtrl_picker_day_of_week_column_header = 2131952007;
    public static final int mtrl_picker_invalid_format = 2131952008;
    public static final int mtrl_picker_invalid_format_example = 2131952009;
    public static final int mtrl_picker_invalid_format_use = 2131952010;
    public static final int mtrl_picker_invalid_range = 2131952011;
    public static final int mtrl_picker_navigate_to_year_description = 2131952012;
    public static final int mtrl_picker_out_of_range = 2131952013;
    public static final int mtrl_picker_range_header_only_end_selected = 2131952014;
    public static final int mtrl_picker_range_header_only_start_selected = 2131952015;
    public static final int mtrl_picker_range_header_selected = 2131952016;
    public static final int mtrl_picker_range_header_title = 2131952017;
    public static final int mtrl_picker_range_header_unselected = 2131952018;
    public static final int mtrl_picker_save = 2131952019;
    public static final int mtrl_picker_text_input_date_hint = 2131952020;
    public static final int mtrl_picker_text_input_date_range_end_hint = 2131952021;
    public static final int mtrl_picker_text_input_date_range_start_hint = 2131952022;
    public static final int mtrl_picker_text_input_day_abbr = 2131952023;
    public static final int mtrl_picker_text_input_month_abbr = 2131952024;
    public static final int mtrl_picker_text_input_year_abbr = 2131952025;
    public static final int mtrl_picker_toggle_to_calendar_input_mode = 2131952026;
    public static final int mtrl_picker_toggle_to_day_selection = 2131952027;
    public static final int mtrl_picker_toggle_to_text_input_mode = 2131952028;
    public static final int mtrl_picker_toggle_to_year_selection = 2131952029;
    /**
     * The values 2131952030 and 2131952031, after the last mtrl_picker field, have no field, so
     * native_body begins at 2131952032.
     */
    public static final int native_body = 2131952032;
    public static final int native_headline = 2131952033;
    public static final int native_media_view = 2131952034;
    public static final int navigation_drawer_content_description = 2131952035;
    public static final int navigation_menu = 2131952036;
    public static final int network_error = 2131952037;
    public static final int network_offline = 2131952038;
    /**
     * "no_results" sorts before "not_selected" because '_' (95) is lower than 't' (116), which
     * gives 2131952043 before 2131952044.
     */
    public static final int no_results = 2131952043;
    public static final int not_selected = 2131952044;
    public static final int not_set = 2131952045;
    public static final int npr_account_type = 2131952056;
    /**
     * off is 2131952057 and on is 2131952065, eight apart, with the offline_ fields in between. A
     * related pair need not be adjacent, so look up each one by its own field.
     */
    public static final int off = 2131952057;
    public static final int offline_notification_text = 2131952058;
    public static final int offline_notification_title = 2131952059;
    public static final int offline_opt_in_confirm = 2131952060;
    public static final int offline_opt_in_confirmation = 2131952061;
    public static final int offline_opt_in_decline = 2131952062;
    public static final int offline_opt_in_message = 2131952063;
    public static final int offline_opt_in_title = 2131952064;
    public static final int on = 2131952065;
    public static final int openwrap_skip_dialog_close_btn = 2131952066;
    public static final int openwrap_skip_dialog_message = 2131952067;
    public static final int openwrap_skip_dialog_resume_btn = 2131952068;
    public static final int openwrap_skip_dialog_title = 2131952069;
    public static final int ot_all_consent_allowed = 2131952070;
    public static final int ot_allow_all = 2131952071;
    public static final int ot_always_active = 2131952072;
    public static final int ot_confirm_my_choices = 2131952073;
    public static final int ot_cookie_settings = 2131952074;
    public static final int ot_download_sdk_data = 2131952075;
    public static final int ot_filled_bullet = 2131952076;
    public static final int ot_hint_search_vendor = 2131952077;
    public static final int ot_legitimate_interest = 2131952078;
    public static final int ot_manage_cookies_preferences = 2131952079;
    public static final int ot_powered_by_one_trust = 2131952080;
    public static final int ot_privacy_preference_center = 2131952081;
    public static final int ot_sdk_filter_message = 2131952082;
    /**
     * Despite its name, this field holds only a resource identifier, 2131952083. Whatever text the
     * name suggests is in the resource it points to and has to be read through a resource lookup.
     */
    public static final int ot_sdk_version_code = 2131952083;
    public static final int ot_search = 2131952084;
    public static final int ot_str_no_data_to_update = 2131952085;
    public static final int ot_str_reject_all = 2131952086;
    public static final int ot_title_consent = 2131952087;
    public static final int ot_title_leg_interest = 2131952088;
    public static final int ot_title_vendor_details = 2131952089;
    public static final int ot_title_vendor_list = 2131952090;
    /**
     * Capitals sort before lowercase letters here: ot_vd_LIPurposes_consent_title (2131952091) and
     * ot_vd_SpFeature_consent_title (2131952093) both precede ot_vd_consent_title (2131952095),
     * because 'L' is 76, 'S' is 83 and 'c' is 99.
     */
    public static final int ot_vd_LIPurposes_consent_title = 2131952091;
    public static final int ot_vd_LI_title = 2131952092;
    public static final int ot_vd_SpFeature_consent_title = 2131952093;
    public static final int ot_vd_SpPurposes_consent_title = 2131952094;
    public static final int ot_vd_consent_title = 2131952095;
    public static final int ot_vd_data_declaration_title = 2131952096;
    public static final int ot_vd_data_retention_title = 2131952097;
    public static final int ot_vd_feature_consent_title = 2131952098;
    public static final int ot_vd_purposes_consent_title = 2131952099;
    public static final int ot_vd_standard_data_retention = 2131952100;
    public static final int ot_vendor_detail_privacy_notice = 2131952101;
    public static final int ot_vendors_list = 2131952102;
    public static final int ot_vendors_name = 2131952103;
    public static final int ot_view_privacy_notice = 2131952104;
    /**
     * Every ot_ field comes before the ott_ fields, because '_' (95) sorts below 't' (116). That
     * is why the ott_ run starts at 2131952105, just after ot_view_privacy_notice at 2131952104.
     */
    public static final int ott_data_parsed_with_existing_data = 2131952105;
    public static final int ott_profile_already_active = 2131952106;
    public static final int ott_profile_delete_profile_error = 2131952107;
    public static final int ott_profile_delete_profile_success = 2131952108;
    public static final int ott_profile_rename_profile_error = 2131952109;
    public static final int ott_profile_rename_profile_success = 2131952110;
    public static final int ott_profile_sdk_not_initialized = 2131952111;
    public static final int ott_profile_switch_profile_not_supported = 2131952112;
    public static final int password_toggle_content_description = 2131952113;
    public static final int path_password_eye = 2131952114;
    public static final int path_password_eye_mask_strike_through = 2131952115;
    public static final int path_password_eye_mask_visible = 2131952116;
    public static final int path_password_strike_through = 2131952117;
    /**
     * This field jumps from 2131952117 to 2131952146, leaving 28 numbers with no field;
     * podcast_search_network_error then skips 2131952147.
     */
    public static final int pob_openwrap_install_button_title = 2131952146;
    public static final int podcast_search_network_error = 2131952148;
    public static final int policy_head = 2131952149;
    public static final int preference_copied = 2131952151;
    /**
     * range_end (2131952158) comes before range_start (2131952159), just as
     * material_slider_range_end comes before material_slider_range_start. Order follows the names,
     * so "end" being lower is not a sign of anything.
     */
    public static final int range_end = 2131952158;
    public static final int range_start = 2131952159;
    /**
     * s1 to s7 take the consecutive values 2131952166 to 2131952172, so within this run sN equals
     * 2131952165 plus N. Relying on that arithmetic ties code to these numbers instead of the
     * names.
     */
    public static final int s1 = 2131952166;
    public static final int s2 = 2131952167;
    public static final int s3 = 2131952168;
    public static final int s4 = 2131952169;
    public static final int s5 = 2131952170;
    public static final int s6 = 2131952171;
    public static final int s7 = 2131952172;
    public static final int search_menu_title = 2131952173;
    public static final int selected = 2131952175;
    public static final int station_search_hint = 2131952195;
    public static final int status_bar_notification_info_overflow = 2131952198;
    public static final int str_ada_copy = 2131952199;
    public static final int str_ada_open_link = 2131952200;
    public static final int str_back = 2131952201;
    public static final int str_consent = 2131952202;
    public static final int str_filter_item_checkbox_action_select = 2131952203;
    public static final int str_ot_close_icon_desc = 2131952204;
    public static final int str_ot_close_text_desc = 2131952205;
    public static final int str_ot_logo_description = 2131952206;
    public static final int str_ot_options = 2131952207;
    public static final int str_ot_renderui_error_msg = 2131952208;
    public static final int str_ot_ucp_title = 2131952209;
    public static final int str_ot_vl_back_desc = 2131952210;
    public static final int str_pc_ot_logo_description = 2131952211;
    public static final int str_preference_center_view_close = 2131952212;
    public static final int str_qr_code_description = 2131952213;
    /**
     * The four str_tv_ fields run consecutively from 2131952214 to 2131952217, after
     * str_qr_code_description at 2131952213.
     */
    public static final int str_tv_a_f = 2131952214;
    public static final int str_tv_g_l = 2131952215;
    public static final int str_tv_m_r = 2131952216;
    public static final int str_tv_s_z = 2131952217;
    public static final int summary_collapsed_preference_list = 2131952218;
    public static final int tab = 2131952222;
    public static final int tap_to_play = 2131952223;
    public static final int template_cta_max_lines = 2131952226;
    public static final int template_desc_max_lines = 2131952227;
    public static final int template_percent = 2131952228;
    public static final int template_title_max_lines = 2131952229;
    /**
     * time_difference_now begins a run of three values, 2131952235 to 2131952237, after a gap of
     * five following template_title_max_lines at 2131952229.
     */
    public static final int time_difference_now = 2131952235;
    public static final int time_difference_short_days_and_hours = 2131952236;
    public static final int time_difference_short_hours_and_minutes = 2131952237;
    /**
     * v7_preference_off and v7_preference_on are adjacent, 2131952251 and 2131952252. The next
     * value, 2131952253, has no field before warn_invalid_lang.
     */
    public static final int v7_preference_off = 2131952251;
    public static final int v7_preference_on = 2131952252;
    public static final int warn_invalid_lang = 2131952254;
    public static final int warn_ot_failure = 2131952255;
    /**
     * This last field holds the largest value, 2131952256, which is still 15531391 below
     * Integer.MAX_VALUE (2147483647). Every identifier here is therefore a positive int, and
     * adding a small offset to one cannot overflow, even though the result would name no known
     * string.
     */
    public static final int watermark_label_prefix = 2131952256;
}
