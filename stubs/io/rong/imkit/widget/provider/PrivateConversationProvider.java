// Stand-in for the Rong IM SDK's io.rong.imkit.widget.provider.PrivateConversationProvider (not the
// vendor's code): a conversation-list row (built in code) with portrait, title, latest-message
// summary, time and unread count; the title is the target member's name from the user-info cache.
package io.rong.imkit.widget.provider;

import android.content.Context;
import android.graphics.Color;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.rong.imkit.RongContext;
import io.rong.imkit.model.ConversationProviderTag;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.widget.AsyncImageView;
import io.rong.imlib.model.UserInfo;

@ConversationProviderTag(conversationType = "private", portraitPosition = 1)
public class PrivateConversationProvider implements IContainerItemProvider.ConversationProvider<UIConversation> {

    public static class ViewHolder {
        public AsyncImageView portrait;
        public TextView title;
        public TextView content;
        public TextView time;
        public TextView unread;
    }

    @Override
    public View newView(Context context, ViewGroup group) {
        int dp = (int) context.getResources().getDisplayMetrics().density;
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setPadding(12 * dp, 8 * dp, 12 * dp, 8 * dp);
        ViewHolder holder = new ViewHolder();
        holder.portrait = new AsyncImageView(context);
        row.addView(holder.portrait, new LinearLayout.LayoutParams(48 * dp, 48 * dp));
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(LinearLayout.VERTICAL);
        texts.setPadding(10 * dp, 0, 10 * dp, 0);
        holder.title = new TextView(context);
        holder.title.setTextColor(Color.BLACK);
        holder.content = new TextView(context);
        holder.content.setSingleLine();
        texts.addView(holder.title);
        texts.addView(holder.content);
        row.addView(texts, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        LinearLayout side = new LinearLayout(context);
        side.setOrientation(LinearLayout.VERTICAL);
        side.setGravity(Gravity.END);
        holder.time = new TextView(context);
        holder.unread = new TextView(context);
        holder.unread.setTextColor(Color.WHITE);
        holder.unread.setBackgroundColor(Color.RED);
        side.addView(holder.time);
        side.addView(holder.unread);
        row.addView(side);
        row.setTag(holder);
        return row;
    }

    @Override
    public void bindView(View v, int position, UIConversation data) {
        ViewHolder holder = (ViewHolder) v.getTag();
        String targetId = data.conversation.getTargetId();
        UserInfo info = RongContext.getInstance() == null ? null : RongContext.getInstance().getUserInfoFromCache(targetId);
        holder.portrait.setResource(info != null && info.getPortraitUri() != null ? info.getPortraitUri().toString()
                : data.conversation.getPortraitUrl(), 0);
        holder.title.setText(getTitle(targetId));
        holder.content.setText(data.getConversationContent());
        long time = data.conversation.getSentTime();
        holder.time.setText(time == 0 ? "" : DateFormat.format("MM-dd HH:mm", time));
        int unread = data.conversation.getUnreadMessageCount();
        holder.unread.setText(String.valueOf(unread));
        holder.unread.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public String getTitle(String id) {
        UserInfo info = RongContext.getInstance() == null ? null : RongContext.getInstance().getUserInfoFromCache(id);
        return info != null && info.getName() != null ? info.getName() : id;
    }
}
