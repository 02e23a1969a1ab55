/*
 * Holds one post as parsed from the server, with nearly every value kept as a string, and adds
 * helpers that turn those strings into booleans and counts for the UI. Flag fields count as set
 * only when they equal "1", and counts are parsed with Integer.parseInt each time they are needed.
 * getItemType returns itemViewType, so a multi-type list adapter can pick a layout per post. The
 * nested Image type carries picture data and can be written to and read from a Parcel.
 */
package com.dratetia.encounter.data.remote.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;

public class Status implements MultiItemEntity {
    /**
     * Returned by getItemType; it is public and mutable and defaults to 0.
     */
    public int itemViewType = 0;


    public String statusId;
    public String thumbUrl;
    public String sendDate;
    // 内容
    public String content;
    // 地点
    public String address;
    // 热度
    public String hot;
    /**
     * Comment count as decimal text; hasComment reads it and setCommentNumPlusOne rewrites it.
     */
    public String commentNum;
    public String sayHiNum;
    public String isComment;
    public ArrayList<String> matchHeadUrls;
    public User user;
    public ArrayList<Image> images;
    public String longitude;
    public String latitude;
    public String originalLongitude;
    public String originalLatitude;
    public String country;
    public String province;
    public String city;
    public String cityFlag;
    public String cityCode;
    public String staticMapUrl;
    public String district;
    public String placeCode;
    public String streetName;
    public String isUsed;
    public String adCode;
    public String showLocalPhoto;
    public String typeCode;
    public String tagCode;
    public String tagCodeName;
    public String postTag;
    public String lable;
    /**
     * 是否点赞，1：有
     */
    public String isPraise;
    public String headThumbUrl;
    public String popup;
    public String centerAreaId;
    public ArrayList<ActiveTag> activeTags;

    /**
     * True only for a non-empty count above zero; a non-numeric value such as "abc" makes parseInt
     * throw NumberFormatException instead of returning false.
     */
    public boolean hasComment() {
        return !TextUtils.isEmpty(commentNum) && Integer.parseInt(commentNum) > 0;
    }

    /**
     * Yields "+3" for commentNum "3", and an empty string for null, empty or "0".
     */
    public String getCommentNumString() {
        return hasComment() ? "+" + commentNum : "";
    }

    /**
     * Stricter than hasImage: the first image must also have a non-empty url, and later images are
     * not checked.
     */
    public boolean imageNotEmpty() {
        return images != null && images.size() > 0 && !TextUtils.isEmpty(images.get(0).url);
    }

    public boolean hasImage() {
        return images != null && images.size() > 0;
    }

    public boolean isComment() {
        return "1".equals(isComment);
    }

    public boolean isPraise() {
        return "1".equals(isPraise);
    }

    public boolean hasValidStatusId() {
        return !TextUtils.isEmpty(statusId);
    }

    /**
     * Reports true when either address or postTag is null or empty, whatever the other fields
     * hold.
     */
    public boolean isDeleted() {
        return TextUtils.isEmpty(address) || TextUtils.isEmpty(postTag);
    }

    /**
     * A null or empty address on this post gives false; the other status must not be null, since
     * its address is read directly.
     */
    public boolean isSameAddress(Status status) {
        return !TextUtils.isEmpty(address) && this.address.equals(status.address);
    }

    /**
     * This post's postTag must be non-null, or equals is called on null and throws
     * NullPointerException.
     */
    public boolean isSamePostTag(Status status) {
        return this.postTag.equals(status.postTag);
    }

    public boolean postTagNotEmptyOrOther() {
        return !TextUtils.isEmpty(postTag) && !postTag.equals(PostTag.Other.getPostTag());
    }

    /**
     * Increments by parsing the stored text, so "4" becomes "5"; a missing or zero count is set
     * straight to "1" without parsing.
     */
    public void setCommentNumPlusOne() {
        if (hasComment()) {
            int num = Integer.parseInt(this.commentNum) + 1;
            this.commentNum = "" + num;
        } else {
            this.commentNum = "1";
        }
    }

    /**
     * Static form for a bare tag string: false for null, for empty, or for the tag of
     * PostTag.Other.
     */
    public static boolean postTagNotEmptyOrOther(String postTag) {
        return !TextUtils.isEmpty(postTag) && !postTag.equals(PostTag.Other.getPostTag());
    }

    /**
     * Requires at least one image and a non-empty address; the image urls themselves are not
     * inspected.
     */
    public boolean isValid() {
        return (this.images != null && !this.images.isEmpty()) && !TextUtils.isEmpty(this.address);
    }

    /**
     * Matches only the exact Chinese-text country name, so any other spelling returns false.
     */
    public boolean isInChina() {
        return "中国".equals(country);
    }

    @Override
    public int getItemType() {
        return itemViewType;
    }

    //region Entities
    public static class Image implements Parcelable {
        public String url;
        public String thumbUrl;
        public String width;
        public String height;

        /**
         * 是否为竖图
         */
        public boolean isVertical() {
            // Parses both sizes as doubles, so width "600" with height "800" gives true; a square
            // image gives false, and non-numeric text throws NumberFormatException.
            return !TextUtils.isEmpty(width) && !TextUtils.isEmpty(height)
                    && Double.parseDouble(width) < Double.parseDouble(height);
        }

        /**
         * 图片是否需要竖着显示
         */
        public boolean needRotate() {
            // True only when width exceeds height, as with 800 by 600; equal sizes give false here
            // as they do in isVertical.
            return !TextUtils.isEmpty(width) && !TextUtils.isEmpty(height)
                    && Double.parseDouble(width) > Double.parseDouble(height);
        }

        //region Parcelable
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The write order must match the read order in the Parcel constructor: url, thumbUrl,
            // width, height.
            dest.writeString(this.url);
            dest.writeString(this.thumbUrl);
            dest.writeString(this.width);
            dest.writeString(this.height);
        }

        public Image() {
        }

        public Image(Parcel in) {
            this.url = in.readString();
            this.thumbUrl = in.readString();
            this.width = in.readString();
            this.height = in.readString();
        }

        /**
         * Lets Android rebuild Image objects, and arrays of them, from a Parcel.
         */
        public static final Parcelable.Creator<Image> CREATOR = new Parcelable.Creator<Image>() {
            @Override
            public Image createFromParcel(Parcel source) {
                return new Image(source);
            }

            @Override
            public Image[] newArray(int size) {
                return new Image[size];
            }
        };
        //endregion
    }

    //endregion
}
