/*
 * Groups a user with one leave-message record and a more value, all kept as strings.
 */
package com.dratetia.encounter.data.remote.entity;

@Deprecated
public class WishComment {

    public static class LeaveMessage {
        public String id;
        public String content;
        public String createTime;
    }

    public String more;
    public User user;
    public LeaveMessage memLeaveMessage;
}
