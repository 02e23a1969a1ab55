// Stand-in for CityPicker 2.0 (com.zaaach.citypicker.model.LocateState): the state passed to
// CityPicker.locateComplete (the app passes 132 for success).
package com.zaaach.citypicker.model;

public class LocateState {
    public static final int LOCATING = 123;
    public static final int SUCCESS = 132;
    public static final int FAILURE = 321;
}
