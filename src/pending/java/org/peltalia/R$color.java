/*
 * Gives each color resource of the app a fixed integer ID, one public static final int per name,
 * and holds nothing else: no methods, no changing state and no required call order. The 425 fields
 * are listed in ASCII order of their names, with uppercase before lowercase and letters such as
 * 'O' and 'T' before '_'. Their values climb with that order from 2131099648, so a name further
 * down always has a larger ID. An Android lookup such as Resources.getColor or getColorStateList
 * turns one of these IDs into the color or state list defined for the current configuration.
 */
package org.peltalia;

/**
 * The class is final, so it cannot be subclassed. It declares no constructor, so Java supplies a
 * default public one, though an instance holds nothing because every member is static. Each field
 * is a compile-time constant, so javac copies the number into any class that reads it. Changing a
 * value here therefore reaches already-built callers only after they are recompiled as well.
 */
public final class R$color {
  /**
   * 2131099648 is hex 0x7F060000. By the Android resource ID layout, the top byte 0x7F marks the
   * app's own package and the next byte is the resource type, which every field in this class
   * shares. The low 16 bits are the entry index, 0 here. Each following field adds one until the
   * break noted at immersive_bars. For example, POBTemplateTextColor is 2131099650, entry 2.
   */
  public static final int POBTemplateBackground = 2131099648;
  
  public static final int POBTemplateButtonColor = 2131099649;
  
  public static final int POBTemplateTextColor = 2131099650;
  
  /**
   * The abc_ names come after the three uppercase POBTemplate names only because ASCII puts 'P'
   * (80) before 'a' (97). The order is by raw character code, not by a case-insensitive alphabet,
   * so neighbors in this list are not always related names.
   */
  public static final int abc_background_cache_hint_selector_material_dark = 2131099651;
  
  public static final int abc_background_cache_hint_selector_material_light = 2131099652;
  
  public static final int abc_btn_colored_borderless_text_material = 2131099653;
  
  public static final int abc_btn_colored_text_material = 2131099654;
  
  public static final int abc_color_highlight_material = 2131099655;
  
  public static final int abc_decor_view_status_guard = 2131099656;
  
  public static final int abc_decor_view_status_guard_light = 2131099657;
  
  public static final int abc_hint_foreground_material_dark = 2131099658;
  
  public static final int abc_hint_foreground_material_light = 2131099659;
  
  public static final int abc_primary_text_disable_only_material_dark = 2131099660;
  
  public static final int abc_primary_text_disable_only_material_light = 2131099661;
  
  /**
   * Names ending in _dark and _light sit side by side with IDs one apart, such as 2131099662 and
   * 2131099663, because "dark" sorts before "light". The pairing exists only in the names: nothing
   * in this class ties one field to the other, and choosing between them is left to whatever reads
   * them.
   */
  public static final int abc_primary_text_material_dark = 2131099662;
  
  public static final int abc_primary_text_material_light = 2131099663;
  
  public static final int abc_search_url_text = 2131099664;
  
  public static final int abc_search_url_text_normal = 2131099665;
  
  public static final int abc_search_url_text_pressed = 2131099666;
  
  public static final int abc_search_url_text_selected = 2131099667;
  
  public static final int abc_secondary_text_material_dark = 2131099668;
  
  public static final int abc_secondary_text_material_light = 2131099669;
  
  /**
   * The six abc_tint_ IDs run from 2131099670 to 2131099675. The int alone does not say whether
   * the color resource behind it is a single color or a state list. The lookup used on it decides
   * how it is read: getColorStateList accepts both kinds, while getColor yields a single color.
   */
  public static final int abc_tint_btn_checkable = 2131099670;
  
  public static final int abc_tint_default = 2131099671;
  
  public static final int abc_tint_edittext = 2131099672;
  
  public static final int abc_tint_seek_thumb = 2131099673;
  
  public static final int abc_tint_spinner = 2131099674;
  
  public static final int abc_tint_switch_track = 2131099675;
  
  public static final int accent_material_dark = 2131099676;
  
  public static final int accent_material_light = 2131099677;
  
  public static final int action_button_background = 2131099678;
  
  public static final int ambient_mode_text = 2131099679;
  
  public static final int androidx_core_ripple_material_light = 2131099680;
  
  public static final int androidx_core_secondary_text_default_material_light = 2131099681;
  
