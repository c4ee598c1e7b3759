// Stand-in for AMap 2D map's model.Marker (SDK replaced): a marker on the map, drawn as a dot.
package com.amap.api.maps2d.model;

public class Marker {

    private final LatLng position;

    public Marker(MarkerOptions options) {
        position = options.getPosition();
    }

    public LatLng getPosition() {
        return position;
    }
}
