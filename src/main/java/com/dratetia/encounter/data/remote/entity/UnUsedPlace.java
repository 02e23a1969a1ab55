/*
 * List row that wraps a place as a Status together with its users and image URLs; getItemType
 * returns the mutable itemViewType, which defaults to 0.
 */
package com.dratetia.encounter.data.remote.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;

public class UnUsedPlace implements MultiItemEntity {
    public int itemViewType = 0;

    public Status place;
    public ArrayList<User> goodUsers;
    public ArrayList<String> imgs;

    public String city;

    @Deprecated
    public ArrayList<Status> posts;

    @Override
    public int getItemType() {
        return itemViewType;
    }
}
