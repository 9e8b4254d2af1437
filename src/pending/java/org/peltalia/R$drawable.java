/*
 * Gives each of the app's drawables a named static int resource ID, from 0x7f080013 up to
 * 0x7f0802f8. Most fields are compile-time constants set in their declarations. The 45 blank
 * finals are set by the static block at the end, so their values are fixed only when the class is
 * initialized. The two kinds interleave by ID, and each value the static block assigns lands on an
 * ID that no constant here uses. Every value is a literal, and the class declares no methods.
 */
package org.peltalia;

/**
 * Drawable resource IDs, one static int per entry. Every value follows the Android resource ID
 * layout 0xPPTTEEEE: 0x7f is the app package, 0x08 is the drawable type, and the low 16 bits are
 * an entry index. In this class the index rises by exactly one from field to field in declaration
 * order, and no value appears twice.
 */
public final class R$drawable {
  /**
   * Fields declared with an initializer, like this one, are compile-time constants. javac copies
   * the number into every class that reads it, so a changed value here reaches callers only after
   * they are recompiled. They may appear in switch case labels and annotation values, and reading
   * one does not run this class's static initializer. Example: 0x7f080013 is entry 0x0013 of type
   * 0x08.
   */
  public static final int abc_ab_share_pack_mtrl_alpha = 0x7f080013;
  
  /**
   * The low 16 bits are 0x0014 = 20. Adding 20 to 2131230720, the decimal form of 0x7f080000,
   * gives 2131230740, which is how this ID appears in decimal.
   */
  public static final int abc_action_bar_item_background_material = 0x7f080014;
  
  public static final int abc_btn_borderless_material = 0x7f080015;
  
  public static final int abc_btn_check_material = 0x7f080016;
  
  public static final int abc_btn_check_material_anim = 0x7f080017;
  
  public static final int abc_btn_check_material_anim_enabled = 0x7f080018;
  
  /**
   * The numeric suffixes are not offsets. _000 is 0x7f080019 and _015 is the very next ID,
   * 0x7f08001a.
   */
  public static final int abc_btn_check_to_on_mtrl_000 = 0x7f080019;
  
  public static final int abc_btn_check_to_on_mtrl_015 = 0x7f08001a;
  
  /**
   * 0x1b = 27, so this is 2131230747 in decimal. The two IDs just below it, 0x19 and 0x1a, are the
   * check_to_on frames.
   */
  public static final int abc_btn_colored_material = 0x7f08001b;
  
  public static final int abc_btn_default_mtrl_shape = 0x7f08001c;
  
  public static final int abc_btn_radio_material = 0x7f08001d;
  
  public static final int abc_btn_radio_material_anim = 0x7f08001e;
  
  public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f08001f;
  
  public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f080020;
  
  /**
   * Suffixes 00001 and 00012 again sit one ID apart, at 0x7f080021 and 0x7f080022.
   */
  public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f080021;
  
  public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f080022;
  
  public static final int abc_cab_background_internal_bg = 0x7f080023;
  
  public static final int abc_cab_background_top_material = 0x7f080024;
  
  public static final int abc_cab_background_top_mtrl_alpha = 0x7f080025;
  
  public static final int abc_control_background_material = 0x7f080026;
  
  public static final int abc_dialog_material_background = 0x7f080027;
  
  public static final int abc_edit_text_material = 0x7f080028;
  
  /**
   * 0x29 = 41 gives decimal 2131230761.
   */
  public static final int abc_ic_ab_back_material = 0x7f080029;
  
  public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f08002a;
  
  public static final int abc_ic_clear_material = 0x7f08002b;
  
  public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f08002c;
  
  public static final int abc_ic_go_search_api_material = 0x7f08002d;
  
  public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f08002e;
  
  public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f08002f;
  
  public static final int abc_ic_menu_overflow_material = 0x7f080030;
  
  public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f080031;
  
  public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f080032;
  
  public static final int abc_ic_menu_share_mtrl_alpha = 0x7f080033;
  
  public static final int abc_ic_search_api_material = 0x7f080034;
  
  public static final int abc_ic_voice_search_api_material = 0x7f080035;
  
  public static final int abc_item_background_holo_dark = 0x7f080036;
  
  public static final int abc_item_background_holo_light = 0x7f080037;
  
  public static final int abc_list_divider_material = 0x7f080038;
  
  public static final int abc_list_divider_mtrl_alpha = 0x7f080039;
  
  public static final int abc_list_focused_holo = 0x7f08003a;
  
  public static final int abc_list_longpressed_holo = 0x7f08003b;
  
  public static final int abc_list_pressed_holo_dark = 0x7f08003c;
  
  public static final int abc_list_pressed_holo_light = 0x7f08003d;
  
  public static final int abc_list_selector_background_transition_holo_dark = 0x7f08003e;
  
  public static final int abc_list_selector_background_transition_holo_light = 0x7f08003f;
  
  public static final int abc_list_selector_disabled_holo_dark = 0x7f080040;
  
  public static final int abc_list_selector_disabled_holo_light = 0x7f080041;
  
  public static final int abc_list_selector_holo_dark = 0x7f080042;
  
  public static final int abc_list_selector_holo_light = 0x7f080043;
  
  public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f080044;
  
  public static final int abc_popup_background_mtrl_mult = 0x7f080045;
  
  public static final int abc_ratingbar_indicator_material = 0x7f080046;
  
  public static final int abc_ratingbar_material = 0x7f080047;
  
  public static final int abc_ratingbar_small_material = 0x7f080048;
  
  public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f080049;
  
  /**
   * The _000 and _005 scrubber frames take 0x7f08004a and 0x7f08004b, one apart although the
   * suffixes differ by five.
   */
  public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f08004a;
  
  public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f08004b;
  
  public static final int abc_scrubber_primary_mtrl_alpha = 0x7f08004c;
  
  public static final int abc_scrubber_track_mtrl_alpha = 0x7f08004d;
  
  public static final int abc_seekbar_thumb_material = 0x7f08004e;
  
  public static final int abc_seekbar_tick_mark_material = 0x7f08004f;
  
  public static final int abc_seekbar_track_material = 0x7f080050;
  
  public static final int abc_spinner_mtrl_am_alpha = 0x7f080051;
  
  public static final int abc_spinner_textfield_background_material = 0x7f080052;
  
  public static final int abc_star_black_48dp = 0x7f080053;
  
  public static final int abc_star_half_black_48dp = 0x7f080054;
  
  public static final int abc_switch_thumb_material = 0x7f080055;
  
  public static final int abc_switch_track_mtrl_alpha = 0x7f080056;
  
  public static final int abc_tab_indicator_material = 0x7f080057;
  
  public static final int abc_tab_indicator_mtrl_alpha = 0x7f080058;
  
  public static final int abc_text_cursor_material = 0x7f080059;
  
  public static final int abc_text_select_handle_left_mtrl = 0x7f08005a;
  
  public static final int abc_text_select_handle_middle_mtrl = 0x7f08005b;
  
  public static final int abc_text_select_handle_right_mtrl = 0x7f08005c;
  
  public static final int abc_textfield_activated_mtrl_alpha = 0x7f08005d;
  
  public static final int abc_textfield_default_mtrl_alpha = 0x7f08005e;
  
  public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f08005f;
  
  public static final int abc_textfield_search_default_mtrl_alpha = 0x7f080060;
  
  public static final int abc_textfield_search_material = 0x7f080061;
  
  /**
   * This is the last of the abc_ run: 0x62 - 0x13 + 1 = 80 consecutive IDs, from
   * abc_ab_share_pack_mtrl_alpha to here.
   */
  public static final int abc_vector_test = 0x7f080062;
  
  /**
   * The next prefix picks up at 0x63, straight after the abc_ run.
   */
  public static final int accept_deny_dialog_negative_bg = 0x7f080063;
  
  public static final int accept_deny_dialog_positive_bg = 0x7f080064;
  
  public static final int action_item_background = 0x7f080065;
  
  public static final int action_item_icon_background = 0x7f080066;
  
  public static final int admob_close_button_black_circle_white_cross = 0x7f080067;
  
  public static final int admob_close_button_white_circle_black_cross = 0x7f080068;
  
  /**
   * 0x69 = 105, which is decimal 2131230825.
   */
  public static final int archive_header = 0x7f080069;
  
  public static final int audio_banner_app_close = 0x7f08006a;
  
  public static final int audio_banner_app_icon = 0x7f08006b;
  
  public static final int avd_eq = 0x7f08006c;
  
  public static final int avd_hide_password = 0x7f08006d;
  
  public static final int avd_show_password = 0x7f08006e;
  
  public static final int background_refresh_btn = 0x7f08006f;
  
  public static final int background_widget = 0x7f080070;
  
  public static final int bg_btn_clear = 0x7f080071;
  
  public static final int bg_btn_popover = 0x7f080072;
  
  public static final int bg_btn_primary_rounded = 0x7f080073;
  
  public static final int bg_carbon_btn_secondary = 0x7f080074;
  
  public static final int bg_label = 0x7f080075;
  
  /**
   * Entry 0x77, one above this, belongs to the blank final bg_mini_player, so the next constant in
   * the file jumps to 0x78.
   */
  public static final int bg_list_item = 0x7f080076;
  
