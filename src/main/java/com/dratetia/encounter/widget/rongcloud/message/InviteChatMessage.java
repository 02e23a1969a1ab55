/*
 * Message content for a chat invitation, stored and counted as its tag flags say. It carries a
 * post image, post address, status id, user id, tag code and extra string, plus the inherited user
 * and mention info. encode and the byte-array constructor map it to and from a UTF-8 JSON object,
 * one key per field. writeToParcel, the Parcel constructor and CREATOR move it across Android
 * parcels. obtain builds an outgoing instance from all six strings.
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
@MessageTag(flag = MessageTag.ISPERSISTED|MessageTag.ISCOUNTED,value = "InviteChatMessage")
@Deprecated
public class InviteChatMessage extends MessageContent {
    public static final  String TAG = InviteChatMessage.class.getSimpleName();

    /**
     * Unlike the other strings, extra starts as null. encode treats null and empty alike, so
     * either way the key is left out.
     */
    public String extra;

    /**
     * These start as empty strings, so a decoded payload missing a key keeps that empty value.
     */
    public String postImage = "";
    public String postAddress = "";
    public String statusId = "";
    public String userId = "";
    public String tagCode = "";
    public InviteChatMessage() {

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
    public static final Parcelable.Creator<InviteChatMessage> CREATOR = new Parcelable.Creator<InviteChatMessage>() {

        @Override
        public InviteChatMessage createFromParcel(Parcel source) {
            return new InviteChatMessage(source);
        }

        @Override
        public InviteChatMessage[] newArray(int size) {
            return new InviteChatMessage[size];
        }
    };

    /**
     * Decodes the JSON payload, applying each key only if present. A JSONException is logged and
     * keeps whatever was set before it. For example, {"postImage":"p","user":"u"} sets postImage,
     * then getJSONObject("user") throws because the value is not an object, so mentionedInfo is
     * never read.
     */
    public InviteChatMessage(byte[] data) {
        String jsonStr = null;

        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            // Checking has() before optString means a present key is copied and an absent one
            // leaves the field's starting value.
            if (jsonObj.has("postImage"))
                setPostImage(jsonObj.optString("postImage"));
            if (jsonObj.has("postAddress"))
                setPostAddress(jsonObj.optString("postAddress"));
            if (jsonObj.has("statusId"))
                setStatusId(jsonObj.optString("statusId"));
            if (jsonObj.has("userId"))
                setUserId(jsonObj.optString("userId"));
            if (jsonObj.has("tagCode"))
                setTagCode(jsonObj.optString("tagCode"));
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
     * All six arguments are stored as given, null included; encode later leaves out the null or
     * empty ones.
     */
    public static InviteChatMessage obtain(String postImage, String postAddress, String statusId, String userId, String tagCode, String extra) {
        InviteChatMessage model = new InviteChatMessage();
        model.setPostImage(postImage);
        model.setPostAddress(postAddress);
        model.setStatusId(statusId);
        model.setUserId(userId);
        model.setTagCode(tagCode);
        model.setExtra(extra);
        return model;
    }

    /**
     * Only non-empty strings are written. obtain("", "addr", "7", null, "", null) encodes to
     * {"postAddress":"addr","statusId":"7"}. Decoding that back gives postImage, userId and
     * tagCode as empty strings, with extra still null.
     */
    @Override
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();
        try {
            if (!TextUtils.isEmpty(getPostImage()))
                jsonObj.put("postImage", getPostImage());
            if (!TextUtils.isEmpty(getPostAddress()))
                jsonObj.put("postAddress", getPostAddress());
            if (!TextUtils.isEmpty(getStatusId()))
                jsonObj.put("statusId", getStatusId());
            if (!TextUtils.isEmpty(getUserId()))
                jsonObj.put("userId", getUserId());
            if (!TextUtils.isEmpty(getTagCode()))
                jsonObj.put("tagCode", getTagCode());
            if (!TextUtils.isEmpty(getExtra()))
                jsonObj.put("extra", getExtra());
            // The user and mentionedInfo keys are added only when the inherited user and mention
            // data produce a JSON object.
            if (getJSONUserInfo() != null) {
                jsonObj.putOpt("user", getJSONUserInfo());
            }

            if (getJsonMentionInfo() != null) {
                jsonObj.putOpt("mentionedInfo", getJsonMentionInfo());
            }
        } catch (JSONException e) {
            // A JSON error is only logged, so the fields added before it are still encoded.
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
        // Parcels carry no field names, so this order (image, address, status, user id, tag,
        // extra, user, mentions) must match the read order in the Parcel constructor. A new field
        // must go at the same position in both.
        ParcelUtils.writeToParcel(dest, getPostImage());
        ParcelUtils.writeToParcel(dest, getPostAddress());
        ParcelUtils.writeToParcel(dest, getStatusId());
        ParcelUtils.writeToParcel(dest, getUserId());
        ParcelUtils.writeToParcel(dest, getTagCode());
        ParcelUtils.writeToParcel(dest, getExtra());
        ParcelUtils.writeToParcel(dest, getUserInfo());
        ParcelUtils.writeToParcel(dest, getMentionedInfo());
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them; CREATOR calls this.
     */
    public InviteChatMessage(Parcel in) {
        setPostImage(ParcelUtils.readFromParcel(in));
        setPostAddress(ParcelUtils.readFromParcel(in));
        setStatusId(ParcelUtils.readFromParcel(in));
        setUserId(ParcelUtils.readFromParcel(in));
        setTagCode(ParcelUtils.readFromParcel(in));
        setExtra(ParcelUtils.readFromParcel(in));
        setUserInfo(ParcelUtils.readFromParcel(in, UserInfo.class));
        setMentionedInfo(ParcelUtils.readFromParcel(in, MentionedInfo.class));
    }


    /**
     * The JSON and parcel paths all go through these accessors, so logic added here applies to
     * both.
     */
    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getPostImage() {
        return postImage;
    }

    public void setPostImage(String postImage) {
        this.postImage = postImage;
    }

    public String getPostAddress() {
        return postAddress;
    }

    public void setPostAddress(String postAddress) {
        this.postAddress = postAddress;
    }

    public String getStatusId() {
        return statusId;
    }

    public void setStatusId(String statusId) {
        this.statusId = statusId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getTagCode() {
        return tagCode;
    }

    public void setTagCode(String tagCode) {
        this.tagCode = tagCode;
    }

}
