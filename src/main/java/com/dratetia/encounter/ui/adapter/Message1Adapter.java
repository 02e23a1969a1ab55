/*
 * Binds RongCloud conversations the same way as the plain conversation list, but looks up the
 * target in AppConfig.usersById to decide two extras. The unread badge keeps its count only for a
 * known user whose chatState is "1", or for one fixed target id; all others show zero. A favourite
 * tag icon, chosen from the user's favNote, appears when the user's isFav is "1".
 */
package com.dratetia.encounter.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dratetia.encounter.AppConfig;
import app.util2.StatusViewBinder;
import app.common.util.image.ImageLoaderHolder;
import app.util2.UiUtils;
import app.util2.DateUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dratetia.encounter.R;
import com.dratetia.encounter.data.remote.entity.User;

import io.rong.imkit.model.UIConversation;
import io.rong.imlib.model.Conversation;

import java.util.List;

public class Message1Adapter extends BaseQuickAdapter<Conversation, BaseViewHolder> {

    public Message1Adapter(List<Conversation> data) {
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
        if (!TextUtils.isEmpty(draft)) {
            contentTv.setText(mContext.getResources().getString(R.string.fmt_message0, draft));
        } else {
            contentTv.setText(UIConversation.obtain(mContext, item, false).getConversationContent().toString());
        }
        // rong cloud
        int unreadCount = item.getUnreadMessageCount();

        // Null when the target id has no local entry; both checks below allow for that.
        User localUser = AppConfig.usersById.get(item.getTargetId());
        // && binds tighter than ||, so this reads as (known user with chatState "1") or (target id
        // equals the fixed id). The fixed id keeps its count even with no local user. The empty
        // branch leaves the count unchanged.
        if (localUser != null && "1".equals(localUser.chatState) || "9078207481010099001".equals(item.getTargetId())) {
        } else {
            unreadCount = 0;
        }
        UiUtils.setBadgeText(unreadTipTv,unreadCount,99);
        timeTv.setText(DateUtils.formatRelativeTime(item.getSentTime()));

        // views
        viewholder.setVisible(R.id.iv_tip, false);
        final ImageView ivFavTag = viewholder.getView(R.id.iv_fav_tag);
        // The tag is hidden when the user is unknown or isFav is not "1", so a recycled row keeps
        // no stale icon.
        if (localUser != null  && "1".equals(localUser.isFav)) {
            ivFavTag.setImageResource(StatusViewBinder.tagMarkerRes(localUser.favNote));
            ivFavTag.setVisibility(View.VISIBLE);
        } else {
            ivFavTag.setVisibility(View.GONE);
        }
    }
}
