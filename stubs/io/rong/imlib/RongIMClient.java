// Stand-in for the Rong IM SDK's io.rong.imlib.RongIMClient (not the vendor's code): the app's one
// IM connection. connect() maps the token to a member id through IMServer (a registered token, or
// the backend's "rc:<userId>:<secret>" text), goes online there and reports the status;
// conversations, messages, unread state and notification status are read and written in IMServer
// for the connected member. Every callback and listener runs on the main thread, after the call
// has changed the store.
package io.rong.imlib;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.push.notification.PushMessageReceiver;
import io.rong.push.notification.PushNotificationMessage;

public class RongIMClient implements IMServer.Endpoint, IMServer.PushEndpoint {

    public static final RongIMClient INSTANCE = new RongIMClient();

    public static OnReceiveMessageListener receiveMessageListener;
    public static ConnectionStatusListener connectionStatusListener;

    public Context context;
    public String currentUserId;
    public ConnectionStatusListener.ConnectionStatus status = ConnectionStatusListener.ConnectionStatus.DISCONNECTED;
    public Handler handler;

    public static RongIMClient getInstance() {
        return INSTANCE;
    }

    public static void init(Context context) {
        INSTANCE.context = context.getApplicationContext();
    }

    public static void registerMessageType(Class<? extends MessageContent> type) {
        IMServer.get().registerMessageType(type);
    }

    public static void setOnReceiveMessageListener(OnReceiveMessageListener listener) {
        receiveMessageListener = listener;
    }

    public static void setConnectionStatusListener(ConnectionStatusListener listener) {
        connectionStatusListener = listener;
    }

    /**
     * An unknown token calls onTokenIncorrect; otherwise the member goes online (leaving any other
     * member this client was connected as), onSuccess gets its id, and messages sent to it while
     * it was offline are delivered to the receive listener.
     */
    public static RongIMClient connect(String token, final ConnectCallback callback) {
        final RongIMClient client = INSTANCE;
        final String userId = IMServer.get().userIdForToken(token);
        if (userId == null) {
            client.setStatus(ConnectionStatusListener.ConnectionStatus.TOKEN_INCORRECT);
            client.post(() -> {
                if (callback != null) {
                    callback.onTokenIncorrect();
                }
            });
            return client;
        }
        if (client.currentUserId != null && !client.currentUserId.equals(userId)) {
            IMServer.get().disconnect(client.currentUserId, null);
        }
        client.currentUserId = userId;
        client.setStatus(ConnectionStatusListener.ConnectionStatus.CONNECTED);
        client.post(() -> {
            if (callback != null) {
                callback.onSuccess(userId);
            }
        });
        IMServer.get().connect(userId, client);
        return client;
    }

    /**
     * Goes offline; with isReceivePush the member still gets push notifications for new messages.
     */
    public void disconnect(boolean isReceivePush) {
        if (currentUserId != null) {
            IMServer.get().disconnect(currentUserId, isReceivePush ? this : null);
        }
        currentUserId = null;
        setStatus(ConnectionStatusListener.ConnectionStatus.DISCONNECTED);
    }

    public ConnectionStatusListener.ConnectionStatus getCurrentConnectionStatus() {
        return status;
    }

    public String getCurrentUserId() {
        return currentUserId;
    }

    public void getConversationList(final ResultCallback<List<Conversation>> callback) {
        if (connected(callback)) {
            answer(callback, IMServer.get().getConversationList(currentUserId));
        }
    }

    public void getLatestMessages(Conversation.ConversationType type, String targetId, int count,
                                  ResultCallback<List<Message>> callback) {
        if (connected(callback)) {
            List<Message> messages = IMServer.get().getMessages(currentUserId, type, targetId);
            answer(callback, new ArrayList<>(messages.subList(Math.max(0, messages.size() - count), messages.size())));
        }
    }

    public void getConversationNotificationStatus(Conversation.ConversationType type, String targetId,
            ResultCallback<Conversation.ConversationNotificationStatus> callback) {
        if (connected(callback)) {
            answer(callback, IMServer.get().getNotificationStatus(currentUserId, type, targetId));
        }
    }

    public void setConversationNotificationStatus(Conversation.ConversationType type, String targetId,
            Conversation.ConversationNotificationStatus status,
            ResultCallback<Conversation.ConversationNotificationStatus> callback) {
        if (connected(callback)) {
            IMServer.get().setNotificationStatus(currentUserId, type, targetId, status);
            answer(callback, status);
        }
    }

    public void removeConversation(Conversation.ConversationType type, String targetId, ResultCallback<Boolean> callback) {
        if (connected(callback)) {
            answer(callback, IMServer.get().removeConversation(currentUserId, type, targetId));
        }
    }

    public void clearMessages(Conversation.ConversationType type, String targetId, ResultCallback<Boolean> callback) {
        if (connected(callback)) {
            answer(callback, IMServer.get().clearMessages(currentUserId, type, targetId));
        }
    }

