/*
 * List provider for InviteChatMessage, shown with a portrait. newView inflates the invite layout
 * and keeps its image view, found by id, in a ViewHolder on the view's tag. The conversation list
 * summary is a fixed string resource; the Context-free overload returns null.
 */
package com.dratetia.encounter.widget.rongcloud.message;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dratetia.encounter.R;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;

@ProviderTag(messageContent = InviteChatMessage.class,showPortrait = true)
public class InviteChatMessageItemProvider extends IContainerItemProvider.MessageProvider<InviteChatMessage> {
    public static final  String TAG = InviteChatMessageItemProvider.class.getSimpleName();
    public class ViewHolder {
        public ImageView ivInvite;
    }

    @Override
    public View newView(Context context, ViewGroup group) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_invite_message, null);
        ViewHolder holder = new ViewHolder();
        // The cast requires the view with this id in the invite layout to be an ImageView;
        // otherwise newView throws ClassCastException.
        holder.ivInvite = (ImageView) view.findViewById(R.id.invite_layout_layout);
        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(View v, int position, final InviteChatMessage content, final UIMessage data) {
        ViewHolder holder = (ViewHolder) v.getTag();
        data.getMessageDirection();
    }

    @Override
    public Spannable getContentSummary(InviteChatMessage data) {
        return null;
    }

    @Override
    public Spannable getContentSummary(Context context, InviteChatMessage data) {

        // The summary ignores the message's fields, so every invite reads the same in the
        // conversation list.
        return (new SpannableString(context.getString(R.string.notice_chat_message_invite)));
    }

    @Override
    public void onItemClick(View view, int position, InviteChatMessage content, UIMessage message) {

    }
}
