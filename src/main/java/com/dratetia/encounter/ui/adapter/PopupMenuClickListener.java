/*
 * Handles a choice in the green popup opened by PraiseClickListener, using the row state that
 * listener captured. Tag 0 sends a praise request for that post. Any other tag registers the tip
 * view as a child click target and forwards a child click for the captured text view and position
 * to the adapter's item-child listener. The popup is dismissed afterwards in both cases.
 */
package com.dratetia.encounter.ui.adapter;

import android.widget.PopupWindow;

import com.dratetia.wheeldatepicker.R;
import com.dratetia.encounter.widget.popupwindow.PopupWindowGreen;

public class PopupMenuClickListener implements PopupWindowGreen.OnClickListener {

    public final PraiseClickListener praiseClickListener;

    public PopupMenuClickListener(PraiseClickListener praiseClickListener) {
        this.praiseClickListener = praiseClickListener;
    }

    @Override
    public void onClick(PopupWindow window, int tag) {

        if (tag == 0) {
            //点赞
            HomePageAdapter1.praiseStatus(praiseClickListener.adapter, praiseClickListener.status, praiseClickListener.position);
        } else {
            praiseClickListener.holder.addOnClickListener(R.id.tv_act_tip);
            praiseClickListener
                    .adapter
                    .getOnItemChildClickListener()
                    .onItemChildClick(praiseClickListener.adapter, praiseClickListener.textView, praiseClickListener.position);
        }

        window.dismiss();
    }
}
