/*
 * Copies string resource IDs of the imported R class into public static final int fields with
 * matching names, so code in this package can write StringRes.x where it would otherwise write
 * R.string.x. One static block fills all 71 fields the first time the class is initialized. As
 * blank finals these fields are not constant variables, so callers read them at run time instead
 * of embedding their values.
 */
package app.imagepicker;

import com.dratetia.encounter.R;

/**
 * Final, with no instance fields, so its static fields are its only content.
 */
public final class StringRes {
  /**
   * Java's definite-assignment rules require the static block to assign every field here exactly
   * once. Leaving one unassigned, or assigning one twice, is a compile error.
   */
  public static final int abc_action_bar_home_description;
  public static final int abc_action_bar_up_description;
  public static final int abc_action_menu_overflow_description;
  public static final int abc_action_mode_done;
  public static final int abc_activity_chooser_view_see_all;
  public static final int abc_activitychooserview_choose_application;
  public static final int abc_capital_off;
  public static final int abc_capital_on;
  /**
   * Like every field here, these hold IDs, not text. Getting the string needs a lookup such as
   * getString(StringRes.abc_font_family_body_1_material) on an Android Context or Resources.
   */
  public static final int abc_font_family_body_1_material;
  public static final int abc_font_family_body_2_material;
  public static final int abc_font_family_button_material;
  public static final int abc_font_family_caption_material;
  public static final int abc_font_family_display_1_material;
  public static final int abc_font_family_display_2_material;
  public static final int abc_font_family_display_3_material;
  public static final int abc_font_family_display_4_material;
  public static final int abc_font_family_headline_material;
  public static final int abc_font_family_menu_material;
  public static final int abc_font_family_subhead_material;
  public static final int abc_font_family_title_material;
  public static final int abc_menu_alt_shortcut_label;
  public static final int abc_menu_ctrl_shortcut_label;
  public static final int abc_menu_delete_shortcut_label;
  public static final int abc_menu_enter_shortcut_label;
  public static final int abc_menu_function_shortcut_label;
  public static final int abc_menu_meta_shortcut_label;
  public static final int abc_menu_shift_shortcut_label;
  public static final int abc_menu_space_shortcut_label;
  public static final int abc_menu_sym_shortcut_label;
  public static final int abc_prepend_shortcut_label;
  public static final int abc_search_hint;
  public static final int abc_searchview_description_clear;
  public static final int abc_searchview_description_query;
  public static final int abc_searchview_description_search;
  public static final int abc_searchview_description_submit;
  public static final int abc_searchview_description_voice;
  public static final int abc_shareactionprovider_share_with;
  public static final int abc_shareactionprovider_share_with_application;
  public static final int abc_toolbar_collapse_description;
  /**
   * The field name matching the R.string name is the only link between this list and the
   * assignments.
   */
  public static final int app_name;
  public static final int appbar_scrolling_view_behavior;
  public static final int bottom_sheet_behavior;
  public static final int bracket_num;
  public static final int bracket_str;
  public static final int character_counter_content_description;
  public static final int character_counter_pattern;
  /**
   * error_maximun_nine_photos is declared in alphabetical order but assigned at the end of the
   * static block. Java accepts any assignment order, so the mismatch only affects reading.
   */
  public static final int error_maximun_nine_photos;
  public static final int fab_transformation_scrim_behavior;
  public static final int fab_transformation_sheet_behavior;
  /**
   * general_finish and general_original are also assigned at the end of the block; the other
   * general_ fields are assigned in list order.
   */
  public static final int general_all_pictures;
  public static final int general_cancel;
  public static final int general_finish;
  public static final int general_ok;
  public static final int general_original;
  public static final int general_preview;
  public static final int general_send;
  public static final int hide_bottom_view_on_scroll_behavior;
  /**
   * These fields are not compile-time constants, so none of them can be a switch case label or an
   * annotation element value.
   */
  public static final int mtrl_chip_close_icon_content_description;
  public static final int password_toggle_content_description;
  public static final int path_password_eye;
  public static final int path_password_eye_mask_strike_through;
  public static final int path_password_eye_mask_visible;
  public static final int path_password_strike_through;
  public static final int search_menu_title;
  public static final int status_bar_notification_info_overflow;
  public static final int statusbarutil_app_name;
  /**
   * A new string ID needs both a field here and an assignment in the block, or the build fails.
   */
  public static final int ucrop_error_input_data_is_absent;
  public static final int ucrop_label_edit_photo;
  public static final int ucrop_label_original;
  public static final int ucrop_menu_crop;
  public static final int ucrop_mutate_exception_hint;
  
