// Stand-in for NewbieGuide 2.4 (com.app.hubert.guide.core.Controller), written from the app's
// callers: shows the pages of a Builder one after the other over the anchor (the activity's window
// unless an anchor view was given), moving on when a page's click ids (or, if allowed, the whole
// page) are tapped, and removes the overlay after the last one. Unless alwaysShow is set, a label is
// shown at most showCounts times; the count is kept in SharedPreferences "NewbieGuide".
package com.app.hubert.guide.core;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.app.hubert.guide.model.GuidePage;

public class Controller {
    private static final String PREFS = "NewbieGuide";

    private final Builder builder;
    private FrameLayout container;
    private GuideLayout current;
    private int currentIndex = -1;
    private boolean showing;

    Controller(Builder builder) {
        this.builder = builder;
    }

    private Activity activity() {
        if (builder.activity != null) {
            return builder.activity;
        }
        return builder.fragment != null ? builder.fragment.getActivity() : null;
    }

    private SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public void show() {
        final Activity activity = activity();
        if (activity == null || builder.guidePages.isEmpty() || showing) {
            return;
        }
        final String label = builder.label == null ? "" : builder.label;
        final SharedPreferences prefs = prefs(activity);
        if (!builder.alwaysShow && prefs.getInt(label, 0) >= builder.showCounts) {
            return;
        }
        showing = true;
        final View target = builder.anchor != null ? builder.anchor : activity.getWindow().getDecorView();
        // Posted so the screen has been laid out before the page measures and covers it.
        target.post(new Runnable() {
            @Override
            public void run() {
                container = containerFor(target);
                if (container == null) {
                    showing = false;
                    return;
                }
                prefs.edit().putInt(label, prefs.getInt(label, 0) + 1).apply();
                showPage(0);
                if (builder.onGuideChangedListener != null) {
                    builder.onGuideChangedListener.onShowed(Controller.this);
                }
            }
        });
    }

    /** A FrameLayout covering the anchor: the anchor itself, or a frame put in its place. */
    private static FrameLayout containerFor(View anchor) {
        if (anchor instanceof FrameLayout) {
            return (FrameLayout) anchor;
        }
        if (!(anchor.getParent() instanceof ViewGroup)) {
            return null;
        }
        ViewGroup parent = (ViewGroup) anchor.getParent();
        FrameLayout frame = new FrameLayout(anchor.getContext());
        int index = parent.indexOfChild(anchor);
        ViewGroup.LayoutParams lp = anchor.getLayoutParams();
        parent.removeView(anchor);
        parent.addView(frame, index, lp);
        frame.addView(anchor, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return frame;
    }

    public void showPage(int position) {
        if (container == null || position < 0 || position >= builder.guidePages.size()) {
            return;
        }
        if (current != null) {
            container.removeView(current);
        }
        currentIndex = position;
        GuidePage page = builder.guidePages.get(position);
        current = new GuideLayout(container.getContext(), page);
        if (page.getLayoutResId() != 0) {
            View view = LayoutInflater.from(container.getContext()).inflate(page.getLayoutResId(), current, false);
            current.addView(view);
            for (int id : page.getClickToDismissIds()) {
                View button = view.findViewById(id);
                if (button != null) {
                    button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showNextPage();
                        }
                    });
                }
            }
            if (page.getOnLayoutInflatedListener() != null) {
                page.getOnLayoutInflatedListener().onLayoutInflated(view, this);
            }
        }
        if (page.isEverywhereCancelable()) {
            current.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showNextPage();
                }
            });
        }
        container.addView(current, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private void showNextPage() {
        if (currentIndex + 1 < builder.guidePages.size()) {
            showPage(currentIndex + 1);
        } else {
            remove();
        }
    }

    public void remove() {
        if (!showing) {
            return;
        }
        showing = false;
        if (container != null && current != null) {
            container.removeView(current);
        }
        current = null;
        if (builder.onGuideChangedListener != null) {
            builder.onGuideChangedListener.onRemoved(this);
        }
    }
}