  public static final int background_floating_material_dark = 2131099682;
  
  public static final int background_floating_material_light = 2131099683;
  
  public static final int background_material_dark = 2131099684;
  
  public static final int background_material_light = 2131099685;
  
  /**
   * bg and the bg names after it show the sort rule plainly. bgBlue (2131099687) comes right after
   * bg (2131099686) because a shorter prefix sorts first, and bgBottomMenu follows bgBlue because
   * 'l' comes before 'o'.
   */
  public static final int bg = 2131099686;
  
  public static final int bgBlue = 2131099687;
  
  public static final int bgBottomMenu = 2131099688;
  
  public static final int bgInverseprimary = 2131099689;
  
  public static final int bgInversesecondary = 2131099690;
  
  public static final int bgLightOT = 2131099691;
  
  public static final int bgPrimary = 2131099692;
  
  public static final int bgQuaternary = 2131099693;
  
  public static final int bgRed = 2131099694;
  
  public static final int bgSecondary = 2131099695;
  
  public static final int bgStationLogo = 2131099696;
  
  public static final int bgTertiary = 2131099697;
  
  public static final int bgTransparentOT = 2131099698;
  
  public static final int black = 2131099699;
  
  /**
   * blackOT sorts before black_54p because 'O' (79) is below '_' (95). The same rule puts each OT
   * suffix ahead of any underscore suffix on the same stem, as with blueOT (2131099704) before
   * blue_10 (2131099705).
   */
  public static final int blackOT = 2131099700;
  
  public static final int black_54p = 2131099701;
  
  public static final int black_86p = 2131099702;
  
  public static final int blue = 2131099703;
  
  public static final int blueOT = 2131099704;
  
  public static final int blue_10 = 2131099705;
  
  public static final int blue_80 = 2131099706;
  
  public static final int blue_background_dark = 2131099707;
  
  public static final int blue_background_light = 2131099708;
  
  public static final int blue_notification_background_light = 2131099709;
  
  public static final int blue_primary_button_disabled = 2131099710;
  
  public static final int blue_primary_button_highlight = 2131099711;
  
  public static final int blue_theme_disabled_text = 2131099712;
  
  public static final int blue_theme_primary_text = 2131099713;
  
  public static final int blue_theme_secondary_text = 2131099714;
  
  public static final int bright_foreground_disabled_material_dark = 2131099715;
  
  public static final int bright_foreground_disabled_material_light = 2131099716;
  
  public static final int bright_foreground_inverse_material_dark = 2131099717;
  
  public static final int bright_foreground_inverse_material_light = 2131099718;
  
  public static final int bright_foreground_material_dark = 2131099719;
  
  public static final int bright_foreground_material_light = 2131099720;
  
  public static final int browser_actions_bg_grey = 2131099721;
  
  public static final int browser_actions_divider_color = 2131099722;
  
  public static final int browser_actions_text_color = 2131099723;
  
  public static final int browser_actions_title_color = 2131099724;
  
  public static final int btn_colored_background_material = 2131099725;
  
  public static final int button_bg_ottv = 2131099726;
  
  public static final int button_checkable = 2131099727;
  
  public static final int button_icon_color = 2131099728;
  
  public static final int button_material_dark = 2131099729;
  
  public static final int button_material_light = 2131099730;
  
  /**
   * card_text_color (2131099733) comes before cardview_dark_background (2131099734) because, after
   * the shared "card", '_' (95) sorts below 'v' (118).
   */
  public static final int card_default_background = 2131099731;
  
  public static final int card_grey_text_color = 2131099732;
  
  public static final int card_text_color = 2131099733;
  
  public static final int cardview_dark_background = 2131099734;
  
  public static final int cardview_light_background = 2131099735;
  
  public static final int cardview_shadow_end_color = 2131099736;
  
  public static final int cardview_shadow_start_color = 2131099737;
  
  /**
   * The cast_ block spans 2131099738 to 2131099758, which is 21 consecutive IDs with no gaps. A
   * test of an ID against that span matches exactly these 21 names, and only for as long as no
   * other name sorts among them.
   */
  public static final int cast_expanded_controller_ad_break_marker_color = 2131099738;
  
  public static final int cast_expanded_controller_ad_container_white_stripe_color = 2131099739;
  
