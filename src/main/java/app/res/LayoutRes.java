package app.res;

/**
 * 布局资源id常量
 */

public final class LayoutRes {

    /**
     * Layout ids passed to LayoutInflater.inflate must match the generated resource ids. A wrong
     * value makes inflation throw Resources.NotFoundException or inflate an unrelated layout.
     */
    public static final int abc_action_bar_title_item = 2131492867;
    public static final int abc_action_bar_up_container = 2131492868;
    public static final int abc_screen_toolbar = 2131492890;
    public static final int abc_action_menu_item_layout = 2131492869;
    public static final int abc_action_menu_layout = 2131492870;
    public static final int abc_action_mode_close_item_material = 2131492872;
    public static final int abc_activity_chooser_view = 2131492873;
    public static final int abc_activity_chooser_view_list_item = 2131492874;
    public static final int abc_search_dropdown_item_icons_2line = 2131492891;
    public static final int support_simple_spinner_dropdown_item = 2131493384;
    public static final int select_dialog_item_material = 2131493379;
    public static final int select_dialog_multichoice_material = 2131493380;
    public static final int select_dialog_singlechoice_material = 2131493381;
    public static final int abc_alert_dialog_button_bar_material = 2131492875;
    public static final int abc_alert_dialog_title_material = 2131492877;
    public static final int abc_dialog_title_material = 2131492879;
    public static final int abc_select_dialog_material = 2131492893;
    public static final int abc_action_mode_bar = 2131492871;
    public static final int abc_alert_dialog_material = 2131492876;
    public static final int abc_cascading_menu_item_layout = 2131492878;
    public static final int abc_expanded_menu_layout = 2131492880;
    public static final int abc_list_menu_item_checkbox = 2131492881;
    public static final int abc_list_menu_item_icon = 2131492882;
    public static final int abc_list_menu_item_layout = 2131492883;
    public static final int abc_list_menu_item_radio = 2131492884;
    public static final int abc_popup_menu_header_item_layout = 2131492885;
    public static final int abc_popup_menu_item_layout = 2131492886;
    public static final int abc_screen_content_include = 2131492887;
    public static final int abc_screen_simple = 2131492888;
    public static final int abc_screen_simple_overlay_action_mode = 2131492889;
    public static final int abc_search_view = 2131492892;
    public static final int abc_tooltip = 2131492894;

    public static final int notification_action = 2131493208;
    public static final int notification_action_tombstone = 2131493209;
    public static final int notification_template_custom_big = 2131493216;
    public static final int notification_media_action = 2131493210;
    public static final int notification_media_cancel_action = 2131493211;

    public static final int notification_template_part_time = 2131493222;
    public static final int notification_template_icon_group = 2131493217;
    public static final int notification_template_part_chronometer = 2131493221;
    public static final int notification_template_big_media = 2131493212;
    public static final int notification_template_big_media_narrow = 2131493214;
    public static final int notification_template_lines_media = 2131493218;
    public static final int notification_template_media = 2131493219;
    public static final int notification_template_big_media_narrow_custom = 2131493215;
    public static final int notification_template_big_media_custom = 2131493213;
    public static final int notification_template_media_custom = 2131493220;

    /**
     * These are blank finals assigned in the static block below, so they are read at run time
     * rather than inlined into callers as compile-time constants.
     */
    public static final int progress_loading_view;
    public static final int progress_error_view;
    public static final int progress_empty_view;

    /**
     * dialog_action_sheet must contain IdRes.title, IdRes.listView and IdRes.cancel_action.
     * dialog_center_sheet must contain IdRes.tv_title, IdRes.v_divider and IdRes.listView.
     * item_dialog must contain a TextView with IdRes.item, because ArrayAdapter binds text into
     * that id.
     */
    public static final int item_dialog;
    public static final int dialog_center_sheet;
    public static final int dialog_action_sheet;

    public static final int dialog_circle_progress = 2131493025;

    static {
        // Each blank final declared above is assigned exactly once here. Omitting one is a compile
        // error.
        dialog_action_sheet = 2131493022;
        dialog_center_sheet = 2131493024;
        item_dialog = 2131493123;
        progress_empty_view = 2131493237;
        progress_error_view = 2131493238;
        progress_loading_view = 2131493239;
    }
}
