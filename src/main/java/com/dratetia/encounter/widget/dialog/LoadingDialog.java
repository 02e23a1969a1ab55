/*
 * Non-cancelable dialog with a transparent window that spins an image while shown and can show a
 * title text. Each show starts a fresh rotation and dismiss stops it.
 */
package com.dratetia.encounter.widget.dialog;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Window;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import app.util2.UiUtils;

import io.rong.imkit.R;

public class LoadingDialog extends Dialog {

    public Context context;
    public ImageView ivLoading;
    public TextView tvTitle;
    public AnimatorSet set;
    private ObjectAnimator rotateAnim;
    /**
     * 80dp converted to pixels with the context passed at construction.
     */
    public final int x;

    public LoadingDialog(@NonNull Context context) {
        super(context);
        x = UiUtils.dpToPx(context, 80.0F);
        this.context = context;
    }


    /**
     * Cancels any running animator first, so repeated show calls never stack spins. The image
     * turns 0 to 360 degrees every 2000 ms, linear for constant speed, restarting forever until
     * dismiss cancels it.
     */
    private void startRotateAnim() {
        float start = 0f;
        float end = 360f;
        if (rotateAnim != null) {
            rotateAnim.cancel();
        }
        rotateAnim = ObjectAnimator.ofFloat(ivLoading, "rotation", start, end);
        rotateAnim.setInterpolator(new LinearInterpolator());
        rotateAnim.setDuration(2000);
        rotateAnim.setRepeatCount(ObjectAnimator.INFINITE);
        rotateAnim.setRepeatMode(ObjectAnimator.RESTART);
        rotateAnim.start();
    }

    /**
     * Stops the animator and drops it, so the next show builds a new one.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        if(ivLoading!=null){
            ivLoading.clearAnimation();
        }
        if (rotateAnim != null) {
            rotateAnim.cancel();
            rotateAnim = null;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_loading);
        ivLoading = findViewById(R.id.iv_loading);
        tvTitle = findViewById(R.id.tv_title);
        setCancelable(false);

        final Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }

    }


    @Override
    public void show() {
        super.show();
        startRotateAnim();
    }

    /**
     * Calls super.show first because onCreate, which binds tvTitle and ivLoading, runs during the
     * first show; setting the text before that would hit a null view.
     */
    public void show(String message) {
        super.show();
        startRotateAnim();
        tvTitle.setText(message);
    }
}
