package com.dratetia.encounter.data.remote.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 标签详情页item: type 1 is a group title (name), type 2 one tag of the group. spanSize is the
 * number of grid columns the row takes.
 */
public class TagDetailEntity implements MultiItemEntity {
    public int itemType;
    public int spanSize;
    public String name;
    public Tag.TagBean tag;

    public TagDetailEntity(int itemType, int spanSize) {
        this.itemType = itemType;
        this.spanSize = spanSize;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public int getSpanSize() {
        return spanSize;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTag(Tag.TagBean tag) {
        this.tag = tag;
    }
}
