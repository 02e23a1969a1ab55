// Stands in for AMap search SDK's com.amap.api.services.geocoder.GeocodeResult: the (address to
// point) geocode result type of OnGeocodeSearchListener; the app runs no forward geocode.
package com.amap.api.services.geocoder;

public class GeocodeResult {
}
