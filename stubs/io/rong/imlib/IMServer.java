// Stand-in only (no such class in the Rong IM SDK): the in-process replacement of the Rong IM server
// that RongIMClient talks to. It keeps, per member, the conversations and their messages (stored as
// the object name + encode() bytes of the content, decoded again through the registered @MessageTag
// types), unread state, drafts and notification status; it maps IM tokens to member ids and
// delivers a sent message to the target member's store and, when that member is connected in this
// process, to its endpoint. The backend replacement or a test can use it as another member:
// send(fromUserId, type, toUserId, content), getConversationList(userId),
// getMessages(userId, type, targetId), connect(userId, endpoint).
package io.rong.imlib;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.TextMessage;

public class IMServer {

    /**
     * A connected member: gets each message delivered to it (left = how many more follow at once).
     */
    public interface Endpoint {
        void onReceived(Message message, int left);
    }

    /**
     * A disconnected member that still takes push notifications.
     */
    public interface PushEndpoint {
        void onPush(Message message);
    }

    /**
     * Told after any change to a member's conversation (stored, cleared, read, removed...).
     */
    public interface Observer {
        void onChanged(String userId, Conversation.ConversationType type, String targetId);
    }

    public static class Stored {
        public int id;
        public String senderId;
        public Message.MessageDirection direction;
        public String objectName;
        public byte[] data;
        public long sentTime;
        public long receivedTime;
        public int receivedFlag;
        public Message.SentStatus sentStatus;
        public boolean counted;
        public boolean delivered;
    }

    public static class Box {
        public Conversation.ConversationType type;
        public String targetId;
        public List<Stored> messages = new ArrayList<>();
        public boolean listed;
        public String draft;
        public Conversation.ConversationNotificationStatus status = Conversation.ConversationNotificationStatus.NOTIFY;
    }

    public static final IMServer INSTANCE = new IMServer();

    public final Map<String, Class<? extends MessageContent>> types = new HashMap<>();
    public final Map<String, Map<String, Box>> users = new HashMap<>();
    public final Map<String, Endpoint> online = new HashMap<>();
    public final Map<String, PushEndpoint> push = new HashMap<>();
    public final List<Observer> observers = new CopyOnWriteArrayList<>();
    public int nextId = 1;

    public IMServer() {
        registerMessageType(TextMessage.class);
    }

    public static IMServer get() {
        return INSTANCE;
    }

    public synchronized void registerMessageType(Class<? extends MessageContent> cls) {
        MessageTag tag = cls.getAnnotation(MessageTag.class);
        if (tag == null) {
            throw new IllegalArgumentException(cls.getName() + " has no @MessageTag");
        }
        types.put(tag.value(), cls);
    }

    /**
     * The @MessageTag of a registered content type, or null.
     */
    public synchronized MessageTag tagOf(MessageContent content) {
        MessageTag tag = content == null ? null : content.getClass().getAnnotation(MessageTag.class);
        return tag != null && types.get(tag.value()) == content.getClass() ? tag : null;
    }

    /**
     * A new content of the type registered under objectName, built by its (byte[]) constructor.
     */
    public synchronized MessageContent decode(String objectName, byte[] data) {
        Class<? extends MessageContent> cls = types.get(objectName);
        if (cls == null || data == null) {
            return null;
        }
        try {
            return cls.getConstructor(byte[].class).newInstance((Object) data);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot decode " + objectName, e);
        }
    }

    /**
     * The member of a token in the form the backend replacement hands out, "rc:<userId>:<secret>".
     * Anything else is an incorrect token (null).
     */
    public synchronized String userIdForToken(String token) {
        if (token == null) {
            return null;
        }
        String[] parts = token.split(":", 3);
        return parts.length == 3 && parts[0].equals("rc") && !parts[1].isEmpty() ? parts[1] : null;
    }

    public synchronized Box box(String userId, Conversation.ConversationType type, String targetId, boolean create) {
        Map<String, Box> boxes = users.get(userId);
        if (boxes == null) {
            if (!create) {
                return null;
            }
            boxes = new LinkedHashMap<>();
            users.put(userId, boxes);
        }
        String key = type.getName() + ":" + targetId;
        Box box = boxes.get(key);
        if (box == null && create) {
            box = new Box();
            box.type = type;
            box.targetId = targetId;
            boxes.put(key, box);
        }
        return box;
    }

