package com.dratetia.encounter.data.remote.entity;

/**
 * 城市动态支持的标签
 */

public class ActiveTag {
    /**
     * 标签所属的类型，用途暂时不明
     */
    public String type;

    /**
     * 标签显示内容
     */
    public String name;
}
