/*
 * Displays a guide image in a small window hanging below the right end of an anchor view. It is
 * closed by its close button or the back key, but not by outside touches.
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
 * 引导类的展示框
 */
@Deprecated
public class GuidePopupWindow2 extends PopupWindow {
    public GuidePopupWindow2(Context context) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.popup_guide2, null);
        ImageView iv_img = (ImageView) view.findViewById(R.id.iv_img);
        ImageView iv_close = (ImageView) view.findViewById(R.id.iv_close);
        
        // The picture shown is set in code at construction, so every instance displays the same
        // image.
        iv_img.setImageResource(R.mipmap.bg_guide_home);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        
        setContentView(view);
    
        int width = UiUtils.dpToPx(145, context);
        int height = UiUtils.dpToPx(37, context);
    
        // Both offsets are converted once here and kept as final fields for showAtBottom.
        xoff = UiUtils.dpToPx(15, context);
        yoff = UiUtils.dpToPx(5, context);
        setWidth(width);
        setHeight(height);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(false);
        setAnimationStyle(R.style.AnimationFade);
        
    }
    
    public final int xoff;
    public final int yoff;
    
    /**
     * 显示在view下面，靠右对齐
     */
    public void showAtBottom(View anchor){
        int windowYOff = getHeight();
        int anchorHeight = anchor.getHeight();
        
        // Gravity.END aligns the popup's right edge with the anchor's right edge. The negated xoff
        // then pulls the popup a further 15 dp left, and yoff drops it 5 dp below the anchor's
        // bottom; e.g. with a field of 30 px, xoff becomes -30.
        int xoff = -this.xoff;
        int yoff = this.yoff;
        showAsDropDown(anchor, xoff, yoff, Gravity.BOTTOM | Gravity.END);
    }
}
