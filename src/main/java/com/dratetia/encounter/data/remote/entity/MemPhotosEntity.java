/*
 * Paged album response: a batch of photos and the flag to request the next page.
 */
package com.dratetia.encounter.data.remote.entity;

import java.util.ArrayList;

/**
 * 获取我的相册返回集合
 */

public class MemPhotosEntity extends BaseEntity {
    public ArrayList<MemPhoto> memPhotos;
    public String nextSearchFlag;
}
