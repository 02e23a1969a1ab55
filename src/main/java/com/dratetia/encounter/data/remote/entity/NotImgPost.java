/*
 * Holds a post with no images together with a list of avatar URLs.
 */
package com.dratetia.encounter.data.remote.entity;

import java.util.ArrayList;

/**
 * 非正常的校友状态结构
 */

public class NotImgPost {
    public ArrayList<String> headUrls;
    public Status post;
}
