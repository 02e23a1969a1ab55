/*
 * Response with two "0"/"1" string flags telling whether each list has new items.
 */
package com.dratetia.encounter.data.remote.entity;

public class NewArrivalEntity extends BaseEntity {
    /**
     * 树洞列表是否有新到，0为无，1为有
     */
    public String treeHoleNewArrival;
    /**
     * 心愿树列表是否有新到，0为无，1为有
     */
    public String wishTreeNewArrival;
}
