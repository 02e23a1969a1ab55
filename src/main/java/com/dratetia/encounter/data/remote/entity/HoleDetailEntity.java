/*
 * Detail-page response: the post, one page of its comments, the flag for the next page, the
 * viewer's avatar and the related wish entry.
 */
package com.dratetia.encounter.data.remote.entity;

import java.util.ArrayList;

/**
 * 我的心愿树详情返回
 */

public class HoleDetailEntity extends BaseEntity {

    /**
     * 心愿树详情
     */
    public Hole hole;

    /**
     * 心愿树相关留言列表
     */
    public ArrayList<HoleComment> liuyanList;

    /**
     * 下一页查询标识
     */
    public String nextSearchFlag;

    /**
     * 当前登录者头像
     */
    public String myHeadUrl;

    public String replyUserName;

    /**
     * 心愿树实体
     */
    public Wish wishTree;
}
