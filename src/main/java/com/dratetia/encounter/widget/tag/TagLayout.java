package com.dratetia.encounter.widget.tag;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * The layer over a picture that holds its tag: a TagView (dot + comment bubble) placed at a point
 * of the picture. While editable, a tap moves the tag to the tapped point.
 */
public class TagLayout extends FrameLayout {

    public boolean isEditable = true;
    public TagView tagView;

    public TagLayout(Context context) {
        super(context);
    }

    public TagLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void removeTagView() {
        if (tagView != null) {
            removeView(tagView);
            tagView = null;
        }
    }

    /** Puts a new tag's dot at (x, y) in this layout's pixels. */
    public void addTagView(int x, int y) {
        tagView = new TagView(getContext());
        addView(tagView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        tagView.addDotView(x, y);
    }

    /** The comment bubble of the tag just added. */
    public void addComment(String comment, boolean addReplyButton, boolean notifyListener) {
        if (tagView != null) {
            tagView.addContent(comment, addReplyButton, notifyListener);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEditable) {
            return super.onTouchEvent(event);
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            String comment = tagView != null ? tagView.content : null;
            removeTagView();
            addTagView((int) event.getX(), (int) event.getY());
            if (comment != null) {
                addComment(comment, false, false);
            }
        }
        return true;
    }
}