  /**
   * This field has no initializer; the static block below assigns it 2131230839, which is
   * 0x7f080077, the slot between bg_list_item (0x7f080076) and bg_npr_plus (0x7f080078). A blank
   * final like this is not a compile-time constant. Callers read it at run time, the first read
   * runs the static initializer, and it cannot be used as a switch case label or an annotation
   * value.
   */
  public static final int bg_mini_player;
  
  public static final int bg_npr_plus = 0x7f080078;
  
  /**
   * 0x79. The entry above it, 0x7a, is set in the static block rather than here.
   */
  public static final int bg_player_handle = 0x7f080079;
  
  /**
   * Blank final, assigned 2131230842 (0x7f08007a) in the static block. The constant-field rules in
   * the note above do not apply to it.
   */
  public static final int bg_player_white;
  
  /**
   * Sits between two static-block entries, 0x7a below and 0x7c above.
   */
  public static final int bg_playlist_item_default_metadata = 0x7f08007b;
  
  /**
   * Blank final, assigned 2131230844 (0x7f08007c) in the static block.
   */
  public static final int bg_podcast_logo_default;
  
  public static final int bg_popover_scrim = 0x7f08007d;
  
  public static final int bg_stripe = 0x7f08007e;
  
  public static final int bg_stripe_vertical = 0x7f08007f;
  
  /**
   * 0x80 = 128, which is decimal 2131230848.
   */
  public static final int bg_wear_default = 0x7f080080;
  
  /**
   * The big_direction and big_directions fields run from 0x81 to 0x92, 18 consecutive IDs.
   */
  public static final int big_direction_end = 0x7f080081;
  
  public static final int big_direction_exit_left = 0x7f080082;
  
  public static final int big_direction_exit_right = 0x7f080083;
  
  public static final int big_direction_forward = 0x7f080084;
  
  public static final int big_direction_left = 0x7f080085;
  
  public static final int big_direction_right = 0x7f080086;
  
  public static final int big_directions_roundabout = 0x7f080087;
  
  public static final int big_directions_roundabout_l = 0x7f080088;
  
  public static final int big_directions_roundabout_l_lhs = 0x7f080089;
  
  /**
   * Each _l, _r, _s and _u field has its _lhs twin one above it, for example _l at 0x88 and _l_lhs
   * at 0x89. This field is three above plain roundabout (0x87) because the two _l entries come
   * between them.
   */
  public static final int big_directions_roundabout_lhs = 0x7f08008a;
  
  public static final int big_directions_roundabout_r = 0x7f08008b;
  
  public static final int big_directions_roundabout_r_lhs = 0x7f08008c;
  
  public static final int big_directions_roundabout_s = 0x7f08008d;
  
  public static final int big_directions_roundabout_s_lhs = 0x7f08008e;
  
  public static final int big_directions_roundabout_u = 0x7f08008f;
  
  public static final int big_directions_roundabout_u_lhs = 0x7f080090;
  
  /**
   * uturn at 0x91 and uturn_lhs at 0x92 close the big_direction run.
   */
  public static final int big_directions_uturn = 0x7f080091;
  
  public static final int big_directions_uturn_lhs = 0x7f080092;
  
  /**
   * 0x93 = 147, which is decimal 2131230867.
   */
  public static final int btn_checkbox_checked_mtrl = 0x7f080093;
  
  public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f080094;
  
  public static final int btn_checkbox_unchecked_mtrl = 0x7f080095;
  
  public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f080096;
  
  public static final int btn_interesting = 0x7f080097;
  
  public static final int btn_radio_off_mtrl = 0x7f080098;
  
  public static final int btn_radio_off_to_on_mtrl_animation = 0x7f080099;
  
  public static final int btn_radio_on_mtrl = 0x7f08009a;
  
  public static final int btn_radio_on_to_off_mtrl_animation = 0x7f08009b;
  
  public static final int capsule_background = 0x7f08009c;
  
  public static final int card_background = 0x7f08009d;
  
  public static final int card_frame = 0x7f08009e;
  
  public static final int card_frame_pressed = 0x7f08009f;
  
  /**
   * First of a run prefixed cast_ that reaches 0x7f0800d7: 0xd7 - 0xa0 + 1 = 56 IDs.
   */
  public static final int cast_abc_scrubber_control_off_mtrl_alpha = 0x7f0800a0;
  
  public static final int cast_abc_scrubber_control_to_pressed_mtrl_000 = 0x7f0800a1;
  
  public static final int cast_abc_scrubber_control_to_pressed_mtrl_005 = 0x7f0800a2;
  
  public static final int cast_abc_scrubber_primary_mtrl_alpha = 0x7f0800a3;
  
  public static final int cast_album_art_placeholder = 0x7f0800a4;
  
  public static final int cast_album_art_placeholder_large = 0x7f0800a5;
  
  public static final int cast_expanded_controller_actionbar_bg_gradient_light = 0x7f0800a6;
  
  public static final int cast_expanded_controller_bg_gradient_light = 0x7f0800a7;
  
  public static final int cast_expanded_controller_live_indicator_drawable = 0x7f0800a8;
  
  public static final int cast_expanded_controller_seekbar_thumb = 0x7f0800a9;
  
  public static final int cast_expanded_controller_seekbar_track = 0x7f0800aa;
  
  public static final int cast_ic_expanded_controller_closed_caption = 0x7f0800ab;
  
  public static final int cast_ic_expanded_controller_forward30 = 0x7f0800ac;
  
  public static final int cast_ic_expanded_controller_mute = 0x7f0800ad;
  
  public static final int cast_ic_expanded_controller_pause = 0x7f0800ae;
  
  public static final int cast_ic_expanded_controller_play = 0x7f0800af;
  
  public static final int cast_ic_expanded_controller_rewind30 = 0x7f0800b0;
  
  public static final int cast_ic_expanded_controller_skip_next = 0x7f0800b1;
  
  public static final int cast_ic_expanded_controller_skip_previous = 0x7f0800b2;
  
  public static final int cast_ic_expanded_controller_stop = 0x7f0800b3;
  
  public static final int cast_ic_mini_controller_closed_caption = 0x7f0800b4;
  
  public static final int cast_ic_mini_controller_forward30 = 0x7f0800b5;
  
  public static final int cast_ic_mini_controller_mute = 0x7f0800b6;
  
  public static final int cast_ic_mini_controller_pause = 0x7f0800b7;
  
  public static final int cast_ic_mini_controller_pause_large = 0x7f0800b8;
  
  public static final int cast_ic_mini_controller_play = 0x7f0800b9;
  
  public static final int cast_ic_mini_controller_play_large = 0x7f0800ba;
  
  public static final int cast_ic_mini_controller_rewind30 = 0x7f0800bb;
  
  public static final int cast_ic_mini_controller_skip_next = 0x7f0800bc;
  
  public static final int cast_ic_mini_controller_skip_prev = 0x7f0800bd;
  
  public static final int cast_ic_mini_controller_stop = 0x7f0800be;
  
  public static final int cast_ic_mini_controller_stop_large = 0x7f0800bf;
  
  /**
   * Here the suffix does match the offset: _N is 0x7f0800c0 + N for N from 0 to 2, and _connecting
   * follows at 0xc3.
   */
  public static final int cast_ic_notification_0 = 0x7f0800c0;
  
  public static final int cast_ic_notification_1 = 0x7f0800c1;
  
  public static final int cast_ic_notification_2 = 0x7f0800c2;
  
  public static final int cast_ic_notification_connecting = 0x7f0800c3;
  
  public static final int cast_ic_notification_disconnect = 0x7f0800c4;
  
  public static final int cast_ic_notification_forward = 0x7f0800c5;
  
  /**
   * forward, forward10 and forward30 take 0xc5, 0xc6 and 0xc7. The rewind set repeats the pattern
   * at 0xcb to 0xcd.
   */
  public static final int cast_ic_notification_forward10 = 0x7f0800c6;
  
  public static final int cast_ic_notification_forward30 = 0x7f0800c7;
  
  public static final int cast_ic_notification_on = 0x7f0800c8;
  
  public static final int cast_ic_notification_pause = 0x7f0800c9;
  
  public static final int cast_ic_notification_play = 0x7f0800ca;
  
  public static final int cast_ic_notification_rewind = 0x7f0800cb;
  
  public static final int cast_ic_notification_rewind10 = 0x7f0800cc;
  
  public static final int cast_ic_notification_rewind30 = 0x7f0800cd;
  
  public static final int cast_ic_notification_skip_next = 0x7f0800ce;
  
  public static final int cast_ic_notification_skip_prev = 0x7f0800cf;
  
  public static final int cast_ic_notification_small_icon = 0x7f0800d0;
  
  public static final int cast_ic_notification_stop_live_stream = 0x7f0800d1;
  
  public static final int cast_ic_stop_circle_filled_grey600 = 0x7f0800d2;
  
  public static final int cast_ic_stop_circle_filled_white = 0x7f0800d3;
  
  public static final int cast_mini_controller_gradient_light = 0x7f0800d4;
  
  public static final int cast_mini_controller_progress_drawable = 0x7f0800d5;
  
  public static final int cast_skip_ad_label_border = 0x7f0800d6;
  
  public static final int cast_tooltip_background = 0x7f0800d7;
  
