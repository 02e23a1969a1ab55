package com.dratetia.encounter.widget.rongcloud.message;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.common.ParcelUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人信息卡片（MemberCenterMessage）里的用户：头像、名字、性别（"1" 为男）、年龄段、职业。
 */
public class UserModel implements Parcelable {
    public String userId;
    public String userName;
    public String headUrl;
    public String sex;
    public String year;
    public String profession;

    public UserModel() {
    }

    /**
     * The same keys toJson writes; absent keys stay null.
     */
    public static UserModel fromJson(JSONObject json) {
        UserModel model = new UserModel();
        model.userId = json.optString("userId", null);
        model.userName = json.optString("userName", null);
        model.headUrl = json.optString("headUrl", null);
        model.sex = json.optString("sex", null);
        model.year = json.optString("year", null);
        model.profession = json.optString("profession", null);
        return model;
    }

    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.putOpt("userId", userId);
        json.putOpt("userName", userName);
        json.putOpt("headUrl", headUrl);
        json.putOpt("sex", sex);
        json.putOpt("year", year);
        json.putOpt("profession", profession);
        return json;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, userId);
        ParcelUtils.writeToParcel(dest, userName);
        ParcelUtils.writeToParcel(dest, headUrl);
        ParcelUtils.writeToParcel(dest, sex);
        ParcelUtils.writeToParcel(dest, year);
        ParcelUtils.writeToParcel(dest, profession);
    }

    public static final Parcelable.Creator<UserModel> CREATOR = new Parcelable.Creator<UserModel>() {
        @Override
        public UserModel createFromParcel(Parcel in) {
            UserModel model = new UserModel();
            model.userId = ParcelUtils.readFromParcel(in);
            model.userName = ParcelUtils.readFromParcel(in);
            model.headUrl = ParcelUtils.readFromParcel(in);
            model.sex = ParcelUtils.readFromParcel(in);
            model.year = ParcelUtils.readFromParcel(in);
            model.profession = ParcelUtils.readFromParcel(in);
            return model;
        }

        @Override
        public UserModel[] newArray(int size) {
            return new UserModel[size];
        }
    };
}
