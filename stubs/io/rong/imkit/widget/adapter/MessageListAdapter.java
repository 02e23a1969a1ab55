// Stand-in for the Rong IM SDK's io.rong.imkit.widget.adapter.MessageListAdapter (not the vendor's
// code): the conversation's message rows. Each row (built in code) holds the sender's portrait on
// the side of the direction, the sender's name, and the view of the MessageProvider registered for
// the content type (newView once per provider, bindView per message). Taps go to the app's
// ConversationBehaviorListener first, then to the provider's onItemClick.
package io.rong.imkit.widget.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.rong.imkit.R;
import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.AsyncImageView;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

public class MessageListAdapter extends BaseAdapter<UIMessage> {

    public static class ViewHolder {
        public AsyncImageView leftIconView;
        public AsyncImageView rightIconView;
        public TextView nameView;
        public LinearLayout layout;
        public FrameLayout contentView;
        public IContainerItemProvider.MessageProvider provider;
        public View providerView;
    }

    public MessageListAdapter(Context context) {
        super(context);
    }

    @Override
    public View newView(Context context, int position, ViewGroup group) {
        int dp = (int) context.getResources().getDisplayMetrics().density;
        LinearLayout row = new LinearLayout(context);
        row.setPadding(8 * dp, 6 * dp, 8 * dp, 6 * dp);
        ViewHolder holder = new ViewHolder();
        holder.leftIconView = portrait(context, 40 * dp);
        holder.rightIconView = portrait(context, 40 * dp);
        holder.leftIconView.setId(R.id.rc_left);
        holder.rightIconView.setId(R.id.rc_right);
        holder.layout = new LinearLayout(context);
        holder.layout.setOrientation(LinearLayout.VERTICAL);
        holder.layout.setPadding(6 * dp, 0, 6 * dp, 0);
        holder.nameView = new TextView(context);
        holder.nameView.setTextSize(12);
        holder.contentView = new FrameLayout(context);
        holder.layout.addView(holder.nameView);
        holder.layout.addView(holder.contentView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        row.addView(holder.leftIconView, new LinearLayout.LayoutParams(40 * dp, 40 * dp));
        row.addView(holder.layout, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        row.addView(holder.rightIconView, new LinearLayout.LayoutParams(40 * dp, 40 * dp));
        row.setTag(holder);
        return row;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void bindView(View v, final int position, final UIMessage data) {
        ViewHolder holder = (ViewHolder) v.getTag();
        RongContext kit = RongContext.getInstance();
        final IContainerItemProvider.MessageProvider provider = data.getContent() == null || kit == null ? null
                : kit.getMessageTemplate(data.getContent().getClass());
        if (provider != holder.provider || holder.providerView == null) {
            holder.contentView.removeAllViews();
            holder.providerView = provider != null ? provider.newView(mContext, holder.contentView) : new TextView(mContext);
            ViewGroup.LayoutParams params = holder.providerView.getLayoutParams();
            holder.contentView.addView(holder.providerView, params != null ? params
                    : new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            holder.provider = provider;
        }
        ProviderTag tag = provider == null ? null : provider.getClass().getAnnotation(ProviderTag.class);
        boolean portrait = tag == null || tag.showPortrait();
        // A message shown without portraits (a card, a system line) spans the row.
        holder.contentView.getLayoutParams().width = portrait ? ViewGroup.LayoutParams.WRAP_CONTENT
                : ViewGroup.LayoutParams.MATCH_PARENT;
        holder.providerView.getLayoutParams().width = holder.contentView.getLayoutParams().width;
        boolean send = data.getMessageDirection() == Message.MessageDirection.SEND;
        final UserInfo user = data.getUserInfo() != null ? data.getUserInfo() : new UserInfo(data.getSenderUserId(), null, null);
        holder.leftIconView.setVisibility(portrait && !send ? View.VISIBLE : View.GONE);
        holder.rightIconView.setVisibility(portrait && send ? View.VISIBLE : View.GONE);
        holder.layout.setGravity(!portrait ? Gravity.CENTER_HORIZONTAL : send ? Gravity.END : Gravity.START);
        holder.nameView.setText(user.getName());
        holder.nameView.setVisibility(portrait && !send && !TextUtils.isEmpty(user.getName()) ? View.VISIBLE : View.GONE);
        AsyncImageView icon = send ? holder.rightIconView : holder.leftIconView;
        icon.setImageDrawable(null);
        icon.setResource(user.getPortraitUri() == null ? null : user.getPortraitUri().toString(), 0);
        icon.setOnClickListener(view -> {
            RongIM.ConversationBehaviorListener listener = kit == null ? null : kit.conversationBehaviorListener;
            if (listener != null) {
                listener.onUserPortraitClick(view.getContext(), data.getConversationType(), user);
            }
        });
        icon.setOnLongClickListener(view -> {
            RongIM.ConversationBehaviorListener listener = kit == null ? null : kit.conversationBehaviorListener;
            return listener != null && listener.onUserPortraitLongClick(view.getContext(), data.getConversationType(), user);
        });
        holder.providerView.setOnClickListener(view -> {
            RongIM.ConversationBehaviorListener listener = kit == null ? null : kit.conversationBehaviorListener;
            if ((listener == null || !listener.onMessageClick(view.getContext(), view, data.getMessage())) && provider != null) {
                provider.onItemClick(view, position, data.getContent(), data);
            }
        });
        holder.providerView.setOnLongClickListener(view -> {
            RongIM.ConversationBehaviorListener listener = kit == null ? null : kit.conversationBehaviorListener;
            return listener != null && listener.onMessageLongClick(view.getContext(), view, data.getMessage());
        });
        if (provider != null) {
            provider.bindView(holder.providerView, position, data);
        } else {
            ((TextView) holder.providerView).setText("[" + data.getMessage().getObjectName() + "]");
        }
    }

    /**
     * A portrait view with a grey round background that shows while no picture is loaded.
     */
    public static AsyncImageView portrait(Context context, int size) {
        AsyncImageView view = new AsyncImageView(context);
        GradientDrawable round = new GradientDrawable();
        round.setShape(GradientDrawable.OVAL);
        round.setColor(Color.LTGRAY);
        round.setSize(size, size);
        view.setBackground(round);
        return view;
    }
}
