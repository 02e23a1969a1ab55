// Stand-in for BaseRecyclerViewAdapterHelper 2.9 (com.chad.library.adapter.base.BaseMultiItemQuickAdapter),
// written from the app's 17 subclasses: each item's getItemType() picks the row layout registered
// with addItemType(type, layout). Removing a row also drops it from its group and drops the group's
// shown sub rows, so expandable lists stay consistent.
package com.chad.library.adapter.base;

import android.util.SparseIntArray;
import android.view.ViewGroup;

import com.chad.library.adapter.base.entity.IExpandable;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public abstract class BaseMultiItemQuickAdapter<T extends MultiItemEntity, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {
    private static final int TYPE_NOT_FOUND = -404;
    private final SparseIntArray layouts = new SparseIntArray();

    public BaseMultiItemQuickAdapter(List<T> data) {
        super(data);
    }

    protected void addItemType(int type, int layoutResId) {
        layouts.put(type, layoutResId);
    }

    @Override
    protected int getDefItemViewType(int position) {
        T item = getItem(position);
        return item != null ? item.getItemType() : TYPE_NOT_FOUND;
    }

    @Override
    protected K onCreateDefViewHolder(ViewGroup parent, int viewType) {
        int layoutResId = layouts.get(viewType, 0);
        if (layoutResId == 0) {
            throw new IllegalStateException("no layout added with addItemType for item type " + viewType);
        }
        return createBaseViewHolder(parent, layoutResId);
    }

    @Override
    public void remove(int position) {
        if (position < 0 || position >= mData.size()) {
            return;
        }
        T entity = mData.get(position);
        if (entity instanceof IExpandable) {
            removeShownChildren((IExpandable) entity, position);
        }
        int parentPosition = getParentPosition(entity);
        if (parentPosition >= 0 && parentPosition != position) {
            T parent = mData.get(parentPosition);
            if (parent instanceof IExpandable) {
                List subItems = ((IExpandable) parent).getSubItems();
                if (subItems != null) {
                    subItems.remove(entity);
                }
            }
        }
        super.remove(position);
    }

    private void removeShownChildren(IExpandable parent, int parentPosition) {
        if (!parent.isExpanded()) {
            return;
        }
        List children = parent.getSubItems();
        if (children == null) {
            return;
        }
        for (int i = children.size() - 1; i >= 0; i--) {
            int pos = mData.indexOf(children.get(i));
            if (pos > parentPosition) {
                super.remove(pos);
            }
        }
    }
}
