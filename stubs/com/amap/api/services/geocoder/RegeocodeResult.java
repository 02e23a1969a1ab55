// Stands in for AMap search SDK's com.amap.api.services.geocoder.RegeocodeResult: a query and its
// address, handed to OnGeocodeSearchListener.onRegeocodeSearched.
package com.amap.api.services.geocoder;

public class RegeocodeResult {
    public RegeocodeQuery query;
    public RegeocodeAddress address;

    public RegeocodeResult(RegeocodeQuery query, RegeocodeAddress address) {
        this.query = query;
        this.address = address;
    }

    public RegeocodeAddress getRegeocodeAddress() {
        return address;
    }
}
