/*
 * Deprecated, cancelable, full-width notice whose content comes entirely from its layout. The
 * close icon and the confirm button both simply dismiss it. A listener can be supplied through the
 * constructor or setListener and is kept in the public field.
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

@Deprecated
public class WishEnoughDialog extends Dialog {

    public DialogInterface.OnClickListener listener;

    public WishEnoughDialog(Context context) {
        super(context);
    }

    public WishEnoughDialog(Context context, DialogInterface.OnClickListener listener) {
        this(context);
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_daily_wish_not_enough);

        TextView tvTitle = findViewById(R.id.tv_title);
        ImageView ivClose = findViewById(R.id.ivClose);
        TextView tvConfirm = findViewById(R.id.tvConfirm);

        // Neither click goes through the listener; both only dismiss, as does the back key since
        // the dialog is cancelable.
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        setCancelable(true);

        // Same window setup as the other full-width dialogs: a transparent background,
        // MATCH_PARENT width, and a margin of 24dp expressed as a share of screen width.
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent);

            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.horizontalMargin = (float) UiUtils.dpToPx(getContext(), 24.0F)
                    / getContext().getResources().getDisplayMetrics().widthPixels;
            window.setAttributes(layoutParams);
        }
    }

    public void setListener(DialogInterface.OnClickListener listener) {
        this.listener = listener;
    }
}
