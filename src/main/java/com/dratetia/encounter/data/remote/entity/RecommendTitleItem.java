/*
 * Expandable top-level header for the home page's right-hand list, holding a label and city flag,
 * with unused places as its children.
 */
package com.dratetia.encounter.data.remote.entity;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 首页右侧列表标题item
 */

public class RecommendTitleItem extends AbstractExpandableItem<UnUsedPlace> implements MultiItemEntity {
    public String cityFlag;

    /** 标题名称 */
    public String label;

    public RecommendTitleItem(String cityFlag, String label) {
        this.cityFlag = cityFlag;
        this.label = label;
        // Starts expanded so its children show without a tap.
        setExpanded(true);
    }

    @Override
    public int getItemType() {
        return 1;
    }

    @Override
    public int getLevel() {
        return 0;
    }
}
