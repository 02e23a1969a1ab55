/*
 * Shows HoleComment rows in a chat layout: a comment whose user id equals currentUserId goes in
 * the right half, and every other comment goes in the left half. Each row holds both halves and
 * shows only one. Either half gets the head image, the time in shortDateTimeFormat, the content
 * and the user name.
 */
package com.dratetia.encounter.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.util2.DateUtils;
import app.common.util.image.ImageLoaderHolder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dratetia.encounter.R;
import com.dratetia.encounter.data.remote.entity.HoleComment;

import java.util.List;

public class WishMessageAdapter extends BaseQuickAdapter<HoleComment, BaseViewHolder> {
    public Context context;
    /**
     * Must not be null, since equals is called on it for every row; each item's user must not be
     * null either.
     */
    public String currentUserId;
    public WishMessageAdapter(List<HoleComment> data, Context context,String currentUserId) {
        super(R.layout.def_wish_message_item, data);
        this.context = context;
        this.currentUserId = currentUserId;
    }

    @Override
    public void convert(BaseViewHolder helper, HoleComment item) {

        ImageView leftHead =  helper.getView(R.id.iv_head);
        TextView leftName =  helper.getView(R.id.tv_username);
        TextView leftTime =  helper.getView(R.id.tv_time);
        TextView leftContent =  helper.getView(R.id.tv_text);

        ImageView rightHead =  helper.getView(R.id.iv_head_right);
        TextView rightName =  helper.getView(R.id.tv_name_right);
        TextView rightTime =  helper.getView(R.id.tv_time_right);
        TextView rightContent =  helper.getView(R.id.tv_content_right);

        View leftLayout =  helper.getView(R.id.ll_left);
        View rightLayout =  helper.getView(R.id.ll_right);

        // A null userId on the item gives false here, so such comments go to the left side.
        if (currentUserId.equals(item.user.userId)){//右侧布局
            leftLayout.setVisibility(View.GONE);
            rightLayout.setVisibility(View.VISIBLE);
            // Both branches set the head and all three texts of the visible half, so a recycled
            // row never shows another comment's data there.
            ImageLoaderHolder.getInstance().loadCircle(context, rightHead,  item.user.headUrl);

            helper.setText(R.id.tv_time_right, DateUtils.formatTimestamp(item.createTime,DateUtils.shortDateTimeFormat));
            helper.setText(R.id.tv_content_right, item.content);
            helper.setText(R.id.tv_name_right, item.user.userName);

        }else {//左侧布局
            leftLayout.setVisibility(View.VISIBLE);
            rightLayout.setVisibility(View.GONE);
            ImageLoaderHolder.getInstance().loadCircle(context, leftHead,  item.user.headUrl);

            helper.setText(R.id.tv_time, DateUtils.formatTimestamp(item.createTime,DateUtils.shortDateTimeFormat));
            helper.setText(R.id.tv_text, item.content);
            helper.setText(R.id.tv_username, item.user.userName);
        }
    }
}