  /**
   * 0xd8, the first ID after the 56-entry run.
   */
  public static final int circular_shape = 0x7f0800d8;
  
  public static final int close_button = 0x7f0800d9;
  
  public static final int common_full_open_on_phone = 0x7f0800da;
  
  public static final int common_google_signin_btn_icon_dark = 0x7f0800db;
  
  public static final int common_google_signin_btn_icon_dark_focused = 0x7f0800dc;
  
  public static final int common_google_signin_btn_icon_dark_normal = 0x7f0800dd;
  
  public static final int common_google_signin_btn_icon_dark_normal_background = 0x7f0800de;
  
  public static final int common_google_signin_btn_icon_disabled = 0x7f0800df;
  
  public static final int common_google_signin_btn_icon_light = 0x7f0800e0;
  
  public static final int common_google_signin_btn_icon_light_focused = 0x7f0800e1;
  
  public static final int common_google_signin_btn_icon_light_normal = 0x7f0800e2;
  
  public static final int common_google_signin_btn_icon_light_normal_background = 0x7f0800e3;
  
  public static final int common_google_signin_btn_text_dark = 0x7f0800e4;
  
  public static final int common_google_signin_btn_text_dark_focused = 0x7f0800e5;
  
  public static final int common_google_signin_btn_text_dark_normal = 0x7f0800e6;
  
  public static final int common_google_signin_btn_text_dark_normal_background = 0x7f0800e7;
  
  public static final int common_google_signin_btn_text_disabled = 0x7f0800e8;
  
  public static final int common_google_signin_btn_text_light = 0x7f0800e9;
  
  public static final int common_google_signin_btn_text_light_focused = 0x7f0800ea;
  
  public static final int common_google_signin_btn_text_light_normal = 0x7f0800eb;
  
  public static final int common_google_signin_btn_text_light_normal_background = 0x7f0800ec;
  
  /**
   * The design_ fields take 0xed through 0xf2, six in a row.
   */
  public static final int design_bottom_navigation_item_background = 0x7f0800ed;
  
  public static final int design_fab_background = 0x7f0800ee;
  
  public static final int design_ic_visibility = 0x7f0800ef;
  
  public static final int design_ic_visibility_off = 0x7f0800f0;
  
  public static final int design_password_eye = 0x7f0800f1;
  
  public static final int design_snackbar_background = 0x7f0800f2;
  
  public static final int dialog_rounded_bg = 0x7f0800f3;
  
  public static final int error_layout_background = 0x7f0800f4;
  
  public static final int generic_confirmation = 0x7f0800f5;
  
  public static final int generic_confirmation_animation = 0x7f0800f6;
  
  public static final int googleg_disabled_color_18 = 0x7f0800f7;
  
  public static final int googleg_standard_color_18 = 0x7f0800f8;
  
  public static final int googlepay_button_background = 0x7f0800f9;
  
  public static final int googlepay_button_background_image = 0x7f0800fa;
  
  public static final int googlepay_button_content = 0x7f0800fb;
  
  public static final int googlepay_button_overlay = 0x7f0800fc;
  
  public static final int headline_gradient = 0x7f0800fd;
  
  public static final int horizontal_stroke = 0x7f0800fe;
  
  /**
   * 0xff = 255, which is decimal 2131230975. One more carries into the next byte: 0x7f080100 is
   * 2131230976, the value the static block gives ic_add_plus.
   */
  public static final int ic_action_tap = 0x7f0800ff;
  
  /**
   * Blank final, assigned 2131230976 (0x7f080100) in the static block. It cannot be a case label.
   */
  public static final int ic_add_plus;
  
  /**
   * 0x101, with a static-block entry on each side, 0x100 below and 0x102 above.
   */
  public static final int ic_add_white_24dp = 0x7f080101;
  
  /**
   * Blank final, assigned 2131230978 (0x7f080102) in the static block.
   */
  public static final int ic_added_checkmark;
  
  public static final int ic_ag = 0x7f080103;
  
  public static final int ic_archive = 0x7f080104;
  
  public static final int ic_arrow_down_24dp = 0x7f080105;
  
  public static final int ic_arrow_forward = 0x7f080106;
  
  public static final int ic_arrow_left = 0x7f080107;
  
  public static final int ic_arrow_right = 0x7f080108;
  
  public static final int ic_audiotrack_dark = 0x7f080109;
  
  public static final int ic_audiotrack_light = 0x7f08010a;
  
  /**
   * Blank final, assigned 2131230987 (0x7f08010b) in the static block.
   */
  public static final int ic_back;
  
  /**
   * 0x10c sits between ic_back (0x10b) and the 24dp variant, and both of those are assigned in the
   * static block.
   */
  public static final int ic_baseline_arrow_forward_18dp = 0x7f08010c;
  
  /**
   * Blank final, assigned 2131230989 (0x7f08010d), one above the 18dp variant's 0x7f08010c.
   */
  public static final int ic_baseline_arrow_forward_24dp;
  
  /**
   * Blank final, assigned 2131230990 (0x7f08010e) in the static block.
   */
  public static final int ic_bookmark;
  
  /**
   * Blank final, assigned 2131230991 (0x7f08010f). ic_btn_play2 takes the next ID, 0x7f080110.
   */
  public static final int ic_btn_play;
  
  public static final int ic_btn_play2;
  
  /**
   * Blank final, assigned 2131230993 (0x7f080111) in the static block.
   */
  public static final int ic_cast_dialog;
  
  /**
   * 0x112 follows ic_cast_dialog's 0x111.
   */
  public static final int ic_cc_checkmark = 0x7f080112;
  
  public static final int ic_cc_clear = 0x7f080113;
  
  /**
   * The four settings-button fields, bottom, center, e and top, take 0x114 to 0x117.
   */
  public static final int ic_cc_settings_button_bottom = 0x7f080114;
  
  public static final int ic_cc_settings_button_center = 0x7f080115;
  
  public static final int ic_cc_settings_button_e = 0x7f080116;
  
  public static final int ic_cc_settings_button_top = 0x7f080117;
  
  public static final int ic_change_station = 0x7f080118;
  
  public static final int ic_check_circle_black_24px = 0x7f080119;
  
  public static final int ic_checked_checkbox = 0x7f08011a;
  
  public static final int ic_chevron_right = 0x7f08011b;
  
  public static final int ic_clock_black_24dp = 0x7f08011c;
  
  /**
   * 0x11d. The two IDs after it, 0x11e and 0x11f, belong to static-block fields, so the next
   * constant is 0x120.
   */
  public static final int ic_close = 0x7f08011d;
  
  /**
   * Blank final, assigned 2131231006 (0x7f08011e) in the static block.
   */
  public static final int ic_contact_picture;
  
  /**
   * Blank final, assigned 2131231007 (0x7f08011f) in the static block.
   */
  public static final int ic_delete;
  
  public static final int ic_dialog_close_dark = 0x7f080120;
  
  public static final int ic_dialog_close_light = 0x7f080121;
  
  /**
   * Blank final, assigned 2131231010 (0x7f080122) in the static block.
   */
  public static final int ic_down;
  
  /**
   * The download fields interleave the two kinds: 0x123 here, 0x124 from the static block, 0x125
   * and 0x126 as constants, then 0x127 from the static block.
   */
  public static final int ic_download = 0x7f080123;
  
  /**
   * Blank final, assigned 2131231012 (0x7f080124) in the static block.
   */
  public static final int ic_download_cancel;
  
  public static final int ic_download_complete = 0x7f080125;
  
  public static final int ic_download_complete2 = 0x7f080126;
  
  /**
   * Blank final, assigned 2131231015 (0x7f080127) in the static block.
   */
  public static final int ic_download_status_circle;
  
  /**
   * 0x128 = 296, which is decimal 2131231016.
   */
  public static final int ic_error = 0x7f080128;
  
  public static final int ic_expand_dark_blue = 0x7f080129;
  
  public static final int ic_expand_less_white_22 = 0x7f08012a;
  
  public static final int ic_expand_more_white_22 = 0x7f08012b;
  
  public static final int ic_expand_white = 0x7f08012c;
  
  public static final int ic_explicit_16dp = 0x7f08012d;
  
  public static final int ic_explore_nav_item_filled = 0x7f08012e;
  
  public static final int ic_explore_nav_item_unfilled = 0x7f08012f;
  
  /**
   * 0x130. The two fifteen-second fields after it take 0x131 and 0x132 from the static block.
   */
  public static final int ic_feature_play = 0x7f080130;
  
  /**
   * Blank final, assigned 2131231025 (0x7f080131). ic_fifteen_forward is 0x7f080132. Neither can
   * be a switch case label.
   */
  public static final int ic_fifteen_back;
  
  public static final int ic_fifteen_forward;
  
  /**
   * 0x133, the first constant after that static-block pair.
   */
  public static final int ic_flow_button_background = 0x7f080133;
  
  public static final int ic_flow_play_button_white_circle = 0x7f080134;
  
  public static final int ic_full_cancel = 0x7f080135;
  
  public static final int ic_full_sad = 0x7f080136;
  
  public static final int ic_google_pay_mark = 0x7f080137;
  
  /**
   * The sixteen collapse frames take consecutive entries, so frame NN is 0x7f080138 + NN. For
   * example, frame 15 is 0x138 + 0xf = 0x7f080147.
   */
  public static final int ic_group_collapse_00 = 0x7f080138;
  
