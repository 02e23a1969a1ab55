package com.dratetia.encounter.widget.showalltextview;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.AppCompatTextView;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;

/**
 * Text collapsed to maxShowLines lines: when longer, the last shown line ends in "...全文", and a
 * tap on it shows the whole text.
 */
public class ShowAllTextView extends AppCompatTextView {

    public static final String SHOW_ALL = "...全文";

    public int maxShowLines = Integer.MAX_VALUE;
    public String myText = "";

    public ShowAllTextView(Context context) {
        super(context);
    }

    public ShowAllTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShowAllTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setMaxShowLines(int lines) {
        maxShowLines = lines;
    }

    public void setMyText(String text) {
        myText = text == null ? "" : text;
        setMovementMethod(null);
        setText(myText);
        // The line count is known once laid out.
        post(this::collapseIfLong);
    }

    public void collapseIfLong() {
        Layout layout = getLayout();
        if (layout == null || layout.getLineCount() <= maxShowLines || !myText.contentEquals(getText())) {
            return;
        }
        int end = layout.getLineEnd(maxShowLines - 1);
        // Room for the suffix on the last line: drop as many characters as it is long.
        int cut = Math.max(0, end - SHOW_ALL.length() - 1);
        while (cut > 0 && myText.charAt(cut - 1) == '\n') {
            cut--;
        }
        SpannableStringBuilder collapsed = new SpannableStringBuilder(myText.substring(0, cut));
        int start = collapsed.length();
        collapsed.append(SHOW_ALL);
        collapsed.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                setMovementMethod(null);
                setText(myText);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(Color.parseColor("#4A90E2"));
                ds.setUnderlineText(false);
            }
        }, start + 3, collapsed.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        setText(collapsed);
        setMovementMethod(LinkMovementMethod.getInstance());
    }
}
