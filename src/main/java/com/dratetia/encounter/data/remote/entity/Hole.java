/*
 * Data holder for one wish-tree post as the server sends it: id, favourite flag, counts,
 * timestamp, text, images, author and tags. Flags, counts and the timestamp stay strings, so
 * callers parse them.
 */
package com.dratetia.encounter.data.remote.entity;

import java.util.ArrayList;

public class Hole {
    /**
     * 心愿树id
     */
    public String holeId;

    /**
     * 是否已收藏
     */
    public String isFav;

    public String favNote;

    /**
     * 留言数、许愿数、点赞数量
     */
    public String commentNum;

    /**
     * 创建时间,值为String类型的时间戳
     */
    public String createTime;

    /**
     *
     * 心愿内容
     */
    public String content;

    /**
     *
     * 图片
     */
    public ArrayList<Status.Image> images;

    public User user;

    /**
     * 标签，cc为倾诉，ww为未完成，多个标签时，格式为cc,ww
     */
    public String storyTag;

    /**
     * 是否活动标签
     */
    public String actived;
}