  public static final int ic_group_collapse_01 = 0x7f080139;
  
  public static final int ic_group_collapse_02 = 0x7f08013a;
  
  public static final int ic_group_collapse_03 = 0x7f08013b;
  
  public static final int ic_group_collapse_04 = 0x7f08013c;
  
  public static final int ic_group_collapse_05 = 0x7f08013d;
  
  public static final int ic_group_collapse_06 = 0x7f08013e;
  
  public static final int ic_group_collapse_07 = 0x7f08013f;
  
  public static final int ic_group_collapse_08 = 0x7f080140;
  
  public static final int ic_group_collapse_09 = 0x7f080141;
  
  public static final int ic_group_collapse_10 = 0x7f080142;
  
  public static final int ic_group_collapse_11 = 0x7f080143;
  
  public static final int ic_group_collapse_12 = 0x7f080144;
  
  public static final int ic_group_collapse_13 = 0x7f080145;
  
  public static final int ic_group_collapse_14 = 0x7f080146;
  
  public static final int ic_group_collapse_15 = 0x7f080147;
  
  /**
   * The expand frames continue straight after the last collapse frame: frame NN is 0x7f080148 +
   * NN, and frame 15 is 0x7f080157.
   */
  public static final int ic_group_expand_00 = 0x7f080148;
  
  public static final int ic_group_expand_01 = 0x7f080149;
  
  public static final int ic_group_expand_02 = 0x7f08014a;
  
  public static final int ic_group_expand_03 = 0x7f08014b;
  
  public static final int ic_group_expand_04 = 0x7f08014c;
  
  public static final int ic_group_expand_05 = 0x7f08014d;
  
  public static final int ic_group_expand_06 = 0x7f08014e;
  
  public static final int ic_group_expand_07 = 0x7f08014f;
  
  public static final int ic_group_expand_08 = 0x7f080150;
  
  public static final int ic_group_expand_09 = 0x7f080151;
  
  public static final int ic_group_expand_10 = 0x7f080152;
  
  public static final int ic_group_expand_11 = 0x7f080153;
  
  public static final int ic_group_expand_12 = 0x7f080154;
  
  public static final int ic_group_expand_13 = 0x7f080155;
  
  public static final int ic_group_expand_14 = 0x7f080156;
  
  public static final int ic_group_expand_15 = 0x7f080157;
  
  /**
   * 0x158 comes right after the 32 collapse and expand frames, which occupy 0x138 to 0x157.
   */
  public static final int ic_headphones = 0x7f080158;
  
  /**
   * Blank final, assigned 2131231065 (0x7f080159), between ic_headphones and ic_heart_icon.
   */
  public static final int ic_headset;
  
  public static final int ic_heart_icon = 0x7f08015a;
  
  /**
   * Blank final, assigned 2131231067 (0x7f08015b) in the static block.
   */
  public static final int ic_heart_outline;
  
  /**
   * 0x15c, between ic_heart_outline (0x15b) and ic_history (0x15d).
   */
  public static final int ic_help = 0x7f08015c;
  
  /**
   * Blank final, assigned 2131231069 (0x7f08015d) in the static block.
   */
  public static final int ic_history;
  
  /**
   * The filled variant is 0x15e and the unfilled one is 0x15f.
   */
  public static final int ic_home_nav_item_filled = 0x7f08015e;
  
  public static final int ic_home_nav_item_unfilled = 0x7f08015f;
  
  /**
   * Blank final, assigned 2131231072 (0x7f080160). ic_interesting_full follows at 0x7f080161.
   */
  public static final int ic_interesting;
  
  public static final int ic_interesting_full;
  
  /**
   * 0x162, just past the two ic_interesting IDs.
   */
  public static final int ic_item_play = 0x7f080162;
  
  public static final int ic_keyboard_backspace_black_24px = 0x7f080163;
  
  public static final int ic_keyboard_black_24dp = 0x7f080164;
  
  public static final int ic_keyboard_voice_white_24dp = 0x7f080165;
  
  public static final int ic_launch_white_24dp = 0x7f080166;
  
  /**
   * 0x167 = 359, which is decimal 2131231079.
   */
  public static final int ic_launcher = 0x7f080167;
  
  /**
   * 0x168, which is decimal 2131231080.
   */
  public static final int ic_lock = 0x7f080168;
  
  /**
   * The index jumps by two from ic_lock's 0x7f080168. No field in this class, declared with a
   * constant or assigned in the static block, holds 0x7f080169.
   */
  public static final int ic_media_pause_dark = 0x7f08016a;
  
  public static final int ic_media_pause_light = 0x7f08016b;
  
  public static final int ic_media_play_dark = 0x7f08016c;
  
  public static final int ic_media_play_light = 0x7f08016d;
  
  public static final int ic_media_stop_dark = 0x7f08016e;
  
  public static final int ic_media_stop_light = 0x7f08016f;
  
  /**
   * 0x170, the first ID after the six ic_media fields at 0x16a to 0x16f.
   */
  public static final int ic_megaphone = 0x7f080170;
  
  public static final int ic_menu_playlist = 0x7f080171;
  
  /**
   * Blank final, assigned 2131231090 (0x7f080172) in the static block.
   */
  public static final int ic_menu_podcast;
  
  /**
   * 0x173, after ic_menu_playlist (0x171) and the static-block entry at 0x172.
   */
  public static final int ic_microphone = 0x7f080173;
  
  public static final int ic_module_play_btn = 0x7f080174;
  
  public static final int ic_more_dots = 0x7f080175;
  
  public static final int ic_more_horiz_24dp_wht = 0x7f080176;
  
  /**
   * 0x177. The connected frames begin on the next ID.
   */
  public static final int ic_more_vert_24dp_wht = 0x7f080177;
  
  /**
   * The dark and light variants alternate, so connected frame NN is 0x7f080178 + 2*NN for dark,
   * and the light one is one higher. For NN = 30 this gives 0x178 + 0x3c = 0x7f0801b4 (dark) and
   * 0x7f0801b5 (light).
   */
  public static final int ic_mr_button_connected_00_dark = 0x7f080178;
  
  public static final int ic_mr_button_connected_00_light = 0x7f080179;
  
  public static final int ic_mr_button_connected_01_dark = 0x7f08017a;
  
  public static final int ic_mr_button_connected_01_light = 0x7f08017b;
  
  public static final int ic_mr_button_connected_02_dark = 0x7f08017c;
  
  public static final int ic_mr_button_connected_02_light = 0x7f08017d;
  
  public static final int ic_mr_button_connected_03_dark = 0x7f08017e;
  
  public static final int ic_mr_button_connected_03_light = 0x7f08017f;
  
  public static final int ic_mr_button_connected_04_dark = 0x7f080180;
  
  public static final int ic_mr_button_connected_04_light = 0x7f080181;
  
  public static final int ic_mr_button_connected_05_dark = 0x7f080182;
  
  public static final int ic_mr_button_connected_05_light = 0x7f080183;
  
  public static final int ic_mr_button_connected_06_dark = 0x7f080184;
  
  public static final int ic_mr_button_connected_06_light = 0x7f080185;
  
  public static final int ic_mr_button_connected_07_dark = 0x7f080186;
  
  public static final int ic_mr_button_connected_07_light = 0x7f080187;
  
  public static final int ic_mr_button_connected_08_dark = 0x7f080188;
  
  public static final int ic_mr_button_connected_08_light = 0x7f080189;
  
  public static final int ic_mr_button_connected_09_dark = 0x7f08018a;
  
  public static final int ic_mr_button_connected_09_light = 0x7f08018b;
  
  public static final int ic_mr_button_connected_10_dark = 0x7f08018c;
  
  public static final int ic_mr_button_connected_10_light = 0x7f08018d;
  
  public static final int ic_mr_button_connected_11_dark = 0x7f08018e;
  
  public static final int ic_mr_button_connected_11_light = 0x7f08018f;
  
  public static final int ic_mr_button_connected_12_dark = 0x7f080190;
  
  public static final int ic_mr_button_connected_12_light = 0x7f080191;
  
  public static final int ic_mr_button_connected_13_dark = 0x7f080192;
  
  public static final int ic_mr_button_connected_13_light = 0x7f080193;
  
  public static final int ic_mr_button_connected_14_dark = 0x7f080194;
  
  public static final int ic_mr_button_connected_14_light = 0x7f080195;
  
  public static final int ic_mr_button_connected_15_dark = 0x7f080196;
  
  public static final int ic_mr_button_connected_15_light = 0x7f080197;
  
  public static final int ic_mr_button_connected_16_dark = 0x7f080198;
  
  public static final int ic_mr_button_connected_16_light = 0x7f080199;
  
  public static final int ic_mr_button_connected_17_dark = 0x7f08019a;
  
  public static final int ic_mr_button_connected_17_light = 0x7f08019b;
  
  public static final int ic_mr_button_connected_18_dark = 0x7f08019c;
  
  public static final int ic_mr_button_connected_18_light = 0x7f08019d;
  
  public static final int ic_mr_button_connected_19_dark = 0x7f08019e;
  
  public static final int ic_mr_button_connected_19_light = 0x7f08019f;
  
