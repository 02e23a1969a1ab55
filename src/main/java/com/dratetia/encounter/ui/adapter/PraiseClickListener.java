/*
 * Click handler for a post row's action button that keeps the adapter, the anchor image, the post,
 * the bind-time position, the view holder and the tip text. When the adapter's popupStyle is "1"
 * it shows a green popup whose choices go to a PopupMenuClickListener, which reads these fields
 * back. Any other value shows a red popup beside the anchor, and nothing here handles clicks on
 * it.
 */
package com.dratetia.encounter.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.dratetia.encounter.data.remote.entity.Status;
import com.dratetia.encounter.widget.popupwindow.PopupWindowGreen;
import com.dratetia.encounter.widget.popupwindow.PopupWindowRed;

public class PraiseClickListener implements View.OnClickListener {

    public final Status status;
    public final int position;
    public final BaseViewHolder holder;
    public final HomePageAdapter1 adapter;
    public final TextView textView;
    public final ImageView anchorView;

    public PraiseClickListener(HomePageAdapter1 adapter, ImageView anchorView, Status status, int position, BaseViewHolder holder, TextView textView) {
        this.adapter = adapter;
        this.anchorView = anchorView;
        this.status = status;
        this.position = position;
        this.holder = holder;
        this.textView = textView;
    }

    @Override
    public void onClick(View v) {
        if (!"1".equals(adapter.popupStyle)) {
            new PopupWindowRed(HomePageAdapter1.getAdapterContext(adapter)).showToLeft(anchorView);
        } else {

            PopupWindowGreen popupWindowGreen = new PopupWindowGreen(HomePageAdapter1.getAdapterContext(adapter));
            popupWindowGreen.showToLeft(anchorView);

            // The menu listener receives this instance, so a popup choice acts on the post and
            // position captured when the row was bound.
            popupWindowGreen.setOnClickListener(new PopupMenuClickListener(this));
        }
    }
}
