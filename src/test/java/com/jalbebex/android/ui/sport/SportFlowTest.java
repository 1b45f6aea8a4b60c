/*
 * Runs workouts through the phone's sport screens against Robolectric shadows. These include the
 * location manager, a step-counter sensor, a bound StepService and, in one test, play services
 * reported as available. Tests drive time with run.advance and the main looper, and feed GPS fixes
 * northward. They then check what the tracking screen shows, what the DAO saves, what the backend
 * receives, and how history and detail screens list the results. The fields lat, locations and
 * sensors are shared by the helpers, so each test walks on from where its previous fix left off.
 * setUp sets the default time zone so the phone reads mid-afternoon, and tearDown restores it.
 */
package com.jalbebex.android.ui.sport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.jalbebex.android.greendao.gen.HealthActivityDao;
import com.jalbebex.android.standin.StandInWatch;
import com.jalbebex.android.ui.sport.activity.SportDetailActivityNew;
import com.jalbebex.android.ui.sport.activity.SportRecordActivityNew;
import com.jalbebex.android.ui.sport.bean.SpeedItem;
import com.jalbebex.android.views.HorizontalBarView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalbebex.android.ui.sport.adapter.SportActivityAdapter;
import com.jalbebex.android.views.CustomExpandableListView;
import com.amap.api.maps.AMapUtils;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.maps.GoogleMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.contrarywind.view.WheelView;
import com.jalbebex.android.R;
import com.jalbebex.android.app.AppApplication;
import com.jalbebex.android.greendao.bean.HealthActivity;
import com.jalbebex.android.greendao.bean.HealthGpsItem;
import com.jalbebex.android.standin.AppRun;
import com.jalbebex.android.ui.main.activity.MainActivityNew;
import com.jalbebex.android.ui.sport.activity.SportActivity;
import com.jalbebex.android.ui.sport.activity.SportGaodeActivity;
import com.jalbebex.android.ui.sport.activity.SportTargetActivity;
import com.jalbebex.android.ui.mine.fragment.MineFragmentNew;
import com.jalbebex.android.util.NumUtil;
import com.jalbebex.android.util.UnitUtil;
import com.jalbebex.android.util.baidumap.StepService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.SensorEventBuilder;

