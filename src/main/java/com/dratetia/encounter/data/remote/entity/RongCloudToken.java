/*
 * Response carrying the RongCloud token in cloudToken.
 */
package com.dratetia.encounter.data.remote.entity;

/**
 * 融云token
 */

public class RongCloudToken extends BaseEntity {
    public String cloudToken;
}
