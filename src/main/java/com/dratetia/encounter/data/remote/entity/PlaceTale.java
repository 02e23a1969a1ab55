/*
 * Row model for place and home lists that may hold a post, an image-less post or unused places,
 * and picks its adapter view type from which of these is present. Flags such as inviteState and
 * isFav arrive as "0"/"1" strings and are read through small helpers.
 */
package com.dratetia.encounter.data.remote.entity;

import app.util2.CollectionUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;

/**
 * 首页左侧列表item与place页面列表item
 */

public class PlaceTale implements MultiItemEntity {
    public String lightType;

    /**
     * 故事页面对象
     */
    public Status post;

    /**
     *  图片为空状态结构  待定
     */
    public NotImgPost notImgPost;

    /**
     * 故事列表下一页查询标识
     */
    public String pageFlag;

    /**
     * 故事页面匹配图贴
     */
    public Status placeTaleMatchPost;

    /**
     * 未点亮POI
     */
    public ArrayList<UnUsedPlace> unusedPlaces;

    /**
     * 自定义的MultiItem类型，当无图片时的adapter显示
     * itemType=2
     * 当有unusedPlaces数据时itemType=3
     */
    public int itemViewType = 0;
    /**
     * 显示图贴故事文案
     */
    public String storyLabel;

    /**
     * 获得“点亮”时显示，显示格式“点亮友情+1”、“点亮故事+1”
     */
    public String storyNumLabel;

    /**
     * cc为倾诉，ww为未完成，多个标签时，格式为cc,ww
     */
    public String storyTag;

    public String toGreen;

    /**
     * 是否邀请人加入点亮，0为否，1为是
     */
    public String inviteState;

    /**
     * 点亮，0未点亮，1已点亮
     */
    public String friendship;

    public String isActive;

    /**
     * 是否收藏，0未收藏，1已收藏
     */
    public String isFav;

    /**
     * 收藏分组名（同学、邻居…），收藏后有值
     */
    public String favNote;

    public String moreStory;

    /**
     * 是否临时点亮，true没点亮，false点亮
     */
    public boolean hasPosted;

    /**
     * 标签是必须（如：exit退出类型激活地点，loh 邀请激活地点 ）
     */
    public ArrayList<MeetTag> meetTags;

    /**
     * 曾邀请发足迹的地点
     */
    public static int ITEM_TYPE_GUIDE_POST_LIGHT = 5;

    /**
     * Picks the type from the data: a non-null notImgPost gives 2, otherwise a non-empty
     * unusedPlaces gives 3, otherwise it stays 0. notImgPost wins when both are set. The result is
     * stored in itemViewType, so once it is positive it is returned as is, even if notImgPost or
     * unusedPlaces change later.
     */
    @Override
    public int getItemType() {
        if (itemViewType > 0)
            return itemViewType;

        if (notImgPost != null) {
            itemViewType = 2;
        } else if (!CollectionUtils.isEmpty(unusedPlaces)) {
            itemViewType = 3;
        }
        return itemViewType;
    }

    public boolean hasInvited() {
        return "1".equals(inviteState);
    }

    public boolean isFav(){
        return "1".equals(isFav);
    }

    public class MeetTag {
        /** 标签名称 */
        public String name;

        /** 标签类型 */
        public String type;
    }
}
