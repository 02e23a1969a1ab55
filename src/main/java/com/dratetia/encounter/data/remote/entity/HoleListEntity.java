/*
 * Paged list response: a batch of posts, a batch of wish entries, and the flag to request the next
 * page.
 */
package com.dratetia.encounter.data.remote.entity;

import java.util.ArrayList;

public class HoleListEntity extends BaseEntity {
    /**
     * 下一页查询标识
     */
    public String nextSearchFlag;

    /**
     * 心愿树实体集合
     */
    public ArrayList<Hole> holes;

    public ArrayList<Wish> wishTrees;
}
