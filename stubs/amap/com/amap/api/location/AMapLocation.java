// Stand-in for AMap location's AMapLocation (SDK replaced): one result of AMapLocationClient. A fix
// is the device's android.location.Location with error code 0; a failure has no position, and an
// error code, info and detail say why. The address getters stay empty: the device gives no address.
package com.amap.api.location;

import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;

public class AMapLocation extends Location {

    public static final int LOCATION_SUCCESS = 0;
    /** No location permission is granted. */
    public static final int ERROR_CODE_NO_PERMISSION = 1;
    /** No enabled location provider on the device. */
    public static final int ERROR_CODE_NO_PROVIDER = 2;
    /** A single location was asked for and none came within the time-out. */
    public static final int ERROR_CODE_TIME_OUT = 3;

    /** A fix from the device's GPS. */
    public static final int LOCATION_TYPE_GPS = 1;
    /** A fix from another provider (network, fused). */
    public static final int LOCATION_TYPE_NETWORK = 2;
    /** The device's last known location, given before a fresh fix. */
    public static final int LOCATION_TYPE_LAST_KNOWN = 3;

    private int errorCode = LOCATION_SUCCESS;
    private String errorInfo = "success";
    private String locationDetail = "";
    private int locationType;

    /** A fix taken from the device; lastKnown says it came from the provider's last known location. */
    AMapLocation(Location fix, boolean lastKnown) {
        super(fix);
        if (lastKnown) {
            locationType = LOCATION_TYPE_LAST_KNOWN;
        } else if (LocationManager.GPS_PROVIDER.equals(fix.getProvider())) {
            locationType = LOCATION_TYPE_GPS;
        } else {
            locationType = LOCATION_TYPE_NETWORK;
        }
        locationDetail = "provider " + fix.getProvider();
    }

    /** A failure. */
    AMapLocation(int errorCode, String errorInfo, String locationDetail) {
        super("");
        this.errorCode = errorCode;
        this.errorInfo = errorInfo;
        this.locationDetail = locationDetail;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public String getLocationDetail() {
        return locationDetail;
    }

    public int getLocationType() {
        return locationType;
    }

    /** The satellites used, where the GPS provider reports them in the extras ("satellites"). */
    public int getSatellites() {
        Bundle extras = getExtras();
        return extras == null ? 0 : extras.getInt("satellites", 0);
    }

    public String getCountry() {
        return "";
    }

    public String getProvince() {
        return "";
    }

    public String getCity() {
        return "";
    }

    public String getCityCode() {
        return "";
    }

    public String getDistrict() {
        return "";
    }

    public String getAdCode() {
        return "";
    }

    public String getAddress() {
        return "";
    }

    public String getStreet() {
        return "";
    }

    public String getStreetNum() {
        return "";
    }

    public String getPoiName() {
        return "";
    }

    public String getAoiName() {
        return "";
    }

    public String getDescription() {
        return "";
    }
}
