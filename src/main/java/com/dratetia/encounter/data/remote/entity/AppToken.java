/*
 * Response holding an app token plus the shared result code and message.
 */
package com.dratetia.encounter.data.remote.entity;

/**
 * 应用token
 */

public class AppToken extends BaseEntity {
    public String token;
}
