// Stand-in for the Rong IM SDK's io.rong.imkit.model.UIConversation (not the vendor's code): a
// conversation as a list row shows it. The content is the summary that the registered
// MessageProvider of the latest message gives (getContentSummary), "" when there is none.
package io.rong.imkit.model;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;

import io.rong.imkit.RongContext;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MessageContent;

public class UIConversation {
    public Conversation conversation;
    public Spannable conversationContent;

    public static UIConversation obtain(Context context, Conversation conversation, boolean gatherState) {
        UIConversation ui = new UIConversation();
        ui.conversation = conversation;
        ui.conversationContent = summary(context, conversation.getLatestMessage());
        return ui;
    }

    @SuppressWarnings("unchecked")
    public static Spannable summary(Context context, MessageContent content) {
        RongContext rong = RongContext.getInstance();
        IContainerItemProvider.MessageProvider provider = content == null || rong == null ? null
                : rong.getMessageTemplate(content.getClass());
        Spannable summary = provider == null ? null : provider.getContentSummary(context, content);
        return summary != null ? summary : new SpannableString("");
    }

    public Spannable getConversationContent() {
        return conversationContent;
    }
}
