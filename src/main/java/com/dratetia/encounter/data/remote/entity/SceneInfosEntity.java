/*
 * Paged list of scene records, each bundling a status, image entries, picked photos and a
 * ReGeoResult; pageNum is kept as a string.
 */
package com.dratetia.encounter.data.remote.entity;

import com.dratetia.encounter.data.local.model.ReGeoResult;
import com.dratetia.encounter.widget.photopicker.entity.Photo;

import java.util.ArrayList;

/**
 * 遇见传的场景照片数据
 */

public class SceneInfosEntity extends BaseEntity {
    public String pageNum;
    public ArrayList<SceneInfos> sceneInfos;

    public static class SceneInfos {
        /**
         * TODO 无后台具体实现不确定类型
         */
        public ArrayList<String> sceneUserIamges;
        public String sceneAreaId;
        public int index;
        public Status status;

        public ArrayList<Photo> photos;
        public ReGeoResult reGeoResult;
    }
}
