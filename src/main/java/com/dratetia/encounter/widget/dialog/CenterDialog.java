/*
 * Shows a centered two-button confirmation dialog with a title and a subtitle. Cancel only
 * dismisses. Confirm calls the stored DialogInterface listener with which 0 and then dismisses.
 * The text views are bound in onCreate, which Dialog runs during the first show(), so the setters
 * and the static show helpers call show() before setting any text. Each static helper builds one
 * fixed message from string resources.
 */
package com.dratetia.encounter.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import app.util2.UiUtils;

import com.dratetia.wheeldatepicker.R;

public class CenterDialog extends Dialog {

  public DialogInterface.OnClickListener listener;
  public TextView tvTitle;
  public TextView tvSubtitle;
  public TextView tvConfirm;

  public CenterDialog(Context context) {
    super(context);
  }

  /**
   * The listener can also be set later through setListener or showDialog; any of these replaces
   * the one stored here.
   */
  public CenterDialog(Context context, DialogInterface.OnClickListener listener) {
    this(context);
    this.listener = listener;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.dialog_center);
    tvTitle = findViewById(io.rong.imkit.R.id.tv_title);
    tvSubtitle = findViewById(R.id.tv_subtitle);
    final TextView tvCancel = findViewById(R.id.tv_cancel);
    tvConfirm = findViewById(R.id.tv_confirm);

    tvCancel.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        dismiss();
      }
    });

    tvConfirm.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Passes 0 as the which argument, whatever button constant a caller might expect.
        if (listener != null) listener.onClick(CenterDialog.this, 0);
        dismiss();
      }
    });

    // Cancelable here means the back key and outside touches close the dialog without calling the
    // listener.
    setCancelable(true);
    Window window = getWindow();
    if (window != null) {
      window.setBackgroundDrawableResource(android.R.color.transparent);
      WindowManager.LayoutParams wp = window.getAttributes();
      wp.width = WindowManager.LayoutParams.MATCH_PARENT;
      // horizontalMargin is a fraction of screen width, not pixels. For example, if 24 dp is 72 px
      // on a 1080 px wide screen, the margin is 72/1080 ≈ 0.067 on each side.
      wp.horizontalMargin = UiUtils.dpToPx(tvTitle.getContext(), 24.0F)
          / (float) tvTitle.getContext().getResources().getDisplayMetrics().widthPixels;
      window.setAttributes(wp);
    }
  }

  public void showDialog(String title, String content, DialogInterface.OnClickListener listener) {
    // show() comes first because the views are null until onCreate has run.
    show();
    tvTitle.setText(title);
    tvSubtitle.setText(content);
    this.listener = listener;
  }

  /**
   * Keeps whatever title and subtitle were set before.
   */
  public void showDialog(DialogInterface.OnClickListener listener) {
    show();
    this.listener = listener;
  }

  public void setListener(DialogInterface.OnClickListener listener) {
    this.listener = listener;
  }

  /**
   * Works only after show(), since tvTitle is bound in onCreate.
   */
  public void setTitle(String title) {
    tvTitle.setText(title);
  }

  public void setSubTitle(String subtitle) {
    tvSubtitle.setText(subtitle);
  }

  public void setPositiveText(String text) {
    tvConfirm.setText(text);
  }

  public static CenterDialog showBlackDialog(Context context, DialogInterface.OnClickListener listener) {
    CenterDialog dialog = new CenterDialog(context);
    dialog.show();
    dialog.setTitle(context.getString(R.string.title_black));
    dialog.setSubTitle(context.getString(R.string.subtitle_black));
    dialog.setPositiveText(context.getString(com.dratetia.wheeldatepicker.R.string.confirm));
    dialog.setListener(listener);
    return dialog;
  }


  public static CenterDialog showCancelCollectDialog(Context context, DialogInterface.OnClickListener listener) {
    CenterDialog dialog = new CenterDialog(context);
    dialog.show();
    dialog.setTitle(context.getString(R.string.title_cancel_collect));
    dialog.setSubTitle(context.getString(R.string.subtitle_cancel_collect));
    dialog.setPositiveText(context.getString(com.dratetia.wheeldatepicker.R.string.confirm));
    dialog.setListener(listener);
    return dialog;
  }

  public static CenterDialog showDeleteDialog(Context context, DialogInterface.OnClickListener listener) {
    CenterDialog dialog = new CenterDialog(context);
    dialog.show();
    dialog.setTitle(context.getString(R.string.title_delete));
    dialog.setSubTitle(context.getString(R.string.subtitle_delete));
    dialog.setPositiveText(context.getString(R.string.delete));
    dialog.setListener(listener);
    return dialog;
  }

  public static CenterDialog showDeletePhotoDialog(Context context, DialogInterface.OnClickListener listener) {
    CenterDialog dialog = new CenterDialog(context);
    dialog.show();
    dialog.setTitle(context.getString(R.string.title_delete_photo));
    // A null subtitle leaves the subtitle text empty.
    dialog.setSubTitle(null);
    dialog.setPositiveText(context.getString(R.string.delete));
    dialog.setListener(listener);
    return dialog;
  }
}
