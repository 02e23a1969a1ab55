/*
 * Custom RongCloud message content for chatting about a post, carrying the other user's post
 * fields, matching "my" fields, a label and an extra string. obtain builds one from values. encode
 * writes every non-empty field as a UTF-8 JSON object and the byte[] constructor reads it back,
 * leaving absent keys at their defaults. writeToParcel and the Parcel constructor, reached through
 * CREATOR, move the same fields in one fixed order. The user info and mentioned info inherited
 * from MessageContent travel through both routes.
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
 * 帖子聊天自定义消息
 *
 */

@MessageTag(value = "PostChatMessage", flag = 3)
public class PostChatMessage extends MessageContent {
    /**
     * Log tag for the JSON errors caught in the byte[] constructor and in encode.
     */
    public static final String TAG = PostChatMessage.class.getSimpleName();

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getMyHeadUrl() {
        return myHeadUrl;
    }

    public void setMyHeadUrl(String myHeadUrl) {
        this.myHeadUrl = myHeadUrl;
    }

    public String getMyPostTag() {
        return myPostTag;
    }

    public void setMyPostTag(String myPostTag) {
        this.myPostTag = myPostTag;
    }

    public String getMyTagCode() {
        return myTagCode;
    }

    public void setMyTagCode(String myTagCode) {
        this.myTagCode = myTagCode;
    }

    public String getMyPostAddress() {
        return myPostAddress;
    }

    public void setMyPostAddress(String myPostAddress) {
        this.myPostAddress = myPostAddress;
    }

    public String getMyStatusId() {
        return myStatusId;
    }