import java.time.Duration;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Outdoor workouts on the sport tab, from the start: the goal, the 3-2-1 countdown, positions fed
 * through the location manager, pause, resume and the long press that ends and saves the workout.
 * Play services are not available under Robolectric, so the app picks its AMap screen; one test
 * reports them available through a shadow and runs the Google map screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class SportFlowTest {
    private AppRun run;
    private LocationManager locations;
    private SensorManager sensors;
    /**
     * Latitude of the most recent fix; walk moves it north and never resets it within a test.
     */
    private double lat = 51.5;
    /**
     * The default time zone before setUp changed it, restored in tearDown.
     */
    private TimeZone zone;

    @Before
    public void setUp() {
        // afternoon on the phone's clock, so a saved hour tells 24-hour from 12-hour time
        zone = TimeZone.getDefault();
        int utcHour = ZonedDateTime.now(ZoneOffset.UTC).getHour();
        // Picks the whole-hour offset that makes the local hour 15. The +36 keeps the sum positive
        // before the modulo, and the final -12 keeps the offset between -12 and +11. Example: at
        // 20 UTC, (15 - 20 + 36) % 24 - 12 = -5, and 20 - 5 = 15.
        TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofHours((15 - utcHour + 36) % 24 - 12)));
        run = new AppRun();
        // Permissions, the GPS provider, the sensor and the service binding are all set before
        // launch, so the app finds them when its screens start.
        shadowOf(run.app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        locations = (LocationManager) run.app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // The phone's step counter and the step service the tracking screen binds.
        sensors = (SensorManager) run.app.getSystemService(Context.SENSOR_SERVICE);
        // Adds a step counter to the shadow sensor manager; steps() later sends its readings to
        // whatever listeners the app registered.
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER));
        Intent intent = new Intent(run.app, StepService.class);
        StepService service = Robolectric.buildService(StepService.class, intent).create().get();
        // Makes bindService with this intent connect straight to the already-created StepService's
        // binder.
        shadowOf(run.app).setComponentNameAndServiceForBindServiceForIntent(intent,
                new ComponentName(run.app, StepService.class), service.onBind(intent));
        run.launch().loginAs("runner@example.com", "secret1").settle();
    }

    @After
    public void tearDown() {
        run.stop();
        TimeZone.setDefault(zone);
    }

    @Test
    public void goalRunPauseResumeAndEndSavesTheWorkout() {
        run.click(R.id.rb_tab_sport).click(R.id.imgTarget);
        assertEquals(SportTargetActivity.class, run.current().getClass());
        // The goal wheel opens on 3; a tap a fifth of its height below the centre moves it one row
        // on, so the goal reads 4.00.
        tapRowBelowMiddle(R.id.options2);
        assertEquals("4.00", text(R.id.txtVaule));
        Calendar started = Calendar.getInstance();
        run.click(R.id.title_back).click(R.id.imgStart);
        assertEquals(SportGaodeActivity.class, run.current().getClass());
        assertEquals("3", text(R.id.animationTextView));
        // Six seconds covers the 3-2-1 countdown, after which the animation overlay is gone and
        // tracking has begun.
        run.advance(6000);
        assertEquals(View.GONE, run.current().findViewById(R.id.rlAnimationView).getVisibility());
        assertTrue(run.texts().contains("Goal 4.00km"));

        // The step counter is cumulative, so only the difference between readings counts: 5000
        // then 5150 gives the 150 steps saved later.
        steps(5000);
        int before = seconds(R.id.useTime);
        walk(30, 8);
        steps(5150);
        MapView map = run.current().findViewById(R.id.mMapView);
        List<LatLng> track = map.getMap().getPolylines().get(0).getPoints();
        // Each of the 30 fixes adds a point; 29 gaps of about 8 m make the roughly 232 m checked
        // below.
        assertEquals(30, track.size());
        float drawn = metres(track);
        assertTrue(drawn > 150 && drawn < 240);
        // The distance text must match the track summed by metres(), which uses the same AMap
        // distance call, in kilometres to two places.
        assertEquals(String.format(Locale.ENGLISH, "%.2f", drawn / 1000), text(R.id.distance2));
        assertEquals(String.format(Locale.ENGLISH, "%.2f", drawn / 1000), text(R.id.tvDistance));
        // 30 fixes two seconds apart advance the clock by 60 s.
        assertEquals(before + 60, seconds(R.id.useTime));
        assertTrue(text(R.id.speed).matches("[0-9]+'[0-9]+\""));
        assertTrue(Integer.parseInt(text(R.id.tvCal)) > 0);

        run.click(R.id.pausedBtn);
        assertEquals(run.app.getString(R.string.sport_pause), text(R.id.txtStause));
        int paused = seconds(R.id.useTime);
        walk(3, 8);
        // While paused the clock stands still, and the three fixes add no points to the track.
        assertEquals(paused, seconds(R.id.useTime));
        assertEquals(30, map.getMap().getPolylines().get(0).getPoints().size());
        run.click(R.id.playBtn).advance(300);
        assertEquals(run.app.getString(R.string.sport_ing), text(R.id.txtStause));
        walk(5, 8);
        track = map.getMap().getPolylines().get(0).getPoints();
        // Five more fixes after resuming bring the track to 35 points and at least 10 more
        // seconds.
        assertEquals(35, track.size());
        int duration = seconds(R.id.useTime);
        assertTrue(duration >= paused + 10);

        endWorkout();
        assertEquals(MainActivityNew.class, run.current().getClass());
        List<HealthActivity> saved = AppApplication.getInstance().getDaoSession().getHealthActivityDao().loadAll();
        assertEquals(1, saved.size());
        HealthActivity workout = saved.get(0);
        // The phone-recorded run is saved with type 1 and dataFrom 1; seedWorkouts later finds it
        // by the same dataFrom value.
        assertEquals(1, workout.getType());
        assertEquals(1, workout.getDataFrom());
        assertEquals(duration, workout.getDurations());
        assertEquals(150, workout.getStep());
        assertEquals((int) metres(track), workout.getDistance());
        assertEquals(started.get(Calendar.HOUR_OF_DAY), workout.getHour());
        // setUp made the local hour 15, so a saved hour of 12 or more shows it was stored as
        // 24-hour time.
        assertTrue(workout.getHour() >= 12);
        List<HealthGpsItem> gps = AppApplication.getInstance().getDaoSession().getHealthGpsItemDao().loadAll();
        assertEquals(35, gps.size());
        for (HealthGpsItem item : gps) {
            // Every GPS point is keyed to its workout through the same date value.
            assertEquals(workout.getDate(), (long) item.getDate());
        }
        // the sport tab's running total and the home tab's card
        assertEquals(NumUtil.format2Point(workout.getDistance() / 1000f), text(R.id.txtDis));
        TextView card = sportCard().findViewById(R.id.tvSportType);
        assertEquals(run.app.getString(R.string.sport_type0_run), card.getText().toString());
    }

    @Test
    public void routeOfTenMetresOrLessAsksAndIsNotSaved() {
        run.click(R.id.rb_tab_sport).click(R.id.imgStart).advance(6000);
        walk(3, 4);
        endWorkout();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(run.app.getString(R.string.not_save_title), dialogText(dialog, R.id.tvCommonDialogTitle));
        dialog.findViewById(R.id.tvCommonDialogLeft).performClick();
        run.settle().advance(300);
        assertEquals(run.app.getString(R.string.sport_ing), text(R.id.txtStause));
        walk(1, 1);
        endWorkout();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvCommonDialogRight).performClick();
        run.settle();
        assertEquals(MainActivityNew.class, run.current().getClass());
        assertEquals(0, AppApplication.getInstance().getDaoSession().getHealthActivityDao().count());
        assertEquals(0, AppApplication.getInstance().getDaoSession().getHealthGpsItemDao().count());
    }

    @Test
    public void historyListsPhoneAndWatchWorkoutsByMonth() {
        HealthActivity phone = seedWorkouts();
        // Exactly one uploaded sport record matches the phone run's distance and carries a
        // paceArr.
        assertEquals(1, run.backend.uploaded("runner@example.com", "sport").stream()
                .filter(r -> r.get("distance").getAsInt() == phone.getDistance() && r.has("paceArr")).count());
        // the watch run's first kilometre, at 200 steps a minute of the profile's stride
        int stride = AppApplication.getInstance().getUserBean().getStepDistance();
        String paces = run.backend.uploaded("runner@example.com", "sport").stream()
                .filter(r -> r.get("distance").getAsInt() == 1700).findFirst().get().get("paceArr").getAsString();
        // A stride in centimetres gives 100000 / stride steps per km, and 200 steps a minute then
        // gives the seconds per km. For example, with a stride of 70: 100000 / 70 = 1428, times 60
        // is 85680, divided by 200 is 428 s, within 10 of the first pace.
        assertEquals(100000 / stride * 60 / 200, Integer.parseInt(paces.split(",")[0]), 10);
        openHistory();
        CustomExpandableListView list = run.current().findViewById(R.id.mRecyclerView);
        SportActivityAdapter months = (SportActivityAdapter) list.getExpandableListAdapter();
        LocalDateTime now = StandInWatch.now();
        LocalDateTime before = now.minusMonths(1);
        assertEquals(2, months.getGroupCount());
        // Flat rows run as follows: 0 is this month's header, 1 and 2 are its two workouts, and 3
        // is last month's header.
        assertEquals(now.getYear() + "-" + now.getMonthValue(), groupTitle(list, 0));
        assertEquals(2, months.getChildrenCount(0));
        assertEquals(before.getYear() + "-" + before.getMonthValue(), groupTitle(list, 3));
        assertEquals(1, months.getChildrenCount(1));
        assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.layoutDis).getVisibility());
        // Row 1 is the phone run, with a distance and no watch tag; row 2 is the watch run, which
        // shows the tag.
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.imBluthTag).getVisibility());
        assertEquals(View.VISIBLE, list.getChildAt(2).findViewById(R.id.imBluthTag).getVisibility());
    }

    @Test
    public void detailShowsTrackPerKmSpeedsAndHeartRate() {
        HealthActivity phone = seedWorkouts();
        openHistory();
        openChild(1);
        assertEquals(SportDetailActivityNew.class, run.current().getClass());
        assertEquals(View.VISIBLE, run.current().findViewById(R.id.mapviewGroud).getVisibility());
        // The phone run's track is drawn on the AMap view, mMapViewGaode; the other map view stays
        // hidden.
        assertEquals(View.GONE, run.current().findViewById(R.id.mMapView).getVisibility());
        MapView map = run.current().findViewById(R.id.mMapViewGaode);
        List<HealthGpsItem> gps = AppApplication.getInstance().getDaoSession().getHealthGpsItemDao().loadAll();
        List<LatLng> track = map.getMap().getPolylines().get(0).getPoints();
        assertEquals(gps.size(), track.size());
        // The two markers sit on the first and last points of the track.
        assertEquals(2, map.getMap().getMarkers().size());
        assertEquals(track.get(0), map.getMap().getMarkers().get(0).getPosition());
        assertEquals(track.get(track.size() - 1), map.getMap().getMarkers().get(1).getPosition());
        assertEquals(View.GONE, run.current().findViewById(R.id.layoutHr).getVisibility());
        // The 1.2 km phone run fills one whole kilometre, so the chart has one bar.
        assertEquals(1, bars());
        assertTrue(run.texts().contains(phone.getAvgSpeed()));

        run.click(R.id.ibBack);
        assertEquals(SportRecordActivityNew.class, run.current().getClass());
        openChild(2);
        assertEquals(View.GONE, run.current().findViewById(R.id.mapviewGroud).getVisibility());
        assertEquals(View.VISIBLE, run.current().findViewById(R.id.layoutHr).getVisibility());
        // 12 samples of 200 steps at the profile's stride: one bar per whole kilometre
        int stride = AppApplication.getInstance().getUserBean().getStepDistance();
        // With a stride of 70: 12 * 200 * 70 / 100000 = 1 bar, using integer division.
        assertEquals(12 * 200 * stride / 100000, bars());
        // 134, one of the values given to the seeded watch workout, must appear on its detail
        // screen.
        assertTrue(run.texts().contains("134"));
    }

    @Test
    public void eachKilometrePassedAddsItsPaceToTheWorkout() {
        run.click(R.id.rb_tab_sport).click(R.id.imgStart).advance(6000);
        walk(260, 8);
        endWorkout();
        HealthActivity workout = AppApplication.getInstance().getDaoSession().getHealthActivityDao().loadAll().get(0);
        // 260 fixes 8 m apart make 259 gaps, about 2072 m, so exactly two kilometre marks are
        // passed.
        assertTrue(workout.getDistance() > 2000 && workout.getDistance() < 3000);
        List<SpeedItem> splits = new Gson().fromJson(workout.getSpeeds(), new TypeToken<List<SpeedItem>>() {
        }.getType());
        assertEquals(2, splits.size());
        for (SpeedItem split : splits) {
            // a fix every 2 s, 8 m apart: about 250 s per kilometre
            String[] ms = split.getSpeeds().split("['\"]");
            int pace = Integer.parseInt(ms[0]) * 60 + Integer.parseInt(ms[1]);
            assertTrue(split.getSpeeds(), pace > 235 && pace < 275);
        }
    }

    @Test
    public void theSportTabShowsAWorkoutOnceInMiles() {
        run.click(R.id.rb_tab_user);
        for (Fragment f : ((FragmentActivity) run.current()).getSupportFragmentManager().getFragments()) {
            if (f instanceof MineFragmentNew) {
                f.getView().findViewById(R.id.ilSystemSet).performClick();
            }
        }
        run.settle().click(R.id.ilUnit).click(R.id.rlFt).click(R.id.base_right_text).back();
        run.click(R.id.rb_tab_sport);
        assertEquals(run.app.getString(R.string.unit_mi), text(R.id.txtUnit));
        // the target screen opens on its wheel's first pick, 3 km in miles
        run.click(R.id.imgTarget);
        // 3 km divided by 1.609344 is 1.864, shown as 1.86.
        assertEquals("1.86", text(R.id.txtVaule));
        run.click(R.id.title_back).click(R.id.imgStart).advance(6000);
        assertTrue(run.texts().contains("1.86"));
        walk(40, 8);
        assertEquals(run.app.getString(R.string.unit_mi), text(R.id.distanceText));
        endWorkout();
        HealthActivity workout = AppApplication.getInstance().getDaoSession().getHealthActivityDao().loadAll().get(0);
        // The sport tab's total converts the saved metres to miles before formatting, so it must
        // match the same conversion done here.
        assertEquals(NumUtil.format2Point(UnitUtil.km2mile(workout.getDistance()) / 1000), text(R.id.txtDis));
    }

    /** Play services reported available, through a Robolectric shadow, so the app picks its Google map screen. */
    @Implements(GoogleApiAvailability.class)
    public static class PlayServicesAvailable {
        @Implementation
        public int isGooglePlayServicesAvailable(Context context) {
            return ConnectionResult.SUCCESS;
        }
    }

    @Test
    @Config(shadows = PlayServicesAvailable.class, instrumentedPackages = "com.google.android.gms.common")
    public void withPlayServicesTheGoogleMapScreenTracksAndSaves() {
        run.click(R.id.rb_tab_sport).click(R.id.imgStart).advance(6000);
        assertEquals(SportActivity.class, run.current().getClass());
        // Fixes here are 20 m and 5 s apart: 11 gaps of 20 m give about 220 m, above the 100 m
        // checked at the end.
        walk(12, 20, 5);
        // A one-element array holds the map, because the callback lambda cannot assign a local
        // variable.
        GoogleMap[] map = new GoogleMap[1];
        ((com.google.android.gms.maps.MapView) run.current().findViewById(R.id.mMapView)).getMapAsync(m -> map[0] = m);
        // Settling lets getMapAsync deliver the map before its polylines are read.
        run.settle();
        List<com.google.android.gms.maps.model.LatLng> track = map[0].getPolylines().get(0).getPoints();
        assertEquals(12, track.size());
        assertEquals(View.VISIBLE, run.current().findViewById(R.id.rlDataView).getVisibility());
        run.click(R.id.rlShowMap);
        assertEquals(View.VISIBLE, run.current().findViewById(R.id.rlMapView).getVisibility());
        assertEquals(View.GONE, run.current().findViewById(R.id.rlDataView).getVisibility());
        run.click(R.id.imgHideMap);
        assertEquals(View.GONE, run.current().findViewById(R.id.rlMapView).getVisibility());
        endWorkout();
        assertEquals(MainActivityNew.class, run.current().getClass());
        assertEquals(12, AppApplication.getInstance().getDaoSession().getHealthGpsItemDao().count());
        assertTrue(AppApplication.getInstance().getDaoSession().getHealthActivityDao().loadAll().get(0).getDistance() > 100);
    }

    /**
     * Two workouts recorded on the watch (this month and last month) reach the phone when it is
     * bound, then a 1.2 km run is made on the phone; the app is opened again so it syncs and uploads.
     */
    private HealthActivity seedWorkouts() {
        LocalDateTime now = StandInWatch.now();
        int[] heart = {110, 120, 130, 140, 150, 150, 145, 140, 135, 130, 125, 120};
        int[] cadence = {200, 200, 200, 200, 200, 200, 200, 200, 200, 200, 200, 200};
        // The watch run two hours back and the one a month back, at 9:00, land in different month
        // groups of the history.
        run.watch.workout(now.minusHours(2).withMinute(0).withSecond(0), 1, 720, 2400, 134, 330, 120, 1700, 12, heart, cadence)
                .workout(now.minusMonths(1).withHour(9).withMinute(0).withSecond(0), 0, 600, 1000, 100, 600, 50, 700, 5, heart, cadence);
        run.bindWatch();
        run.click(R.id.rb_tab_sport).click(R.id.imgStart).advance(6000);
        walk(150, 8);
        endWorkout();
        // The relaunch makes the app sync and upload; unique() then requires exactly one workout
        // with dataFrom 1, the phone run.
        run.relaunch().settle();
        return AppApplication.getInstance().getDaoSession().getHealthActivityDao().queryBuilder()
                .where(HealthActivityDao.Properties.DataFrom.eq(1)).unique();
    }

    /** The home tab's workouts card. */
    private View sportCard() {
        run.click(R.id.rb_tab_mainpage);
        RecyclerView cards = run.current().findViewById(R.id.mRecyclerViewShow);
        String name = run.app.getString(R.string.sport_history_title);
        // Starts at position 1, so position 0 is never checked. Each position is scrolled to and
        // settled so its holder is bound before its title is compared. If no title matches, the
        // test fails.
        for (int p = 1; p < cards.getAdapter().getItemCount(); p++) {
            cards.scrollToPosition(p);
            run.settle();
            RecyclerView.ViewHolder holder = cards.findViewHolderForAdapterPosition(p);
            if (holder != null && name.equals(((TextView) holder.itemView.findViewById(R.id.tvMenu)).getText().toString())) {
                return holder.itemView;
            }
        }
        throw new AssertionError("no workouts card");
    }

    private void openHistory() {
        sportCard().performClick();
        run.settle().advance(300);
        assertEquals(SportRecordActivityNew.class, run.current().getClass());
    }

    private void openChild(int flat) {
        // a second tap on a row within a second is dropped as a double tap
        try {
            // This is a real wall-clock sleep.
            Thread.sleep(1100);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        CustomExpandableListView list = run.current().findViewById(R.id.mRecyclerView);
        // A flat position counts headers and workouts together, as in the history test.
        list.performItemClick(list.getChildAt(flat), flat, list.getItemIdAtPosition(flat));
        run.settle().advance(300);
    }

    /** Rows in the per-kilometre bar chart. */
    private int bars() {
        HorizontalBarView bars = run.current().findViewById(R.id.horizontalbar);
        if (((View) bars.getParent()).getVisibility() != View.VISIBLE) {
            return 0;
        }
        // Each bar row is 32 dp high. Under the xxhdpi qualifier the density is 3, so 96 px is one
        // row; a hidden parent counts as no bars.
        return Math.round(bars.getHeight() / (32 * run.app.getResources().getDisplayMetrics().density));
    }

    private static String groupTitle(CustomExpandableListView list, int flat) {
        return ((TextView) list.getChildAt(flat).findViewById(R.id.monthName)).getText().toString();
    }

    private void tapRowBelowMiddle(int wheelId) {
        WheelView wheel = run.current().findViewById(wheelId);
        // Aims a fifth of the wheel's height below its centre, where the row after the selected
        // one is drawn.
        float y = wheel.getHeight() / 2f + wheel.getHeight() / 5f;
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, wheel.getWidth() / 2f, y, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, wheel.getWidth() / 2f, y, 0));
        run.settle();
    }

    /** Runs north, one GPS fix every two seconds (the AMap screen asks for one every 2000 ms). */
    private void walk(int fixes, double metresPerFix) {
        walk(fixes, metresPerFix, 2);
    }

    private void walk(int fixes, double metresPerFix, int secondsPerFix) {
        for (int i = 0; i < fixes; i++) {
            // One degree of latitude is about 111195 m on a sphere of radius 6371 km, so this
            // moves the fix metresPerFix north.
            lat += metresPerFix / 111195.0;
            Location fix = new Location(LocationManager.GPS_PROVIDER);
            fix.setLatitude(lat);
            fix.setLongitude(-0.12);
            fix.setAccuracy(5);
            // Both clocks are stamped on each fix, so the location is taken as current rather than
            // stale.
            fix.setTime(System.currentTimeMillis());
            fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
            shadowOf(locations).simulateLocation(fix);
            // Advancing the main looper moves Robolectric's clock by the fix interval, letting the
            // screen's timers tick between fixes.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(secondsPerFix));
        }
        run.settle();
    }

    private void steps(int counter) {
        Sensor counterSensor = sensors.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
        shadowOf(sensors).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder(counterSensor, new float[]{counter}).setTimestamp(SystemClock.elapsedRealtimeNanos()).build());
        run.settle();
    }

    /** Pauses, then holds the end button until its one-second ring is full. */
    private void endWorkout() {
        // Pausing comes first, as the end button is pressed only from the paused state here.
        run.click(R.id.pausedBtn).advance(300);
        View end = run.current().findViewById(R.id.ivEnd);
        // Only ACTION_DOWN is sent. The 1200 ms that follow outlast the one-second hold, so the
        // workout ends with the finger still down.
        end.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        run.advance(1200);
    }

    /** The track's length as the screen adds it up. */
    private static float metres(List<LatLng> track) {
        float sum = 0;
        for (int i = 1; i < track.size(); i++) {
            sum += AMapUtils.calculateLineDistance(track.get(i - 1), track.get(i));
        }
        return sum;
    }

    private int seconds(int id) {
        String[] hms = text(id).split(":");
        // Expects the clock text as h:m:s; a text with fewer than three fields would throw here.
        return Integer.parseInt(hms[0]) * 3600 + Integer.parseInt(hms[1]) * 60 + Integer.parseInt(hms[2]);
    }

    private String text(int id) {
        return ((TextView) run.current().findViewById(id)).getText().toString();
    }

    private static String dialogText(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }
}
