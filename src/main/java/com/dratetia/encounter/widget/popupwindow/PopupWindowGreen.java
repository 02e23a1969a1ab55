/*
 * Shows two actions in a window to the left of an anchor and forwards taps as index 0 or 1 to an
 * optional listener. Unlike the other menus here, a tap does not close the window, so the listener
 * receives the popup and can dismiss it itself.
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
 *
 * 通用的绿色版本
 */

public class PopupWindowGreen extends PopupWindow  {
    
    public interface OnClickListener {
        void onClick(PopupWindow popupWindow, int index);
    }
    
    public OnClickListener listener;
    
    public void setOnClickListener(OnClickListener listener) {
        this.listener = listener;
    }
    
    public PopupWindowGreen(Context context) {
        super(context);
        
        View view = LayoutInflater.from(context).inflate(R.layout.popup_green_id_dialog_sign, null);
        View ll_title_map_sign = view.findViewById(R.id.ll_title_map_sign);
        View ll_title_map_invite = view.findViewById(R.id.ll_title_map_invite);
        
        
        
        // Each click handler reads the listener field at click time, so a listener set after
        // construction still takes effect.
        ll_title_map_sign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(PopupWindowGreen.this, 0);
                }
            }
        });
        
        ll_title_map_invite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null){
                    listener.onClick(PopupWindowGreen.this, 1);
                }
            }
        });
        
        
        
        setContentView(view);
        
        int width = UiUtils.dpToPx(168, context);
        int height = UiUtils.dpToPx(38, context);
        
        setWidth(width);
        setHeight(height);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Focusable, with a non-null background and outside touch enabled, so back or a tap
        // outside closes it.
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

        // The popup's left edge starts at the anchor's left edge; shifting left by the full popup
        // width makes its right edge touch the anchor with no gap.
        int xoff = -(windowWidth);
        // Moving up from the anchor's bottom by half of both heights centers the popup vertically
        // on the anchor; e.g. heights of 76 and 100 px give -88.
        int yoff = -(windowHeight + anchorHeight) / 2;
        
        showAsDropDown(anchor, xoff, yoff);
    }
}
