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

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人信息卡片消息：对方的用户信息、共同故事数与标签、是否已收藏及收藏备注、动态数。
 * MemberCenterMessageItemProvider 显示它。
 */
@MessageTag(value = "MemberCenterMessage", flag = MessageTag.ISPERSISTED | MessageTag.ISCOUNTED)
public class MemberCenterMessage extends MessageContent {
    public static final String TAG = MemberCenterMessage.class.getSimpleName();

    public UserModel userModel;
    public String storyNum;
    public String storyLabel;
    /**
     * "1" when the receiver has already saved (favourited) the member.
     */
    public String isFav;
    public String favNote;
    public String postNum;
    public String extra;

    public static final Parcelable.Creator<MemberCenterMessage> CREATOR = new Parcelable.Creator<MemberCenterMessage>() {
        @Override
        public MemberCenterMessage createFromParcel(Parcel source) {
            return new MemberCenterMessage(source);
        }

        @Override
        public MemberCenterMessage[] newArray(int size) {
            return new MemberCenterMessage[size];
        }
    };

    public MemberCenterMessage() {
    }

    public static MemberCenterMessage obtain(UserModel userModel, String storyNum, String storyLabel, String isFav,
                                             String favNote, String postNum) {
        MemberCenterMessage model = new MemberCenterMessage();
        model.setUserModel(userModel);
        model.setStoryNum(storyNum);
        model.setStoryLabel(storyLabel);
        model.setIsFav(isFav);
        model.setFavNote(favNote);
        model.setPostNum(postNum);
        return model;
    }

    /**
     * Reads in the order writeToParcel writes.
     */
    public MemberCenterMessage(Parcel in) {
        setUserModel(ParcelUtils.readFromParcel(in, UserModel.class));
        setStoryNum(ParcelUtils.readFromParcel(in));
        setStoryLabel(ParcelUtils.readFromParcel(in));
        setIsFav(ParcelUtils.readFromParcel(in));
        setFavNote(ParcelUtils.readFromParcel(in));
        setPostNum(ParcelUtils.readFromParcel(in));
        setExtra(ParcelUtils.readFromParcel(in));
        setUserInfo(ParcelUtils.readFromParcel(in, UserInfo.class));
        setMentionedInfo(ParcelUtils.readFromParcel(in, MentionedInfo.class));
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, getUserModel());
        ParcelUtils.writeToParcel(dest, getStoryNum());
        ParcelUtils.writeToParcel(dest, getStoryLabel());
        ParcelUtils.writeToParcel(dest, getIsFav());
        ParcelUtils.writeToParcel(dest, getFavNote());
        ParcelUtils.writeToParcel(dest, getPostNum());
        ParcelUtils.writeToParcel(dest, getExtra());
        ParcelUtils.writeToParcel(dest, getUserInfo());
        ParcelUtils.writeToParcel(dest, getMentionedInfo());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Empty strings and a missing user model are left out of the JSON.
     */
    @Override
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();
        try {
            if (getUserModel() != null) {
                jsonObj.put("userModel", getUserModel().toJson());
            }
            if (!TextUtils.isEmpty(getStoryNum())) {
                jsonObj.put("storyNum", getStoryNum());
            }
            if (!TextUtils.isEmpty(getStoryLabel())) {
                jsonObj.put("storyLabel", getStoryLabel());
            }
            if (!TextUtils.isEmpty(getIsFav())) {
                jsonObj.put("isFav", getIsFav());
            }
            if (!TextUtils.isEmpty(getFavNote())) {
                jsonObj.put("favNote", getFavNote());
            }
            if (!TextUtils.isEmpty(getPostNum())) {
                jsonObj.put("postNum", getPostNum());
            }
            if (!TextUtils.isEmpty(getExtra())) {
                jsonObj.put("extra", getExtra());
            }
            if (getJSONUserInfo() != null) {
                jsonObj.putOpt("user", getJSONUserInfo());
            }
            if (getJsonMentionInfo() != null) {
                jsonObj.putOpt("mentionedInfo", getJsonMentionInfo());
            }
        } catch (JSONException e) {
            RLog.e(TAG, "JSONException " + e.getMessage());
        }
        try {
            return jsonObj.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
    }

    public MemberCenterMessage(byte[] data) {
        String jsonStr = null;
        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            if (jsonObj.has("userModel")) {
                setUserModel(UserModel.fromJson(jsonObj.getJSONObject("userModel")));
            }
            if (jsonObj.has("storyNum")) {
                setStoryNum(jsonObj.optString("storyNum"));
            }
            if (jsonObj.has("storyLabel")) {
                setStoryLabel(jsonObj.optString("storyLabel"));
            }
            if (jsonObj.has("isFav")) {
                setIsFav(jsonObj.optString("isFav"));
            }
            if (jsonObj.has("favNote")) {
                setFavNote(jsonObj.optString("favNote"));
            }
            if (jsonObj.has("postNum")) {
                setPostNum(jsonObj.optString("postNum"));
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

    public UserModel getUserModel() {
        return userModel;
    }

    public void setUserModel(UserModel userModel) {
        this.userModel = userModel;
    }

    public String getStoryNum() {
        return storyNum;
    }

    public void setStoryNum(String storyNum) {
        this.storyNum = storyNum;
    }

    public String getStoryLabel() {
        return storyLabel;
    }

    public void setStoryLabel(String storyLabel) {
        this.storyLabel = storyLabel;
    }

    public String getIsFav() {
        return isFav;
    }

    public void setIsFav(String isFav) {
        this.isFav = isFav;
    }

    public String getFavNote() {
        return favNote;
    }

    public void setFavNote(String favNote) {
        this.favNote = favNote;
    }

    public String getPostNum() {
        return postNum;
    }

    public void setPostNum(String postNum) {
        this.postNum = postNum;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}
