// Stand-in for the Rong IM SDK's io.rong.imkit.RongIM (not the vendor's code): the kit's entry point.
// init() sets up the kit (text message type and provider, private-conversation provider, default
// extension module); the app then registers its message types and providers. Connection and
// storage calls go to RongIMClient (the in-process IM server behind it); startConversation fires
// the rong://<package>/conversation/<type>?targetId=&title= VIEW intent the conversation screen
// answers; a text typed in RongExtension is sent through the send listener (onSend, store, onSent).
package io.rong.imkit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import io.rong.common.RLog;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imkit.widget.provider.PrivateConversationProvider;
import io.rong.imkit.widget.provider.TextMessageItemProvider;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

public class RongIM {
    public static final RongIM INSTANCE = new RongIM();

    public static RongIM getInstance() {
        return INSTANCE;
    }

    public static void init(Context context) {
        RongIMClient.init(context);
        if (RongContext.getInstance() == null) {
            RongContext.init(context);
            registerMessageTemplate(new TextMessageItemProvider());
            registerConversationTemplate(new PrivateConversationProvider());
            RongExtensionManager.getInstance().registerExtensionModule(new DefaultExtensionModule());
        }
    }

    public static void registerMessageType(Class<? extends MessageContent> type) {
        RongIMClient.registerMessageType(type);
    }

    public static void registerMessageTemplate(IContainerItemProvider.MessageProvider provider) {
        if (kit() != null) {
            kit().registerMessageTemplate(provider);
        }
    }

    public static void registerConversationTemplate(IContainerItemProvider.ConversationProvider provider) {
        if (kit() != null) {
            kit().registerConversationTemplate(provider);
        }
    }

    public static RongIM connect(String token, RongIMClient.ConnectCallback callback) {
        RongIMClient.connect(token, callback);
        return INSTANCE;
    }

    public static void setUserInfoProvider(UserInfoProvider provider, boolean isCacheUserInfo) {
        if (kit() != null) {
            kit().userInfoProvider = provider;
            kit().cacheUserInfo = isCacheUserInfo;
        }
    }

    public static void setConversationBehaviorListener(ConversationBehaviorListener listener) {
        if (kit() != null) {
            kit().conversationBehaviorListener = listener;
        }
    }

    public static void setOnReceiveMessageListener(RongIMClient.OnReceiveMessageListener listener) {
        RongIMClient.setOnReceiveMessageListener(listener);
    }

    public static void setConnectionStatusListener(RongIMClient.ConnectionStatusListener listener) {
        RongIMClient.setConnectionStatusListener(listener);
    }

    public void setSendMessageListener(OnSendMessageListener listener) {
        if (kit() != null) {
            kit().sendMessageListener = listener;
        }
    }

    public void setCurrentUserInfo(UserInfo userInfo) {
        if (kit() != null) {
            kit().currentUserInfo = userInfo;
            kit().putUserInfo(userInfo);
        }
    }

    public void refreshUserInfoCache(UserInfo userInfo) {
        if (kit() != null) {
            kit().putUserInfo(userInfo);
        }
    }

    public void startPrivateChat(Context context, String targetId, String title) {
        startConversation(context, Conversation.ConversationType.PRIVATE, targetId, title);
    }

    public void startConversation(Context context, Conversation.ConversationType type, String targetId, String title) {
        Uri uri = Uri.parse("rong://" + context.getApplicationInfo().packageName).buildUpon()
                .appendPath("conversation").appendPath(type.getName())
                .appendQueryParameter("targetId", targetId).appendQueryParameter("title", title).build();
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public void insertIncomingMessage(Conversation.ConversationType type, String targetId, String senderId,
                                      Message.ReceivedStatus receivedStatus, MessageContent content,
                                      RongIMClient.ResultCallback<Message> callback) {
        RongIMClient.getInstance().insertIncomingMessage(type, targetId, senderId, receivedStatus, content, callback);
    }

    public void insertOutgoingMessage(Conversation.ConversationType type, String targetId, Message.SentStatus sentStatus,
                                      MessageContent content, RongIMClient.ResultCallback<Message> callback) {
        RongIMClient.getInstance().insertOutgoingMessage(type, targetId, sentStatus, content, callback);
    }

    public void removeConversation(Conversation.ConversationType type, String targetId,
                                   RongIMClient.ResultCallback<Boolean> callback) {
        RongIMClient.getInstance().removeConversation(type, targetId, callback);
    }

    public void clearMessages(Conversation.ConversationType type, String targetId,
                              RongIMClient.ResultCallback<Boolean> callback) {
        RongIMClient.getInstance().clearMessages(type, targetId, callback);
    }

    public void setConversationNotificationStatus(Conversation.ConversationType type, String targetId,
            Conversation.ConversationNotificationStatus status,
            RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus> callback) {
        RongIMClient.getInstance().setConversationNotificationStatus(type, targetId, status, callback);
    }

    public RongIMClient.ConnectionStatusListener.ConnectionStatus getCurrentConnectionStatus() {
        return RongIMClient.getInstance().getCurrentConnectionStatus();
    }

    public void disconnect(boolean isReceivePush) {
        RongIMClient.getInstance().disconnect(isReceivePush);
    }

    /**
     * Sends a message typed in the input bar: the send listener's onSend may replace or (null)
     * cancel it; the stored message (or the failed one) then goes to onSent.
     */
    void sendMessage(Message message) {
        final OnSendMessageListener listener = kit() == null ? null : kit().sendMessageListener;
        final Message outgoing = listener != null ? listener.onSend(message) : message;
        if (outgoing == null) {
            return;
        }
        RongIMClient.getInstance().sendMessage(outgoing, new RongIMClient.ResultCallback<Message>() {
            @Override
            public void onSuccess(Message sent) {
                if (listener != null) {
                    listener.onSent(sent, null);
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                RLog.e("RongIM", "send failed: " + errorCode.getMessage());
                outgoing.sentStatus = Message.SentStatus.FAILED;
                if (listener != null) {
                    listener.onSent(outgoing, SentMessageErrorCode.UNKNOWN);
                }
            }
        });
    }

    public static RongContext kit() {
        RongContext kit = RongContext.getInstance();
        if (kit == null) {
            RLog.e("RongIM", "RongIM.init has not been called");
        }
        return kit;
    }

    public interface UserInfoProvider {
        UserInfo getUserInfo(String userId);
    }

    public interface OnSendMessageListener {
        Message onSend(Message message);

        boolean onSent(Message message, SentMessageErrorCode errorCode);
    }

    public enum SentMessageErrorCode {
        UNKNOWN
    }

    public interface ConversationBehaviorListener {
        boolean onUserPortraitClick(Context context, Conversation.ConversationType conversationType, UserInfo userInfo);

        boolean onUserPortraitLongClick(Context context, Conversation.ConversationType conversationType, UserInfo userInfo);

        boolean onMessageClick(Context context, View view, Message message);

        boolean onMessageLinkClick(Context context, String link);

        boolean onMessageLongClick(Context context, View view, Message message);
    }
}