    /**
     * Adds a message to userId's conversation (type, targetId) as already delivered (a local
     * insert). It is stored (and the conversation listed again) when its tag has ISPERSISTED. Returns the message as userId sees it, or null
     * when the content type is not registered.
     */
    public Message insert(String userId, Conversation.ConversationType type, String targetId, String senderId,
                          Message.MessageDirection direction, MessageContent content, int receivedFlag,
                          Message.SentStatus sentStatus, long sentTime) {
        Message message;
        synchronized (this) {
            MessageTag tag = tagOf(content);
            if (tag == null) {
                return null;
            }
            Stored stored = new Stored();
            stored.id = nextId++;
            stored.senderId = senderId;
            stored.direction = direction;
            stored.objectName = tag.value();
            stored.data = content.encode();
            stored.sentTime = sentTime;
            stored.receivedTime = System.currentTimeMillis();
            stored.receivedFlag = receivedFlag;
            stored.sentStatus = sentStatus;
            stored.counted = (tag.flag() & 2) != 0;
            stored.delivered = true;
            if ((tag.flag() & MessageTag.ISPERSISTED) != 0) {
                Box box = box(userId, type, targetId, true);
                box.messages.add(stored);
                box.listed = true;
            }
            message = toMessage(type, targetId, stored, content);
        }
        changed(userId, type, targetId);
        return message;
    }

    /**
     * senderId sends content to targetId: stored as sent in the sender's conversation (type,
     * targetId) and as received in the target's conversation (type, senderId), the target's copy
     * decoded from the encoded bytes. A connected target gets it at once; a disconnected one gets
     * it when it connects, and a push when it takes pushes and has not muted the conversation.
     * Returns the sender's message, or null when the content type is not registered.
     */
    public Message send(String senderId, Conversation.ConversationType type, String targetId, MessageContent content) {
        long now = System.currentTimeMillis();
        Message sent = insert(senderId, type, targetId, senderId, Message.MessageDirection.SEND, content, 0,
                Message.SentStatus.SENT, now);
        if (sent == null) {
            return null;
        }
        deliver(senderId, type, targetId, content, now);
        return sent;
    }

    /**
     * The target's copy only, as send delivers it (a message the backend sends in senderId's name
     * without a copy for the sender). Returns the target's message, or null when the content type
     * is not registered.
     */
    public Message deliver(String senderId, Conversation.ConversationType type, String targetId, MessageContent content,
                           long now) {
        MessageTag tag = tagOf(content);
        MessageContent copy = tag == null ? null : decode(tag.value(), content.encode());
        Message received = insert(targetId, type, senderId, senderId, Message.MessageDirection.RECEIVE, copy, 0,
                Message.SentStatus.SENT, now);
        if (received == null) {
            return null;
        }
        Endpoint endpoint;
        PushEndpoint pushEndpoint;
        synchronized (this) {
            endpoint = online.get(targetId);
            Box box = box(targetId, type, senderId, false);
            boolean notify = box == null || box.status == Conversation.ConversationNotificationStatus.NOTIFY;
            pushEndpoint = endpoint == null && notify ? push.get(targetId) : null;
            Stored stored = find(targetId, type, senderId, received.getMessageId());
            if (stored != null) {
                stored.delivered = endpoint != null;
            }
        }
        if (endpoint != null) {
            endpoint.onReceived(received, 0);
        } else if (pushEndpoint != null) {
            pushEndpoint.onPush(received);
        }
        return received;
    }

    /**
     * userId is online through endpoint: every received message not yet delivered to it is
     * delivered now, oldest first.
     */
    public void connect(String userId, Endpoint endpoint) {
        List<Message> pending = new ArrayList<>();
        synchronized (this) {
            online.put(userId, endpoint);
            push.remove(userId);
            Map<String, Box> boxes = users.get(userId);
            List<Object[]> found = new ArrayList<>();
            for (Box box : boxes == null ? Collections.<Box>emptyList() : boxes.values()) {
                for (Stored stored : box.messages) {
                    if (!stored.delivered) {
                        stored.delivered = true;
                        found.add(new Object[]{box, stored});
                    }
                }
            }
            Collections.sort(found, (a, b) -> ((Stored) a[1]).id - ((Stored) b[1]).id);
            for (Object[] pair : found) {
                Box box = (Box) pair[0];
                pending.add(toMessage(box.type, box.targetId, (Stored) pair[1], null));
            }
        }
        for (int i = 0; i < pending.size(); i++) {
            endpoint.onReceived(pending.get(i), pending.size() - 1 - i);
        }
    }

    /**
     * userId goes offline; with a push endpoint it still gets pushes.
     */
    public synchronized void disconnect(String userId, PushEndpoint pushEndpoint) {
        online.remove(userId);
        if (pushEndpoint != null) {
            push.put(userId, pushEndpoint);
        } else {
            push.remove(userId);
        }
    }

