// Stand-in for AMap search's geocoder.GeocodeAddress (SDK replaced): one address found by
// GeocodeSearch, made from an android.location.Address of the platform geocoder that has a position.
package com.amap.api.services.geocoder;

import android.location.Address;

import com.amap.api.services.core.LatLonPoint;

public class GeocodeAddress {

    private final LatLonPoint latLonPoint;

    GeocodeAddress(Address address) {
        latLonPoint = new LatLonPoint(address.getLatitude(), address.getLongitude());
    }

    public LatLonPoint getLatLonPoint() {
        return latLonPoint;
    }

    /** The administrative area code: "", as the platform geocoder gives none. */
    public String getAdcode() {
        return "";
    }
}
