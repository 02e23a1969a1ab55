/*
 * Represents a user profile made of string fields that also serves as a row in letter-indexed
 * lists. setPinyinAndSection derives pinyin and section from userName so rows can be grouped by
 * their first letter, and the getters and setters expose those two values. getItemType always
 * returns 0, so every user gets one layout. Gender and validity helpers interpret the sex and
 * identity fields.
 */
package com.dratetia.encounter.data.remote.entity;

import android.content.Context;
import android.text.TextUtils;

import app.util2.CollectionUtils;
import app.base.common.util.pinyin.PinyinHelper;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.dratetia.encounter.R;

import java.util.ArrayList;

public class User implements MultiItemEntity {

    public String userId;
    public String userName;
    public String thumbUrl;
    public String headUrl;
    public String telephone;
    public String age;
    public String sex;
    public String birthday;
    public String constellation;
    public String city;
    public String img;
    public String isFav;
    public String hideDialog;
    public String chatState;
    public String friendship;
    public String favNote;
    public ArrayList<Tag> tags;
    public ArrayList<String> tagCodes;
    public CommonTag commonTag;
    public String commonTagNum;
    public String inviteAddress;
    public String signature;
    public String profession;
    public String year;

    /**
     * isEmpty counts the group as empty only when year and profession are null or empty and
     * CollectionUtils reports commonPostTags as empty.
     */
    public static class CommonTag {
        public String year;
        public String profession;
        public ArrayList<Tag> commonPostTags;

        public boolean isEmpty() {
            return TextUtils.isEmpty(year) && TextUtils.isEmpty(profession)
                    && CollectionUtils.isEmpty(commonPostTags);
        }
    }

    @Override
    public int getItemType() {
        return 0;
    }

    //region for index
    public String section;
    public String pinyin;

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public String getSection() {
        return section;
    }

    public void setSection(String section) {
        this.section = section;
    }

    /**
     * Must run after userName is set: it converts the name through PinyinHelper, upper-cases the
     * result, and uses its first character as the section. A first letter from A to Z becomes the
     * section itself, and any other character becomes "#". An empty pinyin string makes substring
     * throw StringIndexOutOfBoundsException.
     */
    public void setPinyinAndSection() {
        this.pinyin = PinyinHelper.getInstance().toPinyin(userName).toUpperCase();
        String c = pinyin.substring(0, 1);
        if (c.matches("[A-Z]")) {
            section = c;
        } else {
            section = "#";
        }
    }
    //endregion

    public static String getGenderStr(Context context, String sex) {
        // A sex of "1" picks the female label, matching isFemale; any other value, including null,
        // picks the male label.
        return context.getResources().getString("1".equals(sex) ?
                R.string.gender_female : R.string.gender_male);
    }

    public boolean isFemale() {
        return "1".equals(sex);
    }

    /**
     * A user counts as valid only with a non-empty userId, userName and headUrl; thumbUrl is not
     * checked.
     */
    public boolean isValid() {
        return !TextUtils.isEmpty(userId)
                && !TextUtils.isEmpty(userName) && !TextUtils.isEmpty(headUrl);
    }
}
