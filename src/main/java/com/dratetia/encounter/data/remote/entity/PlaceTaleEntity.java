package com.dratetia.encounter.data.remote.entity;

/**
 * 故事详情
 */

public class PlaceTaleEntity extends BaseEntity {

    /**
     * 故事详情页码中的图贴，格式结构与状态相同
     */
    public PlaceTale msgDetail;

    /**
     * 共x个故事标签，0个时文案“还没有故事”
     */
    public String storyNum;

    /**
     * 故事标签
     */
    public String storyLabel;
}
