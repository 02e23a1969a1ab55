/*
 * Home-page list row of adapter type 2 carrying a list of city strings and an avatar URL, both
 * stored by reference as passed.
 */
package com.dratetia.encounter.data.remote.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;

/**
 * 首页左侧城市列表标题item
 */

public class HomePageCityItem implements MultiItemEntity {
    public ArrayList<String> toCity;
    public String headUrl;

    public HomePageCityItem(ArrayList<String> toCity, String headUrl) {
        this.toCity = toCity;
        this.headUrl = headUrl;
    }

    @Override
    public int getItemType() {
        return 2;
    }
}
