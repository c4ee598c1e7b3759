// Stand-in for AMap 2D map's model.BitmapDescriptorFactory (SDK replaced): makes BitmapDescriptors.
package com.amap.api.maps2d.model;

public class BitmapDescriptorFactory {

    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId);
    }
}
