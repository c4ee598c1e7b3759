// Stand-in for AMap 2D map's AMap (SDK replaced): the map is a renderer, so this one keeps what the
// app sets (camera, markers, my-location style and layer, UI settings) and MapView draws it plainly.
// Each camera move is reported to the OnCameraChangeListener on the main thread with the new
// position; a drag of the map view reports while it moves and when it ends. Turning the my-location
// layer on activates the LocationSource, turning it off deactivates it.
package com.amap.api.maps2d;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.MyLocationStyle;

import java.util.ArrayList;
import java.util.List;

public class AMap {

    public interface OnCameraChangeListener {

        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    public interface CancelableCallback {

        void onFinish();

        void onCancel();
    }

    private final Handler main = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<>();
    /** Beijing, until the app moves the camera. */
    private CameraPosition cameraPosition = new CameraPosition(new LatLng(39.904, 116.407), 10);
    private MyLocationStyle myLocationStyle = new MyLocationStyle();
    private LocationSource locationSource;
    private boolean myLocationEnabled;
    private Location myLocation;
    private OnCameraChangeListener onCameraChangeListener;
    private View view;

    private final LocationSource.OnLocationChangedListener myLocationListener =
            new LocationSource.OnLocationChangedListener() {
                @Override
                public void onLocationChanged(Location location) {
                    if (myLocationEnabled) {
                        myLocation = location;
                        redraw();
                    }
                }
            };

    AMap() {
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    public void moveCamera(CameraUpdate update) {
        changeCamera(update.position, null);
    }

    /** Moves the camera at once: the plain map has nothing to animate over durationMs. */
    public void animateCamera(CameraUpdate update, long durationMs, CancelableCallback callback) {
        changeCamera(update.position, callback);
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        markers.add(marker);
        redraw();
        return marker;
    }

    public List<Marker> getMapScreenMarkers() {
        return new ArrayList<>(markers);
    }

    /** Removes the markers. */
    public void clear() {
        markers.clear();
        redraw();
    }

    public void setMyLocationStyle(MyLocationStyle style) {
        myLocationStyle = style;
        redraw();
    }

    public void setLocationSource(LocationSource source) {
        if (myLocationEnabled && locationSource != null) {
            locationSource.deactivate();
        }
        locationSource = source;
        if (myLocationEnabled && source != null) {
            source.activate(myLocationListener);
        }
    }

    public void setMyLocationEnabled(boolean enabled) {
        if (enabled == myLocationEnabled) {
            return;
        }
        myLocationEnabled = enabled;
        if (!enabled) {
            myLocation = null;
            redraw();
        }
        if (locationSource != null) {
            if (enabled) {
                locationSource.activate(myLocationListener);
            } else {
                locationSource.deactivate();
            }
        }
    }

    /** The device's location as the LocationSource last gave it, or null. */
    public Location getMyLocation() {
        return myLocation;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        onCameraChangeListener = listener;
    }

    private void changeCamera(final CameraPosition position, final CancelableCallback callback) {
        cameraPosition = position;
        redraw();
        main.post(new Runnable() {
            @Override
            public void run() {
                if (onCameraChangeListener != null) {
                    onCameraChangeListener.onCameraChange(position);
                    onCameraChangeListener.onCameraChangeFinish(position);
                }
                if (callback != null) {
                    callback.onFinish();
                }
            }
        });
    }

    /** The map view shows this map. */
    void attach(View view) {
        this.view = view;
    }

    /** The map goes away: the my-location layer is turned off. */
    void destroy() {
        setMyLocationEnabled(false);
        view = null;
    }

    /** A drag moved the map's content by dx, dy pixels. */
    void dragBy(float dx, float dy) {
        float zoom = cameraPosition.zoom;
        double x = x(cameraPosition.target.longitude, zoom) - dx;
        double y = y(cameraPosition.target.latitude, zoom) - dy;
        double size = size(zoom);
        double longitude = ((x / size * 360) % 360 + 360) % 360 - 180;
        double latitude = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y / size))));
        cameraPosition = new CameraPosition(new LatLng(latitude, longitude), zoom);
        redraw();
        if (onCameraChangeListener != null) {
            onCameraChangeListener.onCameraChange(cameraPosition);
        }
    }

    /** The drag ended. */
    void dragEnd() {
        if (onCameraChangeListener != null) {
            onCameraChangeListener.onCameraChangeFinish(cameraPosition);
        }
    }

    /** A plain background with the markers as red dots and the device's location as a dot in the style's colours. */
    void draw(Canvas canvas, int width, int height) {
        canvas.drawColor(Color.rgb(0xEE, 0xEB, 0xE3));
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.RED);
        for (Marker marker : markers) {
            LatLng p = marker.getPosition();
            canvas.drawCircle(screenX(p.longitude, width), screenY(p.latitude, height), 12, paint);
        }
        if (myLocation != null) {
            float cx = screenX(myLocation.getLongitude(), width);
            float cy = screenY(myLocation.getLatitude(), height);
            paint.setColor(myLocationStyle.getRadiusFillColor());
            canvas.drawCircle(cx, cy, 16, paint);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(myLocationStyle.getStrokeWidth());
            paint.setColor(myLocationStyle.getStrokeColor());
            canvas.drawCircle(cx, cy, 16, paint);
        }
    }

    private void redraw() {
        if (view != null) {
            view.postInvalidate();
        }
    }

    private float screenX(double longitude, int width) {
        float zoom = cameraPosition.zoom;
        return (float) (width / 2.0 + x(longitude, zoom) - x(cameraPosition.target.longitude, zoom));
    }

    private float screenY(double latitude, int height) {
        float zoom = cameraPosition.zoom;
        return (float) (height / 2.0 + y(latitude, zoom) - y(cameraPosition.target.latitude, zoom));
    }

    /** Width of the whole world in pixels at a zoom level: 256 at zoom 0, doubling each level. */
    private static double size(float zoom) {
        return 256 * Math.pow(2, zoom);
    }

    /** Web Mercator x of a longitude, in pixels from the date line. */
    private static double x(double longitude, float zoom) {
        return (longitude + 180) / 360 * size(zoom);
    }

    /** Web Mercator y of a latitude, in pixels from the top. */
    private static double y(double latitude, float zoom) {
        double sin = Math.sin(Math.toRadians(latitude));
        return (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * size(zoom);
    }
}
