// Stand-in for the Rong IM SDK's io.rong.imkit.model.UIMessage (not the vendor's code): a message as
// the conversation list shows it, with the sender's user info (attached to the content, else from
// the kit's user-info cache/provider) and, for a text message, its text.
package io.rong.imkit.model;

import android.text.SpannableStringBuilder;

import io.rong.imkit.RongContext;
import io.rong.imkit.emoticon.AndroidEmoji;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

public class UIMessage {
    public Message message;
    public UserInfo userInfo;
    public SpannableStringBuilder textMessageContent;

    public static UIMessage obtain(Message message) {
        UIMessage ui = new UIMessage();
        ui.message = message;
        MessageContent content = message.getContent();
        ui.userInfo = content != null ? content.getUserInfo() : null;
        if (ui.userInfo == null && RongContext.getInstance() != null) {
            ui.userInfo = RongContext.getInstance().getUserInfoFromCache(message.getSenderUserId());
        }
        String text = content instanceof TextMessage ? ((TextMessage) content).getContent() : "";
        ui.textMessageContent = new SpannableStringBuilder(AndroidEmoji.ensure(text));
        return ui;
    }

    public Message getMessage() {
        return message;
    }

    public MessageContent getContent() {
        return message.getContent();
    }

    public Conversation.ConversationType getConversationType() {
        return message.getConversationType();
    }

    public Message.MessageDirection getMessageDirection() {
        return message.getMessageDirection();
    }

    public int getMessageId() {
        return message.getMessageId();
    }

    public String getTargetId() {
        return message.getTargetId();
    }

    public String getSenderUserId() {
        return message.getSenderUserId();
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public SpannableStringBuilder getTextMessageContent() {
        return textMessageContent;
    }
}
