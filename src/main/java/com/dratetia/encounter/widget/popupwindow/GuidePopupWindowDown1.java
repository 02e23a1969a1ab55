/*
 * Shows a hint window above an anchor with its pointer over the anchor's horizontal center;
 * outside touches are ignored, so it closes through the close button.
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
 * 引导页面指向下方某个地点
 */

@Deprecated
public class GuidePopupWindowDown1 extends PopupWindow {
    public GuidePopupWindowDown1(Context context) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.popup_guide_down_1, null);
        
        ImageView iv_img = (ImageView) view.findViewById(R.id.iv_img);
        ImageView iv_close = (ImageView) view.findViewById(R.id.iv_close);
        
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        
        setContentView(view);
    
        int width = UiUtils.dpToPx(188, context);
        int height = UiUtils.dpToPx(37, context);
        
        // Distance in pixels from the popup's right edge to the point that showAtBottom lines up
        // with the anchor's center, fixed from 20 dp.
        pointRightDistance = UiUtils.dpToPx(20, context);
        
        setWidth(width);
        setHeight(height);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setFocusable(false);
        setTouchable(true);
        setOutsideTouchable(false);
        setAnimationStyle(R.style.AnimationFade);
        
        
    }
    
    public final int pointRightDistance;
    
    /**
     * 显示在view上面，按view宽度的一半和指示点距离调整水平位置
     */
    public void showAtBottom(View anchor){
        int windowYOff = getHeight();
        int anchorWidth = anchor.getWidth();
        int anchorHeight = anchor.getHeight();
        
        // With Gravity.END the popup's right edge starts at the anchor's right edge. Moving left
        // by half the anchor width minus pointRightDistance leaves that edge pointRightDistance
        // past the center; e.g. an anchor of 200 px and a distance of 40 px give xoff -60.
        int xoff = -(anchorWidth / 2 - pointRightDistance);
        // Moves up past the anchor's height and the popup's own height so the popup sits above the
        // anchor, then back down a fixed 6 px so the two overlap slightly; e.g. heights of 74 and
        // 50 give yoff -118.
        int yoff = - (windowYOff + anchorHeight - 6);
        showAsDropDown(anchor, xoff, yoff, Gravity.TOP | Gravity.END);
    }
}
