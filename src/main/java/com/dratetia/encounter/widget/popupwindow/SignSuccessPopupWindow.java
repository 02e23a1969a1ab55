/*
 * Shows a sign-in result banner with the signed place and a matching subtitle. It is closed by its
 * close button, by its ok button after notifying a listener, or by a timer. Callers fill in the
 * text with setAddress, which relies on the context kept at construction, and can schedule closing
 * with dismissWithDelay.
 */
package com.dratetia.encounter.widget.popupwindow;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dratetia.encounter.R;
import com.dratetia.encounter.data.remote.entity.PostTag;

import app.util2.UiUtils;

/**
 * 签到成功的窗口
 */
public class SignSuccessPopupWindow extends PopupWindow {
    public final TextView tvAddress;
    public final TextView tvSubTitle;
    /**
     * Kept so that setAddress can resolve string resources after the constructor returns.
     */
    public Context context;
    
    public SignSuccessPopupWindow(Context context) {
        super(context);
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.popup_sign_success, null);
        tvAddress = (TextView) view.findViewById(R.id.tv_address);
        tvSubTitle = (TextView) view.findViewById(R.id.tv_sub1_3);

        ImageView iv_close = (ImageView) view.findViewById(R.id.iv_close);
        ImageView ok = (ImageView) view.findViewById(R.id.ok);

        iv_close.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                }
        );
        // The ok button reports index 1 before closing, while the close button closes without
        // calling the listener.
        ok.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null){
                            listener.onClick(SignSuccessPopupWindow.this, 1);
                        }
                        dismiss();
                    }
                }
        );

        setContentView(view);
        
        int height = UiUtils.dpToPx(60, context);
        int margin = UiUtils.dpToPx(16, context);
        // Spans the screen width less 16 dp on each side.
        int width = UiUtils.getScreenWidth(context) - margin*2;
        yoff = UiUtils.dpToPx(2, context);
        setWidth(width);
        setHeight(height);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setFocusable(true);
        setTouchable(true);
        // Outside touches do not close the banner; only the buttons, the back key or the delayed
        // dismiss do.
        setOutsideTouchable(false);
        setAnimationStyle(R.style.PopupSignAnim);
    }
    
    public void setAddress(String province, String citydes){
        String address = context.getString(
                R.string.sign_success_address, province, citydes);
        tvAddress.setText(address);
        // getPeopleTitle returns a string resource id for the province, which is resolved here and
        // placed into the subtitle template.
        int peopleTitle = PostTag.getPeopleTitle(province);
        String peopleTitleStr = context.getString(peopleTitle);
        String subTitle = context.getString(
                R.string.sign_success_sub, peopleTitleStr);
        tvSubTitle.setText(subTitle);
    }
    
    public final int yoff;
    
    public void showPopup(View anchor){
    }
    
    /**
     * Delay in milliseconds before dismissWithDelay closes the window; it is static and non-final,
     * so a change affects later calls on every instance.
     */
    public static int DURATION = 3000;
    
    public void dismissWithDelay(){
        // Posting to a handler on the main looper runs the dismiss on the UI thread even when
        // called from another thread; the pending task keeps this popup referenced until it runs.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                SignSuccessPopupWindow.this.dismiss();
            }
        }, DURATION);
    }
    
    public interface OnClickListener {
        void onClick(PopupWindow popupWindow, int index);
    }
    
    public OnClickListener listener;
    
    public void setOnClickListener(OnClickListener listener) {
        this.listener = listener;
    }
    
}
