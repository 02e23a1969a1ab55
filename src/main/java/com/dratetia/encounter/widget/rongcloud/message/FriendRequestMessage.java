/*
 * Message content for a friend request, stored and counted as its tag flags say. It carries a
 * friend name, an avatar string and an extra string, plus the inherited user and mention info.
 * encode and the byte-array constructor map it to and from a UTF-8 JSON object. writeToParcel, the
 * Parcel constructor and CREATOR move it across Android parcels. obtain builds an outgoing
 * instance.
 */
package com.dratetia.encounter.widget.rongcloud.message;

import android.os.Parcel;
import android.os.Parcelable;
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
 * The value string names this message type. Senders and receivers must register the same value for
 * it to decode into this class.
 */
@MessageTag(flag = MessageTag.ISPERSISTED|MessageTag.ISCOUNTED,value = "FriendRequestMessage")
@Deprecated
public class FriendRequestMessage extends MessageContent {
    public static final String TAG = "FriendRequestMessage";

    /**
     * All three strings start empty, so a decoded payload missing a key leaves that field empty
     * rather than null.
     */
    public String extra = "";
    public String friendName = "";
    public String avatar = "";
    public FriendRequestMessage() {

    }

    private String getEmotion(String str) {
        Pattern p = Pattern.compile("\\[/u([0-9A-Fa-f]+)\\]");
        Matcher m = p.matcher(str);
        StringBuffer b = new StringBuffer();
        while (m.find()) {
            m.appendReplacement(
                    b,
                    String.valueOf(Character.toChars(Integer.parseInt(
                            m.group(1),
                            16)))
            );
        }
        m.appendTail(b);
        RLog.d("TextMessage", "getEmotion--" + b.toString());
        return b.toString();
    }
    //必须定义一个静态内部变量 CREATOR 实现 Parcelable.Creator<> 接口的 createFromParcel 和 newArray 方法
    public static final Parcelable.Creator<FriendRequestMessage> CREATOR = new Parcelable.Creator<FriendRequestMessage>() {

        @Override
        public FriendRequestMessage createFromParcel(Parcel source) {
            return new FriendRequestMessage(source);
        }

        @Override
        public FriendRequestMessage[] newArray(int size) {
            return new FriendRequestMessage[size];
        }
    };

    /**
     * Decodes the JSON payload, applying each key only if present. A JSONException is logged and
     * keeps whatever was set before it. For example, {"friendName":"n","user":5} sets friendName,
     * then getJSONObject("user") throws, so mentionedInfo is never read.
     */
    public FriendRequestMessage(byte[] data) {
        String jsonStr = null;

        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            if (jsonObj.has("friendName"))
                setFriendName(jsonObj.optString("friendName"));
            if (jsonObj.has("avatar"))
                setAvatar(jsonObj.optString("avatar"));
            if (jsonObj.has("extra"))
                setExtra(jsonObj.optString("extra"));

            if (jsonObj.has("user")) {
                setUserInfo(parseJsonToUserInfo(jsonObj.getJSONObject("user")));
            }

            if (jsonObj.has("mentionedInfo")) {
                setMentionedInfo(parseJsonToMentionInfo(jsonObj.getJSONObject("mentionedInfo")));
            }
        } catch (JSONException e) {
            RLog.e(TAG, "JSONException " + e.getMessage());
        }
    }

    /**
     * The arguments are stored as given, null included; encode later leaves out any that are null
     * or empty.
     */
    public static FriendRequestMessage obtain(String friendName, String avatar,String extra) {
        FriendRequestMessage model = new FriendRequestMessage();
        model.setFriendName(friendName);
        model.setAvatar(avatar);
        model.setExtra(extra);
        return model;
    }

    /**
     * Only non-empty strings are written, so obtain("n", "", null) encodes to {"friendName":"n"}.
     * Decoding that leaves avatar and extra empty.
     */
    @Override
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();
        try {
            if (!TextUtils.isEmpty(getFriendName()))
                jsonObj.put("friendName", getFriendName());
            if (!TextUtils.isEmpty(getAvatar()))
                jsonObj.put("avatar", getAvatar());
            if (!TextUtils.isEmpty(getExtra()))
                jsonObj.put("extra", getExtra());
            if (getJSONUserInfo() != null) {
                jsonObj.putOpt("user", getJSONUserInfo());
            }

            if (getJsonMentionInfo() != null) {
                jsonObj.putOpt("mentionedInfo", getJsonMentionInfo());
            }
        } catch (JSONException e) {
            // A JSON error is only logged, so the object built so far is still encoded and sent.
            RLog.e(TAG, "JSONException " + e.getMessage());
        }
        try {
            // Null is returned only if UTF-8 encoding fails.
            return jsonObj.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 描述了包含在 Parcelable 对象排列信息中的特殊对象的类型。
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * 将类的数据写入外部提供的 Parcel 中。
     *
     * @param dest  对象被写入的 Parcel。
     * @param flags 对象如何被写入的附加标志。
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcels carry no field names, so this order (name, avatar, extra, user, mentions) must
        // match the read order in the Parcel constructor. A new field must go at the same position
        // in both.
        ParcelUtils.writeToParcel(dest, getFriendName());
        ParcelUtils.writeToParcel(dest, getAvatar());
        ParcelUtils.writeToParcel(dest, getExtra());
        ParcelUtils.writeToParcel(dest, getUserInfo());
        ParcelUtils.writeToParcel(dest, getMentionedInfo());
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them; CREATOR calls this.
     */
    public FriendRequestMessage(Parcel in) {
        setFriendName(ParcelUtils.readFromParcel(in));
        setAvatar(ParcelUtils.readFromParcel(in));
        setExtra(ParcelUtils.readFromParcel(in));
        setUserInfo(ParcelUtils.readFromParcel(in, UserInfo.class));
        setMentionedInfo(ParcelUtils.readFromParcel(in, MentionedInfo.class));
    }
    public String getAvatar() {
        return avatar;
    }

    public String getExtra() {
        return extra;
    }

    public String getFriendName() {
        return friendName;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setFriendName(String friendName) {
        this.friendName = friendName;
    }
}
