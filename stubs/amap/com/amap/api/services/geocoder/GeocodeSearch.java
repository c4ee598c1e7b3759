// Stand-in for AMap search's geocoder.GeocodeSearch (SDK replaced): finds the positions of an
// address. AMap's server can't be had, so it asks the platform's android.location.Geocoder and
// answers the listener on the main thread: code 1000 with the addresses found that have a position,
// or another code and no result when the geocoder fails or the device has none.
package com.amap.api.services.geocoder;

import android.content.Context;
import android.location.Address;

import com.amap.api.services.core.PlatformGeocoder;

import java.util.ArrayList;
import java.util.List;

public class GeocodeSearch {

    /** The most addresses asked of the geocoder for one query. */
    private static final int MAX_RESULTS = 10;

    public interface OnGeocodeSearchListener {

        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }

    private final Context context;
    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
        this.context = context;
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public void getFromLocationNameAsyn(final GeocodeQuery query) {
        PlatformGeocoder.fromLocationName(context, query.getLocationName(), MAX_RESULTS,
                new PlatformGeocoder.Answer() {
                    @Override
                    public void onAnswer(List<Address> addresses, int code) {
                        if (listener == null) {
                            return;
                        }
                        if (code != PlatformGeocoder.CODE_SUCCESS) {
                            listener.onGeocodeSearched(null, code);
                            return;
                        }
                        List<GeocodeAddress> found = new ArrayList<>();
                        for (Address address : addresses) {
                            if (address.hasLatitude() && address.hasLongitude()) {
                                found.add(new GeocodeAddress(address));
                            }
                        }
                        listener.onGeocodeSearched(new GeocodeResult(found), code);
                    }
                });
    }
}
