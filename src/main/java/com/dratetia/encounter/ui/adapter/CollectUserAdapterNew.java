/*
 * Shows a list that mixes group titles with users, where tapping a title expands or collapses the
 * users filed under it. Item type 0 maps to the user row layout and type 1 to the title layout,
 * and convert reads the holder's view type and dispatches to the matching bind method. Each title
 * entity supplies its sub-items and expanded flag, which drive the arrow icon, the count and the
 * tap action.
 */
package com.dratetia.encounter.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.util2.StatusViewBinder;
import app.common.util.image.ImageLoaderHolder;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.dratetia.encounter.R;
import com.dratetia.encounter.data.remote.entity.CollectUserTitleItem;
import com.dratetia.encounter.data.remote.entity.User;

import java.util.List;

@Deprecated
public class CollectUserAdapterNew extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    public Context context;

    public CollectUserAdapterNew(List<MultiItemEntity> data, Context context) {
        super(data);
        // These type numbers must match what each entity returns as its item type: a type-0 entity
        // that is not a User, or a type-1 entity that is not a CollectUserTitleItem, fails the
        // casts in the bind methods.
        addItemType(0, R.layout.item_collect_user_simple);
        addItemType(1, R.layout.item_collect_user_title);
        // Both the base adapter's mContext and the public context field are set, since the bind
        // code reads each of them.
        mContext=context;
        this.context=context;
    }

    @Override
    public void convert(BaseViewHolder holder, MultiItemEntity item) {
        int itemType=holder.getItemViewType();
            // Types other than 0 and 1 fall through and leave the row as it was.
            switch (itemType) {
                case 0:
                    bindUserItem(holder,item);
                    break;
                case 1:
                    bindTitleItem(holder,item);
                    break;
            }
    }
    public final void bindUserItem(BaseViewHolder helper, MultiItemEntity multiItem) {
        User item = (User) multiItem;
        ImageView imageView = helper.getView(R.id.iv_head);
        TextView tvSign =helper.getView(R.id.tv_sign);
        TextView tvinfo = helper.getView(R.id.tv_user_info);
        TextView tvProfession=helper.getView(R.id.tv_profession);
        ImageLoaderHolder.getInstance().loadDefault(context,imageView,item.thumbUrl);
        helper.setText(R.id.tv_name,item.userName);
        if (!TextUtils.isEmpty(item.signature)){
            tvSign.setText(item.signature);
            tvSign.setVisibility(View.VISIBLE);
        }else{
            tvSign.setVisibility(View.GONE);
        }
        StatusViewBinder.bindUserInfo(tvinfo,item,mContext);
        StatusViewBinder.bindTextOrHide(tvProfession,item.profession,mContext);
    }
    public final void bindTitleItem(BaseViewHolder holder, MultiItemEntity multiItem) {
        View diver = holder.getView(R.id.view_diver);
        TextView tvTitle = holder.getView(io.rong.imkit.R.id.tv_title);
        TextView tvNum = holder.getView(R.id.tv_unread_num);
        ImageView ivOps = holder.getView(R.id.iv_open_off);
        CollectUserTitleItem item = (CollectUserTitleItem) multiItem;
        // The divider shows only for a group with a non-empty note; null and "" both hide it.
        diver.setVisibility(TextUtils.isEmpty(item.favNote)? View.GONE:View.VISIBLE);
        tvTitle.setText(item.favNote);
        holder.setImageResource(R.id.iv_open_off,item.isExpanded() ? R.drawable.ic_op : R.drawable.ic_off);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the tap happens, not when the row was bound, because
                // expanding or collapsing a group shifts every row below it.
                int pos = holder.getAdapterPosition();
                if (item.isExpanded()) {
                    collapse(pos);
                } else {
                    expand(pos);
                }
            }
        });
        // The count is the total number of sub-items, shown whether the group is open or closed;
        // an empty group shows 0.
        int filterSize = item.getSubItems().size();
        tvNum.setVisibility(View.VISIBLE);
        tvNum.setText(filterSize+"");
    }

}
