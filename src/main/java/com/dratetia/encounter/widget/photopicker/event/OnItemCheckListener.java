/*
 * Lets a listener allow or refuse a photo's check change through its boolean result.
 */
package com.dratetia.encounter.widget.photopicker.event;

import com.dratetia.encounter.widget.photopicker.entity.Photo;

public interface OnItemCheckListener {
    boolean OnItemCheck(int position, Photo photo, final boolean isCheck, int checkedItemCount);
}
