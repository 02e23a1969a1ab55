/*
 * Displays a dismissible hint strip centered just below an anchor view. Outside touches are
 * ignored, so it closes only from its close button or, being focusable, from key input such as
 * back.
 */
package com.dratetia.encounter.widget.popupwindow;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.dratetia.encounter.R;

import app.util2.UiUtils;

/**
 * 引导页面展示框
 */
@Deprecated
public class GuidePopupWindow extends PopupWindow {
    
    public GuidePopupWindow(Context context) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.popup_guide, null);
        ImageView iv_img = (ImageView) view.findViewById(R.id.iv_img);
        ImageView iv_close = (ImageView) view.findViewById(R.id.iv_close);
        iv_close.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                }
        );
        
        setContentView(view);
        
        int width = UiUtils.dpToPx(260, context);
        int height = UiUtils.dpToPx(37, context);
        
        // Kept as a final field so showAtBottom can reuse the 2 dp gap without a context.
        yoff = UiUtils.dpToPx(2, context);
        setWidth(width);
        setHeight(height);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(false);
        setAnimationStyle(R.style.AnimationFade);
    }
    
    public final int yoff;
    
    /**
     * 显示在view下面，水平居中
     */
    public void showAtBottom(View anchor){
        int windowYOff = getHeight();
        int anchorHeight = anchor.getHeight();
        
        int yoff = this.yoff;
        // Default drop-down placement puts the popup's left edge at the anchor's left edge, so
        // shifting by half the width difference centers it; e.g. an anchor of 300 px and a popup
        // of 520 px give xoff -110, with the popup overhanging 110 px on each side.
        showAsDropDown(anchor, (anchor.getWidth() - getWidth()) / 2, yoff, Gravity.TOP | Gravity.START);
    }
}
