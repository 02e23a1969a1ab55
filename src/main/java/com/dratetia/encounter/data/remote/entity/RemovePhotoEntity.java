/*
 * Result of removing a photo, returning the related post id.
 */
package com.dratetia.encounter.data.remote.entity;

/**
 * 移除图片返回结果
 */

public class RemovePhotoEntity extends BaseEntity {
    public String postId;
}
