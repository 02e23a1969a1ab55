/*
 * Acts on a choice made in the green popup. Index 0 toggles the praise on the tale at the stored
 * position through the adapter. Any other index forwards a click on the slide-hint text to the
 * adapter's item-child click listener. The popup is dismissed in both cases.
 */
package com.dratetia.encounter.ui.adapter;

import android.widget.PopupWindow;

import com.dratetia.encounter.widget.popupwindow.PopupWindowGreen;
import com.dratetia.wheeldatepicker.R;

public class PopupItemClickListener implements PopupWindowGreen.OnClickListener {

    public final PopupClickListener outer;

    public PopupItemClickListener(PopupClickListener outer) {
        this.outer = outer;
    }

    @Override
    public void onClick(PopupWindow window, int index) {
        if (index == 0) {
            StoryAdapter22new.praiseTaleAt(outer.adapter,outer.tale, outer.position);
        } else {
            outer.holder.addOnClickListener(R.id.tv_slide_hint);
            outer.adapter.getOnItemChildClickListener()
                    .onItemChildClick(outer.adapter, outer.textView, outer.position);
        }
        window.dismiss();
    }
}
