/*
 * Enum of post categories, each holding a Chinese display label. The static helpers take that
 * label, not the enum name, and map it to a title image, colour, people-title string or period
 * subtitle. Each helper tests the label against the constants with equals in a fixed chain, so a
 * null or unknown label falls through to that helper's default. Only the title-image lookup
 * recognises Other; the rest treat it like any unknown label.
 */
package com.dratetia.encounter.data.remote.entity;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;

import com.dratetia.encounter.R;

/**
 *  标签
 */
public enum PostTag {
    /**
     * 当地的、告诉了家人、小小秘密
     */
    Home("居住"),

    /**
     * 想着去...旅行、心情好
     */
    Trip("旅行"),

    /**
     * 公司、离职、跳槽、工作烦恼
     */
    Workplace("工作"),

    /**
     * 遇见好心人、坐了免费黑车
     */
    Daily("日常"),

    /**
     * 记的散伙饭吗
     */
    Other("其他"),

    /**
     * 初中、高中、大学、硕士研究生、博士研究生
     */
    School("校园");
    /**
     * Public and mutable through setPostTag; enum constants are shared, so changing it changes
     * what every helper below matches against.
     */
    public String postTag;

    PostTag(String postTag) {
        this.postTag = postTag;
    }

    public String getPostTag() {
        return postTag;
    }

    public void setPostTag(String postTag) {
        this.postTag = postTag;
    }

    /**
     * Returns true when the label matches none of the five named categories, so "其他", null and any
     * unknown text all count; Trip's label, for example, returns false.
     */
    public static boolean isOtherOrEmpty(String postTag) {
        return !School.getPostTag().equals(postTag)
                && !Home.getPostTag().equals(postTag)
                && !Workplace.getPostTag().equals(postTag)
                && !Daily.getPostTag().equals(postTag)
                && !Trip.getPostTag().equals(postTag);
    }

    /**
     * Returns 0 for null or unmatched labels; 0 is not a valid resource id, so callers must check
     * for it before setting an image.
     */
    public static int getPostTagTitleImage(String postTag) {
        int postrTagTitleImage;
        if (School.getPostTag().equals(postTag)) {
            postrTagTitleImage = R.drawable.ic_tag_title_school;
        } else if (Home.getPostTag().equals(postTag)) {
            postrTagTitleImage = R.drawable.ic_tag_title_home;
        } else if (Workplace.getPostTag().equals(postTag)) {
            postrTagTitleImage = R.drawable.ic_tag_title_workplace;
        } else if (Daily.getPostTag().equals(postTag)) {
            postrTagTitleImage = R.drawable.ic_tag_title_daily;
        } else if (Trip.getPostTag().equals(postTag)) {
            postrTagTitleImage = R.drawable.ic_tag_title_trip;
        } else if (Other.getPostTag().equals(postTag)) {
            postrTagTitleImage = R.drawable.ic_tag_title_other;
        } else {
            postrTagTitleImage = 0;
        }
        return postrTagTitleImage;
    }

    public static int getPostTagColor(String postTag, Context context) {
        // The emptiness check comes first because the branches below call equals on postTag
        // itself, which would throw on null; the Other label has no colour and also ends in black.
        if (!TextUtils.isEmpty(postTag)) {
            if (postTag.equals(School.getPostTag())) {
                return context.getResources().getColor(R.color.tag_back_color_school);
            } else if (postTag.equals(Home.getPostTag())) {
                return context.getResources().getColor(R.color.tag_back_color_home);
            } else if (postTag.equals(Workplace.getPostTag())) {
                return context.getResources().getColor(R.color.tag_back_color_workplace);
            } else if (postTag.equals(Daily.getPostTag())) {
                return context.getResources().getColor(R.color.tag_back_color_daily);
            } else if (postTag.equals(Trip.getPostTag())) {
                return context.getResources().getColor(R.color.tag_back_color_trip);
            }
        }
        return Color.BLACK;
    }

    /**
     * Unmatched labels, including Other and null, fall back to the school people-title string
     * instead of a separate default.
     */
    public static int getPeopleTitle(String postTag) {
        int peopleTitle;
        if (School.getPostTag().equals(postTag)) {
            peopleTitle = R.string.people_school;
        } else if (Home.getPostTag().equals(postTag)) {
            peopleTitle = R.string.people_home;
        } else if (Workplace.getPostTag().equals(postTag)) {
            peopleTitle = R.string.people_workplace;
        } else if (Daily.getPostTag().equals(postTag)) {
            peopleTitle = R.string.people_daily;
        } else if (Trip.getPostTag().equals(postTag)) {
            peopleTitle = R.string.people_trip;
        } else {
            peopleTitle = R.string.people_school;
        }
        return peopleTitle;
    }

    /**
     * 返回“时期标签”的文案
     */
    public static String getSubtitle(Context context, String postTag) {
        // Daily maps to the anytime text, and every unmatched label, Other included, maps to the
        // during-other text; Trip's label yields during_trip.
        String subtitle;
        if (School.getPostTag().equals(postTag)) {
            subtitle = context.getString(R.string.during_school);
        } else if (Home.getPostTag().equals(postTag)) {
            subtitle = context.getString(R.string.during_home);
        } else if (Workplace.getPostTag().equals(postTag)) {
            subtitle = context.getString(R.string.during_workplace);
        } else if (Daily.getPostTag().equals(postTag)) {
            subtitle = context.getString(R.string.anytime);
        } else if (Trip.getPostTag().equals(postTag)) {
            subtitle = context.getString(R.string.during_trip);
        } else {
            subtitle = context.getString(R.string.during_other);
        }
        return subtitle;
    }

    /**
     * 返回“时期标签”的文案strings.xml中对应的id
     */
    public static int getSubtitleStringResId(String postTag) {
        // Same mapping as getSubtitle but returns the resource id, so the two must be changed
        // together to stay in step.
        int subtitle;
        if (School.getPostTag().equals(postTag)) {
            subtitle = R.string.during_school;
        } else if (Home.getPostTag().equals(postTag)) {
            subtitle = R.string.during_home;
        } else if (Workplace.getPostTag().equals(postTag)) {
            subtitle = R.string.during_workplace;
        } else if (Daily.getPostTag().equals(postTag)) {
            subtitle = R.string.anytime;
        } else if (Trip.getPostTag().equals(postTag)) {
            subtitle = R.string.during_trip;
        } else {
            subtitle = R.string.during_other;
        }
        return subtitle;
    }
}
