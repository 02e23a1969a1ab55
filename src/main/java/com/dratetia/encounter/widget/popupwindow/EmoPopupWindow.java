/*
 * Shows a row of seven emoji targets in a small floating window above an anchor view and reports
 * which one was tapped. The constructor inflates the layout, routes the clicks from all seven
 * views to this class, and fixes the size, margin and animation. showToTop positions the window.
 * onClick maps the tapped view to an index from 0 to 6, notifies the registered listener if there
 * is one, and closes the window.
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
 * 表情选择的窗口
 */
public class EmoPopupWindow extends PopupWindow implements View.OnClickListener {
    public EmoPopupWindow(Context context) {
        super(context);

        // Inflated with a null parent because the popup's content has no parent view, so the size
        // comes from setWidth and setHeight below rather than from layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.popup_emoji, null);
        View emo1 = view.findViewById(R.id.tv_emo_1);
        View emo2 = view.findViewById(R.id.tv_emo_2);
        View emo3 = view.findViewById(R.id.tv_emo_3);
        View emo4 = view.findViewById(R.id.tv_emo_4);
        View emo5 = view.findViewById(R.id.tv_emo_5);
        View emo6 = view.findViewById(R.id.tv_emo_6);
        View emo7 = view.findViewById(R.id.tv_emo_7);

        emo1.setOnClickListener(this);
        emo2.setOnClickListener(this);
        emo3.setOnClickListener(this);
        emo4.setOnClickListener(this);
        emo5.setOnClickListener(this);
        emo6.setOnClickListener(this);
        emo7.setOnClickListener(this);


        setContentView(view);
        
        int width = UiUtils.dpToPx(290, context);
        int height = UiUtils.dpToPx(45, context);
        // Assigned here rather than at its declaration because the dp conversion needs the
        // context; as a final field it must be set in the constructor.
        bottomMargin = UiUtils.dpToPx(6, context);
        setWidth(width);
        setHeight(height);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Not focusable, so the window underneath keeps focus; with the transparent background and
        // outside touch enabled, a tap outside closes the popup.
        setFocusable(false);
        setTouchable(true);
        setOutsideTouchable(true);
        setAnimationStyle(R.style.popwindow_anim_easy);
    }
    
    public interface OnClickListener {
        void onClick(PopupWindow popupWindow, int index);
    }
    
    public OnClickListener listener;
    
    public void setOnClickListener(OnClickListener listener) {
        this.listener = listener;
    }
    
    public final int bottomMargin;
    
    /**
     * 如果显示在view上面
     * 计算方法：取用窗口的高度、view的高度和margin
     */
    public void showToTop(View anchor){
        // showAsDropDown starts the popup at the anchor's bottom edge. Moving up by the anchor
        // height reaches the anchor's top, moving up by the popup height puts the popup's bottom
        // there, and bottomMargin leaves a gap; e.g. heights 90 and 40 with a 12 px margin give
        // yoff -142.
        int yoff = -(getHeight() + anchor.getHeight() + bottomMargin);
        // Gravity.END lines up the popup's right edge with the anchor's right edge.
        showAsDropDown(anchor, 0, yoff, Gravity.TOP | Gravity.END);
    }
    
    @Override
    public void onClick(View v) {
        
        // Each emoji view maps to its number minus one, so tv_emo_1 yields index 0 and tv_emo_7
        // yields 6; the listener is optional.
        switch (v.getId()){
            case R.id.tv_emo_1:
                if (listener != null){
                    listener.onClick(this, 0);
                }
                break;
            case R.id.tv_emo_2:
                if (listener != null){
                    listener.onClick(this, 1);
                }
                break;
            case R.id.tv_emo_3:
                if (listener != null){
                    listener.onClick(this, 2);
                }
                break;
            case R.id.tv_emo_4:
                if (listener != null){
                    listener.onClick(this, 3);
                }
                break;
            case R.id.tv_emo_5:
                if (listener != null){
                    listener.onClick(this, 4);
                }
                break;
            case R.id.tv_emo_6:
                if (listener != null){
                    listener.onClick(this, 5);
                }
                break;
            case R.id.tv_emo_7:
                if (listener != null){
                    listener.onClick(this, 6);
                }
                break;
        }
        // Runs after the listener for every tap, so the window closes even when no listener is
        // set.
        dismiss();
    }
}
