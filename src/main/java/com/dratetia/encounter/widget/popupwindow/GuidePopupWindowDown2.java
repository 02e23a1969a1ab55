/*
 * Shows a small hint window below an anchor, offset so that a point arrowLeft in from its right
 * edge lies over the anchor's center.
 */
package com.dratetia.encounter.widget.popupwindow;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import com.dratetia.encounter.R;

import app.util2.UiUtils;

/**
 * 引导页面指向下方某个地点
 */
@Deprecated
public class GuidePopupWindowDown2 extends PopupWindow {
    public GuidePopupWindowDown2(Context context) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.popup_guide_down_2, null);
        
        setContentView(view);
        
        int width = UiUtils.dpToPx(115, context);
        int height = UiUtils.dpToPx(35, context);
        
        // Both values are converted once here; arrowHeight also serves as the vertical gap in
        // showAtBottom.
        arrowLeft = UiUtils.dpToPx(15, context);
        arrowHeight = UiUtils.dpToPx(6, context);
        int bottomMargin = UiUtils.dpToPx(20, context);
        setWidth(width);
        setHeight(height);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setFocusable(false);
        setTouchable(true);
        setOutsideTouchable(true);
        setAnimationStyle(R.style.AnimationFade);
        
        
    }
    
    public final int arrowLeft;
    public final int arrowHeight;
    

    /**
     * 显示在view下面，箭头对准view中间
     */
    public void showAtBottom(View anchor){
        int windowWidth = getWidth();
        int windowHeight = getHeight();
        int anchorWidth = anchor.getWidth();
        
        
        // Counting from the anchor's left edge, half the anchor width plus arrowLeft minus the
        // popup width ends the popup arrowLeft past the center; e.g. an anchor of 200 px,
        // arrowLeft of 30 px and width of 230 px give xoff -100.
        int xoff = (anchorWidth / 2 + arrowLeft) - windowWidth ;
        int yoff = arrowHeight;
        showAsDropDown(anchor, xoff, yoff, Gravity.TOP |Gravity.CENTER_HORIZONTAL);
    }
}
