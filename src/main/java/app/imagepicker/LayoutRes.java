package app.imagepicker;

/**
 * Holds layout numbers in the same pattern as IdRes. The fields are blank finals set in the static
 * block, so they are read at runtime and can't be switch case labels. Values run from 2131492864
 * to 2131493394, a range that overlaps neither IdRes nor StringRes. A number from one class never
 * equals a number from another.
 */
public final class LayoutRes {
	/**
	 * A name starting with two underscores is a legal identifier. It sorts first because '_' comes
	 * before lowercase letters, and it holds the lowest value in this class.
	 */
	public static final int __activity_photo_picker;
	public static final int abc_action_bar_title_item;
	public static final int abc_action_bar_up_container;
	public static final int abc_action_menu_item_layout;
	public static final int abc_action_menu_layout;
	public static final int abc_action_mode_bar;
	public static final int abc_action_mode_close_item_material;
	public static final int abc_activity_chooser_view;
	public static final int abc_activity_chooser_view_list_item;
	public static final int abc_alert_dialog_button_bar_material;
	public static final int abc_alert_dialog_material;
	public static final int abc_alert_dialog_title_material;
	public static final int abc_cascading_menu_item_layout;
	public static final int abc_dialog_title_material;
	public static final int abc_expanded_menu_layout;
	public static final int abc_list_menu_item_checkbox;
	public static final int abc_list_menu_item_icon;
	public static final int abc_list_menu_item_layout;
	public static final int abc_list_menu_item_radio;
	public static final int abc_popup_menu_header_item_layout;
	public static final int abc_popup_menu_item_layout;
	public static final int abc_screen_content_include;
	public static final int abc_screen_simple;
	public static final int abc_screen_simple_overlay_action_mode;
	public static final int abc_screen_toolbar;
	public static final int abc_search_dropdown_item_icons_2line;
	public static final int abc_search_view;
	public static final int abc_select_dialog_material;
	public static final int abc_tooltip;
	public static final int activity_capture_temp;
	public static final int activity_crop_image;
	public static final int activity_photo_confirm;
	public static final int activity_picker_preview;
	public static final int album_list_item;
	public static final int common_toolbar_spinner;
	public static final int design_bottom_navigation_item;
	public static final int design_bottom_sheet_dialog;
	public static final int design_layout_snackbar;
	public static final int design_layout_snackbar_include;
	public static final int design_layout_tab_icon;
	public static final int design_layout_tab_text;
	public static final int design_menu_item_action_area;
	public static final int design_navigation_item;
	public static final int design_navigation_item_header;
	public static final int design_navigation_item_separator;
	public static final int design_navigation_item_subheader;
	public static final int design_navigation_menu;
	public static final int design_navigation_menu_item;
	public static final int design_text_input_password_icon;
	public static final int item_album_selected;
	public static final int item_picker_capture;
	public static final int mtrl_layout_snackbar;
	public static final int mtrl_layout_snackbar_include;
	public static final int notification_action;
	public static final int notification_action_tombstone;
	public static final int notification_media_action;
	public static final int notification_media_cancel_action;
	public static final int notification_template_big_media;
	public static final int notification_template_big_media_custom;
	public static final int notification_template_big_media_narrow;
	public static final int notification_template_big_media_narrow_custom;
	public static final int notification_template_custom_big;
	public static final int notification_template_icon_group;
	public static final int notification_template_lines_media;
	public static final int notification_template_media;
	public static final int notification_template_media_custom;
	public static final int notification_template_part_chronometer;
	public static final int notification_template_part_time;
	public static final int picker_bottom_layout;
	public static final int picker_photo_item;
	public static final int select_dialog_item_material;
	public static final int select_dialog_multichoice_material;
	public static final int select_dialog_singlechoice_material;
	public static final int support_simple_spinner_dropdown_item;
	public static final int ucrop_activity_photobox;
	public static final int ucrop_aspect_ratio;
	public static final int ucrop_controls;
	public static final int ucrop_layout_rotate_wheel;
	public static final int ucrop_layout_scale_wheel;
	public static final int ucrop_view;

