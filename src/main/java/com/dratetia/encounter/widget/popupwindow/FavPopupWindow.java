/*
 * Offers a drop-down list of six tag choices below an anchor and reports the chosen tag's index
 * and label. The constructor inflates the layout, sends every tag view's clicks here, labels the
 * views from menu_mark1 to menu_mark6, and fixes the size and animation. showToTop places the
 * window. onClick turns the tapped view into an index and text, tells the listener if one is set,
 * and then closes the window.
 */
package com.dratetia.encounter.widget.popupwindow;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dratetia.encounter.R;

import app.util2.UiUtils;

/**
 * 收藏标签的
 */

public class FavPopupWindow extends PopupWindow implements View.OnClickListener {
    
    /**
     * Vertical gap in pixels between the anchor's bottom edge and the popup, set once in the
     * constructor from 6 dp.
     */
    public final int bottomMargin;
    public interface OnClickListener {
        /**
         * index runs from 0 to 5 in the order work, sport, read, food, music, none; tag is the
         * text for that choice.
         */
        void onClick(PopupWindow popupWindow, int index, String tag);
    }
    
    public OnClickListener listener;
    
    public void setOnClickListener(OnClickListener listener) {
        this.listener = listener;
    }
    
    public FavPopupWindow(Context context) {
        super(context);
        
        View view = LayoutInflater.from(context).inflate(R.layout.popup_fav, null);
        
        TextView tv_fav_tag_work = (TextView) view.findViewById(R.id.tv_fav_tag_work);
        TextView tv_fav_tag_sport = (TextView) view.findViewById(R.id.tv_fav_tag_sport);
        TextView tv_fav_tag_read = (TextView) view.findViewById(R.id.tv_fav_tag_read);
        TextView tv_fav_tag_food = (TextView) view.findViewById(R.id.tv_fav_tag_food);
        TextView tv_fav_tag_music = (TextView) view.findViewById(R.id.tv_fav_tag_music);
        TextView tv_fav_tag_none = (TextView) view.findViewById(R.id.tv_fav_tag_none);
        
        
        tv_fav_tag_food.setOnClickListener(this);
        tv_fav_tag_music.setOnClickListener(this);
        tv_fav_tag_read.setOnClickListener(this);
        tv_fav_tag_sport.setOnClickListener(this);
        tv_fav_tag_work.setOnClickListener(this);
        tv_fav_tag_none.setOnClickListener(this);
        
        
        setContentView(view);
        
        int width = UiUtils.dpToPx(100, context);
        int height = UiUtils.dpToPx(248, context);
        
        bottomMargin = UiUtils.dpToPx(6, context);
        setWidth(width);
        setHeight(height);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Focusable, unlike the emoji window, so it receives key events such as back while open;
        // outside touches still close it because of the non-null background.
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);
        setAnimationStyle(R.style.AnimationReveal);
        
        // Labels are set from the same resources that onClick later reads, so for indices 0 to 4
        // the text the user sees matches the tag passed to the listener.
        tv_fav_tag_work.setText(R.string.menu_mark1);
        tv_fav_tag_sport.setText(R.string.menu_mark2);
        tv_fav_tag_read.setText(R.string.menu_mark3);
        tv_fav_tag_food.setText(R.string.menu_mark4);
        tv_fav_tag_music.setText(R.string.menu_mark5);
        tv_fav_tag_none.setText(R.string.menu_mark6);
        
    }
    
    /**
     * 在view处显示，纵向偏移为margin
     */
    public void showToTop(View anchor){


        int windowYOff = getHeight();
        int anchorHeight = anchor.getHeight();
        
        
        
        // A positive offset moves the popup down from the anchor's bottom edge, so it opens below
        // the anchor with bottomMargin pixels of space and right edges aligned by Gravity.END.
        int yoff = bottomMargin;
        showAsDropDown(anchor, 0, yoff, Gravity.BOTTOM | Gravity.END);
    }
    
    @Override
    public void onClick(View v) {
        // Indices follow the menu_mark numbering minus one; the label is re-read from resources
        // through the clicked view's context at click time.
        switch (v.getId()){
            case R.id.tv_fav_tag_work:
                if (listener != null){
                    listener.onClick(this, 0, v.getContext().getString(R.string.menu_mark1));
                }
                break;
            case R.id.tv_fav_tag_sport:
                if (listener != null){
                    listener.onClick(this, 1, v.getContext().getString(R.string.menu_mark2));
                }
                break;
            case R.id.tv_fav_tag_read:
                if (listener != null){
                    listener.onClick(this, 2, v.getContext().getString(R.string.menu_mark3));
                }
                break;
            case R.id.tv_fav_tag_food:
                if (listener != null){
                    listener.onClick(this, 3, v.getContext().getString(R.string.menu_mark4));
                }
                break;
            case R.id.tv_fav_tag_music:
                if (listener != null){
                    listener.onClick(this, 4, v.getContext().getString(R.string.menu_mark5));
                }
                break;
            case R.id.tv_fav_tag_none:
                // The none choice passes a fixed literal rather than the menu_mark6 text, so
                // callers that compare tags can match on index 5 instead of the text.
                if (listener != null){
                    //清除标签
                    listener.onClick(this, 5, "不标记");
                }
                break;
        }
        // Closes after any tap, whether or not a listener was notified.
        dismiss();
    }
}
