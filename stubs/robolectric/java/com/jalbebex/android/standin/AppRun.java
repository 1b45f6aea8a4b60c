package com.jalbebex.android.standin;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Runs the app as a user would, inside Robolectric, for the start command and the tests: starts
 * the backend and watch stand-ins and the phone's SMS store, launches the manifest's launcher
 * activity and follows every activity the app starts, keeping a back stack (results of
 * startActivityForResult are handed back when the started screen finishes).
 */
public class AppRun {
    public final Application app;
    public final BackendServer backend;
    public final StandInWatch watch;
    public final SmsStore sms;
    private final List<Entry> stack = new ArrayList<>();

    private static class Entry {
        final ActivityController<? extends Activity> controller;
        final Intent intent;
        final int requestCode;

        Entry(ActivityController<? extends Activity> controller, Intent intent, int requestCode) {
            this.controller = controller;
            this.intent = intent;
            this.requestCode = requestCode;
        }
    }

    public AppRun() {
        app = RuntimeEnvironment.getApplication();
        backend = new BackendServer();
        backend.start();
        backend.pointAppAt(app);
        watch = new StandInWatch(app);
        sms = Robolectric.setupContentProvider(SmsStore.class, "sms");
    }

    /**
     * Launches the manifest's launcher activity and follows what it starts.
     */
    public AppRun launch() {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> infos = app.getPackageManager().queryIntentActivities(main, 0);
        main.setComponent(new ComponentName(app, infos.get(0).activityInfo.name));
        open(main, -1);
        settle();
        return this;
    }

    /**
     * Closes every screen and launches the app again (the process and its stored data stay).
     */
    public AppRun relaunch() {
        for (int i = stack.size() - 1; i >= 0; i--) {
            stack.get(i).controller.pause().stop().destroy();
        }
        stack.clear();
        return launch();
    }

    @SuppressWarnings("unchecked")
    private void open(Intent intent, int requestCode) {
        try {
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            // Intent flags such as FLAG_ACTIVITY_CLEAR_TOP or FLAG_ACTIVITY_NEW_TASK are never
            // read here, unlike Android, which applies them; only a manifest launch mode of
            // singleTask reuses a screen that is already open.
            if (app.getPackageManager().getActivityInfo(intent.getComponent(), 0).launchMode == ActivityInfo.LAUNCH_SINGLE_TASK) {
                // singleTask: an existing instance gets the intent and the screens above it close.
                for (int i = stack.size() - 1; i >= 0; i--) {
                    if (stack.get(i).controller.get().getClass() == cls && !stack.get(i).controller.get().isFinishing()) {
                        while (stack.size() > i + 1) {
                            stack.remove(stack.size() - 1).controller.pause().stop().destroy();
                        }
                        top().controller.newIntent(intent).resume();
                        return;
                    }
                }
            }
            // The covered screen is only paused, never stopped, unlike Android, which stops an
            // activity that another one covers; when it is uncovered it only gets resume again,
            // with no onRestart or onStart.
            if (!stack.isEmpty()) {
                top().controller.pause();
            }
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
            stack.add(new Entry(controller, intent, requestCode));
        } catch (ClassNotFoundException | PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private Entry top() {
        return stack.get(stack.size() - 1);
    }

    /**
     * The resumed activity.
     */
    @SuppressWarnings("unchecked")
    public <T extends Activity> T current() {
        return (T) top().controller.get();
    }

    /**
     * Lets the main looper and the app's background work (network, Bluetooth) run until
     * nothing is left to do for a short while, following started and finished activities.
     */
    public AppRun settle() {
        long quietSince = System.currentTimeMillis();
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            boolean busy = !shadowOf(Looper.getMainLooper()).isIdle() || networkBusy();
            shadowOf(Looper.getMainLooper()).idle();
            busy |= follow();
            if (busy) {
                quietSince = System.currentTimeMillis();
            } else if (System.currentTimeMillis() - quietSince > 250) {
                break;
            }
            sleep(10);
        }
        return this;
    }

    /**
     * The app's requests run on RxJava's io threads (blocking OkHttp calls): one that is running,
     * not parked, is still waiting for the backend.
     */
    private static boolean networkBusy() {
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (t.getName().startsWith("RxCachedThreadScheduler") && t.getState() == Thread.State.RUNNABLE) {
                return true;
            }
        }
        return false;
    }

    /**
     * Moves the main looper's clock on (timers, delayed posts), then settles.
     */
    public AppRun advance(long millis) {
        for (long t = 0; t < millis; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            follow();
            sleep(2);
        }
        return settle();
    }

