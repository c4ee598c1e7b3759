// Stand-in for AMap 2D map's model.MarkerOptions (SDK replaced): what a marker added to the map
// looks like; here only where it stands.
package com.amap.api.maps2d.model;

public class MarkerOptions {

    private LatLng position;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public LatLng getPosition() {
        return position;
    }
}
