/*
 * Shows a fixed-size window from its inflated layout to the left of an anchor, closing on back or
 * on an outside tap.
 */
package com.dratetia.encounter.widget.popupwindow;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import com.dratetia.encounter.R;

import app.util2.UiUtils;

/**
 * 通用的红色版本
 */

public class PopupWindowRed extends PopupWindow  {
    
    public interface OnClickListener {
        void onClick(PopupWindow popupWindow, int index);
    }
    
    public OnClickListener listener;
    
    public void setOnClickListener(OnClickListener listener) {
        this.listener = listener;
    }

    public PopupWindowRed(Context context) {
        super(context);

        View view = LayoutInflater.from(context).inflate(R.layout.popup_red_id_dialog_sign, null);

        setContentView(view);
        // Size is fixed at 207 by 30 dp regardless of content.
        int width = UiUtils.dpToPx(207, context);
        int height = UiUtils.dpToPx(30, context);
        
        setWidth(width);
        setHeight(height);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);
        setAnimationStyle(R.style.anim_title_pop);
    }
    
    /**
     * 如果显示在view左边
     * 计算方法：取用窗口的宽高和view的高度
     */
    public void showToLeft(View anchor){
        int windowWidth = getWidth();
        int windowHeight = getHeight();
        int anchorWidth = anchor.getWidth();
        int anchorHeight = anchor.getHeight();

        // The drop-down starts with both left edges aligned, so this puts the popup's right edge
        // against the anchor's left edge.
        int xoff = -(windowWidth);
        // Vertically centered on the anchor by moving up from its bottom by half the summed
        // heights; e.g. 60 and 90 px give -75.
        int yoff = -(windowHeight + anchorHeight) / 2;
        
        showAsDropDown(anchor, xoff, yoff);
    }
}
