/*
 * Block-status check before chatting: black values "1" and "2" are separate states, isInBlack is
 * true for either, and any other value means neither.
 */
package com.dratetia.encounter.data.remote.entity;

/**
 * 登录聊天前先检查当前用户和打招呼用户的关系
 */

public class RelationshipEntity extends BaseEntity {
    public String black;

    public boolean isBlacked(){
        return "2".equals(black);
    }

    public boolean isBlack(){
        return "1".equals(black);
    }

    public boolean isInBlack(){
        return "1".equals(black) || "2".equals(black);
    }
}
