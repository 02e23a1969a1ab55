/*
 * Named tag group whose entries each carry a name and a code.
 */
package com.dratetia.encounter.data.remote.entity;

import java.util.ArrayList;

public class Tag {
    public static class TagBean {
        public String name;
        public String code;
    }

    public String name;
    public ArrayList<TagBean> tagBeans;
}
