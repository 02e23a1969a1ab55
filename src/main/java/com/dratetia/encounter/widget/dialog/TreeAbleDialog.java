/*
 * Cancelable, full-width dialog showing a title and content, with a close icon and a confirm
 * button. Confirm reports 0 to the listener, then dismisses; close only dismisses. The static
 * showDialog factory creates, shows and fills a dialog in one call. setTitle and setContent write
 * straight to views bound in onCreate, so they work only after the dialog has been shown once.
 */
package com.dratetia.encounter.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.dratetia.encounter.R;

import app.util2.UiUtils;

public class TreeAbleDialog extends Dialog {

    public DialogInterface.OnClickListener listener;

    public TextView tvTitle, tvContent;

    public TreeAbleDialog(Context context) {
        super(context);
    }

    public TreeAbleDialog(Context context, DialogInterface.OnClickListener listener) {
        this(context);
        this.listener = listener;
    }

    /**
     * show() runs before the setters because the first show calls onCreate, which binds tvTitle
     * and tvContent. Returning the dialog lets the caller update or dismiss it later.
     */
    public static TreeAbleDialog showDialog(Context context, String title, String content, DialogInterface.OnClickListener listener) {
        TreeAbleDialog dialog = new TreeAbleDialog(context);
        dialog.show();

        dialog.setTitle(title);
        dialog.setContent(content);
        dialog.setListener(listener);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_three_able);

        tvTitle = findViewById(R.id.tv_title);
        tvContent = findViewById(R.id.tvContent);

        ImageView ivClose = findViewById(R.id.ivClose);
        TextView tvConfirm = findViewById(R.id.tvConfirm);

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(TreeAbleDialog.this, 0);
                }

                dismiss();
            }
        });

        setCancelable(true);

        // A transparent window background lets the layout draw its own shape. The width fills the
        // screen, and horizontalMargin is the 24dp pixel value divided by screen width: 72px over
        // 1080px gives about 0.067.
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent);

            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.horizontalMargin = UiUtils.dpToPx(getContext(), 24.0F)
                    / (float) getContext().getResources().getDisplayMetrics().widthPixels;
            window.setAttributes(layoutParams);
        }
    }

    public void setContent(String content) {
        tvContent.setText(content);
    }

    public void setListener(DialogInterface.OnClickListener listener) {
        this.listener = listener;
    }

    /**
     * This takes a String, so it overloads rather than overrides Dialog.setTitle(CharSequence).
     * String arguments resolve here and set the text view instead of the window title.
     */
    public void setTitle(String title) {
        tvTitle.setText(title);
    }
}
