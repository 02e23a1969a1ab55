/*
 * Response to a verification-code request, holding the returned code as a string.
 */
package com.dratetia.encounter.data.remote.entity;

/**
 * 获取验证码返回的实体类
 */

public class CheckNumEntity extends BaseEntity {
    public String checkNum;
}
