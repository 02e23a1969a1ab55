// Stand-in for CheckVersionLib 2.0 (com.allenliu.versionchecklib.core.VersionDialogActivity),
// written from the app's subclass (CustomVersionDialogActivity) and MainActivity: the activity that
// shows the update dialog (title and message from VersionParams), downloads the APK over plain HTTP
// from the local backend when the user confirms (dealAPK), shows progress (showLoadingDialog),
// offers a retry on failure (showFailDialog), and opens the package installer when done. Listeners
// hear the confirm click, the download progress/result and the dismissal. The activity ends when
// its dialogs are gone and no download is running.
package com.allenliu.versionchecklib.core;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.allenliu.versionchecklib.callback.APKDownloadListener;
import com.allenliu.versionchecklib.callback.CommitClickListener;
import com.allenliu.versionchecklib.callback.DialogDismissListener;

import java.io.File;
import java.io.IOException;

public class VersionDialogActivity extends AppCompatActivity implements DialogInterface.OnDismissListener {
    private static final String TAG = "VersionDialogActivity";

    protected Dialog versionDialog;
    protected Dialog loadingDialog;
    protected Dialog failDialog;

    private VersionParams versionParams;
    private CommitClickListener commitListener;
    private DialogDismissListener cancelListener;
    private APKDownloadListener apkDownloadListener;
    private boolean downloading;
    private boolean destroyed;
    private ProgressBar progressBar;
    private TextView progressText;

    static void start(Context context, VersionParams params) {
        Intent intent = new Intent();
        intent.setClassName(context, params.downloadActivityClassName);
        intent.putExtra(AVersionService.VERSION_PARAMS_KEY, params);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        versionParams = getIntent().getParcelableExtra(AVersionService.VERSION_PARAMS_KEY);
        if (versionParams == null) {
            finish();
            return;
        }
        showVersionDialog();
    }

    @Override
    protected void onDestroy() {
        destroyed = true;
        for (Dialog dialog : new Dialog[]{versionDialog, loadingDialog, failDialog}) {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        }
        super.onDestroy();
    }

    public String getVersionTitle() {
        return versionParams == null ? null : versionParams.getTitle();
    }

    public String getVersionUpdateMsg() {
        return versionParams == null ? null : versionParams.getUpdateMsg();
    }

    public String getDownloadUrl() {
        return versionParams == null ? null : versionParams.getDownloadUrl();
    }

    public Bundle getVersionParamBundle() {
        return versionParams == null ? null : versionParams.getParamBundle();
    }

    public void setCommitClickListener(CommitClickListener commitListener) {
        this.commitListener = commitListener;
    }

    public void setDialogDimissListener(DialogDismissListener dialogDismissListener) {
        this.cancelListener = dialogDismissListener;
    }

    public void setApkDownloadListener(APKDownloadListener apkDownloadListener) {
        this.apkDownloadListener = apkDownloadListener;
    }

