package com.dratetia.encounter.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dratetia.encounter.data.remote.entity.User;

import java.util.List;

/**
 * One row per invited user, using the single layout passed to super.
 */
public class InviteAdapter extends BaseQuickAdapter<User, BaseViewHolder> {
    public RequestManager requestManager;

    public InviteAdapter(List<User> datas, RequestManager requestManager) {
        super(2131493150, datas);
        this.requestManager = requestManager;
    }

    @Override
    public void convert(BaseViewHolder helper, User item) {

        ImageView ivHead = helper.getView(2131296609);
        TextView tvUnread = helper.getView(2131297573);
        TextView tvVisibleEvent = helper.getView(2131297505);

        helper.getView(2131296698).setVisibility(View.GONE);

        // Loads go through the RequestManager passed in, and the avatar is cropped to a circle.
        requestManager.load(item.thumbUrl)
                .apply(new RequestOptions().circleCrop())
                .into(ivHead);

        helper.setText(2131297566, item.userName);

        helper.setText(2131297532, item.signature);

        // Both are hidden on every bind, so a recycled row never carries them over.
        tvUnread.setVisibility(View.GONE);
        tvVisibleEvent.setVisibility(View.GONE);


        helper.setText(2131297475, mContext.getString(2131689547, item.inviteAddress));
        // Reported through the adapter's child-click listener.
        helper.addOnClickListener(2131296498);

    }
}
