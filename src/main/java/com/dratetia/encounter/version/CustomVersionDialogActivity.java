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
import com.app.base.download.DownloadHelper;
import c.b.a.e.a_2;
import c.b.a.e.b_2;
import c.b.a.e.c_2;

import com.allenliu.versionchecklib.core.VersionDialogActivity;

import io.rong.imkit.R;

import java.io.File;

/**
 *
 * This class is the version dialog
 *
 *
 */

public class CustomVersionDialogActivity extends VersionDialogActivity implements  b_2, c_2, a_2 {

     public View progressView;

    /**
     * 设置对话框类型
     */
    public static int dialogStyle = 3;
    /**
     * These flags are static, so a value set here applies to every later instance until it is
     * changed.
     */
    public static boolean useProgressDialog = false;
    /**
     * 点击消失dialog是否取消下载
     */
    public static boolean cancelDownloadOnDismiss = false;

    /**
     * Style 1 shows the two-button dialog and style 2 the single-button one. Any other value,
     * including the default 3, defers to the superclass.
     */
    @Override
    public void n() {
        if (dialogStyle == 1) {
            showCancelDialog();
        }else if (dialogStyle == 2){
            showUpdateDialog();
        } else {
            super.n();
        }
    }

    /**
     * Cancel closes the dialog and ends the activity. Confirm closes it and hands off to the
     * superclass.
     */
    public final void showCancelDialog() {
        a_5 = new CustomDialog(this, 2131755216, 2131493005);
        // The activity itself receives the dismiss callback, so cancelDownloadOnDismiss applies to
        // this dialog.
        a_5.setOnDismissListener(this);
        TextView cancelBtn = (TextView)a_5.findViewById(2131297411);
        TextView confirmBtn = (TextView) a_5.findViewById(2131297565);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                a_5.dismiss();
                finish();
            }
        });

        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                a_5.dismiss();
                CustomVersionDialogActivity.super.e();
            }
        });
        a_5.show();
    }


    @Override
    public void m() {
        super.m();
    }

    /**
     * This runs both when the dialog is dismissed and after a successful download. It does nothing
     * unless cancelDownloadOnDismiss is set.
     */
    public final void cancelDownloadIfNeeded() {
        if (cancelDownloadOnDismiss) {
            DownloadHelper.getInstance().cancel();
        }
    }

    @Override
    public void a(DialogInterface di) {
        Log.e("CustomVersionDialogActi","dialog dismiss 回调");
        cancelDownloadIfNeeded();
    }

    @Override
    public void b(File file) {

        cancelDownloadIfNeeded();
        Log.e("CustomVersionDialogActi","文件下载成功回调");
    }

    @Override
    public void c() {

    }

    @Override
    public void b(int progress) {

    }

    /**
     * When useProgressDialog is false, the superclass handles progress. Otherwise the dialog is
     * built once and reused for every later update. Back and outside touches cannot cancel it.
     */
    @Override
    public void c(int progress) {

        if (!useProgressDialog) {
            super.c(progress);
        } else {

            if (b == null){
                // progressView is only inflated together with b, so the lookups below depend on b
                // having been built here.
                progressView = LayoutInflater.from(this).inflate(2131493007, null);

                a.b.g.a.c_2.a_2 builder = new a.b.g.a.c_2.a_2(this);
                builder.b("");

                builder.b(progressView);
                b = builder.a();
                b.setCancelable(false);
                b.setCanceledOnTouchOutside(false);
                b.setOnCancelListener(dialogInterface -> finish());
            }
            ProgressBar progressBar = (ProgressBar)progressView.findViewById(2131296929);
            TextView textView = (TextView)progressView.findViewById(2131297506);
            String string = String.format(this.getString(2131690603), progress);
            textView.setText(string);
            progressBar.setProgress(progress);
            b.show();
        }
    }

    @Override
    public void d() {
        Log.e("CustomVersionDialogActi","确认按钮点击回调");
    }

    /**
     * This layout has only a confirm button. The dialog closes only through confirm or a dismiss.
     */
    public final void showUpdateDialog() {

        a_5 = new CustomDialog(this, 2131755216, 2131493006);

        TextView t = (TextView) a_5.findViewById(R.id.tv_title);
        TextView tContent = (TextView) a_5.findViewById(2131297493);
        Button confirmBtn = (Button) a_5.findViewById(2131296343);

        a_5.show();
        a_5.setOnDismissListener(this);

        t.setText(i());
        tContent.setText(j());

        h();
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                a_5.dismiss();
                CustomVersionDialogActivity.super.e();
            }
        });
        a_5.show();
    }

    /**
     * Each cast selects which a(...) overload runs. The class implements all three interfaces, so
     * without the casts the call would be ambiguous.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        a((a_2) this);
        a((b_2) this);
        a((c_2) this);
    }

}
