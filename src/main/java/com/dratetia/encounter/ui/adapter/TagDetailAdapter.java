/*
 * Binds TagDetailEntity rows of two view types: type 1 uses the head layout and shows the item's
 * name, and type 2 uses the item layout and shows the tag's name and icon. Only the header at
 * adapter position 0 can show the reminder banner, and only while showReminder is true. Closing
 * the banner clears the flag, hides the banner and stores "reminder_tag_detail" as true in
 * preferences.
 */
package com.dratetia.encounter.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import app.util2.PrefUtils;
import app.util2.StatusViewBinder;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dratetia.encounter.data.remote.entity.TagDetailEntity;

import com.dratetia.encounter.R;

import java.util.List;

public class TagDetailAdapter extends BaseMultiItemQuickAdapter<TagDetailEntity, BaseViewHolder> {
    /**
     * Set by the caller before binding; read only when the header at position 0 is bound.
     */
    public boolean showReminder;

    public TagDetailAdapter(Context context, List<TagDetailEntity> data) {
        super(data);
        addItemType(1, R.layout.def_tag_detail_head);
        addItemType(2, R.layout.def_tag_detail_item);
    }

    @Override
    public void convert(BaseViewHolder helper, TagDetailEntity item) {

        if (helper.getItemViewType() == 1) {
            helper.setText(io.rong.imkit.R.id.tv_title, item.name);
            View divider = helper.getView(R.id.divider);
            final View reminderView = helper.getView(R.id.ll_reminder);
            View closeView = helper.getView(R.id.iv_close);

            int position = helper.getAdapterPosition();

            // The divider is hidden in every header row.
            divider.setVisibility(View.GONE);
            if (position == 0) {
                reminderView.setVisibility(showReminder ? View.VISIBLE : View.GONE);
                closeView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showReminder = false;
                        reminderView.setVisibility(View.GONE);
                        PrefUtils.putBoolean("reminder_tag_detail", true);
                    }
                });
            } else {
                // Other header positions always hide the banner, because a recycled view may still
                // hold the VISIBLE state it had at position 0.
                reminderView.setVisibility(View.GONE);
            }
        } else {
            ImageView iconView = helper.getView(R.id.iv_icon);
            helper.setText(R.id.tv_name, item.tag.name)
            ;
            StatusViewBinder.setIconOrHide(iconView, StatusViewBinder.lookupTagIconRes(item.tag.code));
        }
    }
}