  public static final int cast_expanded_controller_ad_in_progress_text_color = 2131099740;
  
  public static final int cast_expanded_controller_ad_label_background_color = 2131099741;
  
  public static final int cast_expanded_controller_ad_label_text_color = 2131099742;
  
  public static final int cast_expanded_controller_background_color = 2131099743;
  
  public static final int cast_expanded_controller_live_indicator_color = 2131099744;
  
  public static final int cast_expanded_controller_loading_indicator_color = 2131099745;
  
  public static final int cast_expanded_controller_progress_text_color = 2131099746;
  
  public static final int cast_expanded_controller_seek_bar_progress_background_tint_color = 2131099747;
  
  public static final int cast_expanded_controller_text_color = 2131099748;
  
  public static final int cast_intro_overlay_background_color = 2131099749;
  
  public static final int cast_intro_overlay_button_background_color = 2131099750;
  
  public static final int cast_libraries_material_featurehighlight_outer_highlight_default_color = 2131099751;
  
  public static final int cast_libraries_material_featurehighlight_text_body_color = 2131099752;
  
  public static final int cast_libraries_material_featurehighlight_text_header_color = 2131099753;
  
  public static final int cast_mini_controller_loading_indicator_color = 2131099754;
  
  public static final int cast_seekbar_progress_thumb_color = 2131099755;
  
  public static final int cast_seekbar_secondary_progress_color = 2131099756;
  
  public static final int cast_seekbar_tooltip_background_color = 2131099757;
  
  public static final int cast_seekbar_unseekable_progress_color = 2131099758;
  
  public static final int checkbox_themeable_attribute_color = 2131099759;
  
  /**
   * circular_button is followed by its _disabled, _normal and _pressed variants, with consecutive
   * IDs 2131099760 to 2131099763. The ints carry no view-state meaning of their own; they are only
   * the numbers for the four names.
   */
  public static final int circular_button = 2131099760;
  
  public static final int circular_button_disabled = 2131099761;
  
  public static final int circular_button_normal = 2131099762;
  
  public static final int circular_button_pressed = 2131099763;
  
  public static final int clr_btn_secondary_text = 2131099764;
  
  public static final int colorAccentOTUI = 2131099765;
  
  public static final int colorPrimary = 2131099766;
  
  public static final int colorPrimaryDarkOT = 2131099767;
  
  public static final int colorPrimaryOT = 2131099768;
  
  public static final int colorSecondary = 2131099769;
  
  /**
   * The common_ sign-in group holds five dark names, five light names and one tint, which is
   * eleven IDs from 2131099770 to 2131099780. The plain _dark and _light names come first in each
   * set, since a shorter prefix sorts before its longer forms.
   */
  public static final int common_google_signin_btn_text_dark = 2131099770;
  
  public static final int common_google_signin_btn_text_dark_default = 2131099771;
  
  public static final int common_google_signin_btn_text_dark_disabled = 2131099772;
  
  public static final int common_google_signin_btn_text_dark_focused = 2131099773;
  
  public static final int common_google_signin_btn_text_dark_pressed = 2131099774;
  
  public static final int common_google_signin_btn_text_light = 2131099775;
  
  public static final int common_google_signin_btn_text_light_default = 2131099776;
  
  public static final int common_google_signin_btn_text_light_disabled = 2131099777;
  
  public static final int common_google_signin_btn_text_light_focused = 2131099778;
  
  public static final int common_google_signin_btn_text_light_pressed = 2131099779;
  
  public static final int common_google_signin_btn_tint = 2131099780;
  
  /**
   * The complicationDrawable_ names mix a camelCase prefix with an underscore before the attribute
   * part. They still sort after common_ because the fourth characters compare 'm' before 'p'.
   */
  public static final int complicationDrawable_backgroundColor = 2131099781;
  
  public static final int complicationDrawable_borderColor = 2131099782;
  
  public static final int complicationDrawable_highlightColor = 2131099783;
  
  public static final int complicationDrawable_iconColor = 2131099784;
  
  public static final int complicationDrawable_rangedValuePrimaryColor = 2131099785;
  
  public static final int complicationDrawable_rangedValueSecondaryColor = 2131099786;
  
  public static final int complicationDrawable_textColor = 2131099787;
  
  public static final int complicationDrawable_titleColor = 2131099788;
  
