/*
 * Renders a list that interleaves group titles (type 1) and users (type 0), where tapping a title
 * expands or collapses the users filed under it. convert dispatches on the holder's view type. The
 * user row shows avatar, name, optional signature, info, profession and a gender icon. The title
 * row shows an icon chosen from the group's note, a sub-item count, an open or closed arrow and
 * two dividers. Each title's expanded flag decides whether a tap calls the base adapter's expand
 * or collapse, which changes which user rows are in the list.
 */
package com.dratetia.encounter.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.util2.StatusViewBinder;
import app.util2.UiUtils;
import app.common.util.image.ImageLoaderHolder;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.dratetia.encounter.R;
import com.dratetia.encounter.data.remote.entity.CollectUserTitleItem;
import com.dratetia.encounter.data.remote.entity.User;

import java.util.List;

public class CollectUserAdapterNewTitle extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    public Context context;

    public CollectUserAdapterNewTitle(List<MultiItemEntity> data, Context context) {
        super(data);
        addItemType(0, R.layout.item_collect_user_simple);
        addItemType(1, R.layout.item_collect_user_title_new);
        mContext = context;
        this.context = context;
    }

    @Override
    public void convert(BaseViewHolder holder, MultiItemEntity item) {
        int itemType = holder.getItemViewType();
        switch (itemType) {
            case 0:
                bindUserItem(holder, item);
                break;
            case 1:
                bindTitleItem(holder, item);
                break;
        }
    }

    /**
     * The cast requires every type-0 entity to be a User.
     */
    public final void bindUserItem(BaseViewHolder helper, MultiItemEntity multiItem) {
        User item = (User) multiItem;
        ImageView imageView = helper.getView(R.id.iv_head);
        TextView tvSign = helper.getView(R.id.tv_sign);
        TextView tvinfo = helper.getView(R.id.tv_user_info);
        TextView tvProfession = helper.getView(R.id.tv_profession);
        ImageLoaderHolder.getInstance().loadDefault(context, imageView, item.thumbUrl);
        helper.setText(R.id.tv_name, item.userName);
        if (!TextUtils.isEmpty(item.signature)) {
            tvSign.setText(item.signature);
            tvSign.setVisibility(View.VISIBLE);
        } else {
            tvSign.setVisibility(View.GONE);
        }
        StatusViewBinder.bindUserInfo(tvinfo, item, mContext);
        StatusViewBinder.bindTextOrHide(tvProfession, item.profession, mContext);
        // isFemale() false, including a user with no gender, selects the boy icon; the 3dp padding
        // set afterwards keeps it apart from the text.
        if (!item.isFemale()) {
            tvinfo.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_sex_boy, 0, 0, 0);
        } else {
            tvinfo.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_sex_girl, 0, 0, 0);
        }
        tvinfo.setCompoundDrawablePadding(UiUtils.dpToPx(mContext, 3));
    }

    public final void bindTitleItem(BaseViewHolder holder, MultiItemEntity multiItem) {
        View diver = holder.getView(R.id.view_diver);
        View divider_above = holder.getView(R.id.divider_above);
        ImageView ivTitleIcon = holder.getView(R.id.iv_title_img);
        TextView tvNum = holder.getView(R.id.tv_unread_num);
        ImageView ivOps = holder.getView(R.id.iv_open_off);
        final CollectUserTitleItem item = (CollectUserTitleItem) multiItem;
        diver.setVisibility(TextUtils.isEmpty(item.favNote) ? View.GONE : View.VISIBLE);

        // no divider above the first group
        if (holder.getAdapterPosition() - getHeaderLayoutCount() == 0){
            divider_above.setVisibility(View.GONE);
        }else{
            divider_above.setVisibility(View.VISIBLE);
        }

        // The icon is looked up from the note text itself, so groups with the same note get the
        // same icon.
        int resId = StatusViewBinder.tagLightIconRes(item.favNote);
        ivTitleIcon.setImageResource(resId);

        holder.setImageResource(R.id.iv_open_off, item.isExpanded() ? R.drawable.ic_op : R.drawable.ic_off);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at tap time so the position stays correct after groups above this one have
                // been expanded or collapsed.
                int pos = holder.getAdapterPosition();
                if (item.isExpanded()) {
                    collapse(pos);
                } else {
                    expand(pos);
                }
            }
        });
        // Counts all sub-items whether or not the group is open.
        int filterSize = item.getSubItems().size();
        tvNum.setVisibility(View.VISIBLE);
        tvNum.setText(filterSize + "");
    }

}