    public void clearMessagesUnreadStatus(Conversation.ConversationType type, String targetId,
                                          ResultCallback<Boolean> callback) {
        if (connected(callback)) {
            answer(callback, IMServer.get().clearUnread(currentUserId, type, targetId));
        }
    }

    public void saveTextMessageDraft(Conversation.ConversationType type, String targetId, String content,
                                     ResultCallback<Boolean> callback) {
        if (connected(callback)) {
            IMServer.get().setDraft(currentUserId, type, targetId, content);
            answer(callback, true);
        }
    }

    public void getTextMessageDraft(Conversation.ConversationType type, String targetId, ResultCallback<String> callback) {
        if (connected(callback)) {
            answer(callback, IMServer.get().getDraft(currentUserId, type, targetId));
        }
    }

    /**
     * Stores a message as received from senderId without delivering it to the receive listener.
     */
    public void insertIncomingMessage(Conversation.ConversationType type, String targetId, String senderId,
                                      Message.ReceivedStatus receivedStatus, MessageContent content,
                                      ResultCallback<Message> callback) {
        if (connected(callback)) {
            Message message = IMServer.get().insert(currentUserId, type, targetId, senderId,
                    Message.MessageDirection.RECEIVE, content, receivedStatus == null ? 0 : receivedStatus.getFlag(),
                    Message.SentStatus.SENT, System.currentTimeMillis());
            result(callback, message);
        }
    }

    /**
     * Stores a message as sent by the connected member without sending it.
     */
    public void insertOutgoingMessage(Conversation.ConversationType type, String targetId, Message.SentStatus sentStatus,
                                      MessageContent content, ResultCallback<Message> callback) {
        if (connected(callback)) {
            Message message = IMServer.get().insert(currentUserId, type, targetId, currentUserId,
                    Message.MessageDirection.SEND, content, 0, sentStatus, System.currentTimeMillis());
            result(callback, message);
        }
    }

    /**
     * Sends the message's content to its target through IMServer.
     */
    public void sendMessage(Message message, ResultCallback<Message> callback) {
        if (connected(callback)) {
            Message sent = IMServer.get().send(currentUserId, message.getConversationType(), message.getTargetId(),
                    message.getContent());
            result(callback, sent);
        }
    }

    @Override
    public void onReceived(final Message message, final int left) {
        post(() -> {
            if (receiveMessageListener != null) {
                receiveMessageListener.onReceived(message, left);
            }
        });
    }

    /**
     * A message for the member while it is offline with pushes on: broadcast to the app's
     * PushMessageReceiver as an arrived notification.
     */
    @Override
    public void onPush(final Message message) {
        post(() -> {
            if (context != null) {
                Intent intent = new Intent(PushMessageReceiver.ACTION_ARRIVED).setPackage(context.getPackageName());
                intent.putExtra(PushMessageReceiver.EXTRA_MESSAGE, PushNotificationMessage.obtain(message));
                context.sendBroadcast(intent);
            }
        });
    }

    public void setStatus(final ConnectionStatusListener.ConnectionStatus newStatus) {
        status = newStatus;
        post(() -> {
            if (connectionStatusListener != null) {
                connectionStatusListener.onChanged(newStatus);
            }
        });
    }

    public boolean connected(ResultCallback<?> callback) {
        if (currentUserId != null) {
            return true;
        }
        fail(callback, ErrorCode.NOT_CONNECTED);
        return false;
    }

    public <T> void answer(final ResultCallback<T> callback, final T value) {
        post(() -> {
            if (callback != null) {
                callback.onSuccess(value);
            }
        });
    }

    public void result(ResultCallback<Message> callback, Message message) {
        if (message != null) {
            answer(callback, message);
        } else {
            fail(callback, ErrorCode.MESSAGE_NOT_REGISTERED);
        }
    }

    public void fail(final ResultCallback<?> callback, final ErrorCode code) {
        post(() -> {
            if (callback != null) {
                callback.onError(code);
            }
        });
    }

    public void post(Runnable runnable) {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        handler.post(runnable);
    }

    public abstract static class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode errorCode);
    }

    public abstract static class ConnectCallback extends ResultCallback<String> {
        public abstract void onTokenIncorrect();
    }

    public enum ErrorCode {
        NOT_CONNECTED(-1, "not connected"),
        MESSAGE_NOT_REGISTERED(-2, "message type not registered");

        public final int code;
        public final String msg;

        ErrorCode(int code, String msg) {
            this.code = code;
            this.msg = msg;
        }

        public String getMessage() {
            return msg;
        }
    }

    public interface ConnectionStatusListener {
        void onChanged(ConnectionStatus status);

        enum ConnectionStatus {
            CONNECTED,
            DISCONNECTED,
            TOKEN_INCORRECT
        }
    }

    public interface OnReceiveMessageListener {
        boolean onReceived(Message message, int left);
    }
}
