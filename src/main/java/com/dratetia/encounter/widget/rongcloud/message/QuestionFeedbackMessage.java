/*
 * Message content for a yes/no answer to a question: two flag strings, checkYes and checkNotYet,
 * both starting as "0", plus an extra string and the base class's user and mention info. encode
 * writes it as UTF-8 JSON, which the byte-array constructor reads back; writeToParcel and the
 * Parcel constructor do the same through a Parcel. Each pair relies on matching key names or field
 * order. obtain sets only extra, so callers set the flags afterwards.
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
 * 问题反馈(是/否) 的消息发送
 */
@MessageTag(value = "QuestionFeedbackMessage", flag = 3)
public class QuestionFeedbackMessage extends MessageContent {

    public static final String TAG = QuestionFeedbackMessage.class.getSimpleName();
    /**
     * Both flags are strings rather than booleans and start as "0"; a decoded message missing
     * either key keeps "0".
     */
    public String checkYes = "0"; //是
    public String checkNotYet = "0"; //否
    public String extra;

    /**
     * Turns every [/u<hex>] token into the character for that code point and copies all other text
     * as is; "x[/u42]" becomes "xB". Hex too large for an int or above 0x10FFFF throws instead.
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
     * Only extra is set; both flags stay "0" until their setters are called.
     */
    public static QuestionFeedbackMessage obtain(String extra) {
        QuestionFeedbackMessage model = new QuestionFeedbackMessage();
        model.setExtra(extra);
        return model;
    }

    public QuestionFeedbackMessage() {
    }

    /**
     * Order is checkYes, checkNotYet, extra, user info, mention info, matching writeToParcel
     * exactly.
     */
    public QuestionFeedbackMessage(Parcel in) {
        setCheckYes(ParcelUtils.readFromParcel(in));
        setCheckNotYet(ParcelUtils.readFromParcel(in));
        setExtra(ParcelUtils.readFromParcel(in));
        setUserInfo(ParcelUtils.readFromParcel(in, UserInfo.class));
        setMentionedInfo(ParcelUtils.readFromParcel(in, MentionedInfo.class));
    }

    /**
     * Parses the JSON made by encode; a key that is absent leaves its field default. A
     * JSONException is logged and fields read before it stay set.
     */
    public QuestionFeedbackMessage(byte[] data) {
        String jsonStr = null;
        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            if (jsonObj.has("checkYes")) {
                setCheckYes(jsonObj.optString("checkYes"));
            }
            if (jsonObj.has("checkNotYet")) {
                setCheckNotYet(jsonObj.optString("checkNotYet"));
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
        // Empty or null strings are skipped. The flags default to "0", so a message from
        // obtain("x") encodes checkYes "0", checkNotYet "0" and extra "x", plus user and mention
        // info when set.
        JSONObject jsonObj = new JSONObject();
        try {
            if (!TextUtils.isEmpty(this.getCheckYes())) {
                jsonObj.put("checkYes", this.getCheckYes());
            }
            if (!TextUtils.isEmpty(this.getCheckNotYet())) {
                jsonObj.put("checkNotYet", this.getCheckNotYet());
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
            // Encoded as UTF-8, the charset the byte-array constructor decodes.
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

        // Written in the order the Parcel constructor reads; any change must be made on both
        // sides.
        ParcelUtils.writeToParcel(dest, getCheckYes());
        ParcelUtils.writeToParcel(dest, getCheckNotYet());
        ParcelUtils.writeToParcel(dest, getExtra());
        ParcelUtils.writeToParcel(dest, getUserInfo());
        ParcelUtils.writeToParcel(dest, getMentionedInfo());
    }

    /**
     * Parcelable factory that rebuilds instances through the Parcel constructor.
     */
    public static final Parcelable.Creator<QuestionFeedbackMessage> CREATOR = new Parcelable.Creator<QuestionFeedbackMessage>() {

        @Override
        public QuestionFeedbackMessage createFromParcel(Parcel source) {
            return new QuestionFeedbackMessage(source);
        }

        @Override
        public QuestionFeedbackMessage[] newArray(int size) {
            return new QuestionFeedbackMessage[size];
        }
    };

    public String getCheckYes() {
        return checkYes;
    }

    public void setCheckYes(String checkYes) {
        this.checkYes = checkYes;
    }

    public String getCheckNotYet() {
        return checkNotYet;
    }

    public void setCheckNotYet(String checkNotYet) {
        this.checkNotYet = checkNotYet;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}
