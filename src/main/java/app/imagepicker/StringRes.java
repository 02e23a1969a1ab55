package app.imagepicker;

/**
 * Holds text resource numbers in the same pattern as the other two classes. Each field is a blank
 * final read at runtime. Values run from 2131689482 to 2131690588, distinct from every IdRes and
 * LayoutRes number.
 */
public final class StringRes {
  public static final int abc_action_bar_home_description;
  public static final int abc_action_bar_up_description;
  public static final int abc_action_menu_overflow_description;
  public static final int abc_action_mode_done;
  public static final int abc_activity_chooser_view_see_all;
  public static final int abc_activitychooserview_choose_application;
  public static final int abc_capital_off;
  public static final int abc_capital_on;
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
  public static final int app_name;
  public static final int appbar_scrolling_view_behavior;
  public static final int bottom_sheet_behavior;
  public static final int bracket_num;
  public static final int bracket_str;
  public static final int character_counter_content_description;
  public static final int character_counter_pattern;
  public static final int error_maximun_nine_photos;
  public static final int fab_transformation_scrim_behavior;
  public static final int fab_transformation_sheet_behavior;
  public static final int general_all_pictures;
  public static final int general_cancel;
  public static final int general_finish;
  public static final int general_ok;
  public static final int general_original;
  public static final int general_preview;
  public static final int general_send;
  public static final int hide_bottom_view_on_scroll_behavior;
  public static final int mtrl_chip_close_icon_content_description;
  public static final int password_toggle_content_description;
  public static final int path_password_eye;
  public static final int path_password_eye_mask_strike_through;
  public static final int path_password_eye_mask_visible;
  public static final int path_password_strike_through;
  public static final int search_menu_title;
  public static final int status_bar_notification_info_overflow;
  public static final int statusbarutil_app_name;
  public static final int ucrop_error_input_data_is_absent;
  public static final int ucrop_label_edit_photo;
  public static final int ucrop_label_original;
  public static final int ucrop_menu_crop;
  public static final int ucrop_mutate_exception_hint;
  
  static
  {
    // Each assignment is a plain literal that reads no other field, so the order of lines in this
    // block has no effect on the result. Every declared field still needs exactly one assignment.
    abc_action_bar_home_description = 2131689482;
    abc_action_bar_up_description = 2131689483;
    abc_action_menu_overflow_description = 2131689484;
    abc_action_mode_done = 2131689485;
    abc_activity_chooser_view_see_all = 2131689486;
    abc_activitychooserview_choose_application = 2131689487;
    abc_capital_off = 2131689488;
    abc_capital_on = 2131689489;
    abc_font_family_body_1_material = 2131689490;
    abc_font_family_body_2_material = 2131689491;
    abc_font_family_button_material = 2131689492;
    abc_font_family_caption_material = 2131689493;
    abc_font_family_display_1_material = 2131689494;
    abc_font_family_display_2_material = 2131689495;
    abc_font_family_display_3_material = 2131689496;
    abc_font_family_display_4_material = 2131689497;
    abc_font_family_headline_material = 2131689498;
    abc_font_family_menu_material = 2131689499;
    abc_font_family_subhead_material = 2131689500;
    abc_font_family_title_material = 2131689501;
    abc_menu_alt_shortcut_label = 2131689502;
    abc_menu_ctrl_shortcut_label = 2131689503;
    abc_menu_delete_shortcut_label = 2131689504;
    abc_menu_enter_shortcut_label = 2131689505;
    abc_menu_function_shortcut_label = 2131689506;
    abc_menu_meta_shortcut_label = 2131689507;
    abc_menu_shift_shortcut_label = 2131689508;
    abc_menu_space_shortcut_label = 2131689509;
    abc_menu_sym_shortcut_label = 2131689510;
    abc_prepend_shortcut_label = 2131689511;
    abc_search_hint = 2131689512;
    abc_searchview_description_clear = 2131689513;
    abc_searchview_description_query = 2131689514;
    abc_searchview_description_search = 2131689515;
    abc_searchview_description_submit = 2131689516;
    abc_searchview_description_voice = 2131689517;
    abc_shareactionprovider_share_with = 2131689518;
    abc_shareactionprovider_share_with_application = 2131689519;
    abc_toolbar_collapse_description = 2131689520;
    // app_name (2131689561) and statusbarutil_app_name (2131690442) are separate entries despite
    // their similar names.
    app_name = 2131689561;
    appbar_scrolling_view_behavior = 2131689562;
    bottom_sheet_behavior = 2131689575;
    bracket_num = 2131689576;
    bracket_str = 2131689577;
    character_counter_content_description = 2131689624;
    character_counter_pattern = 2131689625;
    fab_transformation_scrim_behavior = 2131689706;
    fab_transformation_sheet_behavior = 2131689707;
    general_all_pictures = 2131689730;
    general_cancel = 2131689731;
    general_ok = 2131689733;
    general_preview = 2131689735;
    general_send = 2131689736;
    hide_bottom_view_on_scroll_behavior = 2131689769;
    mtrl_chip_close_icon_content_description = 2131689881;
    password_toggle_content_description = 2131689916;
    path_password_eye = 2131689917;
    path_password_eye_mask_strike_through = 2131689918;
    path_password_eye_mask_visible = 2131689919;
    path_password_strike_through = 2131689920;
    // search_menu_title sits 502 above path_password_strike_through, at 2131689920, which is the
    // widest step in this class.
    search_menu_title = 2131690422;
    status_bar_notification_info_overflow = 2131690441;
    statusbarutil_app_name = 2131690442;
    ucrop_error_input_data_is_absent = 2131690584;
    ucrop_label_edit_photo = 2131690585;
    ucrop_label_original = 2131690586;
    ucrop_menu_crop = 2131690587;
    ucrop_mutate_exception_hint = 2131690588;
    // These three are assigned last, out of name order, but their values fall inside the ascending
    // sequence. error_maximun_nine_photos is 2131689704, just below
    // fab_transformation_scrim_behavior at 2131689706. The general_* names run from 2131689730 to
    // 2131689736 with no holes. general_finish (2131689732) and general_original (2131689734) fill
    // the slots between general_cancel, general_ok and general_preview. Reordering the block must
    // keep each name paired with its number.
    error_maximun_nine_photos = 2131689704;
    general_finish = 2131689732;
    general_original = 2131689734;
  }
}
