// Stand-in for the Rong IM SDK's io.rong.imlib.model.Conversation (not the vendor's code): one row of
// a member's conversation list, a copy made by the in-process IM server (changing it changes no
// stored state).
package io.rong.imlib.model;

public class Conversation {
    public ConversationType conversationType;
    public String targetId;
    public int unreadMessageCount;
    public MessageContent latestMessage;
    public int latestMessageId;
    public String objectName;
    public String senderUserId;
    public String senderUserName;
    public String portraitUrl;
    public String draft;
    public long sentTime;
    public long receivedTime;
    public ConversationNotificationStatus notificationStatus = ConversationNotificationStatus.NOTIFY;

    public ConversationType getConversationType() {
        return conversationType;
    }

    public String getTargetId() {
        return targetId;
    }

    public int getUnreadMessageCount() {
        return unreadMessageCount;
    }

    public void setUnreadMessageCount(int count) {
        this.unreadMessageCount = count;
    }

    public MessageContent getLatestMessage() {
        return latestMessage;
    }

    public String getSenderUserId() {
        return senderUserId;
    }

    public String getSenderUserName() {
        return senderUserName;
    }

    public void setSenderUserName(String name) {
        this.senderUserName = name;
    }

    public String getPortraitUrl() {
        return portraitUrl;
    }

    public void setPortraitUrl(String url) {
        this.portraitUrl = url;
    }

    public String getDraft() {
        return draft;
    }

    public long getSentTime() {
        return sentTime;
    }

    public enum ConversationType {
        PRIVATE(1, "private"),
        SYSTEM(6, "system");

        public final int value;
        public final String name;

        ConversationType(int value, String name) {
            this.value = value;
            this.name = name;
        }

        public String getName() {
            return name;
        }

        /**
         * The type whose name is the given text, ignoring case (the last path segment of a
         * rong://<package>/conversation/<type> uri), or null.
         */
        public static ConversationType fromName(String name) {
            for (ConversationType type : values()) {
                if (type.name.equalsIgnoreCase(name)) {
                    return type;
                }
            }
            return null;
        }
    }

    public enum ConversationNotificationStatus {
        DO_NOT_DISTURB(0),
        NOTIFY(1);

        public final int value;

        ConversationNotificationStatus(int value) {
            this.value = value;
        }
    }
}