  /**
   * Frame 20 dark: 0x178 + 2*20 = 0x178 + 0x28 = 0x1a0.
   */
  public static final int ic_mr_button_connected_20_dark = 0x7f0801a0;
  
  public static final int ic_mr_button_connected_20_light = 0x7f0801a1;
  
  public static final int ic_mr_button_connected_21_dark = 0x7f0801a2;
  
  public static final int ic_mr_button_connected_21_light = 0x7f0801a3;
  
  public static final int ic_mr_button_connected_22_dark = 0x7f0801a4;
  
  public static final int ic_mr_button_connected_22_light = 0x7f0801a5;
  
  public static final int ic_mr_button_connected_23_dark = 0x7f0801a6;
  
  public static final int ic_mr_button_connected_23_light = 0x7f0801a7;
  
  public static final int ic_mr_button_connected_24_dark = 0x7f0801a8;
  
  public static final int ic_mr_button_connected_24_light = 0x7f0801a9;
  
  public static final int ic_mr_button_connected_25_dark = 0x7f0801aa;
  
  public static final int ic_mr_button_connected_25_light = 0x7f0801ab;
  
  public static final int ic_mr_button_connected_26_dark = 0x7f0801ac;
  
  public static final int ic_mr_button_connected_26_light = 0x7f0801ad;
  
  public static final int ic_mr_button_connected_27_dark = 0x7f0801ae;
  
  public static final int ic_mr_button_connected_27_light = 0x7f0801af;
  
  public static final int ic_mr_button_connected_28_dark = 0x7f0801b0;
  
  public static final int ic_mr_button_connected_28_light = 0x7f0801b1;
  
  public static final int ic_mr_button_connected_29_dark = 0x7f0801b2;
  
  public static final int ic_mr_button_connected_29_light = 0x7f0801b3;
  
  public static final int ic_mr_button_connected_30_dark = 0x7f0801b4;
  
  /**
   * Last connected entry: 31 frames (00 to 30) times two variants is 62 IDs, from 0x178 to 0x1b5.
   */
  public static final int ic_mr_button_connected_30_light = 0x7f0801b5;
  
  /**
   * The connecting frames use the same interleaving from 0x7f0801b6: dark NN is 0x7f0801b6 + 2*NN.
   * For NN = 30 this gives 0x7f0801f2 (dark) and 0x7f0801f3 (light).
   */
  public static final int ic_mr_button_connecting_00_dark = 0x7f0801b6;
  
  public static final int ic_mr_button_connecting_00_light = 0x7f0801b7;
  
  public static final int ic_mr_button_connecting_01_dark = 0x7f0801b8;
  
  public static final int ic_mr_button_connecting_01_light = 0x7f0801b9;
  
  public static final int ic_mr_button_connecting_02_dark = 0x7f0801ba;
  
  public static final int ic_mr_button_connecting_02_light = 0x7f0801bb;
  
  public static final int ic_mr_button_connecting_03_dark = 0x7f0801bc;
  
  public static final int ic_mr_button_connecting_03_light = 0x7f0801bd;
  
  public static final int ic_mr_button_connecting_04_dark = 0x7f0801be;
  
  public static final int ic_mr_button_connecting_04_light = 0x7f0801bf;
  
  public static final int ic_mr_button_connecting_05_dark = 0x7f0801c0;
  
  public static final int ic_mr_button_connecting_05_light = 0x7f0801c1;
  
  public static final int ic_mr_button_connecting_06_dark = 0x7f0801c2;
  
  public static final int ic_mr_button_connecting_06_light = 0x7f0801c3;
  
  public static final int ic_mr_button_connecting_07_dark = 0x7f0801c4;
  
  public static final int ic_mr_button_connecting_07_light = 0x7f0801c5;
  
  public static final int ic_mr_button_connecting_08_dark = 0x7f0801c6;
  
  public static final int ic_mr_button_connecting_08_light = 0x7f0801c7;
  
  public static final int ic_mr_button_connecting_09_dark = 0x7f0801c8;
  
  public static final int ic_mr_button_connecting_09_light = 0x7f0801c9;
  
  public static final int ic_mr_button_connecting_10_dark = 0x7f0801ca;
  
  public static final int ic_mr_button_connecting_10_light = 0x7f0801cb;
  
  public static final int ic_mr_button_connecting_11_dark = 0x7f0801cc;
  
  public static final int ic_mr_button_connecting_11_light = 0x7f0801cd;
  
  public static final int ic_mr_button_connecting_12_dark = 0x7f0801ce;
  
  public static final int ic_mr_button_connecting_12_light = 0x7f0801cf;
  
  public static final int ic_mr_button_connecting_13_dark = 0x7f0801d0;
  
  public static final int ic_mr_button_connecting_13_light = 0x7f0801d1;
  
  public static final int ic_mr_button_connecting_14_dark = 0x7f0801d2;
  
  public static final int ic_mr_button_connecting_14_light = 0x7f0801d3;
  
  /**
   * Frame 15 dark: 0x1b6 + 2*15 = 0x1b6 + 0x1e = 0x1d4.
   */
  public static final int ic_mr_button_connecting_15_dark = 0x7f0801d4;
  
  public static final int ic_mr_button_connecting_15_light = 0x7f0801d5;
  
  public static final int ic_mr_button_connecting_16_dark = 0x7f0801d6;
  
  public static final int ic_mr_button_connecting_16_light = 0x7f0801d7;
  
  public static final int ic_mr_button_connecting_17_dark = 0x7f0801d8;
  
  public static final int ic_mr_button_connecting_17_light = 0x7f0801d9;
  
  public static final int ic_mr_button_connecting_18_dark = 0x7f0801da;
  
  public static final int ic_mr_button_connecting_18_light = 0x7f0801db;
  
  public static final int ic_mr_button_connecting_19_dark = 0x7f0801dc;
  
  public static final int ic_mr_button_connecting_19_light = 0x7f0801dd;
  
  public static final int ic_mr_button_connecting_20_dark = 0x7f0801de;
  
  public static final int ic_mr_button_connecting_20_light = 0x7f0801df;
  
  public static final int ic_mr_button_connecting_21_dark = 0x7f0801e0;
  
  public static final int ic_mr_button_connecting_21_light = 0x7f0801e1;
  
  public static final int ic_mr_button_connecting_22_dark = 0x7f0801e2;
  
  public static final int ic_mr_button_connecting_22_light = 0x7f0801e3;
  
  public static final int ic_mr_button_connecting_23_dark = 0x7f0801e4;
  
  public static final int ic_mr_button_connecting_23_light = 0x7f0801e5;
  
  public static final int ic_mr_button_connecting_24_dark = 0x7f0801e6;
  
  public static final int ic_mr_button_connecting_24_light = 0x7f0801e7;
  
  public static final int ic_mr_button_connecting_25_dark = 0x7f0801e8;
  
  public static final int ic_mr_button_connecting_25_light = 0x7f0801e9;
  
  public static final int ic_mr_button_connecting_26_dark = 0x7f0801ea;
  
  public static final int ic_mr_button_connecting_26_light = 0x7f0801eb;
  
  public static final int ic_mr_button_connecting_27_dark = 0x7f0801ec;
  
  public static final int ic_mr_button_connecting_27_light = 0x7f0801ed;
  
  public static final int ic_mr_button_connecting_28_dark = 0x7f0801ee;
  
  public static final int ic_mr_button_connecting_28_light = 0x7f0801ef;
  
  public static final int ic_mr_button_connecting_29_dark = 0x7f0801f0;
  
  public static final int ic_mr_button_connecting_29_light = 0x7f0801f1;
  
  public static final int ic_mr_button_connecting_30_dark = 0x7f0801f2;
  
  public static final int ic_mr_button_connecting_30_light = 0x7f0801f3;
  
  /**
   * 0x1f4 = 0x1b6 + 62, the first ID after the 62 connecting entries.
   */
  public static final int ic_mr_button_disabled_dark = 0x7f0801f4;
  
  public static final int ic_mr_button_disabled_light = 0x7f0801f5;
  
  public static final int ic_mr_button_disconnected_dark = 0x7f0801f6;
  
  public static final int ic_mr_button_disconnected_light = 0x7f0801f7;
  
  /**
   * 0x1f8 ends the ic_mr_button fields. The disabled and disconnected pairs before it each put
   * dark one below light.
   */
  public static final int ic_mr_button_grey = 0x7f0801f8;
  
  /**
   * The four ic_mtrl fields take 0x1f9 to 0x1fc.
   */
  public static final int ic_mtrl_checked_circle = 0x7f0801f9;
  
  public static final int ic_mtrl_chip_checked_black = 0x7f0801fa;
  
  public static final int ic_mtrl_chip_checked_circle = 0x7f0801fb;
  
  public static final int ic_mtrl_chip_close_circle = 0x7f0801fc;
  
  /**
   * Blank final, assigned 2131231229 (0x7f0801fd) in the static block.
   */
  public static final int ic_nav_default;
  
  /**
   * Blank final, assigned 2131231230 (0x7f0801fe). The no_padding variant is the next ID,
   * 0x7f0801ff.
   */
  public static final int ic_news_stories;
  
  public static final int ic_news_stories_no_padding = 0x7f0801ff;
  
