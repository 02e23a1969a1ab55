package com.dratetia.encounter.data.remote.entity;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 个人主页故事列表分组标题item (the group's pageFlag), its PlaceTale rows as sub items.
 */
public class HomePageTitleItem extends AbstractExpandableItem<PlaceTale> implements MultiItemEntity {
    public String title;

    public HomePageTitleItem(String title) {
        this.title = title;
    }

    /**
     * Type 1 is the title row in HomePageAdapter1 (v_home_page_title).
     */
    @Override
    public int getItemType() {
        return 1;
    }

    @Override
    public int getLevel() {
        return 0;
    }
}
