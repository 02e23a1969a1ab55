/*
 * Draws friend request messages in the chat list, without a portrait. newView inflates the request
 * layout, caches its child views in a ViewHolder on the view's tag, and stores the Context that
 * bindView and the click handlers use later. bindView shows either the sent panel or the received
 * panel, by message direction. On the received side, the ignore and agree buttons pass the
 * message, conversation type and user info to the friend action handler from RobotQuestionManager.
 * The list summary comes from a string resource.
 */
package com.dratetia.encounter.widget.rongcloud.message;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.util2.UiUtils;
import app.util2.RobotQuestionManager;

import com.dratetia.encounter.R;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.AsyncImageView;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Message;

@ProviderTag(messageContent = FriendRequestMessage.class,showPortrait = false)
public class FriendRequestMessageItemProvider extends IContainerItemProvider.MessageProvider<FriendRequestMessage> {
    public static final String TAG = "CommentMessageItemProvider";
    public Context context;
    public class ViewHolder {
        public View rong_layout;
        public View rongSend;
        public TextView tvSend;
        public View rongReceive;
        public AsyncImageView rongAvatar;
        public TextView tvContent;
        public TextView tvIgnore;
        public TextView tvAgree;
    }

    @Override
    public View newView(Context context, ViewGroup group) {
        // This is stored because bindView and the listeners get no Context of their own; the
        // Context from the latest newView call replaces any earlier one.
        this.context=context;
        View view = LayoutInflater.from(context).inflate(R.layout.layout_friend_request, null);
        ViewHolder holder = new ViewHolder();
        holder.rong_layout=view.findViewById(R.id.rong_layout);
        holder.rongSend=view.findViewById(R.id.rong_send);
        holder.tvSend=view.findViewById(R.id.tv_send);
        holder.rongReceive=view.findViewById(R.id.rong_receive);
        holder.rongAvatar=view.findViewById(R.id.rong_avatar);
        holder.tvContent=view.findViewById(R.id.tv_content);
        holder.tvIgnore=view.findViewById(R.id.tv_ignore);
        holder.tvAgree=view.findViewById(R.id.tv_agree);
        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(final View v, int position, final FriendRequestMessage content, final UIMessage data) {
        ViewHolder holder = (ViewHolder) v.getTag();
        // Each branch sets both panels' visibility, because the same view can be bound to messages
        // of either direction.
        if (data.getMessageDirection() == Message.MessageDirection.SEND) {
            holder.rongSend.setVisibility(View.VISIBLE);
            holder.rongReceive.setVisibility(View.GONE);
            // The width is the screen width from RobotQuestionManager minus
            // UiUtils.dpToPx(context, 16). If those return 1080 and 48, the panel is 1032 wide.
            int width = RobotQuestionManager.getInstance().getScreenWidth() - UiUtils.dpToPx(context, 16.0F);
            ViewGroup.LayoutParams params = holder.rongSend.getLayoutParams();
            // When the view has no layout params yet, FrameLayout params with wrap-content height
            // are created. Either way they are set back so the new width takes effect.
            if (params != null) {
                params.width = width;
            } else {
                params = new FrameLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            holder.rongSend.setLayoutParams(params);
            holder.tvSend.setText("你发送了好友请求");
        } else {
            holder.rongSend.setVisibility(View.GONE);
            holder.rongReceive.setVisibility(View.VISIBLE);
            String avatar=content.getAvatar();
            String name=content.getFriendName();
            // icon_default_avatar is passed as the default resource beside the avatar string.
            holder.rongAvatar.setResource(avatar, R.drawable.icon_default_avatar);
            // The notice string resource is formatted with the friend name as its argument.
            holder.tvContent.setText(context.getString(R.string.notice_friend_request,name));
            (holder.tvIgnore).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The handler is looked up at tap time, not at bind time; if none is set, the
                    // tap does nothing.
                    if (RobotQuestionManager.getInstance().getProcessFriendAction() != null) {
                        // The last argument marks the choice: 0 for ignore here, 1 for agree
                        // below.
                        RobotQuestionManager.getInstance().getProcessFriendAction()
                                .processFriendRequest(context,data.getConversationType(),data.getMessage(),data.getUserInfo(),0);
                    }
                }
            });
            (holder.tvAgree).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (RobotQuestionManager.getInstance().getProcessFriendAction() != null) {
                        RobotQuestionManager.getInstance().getProcessFriendAction()
                                .processFriendRequest(context,data.getConversationType(),data.getMessage(),data.getUserInfo(),1);
                    }
                }
            });
        }
    }

    @Override
    public Spannable getContentSummary(FriendRequestMessage data) {
        // This overload returns null; the Context overload below supplies the summary text.
        return null;
    }

    @Override
    public Spannable getContentSummary(Context context, FriendRequestMessage data) {
        return (new SpannableString(context.getString(R.string.notice_chat_message_friend_request)));
    }

    @Override
    public void onItemClick(View view, int position, FriendRequestMessage content, UIMessage message) {

    }
}