    /**
     * userId's listed conversations, latest first, as new Conversation objects.
     */
    public synchronized List<Conversation> getConversationList(String userId) {
        List<Conversation> list = new ArrayList<>();
        Map<String, Box> boxes = users.get(userId);
        for (Box box : boxes == null ? Collections.<Box>emptyList() : boxes.values()) {
            if (!box.listed) {
                continue;
            }
            Conversation conversation = new Conversation();
            conversation.conversationType = box.type;
            conversation.targetId = box.targetId;
            conversation.draft = box.draft;
            conversation.notificationStatus = box.status;
            for (Stored stored : box.messages) {
                if (stored.counted && stored.direction == Message.MessageDirection.RECEIVE && (stored.receivedFlag & 1) == 0) {
                    conversation.unreadMessageCount++;
                }
            }
            if (!box.messages.isEmpty()) {
                Stored latest = box.messages.get(box.messages.size() - 1);
                MessageContent content = decode(latest.objectName, latest.data);
                conversation.latestMessage = content;
                conversation.latestMessageId = latest.id;
                conversation.objectName = latest.objectName;
                conversation.senderUserId = latest.senderId;
                conversation.sentTime = latest.sentTime;
                conversation.receivedTime = latest.receivedTime;
                if (content != null && content.getUserInfo() != null) {
                    conversation.senderUserName = content.getUserInfo().getName();
                    if (content.getUserInfo().getPortraitUri() != null) {
                        conversation.portraitUrl = content.getUserInfo().getPortraitUri().toString();
                    }
                }
            }
            list.add(conversation);
        }
        Collections.sort(list, (a, b) -> Long.compare(b.getSentTime(), a.getSentTime()));
        return list;
    }

    /**
     * The stored messages of userId's conversation (type, targetId), oldest first.
     */
    public synchronized List<Message> getMessages(String userId, Conversation.ConversationType type, String targetId) {
        List<Message> list = new ArrayList<>();
        Box box = box(userId, type, targetId, false);
        if (box != null) {
            for (Stored stored : box.messages) {
                list.add(toMessage(type, targetId, stored, null));
            }
        }
        return list;
    }

    /**
     * Takes the conversation off userId's list; its messages stay and a new one lists it again.
     */
    public boolean removeConversation(String userId, Conversation.ConversationType type, String targetId) {
        synchronized (this) {
            Box box = box(userId, type, targetId, false);
            if (box != null) {
                box.listed = false;
                box.draft = null;
            }
        }
        changed(userId, type, targetId);
        return true;
    }

    public boolean clearMessages(String userId, Conversation.ConversationType type, String targetId) {
        synchronized (this) {
            Box box = box(userId, type, targetId, false);
            if (box != null) {
                box.messages.clear();
            }
        }
        changed(userId, type, targetId);
        return true;
    }

    /**
     * Marks every received message of the conversation read. Returns whether any was unread.
     */
    public boolean clearUnread(String userId, Conversation.ConversationType type, String targetId) {
        boolean any = false;
        synchronized (this) {
            Box box = box(userId, type, targetId, false);
            for (Stored stored : box == null ? Collections.<Stored>emptyList() : box.messages) {
                if (stored.direction == Message.MessageDirection.RECEIVE && (stored.receivedFlag & 1) == 0) {
                    stored.receivedFlag |= 1;
                    any = true;
                }
            }
        }
        if (any) {
            changed(userId, type, targetId);
        }
        return any;
    }

    public void setDraft(String userId, Conversation.ConversationType type, String targetId, String draft) {
        synchronized (this) {
            Box box = box(userId, type, targetId, true);
            box.draft = draft == null || draft.isEmpty() ? null : draft;
            if (box.draft != null) {
                box.listed = true;
            }
        }
        changed(userId, type, targetId);
    }

    public synchronized String getDraft(String userId, Conversation.ConversationType type, String targetId) {
        Box box = box(userId, type, targetId, false);
        return box == null ? null : box.draft;
    }

    public synchronized Conversation.ConversationNotificationStatus getNotificationStatus(String userId,
            Conversation.ConversationType type, String targetId) {
        Box box = box(userId, type, targetId, false);
        return box == null ? Conversation.ConversationNotificationStatus.NOTIFY : box.status;
    }

    public synchronized void setNotificationStatus(String userId, Conversation.ConversationType type, String targetId,
                                                   Conversation.ConversationNotificationStatus status) {
        box(userId, type, targetId, true).status = status;
    }

    public void addObserver(Observer observer) {
        observers.add(observer);
    }

    public void removeObserver(Observer observer) {
        observers.remove(observer);
    }

    public void changed(String userId, Conversation.ConversationType type, String targetId) {
        for (Observer observer : observers) {
            observer.onChanged(userId, type, targetId);
        }
    }

    public synchronized Stored find(String userId, Conversation.ConversationType type, String targetId, int id) {
        Box box = box(userId, type, targetId, false);
        for (Stored stored : box == null ? Collections.<Stored>emptyList() : box.messages) {
            if (stored.id == id) {
                return stored;
            }
        }
        return null;
    }

    /**
     * The message as its owner sees it; content is decoded from the stored bytes when not given.
     */
    public Message toMessage(Conversation.ConversationType type, String targetId, Stored stored, MessageContent content) {
        Message message = new Message();
        message.messageId = stored.id;
        message.conversationType = type;
        message.targetId = targetId;
        message.senderUserId = stored.senderId;
        message.messageDirection = stored.direction;
        message.receivedStatus = new Message.ReceivedStatus(stored.receivedFlag);
        message.sentStatus = stored.sentStatus;
        message.sentTime = stored.sentTime;
        message.receivedTime = stored.receivedTime;
        message.objectName = stored.objectName;
        message.content = content != null ? content : decode(stored.objectName, stored.data);
        return message;
    }
}
