/*
 * Deprecated response carrying a list of area id strings with the shared result fields.
 */
package com.dratetia.encounter.data.remote.entity;

import java.util.ArrayList;

/**
 * 获取多城市id列表
 */
@Deprecated
public class AreaIdListEntity extends BaseEntity {
    public ArrayList<String> areaIds;
}
