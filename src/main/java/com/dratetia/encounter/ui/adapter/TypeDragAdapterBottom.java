/*
 * Shows draggable post-tag strings in the bottom layout, each as the tag followed by its subtitle
 * formatted through the brkt string resource, with a plus button reported as a child click.
 */
package com.dratetia.encounter.ui.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dratetia.encounter.R;
import com.dratetia.encounter.data.remote.entity.PostTag;

import java.util.List;

public class TypeDragAdapterBottom extends BaseItemDraggableAdapter<String, BaseViewHolder> {

    public TypeDragAdapterBottom(List<String> data) {
        super(R.layout.def_post_type_drag_item_bottom, data);
    }

    @Override
    public void convert(BaseViewHolder helper, String item) {
        TextView title = helper.getView(R.id.tv_text);

        // The subtitle is resolved from the tag string using mContext, the context the base
        // adapter holds.
        String subtitle = PostTag.getSubtitle(mContext, item);
        title.setText(mContext.getString(R.string.brkt, item, subtitle));

        // Clicks on fl_bottom_plus go to the adapter's item-child click listener, not the row click.
        helper.addOnClickListener(R.id.fl_bottom_plus);
    }
}
