/*
 * Holds a fixed table of named int constants, one per drawable name, that other code can refer to
 * instead of writing the numbers out. Every field is public static final with a literal
 * initializer, so each is a compile-time constant that javac copies into any class that reads it;
 * a changed value here reaches those readers only when they are recompiled too. Fields are
 * declared in alphabetical name order, and their values rise strictly with that order from
 * 2131230739 to 2131231477, so no two names share a value. The class keeps no mutable state and
 * has no methods, so nothing has to be called or set up before a field is read.
 */
package org.peltalia.core;

/**
 * The class is final and declares no constructor, so Java supplies a public no-argument one, but
 * an instance adds nothing because every member is static. Reading any field here does not trigger
 * class initialization, because constant variables are inlined where they are used rather than
 * loaded from this class at run time.
 */
public final class R$drawable {
    /**
     * Smallest value in the table. Each later field holds a larger value than the one before it,
     * so sorting the names alphabetically and sorting the values numerically give the same order;
     * adding a field out of place would break that pattern.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131230739;
    public static final int abc_action_bar_item_background_material = 2131230740;
    public static final int abc_btn_borderless_material = 2131230741;
    public static final int abc_btn_check_material = 2131230742;
    public static final int abc_btn_check_material_anim = 2131230743;
    /**
     * No field here holds 2131230744: abc_btn_check_material_anim above is 2131230743 and this one
     * is 2131230745. Because values can skip like this, code must not derive one id from another
     * by adding an offset.
     */
    public static final int abc_btn_check_to_on_mtrl_000 = 2131230745;
    /**
     * The frames suffixed _000 and _015 hold consecutive values 2131230745 and 2131230746, so the
     * step between values is 1 even though the name suffixes differ by 15.
     */
    public static final int abc_btn_check_to_on_mtrl_015 = 2131230746;
    public static final int abc_btn_colored_material = 2131230747;
    public static final int abc_btn_default_mtrl_shape = 2131230748;
    public static final int abc_btn_radio_material = 2131230749;
    public static final int abc_btn_radio_material_anim = 2131230750;
    public static final int abc_btn_radio_to_on_mtrl_000 = 2131230751;
    public static final int abc_btn_radio_to_on_mtrl_015 = 2131230752;
    /**
     * The same holds here: _00001 is 2131230753 and _00012 is 2131230754, a step of 1 against a
     * suffix difference of 11, so the number inside a name says nothing about its value.
     */
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230753;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230754;
    public static final int abc_cab_background_internal_bg = 2131230755;
    public static final int abc_cab_background_top_material = 2131230756;
    public static final int abc_cab_background_top_mtrl_alpha = 2131230757;
    public static final int abc_control_background_material = 2131230758;
    public static final int abc_dialog_material_background = 2131230759;
    public static final int abc_edit_text_material = 2131230760;
    public static final int abc_ic_ab_back_material = 2131230761;
    public static final int abc_ic_arrow_drop_right_black_24dp = 2131230762;
    public static final int abc_ic_clear_material = 2131230763;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230764;
    public static final int abc_ic_go_search_api_material = 2131230765;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230766;
    public static final int abc_ic_menu_cut_mtrl_alpha = 2131230767;
    public static final int abc_ic_menu_overflow_material = 2131230768;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230769;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230770;
    public static final int abc_ic_menu_share_mtrl_alpha = 2131230771;
    public static final int abc_ic_search_api_material = 2131230772;
    public static final int abc_ic_voice_search_api_material = 2131230773;
    public static final int abc_item_background_holo_dark = 2131230774;
    public static final int abc_item_background_holo_light = 2131230775;
    public static final int abc_list_divider_material = 2131230776;
    public static final int abc_list_divider_mtrl_alpha = 2131230777;
    public static final int abc_list_focused_holo = 2131230778;
    public static final int abc_list_longpressed_holo = 2131230779;
    public static final int abc_list_pressed_holo_dark = 2131230780;
    public static final int abc_list_pressed_holo_light = 2131230781;
    public static final int abc_list_selector_background_transition_holo_dark = 2131230782;
    public static final int abc_list_selector_background_transition_holo_light = 2131230783;
    public static final int abc_list_selector_disabled_holo_dark = 2131230784;
    public static final int abc_list_selector_disabled_holo_light = 2131230785;
    public static final int abc_list_selector_holo_dark = 2131230786;
    public static final int abc_list_selector_holo_light = 2131230787;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230788;
    public static final int abc_popup_background_mtrl_mult = 2131230789;
    public static final int abc_ratingbar_indicator_material = 2131230790;
    public static final int abc_ratingbar_material = 2131230791;
    public static final int abc_ratingbar_small_material = 2131230792;
    public static final int abc_scrubber_control_off_mtrl_alpha = 2131230793;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230794;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230795;
    public static final int abc_scrubber_primary_mtrl_alpha = 2131230796;
    public static final int abc_scrubber_track_mtrl_alpha = 2131230797;
    public static final int abc_seekbar_thumb_material = 2131230798;
    public static final int abc_seekbar_tick_mark_material = 2131230799;
    public static final int abc_seekbar_track_material = 2131230800;
    public static final int abc_spinner_mtrl_am_alpha = 2131230801;
    public static final int abc_spinner_textfield_background_material = 2131230802;
    public static final int abc_star_black_48dp = 2131230803;
    public static final int abc_star_half_black_48dp = 2131230804;
    public static final int abc_switch_thumb_material = 2131230805;
    public static final int abc_switch_track_mtrl_alpha = 2131230806;
    public static final int abc_tab_indicator_material = 2131230807;
    public static final int abc_tab_indicator_mtrl_alpha = 2131230808;
    public static final int abc_text_cursor_material = 2131230809;
    public static final int abc_text_select_handle_left_mtrl = 2131230810;
    public static final int abc_text_select_handle_middle_mtrl = 2131230811;
    public static final int abc_text_select_handle_right_mtrl = 2131230812;
    public static final int abc_textfield_activated_mtrl_alpha = 2131230813;
    public static final int abc_textfield_default_mtrl_alpha = 2131230814;
    public static final int abc_textfield_search_activated_mtrl_alpha = 2131230815;
    public static final int abc_textfield_search_default_mtrl_alpha = 2131230816;
    public static final int abc_textfield_search_material = 2131230817;
    /**
     * Last of the abc_ prefixed fields. That run covers 2131230739 to 2131230818, which is 80
     * values; with 2131230744 unused it holds 79 fields.
     */
    public static final int abc_vector_test = 2131230818;
    /**
     * Values continue at 2131230819, directly after the abc_ run, and stay contiguous through
     * 2131230824.
     */
    public static final int accept_deny_dialog_negative_bg = 2131230819;
    public static final int accept_deny_dialog_positive_bg = 2131230820;
    public static final int action_item_background = 2131230821;
    public static final int action_item_icon_background = 2131230822;
    public static final int admob_close_button_black_circle_white_cross = 2131230823;
    public static final int admob_close_button_white_circle_black_cross = 2131230824;
    /**
     * Five values are skipped here: the field above is 2131230824 and this one is 2131230829.
     */
    public static final int avd_hide_password = 2131230829;
    public static final int avd_show_password = 2131230830;
    public static final int bg_btn_primary_rounded = 2131230835;
    public static final int bg_podcast_logo_default = 2131230844;
    public static final int bg_wear_default = 2131230848;
    public static final int btn_checkbox_checked_mtrl = 2131230867;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131230868;
    public static final int btn_checkbox_unchecked_mtrl = 2131230869;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131230870;
    public static final int btn_radio_off_mtrl = 2131230872;
    public static final int btn_radio_off_to_on_mtrl_animation = 2131230873;
    public static final int btn_radio_on_mtrl = 2131230874;
    public static final int btn_radio_on_to_off_mtrl_animation = 2131230875;
    public static final int card_background = 2131230877;
    public static final int card_frame = 2131230878;
    public static final int card_frame_pressed = 2131230879;
    /**
     * This value is 57 above card_frame_pressed (2131230936 minus 2131230879), so the difference
     * between two ids carries no meaning for callers.
     */
    public static final int circular_shape = 2131230936;
    public static final int close_button = 2131230937;
    /**
     * Start of an unbroken run: the common_ prefixed fields hold 2131230938 through 2131230956,
     * which is 19 values for 19 fields with no gaps.
     */
    public static final int common_full_open_on_phone = 2131230938;
    public static final int common_google_signin_btn_icon_dark = 2131230939;
    public static final int common_google_signin_btn_icon_dark_focused = 2131230940;
    public static final int common_google_signin_btn_icon_dark_normal = 2131230941;
    public static final int common_google_signin_btn_icon_dark_normal_background = 2131230942;
    public static final int common_google_signin_btn_icon_disabled = 2131230943;
    public static final int common_google_signin_btn_icon_light = 2131230944;
    public static final int common_google_signin_btn_icon_light_focused = 2131230945;
    public static final int common_google_signin_btn_icon_light_normal = 2131230946;
    public static final int common_google_signin_btn_icon_light_normal_background = 2131230947;
    public static final int common_google_signin_btn_text_dark = 2131230948;
    public static final int common_google_signin_btn_text_dark_focused = 2131230949;
    public static final int common_google_signin_btn_text_dark_normal = 2131230950;
    public static final int common_google_signin_btn_text_dark_normal_background = 2131230951;
    public static final int common_google_signin_btn_text_disabled = 2131230952;
    public static final int common_google_signin_btn_text_light = 2131230953;
    public static final int common_google_signin_btn_text_light_focused = 2131230954;
    public static final int common_google_signin_btn_text_light_normal = 2131230955;
    public static final int common_google_signin_btn_text_light_normal_background = 2131230956;
    /**
     * One value is skipped after the common_ run: 2131230957 is held by no field here.
     */
    public static final int design_fab_background = 2131230958;
    public static final int design_ic_visibility = 2131230959;
    public static final int design_ic_visibility_off = 2131230960;
    public static final int design_password_eye = 2131230961;
    public static final int design_snackbar_background = 2131230962;
    /**
     * Resumes at 2131230965 after skipping two values, then runs without gaps through 2131230968.
     */
    public static final int generic_confirmation = 2131230965;
    public static final int generic_confirmation_animation = 2131230966;
    public static final int googleg_disabled_color_18 = 2131230967;
    public static final int googleg_standard_color_18 = 2131230968;
    public static final int ic_action_tap = 2131230975;
    public static final int ic_add_plus = 2131230976;
    public static final int ic_add_white_24dp = 2131230977;
    public static final int ic_added_checkmark = 2131230978;
    public static final int ic_ag = 2131230979;
    /**
     * ic_ag is 2131230979 and this field is 2131230981, so 2131230980 is unused here.
     */
    public static final int ic_arrow_down_24dp = 2131230981;
    public static final int ic_arrow_left = 2131230983;
    public static final int ic_arrow_right = 2131230984;
    public static final int ic_back = 2131230987;
    public static final int ic_bookmark = 2131230990;
    public static final int ic_cc_checkmark = 2131230994;
    public static final int ic_cc_clear = 2131230995;
    public static final int ic_cc_settings_button_bottom = 2131230996;
    public static final int ic_cc_settings_button_center = 2131230997;
    public static final int ic_cc_settings_button_e = 2131230998;
    public static final int ic_cc_settings_button_top = 2131230999;
    public static final int ic_change_station = 2131231000;
    public static final int ic_clock_black_24dp = 2131231004;
    public static final int ic_close = 2131231005;
    public static final int ic_download = 2131231011;
    public static final int ic_download_cancel = 2131231012;
    public static final int ic_download_complete = 2131231013;
    public static final int ic_download_complete2 = 2131231014;
    public static final int ic_error = 2131231016;
    public static final int ic_expand_less_white_22 = 2131231018;
    public static final int ic_expand_more_white_22 = 2131231019;
    public static final int ic_fifteen_back = 2131231025;
    public static final int ic_full_cancel = 2131231029;
    public static final int ic_full_sad = 2131231030;
    /**
     * A jump of 34 from ic_full_sad at 2131231030 to 2131231064.
     */
    public static final int ic_headphones = 2131231064;
    public static final int ic_interesting = 2131231072;
    public static final int ic_interesting_full = 2131231073;
    public static final int ic_keyboard_black_24dp = 2131231076;
    public static final int ic_launcher = 2131231079;
    public static final int ic_lock = 2131231081;
    public static final int ic_megaphone = 2131231088;
    public static final int ic_menu_playlist = 2131231089;
    public static final int ic_more_horiz_24dp_wht = 2131231094;
    public static final int ic_more_vert_24dp_wht = 2131231095;
    /**
     * Largest gap in the table: ic_more_vert_24dp_wht is 2131231095 and this field is 2131231225,
     * a jump of 130.
     */
    public static final int ic_mtrl_checked_circle = 2131231225;
    public static final int ic_mtrl_chip_checked_black = 2131231226;
    public static final int ic_mtrl_chip_checked_circle = 2131231227;
    public static final int ic_mtrl_chip_close_circle = 2131231228;
    public static final int ic_news_stories = 2131231230;
    public static final int ic_notif_buffering = 2131231234;
    public static final int ic_ot = 2131231238;
    public static final int ic_pause = 2131231239;
    public static final int ic_play = 2131231240;
    /**
     * ic_podcast_default_0 through _5 hold the consecutive values 2131231244 to 2131231249. Within
     * this group only, suffix n matches 2131231244 + n; for example _3 is 2131231244 + 3 =
     * 2131231247. The switch frames above show that this does not hold in general.
     */
    public static final int ic_podcast_default_0 = 2131231244;
    public static final int ic_podcast_default_1 = 2131231245;
    public static final int ic_podcast_default_2 = 2131231246;
    public static final int ic_podcast_default_3 = 2131231247;
    public static final int ic_podcast_default_4 = 2131231248;
    public static final int ic_podcast_default_5 = 2131231249;
    /**
     * Two values are skipped after ic_podcast_default_5: this field is 2131231252.
     */
    public static final int ic_rewind = 2131231252;
    public static final int ic_skip = 2131231256;
    public static final int ic_stop = 2131231264;
    /**
     * Start of a run of ten consecutive values, 2131231308 through 2131231317, covering all the
     * material_ prefixed fields.
     */
    public static final int material_cursor_drawable = 2131231308;
    public static final int material_ic_calendar_black_24dp = 2131231309;
    public static final int material_ic_clear_black_24dp = 2131231310;
    public static final int material_ic_edit_black_24dp = 2131231311;
    public static final int material_ic_keyboard_arrow_left_black_24dp = 2131231312;
    public static final int material_ic_keyboard_arrow_next_black_24dp = 2131231313;
    public static final int material_ic_keyboard_arrow_previous_black_24dp = 2131231314;
    public static final int material_ic_keyboard_arrow_right_black_24dp = 2131231315;
    public static final int material_ic_menu_arrow_down_black_24dp = 2131231316;
    public static final int material_ic_menu_arrow_up_black_24dp = 2131231317;
    /**
     * 29 above material_ic_menu_arrow_up_black_24dp (2131231346 minus 2131231317). From here the
     * values run without gaps through 2131231353.
     */
    public static final int mraid_close = 2131231346;
    public static final int mtrl_dialog_background = 2131231347;
    public static final int mtrl_dropdown_arrow = 2131231348;
    public static final int mtrl_ic_arrow_drop_down = 2131231349;
    public static final int mtrl_ic_arrow_drop_up = 2131231350;
    public static final int mtrl_ic_cancel = 2131231351;
    public static final int mtrl_ic_error = 2131231352;
    public static final int mtrl_popupmenu_background = 2131231353;
    /**
     * mtrl_popupmenu_background is 2131231353 and this field is 2131231355, so 2131231354 is
     * unused here. From here the values run without gaps through 2131231369.
     */
    public static final int mtrl_tabs_default_indicator = 2131231355;
    public static final int navigation_empty_icon = 2131231356;
    public static final int notification_action_background = 2131231357;
    public static final int notification_bg = 2131231358;
    public static final int notification_bg_low = 2131231359;
    public static final int notification_bg_low_normal = 2131231360;
    public static final int notification_bg_low_pressed = 2131231361;
    public static final int notification_bg_normal = 2131231362;
    public static final int notification_bg_normal_pressed = 2131231363;
    public static final int notification_icon_background = 2131231364;
    public static final int notification_template_icon_bg = 2131231365;
    public static final int notification_template_icon_low_bg = 2131231366;
    public static final int notification_tile_bg = 2131231367;
    public static final int notify_panel_notification_icon_bg = 2131231368;
    public static final int npr_logo = 2131231369;
    /**
     * Two values are skipped after npr_logo at 2131231369: this field is 2131231372.
     */
    public static final int npr_mono_icon = 2131231372;
    public static final int npr_one_flow = 2131231373;
    /**
     * Start of the longest unbroken run: 2131231375 through 2131231415, which is 41 values for the
     * 41 fields from here through pob_template_button_drawable.
     */
    public static final int open_on_phone = 2131231375;
    public static final int open_on_phone_animation = 2131231376;
    public static final int ot_back_arrow = 2131231377;
    public static final int ot_back_tvarrow = 2131231378;
    public static final int ot_banner_round_bg = 2131231379;
    public static final int ot_filter_icon_search = 2131231380;
    public static final int ot_filter_list_grayed_out = 2131231381;
    public static final int ot_forward_arrow = 2131231382;
    public static final int ot_forward_tvarrow = 2131231383;
    public static final int ot_group_item_bg_style = 2131231384;
    public static final int ot_ic_close = 2131231385;
    public static final int ot_ic_close_dark = 2131231386;
    public static final int ot_ic_copy = 2131231387;
    public static final int ot_ic_filter_selected = 2131231388;
    public static final int ot_list_bullet = 2131231389;
    public static final int ot_notif_loading = 2131231390;
    public static final int ot_notif_tick = 2131231391;
    public static final int ot_search_border = 2131231392;
    public static final int ot_tv_close = 2131231393;
    public static final int ot_tv_round_bg = 2131231394;
    public static final int ot_tv_round_bg_selected = 2131231395;
    public static final int ot_tv_scrollbar = 2131231396;
    public static final int ot_tv_tickmark = 2131231397;
    public static final int ot_tv_tickmark_white = 2131231398;
    public static final int ot_vendor_filter_bg = 2131231399;
    public static final int ot_vl_alphabet_button_bg = 2131231400;
    /**
     * Inside the long run this value is 2131231401; the pob_ fields that follow take 2131231402
     * onward without gaps.
     */
    public static final int ottv_layout_bg = 2131231401;
    public static final int pob_ad_icon = 2131231402;
    public static final int pob_close_button = 2131231403;
    public static final int pob_ic_action_back = 2131231404;
    public static final int pob_ic_action_cancel = 2131231405;
    public static final int pob_ic_action_forward = 2131231406;
    public static final int pob_ic_action_refresh = 2131231407;
    public static final int pob_ic_action_web_site = 2131231408;
    public static final int pob_ic_close_black_24dp = 2131231409;
    public static final int pob_ic_forward_24 = 2131231410;
    public static final int pob_ic_volume_off_black_24dp = 2131231411;
    public static final int pob_ic_volume_up_black_24dp = 2131231412;
    public static final int pob_install_btn_drawable = 2131231413;
    public static final int pob_privacy_icon = 2131231414;
    /**
     * Ends the long run at 2131231415; the next field skips 2131231416.
     */
    public static final int pob_template_button_drawable = 2131231415;
    public static final int powered_by_ot = 2131231417;
    public static final int preference_list_divider_material = 2131231418;
    public static final int preference_wrapped_icon = 2131231419;
    /**
     * A jump of 55 from preference_wrapped_icon at 2131231419 to 2131231474.
     */
    public static final int test_custom_background = 2131231474;
    /**
     * 2131231475 is skipped before this field, which holds 2131231476.
     */
    public static final int tooltip_frame_dark = 2131231476;
    /**
     * Largest value in the table. The span from 2131230739 to 2131231477 contains 739 possible
     * values, and the 270 fields use 270 of them. Every value is below Integer.MAX_VALUE
     * (2147483647), so each literal fits an int and is positive.
     */
    public static final int tooltip_frame_light = 2131231477;
}