  public static final int config_scrim_color = 2131099789;
  
  /**
   * contentTextColorOT (2131099790) comes before content_item_divider (2131099791) because
   * uppercase 'T' sorts below '_'.
   */
  public static final int contentTextColorOT = 2131099790;
  
  public static final int content_item_divider = 2131099791;
  
  public static final int darkGreyOT = 2131099792;
  
  public static final int dark_blue = 2131099793;
  
  public static final int dark_gray = 2131099794;
  
  public static final int dark_grey = 2131099795;
  
  public static final int dark_red = 2131099796;
  
  public static final int date_view_background = 2131099797;
  
  public static final int deselectedDisabledPrimary = 2131099798;
  
  public static final int deselectedDisabledSecondary = 2131099799;
  
  public static final int deselectedEnabledPrimary = 2131099800;
  
  public static final int deselectedEnabledSecondary = 2131099801;
  
  public static final int design_bottom_navigation_shadow_color = 2131099802;
  
  public static final int design_box_stroke_color = 2131099803;
  
  /**
   * The design_ names form a dark set and a default set with matching suffixes.
   * design_dark_default_color_primary (2131099811) and design_default_color_primary (2131099824)
   * are 13 apart, because all 13 dark entries sort before the default ones, 'a' before 'e'.
   * Swapping one set for the other therefore means adding or subtracting 13 here, not 1.
   */
  public static final int design_dark_default_color_background = 2131099804;
  
  public static final int design_dark_default_color_error = 2131099805;
  
  public static final int design_dark_default_color_on_background = 2131099806;
  
  public static final int design_dark_default_color_on_error = 2131099807;
  
  public static final int design_dark_default_color_on_primary = 2131099808;
  
  public static final int design_dark_default_color_on_secondary = 2131099809;
  
  public static final int design_dark_default_color_on_surface = 2131099810;
  
  public static final int design_dark_default_color_primary = 2131099811;
  
  public static final int design_dark_default_color_primary_dark = 2131099812;
  
  public static final int design_dark_default_color_primary_variant = 2131099813;
  
  public static final int design_dark_default_color_secondary = 2131099814;
  
  public static final int design_dark_default_color_secondary_variant = 2131099815;
  
  public static final int design_dark_default_color_surface = 2131099816;
  
  public static final int design_default_color_background = 2131099817;
  
  public static final int design_default_color_error = 2131099818;
  
  public static final int design_default_color_on_background = 2131099819;
  
  public static final int design_default_color_on_error = 2131099820;
  
  public static final int design_default_color_on_primary = 2131099821;
  
  public static final int design_default_color_on_secondary = 2131099822;
  
  public static final int design_default_color_on_surface = 2131099823;
  
  public static final int design_default_color_primary = 2131099824;
  
  public static final int design_default_color_primary_dark = 2131099825;
  
  public static final int design_default_color_primary_variant = 2131099826;
  
  public static final int design_default_color_secondary = 2131099827;
  
  public static final int design_default_color_secondary_variant = 2131099828;
  
  public static final int design_default_color_surface = 2131099829;
  
  public static final int design_error = 2131099830;
  
  public static final int design_fab_shadow_end_color = 2131099831;
  
  public static final int design_fab_shadow_mid_color = 2131099832;
  
  public static final int design_fab_shadow_start_color = 2131099833;
  
  public static final int design_fab_stroke_end_inner_color = 2131099834;
  
  public static final int design_fab_stroke_end_outer_color = 2131099835;
  
  public static final int design_fab_stroke_top_inner_color = 2131099836;
  
  public static final int design_fab_stroke_top_outer_color = 2131099837;
  
  public static final int design_icon_tint = 2131099838;
  
  public static final int design_snackbar_background_color = 2131099839;
  
  public static final int dialog_background = 2131099840;
  
  public static final int dialog_shade_background = 2131099841;
  
  public static final int dim_foreground_disabled_material_dark = 2131099842;
  
  public static final int dim_foreground_disabled_material_light = 2131099843;
  
  public static final int dim_foreground_material_dark = 2131099844;
  
  public static final int dim_foreground_material_light = 2131099845;
  
  public static final int disabled_text_light = 2131099846;
  
  public static final int dismiss_close = 2131099847;
  
  public static final int dismiss_close_pressed = 2131099848;
  
