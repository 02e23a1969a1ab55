/*
 * Re-exports four view ids from R as constants named exactly like their resources, for progress
 * display.
 */
package app.progress.ids;

/**
 * 进度相关
 */
public final class ProgressIds {
    public static final int download_info_progress = R.id.download_info_progress;
    public static final int hms_message_text = R.id.hms_message_text;
    public static final int hms_progress_bar = R.id.hms_progress_bar;
    public static final int hms_progress_text = R.id.hms_progress_text;
}
