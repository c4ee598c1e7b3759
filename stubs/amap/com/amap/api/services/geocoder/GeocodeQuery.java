// Stand-in for AMap search's geocoder.GeocodeQuery (SDK replaced): an address to find. The city
// that narrows it down on AMap's server is kept only: the platform geocoder takes no such hint.
package com.amap.api.services.geocoder;

public class GeocodeQuery {

    private final String locationName;
    private final String city;

    public GeocodeQuery(String locationName, String city) {
        this.locationName = locationName;
        this.city = city;
    }

    public String getLocationName() {
        return locationName;
    }
}
