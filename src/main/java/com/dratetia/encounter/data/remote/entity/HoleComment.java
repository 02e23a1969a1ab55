/*
 * One comment on a wish-tree post: text, images, author, and a creation timestamp kept as a
 * string.
 */
package com.dratetia.encounter.data.remote.entity;

import java.util.ArrayList;

public class HoleComment {

    public String morely;

    public String lyId;

    /**
     * 评论内容
     */
    public String content ;

    /**
     * 图片集合
     */
    public ArrayList<Status.Image> images;

    /**
     * 创建时间，值为long类型的时间戳
     */
    public String createTime;

    public User user;
}
