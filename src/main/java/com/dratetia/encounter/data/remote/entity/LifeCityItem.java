/*
 * Waterfall-list row of adapter type 1 that wraps a single status for display.
 */
package com.dratetia.encounter.data.remote.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * status瀑布流布局item
 */

public class LifeCityItem implements MultiItemEntity {
    public Status status;

    public LifeCityItem(Status status) {
        this.status = status;
    }

    @Override
    public int getItemType() {
        return 1;
    }
}
