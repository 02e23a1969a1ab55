/*
 * Response describing an update: a mustUpdate flag as text and a Version holding a message, a
 * version string, an upload time and a URL.
 */
package com.dratetia.encounter.data.remote.entity;

public class VersionEntity extends BaseEntity {

    /**
     * 是否强制更新
     */
    public String mustUpdate;
    public Version newVersion;

    public class Version {
        public String msg;
        public String outVersion;
        public String uploadTime;
        public String url;
    }
}
