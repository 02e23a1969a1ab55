// Stand-in for CityPicker 2.0 (com.zaaach.citypicker.model.City): a city's name, province and pinyin
// (the code it is made with is not kept); the pinyin's first letter is its section in the list.
package com.zaaach.citypicker.model;

public class City {
    private String name;
    private String province;
    private String pinyin;

    public City(String name, String province, String pinyin, String code) {
        this.name = name;
        this.province = province;
        this.pinyin = pinyin;
    }

    /** The section letter, e.g. "B" for beijing; "#" when there is no pinyin. */
    public String getSection() {
        if (pinyin == null || pinyin.isEmpty()) {
            return "#";
        }
        char c = Character.toUpperCase(pinyin.charAt(0));
        return c >= 'A' && c <= 'Z' ? String.valueOf(c) : "#";
    }

    public String getName() {
        return name;
    }

    public String getProvince() {
        return province;
    }

    public String getPinyin() {
        return pinyin;
    }
}
