/*
 * Response holding one real-time place: image URLs, a point-of-interest record of string codes,
 * and a used flag, both records declared as inner classes.
 */
package com.dratetia.encounter.data.remote.entity;

import java.util.ArrayList;

public class RealTimePlaceEntity extends BaseEntity {

    public RealTimePlace realTimePlace;

    /**
     * 实时地点实体
     */
    public class RealTimePlace {
        public ArrayList<String> imgs;
        public RealTimePoi realTimePoi;
        public String isUsed;
    }

    public class RealTimePoi {
        public String country;
        public String postTag;
        public String tagCode;
        public String tagCodeId;
        public String tagCodeName;
        public String typeCode;
    }
}
