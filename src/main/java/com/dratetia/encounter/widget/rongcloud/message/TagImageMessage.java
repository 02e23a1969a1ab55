/*
 * Carries a tagged-image chat message for the RongCloud IM library: an image URL and its size, one
 * tag point with its text, a status id, two avatar strings and an extra string, plus the user and
 * mention info kept by the MessageContent base. Every value is held as a string, numbers included.
 * A message travels in two forms. encode writes the non-empty strings and the base info as UTF-8
 * JSON, which the byte[] constructor reads back by key. writeToParcel and the Parcel constructor
 * copy all twelve values by position.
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
 * 已弃用
 */
@MessageTag(value = "TagImageMessage",flag = 3)
@Deprecated
public class TagImageMessage extends MessageContent {
    /**
     * Log tag for the JSON error messages written while decoding and encoding.
     */
    public static final String TAG=TagImageMessage.class.getSimpleName();

    /**
     * These fields start as empty strings, which encode leaves out of the JSON; extra alone starts
     * as null.
     */
    public String imageUrl ="";
    public String imageWidth ="";
    public String imageHeight ="";
    public String pointX ="";
    public String pointY ="";
    public String tagContent ="";
    public String statusId ="";
    public String receiveAvatar ="";
    public String sendAvatar ="";
    public String extra;

    /**
     * Used by obtain; every field keeps its default until a setter runs.
     */
    public TagImageMessage(){

    }

