/*
 * Non-cancelable two-button prompt whose texts are set in code over the layout. The later button
 * only closes it. The complete button passes which = 1 to the listener, if one is set, and then
 * closes.
 */
package com.dratetia.encounter.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.dratetia.encounter.R;

/**
 * 完善信息
 */
@Deprecated
public class PerfectDialog extends Dialog implements View.OnClickListener {
    
    /**
     * Set by the constructor or replaced later through setOnClickListener, and may be null.
     */
    public DialogInterface.OnClickListener mListener;
    
    public PerfectDialog(Context context, DialogInterface.OnClickListener listener) {
        super(context);
        this.mListener = listener;
    }
    
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_later:
                dismiss();
                break;
            case R.id.tv_complete:
                if (mListener != null) {
                    mListener.onClick(this, 1);
                }
                dismiss();
                break;
        }
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_perfect);
        TextView tvLater = findViewById(R.id.tv_later);
        TextView tvComplete = findViewById(R.id.tv_complete);
        TextView tvContent = findViewById(R.id.tv_content);
        tvContent.setText("完善头像资料\n让ta更好的了解你！");
        tvLater.setText("稍后");
        tvComplete.setText("去完善");
        tvLater.setOnClickListener(this);
        tvComplete.setOnClickListener(this);
        Window window = getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        // The back key does not close it, so one of the two buttons must be used.
        setCancelable(false);
    }
    
    public void setOnClickListener(DialogInterface.OnClickListener listener) {
        this.mListener = listener;
    }
}
