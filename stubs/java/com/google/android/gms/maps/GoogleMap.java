/* Stand-in for Google Maps SDK (its renderer cannot run in the JVM): keeps what the app adds and draws it plainly on its MapView. */
package com.google.android.gms.maps;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap {
    private static final int LAND_COLOR = 0xffeae6df;
    private static final int DOT_COLOR = 0xff4285f4;
    private static final double EARTH_CIRCUMFERENCE = 40075016.686;

    private final MapView mapView;
    private final List<Polyline> polylines = new ArrayList<>();
    private final List<Marker> markers = new ArrayList<>();
    private CameraPosition cameraPosition = new CameraPosition(new LatLng(0, 0), 2f, 0f, 0f);
    private boolean myLocationEnabled;
    private LocationSource locationSource;
    private LocationSource activeSource;
    private Location myLocation;
    private OnMyLocationButtonClickListener onMyLocationButtonClickListener;

    private final LocationSource.OnLocationChangedListener myLocationListener = this::onMyLocation;

    // Used while my-location is on and the app set no source: the device's own fixes.
    private final LocationSource deviceSource = new LocationSource() {
        private LocationCallback callback;

        @Override
        public void activate(OnLocationChangedListener listener) {
            LocationRequest request = new LocationRequest();
            request.setInterval(1000);
            request.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
            callback = new LocationCallback() {
                @Override
                public void onLocationResult(LocationResult locationResult) {
                    listener.onLocationChanged(locationResult.getLastLocation());
                }
            };
            LocationServices.getFusedLocationProviderClient(mapView.getContext())
                    .requestLocationUpdates(request, callback, Looper.getMainLooper());
        }

        @Override
        public void deactivate() {
            LocationServices.getFusedLocationProviderClient(mapView.getContext()).removeLocationUpdates(callback);
            callback = null;
        }
    };

    GoogleMap(MapView mapView) {
        this.mapView = mapView;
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

    public final void clear() {
        polylines.clear();
        markers.clear();
        mapView.postInvalidate();
    }

    public final List<Polyline> getPolylines() {
        return new ArrayList<>(polylines);
    }

    public final List<Marker> getMarkers() {
        return new ArrayList<>(markers);
    }

    public final void moveCamera(CameraUpdate update) {
        cameraPosition = update.position;
        mapView.postInvalidate();
    }

    public final void animateCamera(CameraUpdate update) {
        // This jumps at once with no animation, while the Maps SDK animates the move.
        moveCamera(update);
    }

    public final CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    public final void setMyLocationEnabled(boolean enabled) {
        // There is no location-permission check here. The Maps SDK throws SecurityException when
        // the permission is missing.
        myLocationEnabled = enabled;
        updateActiveSource();
        mapView.postInvalidate();
    }

    public final boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    public final void setLocationSource(LocationSource source) {
        locationSource = source;
        updateActiveSource();
    }

    public final Location getMyLocation() {
        return myLocationEnabled ? myLocation : null;
    }

    public final void setOnMyLocationButtonClickListener(OnMyLocationButtonClickListener listener) {
        onMyLocationButtonClickListener = listener;
    }

    public final void snapshot(SnapshotReadyCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            int width = Math.max(1, mapView.getWidth());
            int height = Math.max(1, mapView.getHeight());
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            draw(new Canvas(bitmap), width, height, false);
            callback.onSnapshotReady(bitmap);
        });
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
        if (wanted != null) {
            wanted.activate(myLocationListener);
        }
    }

    private void onMyLocation(Location location) {
        myLocation = location;
        mapView.postInvalidate();
    }

    boolean isOnMyLocationButton(float x, float y) {
        return myLocationEnabled && myLocationButton(mapView.getWidth(), density()).contains(x, y);
    }

    void clickMyLocationButton() {
        if (onMyLocationButtonClickListener != null && onMyLocationButtonClickListener.onMyLocationButtonClick()) {
            return;
        }
        if (myLocation != null) {
            LatLng target = new LatLng(myLocation.getLatitude(), myLocation.getLongitude());
            animateCamera(CameraUpdateFactory.newCameraPosition(
                    new CameraPosition(target, cameraPosition.zoom, cameraPosition.tilt, cameraPosition.bearing)));
        }
    }

    void draw(Canvas canvas, int width, int height, boolean withControls) {
        float density = density();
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
        paint.setStyle(Paint.Style.FILL);
        for (Marker marker : markers) {
            PointF p = toScreen(marker.getPosition(), width, height, density);
            Bitmap icon = marker.getIcon() == null ? null : marker.getIcon().toBitmap(mapView.getContext());
            if (icon != null) {
                canvas.drawBitmap(icon, p.x - icon.getWidth() / 2f, p.y - icon.getHeight(), null);
            } else {
                paint.setColor(Color.RED);
                canvas.drawCircle(p.x, p.y - 12 * density, 8 * density, paint);
            }
        }
        if (myLocationEnabled && myLocation != null) {
            LatLng here = new LatLng(myLocation.getLatitude(), myLocation.getLongitude());
            PointF p = toScreen(here, width, height, density);
            if (myLocation.hasAccuracy()) {
                paint.setColor(0x304285f4);
                canvas.drawCircle(p.x, p.y, (float) (myLocation.getAccuracy() * pixelsPerMeter(here, density)), paint);
            }
            paint.setColor(Color.WHITE);
            canvas.drawCircle(p.x, p.y, 9 * density, paint);
            paint.setColor(DOT_COLOR);
            canvas.drawCircle(p.x, p.y, 7 * density, paint);
        }
        if (withControls && myLocationEnabled) {
            RectF button = myLocationButton(width, density);
            paint.setColor(Color.WHITE);
            canvas.drawRoundRect(button, 2 * density, 2 * density, paint);
            paint.setColor(Color.DKGRAY);
            canvas.drawCircle(button.centerX(), button.centerY(), 3 * density, paint);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(2 * density);
            canvas.drawCircle(button.centerX(), button.centerY(), 8 * density, paint);
        }
    }

    private float density() {
        return mapView.getResources().getDisplayMetrics().density;
    }

    private static RectF myLocationButton(int width, float density) {
        float right = width - 12 * density;
        return new RectF(right - 40 * density, 12 * density, right, 52 * density);
    }

    private double worldSize(float density) {
        return 256.0 * density * Math.pow(2.0, cameraPosition.zoom);
    }

    private double pixelsPerMeter(LatLng at, float density) {
        return worldSize(density) / (EARTH_CIRCUMFERENCE * Math.cos(Math.toRadians(at.latitude)));
    }

    private PointF toScreen(LatLng point, int width, int height, float density) {
        double scale = worldSize(density);
        double dx = (point.longitude - cameraPosition.target.longitude) / 360.0 * scale;
        double dy = (mercatorY(point.latitude) - mercatorY(cameraPosition.target.latitude)) * scale;
        // Tilt is ignored here and only the bearing turns the drawing, while the Maps SDK renders
        // tilted views.
        double angle = Math.toRadians(cameraPosition.bearing);
        double x = dx * Math.cos(angle) + dy * Math.sin(angle);
        double y = -dx * Math.sin(angle) + dy * Math.cos(angle);
        return new PointF((float) (width / 2.0 + x), (float) (height / 2.0 + y));
    }

    private static double mercatorY(double latitude) {
        double sin = Math.sin(Math.toRadians(Math.max(-85.0511, Math.min(85.0511, latitude))));
        return -Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }

    public interface OnMyLocationButtonClickListener {
        boolean onMyLocationButtonClick();
    }

    public interface SnapshotReadyCallback {
        void onSnapshotReady(Bitmap snapshot);
    }
}
