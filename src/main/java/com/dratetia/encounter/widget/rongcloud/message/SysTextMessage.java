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
 * 系统文字消息：SysTextMessageItemProvider 以整屏宽度、无头像显示 txt。
 */
@MessageTag(value = "SysTextMessage", flag = MessageTag.ISPERSISTED | MessageTag.ISCOUNTED)
public class SysTextMessage extends MessageContent {
    public static final String TAG = SysTextMessage.class.getSimpleName();

    public String txt = "";
    public String extra;

    public static final Parcelable.Creator<SysTextMessage> CREATOR = new Parcelable.Creator<SysTextMessage>() {
        @Override
        public SysTextMessage createFromParcel(Parcel source) {
            return new SysTextMessage(source);
        }

        @Override
        public SysTextMessage[] newArray(int size) {
            return new SysTextMessage[size];
        }
    };

    public SysTextMessage() {
    }

    public static SysTextMessage obtain(String txt, String extra) {
        SysTextMessage model = new SysTextMessage();
        model.setTxt(txt);
        model.setExtra(extra);
        return model;
    }

    /**
     * Reads in the order writeToParcel writes: txt, extra, user info, mentioned info.
     */
    public SysTextMessage(Parcel in) {
        setTxt(ParcelUtils.readFromParcel(in));
        setExtra(ParcelUtils.readFromParcel(in));
        setUserInfo(ParcelUtils.readFromParcel(in, UserInfo.class));
        setMentionedInfo(ParcelUtils.readFromParcel(in, MentionedInfo.class));
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, getTxt());
        ParcelUtils.writeToParcel(dest, getExtra());
        ParcelUtils.writeToParcel(dest, getUserInfo());
        ParcelUtils.writeToParcel(dest, getMentionedInfo());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Empty values are left out of the JSON; the decoder then keeps the defaults.
     */
    @Override
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();
        try {
            if (!TextUtils.isEmpty(getTxt())) {
                jsonObj.put("txt", getTxt());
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

    public SysTextMessage(byte[] data) {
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

    public String getTxt() {
        return txt;
    }

    public void setTxt(String txt) {
        this.txt = txt;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}