    public void setMyStatusId(String myStatusId) {
        this.myStatusId = myStatusId;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getPostTag() {
        return postTag;
    }

    public void setPostTag(String postTag) {
        this.postTag = postTag;
    }

    public String getTagCode() {
        return tagCode;
    }

    public void setTagCode(String tagCode) {
        this.tagCode = tagCode;
    }

    public String getPostContent() {
        return postContent;
    }

    public void setPostContent(String postContent) {
        this.postContent = postContent;
    }

    public String getPostAddress() {
        return postAddress;
    }

    public void setPostAddress(String postAddress) {
        this.postAddress = postAddress;
    }

    public String getPostImage() {
        return postImage;
    }

    public void setPostImage(String postImage) {
        this.postImage = postImage;
    }

    public String getStatusId() {
        return statusId;
    }

    public void setStatusId(String statusId) {
        this.statusId = statusId;
    }

    /**
     * Post fields start as "" so a key missing from incoming JSON leaves "" rather than null.
     */
    public String statusId = "";
    public String postImage ="";
    public String postAddress="";
    public String postContent ="";
    public String tagCode ="";
    public String postTag ="";
    public String userId = "";
    public String headUrl = "";

    public String myStatusId = "";
    public String myPostAddress = "";
    public String myTagCode = "";
    public String myPostTag = "";
    public String myHeadUrl = "";
    public String label = "";
    /**
     * Unlike the other fields extra has no default, so it stays null when it is neither set nor
     * present in JSON.
     */
    public String extra;


    /**
     * 创建一个PostChatMessage消息对象。
     *
     * @param statusId
     * @param postImage
     * @param postAddress
     * @param postContent
     * @param tagCode
     * @param postTag
     * @param userId
     * @param headUrl
     * @param myStatusId
     * @param myPostAddress
     * @param myTagCode
     * @param myPostTag
     * @param myHeadUrl
     * @param label
     * @param extra
     * @return 消息对象。
     */
    public static PostChatMessage obtain(String statusId,String postImage, String postAddress, String postContent, String tagCode, String postTag, String userId, String headUrl, String myStatusId, String myPostAddress, String myTagCode, String myPostTag, String myHeadUrl, String label, String extra) {
        // Each argument is assigned as given, nulls included; encode later drops any null or empty
        // field from the JSON.
        PostChatMessage postChatMessage = new PostChatMessage();
        postChatMessage.setStatusId(statusId);
        postChatMessage.setPostImage(postImage);
        postChatMessage.setPostAddress(postAddress);
        postChatMessage.setPostContent(postContent);
        postChatMessage.setTagCode(tagCode);
        postChatMessage.setPostTag(postTag);
        postChatMessage.setUserId(userId);
        postChatMessage.setHeadUrl(headUrl);
        postChatMessage.setMyStatusId(myStatusId);
        postChatMessage.setMyPostAddress(myPostAddress);
        postChatMessage.setMyTagCode(myTagCode);
        postChatMessage.setMyPostTag(myPostTag);
        postChatMessage.setMyHeadUrl(myHeadUrl);
        postChatMessage.setLabel(label);
        postChatMessage.setExtra(extra);
        return postChatMessage;
    }

    /**
     * Used by obtain; every field keeps its declared default until set.
     */
    public PostChatMessage(){

    }

    /**
     * Builds the message from the JSON bytes that encode produces. For
     * {"statusId":"7","postTag":"a"} the result has statusId "7", postTag "a", every other post
     * field "" and extra null. A JSONException, from malformed text or a "user" or "mentionedInfo"
     * value that is not an object, is only logged, and fields set before it are kept.
     */
    public PostChatMessage(byte[] data) {
        String jsonStr = null;

        try {
            // The Java platform always supports UTF-8, so the catch below is not reached in
            // practice.
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }

        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            if(jsonObj.has("statusId")) {
                // optString turns a non-string value into text, so a number 12 under "statusId" is
                // stored as "12".
                setStatusId(jsonObj.optString("statusId"));
            }
            if(jsonObj.has("postImage")) {
                setPostImage(jsonObj.optString("postImage"));
            }
            if(jsonObj.has("postAddress")) {
                setPostAddress(jsonObj.optString("postAddress"));
            }
            if(jsonObj.has("postContent")) {
                setPostContent(jsonObj.optString("postContent"));
            }
            if(jsonObj.has("tagCode")) {
                setTagCode(jsonObj.optString("tagCode"));
            }
            if(jsonObj.has("postTag")) {
                setPostTag(jsonObj.optString("postTag"));
            }
            if(jsonObj.has("userId")) {
                setUserId(jsonObj.optString("userId"));
            }
            if(jsonObj.has("headUrl")) {
                setHeadUrl(jsonObj.optString("headUrl"));
            }
            if(jsonObj.has("myStatusId")) {
                setMyStatusId(jsonObj.optString("myStatusId"));
            }
            if(jsonObj.has("myPostAddress")) {
                setMyPostAddress(jsonObj.optString("myPostAddress"));
            }
            if(jsonObj.has("myTagCode")) {
                setMyTagCode(jsonObj.optString("myTagCode"));
            }
            if(jsonObj.has("myPostTag")) {
                setMyPostTag(jsonObj.optString("myPostTag"));
            }
            if(jsonObj.has("myHeadUrl")) {
                setMyHeadUrl(jsonObj.optString("myHeadUrl"));
            }
            if(jsonObj.has("label")) {
                setLabel(jsonObj.optString("label"));
            }
            if(jsonObj.has("extra")) {
                setExtra(jsonObj.optString("extra"));
            }

            if (jsonObj.has("user")) {
                // The parse helpers come from MessageContent; getJSONObject throws JSONException
                // when the value is not a JSON object.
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
     * 构造函数。
     *
     * @param in 初始化传入的 Parcel。
     */
    public PostChatMessage(Parcel in) {
        // The reads must follow writeToParcel exactly: fifteen strings, then UserInfo, then
        // MentionedInfo. Adding, removing or reordering a field means changing both methods the
        // same way, or every later value is read into the wrong field.
        setStatusId(ParcelUtils.readFromParcel(in));
        setPostImage(ParcelUtils.readFromParcel(in));
        setPostAddress(ParcelUtils.readFromParcel(in));
        setPostContent(ParcelUtils.readFromParcel(in));
        setTagCode(ParcelUtils.readFromParcel(in));
        setPostTag(ParcelUtils.readFromParcel(in));
        setUserId(ParcelUtils.readFromParcel(in));
        setHeadUrl(ParcelUtils.readFromParcel(in));
        setMyStatusId(ParcelUtils.readFromParcel(in));
        setMyPostAddress(ParcelUtils.readFromParcel(in));
        setMyTagCode(ParcelUtils.readFromParcel(in));
        setMyPostTag(ParcelUtils.readFromParcel(in));
        setMyHeadUrl(ParcelUtils.readFromParcel(in));
        setLabel(ParcelUtils.readFromParcel(in));
        setExtra(ParcelUtils.readFromParcel(in));
        setUserInfo(ParcelUtils.readFromParcel(in, UserInfo.class));
        setMentionedInfo(ParcelUtils.readFromParcel(in, MentionedInfo.class));
    }

    /**
     * 将类中的属性值包装为消息中的数据格式。
     *
     * @return 消息中的数据属性值。
     */
    @Override
    public byte[] encode() {
        // Each field goes into the JSON only when it is non-empty. A round trip therefore returns
        // "" for empty post fields, but an extra of "" comes back as null, because its key is
        // omitted and its default is null.
        JSONObject jsonObject = new JSONObject();

        try {
            if(!TextUtils.isEmpty(getStatusId())) {
                jsonObject.put("statusId", getStatusId());
            }
            if(!TextUtils.isEmpty(getPostImage())) {
                jsonObject.put("postImage", getPostImage());
            }
            if(!TextUtils.isEmpty(getPostAddress())) {
                jsonObject.put("postAddress", getPostAddress());
            }
            if(!TextUtils.isEmpty(getPostContent())) {
                jsonObject.put("postContent", getPostContent());
            }
            if(!TextUtils.isEmpty(getTagCode())) {
                jsonObject.put("tagCode", getTagCode());
            }
            if(!TextUtils.isEmpty(getPostTag())) {
                jsonObject.put("postTag", getPostTag());
            }
            if(!TextUtils.isEmpty(getUserId())) {
                jsonObject.put("userId", getUserId());
            }
            if(!TextUtils.isEmpty(getHeadUrl())) {
                jsonObject.put("headUrl", getHeadUrl());
            }
            if(!TextUtils.isEmpty(getMyStatusId())) {
                jsonObject.put("myStatusId", getMyStatusId());
            }
            if(!TextUtils.isEmpty(getMyPostAddress())) {
                jsonObject.put("myPostAddress", getMyPostAddress());
            }
            if(!TextUtils.isEmpty(getMyTagCode())) {
                jsonObject.put("myTagCode", getMyTagCode());
            }
            if(!TextUtils.isEmpty(getMyPostTag())) {
                jsonObject.put("myPostTag", getMyPostTag());
            }
            if(!TextUtils.isEmpty(getMyHeadUrl())) {
                jsonObject.put("myHeadUrl", getMyHeadUrl());
            }
            if(!TextUtils.isEmpty(getLabel())) {
                jsonObject.put("label", getLabel());
            }
            if(!TextUtils.isEmpty(getExtra())) {
                jsonObject.put("extra", getExtra());
            }
            // getJSONUserInfo comes from MessageContent and is null when no user info is attached,
            // in which case the "user" key is left out.
            if (this.getJSONUserInfo() != null) {
                jsonObject.putOpt("user", this.getJSONUserInfo());
            }

            if (this.getJsonMentionInfo() != null) {
                jsonObject.putOpt("mentionedInfo", this.getJsonMentionInfo());
            }

        } catch (JSONException e) {
            // On a JSONException the keys put before it are still encoded below.
            RLog.e(TAG, "JSONException " + e.getMessage());
        }

        try {
            // Serialised as UTF-8, which the byte[] constructor decodes the same way.
            return jsonObject.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // Reached only if UTF-8 encoding were unsupported.
        return null;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags.
        return 0;
    }

    /**
     * 写入 Parcel 结构中。
     *
     * @param dest  数据填充后的 Parcel。
     * @param flags 写入时的附加值。
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is the read order of the Parcel constructor; both must change together.
        ParcelUtils.writeToParcel(dest, getStatusId());
        ParcelUtils.writeToParcel(dest, getPostImage());
        ParcelUtils.writeToParcel(dest, getPostAddress());
        ParcelUtils.writeToParcel(dest, getPostContent());
        ParcelUtils.writeToParcel(dest, getTagCode());
        ParcelUtils.writeToParcel(dest, getPostTag());
        ParcelUtils.writeToParcel(dest, getUserId());
        ParcelUtils.writeToParcel(dest, getHeadUrl());
        ParcelUtils.writeToParcel(dest, getMyStatusId());
        ParcelUtils.writeToParcel(dest, getMyPostAddress());
        ParcelUtils.writeToParcel(dest, getMyTagCode());
        ParcelUtils.writeToParcel(dest, getMyPostTag());
        ParcelUtils.writeToParcel(dest, getMyHeadUrl());
        ParcelUtils.writeToParcel(dest, getLabel());
        ParcelUtils.writeToParcel(dest, getExtra());
        ParcelUtils.writeToParcel(dest, this.getUserInfo());
        ParcelUtils.writeToParcel(dest, this.getMentionedInfo());
    }

    /**
     * Android finds a Parcelable's public static CREATOR to rebuild it; both methods defer to the
     * Parcel constructor.
     */
    public static final Parcelable.Creator<PostChatMessage> CREATOR = new Parcelable.Creator<PostChatMessage>() {

        @Override
        public PostChatMessage createFromParcel(Parcel source) {
            return new PostChatMessage(source);
        }

        @Override
        public PostChatMessage[] newArray(int size) {
            return new PostChatMessage[size];
        }
    };

    /**
     * Replaces each "[/u" + hex + "]" token with the character for that hex code point and copies
     * other text unchanged, so "hi[/u41]!" becomes "hiA!". Hex longer than int range makes
     * parseInt throw NumberFormatException, and a value above 0x10FFFF makes Character.toChars
     * throw IllegalArgumentException; neither is caught here.
     */
    private String getEmotion(String content) {
        String regex = "\\[/u([0-9A-Fa-f]+)\\]";
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(content);
        StringBuffer sb = new StringBuffer();
        while(m.find()){
            // Character.toChars returns a surrogate pair for code points above 0xFFFF, so one
            // token can become two chars.
            m.appendReplacement(sb, String.valueOf(Character.toChars(Integer.parseInt(m.group(1), 16))));
        }
        // Copies the text after the last match, or the whole input when nothing matched.
        m.appendTail(sb); //after loop append last

        RLog.d("TextMessage", "getEmotion--" + sb.toString());
        return sb.toString();
    }
}
