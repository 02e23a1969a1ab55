/*
 * An edit text that keeps the cursor at the end of its text.
 */
package com.dratetia.encounter.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

public class LastInputEditText extends AppCompatEditText {

    public LastInputEditText(Context context, AttributeSet attrs,
                             int defStyle) {
        super(context, attrs, defStyle);

    }

    public LastInputEditText(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public LastInputEditText(Context context) {
        super(context);

    }

    @Override
    public void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        // Only a collapsed cursor is moved, so a range selection stays; when the cursor is already
        // at the end, setSelection reports no change, so this does not loop.
        if (selStart == selEnd) {
            setSelection(getText().length());
        }
    }

}
