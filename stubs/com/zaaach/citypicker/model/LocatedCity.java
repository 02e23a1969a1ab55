// Stand-in for CityPicker 2.0 (com.zaaach.citypicker.model.LocatedCity): the city found by locating.
package com.zaaach.citypicker.model;

public class LocatedCity extends City {
    public LocatedCity(String name, String province, String code) {
        super(name, province, "定位城市", code);
    }
}