  public static final int dismiss_overlay_bg = 2131099849;
  
  public static final int drawer_scrim_white = 2131099850;
  
  public static final int drawer_switch_thumb = 2131099851;
  
  public static final int drawer_switch_track = 2131099852;
  
  public static final int eq_gradient_end = 2131099853;
  
  public static final int eq_gradient_start = 2131099854;
  
  public static final int error_color_material_dark = 2131099855;
  
  public static final int error_color_material_light = 2131099856;
  
  /**
   * The fg names mirror the bg names above but sit in their own range. No fixed offset links a
   * pair: bgPrimary 2131099692 and fgPrimary 2131099860 are 168 apart, while bgSecondary
   * 2131099695 and fgSecondary 2131099862 are 167 apart, because bgRed lies between the two bg
   * names.
   */
  public static final int fgInverseprimary = 2131099857;
  
  public static final int fgInversesecondary = 2131099858;
  
  public static final int fgInversetertiary = 2131099859;
  
  public static final int fgPrimary = 2131099860;
  
  public static final int fgQuaternary = 2131099861;
  
  public static final int fgSecondary = 2131099862;
  
  public static final int fgTertiary = 2131099863;
  
  public static final int fgTertiaryDark = 2131099864;
  
  public static final int fgTertiaryLight = 2131099865;
  
  public static final int foreground_material_dark = 2131099866;
  
  public static final int foreground_material_light = 2131099867;
  
  public static final int glance_default_check_box = 2131099868;
  
  public static final int glance_default_switch_thumb = 2131099869;
  
  public static final int glance_default_switch_track = 2131099870;
  
  public static final int gray = 2131099871;
  
  public static final int gray_20 = 2131099872;
  
  public static final int gray_80 = 2131099873;
  
  public static final int gray_95 = 2131099874;
  
  public static final int gray_key = 2131099875;
  
  public static final int green = 2131099876;
  
  public static final int greenOT = 2131099877;
  
  public static final int grey = 2131099878;
  
  public static final int groupItemBGOT = 2131099879;
  
  public static final int groupItemSelectedBGOT = 2131099880;
  
  public static final int groupTextOT = 2131099881;
  
  public static final int highlighted_text_material_dark = 2131099882;
  
  public static final int highlighted_text_material_light = 2131099883;
  
  /**
   * highlighted_text_material_light is 2131099883 and immersive_bars is 2131099885, so no field
   * here holds 2131099884 (entry 0xEC). Before this point, an ID minus 2131099648 equals the
   * field's zero-based place in the list. From immersive_bars on, that difference is one more than
   * the place.
   */
  public static final int immersive_bars = 2131099885;
  
  public static final int layoutBgDarkOT = 2131099886;
  
  public static final int layoutBgLightOT = 2131099887;
  
  public static final int light_grey = 2131099888;
  
  public static final int light_greyOT = 2131099889;
  
  public static final int light_theme_disabled_text = 2131099890;
  
  public static final int light_theme_muted_text = 2131099891;
  
  public static final int light_theme_primary_text = 2131099892;
  
  public static final int light_theme_secondary_text = 2131099893;
  
  public static final int light_theme_tertiary_text = 2131099894;
  
  public static final int material_blue_grey_800 = 2131099895;
  
  public static final int material_blue_grey_900 = 2131099896;
  
  public static final int material_blue_grey_950 = 2131099897;
  
  public static final int material_cursor_color = 2131099898;
  
  public static final int material_deep_teal_200 = 2131099899;
  
  public static final int material_deep_teal_500 = 2131099900;
  
  public static final int material_grey_100 = 2131099901;
  
  public static final int material_grey_300 = 2131099902;
  
  /**
   * Numeric suffixes sort as text, not as numbers. material_grey_50 (2131099903) comes after
   * material_grey_300 and before material_grey_600, because its '5' is compared against '3' and
   * '6' one character at a time.
   */
  public static final int material_grey_50 = 2131099903;
  
  public static final int material_grey_600 = 2131099904;
  
  public static final int material_grey_800 = 2131099905;
  
  public static final int material_grey_850 = 2131099906;
  
  public static final int material_grey_900 = 2131099907;
  
  public static final int material_on_background_disabled = 2131099908;
  
  public static final int material_on_background_emphasis_high_type = 2131099909;
  
