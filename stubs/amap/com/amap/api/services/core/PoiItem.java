// Stand-in for AMap search's core.PoiItem (SDK replaced): a place found by PoiSearch: its name, city,
// district, street address and position.
package com.amap.api.services.core;

public class PoiItem {

    private final String title;
    private final String cityName;
    private final String adName;
    private final String snippet;
    private final LatLonPoint latLonPoint;

    public PoiItem(String title, String cityName, String adName, String snippet, LatLonPoint latLonPoint) {
        this.title = title;
        this.cityName = cityName;
        this.adName = adName;
        this.snippet = snippet;
        this.latLonPoint = latLonPoint;
    }

    public String getTitle() {
        return title;
    }

    public String getCityName() {
        return cityName;
    }

    /** The district. */
    public String getAdName() {
        return adName;
    }

    /** The street address. */
    public String getSnippet() {
        return snippet;
    }

    /** The position, or null when the geocoder gave none. */
    public LatLonPoint getLatLonPoint() {
        return latLonPoint;
    }
}