  /**
   * Runs once when StringRes is initialized. Each statement initializes R.string if it is not yet
   * initialized, then copies one int. If that throws, the first use of StringRes fails with
   * ExceptionInInitializerError and later uses fail with NoClassDefFoundError.
   */
  static
  {
    abc_action_bar_home_description = R.string.abc_action_bar_home_description;
    abc_action_bar_up_description = R.string.abc_action_bar_up_description;
    abc_action_menu_overflow_description = R.string.abc_action_menu_overflow_description;
    abc_action_mode_done = R.string.abc_action_mode_done;
    abc_activity_chooser_view_see_all = R.string.abc_activity_chooser_view_see_all;
    abc_activitychooserview_choose_application = R.string.abc_activitychooserview_choose_application;
    abc_capital_off = R.string.abc_capital_off;
    abc_capital_on = R.string.abc_capital_on;
    // Only IDs are copied; no resource text is read in this block.
    abc_font_family_body_1_material = R.string.abc_font_family_body_1_material;
    abc_font_family_body_2_material = R.string.abc_font_family_body_2_material;
    abc_font_family_button_material = R.string.abc_font_family_button_material;
    abc_font_family_caption_material = R.string.abc_font_family_caption_material;
    abc_font_family_display_1_material = R.string.abc_font_family_display_1_material;
    abc_font_family_display_2_material = R.string.abc_font_family_display_2_material;
    abc_font_family_display_3_material = R.string.abc_font_family_display_3_material;
    abc_font_family_display_4_material = R.string.abc_font_family_display_4_material;
    abc_font_family_headline_material = R.string.abc_font_family_headline_material;
    abc_font_family_menu_material = R.string.abc_font_family_menu_material;
    abc_font_family_subhead_material = R.string.abc_font_family_subhead_material;
    abc_font_family_title_material = R.string.abc_font_family_title_material;
    abc_menu_alt_shortcut_label = R.string.abc_menu_alt_shortcut_label;
    abc_menu_ctrl_shortcut_label = R.string.abc_menu_ctrl_shortcut_label;
    abc_menu_delete_shortcut_label = R.string.abc_menu_delete_shortcut_label;
    abc_menu_enter_shortcut_label = R.string.abc_menu_enter_shortcut_label;
    abc_menu_function_shortcut_label = R.string.abc_menu_function_shortcut_label;
    abc_menu_meta_shortcut_label = R.string.abc_menu_meta_shortcut_label;
    abc_menu_shift_shortcut_label = R.string.abc_menu_shift_shortcut_label;
    abc_menu_space_shortcut_label = R.string.abc_menu_space_shortcut_label;
    abc_menu_sym_shortcut_label = R.string.abc_menu_sym_shortcut_label;
    abc_prepend_shortcut_label = R.string.abc_prepend_shortcut_label;
    abc_search_hint = R.string.abc_search_hint;
    abc_searchview_description_clear = R.string.abc_searchview_description_clear;
    abc_searchview_description_query = R.string.abc_searchview_description_query;
    abc_searchview_description_search = R.string.abc_searchview_description_search;
    abc_searchview_description_submit = R.string.abc_searchview_description_submit;
    abc_searchview_description_voice = R.string.abc_searchview_description_voice;
    abc_shareactionprovider_share_with = R.string.abc_shareactionprovider_share_with;
    abc_shareactionprovider_share_with_application = R.string.abc_shareactionprovider_share_with_application;
    abc_toolbar_collapse_description = R.string.abc_toolbar_collapse_description;
    app_name = R.string.app_name;
    appbar_scrolling_view_behavior = R.string.appbar_scrolling_view_behavior;
    bottom_sheet_behavior = R.string.bottom_sheet_behavior;
    bracket_num = R.string.bracket_num;
    bracket_str = R.string.bracket_str;
    character_counter_content_description = R.string.character_counter_content_description;
    character_counter_pattern = R.string.character_counter_pattern;
    fab_transformation_scrim_behavior = R.string.fab_transformation_scrim_behavior;
    fab_transformation_sheet_behavior = R.string.fab_transformation_sheet_behavior;
    general_all_pictures = R.string.general_all_pictures;
    general_cancel = R.string.general_cancel;
    // By declaration order, general_finish would come before this line and general_original after
    // it. Both are assigned below the ucrop_ lines instead.
    general_ok = R.string.general_ok;
    general_preview = R.string.general_preview;
    general_send = R.string.general_send;
    hide_bottom_view_on_scroll_behavior = R.string.hide_bottom_view_on_scroll_behavior;
    mtrl_chip_close_icon_content_description = R.string.mtrl_chip_close_icon_content_description;
    password_toggle_content_description = R.string.password_toggle_content_description;
    path_password_eye = R.string.path_password_eye;
    path_password_eye_mask_strike_through = R.string.path_password_eye_mask_strike_through;
    path_password_eye_mask_visible = R.string.path_password_eye_mask_visible;
    path_password_strike_through = R.string.path_password_strike_through;
    search_menu_title = R.string.search_menu_title;
    status_bar_notification_info_overflow = R.string.status_bar_notification_info_overflow;
    statusbarutil_app_name = R.string.statusbarutil_app_name;
    // The ucrop_ lines end the alphabetical run of the block.
    ucrop_error_input_data_is_absent = R.string.ucrop_error_input_data_is_absent;
    ucrop_label_edit_photo = R.string.ucrop_label_edit_photo;
    ucrop_label_original = R.string.ucrop_label_original;
    ucrop_menu_crop = R.string.ucrop_menu_crop;
    ucrop_mutate_exception_hint = R.string.ucrop_mutate_exception_hint;
    // These three assignments complete the 71 fields. Moving them elsewhere in the block would
    // change no value, because no statement reads another field of StringRes.
    error_maximun_nine_photos = R.string.error_maximun_nine_photos;
    general_finish = R.string.general_finish;
    general_original = R.string.general_original;
  }
}
