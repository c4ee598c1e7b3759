// Stand-in for AMap 2D map's LocationSource (SDK replaced): what gives the map the device's
// location. AMap activates it when the my-location layer is turned on and deactivates it when the
// layer is turned off or the map goes away.
package com.amap.api.maps2d;

import android.location.Location;

public interface LocationSource {

    interface OnLocationChangedListener {

        /** Shows location as the device's location on the map. */
        void onLocationChanged(Location location);
    }

    void activate(OnLocationChangedListener listener);

    void deactivate();
}
