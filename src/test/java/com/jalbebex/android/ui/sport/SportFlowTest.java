package com.jalbebex.android.ui.sport;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;

import com.jalbebex.android.R;
import com.jalbebex.android.standin.AppRun;
import com.jalbebex.android.util.baidumap.StepService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class SportFlowTest {
    private AppRun run;

    @Before
    public void setUp() {
        run = new AppRun();
        shadowOf(run.app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        LocationManager lm = (LocationManager) run.app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        SensorManager sm = (SensorManager) run.app.getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sm).addSensor(ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER));
        Intent stepIntent = new Intent(run.app, StepService.class);
        StepService stepService = Robolectric.buildService(StepService.class, stepIntent).create().get();
        shadowOf(run.app).setComponentNameAndServiceForBindServiceForIntent(stepIntent,
                new ComponentName(run.app, StepService.class), stepService.onBind(stepIntent));
    }

    @After
    public void tearDown() {
        run.stop();
    }

    @Test
    public void explore() {
        run.launch().loginAs("ann@example.com", "secret1");
        run.click(R.id.rb_tab_sport);
        run.screenshot(new File("/tmp/sport/tab.png"));
        System.out.println("TEXTS:\n" + run.texts());
        run.click(R.id.imgTarget);
        System.out.println("CUR " + run.current());
        run.screenshot(new File("/tmp/sport/target.png"));
        run.click(R.id.btnStart);
        System.out.println("CUR " + run.current());
        run.advance(6000);
        run.screenshot(new File("/tmp/sport/track0.png"));
        System.out.println("TEXTS:\n" + run.texts());
        for (int i = 0; i < 8; i++) {
            feed(51.5 + i * 0.0005, -0.12);
        }
        run.screenshot(new File("/tmp/sport/track1.png"));
        System.out.println("TEXTS:\n" + run.texts());
        run.click(R.id.pausedBtn);
        run.advance(1000);
        run.screenshot(new File("/tmp/sport/paused.png"));
        run.click(R.id.playLayout);
        run.advance(500);
        run.screenshot(new File("/tmp/sport/pausedmap.png"));
        com.amap.api.maps.MapView mv = run.current().findViewById(R.id.mMapView);
        System.out.println("POLY " + mv.getMap().getPolylines().size() + " " + (mv.getMap().getPolylines().isEmpty() ? "" : mv.getMap().getPolylines().get(0).getPoints()) + " cam " + mv.getMap().getCameraPosition().target + " " + mv.getWidth() + "x" + mv.getHeight());
    }

    private void feed(double lat, double lon) {
        LocationManager lm = (LocationManager) run.app.getSystemService(Context.LOCATION_SERVICE);
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lon);
        l.setAccuracy(5);
        l.setTime(System.currentTimeMillis());
        l.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(lm).simulateLocation(l);
        run.advance(2000);
    }
}
