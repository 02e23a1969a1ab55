// Stand-in for BaseRecyclerViewAdapterHelper 2.9 (com.chad.library.adapter.base.entity.IExpandable),
// written from the app's callers: an item whose sub items the adapter inserts below it on expand.
package com.chad.library.adapter.base.entity;

import java.util.List;

public interface IExpandable<T> {
    boolean isExpanded();

    void setExpanded(boolean expanded);

    List<T> getSubItems();

    /** 0 for a top-level group; a sub item's parent is the nearest item above it with a lower level. */
    int getLevel();
}
