// Stand-in for the Rong IM SDK's io.rong.imlib.model.Message (not the vendor's code): one stored or
// delivered message of a conversation, as seen by one member.
package io.rong.imlib.model;

public class Message {
    public int messageId;
    public Conversation.ConversationType conversationType;
    public String targetId;
    public String senderUserId;
    public MessageDirection messageDirection;
    public ReceivedStatus receivedStatus = new ReceivedStatus(0);
    public SentStatus sentStatus;
    public long sentTime;
    public long receivedTime;
    public String objectName;
    public MessageContent content;

    /**
     * A new outgoing message of the given conversation (not stored until it is sent or inserted).
     */
    public static Message obtain(String targetId, Conversation.ConversationType type, MessageContent content) {
        Message message = new Message();
        message.targetId = targetId;
        message.conversationType = type;
        message.content = content;
        message.messageDirection = MessageDirection.SEND;
        message.sentStatus = SentStatus.SENDING;
        return message;
    }

    public int getMessageId() {
        return messageId;
    }

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    public String getTargetId() {
        return targetId;
    }

    public String getSenderUserId() {
        return senderUserId;
    }

    public MessageDirection getMessageDirection() {
        return messageDirection;
    }

    public String getObjectName() {
        return objectName;
    }

    public MessageContent getContent() {
        return content;
    }

    public enum MessageDirection {
        SEND,
        RECEIVE
    }

    public enum SentStatus {
        SENDING,
        FAILED,
        SENT,
        RECEIVED,
        READ
    }

    /**
     * Flag bits of an incoming message; bit 1 means read.
     */
    public static class ReceivedStatus {
        public int flag;

        public ReceivedStatus(int flag) {
            this.flag = flag;
        }

        public int getFlag() {
            return flag;
        }

        public void setRead() {
            flag |= 1;
        }
    }
}
