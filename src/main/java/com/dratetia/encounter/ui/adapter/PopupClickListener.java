/*
 * Handles taps on a tale card's pop button. When the tale's lightType is not "1" it shows the red
 * popup beside the button. Otherwise it shows the green popup and hands that popup's item clicks
 * to a PopupItemClickListener built around this object, which then reads the adapter, tale,
 * position, holder and hint text stored here.
 */
package com.dratetia.encounter.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.dratetia.encounter.data.remote.entity.PlaceTale;
import com.dratetia.encounter.widget.popupwindow.PopupWindowGreen;
import com.dratetia.encounter.widget.popupwindow.PopupWindowRed;

public class PopupClickListener implements View.OnClickListener {

    public final int position;
    public final BaseViewHolder holder;
    public final TextView textView;
    public final StoryAdapter22new adapter;
    public final PlaceTale tale;
    public final ImageView imageView;

    public PopupClickListener(StoryAdapter22new adapter, PlaceTale tale, ImageView imageView, int position, BaseViewHolder holder, TextView textView) {
        this.adapter = adapter;
        this.tale = tale;
        this.imageView = imageView;
        this.position = position;
        this.holder = holder;
        this.textView = textView;
    }

    @Override
    public void onClick(View v) {
        // Any value other than exactly "1", including null, takes the red branch. Calling equals
        // on the literal keeps a null lightType from throwing.
        if (!"1".equals(tale.lightType)) {
            new PopupWindowRed(adapter.context).showToLeft(imageView);
        } else {
            PopupWindowGreen popup = new PopupWindowGreen(adapter.context);
            popup.showToLeft(imageView);
            PopupItemClickListener itemListener = new PopupItemClickListener(this);
            popup.setOnClickListener(itemListener);
        }
    }
}
