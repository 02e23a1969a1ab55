/*
 * Response holding a list of posts along with tags, head image URLs, a postTags string and
 * nextSearchFlag.
 */
package com.dratetia.encounter.data.remote.entity;

import java.util.ArrayList;

public class StatusListEntity extends BaseEntity {
    public ArrayList<Status> posts;
    public ArrayList<Tag> tags;
    public ArrayList<String> matchHeadUrls;
    public String postTags;
    public String nextSearchFlag;
}