    /**
     * Decodes the UTF-8 JSON that encode produces.
     */
    public TagImageMessage(byte[] data){
        String jsonStr=null;

        try {
            jsonStr = new String(data,"UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        try {
            JSONObject jsonObject = new JSONObject(jsonStr);

            // Each key is read only when present, so an absent key keeps the field default. A
            // message encoded with an empty tagContent decodes to the default empty string, but
            // one with an empty extra decodes to null, the default of extra.
            if(jsonObject.has("imageUrl"))
                setImageUrl(jsonObject.optString("imageUrl"));
            if(jsonObject.has("imageWidth"))
                setImageWidth(jsonObject.optString("imageWidth"));
            if(jsonObject.has("imageHeight"))
                setImageHeight(jsonObject.optString("imageHeight"));
            if(jsonObject.has("pointX"))
                setPointX(jsonObject.optString("pointX"));
            if(jsonObject.has("pointY"))
                setPointY(jsonObject.optString("pointY"));
            if(jsonObject.has("tagContent"))
                setTagContent(jsonObject.optString("tagContent"));
            if(jsonObject.has("statusId"))
                setStatusId(jsonObject.optString("statusId"));
            if(jsonObject.has("receiveAvatar"))
                setReceiveAvatar(jsonObject.optString("receiveAvatar"));
            if(jsonObject.has("sendAvatar"))
                setSendAvatar(jsonObject.optString("sendAvatar"));

            if(jsonObject.has("extra"))
                setExtra(jsonObject.optString("extra"));

            // user and mentionedInfo are nested objects that the MessageContent parsing helpers
            // turn back into base-class info.
            if (jsonObject.has("user"))
                setUserInfo(parseJsonToUserInfo(jsonObject.getJSONObject("user")));

            if (jsonObject.has("mentionedInfo"))
                setMentionedInfo(parseJsonToMentionInfo(jsonObject.getJSONObject("mentionedInfo")));

        } catch (JSONException e) {
            // A JSONException, from a malformed payload or a user value that is not an object, is
            // only logged. Fields set before the failure stay set, and the rest keep their
            // defaults.
            RLog.e(TAG, "JSONException " + e.getMessage());
        }

    }

    /**
     * Replaces each token of the form [/u<hex>] with the character of that code point. For
     * example, [/u41] is code point 0x41 = 65, the letter A. appendTail copies the text after the
     * last token unchanged.
     */
    private String getEmotion(String content) {
        Pattern pattern = Pattern.compile("\\[/u([0-9A-Fa-f]+)\\]");
        Matcher matcher = pattern.matcher(content);
        StringBuffer sb = new StringBuffer();
        while (matcher.find()) {
            // A hex run too large for an int makes parseInt throw, and a value past the last code
            // point makes toChars throw; neither is caught here.
            matcher.appendReplacement(sb, String.valueOf(Character.toChars(Integer
                    .parseInt(matcher.group(1), 16))));
        }
        matcher.appendTail(sb);

        RLog.d("TextMessage", "getEmotion--" + sb.toString());
        return sb.toString();
    }

    /**
     * The first argument is stored as the image URL. User and mention info are left unset, so
     * encode omits them.
     */
    public static TagImageMessage obtain(String content,String imageWidth,String imageHeight, String pointX, String pointY,String tagContent,String statusId,String receiveAvatar,String sendAvatar,String extra) {
        TagImageMessage model = new TagImageMessage();
        model.setImageUrl(content);
        model.setImageWidth(imageWidth);
        model.setImageHeight(imageHeight);
        model.setPointX(pointX);
        model.setPointY(pointY);
        model.setTagContent(tagContent);
        model.setStatusId(statusId);
        model.setReceiveAvatar(receiveAvatar);
        model.setSendAvatar(sendAvatar);
        model.setExtra(extra);
        return model;
    }

    /**
     * Null and empty strings are left out rather than written as empty values, and the decoder
     * treats them as absent keys.
     */
    @Override
    public byte[] encode() {
        JSONObject jsonObject = new JSONObject();
        try {
            if (!TextUtils.isEmpty(getImageUrl()))
                jsonObject.put("imageUrl", getImageUrl());
            if (!TextUtils.isEmpty(getImageWidth()))
                jsonObject.put("imageWidth", getImageWidth());
            if (!TextUtils.isEmpty(getImageHeight()))
                jsonObject.put("imageHeight", getImageHeight());
            if (!TextUtils.isEmpty(getPointX()))
                jsonObject.put("pointX", getPointX());
            if (!TextUtils.isEmpty(getPointY()))
                jsonObject.put("pointY", getPointY());
            if (!TextUtils.isEmpty(getTagContent()))
                jsonObject.put("tagContent", getTagContent());
            if (!TextUtils.isEmpty(getStatusId()))
                jsonObject.put("statusId", getStatusId());
            if (!TextUtils.isEmpty(getReceiveAvatar()))
                jsonObject.put("receiveAvatar", getReceiveAvatar());
            if (!TextUtils.isEmpty(getSendAvatar()))
                jsonObject.put("sendAvatar", getSendAvatar());
            if (!TextUtils.isEmpty(getExtra()))
                jsonObject.put("extra", getExtra());

            // User and mention info are added only when the base class holds them.
            if (getJSONUserInfo() != null)
                jsonObject.putOpt("user", getJSONUserInfo());

            if (getJsonMentionInfo() != null)
                jsonObject.putOpt("mentionedInfo", getJsonMentionInfo());

        } catch (JSONException e) {
            // After a JSON error the object still holds the keys put before it, and those are
            // serialized below.
            RLog.e(TAG, "JSONException " + e.getMessage());
        }

        String jsonString = null;
        try {
            jsonString = jsonObject.toString();
            // The JSON text is sent as UTF-8 bytes, the same charset the byte[] constructor
            // decodes with.
            return jsonString.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public int describeContents() {
        return 0;
    }
    /**
     * Writes twelve values in a fixed order: the ten strings, then user info, then mention info.
     * The Parcel constructor reads them back by position, so the two lists must change together.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, getImageUrl());
        ParcelUtils.writeToParcel(dest, getImageWidth());
        ParcelUtils.writeToParcel(dest, getImageHeight());
        ParcelUtils.writeToParcel(dest, getPointX());
        ParcelUtils.writeToParcel(dest, getPointY());
        ParcelUtils.writeToParcel(dest, getTagContent());
        ParcelUtils.writeToParcel(dest, getStatusId());
        ParcelUtils.writeToParcel(dest, getReceiveAvatar());
        ParcelUtils.writeToParcel(dest, getSendAvatar());
        ParcelUtils.writeToParcel(dest, getExtra());
        ParcelUtils.writeToParcel(dest, getUserInfo());
        ParcelUtils.writeToParcel(dest, getMentionedInfo());
    }

    /**
     * Android finds this static field by the name CREATOR when it rebuilds parcelled messages; it
     * hands the work to the Parcel constructor.
     */
    public static final Parcelable.Creator<TagImageMessage> CREATOR = new Parcelable.Creator<TagImageMessage>() {

        @Override
        public TagImageMessage createFromParcel(Parcel source) {
            return new TagImageMessage(source);
        }

        @Override
        public TagImageMessage[] newArray(int size) {
            return new TagImageMessage[size];
        }
    };

    /**
     * Reads the values in exactly the order writeToParcel wrote them. A shift in either list would
     * put each value into the wrong field.
     */
    public TagImageMessage(Parcel in){
        setImageUrl(ParcelUtils.readFromParcel(in));
        setImageWidth(ParcelUtils.readFromParcel(in));
        setImageHeight(ParcelUtils.readFromParcel(in));
        setPointX(ParcelUtils.readFromParcel(in));
        setPointY(ParcelUtils.readFromParcel(in));
        setTagContent(ParcelUtils.readFromParcel(in));
        setStatusId(ParcelUtils.readFromParcel(in));
        setReceiveAvatar(ParcelUtils.readFromParcel(in));
        setSendAvatar(ParcelUtils.readFromParcel(in));
        setExtra(ParcelUtils.readFromParcel(in));

        setUserInfo(ParcelUtils.readFromParcel(in, UserInfo.class));
        setMentionedInfo(ParcelUtils.readFromParcel(in, MentionedInfo.class));
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getImageWidth() {
        return imageWidth;
    }

    public void setImageWidth(String imageWidth) {
        this.imageWidth = imageWidth;
    }

    public String getImageHeight() {
        return imageHeight;
    }

    public void setImageHeight(String imageHeight) {
        this.imageHeight = imageHeight;
    }

    public String getTagContent() {
        return tagContent;
    }

    public void setTagContent(String tagContent) {
        this.tagContent = tagContent;
    }

    public String getPointX() {
        return pointX;
    }

    public void setPointX(String pointX) {
        this.pointX = pointX;
    }

    public String getPointY() {
        return pointY;
    }

    public void setPointY(String pointY) {
        this.pointY = pointY;
    }

    public String getStatusId() {
        return statusId;
    }

    public void setStatusId(String statusId) {
        this.statusId = statusId;
    }

    public String getReceiveAvatar() {
        return receiveAvatar;
    }

    public void setReceiveAvatar(String receiveAvatar) {
        this.receiveAvatar = receiveAvatar;
    }

    public String getSendAvatar() {
        return sendAvatar;
    }

    public void setSendAvatar(String sendAvatar) {
        this.sendAvatar = sendAvatar;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}
