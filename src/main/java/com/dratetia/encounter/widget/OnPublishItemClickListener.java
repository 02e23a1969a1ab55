/*
 * Callbacks for a list of items, reporting by position an add-photo tap or a delete-all-photos
 * tap.
 */
package com.dratetia.encounter.widget;

public interface OnPublishItemClickListener {
    void onItemAddPhotoClick(int position);
    void onItemPhotoDeletedAllClick(int position);
}
