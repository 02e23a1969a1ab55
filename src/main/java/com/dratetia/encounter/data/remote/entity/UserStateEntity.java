/*
 * Response with a user's state and favourite fields; the helpers treat state "1" as blocked and
 * isFav "1" as favourited, and any other value as false.
 */
package com.dratetia.encounter.data.remote.entity;

/**
 * 用户黑库状态，收藏信息
 */
public class UserStateEntity extends BaseEntity {
    public User user;
    public String storyRelation;
    public String state;
    public String isFav;
    public String favNote;
    public String friendship;

    public boolean isBlocked() {
        return "1".equals(state);
    }

    public boolean isFav() {
        return "1".equals(this.isFav);
    }
}
