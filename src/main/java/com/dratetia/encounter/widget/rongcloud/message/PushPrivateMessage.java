/*
 * Message content for the button that switches a chat to a real-name chat. It carries a button
 * text and an extra string, plus the user and mention info held by the base class. It is
 * serialized in two ways that must stay in step: as UTF-8 JSON through encode and the byte-array
 * constructor, and through writeToParcel and the Parcel constructor when the object is parcelled.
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
 * 聊天状态转实名私聊("转至实名聊天" 的button) 的消息发送
 */
@MessageTag(value = "PushPrivateMessage", flag = 3)
@Deprecated
public class PushPrivateMessage extends MessageContent {

    public static final String TAG = PushPrivateMessage.class.getSimpleName();
    /**
     * The button text defaults to an empty string, so a decoded message without that key keeps "";
     * extra has no default and stays null.
     */
    public String pushBtnContent = ""; //"转至实名聊天" button content
    public String extra;

    /**
     * Replaces each [/u followed by hex digits and ] with the code point those digits give; for
     * example, "a[/u41]b" becomes "aAb", and text outside the tokens is copied unchanged. Hex that
     * overflows an int makes parseInt throw, and a value above 0x10FFFF makes toChars throw.
     */
    private String getEmotion(String s) {
        // 表情转换
        Pattern pattern = Pattern.compile("\\[/u([0-9A-Fa-f]+)\\]");
        Matcher matcher = pattern.matcher(s);
        StringBuffer sb = new StringBuffer();
        while (matcher.find()) {
            matcher.appendReplacement(sb, String.valueOf(Character.toChars(Integer.parseInt(matcher.group(1), 16))));
        }
        matcher.appendTail(sb);
        RLog.d("TextMessage", "getEmotion--" + sb.toString());
        return sb.toString();
    }

    /**
     * Factory for outgoing messages; user and mention info stay unset until they are set
     * separately.
     */
    public static PushPrivateMessage obtain(String pushBtnContent, String extra) {
        PushPrivateMessage model = new PushPrivateMessage();
        model.setPushBtnContent(pushBtnContent);
        model.setExtra(extra);
        return model;
    }

    public PushPrivateMessage() {
    }

    /**
     * Reads in the same order writeToParcel writes: button text, extra, user info, mention info;
     * changing the order on only one side mixes the fields up.
     */
    public PushPrivateMessage(Parcel in) {
        setPushBtnContent(ParcelUtils.readFromParcel(in));
        setExtra(ParcelUtils.readFromParcel(in));
        setUserInfo(ParcelUtils.readFromParcel(in, UserInfo.class));
        setMentionedInfo(ParcelUtils.readFromParcel(in, MentionedInfo.class));
    }

    /**
     * Rebuilds the message from the JSON bytes made by encode; a missing key leaves that field at
     * its default. On a JSON error the error is logged and fields set before it are kept.
     */
    public PushPrivateMessage(byte[] data) {
        String jsonStr = null;
        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            if (jsonObj.has("pushBtnContent")) {
                setPushBtnContent(jsonObj.optString("pushBtnContent"));
            }
            if (jsonObj.has("extra")) {
                setExtra(jsonObj.optString("extra"));
            }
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

    @Override
    public byte[] encode() {
        // Empty or null strings are left out, so after decoding they come back as their defaults:
        // "" for the button text and null for extra.
        JSONObject jsonObj = new JSONObject();
        try {
            if (!TextUtils.isEmpty(this.getPushBtnContent())) {
                jsonObj.put("pushBtnContent", this.getPushBtnContent());
            }
            if (!TextUtils.isEmpty(this.getExtra())) {
                jsonObj.put("extra", this.getExtra());
            }
            if (getJSONUserInfo() != null) {
                jsonObj.putOpt("user", this.getJSONUserInfo());
            }
            if (getJsonMentionInfo() != null) {
                jsonObj.putOpt("mentionedInfo", this.getJsonMentionInfo());
            }
        } catch (JSONException e) {
            RLog.e(TAG, "JSONException " + e.getMessage());
        }

        try {
            // UTF-8 here matches the charset used by the decoding constructor.
            return jsonObj.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // This write order must match the read order in the Parcel constructor.
        ParcelUtils.writeToParcel(dest, getPushBtnContent());
        ParcelUtils.writeToParcel(dest, getExtra());
        ParcelUtils.writeToParcel(dest, getUserInfo());
        ParcelUtils.writeToParcel(dest, getMentionedInfo());
    }

    /**
     * Required by Parcelable so that parcelled instances are rebuilt through the Parcel
     * constructor.
     */
    public static final Parcelable.Creator<PushPrivateMessage> CREATOR = new Parcelable.Creator<PushPrivateMessage>() {

        @Override
        public PushPrivateMessage createFromParcel(Parcel source) {
            return new PushPrivateMessage(source);
        }

        @Override
        public PushPrivateMessage[] newArray(int size) {
            return new PushPrivateMessage[size];
        }
    };


    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getPushBtnContent() {
        return pushBtnContent;
    }

    public void setPushBtnContent(String pushBtnContent) {
        this.pushBtnContent = pushBtnContent;
    }
}
