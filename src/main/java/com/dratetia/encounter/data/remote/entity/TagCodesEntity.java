/*
 * Response listing tag codes; each entry pairs a category with a tag, its display name, a category
 * id, a meetTag value and a country.
 */
package com.dratetia.encounter.data.remote.entity;

import java.util.ArrayList;

public class TagCodesEntity extends BaseEntity {
    public static class TagCode {
        /**
         * 分类
         */
        public String typeCode;
        /**
         * 标签
         */
        public String tagCode;
        /**
         * 标签名称
         */
        public String tagCodeName;
        /**
         * 分类ID
         */
        public String typeCodeId;
        public String meetTag;
        /**
         * 国家
         */
        public String country;
    }

    public ArrayList<TagCode> tagCodes;
}
