// Stands in for the Mi push SDK's com.xiaomi.mipush.sdk.MiPushMessage: one pushed message (content,
// extra key/values, and the topic, alias or account it was addressed to).
package com.xiaomi.mipush.sdk;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class MiPushMessage implements Serializable {
    public String messageId;
    public String content;
    public String title;
    public String description;
    public String topic;
    public String alias;
    public String userAccount;
    public int passThrough;
    public boolean notified;
    public Map<String, String> extra = new HashMap<>();

    public String getContent() {
        return content;
    }

    public Map<String, String> getExtra() {
        return extra;
    }

    public String getTopic() {
        return topic;
    }

    public String getAlias() {
        return alias;
    }

    public String getUserAccount() {
        return userAccount;
    }

    @Override
    public String toString() {
        return "messageId={" + messageId + "},passThrough={" + passThrough + "},alias={" + alias + "},topic={"
                + topic + "},userAccount={" + userAccount + "},content={" + content + "},description={"
                + description + "},title={" + title + "},isNotified={" + notified + "},extra={" + extra + "}";
    }
}
