/*
 * Declares eleven named int compile-time constants in name order, with values rising from
 * 2131034112 to 2131034127; five values in that span belong to no constant.
 */
package org.peltalia.core;

public final class R$bool {
  public static final int abc_action_bar_embed_tabs = 2131034112;
  
  public static final int abc_config_actionMenuItemAllCaps = 2131034113;
  
  public static final int action_choose_expand_selected = 2131034114;
  
  public static final int action_choose_symmetrical_dimen = 2131034115;
  
  public static final int config_materialPreferenceIconSpaceReserved = 2131034116;
  
  /**
   * Value 2131034117 belongs to no constant, so the step from the preceding value is two rather
   * than one.
   */
  public static final int enable_system_alarm_service_default = 2131034118;
  
  public static final int enable_system_foreground_service_default = 2131034119;
  
  public static final int enable_system_job_service_default = 2131034120;
  
  public static final int isLightTheme = 2131034123;
  
  public static final int mtrl_btn_textappearance_all_caps = 2131034126;
  
  public static final int workmanager_test_configuration = 2131034127;
}
