// Stand-in for AMap 2D map's model.MyLocationStyle (SDK replaced): how the map shows the device's
// location. The plain map draws it as a dot in the fill colour ringed in the stroke colour and
// width; the icon is kept only.
package com.amap.api.maps2d.model;

import android.graphics.Color;

public class MyLocationStyle {

    private BitmapDescriptor myLocationIcon;
    private int strokeColor = Color.BLUE;
    private int radiusFillColor = Color.argb(100, 0, 0, 255);
    private float strokeWidth = 1.0f;

    public MyLocationStyle myLocationIcon(BitmapDescriptor icon) {
        myLocationIcon = icon;
        return this;
    }

    public MyLocationStyle strokeColor(int color) {
        strokeColor = color;
        return this;
    }

    public MyLocationStyle radiusFillColor(int color) {
        radiusFillColor = color;
        return this;
    }

    public MyLocationStyle strokeWidth(float width) {
        strokeWidth = width;
        return this;
    }

    public int getStrokeColor() {
        return strokeColor;
    }

    public int getRadiusFillColor() {
        return radiusFillColor;
    }

    public float getStrokeWidth() {
        return strokeWidth;
    }
}