  /**
   * 0x200 = 512, which is decimal 2131231232. The low byte starts over here, as it did at 0x100.
   */
  public static final int ic_notif = 0x7f080200;
  
  /**
   * Blank final, assigned 2131231233 (0x7f080201). The two fields after it get 0x7f080202 and
   * 0x7f080203 in the static block.
   */
  public static final int ic_notif_btn;
  
  public static final int ic_notif_buffering;
  
  public static final int ic_notif_enabled_btn;
  
  public static final int ic_npr_logo = 0x7f080204;
  
  public static final int ic_on_air = 0x7f080205;
  
  public static final int ic_ot = 0x7f080206;
  
  /**
   * ic_pause (0x207) and ic_play (0x208) are constants, unlike the ic_stateful_ pause and play
   * fields further down.
   */
  public static final int ic_pause = 0x7f080207;
  
  public static final int ic_play = 0x7f080208;
  
  public static final int ic_playlist_filled_icon = 0x7f080209;
  
  /**
   * 0x20a, which is decimal 2131231242.
   */
  public static final int ic_playlist_unfilled = 0x7f08020a;
  
  /**
   * Blank final, assigned 2131231243 (0x7f08020b), one below ic_podcast_default_0.
   */
  public static final int ic_podcast_default;
  
  /**
   * The numbered defaults are consecutive: _N is 0x7f08020c + N, so _5 is 0x7f080211.
   */
  public static final int ic_podcast_default_0 = 0x7f08020c;
  
  public static final int ic_podcast_default_1 = 0x7f08020d;
  
  public static final int ic_podcast_default_2 = 0x7f08020e;
  
  public static final int ic_podcast_default_3 = 0x7f08020f;
  
  public static final int ic_podcast_default_4 = 0x7f080210;
  
  public static final int ic_podcast_default_5 = 0x7f080211;
  
  /**
   * Blank final, assigned 2131231250 (0x7f080212) in the static block.
   */
  public static final int ic_radio;
  
  /**
   * 0x213, right after the static-block ic_radio at 0x212.
   */
  public static final int ic_refresh = 0x7f080213;
  
  /**
   * 0x214. The five IDs after it come from the static block, so the next constant is ic_speaker at
   * 0x21a.
   */
  public static final int ic_rewind = 0x7f080214;
  
  /**
   * Blank final, assigned 2131231253 (0x7f080215). ic_settings, ic_share, ic_skip and
   * ic_sleep_timer follow at 0x216 through 0x219.
   */
  public static final int ic_search;
  
  public static final int ic_settings;
  
  public static final int ic_share;
  
  public static final int ic_skip;
  
  public static final int ic_sleep_timer;
  
  public static final int ic_speaker = 0x7f08021a;
  
  /**
   * 0x21b. The four ic_stateful_ IDs come next, and ic_stop starts the constants again at 0x220.
   */
  public static final int ic_speaker_unfilled = 0x7f08021b;
  
  /**
   * Blank final, assigned 2131231260 (0x7f08021c). The pause, play and stop variants after it are
   * 0x21d, 0x21e and 0x21f. Because none of the four is a constant, they cannot be used as switch
   * case labels.
   */
  public static final int ic_stateful_buffering;
  
  public static final int ic_stateful_pause;
  
  public static final int ic_stateful_play;
  
  public static final int ic_stateful_stop;
  
  public static final int ic_stop = 0x7f080220;
  
  /**
   * 0x221 = 545, which is decimal 2131231265.
   */
  public static final int ic_temp_play = 0x7f080221;
  
  /**
   * 0x222. ic_toast_success and ic_transcript take 0x223 and 0x224 from the static block.
   */
  public static final int ic_theme = 0x7f080222;
  
  /**
   * Blank final, assigned 2131231267 (0x7f080223) in the static block.
   */
  public static final int ic_toast_success;
  
  /**
   * Blank final, assigned 2131231268 (0x7f080224) in the static block.
   */
  public static final int ic_transcript;
  
  /**
   * 0x225, between ic_transcript (0x224) and ic_up (0x226).
   */
  public static final int ic_unchecked_checkbox = 0x7f080225;
  
  /**
   * Blank final, assigned 2131231270 (0x7f080226) in the static block.
   */
  public static final int ic_up;
  
  /**
   * 0x227, the first constant after ic_up.
   */
  public static final int ic_visibility_off_black_24dp = 0x7f080227;
  
  public static final int ic_vol_mute = 0x7f080228;
  
  public static final int ic_vol_type_speaker_dark = 0x7f080229;
  
  public static final int ic_vol_type_speaker_group_dark = 0x7f08022a;
  
  public static final int ic_vol_type_speaker_group_light = 0x7f08022b;
  
  /**
   * speaker_light is 0x22c, three above speaker_dark at 0x229, because the two speaker_group
   * variants sit between them. The tv pair is adjacent, at 0x22d and 0x22e.
   */
  public static final int ic_vol_type_speaker_light = 0x7f08022c;
  
  public static final int ic_vol_type_tv_dark = 0x7f08022d;
  
  public static final int ic_vol_type_tv_light = 0x7f08022e;
  
  public static final int ic_vol_unmute = 0x7f08022f;
  
  /**
   * The 20 loader fields run from 0x230 to 0x243.
   */
  public static final int icon_loader_v1_00000 = 0x7f080230;
  
  public static final int icon_loader_v1_00001 = 0x7f080231;
  
  public static final int icon_loader_v1_00002 = 0x7f080232;
  
  public static final int icon_loader_v1_00003 = 0x7f080233;
  
  public static final int icon_loader_v1_00004 = 0x7f080234;
  
  /**
   * The entry index follows declaration order, not the frame number in the name. _00004 is
   * 0x7f080234 and this field, _00007, is 0x7f080235, so a frame's ID cannot be computed as a base
   * plus its suffix.
   */
  public static final int icon_loader_v1_00007 = 0x7f080235;
  
  public static final int icon_loader_v1_00008 = 0x7f080236;
  
  public static final int icon_loader_v1_00009 = 0x7f080237;
  
  public static final int icon_loader_v1_00010 = 0x7f080238;
  
  public static final int icon_loader_v1_00011 = 0x7f080239;
  
  public static final int icon_loader_v1_00012 = 0x7f08023a;
  
  public static final int icon_loader_v1_00013 = 0x7f08023b;
  
  public static final int icon_loader_v1_00014 = 0x7f08023c;
  
  public static final int icon_loader_v1_00015 = 0x7f08023d;
  
  public static final int icon_loader_v1_00016 = 0x7f08023e;
  
  public static final int icon_loader_v1_00017 = 0x7f08023f;
  
  /**
   * _00019 is 0x240, one above _00017's 0x23f, although the suffix skips 18.
   */
  public static final int icon_loader_v1_00019 = 0x7f080240;
  
  public static final int icon_loader_v1_00020 = 0x7f080241;
  
  public static final int icon_loader_v1_00021 = 0x7f080242;
  
  /**
   * 0x243, the last loader frame. Its suffix is two above _00021, but its ID is only one above.
   */
  public static final int icon_loader_v1_00023 = 0x7f080243;
  
  /**
   * 0x244 = 580, which is decimal 2131231300.
   */
  public static final int img_default_imageholder = 0x7f080244;
  
  public static final int img_default_program = 0x7f080245;
  
  public static final int img_new_episodes_bell = 0x7f080246;
  
  public static final int invis_episode = 0x7f080247;
  
  public static final int invisibilia = 0x7f080248;
  
  public static final int kqed = 0x7f080249;
  
  public static final int loading_layout_background = 0x7f08024a;
  
  public static final int long_loading = 0x7f08024b;
  
  /**
   * The material_ fields take 0x24c through 0x255, ten IDs.
   */
  public static final int material_cursor_drawable = 0x7f08024c;
  
  public static final int material_ic_calendar_black_24dp = 0x7f08024d;
  
  public static final int material_ic_clear_black_24dp = 0x7f08024e;
  
  public static final int material_ic_edit_black_24dp = 0x7f08024f;
  
  public static final int material_ic_keyboard_arrow_left_black_24dp = 0x7f080250;
  
  public static final int material_ic_keyboard_arrow_next_black_24dp = 0x7f080251;
  
  public static final int material_ic_keyboard_arrow_previous_black_24dp = 0x7f080252;
  
  public static final int material_ic_keyboard_arrow_right_black_24dp = 0x7f080253;
  
  public static final int material_ic_menu_arrow_down_black_24dp = 0x7f080254;
  
  public static final int material_ic_menu_arrow_up_black_24dp = 0x7f080255;
  
  /**
   * The eight mr_button fields run from 0x256 to 0x25d. The connected and connecting pairs put
   * light one above dark. The plain dark and light entries are two apart because each has a
   * _static entry after it.
   */
  public static final int mr_button_connected_dark = 0x7f080256;
  
  public static final int mr_button_connected_light = 0x7f080257;
  
  public static final int mr_button_connecting_dark = 0x7f080258;
  
  public static final int mr_button_connecting_light = 0x7f080259;
  
  public static final int mr_button_dark = 0x7f08025a;
  
  public static final int mr_button_dark_static = 0x7f08025b;
  
  public static final int mr_button_light = 0x7f08025c;
  
  public static final int mr_button_light_static = 0x7f08025d;
  
