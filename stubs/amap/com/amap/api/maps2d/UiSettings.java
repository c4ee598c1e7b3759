// Stand-in for AMap 2D map's UiSettings (SDK replaced): the map's controls, kept; the plain map
// draws no controls.
package com.amap.api.maps2d;

public class UiSettings {

    private boolean myLocationButtonEnabled;

    UiSettings() {
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
        myLocationButtonEnabled = enabled;
    }

    public boolean isMyLocationButtonEnabled() {
        return myLocationButtonEnabled;
    }
}
