/* Stand-in for Google Maps SDK (its renderer cannot run in the JVM): a plain view that draws its GoogleMap's track and markers. */
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class MapView extends FrameLayout {
    private final GoogleMap map = new GoogleMap(this);
    private final List<OnMapReadyCallback> waiting = new ArrayList<>();
    private boolean created;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
    }

    public void onCreate(Bundle savedInstanceState) {
        // savedInstanceState is ignored, so no camera state comes back, unlike the Maps SDK's
        // MapView.
        created = true;
        for (OnMapReadyCallback callback : waiting) {
            deliver(callback);
        }
        waiting.clear();
    }

    public void onResume() {
        invalidate();
    }

    /**
     * This is empty here, while the Maps SDK's MapView pauses its map.
     */
    public void onPause() {
    }

    public void onDestroy() {
    }

    public void getMapAsync(OnMapReadyCallback callback) {
        if (created) {
            deliver(callback);
        } else {
            waiting.add(callback);
        }
    }

    private void deliver(OnMapReadyCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onMapReady(map));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        map.draw(canvas, getWidth(), getHeight(), true);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (map.isOnMyLocationButton(event.getX(), event.getY())) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                map.clickMyLocationButton();
            }
            return true;
        }
        return super.onTouchEvent(event);
    }
}
