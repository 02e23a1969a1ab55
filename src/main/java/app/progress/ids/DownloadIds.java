/*
 * Exposes the download progress view id from R as a named constant.
 */
package app.progress.ids;

/**
 * 更新下载id
 */
public final class DownloadIds {
    public static final int hms_download_progress = R.id.hms_download_progress;
}
