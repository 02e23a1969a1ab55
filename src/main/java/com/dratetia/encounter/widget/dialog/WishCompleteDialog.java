/*
 * Cancelable, full-width confirmation with a title, a subtitle, cancel and confirm buttons, and a
 * toggle image whose selected state changes what confirm reports. Tapping the toggle flips its
 * selection. Confirm passes the result to the listener and dismisses; cancel only dismisses. The
 * setters and the three-argument showDialog write to views bound in onCreate, so text can be set
 * only once the dialog has been shown.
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

public class WishCompleteDialog extends Dialog {

    public DialogInterface.OnClickListener listener;

    public TextView tvTitle, tvSubtitle;
    public TextView tvConfirm;

    public WishCompleteDialog(Context context) {
        super(context);
    }

    public WishCompleteDialog(Context context, DialogInterface.OnClickListener listener) {
        this(context);
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_wish_complete);

        tvTitle = findViewById(R.id.tv_title);
        tvSubtitle = findViewById(R.id.tv_subtitle);

        TextView tvCancel = findViewById(R.id.tvCancel);
        tvConfirm = findViewById(R.id.tvConfirm);

        // Declared final so the click handlers can read it. Its selected state is the only record
        // of the toggle, and it is reset to false each time onCreate runs, so a tap flips it from
        // unselected to selected and back.
        final ImageView ivTiXing = findViewById(R.id.ivTiXing);

        ivTiXing.setSelected(false);
        ivTiXing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ivTiXing.setSelected(!ivTiXing.isSelected());
            }
        });

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // reports 2 when the reminder toggle is selected, otherwise 1
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    if (ivTiXing.isSelected()) {
                        listener.onClick(WishCompleteDialog.this, 2);
                    } else {
                        listener.onClick(WishCompleteDialog.this, 1);
                    }
                }

                dismiss();
            }
        });

        setCancelable(true);

        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent);

            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            // Here the pixel value is cast to float before dividing, giving the same fraction as
            // the other dialogs: 72px over a 1080px screen is about 0.067.
            layoutParams.horizontalMargin = (float) UiUtils.dpToPx(tvTitle.getContext(), 24.0F)
                    / tvTitle.getContext().getResources().getDisplayMetrics().widthPixels;
            window.setAttributes(layoutParams);
        }
    }

    public void setListener(DialogInterface.OnClickListener listener) {
        this.listener = listener;
    }

    /**
     * Sets the confirm label. tvConfirm is null until the first show, so call this only after
     * showing.
     */
    public void setPositiveText(String str) {
        tvConfirm.setText(str);
    }

    public void setSubTitle(String content) {
        tvSubtitle.setText(content);
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }


    /**
     * Shows with whatever title and subtitle the layout or earlier setters gave, and replaces the
     * listener.
     */
    public void showDialog(DialogInterface.OnClickListener listener) {
        show();
        this.listener = listener;
    }

    /**
     * show() runs first so onCreate has bound tvTitle and tvSubtitle before they are filled.
     */
    public void showDialog(String title, String subTitle, DialogInterface.OnClickListener listener) {
        show();

        tvTitle.setText(title);
        tvSubtitle.setText(subTitle);

        this.listener = listener;
    }

}
