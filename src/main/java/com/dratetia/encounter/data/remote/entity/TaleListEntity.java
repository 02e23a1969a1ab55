/*
 * Response for place tale lists: several PlaceTale lists, place ids, unused places, tag entries
 * and post tags, plus nextSearchFlag and read counts kept as strings.
 */
package com.dratetia.encounter.data.remote.entity;

import java.util.ArrayList;

public class TaleListEntity extends BaseEntity {
    public String listType;
    public ArrayList<PlaceTale> placeTales;
    public ArrayList<PlaceId> placeIds;
    public ArrayList<String> postTags;
    public ArrayList<UnUsedPlace> unusedPlaces;
    public ArrayList<Tag.TagBean> tagBeans;
    public ArrayList<PlaceTale> interestedPosts;
    public ArrayList<PlaceTale> favPosts;
    public String anotherTags;
    public String nextSearchFlag;
    public String readAbleCount;
    public String readCount;
}
