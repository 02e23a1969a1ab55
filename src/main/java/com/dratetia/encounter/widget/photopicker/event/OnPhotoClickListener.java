/*
 * Receives photo clicks together with whether a camera cell is shown.
 */
package com.dratetia.encounter.widget.photopicker.event;

import android.view.View;

public interface OnPhotoClickListener {
    void onClick(View v, int position, boolean showCamera);
}
