/*
 * Renders a real-name verification request in the chat list, choosing one of two panels by message
 * direction. newView inflates the row, caches its children in a ViewHolder stored as the view tag,
 * and records the Context; bindView reads that tag back, so it only works on views newView
 * produced. Sent messages show a fixed notice in a bubble stretched to near screen width. Received
 * ones show the sender's avatar, a prompt string and two buttons that pass the user's choice to
 * the listener held by RobotQuestionManager.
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

import com.dratetia.encounter.R;

import app.util2.RobotQuestionManager;
import app.util2.UiUtils;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.AsyncImageView;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Message;

/**
 * 展示实名
 */
@ProviderTag(messageContent = RealNameRequestMessage.class, showPortrait = false)
public class RealNameRequestMessageItemProvider extends IContainerItemProvider.MessageProvider<RealNameRequestMessage> {

    public static final String TAG = RealNameRequestMessageItemProvider.class.getSimpleName();
    /**
     * Holds both alternative panels and their children so bindView can toggle and fill them
     * without repeated lookups.
     */
    public class ViewHolder {
        public View rong_layout;
        public View rongSend;
        public TextView tvSend;
        public View rongReceive;
        public AsyncImageView rongAvatar;
        public TextView tvContent;
        // 忽略和同意
        public TextView tvIgnore, tvAgree;
    }

    /**
     * Set on every newView call and read by bindView and the button handlers, so it holds the
     * Context of the most recent inflation.
     */
    public Context context;

    @Override
    public View newView(Context context, ViewGroup viewGroup) {
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.rc_item_realname_request, null);
        ViewHolder holder = new ViewHolder();
        holder.rong_layout = view.findViewById(R.id.rong_layout);
        holder.rongSend = view.findViewById(R.id.rong_send);
        holder.tvSend = view.findViewById(R.id.tv_send);
        holder.rongReceive = view.findViewById(R.id.rong_receive);
        holder.rongAvatar = view.findViewById(R.id.rong_avatar);
        holder.tvContent = view.findViewById(R.id.tv_content);
        holder.tvIgnore = view.findViewById(R.id.tv_ignore);
        holder.tvAgree = view.findViewById(R.id.tv_agree);

        // bindView recovers the holder from this tag; a view not built here would fail the cast.
        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(View view, int i, RealNameRequestMessage realNameRequestMessage, final UIMessage uiMessage) {
        ViewHolder holder = (ViewHolder) view.getTag();

        // Both panels live in one layout, so each branch sets both visibilities; otherwise a
        // recycled row could show both.
        if (uiMessage.getMessageDirection() == Message.MessageDirection.SEND) {
            holder.rongSend.setVisibility(View.VISIBLE);
            holder.rongReceive.setVisibility(View.GONE);

            // Bubble width is screen width minus a 16 dp margin; with a 1080 px screen and 16 dp
            // converting to 48 px, the width is 1032 px.
            int max = RobotQuestionManager.getInstance().getScreenWidth() - UiUtils.dpToPx(context, 16.0F);
            ViewGroup.LayoutParams layoutParams = holder.rongSend.getLayoutParams();
            // Existing params are resized in place; FrameLayout params are built only when none
            // are attached, and either way they are set back on the view.
            if(layoutParams != null){
                layoutParams.width = max;
            }else{
                // When the view has no layout params yet, only the width is fixed.
                layoutParams = new FrameLayout.LayoutParams(max, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            holder.rongSend.setLayoutParams(layoutParams);
            holder.tvSend.setText("你已发送了实名认证请求");
        } else {
            holder.rongReceive.setVisibility(View.VISIBLE);
            holder.rongSend.setVisibility(View.GONE);

            String avatar = realNameRequestMessage.getAvatar();
            String name = realNameRequestMessage.getSenderUserName();
            holder.rongAvatar.setResource(avatar, R.mipmap.ic_applist_logo);
            holder.tvContent.setText(context.getString(R.string.real_name_request_content));

            // The listener is looked up at click time, so one registered after binding still gets
            // the result; with none registered the tap does nothing.
            holder.tvIgnore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(RobotQuestionManager.getInstance().getRealNameRequestListener() != null){
                        // Ignore reports result code 0 and Agree below reports 1, each with this
                        // row's conversation type, message and sender info.
                        RobotQuestionManager.getInstance().getRealNameRequestListener().onRealNameRequestResult(context, uiMessage.getConversationType(), uiMessage.getMessage(), uiMessage.getUserInfo(), 0);
                    }
                }
            });

            holder.tvAgree.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(RobotQuestionManager.getInstance().getRealNameRequestListener() != null){
                        RobotQuestionManager.getInstance().getRealNameRequestListener().onRealNameRequestResult(context, uiMessage.getConversationType(), uiMessage.getMessage(), uiMessage.getUserInfo(), 1);
                    }
                }
            });
        }
    }

    /**
     * The conversation-list preview is a fixed label whatever the fields hold; the single-argument
     * overload returns null.
     */
    @Override
    public Spannable getContentSummary(Context context, RealNameRequestMessage realNameRequestMessage) {
        return new SpannableString("[实名请求]");
    }

    @Override
    public Spannable getContentSummary(RealNameRequestMessage data) {
        return null;
    }

    @Override
    public void onItemClick(View view, int i, RealNameRequestMessage realNameRequestMessage, UIMessage uiMessage) {

    }
}
