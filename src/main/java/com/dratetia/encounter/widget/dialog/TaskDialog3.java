/*
 * Deprecated, non-cancelable tip dialog whose body depends on an integer type passed to
 * showDialog. Two image buttons and a close icon each report a code to the listener and dismiss.
 * Type 5 swaps the single tip line for a second pair of text views. The other handled types pick a
 * two-line tip string and decide whether the second button shows. The listener field is shared by
 * the constructor, setListener and showDialog, and the last of these to set it wins.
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
public class TaskDialog3 extends Dialog {

    public DialogInterface.OnClickListener listener;

    public ImageView ivBg;

    public ImageView ivClose;

    public TextView tvContent, tvContent2, tvContent3;

    public ImageView btn1, btn2;

    public String title, content;

    public TaskDialog3(Context context) {
        super(context);
    }

    public TaskDialog3(Context context, String title, String content, DialogInterface.OnClickListener listener) {
        super(context);

        this.title = title;
        this.content = content;
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_task3);

        ivBg = findViewById(R.id.ivBg);
        ivClose = findViewById(R.id.ivClose);

        btn1 = findViewById(R.id.btn1);
        btn2 = findViewById(R.id.btn2);

        tvContent = findViewById(R.id.tvContent);
        tvContent2 = findViewById(R.id.tvContent2);
        tvContent3 = findViewById(R.id.tvContent3);

        // closing reports 9 to the listener
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != listener)
                    listener.onClick(TaskDialog3.this, 9);
                dismiss();
            }
        });

        // btn1 reports 0 and btn2 reports 1, so a listener can tell them apart from close's 9.
        btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != listener)
                    listener.onClick(TaskDialog3.this, 0);

                dismiss();
            }
        });
        btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != listener)
                    listener.onClick(TaskDialog3.this, 1);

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
     * show() runs before any view is touched, so onCreate binds the views on a new instance. tips
     * starts empty: a type not handled below, such as 0 or 8, shows a blank tvContent and leaves
     * btn2 as an earlier call set it.
     */
    public void showDialog(int type, DialogInterface.OnClickListener listener) {
        show();

        String tips = "";

        // Type 5 shows tvContent2, tvContent3 and btn2, and hides tvContent as INVISIBLE so its
        // space is kept.
        if (type == 5) {
            tvContent.setVisibility(View.INVISIBLE);

            tvContent2.setVisibility(View.VISIBLE);
            tvContent3.setVisibility(View.VISIBLE);
            btn2.setVisibility(View.VISIBLE);
        } else {
            tvContent.setVisibility(View.VISIBLE);

            tvContent2.setVisibility(View.INVISIBLE);
            tvContent3.setVisibility(View.INVISIBLE);

            // Types 1 and 7 offer both buttons. Types 2, 3, 4 and 6 remove btn2 as GONE so it
            // takes no space. For example, type 2 sets its tip and hides btn2, leaving btn1 and
            // close.
            if (type == 1) {
                tips = "展现你的生活后，\n" +
                        "才可以和遇见的人互动哦。";
                btn2.setVisibility(View.VISIBLE);
            } else if (type == 2) {
                tips = "在已展现的生活中，\n" +
                        "你们相遇了。";
                btn2.setVisibility(View.GONE);
            } else if (type == 3) {
                tips = "展现你的生活，\n" +
                        "遇见生活中的ta！";
                btn2.setVisibility(View.GONE);
            } else if (type == 4) {
                tips = "为确保信息真实，\n" +
                        "只能选择你记录过的场景。";
                btn2.setVisibility(View.GONE);
            } else if (type == 6) {
                tips = "互动达成！\n" +
                        "互动消息可在消息页面查看。";
                btn2.setVisibility(View.GONE);
            } else if (type == 7) {
                tips = "展现成功！\n" +
                        "去看看此处遇见了谁？";
                btn2.setVisibility(View.VISIBLE);
            }

            tvContent.setText(tips);
        }

        ivBg.setImageResource(0);
        ivClose.setImageResource(0);

        // The listener is stored after the view updates. Clicks can only arrive after this method
        // returns, so the new listener handles them.
        this.listener = listener;
    }
}