  public static final int material_on_background_emphasis_medium = 2131099910;
  
  public static final int material_on_primary_disabled = 2131099911;
  
  public static final int material_on_primary_emphasis_high_type = 2131099912;
  
  public static final int material_on_primary_emphasis_medium = 2131099913;
  
  public static final int material_on_surface_disabled = 2131099914;
  
  public static final int material_on_surface_emphasis_high_type = 2131099915;
  
  public static final int material_on_surface_emphasis_medium = 2131099916;
  
  public static final int material_on_surface_stroke = 2131099917;
  
  public static final int material_slider_active_tick_marks_color = 2131099918;
  
  public static final int material_slider_active_track_color = 2131099919;
  
  public static final int material_slider_halo_color = 2131099920;
  
  public static final int material_slider_inactive_tick_marks_color = 2131099921;
  
  public static final int material_slider_inactive_track_color = 2131099922;
  
  public static final int material_slider_thumb_color = 2131099923;
  
  public static final int material_timepicker_button_background = 2131099924;
  
  public static final int material_timepicker_button_stroke = 2131099925;
  
  public static final int material_timepicker_clock_text_color = 2131099926;
  
  public static final int material_timepicker_clockface = 2131099927;
  
  public static final int material_timepicker_modebutton_tint = 2131099928;
  
  public static final int module_background = 2131099929;
  
  public static final int module_blue_background = 2131099930;
  
  public static final int module_logo_credit_font_color = 2131099931;
  
  public static final int module_primary_font_color = 2131099932;
  
  public static final int module_red = 2131099933;
  
  /**
   * The mr_ names fall after module_ and before mtrl_ because their second letters compare 'o'
   * before 'r' before 't'. Within mr_, each dark name again sits one ID below its light partner,
   * for example 2131099941 and 2131099942.
   */
  public static final int mr_cast_meta_black_scrim = 2131099934;
  
  public static final int mr_cast_meta_default_background = 2131099935;
  
  public static final int mr_cast_meta_default_text_color = 2131099936;
  
  public static final int mr_cast_progressbar_background_dark = 2131099937;
  
  public static final int mr_cast_progressbar_background_light = 2131099938;
  
  public static final int mr_cast_progressbar_progress_and_thumb_dark = 2131099939;
  
  public static final int mr_cast_progressbar_progress_and_thumb_light = 2131099940;
  
  public static final int mr_cast_route_divider_dark = 2131099941;
  
  public static final int mr_cast_route_divider_light = 2131099942;
  
  public static final int mr_dynamic_dialog_background_dark = 2131099943;
  
  public static final int mr_dynamic_dialog_background_light = 2131099944;
  
  public static final int mr_dynamic_dialog_header_text_color_dark = 2131099945;
  
  public static final int mr_dynamic_dialog_header_text_color_light = 2131099946;
  
  public static final int mr_dynamic_dialog_icon_dark = 2131099947;
  
  public static final int mr_dynamic_dialog_icon_light = 2131099948;
  
  public static final int mr_dynamic_dialog_route_text_color_dark = 2131099949;
  
  public static final int mr_dynamic_dialog_route_text_color_light = 2131099950;
  
  /**
   * The mtrl_ block is the longest here, with 51 IDs from 2131099951 to 2131100001. Like every
   * value in the class, these are positive and well below Integer.MAX_VALUE (2147483647), so they
   * fit an int without sign trouble.
   */
  public static final int mtrl_bottom_nav_colored_item_tint = 2131099951;
  
  public static final int mtrl_bottom_nav_colored_ripple_color = 2131099952;
  
  public static final int mtrl_bottom_nav_item_tint = 2131099953;
  
  public static final int mtrl_bottom_nav_ripple_color = 2131099954;
  
  public static final int mtrl_btn_bg_color_selector = 2131099955;
  
  public static final int mtrl_btn_ripple_color = 2131099956;
  
  public static final int mtrl_btn_stroke_color_selector = 2131099957;
  
  public static final int mtrl_btn_text_btn_bg_color_selector = 2131099958;
  
  public static final int mtrl_btn_text_btn_ripple_color = 2131099959;
  
  public static final int mtrl_btn_text_color_disabled = 2131099960;
  
  public static final int mtrl_btn_text_color_selector = 2131099961;
  
  public static final int mtrl_btn_transparent_bg_color = 2131099962;
  
