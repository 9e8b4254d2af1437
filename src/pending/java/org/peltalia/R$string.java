/*
 * Maps 646 names to int numbers through public static final fields of one final class, with no
 * methods and no instance state. Other code reads a field such as app_name to get its number.
 * Because each field is a compile-time constant, javac copies the number into every class that
 * reads it, so the reader and this class agree only as of the last time both were compiled. The
 * numbers run from 2131951616 to 2131952271 and rise strictly from each field to the next, with
 * ten values skipped, so no two fields share a number.
 */
package org.peltalia;

/**
 * final forbids subclasses. With no declared constructor, the compiler supplies a public
 * no-argument one, so an instance can be created, but it carries no instance fields and every
 * useful member is reached through the class name, as in R$string.app_name. The dollar sign is
 * legal in a Java identifier. javac writes this top-level class to R$string.class, which is the
 * same file name it would give a nested class string inside a top-level class R of this package,
 * so both cannot be compiled into one output directory.
 */
public final class R$string {
    /**
     * 2131951616 is the lowest value in the class and the base of the first unbroken run. Each
     * value from here down to close_sheet equals 2131951616 plus the field's position counted from
     * zero. For example, close_sheet is the 196th field, so it holds 2131951616 + 195 =
     * 2131951811. The three a11y_ fields take 2131951616 through 2131951618.
     */
    public static final int a11y_no_data = 2131951616;
    public static final int a11y_no_permission = 2131951617;
    public static final int a11y_template_range = 2131951618;
    /**
     * The abc_ fields form one unbroken block of 27 values, 2131951619 through 2131951645. Since
     * 2131951645 - 2131951619 + 1 = 27 matches the 27 fields, that subtraction alone shows the
     * block has no dropped or doubled entry.
     */
    public static final int abc_action_bar_home_description = 2131951619;
    public static final int abc_action_bar_up_description = 2131951620;
    public static final int abc_action_menu_overflow_description = 2131951621;
    public static final int abc_action_mode_done = 2131951622;
    public static final int abc_activity_chooser_view_see_all = 2131951623;
    public static final int abc_activitychooserview_choose_application = 2131951624;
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
     * Twelve account_ fields follow, at 2131951646 to 2131951657. All values here are int
     * literals, so any of these fields can serve as a case label in a switch statement. Two labels
     * with the same number would not compile, and the strictly rising values make that impossible
     * within this class.
     */
    public static final int account_after_deletion_subtitle = 2131951646;
    public static final int account_after_deletion_title = 2131951647;
    public static final int account_deletion_bullet1 = 2131951648;
    public static final int account_deletion_bullet2 = 2131951649;
    public static final int account_deletion_bullet3 = 2131951650;
    public static final int account_deletion_bullet4 = 2131951651;
    public static final int account_deletion_cancel = 2131951652;
    public static final int account_deletion_checkbox = 2131951653;
    public static final int account_deletion_error = 2131951654;
    public static final int account_deletion_finish = 2131951655;
    public static final int account_deletion_subtitle = 2131951656;
    public static final int account_deletion_title = 2131951657;
    /**
     * agg_follow and agg_following sit one apart, at 2131951658 and 2131951659. The shorter name
     * sorts first because a name that is a prefix of another comes before it in character order.
     * The same rule places cast_forward ahead of cast_forward_10 further down.
     */
    public static final int agg_follow = 2131951658;
    public static final int agg_following = 2131951659;
    public static final int agree_button_text = 2131951660;
    public static final int allowed_caller_log = 2131951661;
    /**
     * androidx_startup at 2131951662, app_name at 2131951663 and appbar_scrolling_view_behavior at
     * 2131951664 show the underscore rule: 'app_' sorts before 'appb' because '_' has a lower
     * character code than any lowercase letter.
     */
    public static final int androidx_startup = 2131951662;
    public static final int app_name = 2131951663;
    public static final int appbar_scrolling_view_behavior = 2131951664;
    public static final int aps_mraid_close_button = 2131951665;
    public static final int archives = 2131951666;
    public static final int archives_description = 2131951667;
    /**
     * The nine authenticator_ fields run from 2131951668 to 2131951676. Names that share a prefix
     * sit together only because of the sorted order; nothing in the class groups them. A new name
     * that sorted into the middle of this run, with the values renumbered, would shift every later
     * number by one.
     */
    public static final int authenticator_animated_dialog_confirm = 2131951668;
    public static final int authenticator_name = 2131951669;
    public static final int authenticator_npr_button_sign_in = 2131951670;
    public static final int authenticator_npr_login_forgot_password = 2131951671;
    public static final int authenticator_npr_login_forgot_password_dialog = 2131951672;
    public static final int authenticator_sign_in = 2131951673;
    public static final int authenticator_sign_in_dismiss = 2131951674;
    public static final int authenticator_sign_in_summary = 2131951675;
    public static final int authenticator_terms = 2131951676;
    public static final int bottom_sheet_behavior = 2131951677;
    public static final int bottomsheet_action_expand_halfway = 2131951678;
    public static final int btn_read_more = 2131951679;
    /**
     * buttons_rect_ holds twelve fields, 2131951680 through 2131951691. Within them the position
     * words sort letter by letter, so bottom_center comes before bottom_left, and bottom_left
     * comes before bottom_right.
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
    /**
     * The sixteen buttons_round_ fields take 2131951692 through 2131951707. A name ending in
     * _lower or _upper follows its shorter base, as in bottom_left at 2131951693, then
     * bottom_left_lower at 2131951694 and bottom_left_upper at 2131951695, because the base is a
     * prefix and 'l' sorts before 'u'.
     */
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
    public static final int buy_with_googlepay_button_content_description = 2131951708;
    /**
     * The 45 cast_ fields occupy 2131951709 to 2131951753 without a break: 2131951753 - 2131951709
     * + 1 = 45.
     */
    public static final int cast_ad_label = 2131951709;
    public static final int cast_casting_to_device = 2131951710;
    public static final int cast_closed_captions = 2131951711;
    public static final int cast_closed_captions_unavailable = 2131951712;
    public static final int cast_connecting_to_device = 2131951713;
    public static final int cast_disconnect = 2131951714;
    public static final int cast_dynamic_group_name_format = 2131951715;
    public static final int cast_expanded_controller_ad_image_description = 2131951716;
    public static final int cast_expanded_controller_ad_in_progress = 2131951717;
    public static final int cast_expanded_controller_background_image = 2131951718;
    public static final int cast_expanded_controller_live_head_description = 2131951719;
    public static final int cast_expanded_controller_live_stream_indicator = 2131951720;
    public static final int cast_expanded_controller_loading = 2131951721;
    public static final int cast_expanded_controller_skip_ad_label = 2131951722;
    public static final int cast_expanded_controller_skip_ad_text = 2131951723;
    /**
     * cast_forward, cast_forward_10 and cast_forward_30 take three consecutive values, 2131951724
     * to 2131951726. The digits are part of the identifiers only, and no code in this class reads
     * them.
     */
    public static final int cast_forward = 2131951724;
    public static final int cast_forward_10 = 2131951725;
    public static final int cast_forward_30 = 2131951726;
    public static final int cast_intro_overlay_button_text = 2131951727;
    public static final int cast_invalid_stream_duration_text = 2131951728;
    public static final int cast_invalid_stream_position_text = 2131951729;
    public static final int cast_live_label = 2131951730;
    public static final int cast_mute = 2131951731;
    public static final int cast_notification_connected_message = 2131951732;
    public static final int cast_notification_connecting_message = 2131951733;
    public static final int cast_notification_default_channel_name = 2131951734;
    public static final int cast_notification_disconnect = 2131951735;
    public static final int cast_pause = 2131951736;
    public static final int cast_play = 2131951737;
    public static final int cast_rewind = 2131951738;
    public static final int cast_rewind_10 = 2131951739;
    public static final int cast_rewind_30 = 2131951740;
    public static final int cast_seek_bar = 2131951741;
    public static final int cast_skip_next = 2131951742;
    public static final int cast_skip_prev = 2131951743;
    public static final int cast_stop = 2131951744;
    public static final int cast_stop_live_stream = 2131951745;
    public static final int cast_tracks_chooser_dialog_audio = 2131951746;
    public static final int cast_tracks_chooser_dialog_cancel = 2131951747;
    public static final int cast_tracks_chooser_dialog_closed_captions = 2131951748;
    public static final int cast_tracks_chooser_dialog_default_track_name = 2131951749;
    public static final int cast_tracks_chooser_dialog_none = 2131951750;
    public static final int cast_tracks_chooser_dialog_ok = 2131951751;
    public static final int cast_tracks_chooser_dialog_subtitles = 2131951752;
    public static final int cast_unmute = 2131951753;
    /**
     * Fifty cd_ fields follow, at 2131951754 to 2131951803, the largest block sharing one prefix
     * in this class. The next largest is the 45 cast_ fields above.
     */
    public static final int cd_autoplay = 2131951754;
    public static final int cd_back = 2131951755;
    public static final int cd_change_station = 2131951756;
    public static final int cd_chromecast = 2131951757;
    public static final int cd_clear = 2131951758;
    public static final int cd_consent_preference = 2131951759;
    public static final int cd_delete_account = 2131951760;
    public static final int cd_donate = 2131951761;
    public static final int cd_entity_logo = 2131951762;
    public static final int cd_episode_logo = 2131951763;
    public static final int cd_explore = 2131951764;
    public static final int cd_follow = 2131951765;
    public static final int cd_geolocate = 2131951766;
    public static final int cd_go_to_station_page = 2131951767;
    public static final int cd_home = 2131951768;
    public static final int cd_listen = 2131951769;
    public static final int cd_listen_later = 2131951770;
    public static final int cd_loading = 2131951771;
    public static final int cd_more = 2131951772;
    public static final int cd_nav_playlist = 2131951773;
    public static final int cd_nav_recently_heard = 2131951774;
    public static final int cd_navigation_drawer = 2131951775;
    /**
     * cd_new_episode_dialog_cancel and cd_new_episode_dialog_confirm hold 2131951776 and
     * 2131951777. The new_episode_dialog_ fields with the same suffixes sit much later, at
     * 2131952040 and 2131952041, because a field's place depends on its whole name from the first
     * character.
     */
    public static final int cd_new_episode_dialog_cancel = 2131951776;
    public static final int cd_new_episode_dialog_confirm = 2131951777;
    public static final int cd_pause = 2131951778;
    public static final int cd_play = 2131951779;
    public static final int cd_privacy = 2131951780;
    public static final int cd_program_close_button = 2131951781;
    public static final int cd_program_hide_actions = 2131951782;
    public static final int cd_program_show_actions = 2131951783;
    public static final int cd_progress_bar = 2131951784;
    public static final int cd_push_settings = 2131951785;
    public static final int cd_rewind = 2131951786;
    public static final int cd_scrubber = 2131951787;
    public static final int cd_search = 2131951788;
    public static final int cd_share = 2131951789;
    public static final int cd_sign_in = 2131951790;
    public static final int cd_sign_out = 2131951791;
    public static final int cd_skip = 2131951792;
    public static final int cd_sleeptimer = 2131951793;
    public static final int cd_sponsorship = 2131951794;
    public static final int cd_station_donate = 2131951795;
    public static final int cd_station_logo = 2131951796;
    public static final int cd_station_make_primary = 2131951797;
    public static final int cd_story_logo = 2131951798;
    public static final int cd_support_npr = 2131951799;
    public static final int cd_terms = 2131951800;
    public static final int cd_theme_settings = 2131951801;
    public static final int cd_unfollow = 2131951802;
    public static final int cd_waze = 2131951803;
    public static final int change_station = 2131951804;
    public static final int character_counter_content_description = 2131951805;
    public static final int character_counter_overflowed_content_description = 2131951806;
    public static final int character_counter_pattern = 2131951807;
    public static final int chip_text = 2131951808;
    public static final int clear_text_end_icon_content_description = 2131951809;
    public static final int close_drawer = 2131951810;
    /**
     * close_sheet, at 2131951811, ends the run that began at 2131951616: 2131951811 - 2131951616 +
     * 1 = 196 values for 196 fields.
     */
    public static final int close_sheet = 2131951811;
    /**
     * Here the sequence steps by two, from 2131951811 to 2131951813, so no field in this class
     * holds 2131951812. From this field on, each value is one more than counting by position from
     * the top would give, and that offset grows by one at each later skip.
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
     * The three complicationDrawable_ names mix upper and lower case. In character order an
     * uppercase letter sorts before every lowercase one. That is why ot_vd_LI_title and
     * ot_vd_SpFeature_consent_title later come ahead of ot_vd_consent_title.
     */
    public static final int complicationDrawable_noDataText = 2131951831;
    public static final int complicationDrawable_textTypeface = 2131951832;
    public static final int complicationDrawable_titleTypeface = 2131951833;
    /**
     * Six content_ fields take 2131951834 to 2131951839. content_see_more, content_see_more_prefix
     * and content_see_more_show_name_carrot apply the prefix rule twice in a row, and each longer
     * name sits one value above the shorter.
     */
    public static final int content_description_show_logo = 2131951834;
    public static final int content_explicit = 2131951835;
    public static final int content_newscast_cd = 2131951836;
    public static final int content_see_more = 2131951837;
    public static final int content_see_more_prefix = 2131951838;
    public static final int content_see_more_show_name_carrot = 2131951839;
    public static final int copy = 2131951840;
    public static final int copy_toast_msg = 2131951841;
    public static final int deeplink_aggregation = 2131951842;
    public static final int deeplink_loading = 2131951843;
    public static final int deeplink_org = 2131951844;
    public static final int default_error_message = 2131951845;
    public static final int default_popup_window_title = 2131951846;
    /**
     * dfp_support takes 2131951848, two above default_popup_window_title at 2131951846, so
     * 2131951847 belongs to no field. This is the second of the ten skipped values between the
     * lowest and highest numbers.
     */
    public static final int dfp_support = 2131951848;
    public static final int dfp_tap = 2131951849;
    public static final int dismiss = 2131951850;
    public static final int dismiss_overlay_button_label = 2131951851;
    /**
     * Eight download_ fields run from 2131951852 to 2131951859. download_notification_format comes
     * last because 'n' sorts after 'e'.
     */
    public static final int download_error_default = 2131951852;
    public static final int download_error_device_not_found = 2131951853;
    public static final int download_error_file_error = 2131951854;
    public static final int download_error_http_data = 2131951855;
    public static final int download_error_no_space = 2131951856;
    public static final int download_error_redirects = 2131951857;
    public static final int download_error_resume = 2131951858;
    public static final int download_notification_format = 2131951859;
    /**
     * The 13 drawer_ fields take 2131951860 through 2131951872: 2131951872 - 2131951860 + 1 = 13.
     */
    public static final int drawer_autoplay = 2131951860;
    public static final int drawer_consent_preference = 2131951861;
    public static final int drawer_delete_account = 2131951862;
    public static final int drawer_feedback = 2131951863;
    public static final int drawer_logout = 2131951864;
    public static final int drawer_playlist = 2131951865;
    public static final int drawer_privacy = 2131951866;
    public static final int drawer_profile = 2131951867;
    public static final int drawer_push_notification = 2131951868;
    public static final int drawer_recently_heard = 2131951869;
    public static final int drawer_terms = 2131951870;
    public static final int drawer_theme = 2131951871;
    public static final int drawer_waze = 2131951872;
    public static final int dropdown_menu = 2131951873;
    /**
     * The eq_ block of 13 fields, 2131951874 to 2131951886, repeats one pattern for rows 1 to 4: a
     * base name, then _mask_empty, then _mask_full. That is three values per row, so row 2 starts
     * at 2131951874 + 3 = 2131951877 and row 4 at 2131951874 + 9 = 2131951883. eq_static_row_path
     * closes the block at 2131951886.
     */
    public static final int eq_row_1 = 2131951874;
    public static final int eq_row_1_mask_empty = 2131951875;
    public static final int eq_row_1_mask_full = 2131951876;
    public static final int eq_row_2 = 2131951877;
    public static final int eq_row_2_mask_empty = 2131951878;
    public static final int eq_row_2_mask_full = 2131951879;
    public static final int eq_row_3 = 2131951880;
    public static final int eq_row_3_mask_empty = 2131951881;
    public static final int eq_row_3_mask_full = 2131951882;
    public static final int eq_row_4 = 2131951883;
    public static final int eq_row_4_mask_empty = 2131951884;
    public static final int eq_row_4_mask_full = 2131951885;
    public static final int eq_static_row_path = 2131951886;
    /**
     * Five err_ott_ fields, at 2131951887 to 2131951891, sort before the six error_ fields at
     * 2131951892 to 2131951897. The reason is that the '_' in err_ comes before the 'o' in error.
     */
    public static final int err_ott_callback_failure = 2131951887;
    public static final int err_ott_empty_parameters = 2131951888;
    public static final int err_ott_geoloc_callback_failure = 2131951889;
    public static final int err_ott_invalid_language_code = 2131951890;
    public static final int err_ott_multi_profile_max_limit = 2131951891;
    public static final int error_icon_content_description = 2131951892;
    public static final int error_layout_text = 2131951893;
    public static final int error_layout_title = 2131951894;
    public static final int error_problems_opening_link = 2131951895;
    public static final int error_problems_showing_stories = 2131951896;
    public static final int error_problems_updating_station = 2131951897;
    public static final int expand_button_title = 2131951898;
    public static final int exposed_dropdown_menu_content_description = 2131951899;
    public static final int fab_transformation_scrim_behavior = 2131951900;
    public static final int fab_transformation_sheet_behavior = 2131951901;
    public static final int facebook_app_id = 2131951902;
    public static final int fallback_menu_item_copy_link = 2131951903;
    public static final int fallback_menu_item_open_in_browser = 2131951904;
    public static final int fallback_menu_item_share_link = 2131951905;
    public static final int fcm_fallback_notification_channel_label = 2131951906;
    public static final int feedback_url = 2131951907;
    /**
     * flow_loading is 2131951909, two above the previous field. generic_cancel, the next field, is
     * 2131951911, again two above. No field here holds 2131951908 or 2131951910.
     */
    public static final int flow_loading = 2131951909;
    public static final int generic_cancel = 2131951911;
    public static final int generic_yes = 2131951912;
    public static final int go_to_detail_about_the_category = 2131951913;
    /**
     * The value jumps from 2131951913 to 2131951916 here, then to 2131951919 on the following
     * field. No field holds 2131951914, 2131951915, 2131951917 or 2131951918. After this point
     * values again rise by one until the next skip.
     */
    public static final int google_cast_app_id = 2131951916;
    public static final int googlepay_button_content_description = 2131951919;
    public static final int hide_bottom_view_on_scroll_behavior = 2131951920;
    public static final int icon_content_description = 2131951921;
    public static final int in_progress = 2131951922;
    public static final int indeterminate = 2131951923;
    public static final int item_view_role_description = 2131951924;
    /**
     * listen, at 2131951925, sorts first as the shorter prefix. The 16 listen_later_ fields follow
     * directly, from 2131951926 through 2131951941.
     */
    public static final int listen = 2131951925;
    public static final int listen_later_button_text = 2131951926;
    public static final int listen_later_delete_all = 2131951927;
    public static final int listen_later_dialog_full_body = 2131951928;
    public static final int listen_later_dialog_full_negative_button = 2131951929;
    public static final int listen_later_dialog_full_positive_button = 2131951930;
    public static final int listen_later_dialog_full_title = 2131951931;
    public static final int listen_later_dialog_initial_body = 2131951932;
    public static final int listen_later_dialog_initial_negative = 2131951933;
    public static final int listen_later_dialog_initial_positive = 2131951934;
    public static final int listen_later_dialog_initial_title = 2131951935;
    public static final int listen_later_limit_reached = 2131951936;
    public static final int listen_later_offline_prompt = 2131951937;
    public static final int listen_later_snackbar_added = 2131951938;
    public static final int listen_later_snackbar_downloading = 2131951939;
    public static final int listen_later_snackbar_removed = 2131951940;
    public static final int listen_later_switch = 2131951941;
    /**
     * loginHost is camel case. Its uppercase H does not affect its place, because the earlier
     * letters 'lo' already put it after every listen name.
     */
    public static final int loginHost = 2131951942;
    public static final int mark_as_interesting = 2131951943;
    public static final int marked_as_interesting = 2131951944;
    /**
     * Fifteen material_ fields run from 2131951945 to 2131951959.
     */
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
    public static final int media_route_menu_title = 2131951960;
    public static final int menu_more_episodes = 2131951961;
    public static final int menu_more_local_stories = 2131951962;
    public static final int menu_read_story = 2131951963;
    /**
     * module_ holds six fields, at 2131951964 through 2131951969.
     */
    public static final int module_error_subtitle = 2131951964;
    public static final int module_error_title = 2131951965;
    public static final int module_error_try_again = 2131951966;
    public static final int module_live_radio_on_air = 2131951967;
    public static final int module_meta_divider = 2131951968;
    public static final int module_more = 2131951969;
    /**
     * The 25 mr_ fields occupy 2131951970 to 2131951994.
     */
    public static final int mr_button_content_description = 2131951970;
    public static final int mr_cast_button_connected = 2131951971;
    public static final int mr_cast_button_connecting = 2131951972;
    public static final int mr_cast_button_disconnected = 2131951973;
    public static final int mr_cast_dialog_title_view_placeholder = 2131951974;
    public static final int mr_chooser_searching = 2131951975;
    public static final int mr_chooser_title = 2131951976;
    public static final int mr_controller_album_art = 2131951977;
    public static final int mr_controller_casting_screen = 2131951978;
    public static final int mr_controller_close_description = 2131951979;
    public static final int mr_controller_collapse_group = 2131951980;
    public static final int mr_controller_disconnect = 2131951981;
    public static final int mr_controller_expand_group = 2131951982;
    public static final int mr_controller_no_info_available = 2131951983;
    public static final int mr_controller_no_media_selected = 2131951984;
    public static final int mr_controller_pause = 2131951985;
    public static final int mr_controller_play = 2131951986;
    public static final int mr_controller_stop = 2131951987;
    public static final int mr_controller_stop_casting = 2131951988;
    public static final int mr_controller_volume_slider = 2131951989;
    public static final int mr_dialog_default_group_name = 2131951990;
    public static final int mr_dialog_groupable_header = 2131951991;
    public static final int mr_dialog_transferable_header = 2131951992;
    public static final int mr_system_route_name = 2131951993;
    public static final int mr_user_route_category_name = 2131951994;
    /**
     * Thirty-five mtrl_ fields run from 2131951995 to 2131952029. The mtrl_picker_ names make up
     * 31 of them, 2131951999 through 2131952029.
     */
    public static final int mtrl_badge_numberless_content_description = 2131951995;
    public static final int mtrl_chip_close_icon_content_description = 2131951996;
    public static final int mtrl_exceed_max_badge_number_content_description = 2131951997;
    public static final int mtrl_exceed_max_badge_number_suffix = 2131951998;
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
    public static final int my_station_activity_title = 2131952030;
    public static final int my_station_location_off = 2131952031;
    public static final int native_body = 2131952032;
    public static final int native_headline = 2131952033;
    public static final int native_media_view = 2131952034;
    public static final int navigation_drawer_content_description = 2131952035;
    public static final int navigation_menu = 2131952036;
    public static final int network_error = 2131952037;
    public static final int network_offline = 2131952038;
    /**
     * The four new_episode_dialog_ fields take 2131952039 to 2131952042.
     */
    public static final int new_episode_dialog_body = 2131952039;
    public static final int new_episode_dialog_cancel = 2131952040;
    public static final int new_episode_dialog_confirm = 2131952041;
    public static final int new_episode_dialog_title = 2131952042;
    public static final int no_results = 2131952043;
    public static final int not_selected = 2131952044;
    public static final int not_set = 2131952045;
    /**
     * The notif_ and notification_ fields together take ten values, 2131952046 to 2131952055. The
     * three notif_ names come first because '_' sorts before 'i'.
     */
    public static final int notif_heading = 2131952046;
    public static final int notif_pref_header_podcasts = 2131952047;
    public static final int notif_snackbar_confirm = 2131952048;
    public static final int notification_breaking_news = 2131952049;
    public static final int notification_breaking_news_header = 2131952050;
    public static final int notification_breaking_news_subtitle = 2131952051;
    public static final int notification_permission_snackbar = 2131952052;
    public static final int notification_podcast_browse = 2131952053;
    public static final int notification_podcast_empty = 2131952054;
    public static final int notification_podcast_subtitle = 2131952055;
    public static final int npr_account_type = 2131952056;
    /**
     * off sits at 2131952057 and on at 2131952065, eight apart, because the seven offline_ names
     * sort between them. 'off' is a prefix of 'offline', and 'on' follows both because 'n' comes
     * after 'f'.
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
    /**
     * Four openwrap_skip_dialog_ fields take 2131952066 to 2131952069.
     */
    public static final int openwrap_skip_dialog_close_btn = 2131952066;
    public static final int openwrap_skip_dialog_message = 2131952067;
    public static final int openwrap_skip_dialog_resume_btn = 2131952068;
    public static final int openwrap_skip_dialog_title = 2131952069;
    /**
     * The 35 ot_ fields, including the ot_vd_ ones, run from 2131952070 through 2131952104.
     * ot_vd_LIPurposes_consent_title comes before ot_vd_LI_title because 'P' has a lower character
     * code than '_'.
     */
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
    public static final int ot_sdk_version_code = 2131952083;
    public static final int ot_search = 2131952084;
    public static final int ot_str_no_data_to_update = 2131952085;
    public static final int ot_str_reject_all = 2131952086;
    public static final int ot_title_consent = 2131952087;
    public static final int ot_title_leg_interest = 2131952088;
    public static final int ot_title_vendor_details = 2131952089;
    public static final int ot_title_vendor_list = 2131952090;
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
     * Eight ott_ fields, at 2131952105 to 2131952112, follow every ot_ name, because the '_' in
     * ot_ sorts before the second 't' of ott.
     */
    public static final int ott_data_parsed_with_existing_data = 2131952105;
    public static final int ott_profile_already_active = 2131952106;
    public static final int ott_profile_delete_profile_error = 2131952107;
    public static final int ott_profile_delete_profile_success = 2131952108;
    public static final int ott_profile_rename_profile_error = 2131952109;
    public static final int ott_profile_rename_profile_success = 2131952110;
    public static final int ott_profile_sdk_not_initialized = 2131952111;
    public static final int ott_profile_switch_profile_not_supported = 2131952112;
    /**
     * password_toggle_content_description and the four path_ names take 2131952113 to 2131952117.
     */
    public static final int password_toggle_content_description = 2131952113;
    public static final int path_password_eye = 2131952114;
    public static final int path_password_eye_mask_strike_through = 2131952115;
    public static final int path_password_eye_mask_visible = 2131952116;
    public static final int path_password_strike_through = 2131952117;
    /**
     * play_pause_button, at 2131952118, comes just before the 27 playlist_ fields at 2131952119 to
     * 2131952145, because 'play_' sorts ahead of 'playl'.
     */
    public static final int play_pause_button = 2131952118;
    public static final int playlist_auto_download_dialog_body = 2131952119;
    public static final int playlist_auto_download_dialog_button = 2131952120;
    public static final int playlist_auto_download_dialog_title = 2131952121;
    public static final int playlist_check_connection = 2131952122;
    public static final int playlist_clear_button = 2131952123;
    public static final int playlist_clear_prompt_primary_button = 2131952124;
    public static final int playlist_clear_prompt_secondary_button = 2131952125;
    public static final int playlist_clear_prompt_subtitle = 2131952126;
    public static final int playlist_clear_prompt_title = 2131952127;
    public static final int playlist_download_storage_low = 2131952128;
    public static final int playlist_empty_body = 2131952129;
    public static final int playlist_empty_button = 2131952130;
    public static final int playlist_empty_download = 2131952131;
    public static final int playlist_empty_download_header = 2131952132;
    public static final int playlist_empty_header = 2131952133;
    public static final int playlist_full = 2131952134;
    public static final int playlist_offline_header = 2131952135;
    public static final int playlist_offline_subtitle = 2131952136;
    public static final int playlist_offline_title = 2131952137;
    public static final int playlist_snackbar_action_view = 2131952138;
    public static final int playlist_snackbar_added = 2131952139;
    public static final int playlist_snackbar_auto_download_off = 2131952140;
    public static final int playlist_snackbar_downloading = 2131952141;
    public static final int playlist_snackbar_full = 2131952142;
    public static final int playlist_snackbar_network_error = 2131952143;
    public static final int playlist_snackbar_removed = 2131952144;
    public static final int playlist_snackbar_removed_download = 2131952145;
    public static final int pob_openwrap_install_button_title = 2131952146;
    public static final int podcast_search_hint = 2131952147;
    public static final int podcast_search_network_error = 2131952148;
    public static final int policy_head = 2131952149;
    public static final int popover_blank = 2131952150;
    public static final int preference_copied = 2131952151;
    public static final int privacy_url = 2131952152;
    /**
     * Four program_ fields occupy 2131952153 through 2131952156.
     */
    public static final int program_actions_follow = 2131952153;
    public static final int program_actions_notifications = 2131952154;
    public static final int program_following = 2131952155;
    public static final int program_not_following = 2131952156;
    /**
     * range_end is 2131952158, two above program_not_following at 2131952156, so no field in this
     * class holds 2131952157.
     */
    public static final int range_end = 2131952158;
    public static final int range_start = 2131952159;
    public static final int resume_body = 2131952160;
    public static final int resume_negative_button_text = 2131952161;
    public static final int resume_positive_button_text = 2131952162;
    public static final int rewind_button = 2131952163;
    public static final int rounded_dialog_negative_button = 2131952164;
    public static final int rounded_dialog_positive_button = 2131952165;
    /**
     * s1 through s7 take seven consecutive values, 2131952166 to 2131952172. They sort before
     * search_menu_title because digits have lower character codes than letters.
     */
    public static final int s1 = 2131952166;
    public static final int s2 = 2131952167;
    public static final int s3 = 2131952168;
    public static final int s4 = 2131952169;
    public static final int s5 = 2131952170;
    public static final int s6 = 2131952171;
    public static final int s7 = 2131952172;
    public static final int search_menu_title = 2131952173;
    public static final int search_title = 2131952174;
    public static final int selected = 2131952175;
    public static final int separator = 2131952176;
    /**
     * Five share_ fields take 2131952177 to 2131952181. share_title_trailing follows share_title
     * as its longer form.
     */
    public static final int share_email_template = 2131952177;
    public static final int share_listen_to = 2131952178;
    public static final int share_story = 2131952179;
    public static final int share_title = 2131952180;
    public static final int share_title_trailing = 2131952181;
    /**
     * Six sign_in_ fields take 2131952182 to 2131952187. The uppercase S in
     * sign_in_upsell_change_Station decides nothing about its place, because its 'c' already comes
     * before the 'd' of sign_in_upsell_donate.
     */
    public static final int sign_in_label = 2131952182;
    public static final int sign_in_upsell_change_Station = 2131952183;
    public static final int sign_in_upsell_donate = 2131952184;
    public static final int sign_in_upsell_follow = 2131952185;
    public static final int sign_in_upsell_in_app_donate = 2131952186;
    public static final int sign_in_upsell_mark_interesting = 2131952187;
    public static final int skip_button = 2131952188;
    public static final int state_loading = 2131952189;
    /**
     * Eight station_ fields run from 2131952190 to 2131952197.
     * status_bar_notification_info_overflow follows them because 'stati' sorts before 'statu'.
     */
    public static final int station_current_home_station = 2131952190;
    public static final int station_donate = 2131952191;
    public static final int station_home_station = 2131952192;
    public static final int station_localization = 2131952193;
    public static final int station_make_primary = 2131952194;
    public static final int station_search_hint = 2131952195;
    public static final int station_set_home_station = 2131952196;
    public static final int station_setting_home_station = 2131952197;
    public static final int status_bar_notification_info_overflow = 2131952198;
    /**
     * Nineteen str_ fields run from 2131952199 to 2131952217.
     */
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
    public static final int str_tv_a_f = 2131952214;
    public static final int str_tv_g_l = 2131952215;
    public static final int str_tv_m_r = 2131952216;
    public static final int str_tv_s_z = 2131952217;
    public static final int summary_collapsed_preference_list = 2131952218;
    public static final int supporter_status_listener = 2131952219;
    public static final int supporter_status_member = 2131952220;
    public static final int switch_role = 2131952221;
    public static final int tab = 2131952222;
    public static final int tap_to_play = 2131952223;
    public static final int temp_authenticator_sign_in_summary = 2131952224;
    public static final int temp_authenticator_sign_in_title = 2131952225;
    /**
     * The four template_ fields, at 2131952226 to 2131952229, come after
     * temp_authenticator_sign_in_title at 2131952225, because the '_' in temp_ sorts before the
     * 'l' in template.
     */
    public static final int template_cta_max_lines = 2131952226;
    public static final int template_desc_max_lines = 2131952227;
    public static final int template_percent = 2131952228;
    public static final int template_title_max_lines = 2131952229;
    public static final int terms_url = 2131952230;
    /**
     * theme_dark, theme_heading, theme_light and theme_system take 2131952231 to 2131952234, in
     * letter order d, h, l, s.
     */
    public static final int theme_dark = 2131952231;
    public static final int theme_heading = 2131952232;
    public static final int theme_light = 2131952233;
    public static final int theme_system = 2131952234;
    /**
     * The three time_difference_ fields, at 2131952235 to 2131952237, sort before timer_prompt and
     * timer_suffix at 2131952238 and 2131952239, because the '_' after time comes before 'r'.
     */
    public static final int time_difference_now = 2131952235;
    public static final int time_difference_short_days_and_hours = 2131952236;
    public static final int time_difference_short_hours_and_minutes = 2131952237;
    public static final int timer_prompt = 2131952238;
    public static final int timer_suffix = 2131952239;
    public static final int toast_content_description = 2131952240;
    public static final int toast_sign_in_description_success = 2131952241;
    public static final int toast_sign_in_headline_success = 2131952242;
    /**
     * tos_part_00 to tos_part_04 take 2131952243 to 2131952247. The leading zero in each suffix is
     * part of the name only. The values still rise by one per part, so part n holds 2131952243 +
     * n.
     */
    public static final int tos_part_00 = 2131952243;
    public static final int tos_part_01 = 2131952244;
    public static final int tos_part_02 = 2131952245;
    public static final int tos_part_03 = 2131952246;
    public static final int tos_part_04 = 2131952247;
    public static final int unauthenticated_user_email = 2131952248;
    public static final int unauthenticated_user_name = 2131952249;
    /**
     * v7_preference_off is 2131952251, two above unauthenticated_user_name at 2131952249, so no
     * field holds 2131952250. This is the last skip in the class, and from here to the end values
     * again rise by one.
     */
    public static final int v7_preference_off = 2131952251;
    public static final int v7_preference_on = 2131952252;
    public static final int view_program_label = 2131952253;
    public static final int warn_invalid_lang = 2131952254;
    public static final int warn_ot_failure = 2131952255;
    public static final int watermark_label_prefix = 2131952256;
    public static final int waze_nav_bar_see_waze_direction = 2131952257;
    public static final int waze_nav_bar_start_waze = 2131952258;
    /**
     * Three webview_signin_ fields take 2131952259 to 2131952261.
     */
    public static final int webview_signin_error = 2131952259;
    public static final int webview_signin_load_error = 2131952260;
    public static final int webview_signin_social_error = 2131952261;
    /**
     * The nine welcome_screen fields occupy 2131952262 through 2131952270, ending one below the
     * final field.
     */
    public static final int welcome_screen1_subtitle = 2131952262;
    public static final int welcome_screen1_title = 2131952263;
    public static final int welcome_screen_confirm_btn = 2131952264;
    public static final int welcome_screen_continue_btn = 2131952265;
    public static final int welcome_screen_create_account = 2131952266;
    public static final int welcome_screen_find_station_btn = 2131952267;
    public static final int welcome_screen_notification_btn = 2131952268;
    public static final int welcome_screen_notification_subtitle = 2131952269;
    public static final int welcome_screen_notification_title = 2131952270;
    /**
     * widget_headlines_label holds 2131952271, the highest value in the class. 2147483647 -
     * 2131952271 = 15531376, so every value here is a positive int below the int maximum. Overall,
     * 2131952271 - 2131951616 + 1 = 656 numbers span the class: 646 are named by fields and 10 are
     * skipped.
     */
    public static final int widget_headlines_label = 2131952271;
}
