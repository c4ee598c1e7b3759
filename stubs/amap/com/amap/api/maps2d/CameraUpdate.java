// Stand-in for AMap 2D map's CameraUpdate (SDK replaced): a camera move for AMap.moveCamera or
// animateCamera, made by CameraUpdateFactory.
package com.amap.api.maps2d;

import com.amap.api.maps2d.model.CameraPosition;

public class CameraUpdate {

    final CameraPosition position;

    CameraUpdate(CameraPosition position) {
        this.position = position;
    }
}
