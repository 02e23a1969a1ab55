/*
 * Binds each HoleComment into an item_hole_detail_list row: avatar, name and reference text from
 * the comment's user, a short date-time from createTime, and the content text. Together, the
 * content and the morely flag decide which of the content, comment_user_left and
 * from_reference_text views are shown. Taps on comment_user_left and from_reference_text go to the
 * adapter's item-child click listener.
 */
package com.dratetia.encounter.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.common.util.image.ImageLoaderHolder;
import app.util2.DateUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dratetia.wheeldatepicker.R;
import com.dratetia.encounter.data.remote.entity.HoleComment;

import java.util.List;

public class HoleDetailAdapter extends BaseQuickAdapter<HoleComment, BaseViewHolder> {

    public HoleDetailAdapter(List<HoleComment> list, Context context) {
        super(R.layout.item_hole_detail_list, list);
    }

    @Override
    public void convert(BaseViewHolder holder, HoleComment comment) {
        ImageView imgHead = holder.getView(R.id.left_header);
        TextView tvUserName = holder.getView(R.id.left_nickname);
        TextView tvCtimeFloorIn = holder.getView(R.id.tv_time);
        FrameLayout status = holder.getView(R.id.fl_status);
        TextView tvCommentUserLeft = holder.getView(R.id.comment_user_left);
        TextView tvStatusText = holder.getView(R.id.tv_content);
        TextView tvFromReference = holder.getView(R.id.from_reference_text);
        // The avatar, name and reference text are set only when the comment carries a user; a null
        // user leaves those views as they are.
        if (comment.user != null) {
            ImageLoaderHolder.getInstance().loadCircle(mContext, imgHead, comment.user.headUrl);
            tvUserName.setText(comment.user.userName);
            tvFromReference.setText(new StringBuffer().append("更多与").append(comment.user.userName).append("的互动").toString());
        }


        //设置日期
        holder.setText(R.id.tv_time, DateUtils.formatTimestamp(comment.createTime, DateUtils.shortDateTimeFormat));
        if (!TextUtils.isEmpty(comment.content)) {
            tvStatusText.setVisibility(View.VISIBLE);
            tvStatusText.setText(comment.content);
            // When there is content, morely equal to "1" shows the reference text in place of
            // comment_user_left; any other value, null included, shows comment_user_left instead.
            if ("1".equals(comment.morely)) {
                tvFromReference.setVisibility(View.VISIBLE);
                tvCommentUserLeft.setVisibility(View.GONE);

            } else {
                tvFromReference.setVisibility(View.GONE);
                tvCommentUserLeft.setVisibility(View.VISIBLE);
            }

        } else {
            // Empty or null content hides all three views, whatever morely holds.
            tvStatusText.setVisibility(View.GONE);
            tvCommentUserLeft.setVisibility(View.GONE);
            tvFromReference.setVisibility(View.GONE);
        }
        // These are registered on every bind, even while the views are hidden, so taps reach the
        // adapter's listener once the views become visible.
        holder.addOnClickListener(R.id.comment_user_left);
        holder.addOnClickListener(R.id.from_reference_text);
    }
}
