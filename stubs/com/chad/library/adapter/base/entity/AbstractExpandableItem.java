// Stand-in for BaseRecyclerViewAdapterHelper 2.9 (com.chad.library.adapter.base.entity.AbstractExpandableItem),
// written from the app's callers (CollectUserTitleItem, RecommendTitleItem, ...): holds the expanded
// flag and the sub items of a group row.
package com.chad.library.adapter.base.entity;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractExpandableItem<T> implements IExpandable<T> {
    protected boolean mExpandable = false;
    // Never null, so callers may read getSubItems().size() on a group that has no children yet.
    protected List<T> mSubItems = new ArrayList<>();

    @Override
    public boolean isExpanded() {
        return mExpandable;
    }

    @Override
    public void setExpanded(boolean expanded) {
        mExpandable = expanded;
    }

    @Override
    public List<T> getSubItems() {
        return mSubItems;
    }

    public void addSubItem(T subItem) {
        mSubItems.add(subItem);
    }

    public boolean removeSubItem(T subItem) {
        return mSubItems.remove(subItem);
    }
}
