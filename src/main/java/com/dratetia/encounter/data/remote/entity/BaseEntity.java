/*
 * Common base for server responses: subclasses inherit a numeric result code and message, where
 * 200 means success and 201 means an empty result.
 */
package com.dratetia.encounter.data.remote.entity;

public class BaseEntity {
    public int rescode;
    public String appmsg;

    public int getRescode() {
        return rescode;
    }

    public String getAppmsg() {
        return appmsg;
    }

    public boolean isSuccess() {
        return rescode == 200;
    }

    public boolean isEmpty() {
        return rescode == 201;
    }
}