  public static final int mr_cast_checkbox = 0x7f08025e;
  
  public static final int mr_cast_group_seekbar_track = 0x7f08025f;
  
  public static final int mr_cast_mute_button = 0x7f080260;
  
  public static final int mr_cast_route_seekbar_track = 0x7f080261;
  
  public static final int mr_cast_stop = 0x7f080262;
  
  public static final int mr_cast_thumb = 0x7f080263;
  
  public static final int mr_dialog_close_dark = 0x7f080264;
  
  public static final int mr_dialog_close_light = 0x7f080265;
  
  public static final int mr_dialog_material_background_dark = 0x7f080266;
  
  public static final int mr_dialog_material_background_light = 0x7f080267;
  
  /**
   * mr_group_collapse and mr_group_expand are single IDs, 0x268 and 0x269, not frame runs like the
   * ic_group_ fields.
   */
  public static final int mr_group_collapse = 0x7f080268;
  
  public static final int mr_group_expand = 0x7f080269;
  
  /**
   * Pause takes 0x26a and 0x26b. Play dark comes from the static block at 0x26c.
   */
  public static final int mr_media_pause_dark = 0x7f08026a;
  
  public static final int mr_media_pause_light = 0x7f08026b;
  
  /**
   * Blank final, assigned 2131231340 (0x7f08026c), between the pause_light and play_light IDs.
   */
  public static final int mr_media_play_dark;
  
  public static final int mr_media_play_light = 0x7f08026d;
  
  /**
   * The stop pair and the audiotrack pair fill 0x26e to 0x271.
   */
  public static final int mr_media_stop_dark = 0x7f08026e;
  
  public static final int mr_media_stop_light = 0x7f08026f;
  
  public static final int mr_vol_type_audiotrack_dark = 0x7f080270;
  
  public static final int mr_vol_type_audiotrack_light = 0x7f080271;
  
  public static final int mraid_close = 0x7f080272;
  
  /**
   * The mtrl_ fields take 0x273 to 0x27b, nine IDs.
   */
  public static final int mtrl_dialog_background = 0x7f080273;
  
  public static final int mtrl_dropdown_arrow = 0x7f080274;
  
  public static final int mtrl_ic_arrow_drop_down = 0x7f080275;
  
  public static final int mtrl_ic_arrow_drop_up = 0x7f080276;
  
  public static final int mtrl_ic_cancel = 0x7f080277;
  
  public static final int mtrl_ic_error = 0x7f080278;
  
  public static final int mtrl_popupmenu_background = 0x7f080279;
  
  public static final int mtrl_popupmenu_background_dark = 0x7f08027a;
  
  public static final int mtrl_tabs_default_indicator = 0x7f08027b;
  
  public static final int navigation_empty_icon = 0x7f08027c;
  
  /**
   * The notification_ fields span 0x27d to 0x287, eleven IDs.
   */
  public static final int notification_action_background = 0x7f08027d;
  
  public static final int notification_bg = 0x7f08027e;
  
  public static final int notification_bg_low = 0x7f08027f;
  
  public static final int notification_bg_low_normal = 0x7f080280;
  
  public static final int notification_bg_low_pressed = 0x7f080281;
  
  public static final int notification_bg_normal = 0x7f080282;
  
  public static final int notification_bg_normal_pressed = 0x7f080283;
  
  public static final int notification_icon_background = 0x7f080284;
  
  public static final int notification_template_icon_bg = 0x7f080285;
  
  public static final int notification_template_icon_low_bg = 0x7f080286;
  
  public static final int notification_tile_bg = 0x7f080287;
  
  /**
   * 0x288, the ID after the notification_ run.
   */
  public static final int notify_panel_notification_icon_bg = 0x7f080288;
  
  public static final int npr_logo = 0x7f080289;
  
  public static final int npr_logo_daynight = 0x7f08028a;
  
  public static final int npr_logo_splash_screen = 0x7f08028b;
  
  /**
   * Blank final, assigned 2131231372 (0x7f08028c), between npr_logo_splash_screen and
   * npr_one_flow.
   */
  public static final int npr_mono_icon;
  
  public static final int npr_one_flow = 0x7f08028d;
  
  public static final int nprnewsnow = 0x7f08028e;
  
  /**
   * 0x28f here, with its animation variant at 0x290.
   */
  public static final int open_on_phone = 0x7f08028f;
  
  public static final int open_on_phone_animation = 0x7f080290;
  
  /**
   * The ot_ run spans 0x291 to 0x2a8, 24 IDs. ottv_layout_bg follows it at 0x2a9.
   */
  public static final int ot_back_arrow = 0x7f080291;
  
  public static final int ot_back_tvarrow = 0x7f080292;
  
  public static final int ot_banner_round_bg = 0x7f080293;
  
  public static final int ot_filter_icon_search = 0x7f080294;
  
  public static final int ot_filter_list_grayed_out = 0x7f080295;
  
  public static final int ot_forward_arrow = 0x7f080296;
  
  public static final int ot_forward_tvarrow = 0x7f080297;
  
  public static final int ot_group_item_bg_style = 0x7f080298;
  
  public static final int ot_ic_close = 0x7f080299;
  
  public static final int ot_ic_close_dark = 0x7f08029a;
  
  public static final int ot_ic_copy = 0x7f08029b;
  
  public static final int ot_ic_filter_selected = 0x7f08029c;
  
  public static final int ot_list_bullet = 0x7f08029d;
  
  public static final int ot_notif_loading = 0x7f08029e;
  
  public static final int ot_notif_tick = 0x7f08029f;
  
  public static final int ot_search_border = 0x7f0802a0;
  
  public static final int ot_tv_close = 0x7f0802a1;
  
  public static final int ot_tv_round_bg = 0x7f0802a2;
  
  public static final int ot_tv_round_bg_selected = 0x7f0802a3;
  
  public static final int ot_tv_scrollbar = 0x7f0802a4;
  
  public static final int ot_tv_tickmark = 0x7f0802a5;
  
  public static final int ot_tv_tickmark_white = 0x7f0802a6;
  
  public static final int ot_vendor_filter_bg = 0x7f0802a7;
  
  public static final int ot_vl_alphabet_button_bg = 0x7f0802a8;
  
  public static final int ottv_layout_bg = 0x7f0802a9;
  
  /**
   * The pob_ run spans 0x2aa to 0x2b7, 14 IDs.
   */
  public static final int pob_ad_icon = 0x7f0802aa;
  
  public static final int pob_close_button = 0x7f0802ab;
  
  public static final int pob_ic_action_back = 0x7f0802ac;
  
  public static final int pob_ic_action_cancel = 0x7f0802ad;
  
  public static final int pob_ic_action_forward = 0x7f0802ae;
  
  public static final int pob_ic_action_refresh = 0x7f0802af;
  
  public static final int pob_ic_action_web_site = 0x7f0802b0;
  
  public static final int pob_ic_close_black_24dp = 0x7f0802b1;
  
  public static final int pob_ic_forward_24 = 0x7f0802b2;
  
  public static final int pob_ic_volume_off_black_24dp = 0x7f0802b3;
  
  public static final int pob_ic_volume_up_black_24dp = 0x7f0802b4;
  
  public static final int pob_install_btn_drawable = 0x7f0802b5;
  
  public static final int pob_privacy_icon = 0x7f0802b6;
  
  public static final int pob_template_button_drawable = 0x7f0802b7;
  
  public static final int popup_menu_background = 0x7f0802b8;
  
  public static final int powered_by_ot = 0x7f0802b9;
  
  public static final int preference_list_divider_material = 0x7f0802ba;
  
  public static final int preference_wrapped_icon = 0x7f0802bb;
  
  /**
   * The quantum_ run spans 0x2bc to 0x2e4, 41 IDs.
   */
  public static final int quantum_ic_art_track_grey600_48 = 0x7f0802bc;
  
  public static final int quantum_ic_bigtop_updates_white_24 = 0x7f0802bd;
  
  public static final int quantum_ic_cast_connected_white_24 = 0x7f0802be;
  
  public static final int quantum_ic_cast_white_36 = 0x7f0802bf;
  
  public static final int quantum_ic_clear_white_24 = 0x7f0802c0;
  
  public static final int quantum_ic_closed_caption_grey600_36 = 0x7f0802c1;
  
  public static final int quantum_ic_closed_caption_white_36 = 0x7f0802c2;
  
  public static final int quantum_ic_forward_10_white_24 = 0x7f0802c3;
  
  public static final int quantum_ic_forward_30_grey600_36 = 0x7f0802c4;
  
  public static final int quantum_ic_forward_30_white_24 = 0x7f0802c5;
  
  public static final int quantum_ic_forward_30_white_36 = 0x7f0802c6;
  
  public static final int quantum_ic_keyboard_arrow_down_white_36 = 0x7f0802c7;
  
  public static final int quantum_ic_pause_circle_filled_grey600_36 = 0x7f0802c8;
  
  public static final int quantum_ic_pause_circle_filled_white_36 = 0x7f0802c9;
  
  /**
   * grey600_36 is 0x2ca and grey600_48 is 0x2cb. Size variants of one icon sit next to each other
   * in this stretch.
   */
  public static final int quantum_ic_pause_grey600_36 = 0x7f0802ca;
  