    private boolean follow() {
        boolean changed = false;
        Intent started;
        while ((started = shadowOf(app).getNextStartedActivity()) != null) {
            int requestCode = -1;
            for (Entry e : stack) {
                ShadowActivity shadow = shadowOf(e.controller.get());
                ShadowActivity.IntentForResult forResult = shadow.peekNextStartedActivityForResult();
                if (forResult != null && forResult.intent == started) {
                    shadow.getNextStartedActivityForResult();
                    requestCode = forResult.requestCode;
                }
            }
            // An intent without a component, or one for another package, is printed and dropped,
            // unlike Android, which resolves implicit intents and opens other apps' screens; such
            // a start never changes the stack.
            if (started.getComponent() != null && started.getComponent().getPackageName().equals(app.getPackageName())) {
                open(started, requestCode);
                changed = true;
            } else {
                System.out.println("[start] outside the app: " + started);
            }
        }
        for (int i = stack.size() - 1; i >= 0; i--) {
            Entry e = stack.get(i);
            Activity activity = e.controller.get();
            if (activity.isFinishing()) {
                boolean wasTop = i == stack.size() - 1;
                stack.remove(i);
                e.controller.pause().stop().destroy();
                // The result goes to the screen directly below the finished one, unlike Android,
                // which hands it to the activity that called startActivityForResult; the two
                // differ when that caller is not next in the stack.
                if (i > 0 && e.requestCode >= 0) {
                    ShadowActivity shadow = shadowOf(activity);
                    shadowOf(stack.get(i - 1).controller.get()).receiveResult(e.intent, shadow.getResultCode(), shadow.getResultIntent());
                }
                if (wasTop && !stack.isEmpty()) {
                    top().controller.resume();
                }
                changed = true;
            }
        }
        return changed;
    }

    /**
     * From the login screen: logs in as a new verified account made on the backend, through the
     * login screen, and lands on the main screen.
     */
    public AppRun loginAs(String email, String password) {
        backend.addAccount(email, password);
        type(com.jalbebex.android.R.id.et_username, email);
        type(com.jalbebex.android.R.id.et_pwd, password);
        click(com.jalbebex.android.R.id.btnCheck);
        click(com.jalbebex.android.R.id.btnlogin);
        // The reply can be slow in a cold JVM: wait until the login screen has been left.
        long end = System.currentTimeMillis() + 15000;
        while (current() instanceof com.jalbebex.android.ui.main.activity.LoginNewActivity && System.currentTimeMillis() < end) {
            sleep(50);
            settle();
        }
        return this;
    }

    /**
     * From the main screen: grants what the bind screens ask for (Bluetooth scan/connect,
     * location), opens the device tab's "add device", picks the stand-in watch in the scan and
     * goes through the screens that follow (pairing success, weather, phone info, notices, keep
     * alive) back to the main screen, with the watch connected.
     */
    public AppRun bindWatch() {
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        click(com.jalbebex.android.R.id.rb_tab_device);
        click(com.jalbebex.android.R.id.rlUnBindDevice);
        View row = null;
        for (int tries = 0; row == null && tries < 50; tries++) {
            advance(200);
            ViewGroup list = current().findViewById(com.jalbebex.android.R.id.mRecyclerView);
            for (int i = 0; list != null && i < list.getChildCount(); i++) {
                TextView mac = list.getChildAt(i).findViewById(com.jalbebex.android.R.id.tvDeviceMac);
                if (mac.getText().toString().startsWith(StandInWatch.ADDRESS)) {
                    row = list.getChildAt(i);
                }
            }
        }
        if (row == null) {
            throw new IllegalStateException("the scan did not list the watch on " + current());
        }
        row.performClick();
        settle();
        // Next on each screen (the phone-info screen takes it once its reads are done), back on the last.
        for (int tries = 0; tries < 100 && !current().getClass().getSimpleName().equals("MainActivityNew"); tries++) {
            Activity before = current();
            View next = before.findViewById(com.jalbebex.android.R.id.btnNext);
            if (before.getClass().getSimpleName().equals("SetPhoneWenActivity")) {
                back();
            } else if (next != null && next.isShown()) {
                click(com.jalbebex.android.R.id.btnNext);
            }
            if (current() == before) {
                advance(200);
            }
        }
        if (!current().getClass().getSimpleName().equals("MainActivityNew") || !watch.isConnected()) {
            throw new IllegalStateException("binding stopped on " + current() + ", watch connected: " + watch.isConnected());
        }
        return this;
    }

    public AppRun click(int id) {
        View view = current().findViewById(id);
        if (view == null) {
            throw new IllegalStateException("no view " + app.getResources().getResourceEntryName(id) + " on " + current());
        }
        view.performClick();
        return settle();
    }

    public AppRun type(int id, String text) {
        ((EditText) current().findViewById(id)).setText(text);
        return settle();
    }

    /**
     * Destroys and recreates the resumed activity from its saved state, as a rotation does.
     */
    public AppRun recreate() {
        top().controller.recreate();
        return settle();
    }

    public AppRun back() {
        current().onBackPressed();
        return settle();
    }

    /**
     * Every text shown on the current screen, one per line.
     */
    public String texts() {
        StringBuilder sb = new StringBuilder();
        collect(current().getWindow().getDecorView(), sb);
        return sb.toString();
    }

    private void collect(View view, StringBuilder sb) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                sb.append(text).append('\n');
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), sb);
            }
        }
    }

    /**
     * Draws the current screen into a PNG file (real drawing needs native graphics mode).
     */
    public File screenshot(File file) {
        View decor = current().getWindow().getDecorView();
        int width = Math.max(decor.getWidth(), 1);
        int height = Math.max(decor.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return file;
    }

    public void stop() {
        // Screens left open would still hear the app's EventBus (a static) in the next test.
        for (int i = stack.size() - 1; i >= 0; i--) {
            stack.get(i).controller.pause().stop().destroy();
        }
        stack.clear();
        backend.stop();
        // Glide refuses a new tag id once an image was loaded; the next test's Application sets it again.
        try {
            java.lang.reflect.Field used = com.bumptech.glide.request.target.ViewTarget.class.getDeclaredField("isTagUsedAtLeastOnce");
            used.setAccessible(true);
            used.setBoolean(null, false);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