	static {
		__activity_photo_picker = 2131492864;
		// The first gap is already here: 2131492864 jumps to 2131492867, and two numbers between
		// them belong to no field.
		abc_action_bar_title_item = 2131492867;
		abc_action_bar_up_container = 2131492868;
		abc_action_menu_item_layout = 2131492869;
		abc_action_menu_layout = 2131492870;
		abc_action_mode_bar = 2131492871;
		abc_action_mode_close_item_material = 2131492872;
		abc_activity_chooser_view = 2131492873;
		abc_activity_chooser_view_list_item = 2131492874;
		abc_alert_dialog_button_bar_material = 2131492875;
		abc_alert_dialog_material = 2131492876;
		abc_alert_dialog_title_material = 2131492877;
		abc_cascading_menu_item_layout = 2131492878;
		abc_dialog_title_material = 2131492879;
		abc_expanded_menu_layout = 2131492880;
		abc_list_menu_item_checkbox = 2131492881;
		abc_list_menu_item_icon = 2131492882;
		abc_list_menu_item_layout = 2131492883;
		abc_list_menu_item_radio = 2131492884;
		abc_popup_menu_header_item_layout = 2131492885;
		abc_popup_menu_item_layout = 2131492886;
		abc_screen_content_include = 2131492887;
		abc_screen_simple = 2131492888;
		abc_screen_simple_overlay_action_mode = 2131492889;
		abc_screen_toolbar = 2131492890;
		abc_search_dropdown_item_icons_2line = 2131492891;
		abc_search_view = 2131492892;
		abc_select_dialog_material = 2131492893;
		abc_tooltip = 2131492894;
		activity_capture_temp = 2131492899;
		activity_crop_image = 2131492906;
		activity_photo_confirm = 2131492942;
		activity_picker_preview = 2131492946;
		album_list_item = 2131492981;
		common_toolbar_spinner = 2131492995;
		design_bottom_navigation_item = 2131493008;
		design_bottom_sheet_dialog = 2131493009;
		design_layout_snackbar = 2131493010;
		design_layout_snackbar_include = 2131493011;
		design_layout_tab_icon = 2131493012;
		design_layout_tab_text = 2131493013;
		// This shares its name with IdRes.design_menu_item_action_area, which is 2131296414, but
		// holds 2131493014. Qualify it with LayoutRes when both classes are in scope.
		design_menu_item_action_area = 2131493014;
		design_navigation_item = 2131493015;
		design_navigation_item_header = 2131493016;
		design_navigation_item_separator = 2131493017;
		design_navigation_item_subheader = 2131493018;
		design_navigation_menu = 2131493019;
		design_navigation_menu_item = 2131493020;
		design_text_input_password_icon = 2131493021;
		item_album_selected = 2131493119;
		item_picker_capture = 2131493173;
		mtrl_layout_snackbar = 2131493206;
		mtrl_layout_snackbar_include = 2131493207;
		notification_action = 2131493208;
		notification_action_tombstone = 2131493209;
		notification_media_action = 2131493210;
		notification_media_cancel_action = 2131493211;
		notification_template_big_media = 2131493212;
		notification_template_big_media_custom = 2131493213;
		notification_template_big_media_narrow = 2131493214;
		notification_template_big_media_narrow_custom = 2131493215;
		notification_template_custom_big = 2131493216;
		notification_template_icon_group = 2131493217;
		notification_template_lines_media = 2131493218;
		notification_template_media = 2131493219;
		notification_template_media_custom = 2131493220;
		notification_template_part_chronometer = 2131493221;
		notification_template_part_time = 2131493222;
		picker_bottom_layout = 2131493225;
		picker_photo_item = 2131493226;
		// select_dialog_item_material sits 153 above picker_photo_item, at 2131493226. Values stay
		// ascending but are not contiguous.
		select_dialog_item_material = 2131493379;
		select_dialog_multichoice_material = 2131493380;
		select_dialog_singlechoice_material = 2131493381;
		support_simple_spinner_dropdown_item = 2131493384;
		ucrop_activity_photobox = 2131493389;
		ucrop_aspect_ratio = 2131493390;
		ucrop_controls = 2131493391;
		ucrop_layout_rotate_wheel = 2131493392;
		ucrop_layout_scale_wheel = 2131493393;
		// ucrop_view holds the highest layout number, 2131493394. A new field must be assigned
		// here as well as declared above.
		ucrop_view = 2131493394;
	}
}
