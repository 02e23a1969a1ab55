/*
 * Holds a global debug flag, which DateUtils.isExpired reads, and a set of key strings; every
 * field is static and mutable, so any code can change them.
 */
package app.util2;

public final class ConfigKeys {

    public static boolean debugMode;
    public static String channelSortKey = "channel_sort";
    public static String guideRecoInnerNewKey = "guide_reco_inner_new";
    public static String guideQuickPublishAddressKey = "guide_quick_publish_address";
    public static String guideFragmentGxqKey = "guide_fragment_gxq";
    public static String showBottomRealtimeDialogKey = "show_bottom_realtime_dialog";
    public static String ydysTabGuideKey = "guide_ydys_tab";
}
