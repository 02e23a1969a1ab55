/*
 * Binds HoleMsg records into item_hole_msg_list rows. Each row pairs the commenter's block
 * (avatar, name, sex icon, content, time) with a second block for the other party (avatar, name,
 * sex icon, hole content and image). The islz flag decides whether the favourite icon and the
 * story tag appear on the left or on the right, and the other side is set to INVISIBLE so it keeps
 * its space. An unread count above zero shows the badge and the bottom hint. The first data row
 * gets a drawable background; every other row is plain white.
 */
package com.dratetia.encounter.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.common.util.image.ImageLoaderHolder;
import app.util2.DateUtils;
import app.util2.StatusViewBinder;
import app.util2.UiUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dratetia.wheeldatepicker.R;
import com.dratetia.encounter.data.local.model.HoleMsg;

import java.util.List;

public class HoleMsgAdapter extends BaseQuickAdapter<HoleMsg, BaseViewHolder> {
    public Context context;
    /**
     * The context is kept for loading images and reading colours during binding.
     */
    public HoleMsgAdapter(List<HoleMsg> list, Context context) {
        super(R.layout.item_hole_msg_list,list);
        this.context=context;
    }

    @Override
    public void convert(BaseViewHolder holder, HoleMsg msg) {
        ImageView lyTypeImg =  holder.getView(R.id.img_left);
        TextView lyContent = holder.getView(R.id.tv_content);
        ImageView leftHeaderImg = holder.getView(R.id.left_header);
        TextView storyLabelLeft = holder.getView(R.id.tv_label);
        TextView unreadHint = holder.getView(R.id.tv_unread);
        TextView bottomHint = holder.getView(R.id.tv_bomhit);
        ImageView rightHeaderImg = holder.getView(R.id.bs_header_two);
        TextView nickTextView = holder.getView(R.id.tv_nickname_bs);
        TextView bottomContent = holder.getView(R.id.tv_bottom_content_2);
        ImageView lyTypehRightImg = holder.getView(R.id.img_right);
        TextView storyLabelRight = holder.getView(R.id.tv_label_right);
        ImageView headImg = holder.getView(R.id.iv_main);

        View view = holder.getView(R.id.ll_hint);
        // Header views are subtracted so that only the first data row, not the first adapter row,
        // gets the bg_unlucky background. Every other row is reset to white because rows are
        // recycled and could still carry that drawable.
        if (holder.getAdapterPosition() - getHeaderLayoutCount() == 0) {
            view.setBackgroundResource(R.drawable.bg_unlucky);
        } else {
            view.setBackgroundColor(context.getResources().getColor(R.color.white));
        }

        ImageLoaderHolder.getInstance().loadCircle(context, leftHeaderImg, msg.getLyHeadUrl());
        holder.setText(R.id.left_nickname, msg.getLyUsername());
        // A sex value of "1" picks the ic_g icon; any other value, null included, picks ic_b.
        holder.setImageResource(R.id.sex_ageTwo, "1".equals(msg.getLySex()) ? R.drawable.ic_g_usersex : R.drawable.ic_b_usersex);
        //写到头像上的图标
        if ("1".equals(msg.getIsFav())) {
            int reId;
            if (!TextUtils.isEmpty(msg.getFavNote())) {
               reId = StatusViewBinder.tagBackgroundRes(msg.getFavNote());
            } else {
                reId = R.drawable.ic_farm_add;
            }
            if ("1".equals(msg.getIslz())) {
                lyTypeImg.setVisibility(View.VISIBLE);
                lyTypeImg.setImageResource(reId);
                lyTypehRightImg.setVisibility(View.INVISIBLE);
            } else {
                lyTypehRightImg.setVisibility(View.VISIBLE);
                lyTypehRightImg.setImageResource(reId);
                lyTypeImg.setVisibility(View.INVISIBLE);
            }
        } else {
            lyTypeImg.setVisibility(View.INVISIBLE);
            lyTypehRightImg.setVisibility(View.INVISIBLE);
        }

        //评论内容
        if ("1".equals(msg.getIsReply())) {
            // A reply is drawn as a three-part span: a prefix chosen by islz, the replied user's
            // name, then a colon and the message content. Grey1 is passed as the span colour.
            String head = "1".equals(msg.getIslz()) ? "回复" : "楼主回复";
            int color = context.getResources().getColor(R.color.Grey1);
            lyContent.setText(StatusViewBinder.buildThreePartSpan(head, msg.getRepUsername(), "：" + msg.getLyContent(), color));
        } else {
            lyContent.setText(msg.getLyContent());
        }
        holder.setText(R.id.ctime, DateUtils.formatTimestamp(msg.getCdate(), DateUtils.shortDateTimeFormat));

        //小红点
        if (msg.getUnreadCount() > 0) {
            unreadHint.setVisibility(View.VISIBLE);
            bottomHint.setVisibility(View.VISIBLE);
            UiUtils.setBadgeText(unreadHint, msg.getUnreadCount(), 99);

        } else {
            unreadHint.setVisibility(View.INVISIBLE);
            bottomHint.setVisibility(View.INVISIBLE);
        }


        //加载头像
        ImageLoaderHolder.getInstance().loadCircle(context, rightHeaderImg, msg.getHeadUrl());
        // An empty name hides the nickname view entirely (GONE), unlike the label slots, which
        // stay INVISIBLE.
        if (!TextUtils.isEmpty(msg.getUsername())){
            nickTextView.setVisibility(View.VISIBLE);
            nickTextView.setText(msg.getUsername());
        }else {
            nickTextView.setVisibility(View.GONE);
        }
        holder.setImageResource(R.id.sex_age, "1".equals(msg.getSex()) ? R.drawable.ic_g_sex : R.drawable.ic_b_sex);
        // An empty story tag hides both label slots. Otherwise the tag goes to the left when islz
        // is "1" and to the right in every other case.
        if(!TextUtils.isEmpty(msg.getStoryTag())){
            if ("1".equals(msg.getIslz())) {
                storyLabelLeft.setVisibility(View.VISIBLE);
                storyLabelLeft.setText(msg.getStoryTag());
                storyLabelRight.setVisibility(View.INVISIBLE);
            } else {
                storyLabelRight.setVisibility(View.VISIBLE);
                storyLabelRight.setText(msg.getStoryTag());
                storyLabelLeft.setVisibility(View.INVISIBLE);
            }
        }else {     //tag为空时隐藏
            storyLabelLeft.setVisibility(View.INVISIBLE);
            storyLabelRight.setVisibility(View.INVISIBLE);
        }

        if (!TextUtils.isEmpty(msg.getHoleContent())) {
            bottomContent.setVisibility(View.VISIBLE);
            bottomContent.setText(msg.getHoleContent());
        } else {
            bottomContent.setVisibility(View.GONE);
        }
        // imgUrl drives iv_main separately from the avatar loaded from headUrl above; with no URL
        // the view is GONE and takes no space.
        if (!TextUtils.isEmpty(msg.getImgUrl())) {
            headImg.setVisibility(View.VISIBLE);
            ImageLoaderHolder.getInstance().loadCircle(context, headImg, msg.getImgUrl());
        } else {
            headImg.setVisibility(View.GONE);
        }
    }
}
