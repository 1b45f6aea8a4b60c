/* Stand-in for the AMap SDK (its renderer cannot run in the JVM): how the my-location dot looks and moves the camera. */
package com.amap.api.maps.model;

public class MyLocationStyle {
    private BitmapDescriptor myLocationIcon;
    private int strokeColor = 0xff3a8de5;
    private float strokeWidth = 1f;
    private int radiusFillColor = 0x223a8de5;
    // 0 shows the fix only; 1 also centres the camera on the first fix; 2 to 4 keep it centred on
    // every fix; 5 to 7 follow without centring.
    private int myLocationType = 4;

    public MyLocationStyle myLocationIcon(BitmapDescriptor icon) {
        myLocationIcon = icon;
        return this;
    }

    public MyLocationStyle strokeColor(int color) {
        strokeColor = color;
        return this;
    }

    public MyLocationStyle strokeWidth(float width) {
        strokeWidth = width;
        return this;
    }

    public MyLocationStyle radiusFillColor(int color) {
        radiusFillColor = color;
        return this;
    }

    public MyLocationStyle myLocationType(int type) {
        myLocationType = type;
        return this;
    }

    public BitmapDescriptor getMyLocationIcon() {
        return myLocationIcon;
    }

    public int getStrokeColor() {
        return strokeColor;
    }

    public float getStrokeWidth() {
        return strokeWidth;
    }

    public int getRadiusFillColor() {
        return radiusFillColor;
    }

    public int getMyLocationType() {
        return myLocationType;
    }
}
