/* Stand-in for the AMap SDK (its renderer cannot run in the JVM): keeps what the app adds and draws it plainly on its MapView. */
package com.amap.api.maps;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public class AMap {
    private static final int LAND_COLOR = 0xfff5f3ef;
    private static final double EARTH_CIRCUMFERENCE = 40075016.686;

    private final MapView mapView;
    private final UiSettings uiSettings = new UiSettings();
    private final List<Polyline> polylines = new ArrayList<>();
    private final List<Marker> markers = new ArrayList<>();
    private CameraPosition cameraPosition = new CameraPosition(new LatLng(39.90923, 116.397428), 10f, 0f, 0f);
    private MyLocationStyle myLocationStyle = new MyLocationStyle();
    private boolean myLocationEnabled;
    private LocationSource locationSource;
    private LocationSource activeSource;
    private Location myLocation;
    private boolean located;
    private OnMyLocationChangeListener onMyLocationChangeListener;

    private final LocationSource.OnLocationChangedListener myLocationListener = this::onMyLocation;

    // Used while my-location is on and the app set no source: the location SDK's own fixes.
    private final LocationSource deviceSource = new LocationSource() {
        private AMapLocationClient client;

        @Override
        public void activate(OnLocationChangedListener listener) {
            try {
                client = new AMapLocationClient(mapView.getContext());
            } catch (Exception e) {
                return;
            }
            AMapLocationClientOption option = new AMapLocationClientOption();
            option.setInterval(1000);
            option.setNeedAddress(false);
            option.setOnceLocation(myLocationStyle.getMyLocationType() <= 1);
            client.setLocationOption(option);
            client.setLocationListener(location -> {
                if (location.getErrorCode() == 0) {
                    listener.onLocationChanged(location);
                }
            });
            client.startLocation();
        }

        @Override
        public void deactivate() {
            if (client != null) {
                client.onDestroy();
                client = null;
            }
        }
    };

    AMap(MapView mapView) {
        this.mapView = mapView;
    }

    public final UiSettings getUiSettings() {
        return uiSettings;
    }

    public final Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(options);
        polylines.add(polyline);
        mapView.postInvalidate();
        return polyline;
    }

    public final Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        markers.add(marker);
        mapView.postInvalidate();
        return marker;
    }

    /** Removes every overlay, the my-location dot too until the next fix. */
    public final void clear() {
        polylines.clear();
        markers.clear();
        myLocation = null;
        mapView.postInvalidate();
    }

    public final List<Polyline> getPolylines() {
        return new ArrayList<>(polylines);
    }

    public final List<Marker> getMarkers() {
        return new ArrayList<>(markers);
    }

    public final void animateCamera(CameraUpdate update) {
        animateCamera(update, 250, null);
    }

    /**
     * The camera jumps to its new position at once, because this stub ignores duration, unlike the
     * real AMap, which animates over it. The callback only ever gets onFinish, posted to the main
     * thread, and never onCancel.
     */
    public final void animateCamera(CameraUpdate update, long duration, CancelableCallback callback) {
        cameraPosition = update.applyTo(cameraPosition);
        mapView.postInvalidate();
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(callback::onFinish);
        }
    }

    public final CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    public final void setLocationSource(LocationSource source) {
        locationSource = source;
        updateActiveSource();
    }

    public final void setMyLocationStyle(MyLocationStyle style) {
        myLocationStyle = style;
        mapView.postInvalidate();
    }

    public final void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        updateActiveSource();
        mapView.postInvalidate();
    }

    public final boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    public final Location getMyLocation() {
        return myLocationEnabled ? myLocation : null;
    }

    public final void setOnMyLocationChangeListener(OnMyLocationChangeListener listener) {
        onMyLocationChangeListener = listener;
    }

    public final void getMapScreenShot(OnMapScreenShotListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            int width = Math.max(1, mapView.getWidth());
            int height = Math.max(1, mapView.getHeight());
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            draw(new Canvas(bitmap), width, height);
            listener.onMapScreenShot(bitmap);
            // 1: the shot shows the map fully drawn.
            listener.onMapScreenShot(bitmap, 1);
        });
    }

    void destroy() {
        myLocationEnabled = false;
        updateActiveSource();
    }

    private void updateActiveSource() {
        LocationSource wanted = myLocationEnabled ? (locationSource != null ? locationSource : deviceSource) : null;
        if (wanted == activeSource) {
            return;
        }
        if (activeSource != null) {
            activeSource.deactivate();
        }
        activeSource = wanted;
        located = false;
        if (wanted != null) {
            wanted.activate(myLocationListener);
        }
    }

    private void onMyLocation(Location location) {
        if (location == null) {
            return;
        }
        myLocation = location;
        int type = myLocationStyle.getMyLocationType();
        if ((type >= 2 && type <= 4) || (type == 1 && !located)) {
            cameraPosition = new CameraPosition(new LatLng(location.getLatitude(), location.getLongitude()),
                    cameraPosition.zoom, cameraPosition.tilt, cameraPosition.bearing);
        }
        located = true;
        if (onMyLocationChangeListener != null) {
            onMyLocationChangeListener.onMyLocationChange(location);
        }
        mapView.postInvalidate();
    }

    /** Draws the map; returns whether a marker animation still runs. */
    boolean draw(Canvas canvas, int width, int height) {
        float density = mapView.getResources().getDisplayMetrics().density;
        canvas.drawColor(LAND_COLOR);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        for (Polyline polyline : polylines) {
            List<LatLng> points = polyline.getPoints();
            Path path = new Path();
            for (int i = 0; i < points.size(); i++) {
                PointF p = toScreen(points.get(i), width, height, density);
                if (i == 0) {
                    path.moveTo(p.x, p.y);
                } else {
                    path.lineTo(p.x, p.y);
                }
            }
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(polyline.getWidth());
            paint.setColor(polyline.getColor());
            canvas.drawPath(path, paint);
        }
        boolean animating = false;
        paint.setStyle(Paint.Style.FILL);
        for (Marker marker : markers) {
            if (marker.getPosition() == null) {
                continue;
            }
            PointF p = toScreen(marker.getPosition(), width, height, density);
            float[] scale = marker.getScale();
            animating |= marker.isAnimating();
            canvas.save();
            canvas.scale(scale[0], scale[1], p.x, p.y);
            Bitmap icon = marker.getIcon() == null ? null : marker.getIcon().toBitmap(mapView.getContext());
            if (icon != null) {
                canvas.drawBitmap(icon, p.x - icon.getWidth() / 2f, p.y - icon.getHeight(), null);
            } else {
                paint.setColor(Color.RED);
                canvas.drawCircle(p.x, p.y - 12 * density, 8 * density, paint);
            }
            canvas.restore();
        }
        if (myLocationEnabled && myLocation != null) {
            LatLng here = new LatLng(myLocation.getLatitude(), myLocation.getLongitude());
            PointF p = toScreen(here, width, height, density);
            if (myLocation.hasAccuracy()) {
                float radius = (float) (myLocation.getAccuracy() * pixelsPerMeter(here, density));
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(myLocationStyle.getRadiusFillColor());
                canvas.drawCircle(p.x, p.y, radius, paint);
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(myLocationStyle.getStrokeWidth());
                paint.setColor(myLocationStyle.getStrokeColor());
                canvas.drawCircle(p.x, p.y, radius, paint);
            }
            paint.setStyle(Paint.Style.FILL);
            Bitmap icon = myLocationStyle.getMyLocationIcon() == null ? null
                    : myLocationStyle.getMyLocationIcon().toBitmap(mapView.getContext());
            if (icon != null) {
                canvas.drawBitmap(icon, p.x - icon.getWidth() / 2f, p.y - icon.getHeight() / 2f, null);
            } else {
                paint.setColor(Color.WHITE);
                canvas.drawCircle(p.x, p.y, 9 * density, paint);
                paint.setColor(0xff3a8de5);
                canvas.drawCircle(p.x, p.y, 7 * density, paint);
            }
        }
        return animating;
    }

    private double worldSize(float density) {
        return 256.0 * density * Math.pow(2.0, cameraPosition.zoom);
    }

    private double pixelsPerMeter(LatLng at, float density) {
        return worldSize(density) / (EARTH_CIRCUMFERENCE * Math.cos(Math.toRadians(at.latitude)));
    }

    /**
     * Camera tilt is never applied here, so the drawing stays flat at any tilt, unlike the real
     * map, which shows it in perspective.
     */
    private PointF toScreen(LatLng point, int width, int height, float density) {
        double scale = worldSize(density);
        double dx = (point.longitude - cameraPosition.target.longitude) / 360.0 * scale;
        double dy = (mercatorY(point.latitude) - mercatorY(cameraPosition.target.latitude)) * scale;
        double angle = Math.toRadians(cameraPosition.bearing);
        double x = dx * Math.cos(angle) + dy * Math.sin(angle);
        double y = -dx * Math.sin(angle) + dy * Math.cos(angle);
        return new PointF((float) (width / 2.0 + x), (float) (height / 2.0 + y));
    }

    private static double mercatorY(double latitude) {
        double sin = Math.sin(Math.toRadians(Math.max(-85.0511, Math.min(85.0511, latitude))));
        return -Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }

    public interface OnMyLocationChangeListener {
        void onMyLocationChange(Location location);
    }

    public interface OnMapScreenShotListener {
        void onMapScreenShot(Bitmap bitmap);

        void onMapScreenShot(Bitmap bitmap, int status);
    }

    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }
}
