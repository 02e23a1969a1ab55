/*
 * The same two callbacks without a position, for a single photo area.
 */
package com.dratetia.encounter.widget;

public interface OnPublishPhotoClickListener {

    void onPhotoAddClick();
    void onPhotoDeletedAllClick();
}