  public static final int mtrl_calendar_item_stroke_color = 2131099963;
  
  public static final int mtrl_calendar_selected_range = 2131099964;
  
  public static final int mtrl_card_view_foreground = 2131099965;
  
  public static final int mtrl_card_view_ripple = 2131099966;
  
  public static final int mtrl_chip_background_color = 2131099967;
  
  public static final int mtrl_chip_close_icon_tint = 2131099968;
  
  public static final int mtrl_chip_surface_color = 2131099969;
  
  public static final int mtrl_chip_text_color = 2131099970;
  
  public static final int mtrl_choice_chip_background_color = 2131099971;
  
  public static final int mtrl_choice_chip_ripple_color = 2131099972;
  
  public static final int mtrl_choice_chip_text_color = 2131099973;
  
  public static final int mtrl_error = 2131099974;
  
  public static final int mtrl_fab_bg_color_selector = 2131099975;
  
  public static final int mtrl_fab_icon_text_color_selector = 2131099976;
  
  public static final int mtrl_fab_ripple_color = 2131099977;
  
  public static final int mtrl_filled_background_color = 2131099978;
  
  public static final int mtrl_filled_icon_tint = 2131099979;
  
  public static final int mtrl_filled_stroke_color = 2131099980;
  
  public static final int mtrl_indicator_text_color = 2131099981;
  
  public static final int mtrl_navigation_item_background_color = 2131099982;
  
  public static final int mtrl_navigation_item_icon_tint = 2131099983;
  
  public static final int mtrl_navigation_item_text_color = 2131099984;
  
  public static final int mtrl_on_primary_text_btn_text_color_selector = 2131099985;
  
  public static final int mtrl_on_surface_ripple_color = 2131099986;
  
  public static final int mtrl_outlined_icon_tint = 2131099987;
  
  public static final int mtrl_outlined_stroke_color = 2131099988;
  
  public static final int mtrl_popupmenu_overlay_color = 2131099989;
  
  public static final int mtrl_scrim_color = 2131099990;
  
  public static final int mtrl_tabs_colored_ripple_color = 2131099991;
  
  public static final int mtrl_tabs_icon_color_selector = 2131099992;
  
  public static final int mtrl_tabs_icon_color_selector_colored = 2131099993;
  
  public static final int mtrl_tabs_legacy_text_color_selector = 2131099994;
  
  public static final int mtrl_tabs_ripple_color = 2131099995;
  
  /**
   * mtrl_text_btn_text_color_selector comes before the mtrl_textinput_ names because, after
   * "mtrl_text", '_' (95) sorts below 'i' (105).
   */
  public static final int mtrl_text_btn_text_color_selector = 2131099996;
  
  public static final int mtrl_textinput_default_box_stroke_color = 2131099997;
  
  public static final int mtrl_textinput_disabled_color = 2131099998;
  
  public static final int mtrl_textinput_filled_box_default_background_color = 2131099999;
  
  public static final int mtrl_textinput_focused_box_stroke_color = 2131100000;
  
  public static final int mtrl_textinput_hovered_box_stroke_color = 2131100001;
  
  public static final int notification_action_color_filter = 2131100002;
  
  public static final int notification_icon_bg = 2131100003;
  
  public static final int notification_icon_bg_color = 2131100004;
  
  public static final int notification_material_background_media_default_color = 2131100005;
  
  public static final int npr_blue = 2131100006;
  
  public static final int orange = 2131100007;
  
  /**
   * otTvTransparent (2131100008) comes before ot_default_text_color (2131100009) for the same
   * reason as the other OT names: uppercase 'T' is below '_'.
   */
  public static final int otTvTransparent = 2131100008;
  
  public static final int ot_default_text_color = 2131100009;
  
  /**
   * These lowercase pob_ names, starting at 2131100010, sit far from the uppercase POBTemplate
   * names at the top, which run from 2131099648 to 2131099650. The sort is case-sensitive, so
   * finding every related name needs a case-insensitive search rather than a look at neighbors.
   */
  public static final int pob_controls_background_color = 2131100010;
  
  public static final int pob_controls_stroke_color = 2131100011;
  
  public static final int pob_custom_page_background_color = 2131100012;
  
  public static final int pob_install_background_color = 2131100013;
  
  public static final int pob_monitor_background = 2131100014;
  
