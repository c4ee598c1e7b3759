// Part of the AMap search stand-in (no AMap class): AMap's search server can't be had, so
// GeocodeSearch and PoiSearch hand their look-ups on to the platform's android.location.Geocoder
// through this class, and answer on the main thread with AMap's result codes. All look-ups of an
// application go to one Geocoder, geocoder(context); under Robolectric a test sets its answers
// with shadowOf(PlatformGeocoder.geocoder(context)).setFromLocation(addresses).
package com.amap.api.services.core;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class PlatformGeocoder {

    /** The look-up was answered (perhaps with no address). */
    public static final int CODE_SUCCESS = 1000;
    /** The device has no geocoder. */
    public static final int CODE_NO_GEOCODER = 1901;
    /** The geocoder failed. */
    public static final int CODE_GEOCODER_FAILED = 1902;

    public interface Answer {

        /** On the main thread: the addresses found (empty unless code is CODE_SUCCESS) and the code. */
        void onAnswer(List<Address> addresses, int code);
    }

    private static Geocoder geocoder;
    private static Context owner;

    private PlatformGeocoder() {
    }

    /** The geocoder that the look-ups of context's application go to. */
    public static synchronized Geocoder geocoder(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (geocoder == null || owner != app) {
            geocoder = new Geocoder(app);
            owner = app;
        }
        return geocoder;
    }

    /** Looks up the addresses named by name, at most max of them. */
    @SuppressWarnings("deprecation")
    public static void fromLocationName(Context context, final String name, final int max, final Answer answer) {
        final Handler main = new Handler(Looper.getMainLooper());
        if (!Geocoder.isPresent()) {
            answer(main, answer, null, CODE_NO_GEOCODER);
            return;
        }
        final Geocoder geocoder = geocoder(context);
        if (Build.VERSION.SDK_INT >= 33) {
            try {
                geocoder.getFromLocationName(name, max, new Geocoder.GeocodeListener() {
                    @Override
                    public void onGeocode(List<Address> addresses) {
                        answer(main, answer, addresses, CODE_SUCCESS);
                    }

                    @Override
                    public void onError(String errorMessage) {
                        answer(main, answer, null, CODE_GEOCODER_FAILED);
                    }
                });
            } catch (IllegalArgumentException e) {
                answer(main, answer, null, CODE_GEOCODER_FAILED);
            }
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    answer(main, answer, geocoder.getFromLocationName(name, max), CODE_SUCCESS);
                } catch (IOException | IllegalArgumentException e) {
                    answer(main, answer, null, CODE_GEOCODER_FAILED);
                }
            }
        }, "geocoder").start();
    }

    private static void answer(Handler main, final Answer answer, List<Address> addresses, final int code) {
        final List<Address> found = addresses == null ? new ArrayList<Address>() : new ArrayList<>(addresses);
        main.post(new Runnable() {
            @Override
            public void run() {
                answer.onAnswer(found, code);
            }
        });
    }
}
