/*
 * Presents four sort choices (smart, city, time, scene) as tappable frames, each with a check
 * icon, and reports the chosen one to a DialogInterface.OnClickListener. A caller opens it through
 * showDialog, which shows the dialog, installs the listener and marks the current choice. Tapping
 * a choice re-marks it, passes that choice's constant as the which argument, then dismisses. The
 * listener field is shared by the constructor, setListener and showDialog, so whichever set it
 * last receives the click.
 */
package com.dratetia.encounter.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.dratetia.encounter.R;

import app.util2.UiUtils;

public class SortDialog extends Dialog {

    public DialogInterface.OnClickListener listener;

    public FrameLayout flSmart, flCity, flTime, flScene;
    public ImageView ivSmartCheck, ivSceneCheck, ivCityCheck, ivTimeCheck;

    /**
     * These are the values passed as which and accepted by showDialog. updateStatus and the
     * showDialog doc compare against the literals 0 to 3, so these constants must keep those
     * values.
     */
    public static int SMART = 0, CITY = 1, TIME = 2, SCENE = 3;

    public SortDialog(Context context) {
        super(context);
    }

    public SortDialog(Context context, DialogInterface.OnClickListener listener) {
        this(context);
        this.listener = listener;
    }

    /**
     * True for CITY (1) and SCENE (3); false for SMART, TIME and any other value.
     */
    public static boolean isSceneOrCity(int type) {
        return type == SCENE || type == CITY;
    }

    /**
     * Selects only the frame matching type and shows only its check icon. The other icons become
     * INVISIBLE, so rows keep their size and nothing shifts. A type outside 0..3 clears every
     * selection and hides every icon. The views must already be bound by onCreate.
     */
    private void updateStatus(int type) {
        flSmart.setSelected(0 == type);
        flCity.setSelected(1 == type);
        flTime.setSelected(2 == type);
        flScene.setSelected(3 == type);

        ivSmartCheck.setVisibility(0 == type ? View.VISIBLE : View.INVISIBLE);
        ivCityCheck.setVisibility(1 == type ? View.VISIBLE : View.INVISIBLE);
        ivTimeCheck.setVisibility(2 == type ? View.VISIBLE : View.INVISIBLE);
        ivSceneCheck.setVisibility(3 == type ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_sort);

        flSmart = findViewById(R.id.flSmart);
        flScene = findViewById(R.id.flScene);
        flCity = findViewById(R.id.flCity);
        flTime = findViewById(R.id.flTime);

        ivSmartCheck = findViewById(R.id.ivSmart);
        ivSceneCheck = findViewById(R.id.ivScene);
        ivCityCheck = findViewById(R.id.ivCity);
        ivTimeCheck = findViewById(R.id.ivTime);

        findViewById(R.id.ivClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Each option handler updates the marks, then calls the listener, then dismisses, so the
        // dialog closes even when no listener is set.
        flSmart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateStatus(SMART);

                if (listener != null) {
                    listener.onClick(SortDialog.this, SMART);
                }

                dismiss();
            }
        });
        flCity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateStatus(CITY);

                if (listener != null) {
                    listener.onClick(SortDialog.this, CITY);
                }

                dismiss();
            }
        });
        flTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateStatus(TIME);

                if (listener != null) {
                    listener.onClick(SortDialog.this, TIME);
                }

                dismiss();
            }
        });
        flScene.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateStatus(SCENE);

                if (listener != null) {
                    listener.onClick(SortDialog.this, SCENE);
                }

                dismiss();
            }
        });

        // The window background is made transparent so the layout's own background shows, and the
        // width is stretched to full screen. It is then inset by a margin given as a fraction of
        // screen width: if 24dp converts to 72px on a 1080px-wide screen, horizontalMargin is 72 /
        // 1080 ≈ 0.067.
        setCancelable(true);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent);

            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.horizontalMargin = UiUtils.dpToPx(flSmart.getContext(), 24.0F)
                    / (float) flSmart.getContext().getResources().getDisplayMetrics().widthPixels;
            window.setAttributes(layoutParams);
        }

    }

    public void setListener(DialogInterface.OnClickListener listener) {
        this.listener = listener;
    }

    /**
     * smart = 0; city = 1; time = 2; 线下场景=3;
     */
    public void showDialog(int type, DialogInterface.OnClickListener listener) {
        // show() comes first because the first show runs onCreate, which binds the views
        // updateStatus touches. Calling updateStatus before any show would reach null fields.
        show();
        this.listener = listener;
        updateStatus(type);
    }
}
