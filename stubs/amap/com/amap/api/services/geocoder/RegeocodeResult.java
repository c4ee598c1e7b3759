// Stand-in for AMap search's geocoder.RegeocodeResult (SDK replaced): the result of finding the
// address at a position. The app asks for no such search, so GeocodeSearch never makes one; the
// class is here for OnGeocodeSearchListener.
package com.amap.api.services.geocoder;

public class RegeocodeResult {

    private RegeocodeResult() {
    }
}
