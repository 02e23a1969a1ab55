/*
 * Holds layout resource ids from R.layout as public static final ints, split the same way as
 * IdRes. Most copy their value in the declaration, while six blank finals get theirs in the static
 * block and so are never compile-time constants. DialogUtils reads three of those six, the two
 * sheet layouts and the list row, each time it builds a dialog.
 */
package app.res;

import com.dratetia.encounter.R;

/**
 * 布局资源id常量
 */

public final class LayoutRes {

    /**
     * Each field repeats its R.layout name, so swapping a LayoutRes reference for the matching
     * R.layout one changes no value.
     */
    public static final int abc_action_bar_title_item = R.layout.abc_action_bar_title_item;
    public static final int abc_action_bar_up_container = R.layout.abc_action_bar_up_container;
    public static final int abc_screen_toolbar = R.layout.abc_screen_toolbar;
    public static final int abc_action_menu_item_layout = R.layout.abc_action_menu_item_layout;
    public static final int abc_action_menu_layout = R.layout.abc_action_menu_layout;
    public static final int abc_action_mode_close_item_material = R.layout.abc_action_mode_close_item_material;
    public static final int abc_activity_chooser_view = R.layout.abc_activity_chooser_view;
    public static final int abc_activity_chooser_view_list_item = R.layout.abc_activity_chooser_view_list_item;
    public static final int abc_search_dropdown_item_icons_2line = R.layout.abc_search_dropdown_item_icons_2line;
    public static final int support_simple_spinner_dropdown_item = R.layout.support_simple_spinner_dropdown_item;
    public static final int select_dialog_item_material = R.layout.select_dialog_item_material;
    public static final int select_dialog_multichoice_material = R.layout.select_dialog_multichoice_material;
    public static final int select_dialog_singlechoice_material = R.layout.select_dialog_singlechoice_material;
    public static final int abc_alert_dialog_button_bar_material = R.layout.abc_alert_dialog_button_bar_material;
    public static final int abc_alert_dialog_title_material = R.layout.abc_alert_dialog_title_material;
    public static final int abc_dialog_title_material = R.layout.abc_dialog_title_material;
    public static final int abc_select_dialog_material = R.layout.abc_select_dialog_material;
    public static final int abc_action_mode_bar = R.layout.abc_action_mode_bar;
    public static final int abc_alert_dialog_material = R.layout.abc_alert_dialog_material;
    public static final int abc_cascading_menu_item_layout = R.layout.abc_cascading_menu_item_layout;
    public static final int abc_expanded_menu_layout = R.layout.abc_expanded_menu_layout;
    public static final int abc_list_menu_item_checkbox = R.layout.abc_list_menu_item_checkbox;
    public static final int abc_list_menu_item_icon = R.layout.abc_list_menu_item_icon;
    public static final int abc_list_menu_item_layout = R.layout.abc_list_menu_item_layout;
    public static final int abc_list_menu_item_radio = R.layout.abc_list_menu_item_radio;
    public static final int abc_popup_menu_header_item_layout = R.layout.abc_popup_menu_header_item_layout;
    public static final int abc_popup_menu_item_layout = R.layout.abc_popup_menu_item_layout;
    public static final int abc_screen_content_include = R.layout.abc_screen_content_include;
    public static final int abc_screen_simple = R.layout.abc_screen_simple;
    public static final int abc_screen_simple_overlay_action_mode = R.layout.abc_screen_simple_overlay_action_mode;
    public static final int abc_search_view = R.layout.abc_search_view;
    public static final int abc_tooltip = R.layout.abc_tooltip;

    public static final int notification_action = R.layout.notification_action;
    public static final int notification_action_tombstone = R.layout.notification_action_tombstone;
    public static final int notification_template_custom_big = R.layout.notification_template_custom_big;
    public static final int notification_media_action = R.layout.notification_media_action;
    public static final int notification_media_cancel_action = R.layout.notification_media_cancel_action;

    public static final int notification_template_part_time = R.layout.notification_template_part_time;
    public static final int notification_template_icon_group = R.layout.notification_template_icon_group;
    public static final int notification_template_part_chronometer = R.layout.notification_template_part_chronometer;
    public static final int notification_template_big_media = R.layout.notification_template_big_media;
    public static final int notification_template_big_media_narrow = R.layout.notification_template_big_media_narrow;
    public static final int notification_template_lines_media = R.layout.notification_template_lines_media;
    public static final int notification_template_media = R.layout.notification_template_media;
    public static final int notification_template_big_media_narrow_custom = R.layout.notification_template_big_media_narrow_custom;
    public static final int notification_template_big_media_custom = R.layout.notification_template_big_media_custom;
    public static final int notification_template_media_custom = R.layout.notification_template_media_custom;

    /**
     * The three progress views are blank finals, assigned once in the static block like the dialog
     * layouts after them.
     */
    public static final int progress_loading_view;
    public static final int progress_error_view;
    public static final int progress_empty_view;

    /**
     * Row layout for every DialogUtils list. Its root must itself be a TextView carrying
     * IdRes.item, because the adapters cast the whole row to TextView.
     */
    public static final int item_dialog;
    /**
     * Inflated by showCenterSheet. It must contain views with ids tv_title, v_divider and
     * listView: a TextView, any View and a ListView.
     */
    public static final int dialog_center_sheet;
    /**
     * Inflated by both showActionSheet overloads. It needs a TextView title, a ListView listView
     * and a TextView cancel_action, or a lookup returns null and the sheet fails while being set
     * up.
     */
    public static final int dialog_action_sheet;

    /**
     * Declared with an initializer, so unlike the dialog layouts above it is a compile-time
     * constant whenever R.layout.dialog_circle_progress is.
     */
    public static final int dialog_circle_progress = R.layout.dialog_circle_progress;

    static {
        // Runs once on first access to LayoutRes. Leaving out any of these six assignments is a
        // compile error, since blank finals must be definitely assigned.
        dialog_action_sheet = R.layout.dialog_action_sheet;
        dialog_center_sheet = R.layout.dialog_center_sheet;
        item_dialog = R.layout.item_dialog;
        progress_empty_view = R.layout.progress_empty_view;
        progress_error_view = R.layout.progress_error_view;
        progress_loading_view = R.layout.progress_loading_view;
    }
}
