/*
 * Response wrapping the details of a single comment in liuyan.
 */
package com.dratetia.encounter.data.remote.entity;

/**
 * 获取单个留言详情接口实体
 */

public class HoleCommentEntity extends BaseEntity {
    public HoleComment liuyan;
}
