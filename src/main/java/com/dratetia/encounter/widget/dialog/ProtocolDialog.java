/*
 * Non-cancelable dialog showing text with two inline links that open pages in WebViewActivity,
 * plus cancel and confirm buttons. The text needs tvContent, which exists only after onCreate, so
 * both showDialog methods call show first and setContent after. Cancel reports which = 0 and
 * confirm which = 1 to the listener, then the dialog closes.
 */
package com.dratetia.encounter.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import app.api.ServerUrls;
import app.util2.UiUtils;

import com.dratetia.encounter.R;
import com.dratetia.encounter.ui.activity.WebViewActivity;
import com.dratetia.encounter.widget.NoUnderLineClickableSpan;

/**
 * 提示用户保护用户隐私的dialog
 */
public class ProtocolDialog extends Dialog {

    public TextView tvContent;
    /**
     * Read only when a button is tapped, so setting it after show still takes effect.
     */
    public DialogInterface.OnClickListener listener;


    public ProtocolDialog(@NonNull Context context) {
        super(context);


    }

    public ProtocolDialog(Context context, DialogInterface.OnClickListener listener) {
        this(context);
        this.listener =listener;

    }

    public void setListener(DialogInterface.OnClickListener listener) {
        this.listener = listener;
    }

    /**
     * Call order matters: show runs onCreate on first display, which binds tvContent, and calling
     * setContent before show would dereference null.
     */
    public void showDialog(DialogInterface.OnClickListener listener) {

        show();
        this.listener = listener;
        setContent();

    }

    /**
     * Builds, shows and fills a new dialog in the same order as the instance method.
     */
    public static ProtocolDialog showDialog(Context context, DialogInterface.OnClickListener listener) {

        ProtocolDialog dialog = new ProtocolDialog(context);
        dialog.show();
        dialog.setListener(listener);
        dialog.setContent();
        return dialog;
    }


    /**
     * Builds the text as first string, linked title, 和, linked title, second string. Each span is
     * set right after its title is appended, so length - 6 to length covers exactly that
     * six-character title. Example: if the first string has 40 characters, the first link spans 40
     * to 46, and after 和 the second spans 47 to 53.
     */
    private void setContent() {
        final Context context = tvContent.getContext();
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append(context.getString(R.string.tip_protect_user_data1));
        ssb.append("《用户协议》");
        final int color = context.getResources().getColor(R.color.colorTheme);
        final ForegroundColorSpan mSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.colorTheme));
        // Opens the agreement page on tap; the UnderlineSpan on the same range controls how the
        // link is drawn.
        ssb.setSpan(new NoUnderLineClickableSpan() {
            @Override
            public void onClick(View widget) {
                super.onClick(widget);
                Intent intent = new Intent(context, WebViewActivity.class);
                intent.putExtra("url", ServerUrls.behaviorUrl);
                context.startActivity(intent);
            }

        }, ssb.length() - 6, ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Paints the link in the theme color with no underline line.
        ssb.setSpan(new UnderlineSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(color);
                ds.setUnderlineText(false);
            }
        }, ssb.length() - 6, ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.append("和");

        ssb.append("《隐私政策》");
        // Opens the privacy page, styled by the paired UnderlineSpan below.
        ssb.setSpan(new NoUnderLineClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(context, WebViewActivity.class);
                intent.putExtra("url",ServerUrls.privacyUrl);
                context.startActivity(intent);
            }

        }, ssb.length() - 6, ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new UnderlineSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(color);
                ds.setUnderlineText(false);

            }
        }, ssb.length() - 6, ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        ssb.append(context.getString(R.string.tip_protect_user_data2));

        tvContent.setText(ssb);
        // Without LinkMovementMethod the TextView would not pass taps to the clickable spans.
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_protocol);
        tvContent = findViewById(R.id.tv_content);
        TextView tvLater = findViewById(R.id.tv_cancel);
        TextView tvComplete = findViewById(R.id.tv_complete);
        tvLater.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(ProtocolDialog.this,0);
                }
                dismiss();
            }
        });
        tvComplete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(ProtocolDialog.this,1);
                }
                dismiss();
            }
        });
        // Back key does not close it, so the user must answer with one of the buttons.
        setCancelable(false);
        Window window = getWindow();
        if(window!=null) {
            window.setBackgroundDrawableResource(android.R.color.transparent);
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            // horizontalMargin is a fraction of the display width, so 24dp in pixels is divided by
            // the screen width, and the float cast avoids integer division to 0. Example: 72
            // pixels on a 1080-pixel-wide screen gives about 0.067.
            params.horizontalMargin = UiUtils.dpToPx(tvLater.getContext(),24.0F)
                    / (float) tvLater.getResources().getDisplayMetrics().widthPixels;
            window.setAttributes(params);
        }
    }
}
