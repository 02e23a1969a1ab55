/*
 * Deprecated message content for a real-name verification request, carrying a sender name, an
 * avatar and an extra string plus the inherited user and mention info. encode writes these as a
 * UTF-8 JSON object that the byte[] constructor parses back. writeToParcel and the Parcel
 * constructor, reached through CREATOR, must use the same field order. The MessageTag flags mark
 * it as counted and persisted.
 */
package com.dratetia.encounter.widget.rongcloud.message;

import android.os.Parcel;
import android.text.TextUtils;

import io.rong.common.ParcelUtils;
import io.rong.common.RLog;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MentionedInfo;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

import java.io.UnsupportedEncodingException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 实名认证请求
 */
@MessageTag(value = "RealNameRequestMessage", flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
@Deprecated
public class RealNameRequestMessage extends MessageContent {
    public static final String TAG = RealNameRequestMessage.class.getSimpleName();
    /**
     * These fields default to "", so a decoded message with no matching key keeps an empty value
     * instead of null.
     */
    public String senderUserName = ""; // 发送者名称
    public String avatar = ""; // 发送者头像
    public String extra = "";//扩展字段

    public RealNameRequestMessage() {

    }

    /**
     * Turns each "[/uHEX]" token into its code point character, e.g. "[/u41]" becomes "A".
     */
    private String getEmotion(String content) {
        String reg = "\\[/u([0-9A-Fa-f]+)\\]";
        Pattern p = Pattern.compile(reg);
        Matcher m = p.matcher(content);
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            m.appendReplacement(sb, String.valueOf(Character.toChars(Integer.parseInt(m.group(1), 16))));
        }

        m.appendTail(sb);
        RLog.d("TextMessage", "getEmotion--" + sb.toString());
        return sb.toString();
    }

    /**
     * Builds a request in one call from the three string fields.
     */
    public static RealNameRequestMessage obtain(String senderUserName, String avatar, String extra) {
        RealNameRequestMessage model = new RealNameRequestMessage();
        model.setSenderUserName(senderUserName);
        model.setAvatar(avatar);
        model.setExtra(extra);
        return model;
    }

    /**
     * 构建函数。
     *
     * @param in 传入消息。
     */
    public RealNameRequestMessage(Parcel in) {
        // Reads in the same order writeToParcel writes: sender name, avatar, extra, user info,
        // mention info.
        setSenderUserName(ParcelUtils.readFromParcel(in));//该类为工具类，消息属性
        setAvatar(ParcelUtils.readFromParcel(in));
        setExtra(ParcelUtils.readFromParcel(in));//消息的属性
        setUserInfo(ParcelUtils.readFromParcel(in, UserInfo.class));//该类为工具类，消息属性
        setMentionedInfo(ParcelUtils.readFromParcel(in, MentionedInfo.class));
    }

    public static final Creator<RealNameRequestMessage> CREATOR = new Creator<RealNameRequestMessage>() {
        @Override
        public RealNameRequestMessage createFromParcel(Parcel in) {
            return new RealNameRequestMessage(in);
        }

        @Override
        public RealNameRequestMessage[] newArray(int size) {
            return new RealNameRequestMessage[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // Keep this order in step with the Parcel constructor, or fields will be read into the
        // wrong slots.
        ParcelUtils.writeToParcel(dest, getSenderUserName());
        ParcelUtils.writeToParcel(dest, getAvatar());
        ParcelUtils.writeToParcel(dest, getExtra());
        ParcelUtils.writeToParcel(dest, getUserInfo());
        ParcelUtils.writeToParcel(dest, getMentionedInfo());
    }

    @Override
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();
        try {
            // Null or empty strings are left out of the JSON.
            if (!TextUtils.isEmpty(getSenderUserName())) {
                jsonObj.put("senderUserName", getSenderUserName());
            }

            if (!TextUtils.isEmpty(getAvatar())) {
                jsonObj.put("avatar", getAvatar());
            }

            if (!TextUtils.isEmpty(getExtra())) {
                jsonObj.put("extra", getExtra());
            }
            if (getJSONUserInfo() != null) {
                jsonObj.putOpt("user", this.getJSONUserInfo());
            }

            if (this.getJsonMentionInfo() != null) {
                jsonObj.putOpt("mentionedInfo", this.getJsonMentionInfo());
            }
        } catch (JSONException e) {
            // A JSONException stops adding keys, but the keys already put are still encoded below.
            RLog.e(TAG, "JSONException " + e.getMessage());
        }

        try {
            // UTF-8 is a charset every Java platform must support, so the null return is not
            // expected to be reached.
            return jsonObj.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 给消息赋值。
     *
     * @param data 收到的消息的 Json 格式数据。
     */
    public RealNameRequestMessage(byte[] data) {
        // If decoding fails, jsonStr stays null and the parse below gets no text.
        String jsonStr = null;

        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }

        try {
            JSONObject jsonObj = new JSONObject(jsonStr);

            // A missing key leaves the field at its "" default.
            if (jsonObj.has("senderUserName"))
                setSenderUserName(jsonObj.optString("senderUserName"));

            if (jsonObj.has("avatar"))
                setAvatar(jsonObj.optString("avatar"));

            if (jsonObj.has("extra"))
                setExtra(jsonObj.optString("extra"));

            // getJSONObject throws if "user" is not an object. The catch below then stops parsing,
            // so any mention info is not read.
            if (jsonObj.has("user"))
                setUserInfo(this.parseJsonToUserInfo(jsonObj.getJSONObject("user")));

            if (jsonObj.has("mentionedInfo")) {
                setMentionedInfo(this.parseJsonToMentionInfo(jsonObj.getJSONObject("mentionedInfo")));
            }
        } catch (JSONException e) {
            RLog.e(TAG, "JSONException " + e.getMessage());
        }
    }

    public String getAvatar() {
        return avatar;
    }

    public String getExtra() {
        return extra;
    }

    public String getSenderUserName() {
        return senderUserName;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setSenderUserName(String senderUserName) {
        this.senderUserName = senderUserName;
    }
}
