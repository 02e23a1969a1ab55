/*
 * Defines a custom chat message carrying a report text, details of a reported post (content,
 * image, address, date) and an optional extra string. It is serialized two ways: to a Parcel,
 * reading and writing fields in a fixed order, and to UTF-8 JSON bytes for sending, where encode
 * drops empty fields and the byte[] constructor restores only keys that are present. Sender user
 * info and mention info from the MessageContent base class travel with both forms.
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

@MessageTag(value = "ReportChatMessage", flag = 3)
public class ReportChatMessage extends MessageContent {

    public static final String TAG = ReportChatMessage.class.getSimpleName();

    /**
     * Lets Android rebuild instances from a Parcel through the Parcel constructor.
     */
    public static final Parcelable.Creator<ReportChatMessage> CREATOR = new Parcelable.Creator<ReportChatMessage>() {
        @Override
        public ReportChatMessage createFromParcel(Parcel source) {
            return new ReportChatMessage(source);
        }

        @Override
        public ReportChatMessage[] newArray(int size) {
            return new ReportChatMessage[size];
        }
    };
    /**
     * Text fields default to empty strings, so a decoded message missing a key still has non-null
     * values; extra alone defaults to null.
     */
    public String reportContent = "";
    /**
     * 内容
     */
    public String postContent = "";
    /**
     * 图片
     */
    public String postImage = "";

    /**
     * 地区
     */
    public String postAddress = "";

    /**
     * 时间
     */
    public String postDate = "";

    /**
     * 附加信息
     */
    public String extra;

    /**
     * Used by obtain; every field keeps its default until set.
     */
    public ReportChatMessage() {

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
     * Reads the six strings, then user and mention info, in exactly the order writeToParcel writes
     * them; adding or reordering a field in one method without the other shifts every later value.
     */
    public ReportChatMessage(Parcel in) {
        setReportContent(ParcelUtils.readFromParcel(in));
        setPostContent(ParcelUtils.readFromParcel(in));
        setPostImage(ParcelUtils.readFromParcel(in));
        setPostAddress(ParcelUtils.readFromParcel(in));
        setPostDate(ParcelUtils.readFromParcel(in));
        setExtra(ParcelUtils.readFromParcel(in));

        setUserInfo(ParcelUtils.readFromParcel(in, UserInfo.class));
        setMentionedInfo(ParcelUtils.readFromParcel(in, MentionedInfo.class));
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, getReportContent());
        ParcelUtils.writeToParcel(dest, getPostContent());
        ParcelUtils.writeToParcel(dest, getPostImage());
        ParcelUtils.writeToParcel(dest, getPostAddress());
        ParcelUtils.writeToParcel(dest, getPostDate());
        ParcelUtils.writeToParcel(dest, getExtra());
        ParcelUtils.writeToParcel(dest, getUserInfo());
        ParcelUtils.writeToParcel(dest, getMentionedInfo());
    }

    public int describeContents() {
        return 0;
    }

    public String getReportContent() {
        return reportContent;
    }

    public String getPostContent() {
        return postContent;
    }

    public String getPostImage() {
        return postImage;
    }

    public String getPostAddress() {
        return postAddress;
    }

    public String getPostDate() {
        return postDate;
    }

    public String getExtra() {
        return extra;
    }

    public void setReportContent(String reportContent) {
        this.reportContent = reportContent;
    }

    public void setPostContent(String postContent) {
        this.postContent = postContent;
    }

    public void setPostImage(String postImage) {
        this.postImage = postImage;
    }

    public void setPostAddress(String postAddress) {
        this.postAddress = postAddress;
    }

    public void setPostDate(String postDate) {
        this.postDate = postDate;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    /**
     * Fills all six string fields; user and mention info stay unset until the caller sets them.
     */
    public static ReportChatMessage obtain(String reportContent, String postContent, String postImage, String postAddress, String postDate, String extra) {
        ReportChatMessage reportChatMessage = new ReportChatMessage();
        reportChatMessage.setReportContent(reportContent);
        reportChatMessage.setPostContent(postContent);
        reportChatMessage.setPostImage(postImage);
        reportChatMessage.setPostAddress(postAddress);
        reportChatMessage.setPostDate(postDate);

        reportChatMessage.setExtra(extra);
        return reportChatMessage;
    }

    /**
     * Builds a JSON object keyed by field name, skipping null or empty strings, so empty values
     * never reach the receiver. A round trip therefore turns an empty extra into null, because the
     * decoder keeps the null default when the key is absent.
     */
    @Override
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();

        try {
            if (!TextUtils.isEmpty(getReportContent())) {
                jsonObj.put("reportContent", getReportContent());
            }
            if (!TextUtils.isEmpty(getPostContent())) {
                jsonObj.put("postContent", getPostContent());
            }

            if (!TextUtils.isEmpty(getPostImage())) {
                jsonObj.put("postImage", getPostImage());
            }

            if (!TextUtils.isEmpty(getPostAddress())) {
                jsonObj.put("postAddress", getPostAddress());
            }

            if (!TextUtils.isEmpty(getPostDate())) {
                jsonObj.put("postDate", getPostDate());
            }

            if (!TextUtils.isEmpty(getExtra())) {
                jsonObj.put("extra", getExtra());
            }

            // User and mention info are added as nested objects only when the base class provides
            // them.
            if (getJSONUserInfo() != null) {
                jsonObj.putOpt("user", this.getJSONUserInfo());
            }

            if (getJsonMentionInfo() != null) {
                jsonObj.putOpt("mentionedInfo", this.getJsonMentionInfo());
            }

        } catch (JSONException e) {
            // A JSON error is only logged; the fields put before the failure are still encoded
            // below.
            RLog.e(TAG, "JSONException " + e.getMessage());
        }

        try {
            // UTF-8 is a charset every Java platform must support, so the catch branch below is
            // not reached in practice.
            return jsonObj.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Inverse of encode: decodes the bytes as UTF-8 JSON and sets only fields whose keys exist,
     * leaving defaults for the rest. Nested user and mention objects are parsed by base-class
     * helpers. If parsing fails, the error is logged and the remaining fields keep their defaults.
     */
    public ReportChatMessage(byte[] data) {
        String jsonStr = null;
        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            // optString turns non-string values into text, so a numeric 5 under this key becomes
            // "5".
            if (jsonObj.has("reportContent")) {
                setReportContent(jsonObj.optString("reportContent"));
            }

            if (jsonObj.has("postContent")) {
                setPostContent(jsonObj.optString("postContent"));
            }

            if (jsonObj.has("postImage")) {
                setPostImage(jsonObj.optString("postImage"));
            }

            if (jsonObj.has("postAddress")) {
                setPostAddress(jsonObj.optString("postAddress"));
            }

            if (jsonObj.has("postDate")) {
                setPostDate(jsonObj.optString("postDate"));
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
