package com.dratetia.encounter.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.util2.UiUtils;

/**
 * 邂逅说明: what the encounter cards are and how their slider works. Shown the first time the
 * encounter banner appears and when its smiley is tapped; built in code.
 */
public class XieHouDialog extends Dialog {

    public XieHouDialog(Context context) {
        super(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Context context = getContext();
        int padding = UiUtils.dpToPx(context, 20);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding / 2);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(UiUtils.dpToPx(context, 8));
        root.setBackground(background);

        TextView title = new TextView(context);
        title.setText("邂逅");
        title.setTextSize(18);
        title.setTextColor(Color.BLACK);
        title.setGravity(Gravity.CENTER);
        root.addView(title);

        TextView message = new TextView(context);
        message.setText("这里是和你去过同一个地方的人。\n向右滑动点亮Ta，向左滑动忽略。\n互相点亮后就可以聊天了。");
        message.setTextSize(14);
        message.setTextColor(Color.DKGRAY);
        message.setLineSpacing(0, 1.3f);
        message.setPadding(0, padding / 2, 0, padding / 2);
        root.addView(message);

        TextView ok = new TextView(context);
        ok.setText("知道了");
        ok.setTextSize(15);
        ok.setTextColor(Color.parseColor("#4A90E2"));
        ok.setGravity(Gravity.CENTER);
        ok.setPadding(0, padding / 2, 0, padding / 2);
        ok.setOnClickListener(v -> dismiss());
        root.addView(ok);

        setContentView(root);
        setCancelable(true);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }
    }
}
