/*
 * Renders each invited User as a row with a circular avatar, name, signature and formatted invite
 * address, hides the mark, year and profession views, and reports taps on the invite action as a
 * child click.
 */
package com.dratetia.encounter.ui.adapter;

import com.dratetia.encounter.R;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dratetia.encounter.data.remote.entity.User;

import java.util.List;

public class InviteAdapter extends BaseQuickAdapter<User, BaseViewHolder> {
    /**
     * Glide request manager supplied by the caller, so avatar loads follow that owner's lifecycle.
     */
    public RequestManager requestManager;

    public InviteAdapter(List<User> datas, RequestManager requestManager) {
        super(R.layout.item_invite, datas);
        this.requestManager = requestManager;
    }

    @Override
    public void convert(BaseViewHolder helper, User item) {

        ImageView ivHead = helper.getView(R.id.iv_avatar);
        TextView tvUnread = helper.getView(R.id.tv_year);
        TextView tvVisibleEvent = helper.getView(R.id.tv_profession);

        // Hidden on every bind, so a recycled row never shows a stale mark.
        helper.getView(R.id.iv_invite_mark).setVisibility(View.GONE);

        requestManager.load(item.thumbUrl)
                .apply(new RequestOptions().circleCrop())
                .into(ivHead);

        helper.setText(R.id.tv_user_name, item.userName);

        helper.setText(R.id.tv_signature, item.signature);

        tvUnread.setVisibility(View.GONE);
        tvVisibleEvent.setVisibility(View.GONE);


        // mContext is the base adapter's context, filled in when view holders are created.
        helper.setText(R.id.tv_invite_address, mContext.getString(R.string.fmt_invite, item.inviteAddress));
        helper.addOnClickListener(R.id.fl_invite_action);

    }
}