  public static final int pob_monitor_close_background = 2131100015;
  
  public static final int preference_fallback_accent_color = 2131100016;
  
  public static final int primary_dark_material_dark = 2131100017;
  
  public static final int primary_dark_material_light = 2131100018;
  
  public static final int primary_material_dark = 2131100019;
  
  public static final int primary_material_light = 2131100020;
  
  public static final int primary_text_dark = 2131100021;
  
  public static final int primary_text_default_material_dark = 2131100022;
  
  public static final int primary_text_default_material_light = 2131100023;
  
  public static final int primary_text_disabled_material_dark = 2131100024;
  
  public static final int primary_text_disabled_material_light = 2131100025;
  
  public static final int primary_text_light = 2131100026;
  
  public static final int radiobutton_themeable_attribute_color = 2131100027;
  
  /**
   * red, redOT, redText, redTextDark, redTextLight, red_40 and red_95 run from 2131100028 to
   * 2131100034. The camelCase suffixes come first because uppercase letters sort below '_', and
   * red_40 precedes red_95 because '4' is below '9'.
   */
  public static final int red = 2131100028;
  
  public static final int redOT = 2131100029;
  
  public static final int redText = 2131100030;
  
  public static final int redTextDark = 2131100031;
  
  public static final int redTextLight = 2131100032;
  
  public static final int red_40 = 2131100033;
  
  public static final int red_95 = 2131100034;
  
  public static final int ripple_material_dark = 2131100035;
  
  public static final int ripple_material_light = 2131100036;
  
  public static final int secondary_text_default_material_dark = 2131100037;
  
  public static final int secondary_text_default_material_light = 2131100038;
  
  public static final int secondary_text_disabled_material_dark = 2131100039;
  
  public static final int secondary_text_disabled_material_light = 2131100040;
  
  public static final int secondary_text_light = 2131100041;
  
  public static final int selectedDisabledPrimary = 2131100042;
  
  public static final int selectedDisabledSecondary = 2131100043;
  
  public static final int selectedEnabledPrimary = 2131100044;
  
  public static final int selectedEnabledSecondary = 2131100045;
  
  public static final int semitransparent_grey = 2131100046;
  
  public static final int shadow = 2131100047;
  
  public static final int stateful_progress = 2131100048;
  
  public static final int switch_off_ambient_shadow = 2131100049;
  
  public static final int switch_off_key_shadow = 2131100050;
  
  public static final int switch_on_ambient_shadow = 2131100051;
  
  public static final int switch_on_key_shadow = 2131100052;
  
  public static final int switch_thumb_disabled_material_dark = 2131100053;
  
  public static final int switch_thumb_disabled_material_light = 2131100054;
  
  public static final int switch_thumb_material_dark = 2131100055;
  
  public static final int switch_thumb_material_light = 2131100056;
  
  public static final int switch_thumb_normal_material_dark = 2131100057;
  
  public static final int switch_thumb_normal_material_light = 2131100058;
  
  /**
   * The test_mtrl_ names sort under 't', not with the mtrl_ block, because the order compares
   * whole names from their first character.
   */
  public static final int test_mtrl_calendar_day = 2131100059;
  
  public static final int test_mtrl_calendar_day_selected = 2131100060;
  
  public static final int textcolor_ottv = 2131100061;
  
  public static final int tooltip_background_dark = 2131100062;
  
  public static final int tooltip_background_light = 2131100063;
  
  /**
   * trans_light_greyOT (2131100064) comes before transparent (2131100065) because '_' (95) is
   * below 'p' (112).
   */
  public static final int trans_light_greyOT = 2131100064;
  
  public static final int transparent = 2131100065;
  
  public static final int tvGreyOT = 2131100066;
  
  public static final int vector_tint_color = 2131100067;
  
  public static final int vector_tint_theme_color = 2131100068;
  
  public static final int white = 2131100069;
  
  public static final int whiteOT = 2131100070;
  
  public static final int white_background_dark = 2131100071;
  
  public static final int white_background_light = 2131100072;
  
  /**
   * This last field is 2131100073, hex 0x7F0601A9, which is entry 425. With 425 fields and the
   * single unused entry 0xEC, every entry index from 0 to 425 except that one is taken.
   */
  public static final int white_disabled_material_anim = 2131100073;
}
