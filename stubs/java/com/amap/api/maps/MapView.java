/* Stand-in for the AMap SDK (its renderer cannot run in the JVM): a plain view that draws its AMap's track and markers. */
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {
    private final AMap map = new AMap(this);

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

    public AMap getMap() {
        return map;
    }

    public void onCreate(Bundle savedInstanceState) {
        invalidate();
    }

    public void onResume() {
        invalidate();
    }

    /**
     * Does nothing in this stub, unlike the AMap MapView, which pauses its map rendering here.
     */
    public void onPause() {
    }

    /**
     * Saves nothing in this stub, whereas the AMap MapView writes its map state into outState.
     */
    public void onSaveInstanceState(Bundle outState) {
    }

    public void onDestroy() {
        map.destroy();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (map.draw(canvas, getWidth(), getHeight())) {
            postInvalidateOnAnimation();
        }
    }
}
