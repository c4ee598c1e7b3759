// Stand-in for AMap location's AMapLocationClient (SDK replaced): location is the device's, so the
// client hands on to the platform's android.location.LocationManager. startLocation gives the
// freshest last known location of the enabled providers (when the location cache is on), then the
// providers' updates, each as an AMapLocation on the main thread. With once location it stops after
// the first result, or reports a time-out when no fix comes within the option's time-out. Without a
// location permission or an enabled provider it reports an error instead.
package com.amap.api.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;

import java.util.ArrayList;
import java.util.List;

public class AMapLocationClient {

    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;
    /** Counts the starts and stops; a result from an earlier start is dropped. */
    private int run;

    private final LocationListener updates = new LocationListener() {
        @Override
        public void onLocationChanged(Location fix) {
            deliver(run, new AMapLocation(fix, false));
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    private final Runnable timeOut = new Runnable() {
        @Override
        public void run() {
            deliver(run, new AMapLocation(AMapLocation.ERROR_CODE_TIME_OUT, "location time-out",
                    "no fix within " + option.getHttpTimeOut() + " ms"));
        }
    };

    public AMapLocationClient(Context context) {
        Context app = context.getApplicationContext();
        this.context = app != null ? app : context;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        stopLocation();
        int started = run;
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (!permitted()) {
            post(started, new AMapLocation(AMapLocation.ERROR_CODE_NO_PERMISSION, "no location permission",
                    "neither ACCESS_FINE_LOCATION nor ACCESS_COARSE_LOCATION is granted"));
            return;
        }
        List<String> providers = new ArrayList<>();
        if (manager != null) {
            providers.addAll(manager.getProviders(true));
            providers.remove(LocationManager.PASSIVE_PROVIDER);
        }
        if (providers.isEmpty()) {
            post(started, new AMapLocation(AMapLocation.ERROR_CODE_NO_PROVIDER, "no location provider",
                    "no location provider is enabled"));
            return;
        }
        try {
            if (option.isLocationCacheEnable()) {
                Location last = null;
                for (String provider : providers) {
                    Location known = manager.getLastKnownLocation(provider);
                    if (known != null && (last == null || known.getTime() > last.getTime())) {
                        last = known;
                    }
                }
                if (last != null) {
                    post(started, new AMapLocation(last, true));
                    if (option.isOnceLocation()) {
                        return;
                    }
                }
            }
            long interval = option.isOnceLocation() ? 0 : option.getInterval();
            for (String provider : providers) {
                manager.requestLocationUpdates(provider, interval, 0, updates, Looper.getMainLooper());
            }
        } catch (SecurityException e) {
            stopLocation();
            post(run, new AMapLocation(AMapLocation.ERROR_CODE_NO_PERMISSION, "no location permission",
                    e.getMessage()));
            return;
        }
        if (option.isOnceLocation()) {
            main.postDelayed(timeOut, option.getHttpTimeOut());
        }
    }

    public void stopLocation() {
        run++;
        main.removeCallbacks(timeOut);
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager != null) {
            manager.removeUpdates(updates);
        }
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private boolean permitted() {
        return granted(Manifest.permission.ACCESS_FINE_LOCATION)
                || granted(Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    private boolean granted(String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid())
                == PackageManager.PERMISSION_GRANTED;
    }

    private void post(final int started, final AMapLocation location) {
        main.post(new Runnable() {
            @Override
            public void run() {
                deliver(started, location);
            }
        });
    }

    /** Gives a result of the start numbered started, if it still runs; once location, or an error, stops it. */
    private void deliver(int started, AMapLocation location) {
        if (started != run) {
            return;
        }
        if (option.isOnceLocation() || location.getErrorCode() != AMapLocation.LOCATION_SUCCESS) {
            stopLocation();
        }
        if (listener != null) {
            listener.onLocationChanged(location);
        }
    }
}
