/*
 * Describes a suggested location through coordinates, region codes and address fields. It can also
 * hold child suggestions of the same type, so the values can nest into a tree.
 */
package com.dratetia.encounter.data.remote.entity;

import java.util.ArrayList;

public class SuggestRecommend {
    public String longitude, latitude;
    public String originalLongitude, originalLatitude;
    public String country;
    public String province;
    public String city;
    public String cityCode;
    public String adCode;
    public String district;
    public String typeCode, placeCode;
    public String matchCount;
    public String locationType;
    public String dateTime;
    public String placeAddress;
    public String streetName;
    public String address, type;
    public String sceneAreaId;

    public ArrayList<SuggestRecommend> suggestRecommendInfos;

    /**
     * Creates the child list on the first call, so suggestRecommendInfos stays null until
     * something is added; null and duplicate entries are appended as given.
     */
    public void add(SuggestRecommend recommend) {
        if (suggestRecommendInfos == null) {
            suggestRecommendInfos = new ArrayList<>();
        }
        suggestRecommendInfos.add(recommend);
    }
}
