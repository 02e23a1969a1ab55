/*
 * Profile-page response: the user, their posts and many counters held as strings, plus overlap
 * details with the viewer in the nested Same class. Two helpers turn string fields into booleans
 * for the view layer, so the raw strings need no parsing there.
 */
package com.dratetia.encounter.data.remote.entity;

import android.text.TextUtils;

import java.util.ArrayList;

/**
 * 获取Center页面用户属性
 */

public class MemberCentersEntity extends BaseEntity {

    /**
     * 心轨接口返回的足迹
     */
    public ArrayList<PlaceTale> centerPosts;

    public String lightType;

    /**
     * http请求时需要下一页标识，不需要传“共x个故事”标签
     */
    public String nextSearchFlag;

    /**
     * 共x个故事标签，0个时文案“还没有故事”
     */
    public String storyLabel;

    /**
     * 共x条足迹
     */
    public String postNum;

    /**
     * 发状态需要，该评论的添加标签。标签间以半角逗号分隔，如到上海,北外
     */
    public String postTags;

    public User user;

    public ArrayList<String> toCity;

    public String storyNum;

    /**
     * 心声点赞，若大于0，显示“x人心声点赞”
     */
    public String beCollectedNum;

    public String inviteNum;

    public String beSayHiNum;

    public String interestedNum;

    public String friendsNum;

    public String friendshipNum;

    /**
     * 收藏夹，若无数据则不显示
     */
    public String favNote;

    public String isFav;

    public String interestedInNum;

    /**
     * 和我存在共同地点的那些用户的相关信息，格式{“共有xx个足迹都去过”、“共有xx个你去过的小区”、“共有xx个校友”、“共有xx个旅行达人”}
     */
    public Same same;

    public ArrayList<PlaceTale> ourStory;
    public String friendship;

    /**
     * True only when isFav is exactly "1"; null, "0" or any other value counts as not favourited.
     */
    public boolean isFav() {
        return "1".equals(isFav);
    }

    /**
     * Treats a missing or empty count the same as "0"; a value such as "00" or " 0" is not
     * considered empty.
     */
    public boolean isPostNumEmpty() {
        return TextUtils.isEmpty(postNum) || "0".equals(postNum);
    }

    /**
     * Shared-background summary between the viewer and this user, one string per category.
     */
    public class Same {
        public String year;
        public String neighbor;
        public String profession;
        public String schoolmate;
        public String title;
        public String userHeadUrl;
        public String sameNum;
        public String traveller;
        public String colleague;
        public String hobby;
        public String matchNum;
        //我的头像
        public String myHeadUrl;
    }
}
