package com.dratetia.encounter.widget.photopicker.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * Row of the photo picker grid: type 0 a section title, 1 a photo, 2 an empty filler. spanSize is
 * the number of grid columns the row takes (a title spans the whole row).
 */
public class MultipleItem implements MultiItemEntity {
    public int itemType;
    public int spanSize;
    public String title;
    public Photo photo;

    public MultipleItem(int itemType, int spanSize, String title) {
        this.itemType = itemType;
        this.spanSize = spanSize;
        this.title = title;
    }

    public MultipleItem(int itemType, int spanSize, Photo photo) {
        this.itemType = itemType;
        this.spanSize = spanSize;
        this.photo = photo;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public int getSpanSize() {
        return spanSize;
    }
}
