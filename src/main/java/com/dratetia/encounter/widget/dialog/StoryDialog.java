/*
 * Deprecated prompt that shows a photo and a coordinate-based address line, with two actions that
 * report to a listener. show(lat, lon, photoUrl) displays it and fills the views. Either button
 * reports its code and dismisses; if the no-reminder box is checked, a preference flag is saved
 * first. The dialog cannot be cancelled, so the user leaves through a button.
 */
package com.dratetia.encounter.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.dratetia.encounter.R;

import app.util2.PrefUtils;
import app.common.util.image.ImageLoaderHolder;

@Deprecated
public class StoryDialog extends Dialog implements View.OnClickListener {
    public Context context;
    public DialogInterface.OnClickListener mListener;

    public ImageView ivPhoto;
    public TextView tvAddress;
    public CheckBox cbNoReminder;

    public StoryDialog(Context context, DialogInterface.OnClickListener listener) {
        super(context);
        this.context = context;
        mListener = listener;
    }

    @Override
    public void onClick(View v) {
        // This runs before the button switch, so the flag is saved for either action. It is only
        // ever set to true here, never cleared.
        if (cbNoReminder.isChecked()) {
            PrefUtils.putBoolean("no_reminder_story", true);
        }

        // story_add_card reports 1 and nearby_take_photo reports 0.
        switch (v.getId()) {
            case R.id.story_add_card:
                if (mListener != null) mListener.onClick(this, 1);
                dismiss();
                break;
            case R.id.nearby_take_photo:
                if (mListener != null) mListener.onClick(this, 0);
                dismiss();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_story_tips_dialog);

        ivPhoto = findViewById(R.id.iv_photo);
        tvAddress = findViewById(R.id.tv_address);
        cbNoReminder = findViewById(R.id.layout_dialog_cb);

        findViewById(R.id.nearby_take_photo).setOnClickListener(this);
        findViewById(R.id.story_add_card).setOnClickListener(this);

        if (getWindow() != null) {
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        setCancelable(false);
    }

    public void show(String lat, String lon, String photoUrl) {
        // super.show() runs first so onCreate has bound tvAddress and ivPhoto. The string resource
        // formats lat and lon into the address text, and the photo loads with a placeholder shown
        // until it arrives.
        super.show();
        tvAddress.setText(context.getString(R.string.story_add_tips, lat, lon));
        ImageLoaderHolder.getInstance().loadWithPlaceholder(context, R.mipmap.def_placeholder, ivPhoto, photoUrl);
    }
}
