/*
 * Presents three title-bar actions in a strip to the left of an anchor and reports which one was
 * tapped. The constructor inflates the layout, routes the three item views' clicks here, and sizes
 * the window from the item widths. showToLeft positions it. onClick maps the tapped item to index
 * 0, 1 or 2, calls the listener if one is set, and then closes the window.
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
 * 标题栏的几个按钮
 */
@Deprecated
public class MorePopupWindow extends PopupWindow implements View.OnClickListener {
    
    /**
     * Horizontal gap in pixels between the popup's right edge and the anchor's left edge.
     */
    public final int marginLeft;
    
    public MorePopupWindow(Context context) {
        super(context);
        
        View view = LayoutInflater.from(context).inflate(R.layout.popup_title_sign_fav, null);
        View ll_title_map_al = view.findViewById(R.id.ll_title_map_al);
        View ll_title_map_sign = view.findViewById(R.id.ll_title_map_sign);
        View ll_title_map_invite = view.findViewById(R.id.ll_title_map_invite);
        
        
        ll_title_map_al.setOnClickListener(this);
        ll_title_map_sign.setOnClickListener(this);
        ll_title_map_invite.setOnClickListener(this);
        
        
        
        setContentView(view);
        
        int height = UiUtils.dpToPx(40, context);
        marginLeft = UiUtils.dpToPx(6, context);
        
        int poweridth = UiUtils.dpToPx(114, context);
        int signWidth = UiUtils.dpToPx(84, context);
        int favWidth = UiUtils.dpToPx(80, context);
        int line = UiUtils.dpToPx(1, context);
        // Total width is the three item widths plus two 1 dp dividers between them, 114 + 1 + 84 +
        // 1 + 80 = 280 dp, with each term converted on its own.
        int width = poweridth + line + signWidth + line + favWidth;
        
        setWidth(width);
        setHeight(height);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);
        setAnimationStyle(R.style.anim_title_pop);
    }
    
    public interface OnClickListener {
        void onClick(PopupWindow popupWindow, int index);
    }
    
    public OnClickListener listener;
    
    public void setOnClickListener(OnClickListener listener) {
        this.listener = listener;
    }
    
    
    
    /**
     * 如果显示在view左边
     * 计算方法：取用窗口的宽高、view的高度和margin
     */
    public void showToLeft(View anchor){
        int windowWidth = getWidth();
        int windowHeight = getHeight();
        int anchorWidth = anchor.getWidth();
        int anchorHeight = anchor.getHeight();

        // Without a gravity argument the popup's left edge starts at the anchor's left edge, so
        // moving left by the popup's own width plus marginLeft leaves its right edge marginLeft
        // short of the anchor.
        int xoff = -(windowWidth + marginLeft);
        // Starting at the anchor's bottom, moving up by half of both heights lines up the two
        // vertical centers; e.g. a popup of 80 px and an anchor of 120 px give -100, so the popup
        // spans 20 to 100 px below the anchor's top. On odd sums, integer division rounds toward
        // zero.
        int yoff = -(windowHeight + anchorHeight) / 2;
        
        showAsDropDown(anchor, xoff, yoff);
    }
    
    @Override
    public void onClick(View v) {
        // The index order is al, sign, invite, giving 0, 1 and 2; the window closes after any tap.
        switch (v.getId()){
            case R.id.ll_title_map_al:
                if (listener != null){
                    listener.onClick(this, 0);
                }
                break;
            case R.id.ll_title_map_sign:
                if (listener != null){
                    listener.onClick(this, 1);
                }
                break;
            case R.id.ll_title_map_invite:
                if (listener != null){
                    listener.onClick(this, 2);
                }
                break;
        }
        dismiss();
    }
}
