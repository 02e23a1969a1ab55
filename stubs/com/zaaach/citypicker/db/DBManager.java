// Part of the CityPicker 2.0 stand-in (com.zaaach.citypicker.db.DBManager): the list of all cities,
// sorted by pinyin. The library reads a city database; this stand-in carries the municipalities,
// provincial capitals and a few large cities, with the weather-service city codes the app's own hot
// cities use.
package com.zaaach.citypicker.db;

import com.zaaach.citypicker.model.City;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class DBManager {
    private static final String[][] CITIES = {
            {"北京", "北京", "beijing", "101010100"}, {"上海", "上海", "shanghai", "101020100"},
            {"天津", "天津", "tianjin", "101030100"}, {"重庆", "重庆", "chongqing", "101040100"},
            {"哈尔滨", "黑龙江", "haerbin", "101050101"}, {"长春", "吉林", "changchun", "101060101"},
            {"沈阳", "辽宁", "shenyang", "101070101"}, {"大连", "辽宁", "dalian", "101070201"},
            {"呼和浩特", "内蒙古", "huhehaote", "101080101"}, {"石家庄", "河北", "shijiazhuang", "101090101"},
            {"太原", "山西", "taiyuan", "101100101"}, {"西安", "陕西", "xian", "101110101"},
            {"济南", "山东", "jinan", "101120101"}, {"青岛", "山东", "qingdao", "101120201"},
            {"乌鲁木齐", "新疆", "wulumuqi", "101130101"}, {"拉萨", "西藏", "lasa", "101140101"},
            {"西宁", "青海", "xining", "101150101"}, {"兰州", "甘肃", "lanzhou", "101160101"},
            {"银川", "宁夏", "yinchuan", "101170101"}, {"郑州", "河南", "zhengzhou", "101180101"},
            {"南京", "江苏", "nanjing", "101190101"}, {"苏州", "江苏", "suzhou", "101190401"},
            {"武汉", "湖北", "wuhan", "101200101"}, {"杭州", "浙江", "hangzhou", "101210101"},
            {"宁波", "浙江", "ningbo", "101210401"}, {"合肥", "安徽", "hefei", "101220101"},
            {"福州", "福建", "fuzhou", "101230101"}, {"厦门", "福建", "xiamen", "101230201"},
            {"南昌", "江西", "nanchang", "101240101"}, {"长沙", "湖南", "changsha", "101250101"},
            {"贵阳", "贵州", "guiyang", "101260101"}, {"成都", "四川", "chengdu", "101270101"},
            {"广州", "广东", "guangzhou", "101280101"}, {"深圳", "广东", "shenzhen", "101280601"},
            {"昆明", "云南", "kunming", "101290101"}, {"南宁", "广西", "nanning", "101300101"},
            {"海口", "海南", "haikou", "101310101"}, {"三亚", "海南", "sanya", "101310201"},
            {"香港", "香港", "xianggang", "101320101"}, {"澳门", "澳门", "aomen", "101330101"},
            {"台北", "台湾", "taibei", "101340101"},
    };

    public List<City> getAllCities() {
        List<City> list = new ArrayList<>();
        for (String[] c : CITIES) {
            list.add(new City(c[0], c[1], c[2], c[3]));
        }
        Collections.sort(list, new Comparator<City>() {
            @Override
            public int compare(City a, City b) {
                return a.getPinyin().compareTo(b.getPinyin());
            }
        });
        return list;
    }

    /** Cities whose name or pinyin contains keyword. */
    public List<City> searchCity(String keyword) {
        List<City> result = new ArrayList<>();
        String key = keyword.trim().toLowerCase();
        for (City city : getAllCities()) {
            if (city.getName().contains(key) || city.getPinyin().contains(key)) {
                result.add(city);
            }
        }
        return result;
    }
}
