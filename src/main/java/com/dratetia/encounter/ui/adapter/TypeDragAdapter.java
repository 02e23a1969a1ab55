/*
 * Shows draggable post-tag strings, each as a fixed label chosen by comparing the item with the
 * tag strings of the five PostTag constants School, Home, Workplace, Daily and Trip.
 */
package com.dratetia.encounter.ui.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dratetia.encounter.R;
import com.dratetia.encounter.data.remote.entity.PostTag;

import java.util.List;

public class TypeDragAdapter extends BaseItemDraggableAdapter<String, BaseViewHolder> {
    public TypeDragAdapter(List<String> data) {
        super(R.layout.def_post_type_drag_item, data);
    }

    @Override
    public void convert(BaseViewHolder helper, String item) {
        TextView tv = helper.getView(R.id.tv_text);

        // An item that matches none of the five constants leaves the text view unchanged.
        if (item.equals(PostTag.School.getPostTag())) {
            tv.setText("找到同学");
        } else if (item.equals(PostTag.Home.getPostTag())) {
            tv.setText("遇见邻居");
        } else if (item.equals(PostTag.Workplace.getPostTag())) {
            tv.setText("邂逅同事");
        } else if (item.equals(PostTag.Daily.getPostTag())) {
            tv.setText("结识同好");
        } else if (item.equals(PostTag.Trip.getPostTag())) {
            tv.setText("发现旅伴");
        }
    }
}
