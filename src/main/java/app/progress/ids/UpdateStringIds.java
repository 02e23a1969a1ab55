/*
 * Re-exports the string resource ids of an update flow as constants, each holding the R.string
 * value of the same name, so the set of strings the flow needs is listed in one place.
 */
package app.progress.ids;

/**
 * 更新需要的string id
 */
public final class UpdateStringIds {
    /**
     * Each field reads its value from R, so renaming or removing one of these string resources
     * breaks compilation here as well as at any use.
     */
    public static final int hms_abort = R.string.hms_abort;
    public static final int hms_abort_message = R.string.hms_abort_message;
    public static final int hms_bindfaildlg_message = R.string.hms_bindfaildlg_message;
    public static final int hms_bindfaildlg_title = R.string.hms_bindfaildlg_title;
    public static final int hms_cancel = R.string.hms_cancel;
    public static final int hms_check_failure = R.string.hms_check_failure;
    public static final int hms_check_no_update = R.string.hms_check_no_update;
    public static final int hms_checking = R.string.hms_checking;
    public static final int hms_confirm = R.string.hms_confirm;
    public static final int hms_download_failure = R.string.hms_download_failure;
    public static final int hms_download_no_space = R.string.hms_download_no_space;
    public static final int hms_download_retry = R.string.hms_download_retry;
    public static final int hms_downloading = R.string.hms_downloading;
    /**
     * The _new variants are separate resources from their plain counterparts, so both versions
     * must exist in the string resources.
     */
    public static final int hms_downloading_new = R.string.hms_downloading_new;
    public static final int hms_install = R.string.hms_install;
    public static final int hms_install_message = R.string.hms_install_message;
    public static final int hms_retry = R.string.hms_retry;
    public static final int hms_update = R.string.hms_update;
    public static final int hms_update_message = R.string.hms_update_message;
    public static final int hms_update_message_new = R.string.hms_update_message_new;
    public static final int hms_update_title = R.string.hms_update_title;
}
