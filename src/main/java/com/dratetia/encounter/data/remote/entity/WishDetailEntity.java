/*
 * Response pairing a wish with its WishComment list, a nextSearchFlag, a head URL and a reply user
 * name.
 */
package com.dratetia.encounter.data.remote.entity;

import java.util.ArrayList;

@Deprecated
public class WishDetailEntity extends BaseEntity {
    public Wish wishTree;
    public ArrayList<WishComment> memLeaveMessage;
    public String nextSearchFlag;
    public String myHeadUrl;
    public String replyUserName;
}