  public static final int quantum_ic_pause_grey600_48 = 0x7f0802cb;
  
  public static final int quantum_ic_pause_white_24 = 0x7f0802cc;
  
  public static final int quantum_ic_play_arrow_grey600_36 = 0x7f0802cd;
  
  public static final int quantum_ic_play_arrow_grey600_48 = 0x7f0802ce;
  
  public static final int quantum_ic_play_arrow_white_24 = 0x7f0802cf;
  
  public static final int quantum_ic_play_circle_filled_grey600_36 = 0x7f0802d0;
  
  public static final int quantum_ic_play_circle_filled_white_36 = 0x7f0802d1;
  
  public static final int quantum_ic_refresh_white_24 = 0x7f0802d2;
  
  public static final int quantum_ic_replay_10_white_24 = 0x7f0802d3;
  
  public static final int quantum_ic_replay_30_grey600_36 = 0x7f0802d4;
  
  public static final int quantum_ic_replay_30_white_24 = 0x7f0802d5;
  
  public static final int quantum_ic_replay_30_white_36 = 0x7f0802d6;
  
  public static final int quantum_ic_replay_white_24 = 0x7f0802d7;
  
  public static final int quantum_ic_skip_next_grey600_36 = 0x7f0802d8;
  
  public static final int quantum_ic_skip_next_white_24 = 0x7f0802d9;
  
  public static final int quantum_ic_skip_next_white_36 = 0x7f0802da;
  
  public static final int quantum_ic_skip_previous_grey600_36 = 0x7f0802db;
  
  public static final int quantum_ic_skip_previous_white_24 = 0x7f0802dc;
  
  public static final int quantum_ic_skip_previous_white_36 = 0x7f0802dd;
  
  public static final int quantum_ic_stop_grey600_36 = 0x7f0802de;
  
  public static final int quantum_ic_stop_grey600_48 = 0x7f0802df;
  
  public static final int quantum_ic_stop_white_24 = 0x7f0802e0;
  
  public static final int quantum_ic_volume_off_grey600_36 = 0x7f0802e1;
  
  public static final int quantum_ic_volume_off_white_36 = 0x7f0802e2;
  
  public static final int quantum_ic_volume_up_grey600_36 = 0x7f0802e3;
  
  public static final int quantum_ic_volume_up_white_36 = 0x7f0802e4;
  
  /**
   * 0x2e5, just past the 41 quantum_ entries.
   */
  public static final int rounded_view = 0x7f0802e5;
  
  public static final int seekbar_progress = 0x7f0802e6;
  
  public static final int seekbar_progress_disabled = 0x7f0802e7;
  
  public static final int seekbar_progress_states = 0x7f0802e8;
  
  public static final int sponsorship = 0x7f0802e9;
  
  public static final int square_icon = 0x7f0802ea;
  
  public static final int station_header = 0x7f0802eb;
  
  /**
   * The switch_ fields run from 0x2ec to 0x2f1, six IDs.
   */
  public static final int switch_thumb_animated = 0x7f0802ec;
  
  public static final int switch_thumb_off = 0x7f0802ed;
  
  public static final int switch_thumb_off_to_on = 0x7f0802ee;
  
  public static final int switch_thumb_on = 0x7f0802ef;
  
  public static final int switch_thumb_on_to_off = 0x7f0802f0;
  
  public static final int switch_track = 0x7f0802f1;
  
  /**
   * 0x2f2 = 754, which is decimal 2131231474.
   */
  public static final int test_custom_background = 0x7f0802f2;
  
  public static final int text_cursor = 0x7f0802f3;
  
  public static final int tooltip_frame_dark = 0x7f0802f4;
  
  public static final int tooltip_frame_light = 0x7f0802f5;
  
  public static final int welcome_screen1_img = 0x7f0802f6;
  
  public static final int welcome_screen_notification = 0x7f0802f7;
  
  /**
   * 0x2f8 = 760, which is decimal 2131231480, the highest ID in this class.
   */
  public static final int widget_preview = 0x7f0802f8;
  
  static {
    // Each blank final above is assigned exactly once here. Java rejects the class if a blank
    // static final is left unassigned, assigned twice, or also given an initializer, so a field
    // and its line in this block must be added or removed together. No assignment reads another
    // field, so their order does not matter. The decimal values use the same ID scheme: 0x7f080000
    // is 2131230720, so 2131231065 - 2131230720 = 345 = 0x159, which gives 0x7f080159.
    ic_headset = 2131231065;
    // 2131231257 - 2131230720 = 537 = 0x219, the top of the five blank finals that start at
    // ic_search.
    ic_sleep_timer = 2131231257;
    // 2131231072 - 2131230720 = 352 = 0x160.
    ic_interesting = 2131231072;
    // 353 = 0x161, one above ic_interesting on the previous line.
    ic_interesting_full = 2131231073;
    // 347 = 0x15b, between ic_heart_icon's 0x15a and ic_help's 0x15c.
    ic_heart_outline = 2131231067;
    // 349 = 0x15d, one below the home navigation pair at 0x15e.
    ic_history = 2131231069;
    // 523 = 0x20b, just below the numbered podcast defaults.
    ic_podcast_default = 2131231243;
    // 370 = 0x172, between ic_menu_playlist and ic_microphone.
    ic_menu_podcast = 2131231090;
    // 530 = 0x212, one above ic_podcast_default_5 (0x211).
    ic_radio = 2131231250;
    // 510 = 0x1fe, one above ic_nav_default's 509.
    ic_news_stories = 2131231230;
    // 287 = 0x11f. Together with ic_contact_picture it fills 0x11e and 0x11f, between ic_close and
    // ic_dialog_close_dark.
    ic_delete = 2131231007;
    // 258 = 0x102, with ic_add_white_24dp (0x101) below and ic_ag (0x103) above.
    ic_added_checkmark = 2131230978;
    // 550 = 0x226, the largest ID among the ic_ fields assigned in this block.
    ic_up = 2131231270;
    // 290 = 0x122, just below ic_download's 0x123.
    ic_down = 2131231010;
    // 2131230989 - 2131230720 = 269 = 0x10d.
    ic_baseline_arrow_forward_24dp = 2131230989;
    // 509 = 0x1fd, right after the four ic_mtrl constants that end at 0x1fc.
    ic_nav_default = 2131231229;
    // 286 = 0x11e.
    ic_contact_picture = 2131231006;
    // 548 = 0x224, one above ic_toast_success's 547.
    ic_transcript = 2131231268;
    // 541 = 0x21d. The four ic_stateful_ lines are not in ID order: pause, play and stop come
    // before buffering, which has the lowest ID, 540.
    ic_stateful_pause = 2131231261;
    // 542 = 0x21e.
    ic_stateful_play = 2131231262;
    // 543 = 0x21f, directly below ic_stop's 0x220.
    ic_stateful_stop = 2131231263;
    // 540 = 0x21c, the first of the four ic_stateful_ IDs.
    ic_stateful_buffering = 2131231260;
    // 547 = 0x223, just above ic_theme's 0x222.
    ic_toast_success = 2131231267;
    // 273 = 0x111, just above ic_btn_play2's 272.
    ic_cast_dialog = 2131230993;
    // 535 = 0x217. ic_search and ic_settings, assigned on the next two lines, hold 533 and 534.
    ic_share = 2131231255;
    // 533 = 0x215, the lowest of that five-ID run.
    ic_search = 2131231253;
    // 534 = 0x216.
    ic_settings = 2131231254;
    // 2131231025 - 2131230720 = 305 = 0x131.
    ic_fifteen_back = 2131231025;
    // 306 = 0x132, directly below ic_flow_button_background at 0x133.
    ic_fifteen_forward = 2131231026;
    // 513 = 0x201, one above ic_notif's 512.
    ic_notif_btn = 2131231233;
    // 119 = 0x77, the lowest ID assigned anywhere in this block.
    bg_mini_player = 2131230839;
    // 124 = 0x7c. This line comes before bg_player_white (122) although its ID is higher, which
    // changes nothing because each line only stores a literal.
    bg_podcast_logo_default = 2131230844;
    // 122 = 0x7a.
    bg_player_white = 2131230842;
    // 267 = 0x10b.
    ic_back = 2131230987;
    // 536 = 0x218.
    ic_skip = 2131231256;
    // 271 = 0x10f.
    ic_btn_play = 2131230991;
    // 272 = 0x110, one above ic_btn_play's 271.
    ic_btn_play2 = 2131230992;
    // 270 = 0x10e, one below ic_btn_play.
    ic_bookmark = 2131230990;
    // 256 = 0x100: 2131230720 + 256 = 2131230976.
    ic_add_plus = 2131230976;
    // 2131231372 - 2131230720 = 652 = 0x28c, the highest ID this block assigns.
    npr_mono_icon = 2131231372;
    // 620 = 0x26c.
    mr_media_play_dark = 2131231340;
    // 295 = 0x127, directly below ic_error's 0x128.
    ic_download_status_circle = 2131231015;
    // 514 = 0x202.
    ic_notif_buffering = 2131231234;
    // 515 = 0x203, one below the constant at 0x204.
    ic_notif_enabled_btn = 2131231235;
    // 292 = 0x124, between ic_download (0x123) and ic_download_complete (0x125).
    ic_download_cancel = 2131231012;
  }
}
