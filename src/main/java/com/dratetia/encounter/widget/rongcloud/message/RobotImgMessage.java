/*
 * Defines a custom chat message holding a text, a text type, a keyword that is drawn as an image
 * when displayed, and an optional extra string. Defaults describe a stock prompt in which the
 * keyword appears inside the text. It is copied through a Parcel in a fixed field order and sent
 * as UTF-8 JSON, where empty fields are omitted and absent keys leave defaults untouched.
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
 * 自定义消息
 */
@MessageTag(value = "RobotImgMessage", flag = 3)
public class RobotImgMessage extends MessageContent {

    public static final String TAG = RobotImgMessage.class.getSimpleName();

    /**
     * Rebuilds instances from a Parcel through the Parcel constructor.
     */
    public static final Parcelable.Creator<RobotImgMessage> CREATOR = new Parcelable.Creator<RobotImgMessage>() {
        @Override
        public RobotImgMessage createFromParcel(Parcel source) {
            return new RobotImgMessage(source);
        }

        @Override
        public RobotImgMessage[] newArray(int size) {
            return new RobotImgMessage[size];
        }
    };

    /**
     * 文本内容
     */
    public String txt = "觉得ta有点意思？右滑<img>，交个朋友聊一聊。";

    /**
     * 文本类型
     */
    public String textType = "img";

    /**
     * 关键字
     */
    public String keyword = "<img>";

    /**
     * 附加信息
     */
    public String extra;

    /**
     * Keeps the default prompt text, type "img" and keyword "<img>"; extra starts as null.
     */
    public RobotImgMessage() {

    }

    private String getEmotion(String content) {
        String reg = "\\[/u([0-9A-Fa-f]+)\\]";
        Pattern p = Pattern.compile(reg);
        Matcher matcher = p.matcher(content);

        StringBuffer sb = new StringBuffer();
        while (matcher.find()) {
            String group = matcher.group(1);
            matcher.appendReplacement(sb, String.valueOf(Character.toChars(Integer.parseInt(group, 16))));
        }
        matcher.appendTail(sb);

        RLog.d("TextMessage", "getEmotion--" + sb.toString());

        return sb.toString();
    }


    /**
     * Reads txt, type, keyword, extra, then user and mention info, mirroring writeToParcel
     * exactly; any change must be made in both methods.
     */
    public RobotImgMessage(Parcel in) {
        setTxt(ParcelUtils.readFromParcel(in));
        setTextType(ParcelUtils.readFromParcel(in));
        setKeyword(ParcelUtils.readFromParcel(in));
        setExtra(ParcelUtils.readFromParcel(in));

        setUserInfo(ParcelUtils.readFromParcel(in, UserInfo.class));
        setMentionedInfo(ParcelUtils.readFromParcel(in, MentionedInfo.class));
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, getTxt());
        ParcelUtils.writeToParcel(dest, getTextType());
        ParcelUtils.writeToParcel(dest, getKeyword());
        ParcelUtils.writeToParcel(dest, getExtra());

        ParcelUtils.writeToParcel(dest, getUserInfo());
        ParcelUtils.writeToParcel(dest, getMentionedInfo());
    }

    public int describeContents() {
        return 0;
    }

    /**
     * 消息内容
     */
    public String getTxt() {
        return txt;
    }

    public String getTextType() {
        return textType;
    }

    /**
     * 关键字
     */
    public String getKeyword() {
        return keyword;
    }

    public String getExtra() {
        return extra;
    }

    public void setTxt(String txt) {
        this.txt = txt;
    }

    public void setTextType(String textType) {
        this.textType = textType;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    /**
     * Overwrites all four string fields, so passing null replaces a default rather than keeping
     * it.
     */
    public static RobotImgMessage obtain(String txt, String textType, String keyword, String extra) {
        RobotImgMessage textMessage = new RobotImgMessage();
        textMessage.setTxt(txt);
        textMessage.setTextType(textType);
        textMessage.setKeyword(keyword);
        textMessage.setExtra(extra);
        return textMessage;
    }

    /**
     * The text type is written under the JSON key txtType, not textType, and the decoder reads
     * that same key. Null or empty strings are left out, so a message built with an empty txt
     * decodes on the other side with the default prompt text.
     */
    @Override
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();

        try {
            if (!TextUtils.isEmpty(getTxt())) {
                jsonObj.put("txt", getTxt());
            }
            if (!TextUtils.isEmpty(getTextType())) {
                jsonObj.put("txtType", getTextType());
            }
            if (!TextUtils.isEmpty(getKeyword())) {
                jsonObj.put("keyword", getKeyword());
            }

            if (!TextUtils.isEmpty(getExtra())) {
                jsonObj.put("extra", getExtra());
            }

            // User and mention info are nested as objects only when present.
            if (getJSONUserInfo() != null) {
                jsonObj.putOpt("user", this.getJSONUserInfo());
            }

            if (getJsonMentionInfo() != null) {
                jsonObj.putOpt("mentionedInfo", this.getJsonMentionInfo());
            }

        } catch (JSONException e) {
            // A JSON error is only logged; whatever was put before it is still encoded.
            RLog.e(TAG, "JSONException " + e.getMessage());
        }

        try {
            // UTF-8 is a charset every Java platform must support.
            return jsonObj.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Inverse of encode: decodes UTF-8 JSON and sets only fields whose keys are present, so a
     * payload of {"txt":"hi"} yields txt "hi" with the default type and keyword and a null extra.
     * Parse errors are logged and leave the remaining defaults in place.
     */
    public RobotImgMessage(byte[] data) {
        String jsonStr = null;
        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            if (jsonObj.has("txt")) {
                setTxt(jsonObj.optString("txt"));
            }

            if (jsonObj.has("txtType")) {
                setTextType(jsonObj.optString("txtType"));
            }

            if (jsonObj.has("keyword")) {
                setKeyword(jsonObj.optString("keyword"));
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

}
