/*
 * Copies the layout resource IDs of the imported R class into public static final int fields with
 * the same names, so code in this package can write LayoutRes.x where it would otherwise write
 * R.layout.x. The fields are declared without initializers and are all filled by one static block.
 * The JVM runs that block once, when the class is first initialized, for example on the first read
 * of any field. A final field with no initializer is not a constant variable, so each read goes to
 * this class at run time instead of being folded into the caller as a literal.
 */
package app.imagepicker;

import com.dratetia.encounter.R;

/**
 * Declared final so no subclass can add or hide fields. It has no instance fields, so an instance
 * would carry nothing beyond these statics.
 */
public final class LayoutRes {
	/**
	 * Each field is a blank final, so Java requires the static block below to assign it exactly
	 * once. A missing or doubled assignment stops the build, and so does a field name that
	 * R.layout does not declare.
	 */
	public static final int __activity_photo_picker;
	/**
	 * These fields are not compile-time constants, so none of them can be used as a switch case
	 * label or as an annotation element value.
	 */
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
	/**
	 * A read such as LayoutRes.activity_crop_image returns the int that
	 * R.layout.activity_crop_image held when this class was initialized. The copy is taken only
	 * then, because the static block runs once.
	 */
	public static final int activity_capture_temp;
	public static final int activity_crop_image;
	public static final int activity_photo_confirm;
	public static final int activity_picker_preview;
	public static final int album_list_item;
	public static final int common_toolbar_spinner;
	/**
	 * The design_ and mtrl_ fields keep the same one-to-one naming. Because field and R.layout
	 * names are identical, a caller can switch between R.layout.x and LayoutRes.x by changing only
	 * the qualifier.
	 */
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
	/**
	 * The list is alphabetical and the static block repeats it line for line. The order only aids
	 * reading, since Java imposes none among independent blank-final assignments.
	 */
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
	/**
	 * The first read of any field, such as picker_photo_item, runs all 80 assignments before it
	 * returns.
	 */
	public static final int picker_bottom_layout;
	public static final int picker_photo_item;
	public static final int select_dialog_item_material;
	public static final int select_dialog_multichoice_material;
	public static final int select_dialog_singlechoice_material;
	public static final int support_simple_spinner_dropdown_item;
	/**
	 * A new layout ID needs both a field in this list and an assignment in the static block.
	 * Placing the assignment at the matching position keeps the two lists aligned.
	 */
	public static final int ucrop_activity_photobox;
	public static final int ucrop_aspect_ratio;
	public static final int ucrop_controls;
	public static final int ucrop_layout_rotate_wheel;
	public static final int ucrop_layout_scale_wheel;
	public static final int ucrop_view;

