/*
 * Binds RongCloud conversations to rows showing a round avatar, the sender name, a preview line,
 * an unread badge and a relative send time. The preview prefers the conversation's saved draft,
 * formatted through fmt_message0. Without a draft it falls back to the content RongCloud's
 * UIConversation builds for the conversation. The tip and favourite-tag views are hidden on every
 * bind.
 */
package com.dratetia.encounter.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.common.util.image.ImageLoaderHolder;
import app.util2.UiUtils;
import app.util2.DateUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dratetia.encounter.R;

import io.rong.imkit.model.UIConversation;
import io.rong.imlib.model.Conversation;

import java.util.List;

public class Message0Adapter extends BaseQuickAdapter<Conversation, BaseViewHolder> {

    public Message0Adapter(List<Conversation> data) {
        super(R.layout.item_message_conversation, data);
    }

    @Override
    public void convert(BaseViewHolder viewholder, Conversation item) {
        // bind data
        final ImageView iconIv = viewholder.getView(R.id.iv_avatar);
        TextView nameTv = viewholder.getView(R.id.tv_name);
        TextView unreadTipTv = viewholder.getView(R.id.tv_unread_tip);
        viewholder.getView(R.id.tv_item1);
        TextView contentTv = viewholder.getView(R.id.tv_content);
        TextView timeTv = viewholder.getView(R.id.tv_time);

        ImageLoaderHolder.getInstance().loadCircle(mContext, iconIv, item.getPortraitUrl());
        nameTv.setText(item.getSenderUserName());



        // 设置其他
        String draft = item.getDraft();
        // TextUtils.isEmpty treats both null and "" as having no draft.
        if (!TextUtils.isEmpty(draft)) {
            contentTv.setText(mContext.getResources().getString(R.string.fmt_message0, draft));
        } else {
            contentTv.setText(UIConversation.obtain(mContext, item, false).getConversationContent().toString());
        }
        // rong cloud
        UiUtils.setBadgeText(unreadTipTv,item.getUnreadMessageCount(),99);
        timeTv.setText(DateUtils.formatRelativeTime(item.getSentTime()));

        // views
        viewholder.setVisible(R.id.iv_tip, false);
        // Hidden on every bind, so a recycled row never shows a favourite tag.
        viewholder.getView(R.id.iv_fav_tag).setVisibility(View.GONE);
    }
}