    /** The update dialog: confirm starts the download, cancel closes the screen. */
    public void showVersionDialog() {
        versionDialog = new AlertDialog.Builder(this)
                .setTitle(getVersionTitle())
                .setMessage(getVersionUpdateMsg())
                .setPositiveButton("立即升级", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (commitListener != null) {
                            commitListener.onCommitClick();
                        }
                        dealAPK();
                    }
                })
                .setNegativeButton("以后再说", null)
                .create();
        versionDialog.setCanceledOnTouchOutside(false);
        versionDialog.setOnDismissListener(this);
        versionDialog.show();
    }

    /** Downloads the APK from the download URL and installs it. */
    public void dealAPK() {
        if (downloading) {
            return;
        }
        downloading = true;
        AllenChecker.canceled = false;
        if (versionParams.isShowDownloadingDialog()) {
            showLoadingDialog(0);
        }
        final String url = getDownloadUrl();
        final File target = apkFile(url);
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    LocalHttp.download(url, target, new LocalHttp.Progress() {
                        @Override
                        public void onProgress(final int percent) {
                            main.post(new Runnable() {
                                @Override
                                public void run() {
                                    onDownloadProgress(percent);
                                }
                            });
                        }

                        @Override
                        public boolean isCanceled() {
                            return AllenChecker.canceled;
                        }
                    });
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            onDownloaded(target);
                        }
                    });
                } catch (IOException e) {
                    Log.w(TAG, "APK download failed: " + e.getMessage());
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            onDownloadFailed();
                        }
                    });
                }
            }
        }, "apk-download").start();
    }

    private File apkFile(String url) {
        File dir = getExternalCacheDir() != null ? getExternalCacheDir() : getCacheDir();
        String name = url == null ? null : Uri.parse(url).getLastPathSegment();
        if (name == null || !name.endsWith(".apk")) {
            name = "update.apk";
        }
        return new File(new File(dir, "versionCheckLib"), name);
    }

    private void onDownloadProgress(int percent) {
        if (apkDownloadListener != null) {
            apkDownloadListener.onDownloading(percent);
        }
        if (!destroyed && versionParams.isShowDownloadingDialog()) {
            showLoadingDialog(percent);
        }
    }

    private void onDownloaded(File file) {
        downloading = false;
        if (apkDownloadListener != null) {
            apkDownloadListener.onDownloadSuccess(file);
        }
        install(file);
        if (destroyed) {
            return;
        }
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        } else {
            finish();
        }
    }

    private void onDownloadFailed() {
        downloading = false;
        if (apkDownloadListener != null) {
            apkDownloadListener.onDownloadFail();
        }
        if (destroyed) {
            return;
        }
        showFailDialog();
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /** The progress dialog; built once, then updated. Back cancels the download and the screen. */
    public void showLoadingDialog(int currentProgress) {
        if (loadingDialog == null) {
            int padding = (int) (24 * getResources().getDisplayMetrics().density);
            LinearLayout layout = new LinearLayout(this);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setPadding(padding, padding / 2, padding, 0);
            progressBar = new ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal);
            progressBar.setMax(100);
            layout.addView(progressBar);
            progressText = new TextView(this);
            layout.addView(progressText);
            loadingDialog = new AlertDialog.Builder(this).setTitle("正在下载新版本").setView(layout).create();
            loadingDialog.setCanceledOnTouchOutside(false);
            loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    AllenChecker.cancelMission();
                    finish();
                }
            });
            loadingDialog.setOnDismissListener(this);
        }
        if (progressBar != null) {
            progressBar.setProgress(currentProgress);
            progressText.setText(currentProgress + "%");
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    /** Offers to download again after a failure. */
    public void showFailDialog() {
        failDialog = new AlertDialog.Builder(this)
                .setTitle("下载失败")
                .setMessage("安装包下载失败，是否重试？")
                .setPositiveButton("重试", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dealAPK();
                    }
                })
                .setNegativeButton("取消", null)
                .create();
        failDialog.setCanceledOnTouchOutside(false);
        failDialog.setOnDismissListener(this);
        failDialog.show();
    }

    private void install(File file) {
        Uri uri = null;
        for (String suffix : new String[]{".fileprovider", ".provider"}) {
            try {
                uri = FileProvider.getUriForFile(this, getPackageName() + suffix, file);
                break;
            } catch (RuntimeException e) {
                // No provider under that authority; try the next one.
            }
        }
        if (uri == null) {
            uri = Uri.fromFile(file);
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            getApplicationContext().startActivity(intent);
        } catch (RuntimeException e) {
            Log.w(TAG, "cannot open the installer for " + file + ": " + e);
        }
    }

    /** A dialog went away: unless a download runs or another dialog still shows, the screen ends. */
    @Override
    public void onDismiss(DialogInterface dialog) {
        if (destroyed || downloading) {
            return;
        }
        for (Dialog other : new Dialog[]{versionDialog, loadingDialog, failDialog}) {
            if (other != null && other != dialog && other.isShowing()) {
                return;
            }
        }
        if (cancelListener != null) {
            cancelListener.dialogDismiss(dialog);
        }
        finish();
    }
}
