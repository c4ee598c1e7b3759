// Stand-in for AMap 2D map's model.BitmapDescriptor (SDK replaced): names a picture for the map by
// its drawable resource id. The plain map draws no pictures, so nothing decodes it.
package com.amap.api.maps2d.model;

public class BitmapDescriptor {

    private final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
