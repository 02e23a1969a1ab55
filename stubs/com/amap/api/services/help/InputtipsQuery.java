// Stands in for AMap search SDK's com.amap.api.services.help.InputtipsQuery: the typed keyword, the
// city (name, citycode or adcode) and whether tips must lie in that city.
package com.amap.api.services.help;

public class InputtipsQuery {
    public String keyword;
    public String city;
    public boolean cityLimit;

    public InputtipsQuery(String keyword, String city) {
        this.keyword = keyword;
        this.city = city;
    }

    public void setCityLimit(boolean cityLimit) {
        this.cityLimit = cityLimit;
    }
}
