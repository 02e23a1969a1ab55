/*
 * Abstract clickable span whose link text has no underline and whose click sets the host
 * TextView's highlight to transparent, so a tap leaves no colored background; a subclass
 * overriding onClick without calling super keeps the default highlight.
 */
package com.dratetia.encounter.widget;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

public abstract class NoUnderLineClickableSpan extends ClickableSpan {
    @Override public void onClick(View widget) {
        // The cast requires the span to sit in a TextView; any other view throws
        // ClassCastException.
        TextView textView = (TextView) widget;
        textView.setHighlightColor(widget.getResources().getColor(android.R.color.transparent));
    }

    @Override public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setUnderlineText(false);
    }
}
