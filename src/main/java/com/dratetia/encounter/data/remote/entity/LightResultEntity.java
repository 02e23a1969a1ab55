package com.dratetia.encounter.data.remote.entity;

/**
 * 添加收藏结果，点亮
 */
public class LightResultEntity extends BaseEntity {

    /**
     * 收藏夹id：非必须，请忽略
     */
    public String favNote;
}