	static {
		// Each statement reads one field of R.layout, which first initializes that nested class if
		// needed, and stores the value in the same-named field here. If that throws, the first use
		// of LayoutRes fails with ExceptionInInitializerError and later uses fail with
		// NoClassDefFoundError.
		__activity_photo_picker = R.layout.__activity_photo_picker;
		abc_action_bar_title_item = R.layout.abc_action_bar_title_item;
		abc_action_bar_up_container = R.layout.abc_action_bar_up_container;
		abc_action_menu_item_layout = R.layout.abc_action_menu_item_layout;
		abc_action_menu_layout = R.layout.abc_action_menu_layout;
		abc_action_mode_bar = R.layout.abc_action_mode_bar;
		abc_action_mode_close_item_material = R.layout.abc_action_mode_close_item_material;
		abc_activity_chooser_view = R.layout.abc_activity_chooser_view;
		abc_activity_chooser_view_list_item = R.layout.abc_activity_chooser_view_list_item;
		abc_alert_dialog_button_bar_material = R.layout.abc_alert_dialog_button_bar_material;
		abc_alert_dialog_material = R.layout.abc_alert_dialog_material;
		abc_alert_dialog_title_material = R.layout.abc_alert_dialog_title_material;
		abc_cascading_menu_item_layout = R.layout.abc_cascading_menu_item_layout;
		abc_dialog_title_material = R.layout.abc_dialog_title_material;
		abc_expanded_menu_layout = R.layout.abc_expanded_menu_layout;
		abc_list_menu_item_checkbox = R.layout.abc_list_menu_item_checkbox;
		abc_list_menu_item_icon = R.layout.abc_list_menu_item_icon;
		abc_list_menu_item_layout = R.layout.abc_list_menu_item_layout;
		abc_list_menu_item_radio = R.layout.abc_list_menu_item_radio;
		abc_popup_menu_header_item_layout = R.layout.abc_popup_menu_header_item_layout;
		abc_popup_menu_item_layout = R.layout.abc_popup_menu_item_layout;
		abc_screen_content_include = R.layout.abc_screen_content_include;
		abc_screen_simple = R.layout.abc_screen_simple;
		abc_screen_simple_overlay_action_mode = R.layout.abc_screen_simple_overlay_action_mode;
		abc_screen_toolbar = R.layout.abc_screen_toolbar;
		abc_search_dropdown_item_icons_2line = R.layout.abc_search_dropdown_item_icons_2line;
		abc_search_view = R.layout.abc_search_view;
		abc_select_dialog_material = R.layout.abc_select_dialog_material;
		abc_tooltip = R.layout.abc_tooltip;
		// Each line keeps the form field = R.layout.field and passes the value on unchanged.
		activity_capture_temp = R.layout.activity_capture_temp;
		activity_crop_image = R.layout.activity_crop_image;
		activity_photo_confirm = R.layout.activity_photo_confirm;
		activity_picker_preview = R.layout.activity_picker_preview;
		album_list_item = R.layout.album_list_item;
		common_toolbar_spinner = R.layout.common_toolbar_spinner;
		design_bottom_navigation_item = R.layout.design_bottom_navigation_item;
		design_bottom_sheet_dialog = R.layout.design_bottom_sheet_dialog;
		design_layout_snackbar = R.layout.design_layout_snackbar;
		design_layout_snackbar_include = R.layout.design_layout_snackbar_include;
		design_layout_tab_icon = R.layout.design_layout_tab_icon;
		design_layout_tab_text = R.layout.design_layout_tab_text;
		design_menu_item_action_area = R.layout.design_menu_item_action_area;
		design_navigation_item = R.layout.design_navigation_item;
		design_navigation_item_header = R.layout.design_navigation_item_header;
		design_navigation_item_separator = R.layout.design_navigation_item_separator;
		design_navigation_item_subheader = R.layout.design_navigation_item_subheader;
		design_navigation_menu = R.layout.design_navigation_menu;
		design_navigation_menu_item = R.layout.design_navigation_menu_item;
		design_text_input_password_icon = R.layout.design_text_input_password_icon;
		// The item_ entries sit between design_ and mtrl_ only because of alphabetical order;
		// moving them changes no value.
		item_album_selected = R.layout.item_album_selected;
		item_picker_capture = R.layout.item_picker_capture;
		mtrl_layout_snackbar = R.layout.mtrl_layout_snackbar;
		mtrl_layout_snackbar_include = R.layout.mtrl_layout_snackbar_include;
		// No assignment reads another field of LayoutRes, so the relative order of these lines has
		// no effect.
		notification_action = R.layout.notification_action;
		notification_action_tombstone = R.layout.notification_action_tombstone;
		notification_media_action = R.layout.notification_media_action;
		notification_media_cancel_action = R.layout.notification_media_cancel_action;
		notification_template_big_media = R.layout.notification_template_big_media;
		notification_template_big_media_custom = R.layout.notification_template_big_media_custom;
		notification_template_big_media_narrow = R.layout.notification_template_big_media_narrow;
		notification_template_big_media_narrow_custom = R.layout.notification_template_big_media_narrow_custom;
		notification_template_custom_big = R.layout.notification_template_custom_big;
		notification_template_icon_group = R.layout.notification_template_icon_group;
		notification_template_lines_media = R.layout.notification_template_lines_media;
		notification_template_media = R.layout.notification_template_media;
		notification_template_media_custom = R.layout.notification_template_media_custom;
		notification_template_part_chronometer = R.layout.notification_template_part_chronometer;
		notification_template_part_time = R.layout.notification_template_part_time;
		// A misspelled name on either side of an assignment fails the build instead of yielding a
		// wrong ID.
		picker_bottom_layout = R.layout.picker_bottom_layout;
		picker_photo_item = R.layout.picker_photo_item;
		select_dialog_item_material = R.layout.select_dialog_item_material;
		select_dialog_multichoice_material = R.layout.select_dialog_multichoice_material;
		select_dialog_singlechoice_material = R.layout.select_dialog_singlechoice_material;
		support_simple_spinner_dropdown_item = R.layout.support_simple_spinner_dropdown_item;
		// Once the last of these lines runs, every field holds its value and the class is fully
		// initialized.
		ucrop_activity_photobox = R.layout.ucrop_activity_photobox;
		ucrop_aspect_ratio = R.layout.ucrop_aspect_ratio;
		ucrop_controls = R.layout.ucrop_controls;
		ucrop_layout_rotate_wheel = R.layout.ucrop_layout_rotate_wheel;
		ucrop_layout_scale_wheel = R.layout.ucrop_layout_scale_wheel;
		ucrop_view = R.layout.ucrop_view;
	}
}
