// Stand-in for AMap search's poisearch.PoiSearch (SDK replaced): finds places by a keyword. AMap's
// server can't be had, so it asks the platform's android.location.Geocoder for the keyword, at most
// a page of addresses, and answers the listener on the main thread: code 1000 with a PoiItem for
// each address, or another code and no result when the geocoder fails or the device has none. The
// category and city of the query are kept only: the platform geocoder takes no such hint.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.location.Address;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PlatformGeocoder;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.List;

public class PoiSearch {

    public interface OnPoiSearchListener {

        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }

    public static class Query {

        private final String query;
        private final String ctgr;
        private final String city;
        private int pageSize = 20;

        public Query(String query, String ctgr, String city) {
            this.query = query;
            this.ctgr = ctgr;
            this.city = city;
        }

        /** The most places one search gives. */
        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }
    }

    private final Context context;
    private final Query query;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.context = context;
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void searchPOIAsyn() {
        PlatformGeocoder.fromLocationName(context, query.query, query.pageSize, new PlatformGeocoder.Answer() {
            @Override
            public void onAnswer(List<Address> addresses, int code) {
                if (listener == null) {
                    return;
                }
                if (code != PlatformGeocoder.CODE_SUCCESS) {
                    listener.onPoiSearched(null, code);
                    return;
                }
                ArrayList<PoiItem> pois = new ArrayList<>();
                for (Address address : addresses) {
                    pois.add(poi(address));
                }
                listener.onPoiSearched(new PoiResult(pois), code);
            }
        });
    }

    /** The place's name is the address's feature name, else its first line; the snippet is the street. */
    private static PoiItem poi(Address address) {
        String line = address.getMaxAddressLineIndex() >= 0 ? address.getAddressLine(0) : null;
        String title = address.getFeatureName() != null ? address.getFeatureName() : line;
        String street = address.getThoroughfare() != null
                ? address.getThoroughfare() + text(address.getSubThoroughfare()) : line;
        LatLonPoint point = address.hasLatitude() && address.hasLongitude()
                ? new LatLonPoint(address.getLatitude(), address.getLongitude()) : null;
        return new PoiItem(text(title), text(address.getLocality()), text(address.getSubLocality()),
                text(street), point);
    }

    private static String text(String value) {
        return value == null ? "" : value;
    }
}
