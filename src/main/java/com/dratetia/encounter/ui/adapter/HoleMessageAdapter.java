/*
 * Renders HoleComment items in item_hole_msg as a two-sided thread: comments whose user id matches
 * currentUserId fill the right-hand layout, and all others fill the left-hand one. The side not
 * used is set to GONE. Each side gets a circular avatar, a short date-time from createTime, the
 * content and a name label chosen by useSelfLabel.
 */
package com.dratetia.encounter.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.common.util.image.ImageLoaderHolder;
import app.util2.DateUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dratetia.wheeldatepicker.R;
import com.dratetia.encounter.data.remote.entity.HoleComment;

import java.util.List;

public class HoleMessageAdapter extends BaseQuickAdapter<HoleComment, BaseViewHolder> {
    public Context context;
    /**
     * This is compared with comment.user.userId on every bind, so it must be non-null, and each
     * comment must carry a user.
     */
    public String currentUserId;
    /**
     * When true, the current user's rows show the fixed self label and other rows show their user
     * names. When false, the current user's rows show their own user name and other rows show the
     * fixed label written in the left branch.
     */
    public boolean useSelfLabel;

    public HoleMessageAdapter(List<HoleComment> list, Context context, String currentUserId, boolean useSelfLabel) {
        super(R.layout.item_hole_msg, list);
        this.context = context;
        this.currentUserId = currentUserId;
        this.useSelfLabel = useSelfLabel;
    }

    @Override
    public void convert(BaseViewHolder holder, HoleComment comment) {
        ImageView headImg = holder.getView(R.id.left_header);
        TextView leftName = holder.getView(R.id.left_nickname);
        TextView leftTime = holder.getView(R.id.ctime);
        TextView leftContent = holder.getView(R.id.tv_content);
        ImageView rightHeadImg = holder.getView(R.id.right_header);
        TextView rightName = holder.getView(R.id.right_nickname);
        TextView rightTime = holder.getView(R.id.post_time);
        TextView rightContent = holder.getView(R.id.comment_user_text);
        View userLeftLayout = holder.getView(R.id.comment_user_left_layout);
        View userRightLayout = holder.getView(R.id.comment_user_right_layout);

        // Each branch sets the visibility of both layouts because a recycled row may have last
        // shown the other side; leaving one out would let both sides or neither appear.
        if (currentUserId.equals(comment.user.userId)) {
            userLeftLayout.setVisibility(View.GONE);
            userRightLayout.setVisibility(View.VISIBLE);
            ImageLoaderHolder.getInstance().loadCircle(context, rightHeadImg, comment.user.headUrl);
            holder.setText(R.id.post_time, DateUtils.formatTimestamp(comment.createTime, DateUtils.shortDateTimeFormat));
            holder.setText(R.id.comment_user_text, comment.content);
            holder.setText(R.id.right_nickname, useSelfLabel ? "我" : comment.user.userName);
        } else {
            userLeftLayout.setVisibility(View.VISIBLE);
            userRightLayout.setVisibility(View.GONE);
            ImageLoaderHolder.getInstance().loadCircle(context, headImg, comment.user.headUrl);
            holder.setText(R.id.ctime, DateUtils.formatTimestamp(comment.createTime, DateUtils.shortDateTimeFormat));
            holder.setText(R.id.tv_content, comment.content);
            holder.setText(R.id.left_nickname, useSelfLabel ? comment.user.userName : "楼主");
        }
    }
}
