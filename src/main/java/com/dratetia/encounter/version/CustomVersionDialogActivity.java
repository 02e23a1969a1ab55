/*
 * Shows the update prompt for a version check, choosing among two custom dialog layouts and the
 * base class's own dialog by the static dialogStyle. onCreate registers the activity as its own
 * dismiss, download and commit-click listener, so a dialog dismissal and a finished download both
 * pass through cancelDownloadIfNeeded. The confirm button of either custom dialog dismisses it and
 * hands off to the base dealAPK. showLoadingDialog either defers to the base class or builds a
 * non-cancelable progress dialog once and updates it on each call. The static flags are shared by
 * every instance and are read each time a dialog is shown.
 */
package com.dratetia.encounter.version;

import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.ui.CustomDialog;
import com.allenliu.versionchecklib.core.AllenChecker;
import com.allenliu.versionchecklib.callback.DialogDismissListener;
import com.allenliu.versionchecklib.callback.APKDownloadListener;
import com.allenliu.versionchecklib.callback.CommitClickListener;

import com.allenliu.versionchecklib.core.VersionDialogActivity;

import io.rong.imkit.R;

import java.io.File;
import android.support.v7.app.AlertDialog;

/**
 *
 * This class is the version dialog
 *
 *
 */

public class CustomVersionDialogActivity extends VersionDialogActivity implements  APKDownloadListener, CommitClickListener, DialogDismissListener {

     /**
      * Null until the first showLoadingDialog call with useProgressDialog true; after that it
      * holds the inflated progress layout that every later update reuses.
      */
     public View progressView;

    /**
     * 设置对话框类型
     */
    public static int dialogStyle = 3;
    /**
     * When true, showLoadingDialog builds its own progress dialog instead of calling the base
     * implementation.
     */
    public static boolean useProgressDialog = false;
    /**
     * 点击消失dialog是否取消下载
     */
    public static boolean cancelDownloadOnDismiss = false;
    /**
     * A forced update (mustUpdate "1"): the single-button dialog cannot be cancelled.
     */
    public static boolean forceUpdate = false;

    @Override
    public void showVersionDialog() {
        // 1 gives the two-button cancel/update dialog, 2 the single-button update dialog, and any
        // other value, including the default 3, falls back to the base class dialog.
        if (dialogStyle == 1) {
            showCancelDialog();
        }else if (dialogStyle == 2){
            showUpdateDialog();
        } else {
            super.showVersionDialog();
        }
    }

    public final void showCancelDialog() {
        versionDialog = new CustomDialog(this, R.style.CustomDialogTheme, R.layout.dialog_version_update);
        versionDialog.setOnDismissListener(this);
        TextView cancelBtn = (TextView)versionDialog.findViewById(R.id.tv_cancel);
        TextView confirmBtn = (TextView) versionDialog.findViewById(R.id.tv_update);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Cancel closes the dialog and finishes the activity without starting a download.
                versionDialog.dismiss();
                finish();
            }
        });

        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                versionDialog.dismiss();
                // The qualified super call reaches the base class's dealAPK from inside the
                // anonymous listener.
                CustomVersionDialogActivity.super.dealAPK();
            }
        });
        versionDialog.show();
    }


    @Override
    public void showFailDialog() {
        super.showFailDialog();
    }

    /**
     * Cancels the download mission only when cancelDownloadOnDismiss is true; it runs both on
     * dialog dismissal and on download success.
     */
    public final void cancelDownloadIfNeeded() {
        if (cancelDownloadOnDismiss) {
            AllenChecker.cancelMission();
        }
    }

    @Override
    public void dialogDismiss(DialogInterface di) {
        Log.e("CustomVersionDialogActi","dialog dismiss 回调");
        cancelDownloadIfNeeded();
    }

    @Override
    public void onDownloadSuccess(File file) {

        // With cancelDownloadOnDismiss true the mission is cancelled once the file has arrived;
        // with it false this callback only writes a log line.
        cancelDownloadIfNeeded();
        Log.e("CustomVersionDialogActi","文件下载成功回调");
    }

    /**
     * Failure and per-step progress callbacks do nothing here.
     */
    @Override
    public void onDownloadFail() {

    }

    @Override
    public void onDownloading(int progress) {

    }

    @Override
    public void showLoadingDialog(int progress) {

        if (!useProgressDialog) {
            super.showLoadingDialog(progress);
        } else {

            // The dialog is built once per activity and reused, so later calls only refresh the
            // bar and the text.
            if (loadingDialog == null){
                // progressView is only inflated together with loadingDialog, so the lookups below
                // depend on it having been built here.
                progressView = LayoutInflater.from(this).inflate(R.layout.dialog_version_progress, null);

                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("");

                builder.setView(progressView);
                loadingDialog = builder.create();
                // Back presses and outside touches cannot close it; the cancel listener finishes
                // the activity if the dialog is cancelled some other way.
                loadingDialog.setCancelable(false);
                loadingDialog.setCanceledOnTouchOutside(false);
                loadingDialog.setOnCancelListener(dialogInterface -> finish());
            }
            ProgressBar progressBar = (ProgressBar)progressView.findViewById(R.id.pb_update);
            TextView textView = (TextView)progressView.findViewById(R.id.tv_progress);
            // The same progress value is formatted into the label and set on the bar, so both show
            // the same number.
            String string = String.format(this.getString(R.string.fmt_custom_version_dialog), progress);
            textView.setText(string);
            progressBar.setProgress(progress);
            loadingDialog.show();
        }
    }

    @Override
    public void onCommitClick() {
        Log.e("CustomVersionDialogActi","确认按钮点击回调");
    }

    /**
     * Single-button dialog whose only button starts the download; with forceUpdate true, back and
     * outside touches cannot close it.
     */
    public final void showUpdateDialog() {

        versionDialog = new CustomDialog(this, R.style.CustomDialogTheme, R.layout.dialog_version_failed);
        versionDialog.setCancelable(!forceUpdate);

        TextView t = (TextView) versionDialog.findViewById(R.id.tv_title);
        TextView tContent = (TextView) versionDialog.findViewById(R.id.tv_update_content);
        Button confirmBtn = (Button) versionDialog.findViewById(R.id.btn_confirm);

        versionDialog.show();
        versionDialog.setOnDismissListener(this);

        // Title and message come from the version data held by the base class.
        t.setText(getVersionTitle());
        tContent.setText(getVersionUpdateMsg());

        getVersionParamBundle();
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                versionDialog.dismiss();
                CustomVersionDialogActivity.super.dealAPK();
            }
        });
        versionDialog.show();
    }

    /**
     * The activity registers itself for the three callbacks it implements.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDialogDimissListener(this);
        setApkDownloadListener(this);
        setCommitClickListener(this);
    }

}
