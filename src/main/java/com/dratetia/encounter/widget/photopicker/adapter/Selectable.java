/*
 * Selection contract for photo adapters: query, toggle, clear and count selected photos.
 */
package com.dratetia.encounter.widget.photopicker.adapter;

import com.dratetia.encounter.widget.photopicker.entity.Photo;

public interface Selectable {

    boolean isSelected(Photo photo);

    void toggleSelection(Photo photo);

    void clearSelection();

    int getSelectedItemCount();

}
