// Stand-in for the Rong IM SDK's io.rong.push.notification.PushNotificationMessage (not the vendor's
// code): what a push notification says about the message behind it.
package io.rong.push.notification;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.common.ParcelUtils;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

public class PushNotificationMessage implements Parcelable {
    public String conversationType;
    public String targetId;
    public String senderId;
    public String objectName;
    public String pushContent;

    public PushNotificationMessage() {
    }

    public static PushNotificationMessage obtain(Message message) {
        PushNotificationMessage push = new PushNotificationMessage();
        push.conversationType = message.getConversationType().getName();
        push.targetId = message.getTargetId();
        push.senderId = message.getSenderUserId();
        push.objectName = message.getObjectName();
        push.pushContent = message.getContent() instanceof TextMessage
                ? ((TextMessage) message.getContent()).getContent() : "";
        return push;
    }

    public String getConversationType() {
        return conversationType;
    }

    public String getTargetId() {
        return targetId;
    }

    public String getPushContent() {
        return pushContent;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, conversationType);
        ParcelUtils.writeToParcel(dest, targetId);
        ParcelUtils.writeToParcel(dest, senderId);
        ParcelUtils.writeToParcel(dest, objectName);
        ParcelUtils.writeToParcel(dest, pushContent);
    }

    public static final Creator<PushNotificationMessage> CREATOR = new Creator<PushNotificationMessage>() {
        @Override
        public PushNotificationMessage createFromParcel(Parcel in) {
            PushNotificationMessage push = new PushNotificationMessage();
            push.conversationType = ParcelUtils.readFromParcel(in);
            push.targetId = ParcelUtils.readFromParcel(in);
            push.senderId = ParcelUtils.readFromParcel(in);
            push.objectName = ParcelUtils.readFromParcel(in);
            push.pushContent = ParcelUtils.readFromParcel(in);
            return push;
        }

        @Override
        public PushNotificationMessage[] newArray(int size) {
            return new PushNotificationMessage[size];
        }
    };
}
