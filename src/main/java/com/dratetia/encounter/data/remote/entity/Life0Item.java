package com.dratetia.encounter.data.remote.entity;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 生活页分组标题item (a lable or a city), its LifeCityItem status rows as sub items.
 */
public class Life0Item extends AbstractExpandableItem<LifeCityItem> implements MultiItemEntity {
    public String title;

    public Life0Item(String title) {
        this.title = title;
    }

    /**
     * Type 0 is the collapsible header; the LifeCityItem children are type 1.
     */
    @Override
    public int getItemType() {
        return 0;
    }

    @Override
    public int getLevel() {
        return 0;
    }
}
