/*
 * Adapter row of type 1 wrapping one scene-info record, so a multi-type list can show scenes
 * beside other row kinds.
 */
package com.dratetia.encounter.data.remote.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 多级列表item
 */

public class Level1Item implements MultiItemEntity {
    public SceneInfosEntity.SceneInfos sceneInfos;

    public Level1Item(SceneInfosEntity.SceneInfos sceneInfos) {
        this.sceneInfos = sceneInfos;
    }

    @Override
    public int getItemType() {
        return 1;
    }
}
