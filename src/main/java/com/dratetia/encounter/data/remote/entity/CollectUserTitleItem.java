/*
 * Top-level expandable header row for one favourites group, named by favNote, whose child rows are
 * User entries.
 */
package com.dratetia.encounter.data.remote.entity;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 收藏夹用户列表二级标题分页item
 */

public class CollectUserTitleItem extends AbstractExpandableItem<User> implements MultiItemEntity {
    /** 收藏夹名称 */
    public String favNote;

    public CollectUserTitleItem(String favNote) {
        this.favNote = favNote;
    }

    /**
     * Item type 1 with level 0 lets the multi-type adapter draw this as a collapsible first-level
     * header.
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
