package app.res;

/**
 * 资源id常量
 */

public final class IdRes {

    /**
     * These ids are used with findViewById against the app's layouts, so each value must match the
     * generated id. A mismatch makes the lookup return null or a different view. Constants with an
     * initializer here are compile-time constants, so callers inline them and must be recompiled
     * when a value changes.
     */
    public static final int none = 2131296909;
    public static final int parentPanel = 2131296926;
    public static final int topPanel = 2131297367;
    public static final int scrollView = 2131297279;
    public static final int scrollIndicatorUp = 2131297278;
    public static final int scrollIndicatorDown = 2131297277;
    public static final int alertTitle = 2131296315;
    public static final int contentPanel = 2131296384;
    public static final int customPanel = 2131296406;
    public static final int buttonPanel = 2131296344;
    public static final int textSpacerNoTitle = 2131297345;
    public static final int titleDividerNoCustom = 2131297355;
    public static final int expanded_menu = 2131296454;
    public static final int home = 2131296564;
    public static final int up = 2131297584;
    public static final int progress_circular = 2131296954;
    public static final int progress_horizontal = 2131296955;
    public static final int left = 2131296792;
    public static final int right = 2131297201;
    /**
     * This is a blank final, assigned once in the static block below. It is not a compile-time
     * constant, so it cannot be used as a switch case label, and callers read it at run time
     * instead of inlining it.
     */
    public static final int title;
    public static final int action_bar_spinner = 2131296289;
    public static final int list_item = 2131296805;
    public static final int cancel_action;
    public static final int decor_content_parent = 2131296409;
    public static final int action_bar_activity_content = 2131296286;
    public static final int action_bar_container = 2131296287;
    public static final int action_bar_root = 2131296288;
    public static final int action_bar_subtitle = 2131296290;
    public static final int info = 2131296580;
    public static final int icon = 2131296566;
    public static final int image = 2131296570;
    public static final int progress = 2131296951;
    public static final int action_bar = 2131296285;
    public static final int action_bar_title = 2131296291;
    public static final int search_src_text = 2131297290;
    public static final int edit_query = 2131296424;
    public static final int search_button = 2131297284;
    public static final int search_edit_frame = 2131297286;
    public static final int search_mag_icon = 2131297288;
    public static final int search_plate = 2131297289;
    public static final int search_close_btn = 2131297285;
    public static final int submit_area = 2131297334;
    public static final int search_go_btn = 2131297287;
    public static final int search_voice_btn = 2131297291;
    public static final int search_badge = 2131297282;
    public static final int search_bar = 2131297283;
    public static final int spacer = 2131297312;
    public static final int chronometer = 2131296370;
    public static final int time = 2131297353;
    public static final int right_side = 2131297210;
    public static final int line1 = 2131296801;
    public static final int normal = 2131296910;
    public static final int line3 = 2131296802;
    public static final int icon_group = 2131296568;
    public static final int action_container = 2131296292;
    public static final int action_divider = 2131296294;
    public static final int action_image = 2131296295;
    public static final int action_text = 2131296302;
    public static final int tabMode = 2131297336;
    public static final int listMode = 2131296803;
    public static final int content = 2131296383;
    public static final int group_divider = 2131296557;
    public static final int action_menu_divider = 2131296296;
    public static final int action_menu_presenter = 2131296297;
    public static final int split_action_bar = 2131297314;
    public static final int activity_chooser_view_content = 2131296304;
    public static final int notification_background = 2131296911;
    public static final int notification_main_column = 2131296912;
    public static final int notification_main_column_container = 2131296913;
    public static final int text = 2131297342;
    public static final int src_atop = 2131297318;
    public static final int src_in = 2131297319;
    public static final int src_over = 2131297320;
    public static final int media_actions = 2131296891;
    public static final int action0 = 2131296284;
    public static final int text2 = 2131297343;

    /**
     * These loading, error and empty state ids are blank finals assigned in the static block. Each
     * one must be assigned there exactly once or the class does not compile.
     */
    public static final int loadingStateRelativeLayout;
    public static final int loadingStateProgressBar;

    public static final int errorStateRelativeLayout;
    public static final int errorStateImageView;
    public static final int errorStateTitleTextView;
    public static final int errorStateContentTextView;
    public static final int errorStateButton;

    public static final int emptyStateRelativeLayout;
    public static final int emptyStateImageView;
    public static final int emptyStateTitleTextView;
    public static final int emptyStateContentTextView;

    public static final int progressActivity = 2131296952;
    /**
     * The center sheet looks up tv_title and v_divider, and both action sheets look up listView.
     * All of them must exist in the layouts inflated by DialogUtils.
     */
    public static final int tv_title;
    public static final int v_divider;
    public static final int listView;
    public static final int message = 2131296895;
    public static final int item;

    public static final int screen = 2131297275;
    public static final int multiply = 2131296903;
    public static final int end = 2131296431;
    public static final int start = 2131297322;
    public static final int end_padder = 2131296433;
    public static final int right_icon = 2131297209;
    public static final int expand_activities_button = 2131296452;
    public static final int select_dialog_listview = 2131297294;
    public static final int default_activity_button = 2131296410;
    public static final int radio = 2131296967;
    public static final int checkbox = 2131296368;
    public static final int submenuarrow = 2131297333;
    public static final int shortcut = 2131297297;
    public static final int action_context_bar = 2131296293;
    public static final int action_mode_bar = 2131296298;
    public static final int action_mode_bar_stub = 2131296299;
    public static final int action_mode_close_button = 2131296300;

    public static final int forever = 2131296549;
    public static final int custom = 2131296405;
    public static final int add = 2131296313;
    public static final int title_template = 2131297359;
    public static final int italic = 2131296583;
    public static final int textSpacerNoButtons = 2131297344;
    public static final int top = 2131297366;
    public static final int bottom = 2131296330;
    public static final int actions = 2131296303;
    public static final int blocking = 2131296328;
    public static final int async = 2131296322;
    public static final int uniform = 2131297582;
    public static final int tag_unhandled_key_listeners = 2131297341;
    public static final int tag_unhandled_key_event_manager = 2131297340;
    public static final int tag_transition_group = 2131297339;
    public static final int status_bar_latest_event_content = 2131297327;
    public static final int wrap_content = 2131297625;

    static {
        // Every blank final declared above must be assigned here exactly once. Adding a blank
        // final without an assignment here is a compile error.
        cancel_action = 2131296348;
        emptyStateContentTextView = 2131296426;
        emptyStateImageView = 2131296427;
        emptyStateRelativeLayout = 2131296428;
        emptyStateTitleTextView = 2131296429;
        errorStateButton = 2131296437;
        errorStateContentTextView = 2131296438;
        errorStateImageView = 2131296439;
        errorStateRelativeLayout = 2131296440;
        errorStateTitleTextView = 2131296441;
        item = 2131296584;
        listView = 2131296804;
        loadingStateProgressBar = 2131296881;
        loadingStateRelativeLayout = 2131296882;
        title = 2131297354;
        tv_title = 2131297556;
        v_divider = 2131297588;
    }
}
