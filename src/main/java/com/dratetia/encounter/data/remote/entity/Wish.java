/*
 * List item for a wish with its author, images and comment count; getItemType returns the mutable
 * itemType, and unCompleteCount is an extra int defaulting to 0.
 */
package com.dratetia.encounter.data.remote.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;

/**
 * 心愿，圆梦
 */

public class Wish implements MultiItemEntity{
    public String wishTreeId;
    public String favNote, isFav;
    public String completeTime;
    public String createTime;
    public String actived;
    public String content;
    /**
     * 被评论条数
     */
    public String commentNum;
    public String storyTag;
    public User user;
    public ArrayList<Status.Image> images;

    public int itemType = 0;

    @Override
    public int getItemType() {
        return itemType;
    }

    public int unCompleteCount = 0;
}
