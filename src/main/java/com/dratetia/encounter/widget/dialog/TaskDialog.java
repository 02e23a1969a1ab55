/*
 * Deprecated, non-cancelable message box with a title, body text and one confirm button that
 * reports 0 to a listener and dismisses. Text can come from the four-argument constructor, which
 * onCreate applies once the views are bound. It can also come from the showDialog overloads, which
 * show first and then overwrite the text with strings or string resource ids. Overloads that take
 * a listener replace the stored one; the others keep whatever was set before.
 */
package com.dratetia.encounter.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dratetia.encounter.R;

@Deprecated
public class TaskDialog extends Dialog {

    public DialogInterface.OnClickListener listener;

    public TextView tvTitle, tvContent;

    /**
     * These are held only until onCreate copies them into the text views; with the one-argument
     * constructor they stay null.
     */
    public String title, content;

    public TaskDialog(Context context) {
        super(context);
    }

    public TaskDialog(Context context, String title, String content, DialogInterface.OnClickListener listener) {
        super(context);

        this.title = title;
        this.content = content;
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_task);

        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvContent = (TextView) findViewById(R.id.tvContent);

        // The constructor text is applied here because the text views do not exist before the
        // first show.
        tvTitle.setText(title);
        tvContent.setText(content);

        findViewById(R.id.tvConfirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != listener)
                    listener.onClick(TaskDialog.this, 0);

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
     * show() must come before the setText calls, since onCreate binds tvTitle and tvContent on the
     * first show. resTitle and resContent are string resource ids, not literal text.
     */
    public void showDialog(int resTitle, int resContent) {
        show();
        tvTitle.setText(resTitle);
        tvContent.setText(resContent);
    }

    public void showDialog(String title, String content) {
        show();
        tvTitle.setText(title);
        tvContent.setText(content);
    }

    public void showDialog(String title, String content, DialogInterface.OnClickListener listener) {
        show();

        this.listener = listener;
        tvTitle.setText(title);
        tvContent.setText(content);
    }

    public void showDialog(int resTitle, int resContent, DialogInterface.OnClickListener listener) {
        show();
        this.listener = listener;

        tvTitle.setText(resTitle);
        tvContent.setText(resContent);
    }

}
