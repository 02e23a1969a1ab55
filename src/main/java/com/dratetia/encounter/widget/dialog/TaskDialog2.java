/*
 * Deprecated, non-cancelable dialog with a background image, a close icon and one confirm button.
 * Confirm reports 0 to the listener and dismisses; close dismisses without any callback. Each
 * showDialog_ variant shows the dialog, sets the confirm label and the close icon's visibility for
 * its case, and stores the listener. Only showDialog_lookAround leaves the close icon visible; the
 * other three hide it, so confirm is the user's way out.
 */
package com.dratetia.encounter.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dratetia.encounter.R;

@Deprecated
public class TaskDialog2 extends Dialog {

    public DialogInterface.OnClickListener listener;

    public ImageView ivBg;

    public ImageView ivClose;

    public TextView tvConfirm;

    public String title, content;

    public TaskDialog2(Context context) {
        super(context);
    }

    public TaskDialog2(Context context, String title, String content, DialogInterface.OnClickListener listener) {
        super(context);

        this.title = title;
        this.content = content;
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_task2);

        tvConfirm = findViewById(R.id.tvConfirm);
        ivBg = findViewById(R.id.ivBg);
        ivClose = findViewById(R.id.ivClose);

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        findViewById(R.id.tvConfirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != listener)
                    listener.onClick(TaskDialog2.this, 0);

                dismiss();
            }
        });

        setCancelable(false);
        if (getWindow() != null)
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    public void setListener(DialogInterface.OnClickListener listener) {
        this.listener = listener;
    }

    /**
     * Uses the string resource label and makes ivClose VISIBLE, which undoes an INVISIBLE left by
     * an earlier variant on the same instance.
     */
    public void showDialog_lookAround(DialogInterface.OnClickListener listener) {
        show();
        tvConfirm.setText(R.string.text_task_dialog2);
        ivClose.setVisibility(View.VISIBLE);
        this.listener = listener;
    }

    /**
     * The sort, initialMatch and interactive variants behave identically: a fixed label, and
     * ivClose set INVISIBLE, which hides it but keeps its layout space. show() runs first so
     * onCreate has bound tvConfirm and ivClose.
     */
    public void showDialog_sort(DialogInterface.OnClickListener listener) {
        show();
        tvConfirm.setText("好的");
        ivClose.setVisibility(View.INVISIBLE);
        this.listener = listener;
    }

    public void showDialog_initialMatch(DialogInterface.OnClickListener listener) {
        show();
        tvConfirm.setText("好的");
        ivClose.setVisibility(View.INVISIBLE);
        this.listener = listener;
    }

    public void showDialog_interactive(DialogInterface.OnClickListener listener) {
        show();
        tvConfirm.setText("好的");
        ivClose.setVisibility(View.INVISIBLE);
        this.listener = listener;
    }
}
