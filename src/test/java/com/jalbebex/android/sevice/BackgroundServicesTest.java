/*
 * Tests what the app does in the background once a user is logged in and the watch is bound:
 * notifications, calls and texts forwarded to the watch, find-phone, SOS, music keys, and weather
 * sent on sync. Robolectric only records service starts, so startServices creates each requested
 * service once, keeps it in services and delivers every start to that instance. recreate imitates
 * the system killing and rebuilding a service. EndingTelecomManager counts endCall so the watch's
 * end-call key can be checked. Every test begins from setUp, where permissions and notification
 * access are in place before launch and login.
 */
package com.jalbebex.android.sevice;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Notification;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.location.Location;
import android.location.LocationManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Looper;
import android.os.Vibrator;
import android.provider.Settings;
import android.service.notification.StatusBarNotification;
import android.telecom.TelecomManager;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;

import com.jalbebex.android.R;
import com.jalbebex.android.app.AppApplication;
import com.jalbebex.android.model.bean.SosInfo;
import com.jalbebex.android.standin.AppRun;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowTelecomManager;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The services that work while the app is in the background, from the start: a logged-in user,
 * the watch bound through the device tab, and the services the app started created as the system
 * would (Robolectric records a start but does not create the service).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = BackgroundServicesTest.EndingTelecomManager.class)
public class BackgroundServicesTest {
    /**
     * Harness for the app and its watch, SMS and backend; built fresh in setUp and stopped in
     * tearDown.
     */
    private AppRun run;
    /**
     * One live instance per service class. startServices fills it, recreate swaps an entry, and
     * tests read a service back from it, such as AssistService in the find-phone test.
     */
    private final Map<Class<?>, Service> services = new HashMap<>();
    /**
     * Gives each posted notification its own id; the pre-increment in post makes the first id 1.
     */
    private int posted;

    /** Ends the ringing call as the phone would (the plain shadow's endCall does nothing). */
    @Implements(TelecomManager.class)
    public static class EndingTelecomManager extends ShadowTelecomManager {
        /**
         * Static because Robolectric creates the shadow instance itself, so the value outlives a
         * test; setUp resets it.
         */
        static int ended;

        @Implementation
        @Override
        public boolean endCall() {
            ended++;
            return true;
        }
    }

    @Before
    public void setUp() {
        // Reset here because the static count would otherwise carry over from the previous test.
        EndingTelecomManager.ended = 0;
        run = new AppRun();
        shadowOf(run.app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.ANSWER_PHONE_CALLS,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // notification access granted to the app's listener in the system settings
        Settings.Secure.putString(run.app.getContentResolver(), "enabled_notification_listeners",
                new ComponentName(run.app, IntelligentNotificationService.class).flattenToString());
        // Logs in only after permissions and notification access are set, so the launched app
        // starts with them already in place.
        run.launch().loginAs("svc@example.com", "secret1");
    }

    @After
    public void tearDown() {
        run.stop();
    }

    /** Creates and starts the services the app asked for since the last call. */
    private void startServices() {
        Intent intent;
        // Drains the queue of recorded start intents; getNextStartedService consumes one per call
        // and returns null once the queue is empty.
        while ((intent = shadowOf(run.app).getNextStartedService()) != null) {
            try {
                // The class comes from the intent's explicit component; asSubclass throws
                // ClassCastException if the named class is not a Service.
                Class<? extends Service> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Service.class);
                // one instance a service, as the system keeps; a second start reaches it again
                Service service = services.get(cls);
                if (service == null) {
                    // create() runs onCreate once, only the first time a class is started.
                    service = Robolectric.buildService(cls, intent).create().get();
                    services.put(cls, service);
                }
                // Each start, first or repeated, gets flags 0 and startId 1.
                service.onStartCommand(intent, 0, 1);
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
        // Lets work the services posted to the main looper run before the test continues.
        run.settle();
    }

    /** The system destroys a running service and later creates it anew. */
    private void recreate(Class<? extends Service> cls) {
        // The class must already be in services; otherwise remove returns null and this line
        // throws. The new instance gets no intent and no onStartCommand.
        services.remove(cls).onDestroy();
        services.put(cls, Robolectric.buildService(cls).create().get());
    }

    @SuppressWarnings("unchecked")
    private <T> T system(String name) {
        // Unchecked cast: a wrong target type fails with ClassCastException where the caller
        // assigns the result.
        return (T) run.app.getSystemService(name);
    }

    private static Notification message(String title, String text) {
        // Static helper with no test instance available, so it takes the context from
        // RuntimeEnvironment.
        return new Notification.Builder(RuntimeEnvironment.getApplication(), "chat")
                .setSmallIcon(R.mipmap.ic_launcher).setContentTitle(title).setContentText(text).build();
    }

    /** The system hands the listener a notification another app posted. */
    private void post(IntelligentNotificationService listener, String packageName, Notification notification) {
        // The shadow returns the key of the notification it added; the loop finds the matching
        // StatusBarNotification and delivers it as the system would.
        String key = shadowOf(listener).addActiveNotification(packageName, ++posted, notification);
        for (StatusBarNotification sbn : listener.getActiveNotifications()) {
            if (sbn.getKey().equals(key)) {
                listener.onNotificationPosted(sbn);
            }
        }
        run.settle();
    }

    private IntelligentNotificationService listenerWithWhatsAppOn() {
        // Turns WhatsApp on in the device tab's notice screen before the listener is built.
        run.bindWatch().click(R.id.rb_tab_device).click(R.id.rlNotice).click(R.id.itWhatsApp).back();
        return Robolectric.buildService(IntelligentNotificationService.class).create().get();
    }

    @Test
    public void notificationOfASwitchedOnAppReachesTheWatchOthersDoNot() {
        IntelligentNotificationService listener = listenerWithWhatsAppOn();
        // Telegram was never switched on, and the ongoing WhatsApp notification below is also
        // posted, yet the assert expects only Ben's ordinary message.
        post(listener, "org.telegram.messenger", message("Ann", "switched off"));
        post(listener, "com.whatsapp", message("Ben", "See you at 8"));
        Notification ongoing = message("Ben", "Voice call");
        ongoing.flags |= Notification.FLAG_ONGOING_EVENT;
        post(listener, "com.whatsapp", ongoing);
        // The 7 is the type the listener gave the WhatsApp message, the same value addMessage
        // takes as its first argument below.
        assertEquals("[7:Ben:See you at 8]", run.watch.messages().toString());
    }

    @Test
    public void messagesArrivingTogetherAreSentOneAfterTheOtherAndALostOneDoesNotBlockTheNext() {
        IntelligentNotificationService listener = listenerWithWhatsAppOn();
        // Two messages added back to back both arrive, in order, after one settle.
        listener.addMessage(7, "Ben", "one");
        listener.addMessage(7, "Ben", "two");
        run.settle();
        assertEquals("[7:Ben:one, 7:Ben:two]", run.watch.messages().toString());

        // With the watch silent, advancing 11 seconds lets the wait for the lost message run out,
        // so three is still sent after it.
        run.watch.setAnswering(false);
        listener.addMessage(7, "Ben", "lost");
        run.advance(11000);
        run.watch.setAnswering(true);
        listener.addMessage(7, "Ben", "three");
        run.settle();
        assertEquals("[7:Ben:one, 7:Ben:two, 7:Ben:three]", run.watch.messages().toString());
    }

    @Test
    public void incomingCallReachesTheWatchAndItsEndKeyEndsTheCall() {
        // Services are created before the watch binds, so they exist when the call comes in.
        startServices();
        // the watch's phone-reminder switch (device state byte 8) is on
        run.watch.setting(0x02)[8] = 1;
        run.bindWatch();
        TelephonyManager telephony = system(Context.TELEPHONY_SERVICE);
        // The shadow reports a ringing call from this number to the app's phone-state listeners.
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_RINGING, "+493012345");
        // the system's broadcast reaches PhoneReceiver too; the call still goes to the watch once
        run.app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_RINGING)
                .putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, "+493012345"));
        // Forwarding happens on a delay, so 1.5 seconds of simulated time pass before checking.
        run.advance(1500);
        // Type 0 for a call, with the number appearing twice.
        assertEquals("[0:+493012345:+493012345]", run.watch.messages().toString());

        // The watch sends its end-call key; EndingTelecomManager counts the resulting endCall.
        run.watch.endCall();
        run.settle();
        assertTrue(EndingTelecomManager.ended > 0);
        // Only the first four bytes of the last 0x10 frame are compared.
        assertArrayEquals(new byte[]{0x10, 8, 0, 2}, Arrays.copyOf(run.watch.lastFrame(0x10), 4));

        // started once more (the app starts it from several places), it still forwards each next call
        run.app.startService(new Intent(run.app, AssistService.class));
        startServices();
        for (String caller : new String[]{"+493077777", "+493055555"}) {
            // Going idle before each ring makes every caller a new ringing call rather than a
            // repeat of the previous state.
            shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_IDLE);
            shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_RINGING, caller);
            run.advance(1500);
        }
        assertEquals("[0:+493012345:+493012345, 0:+493077777:+493077777, 0:+493055555:+493055555]", run.watch.messages().toString());
    }

    @Test
    public void incomingTextReachesTheWatchWithMessageForwardingOnOnly() {
        // READ_SMS is granted before startServices so the services can read texts once they start.
        shadowOf(run.app).grantPermissions(Manifest.permission.READ_SMS);
        startServices();
        // the watch's phone-reminder switch (device state byte 8) is on
        run.watch.setting(0x02)[8] = 1;
        run.bindWatch();
        run.sms.deliver("+493012345", "Running late");
        run.advance(4000);
        assertEquals("[1:+493012345:Running late]", run.watch.messages().toString());

        // Tapping itMessage switches message forwarding off, so the second text must not reach the
        // watch.
        run.click(R.id.rb_tab_device).click(R.id.rlNotice).click(R.id.itMessage).back();
        run.sms.deliver("+493012345", "At the door");
        run.advance(4000);
        assertEquals("[1:+493012345:Running late]", run.watch.messages().toString());
    }

    @Test
    public void findPhoneKeyRingsAndVibratesThePhone() throws Exception {
        Uri ringtone = Uri.parse("content://media/internal/audio/media/7");
        // The default ringtone is what the find-phone key plays.
        RingtoneManager.setActualDefaultRingtoneUri(run.app, RingtoneManager.TYPE_RINGTONE, ringtone);
        // ShadowMediaPlayer must know the data source for the player to prepare; the media info
        // sets a duration of 20000 ms and no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(run.app, ringtone), new ShadowMediaPlayer.MediaInfo(20000, 0));
        startServices();
        run.bindWatch();
        run.watch.findPhone();
        run.settle();
        // The player is a private field, so reflection is the only way to check that it is
        // playing.
        Field player = AssistService.class.getDeclaredField("mMediaPlayer");
        player.setAccessible(true);
        assertTrue(((MediaPlayer) player.get(services.get(AssistService.class))).isPlaying());
        assertTrue(shadowOf((Vibrator) system(Context.VIBRATOR_SERVICE)).isVibrating());
    }

    @Test
    public void sosKeyCallsTheAccountsFirstSosContact() {
        shadowOf(run.app).grantPermissions(Manifest.permission.CALL_PHONE);
        startServices();
        run.bindWatch();
        SosInfo contact = new SosInfo();
        contact.setPhoneNum("+4930999");
        // The SOS list is set after binding, directly on the user bean the key handler reads.
        AppApplication.getInstance().getUserBean().setSos(new ArrayList<>(List.of(contact)));
        run.watch.sos();
        // Idling only the main looper is enough for the call intent to be started.
        shadowOf(Looper.getMainLooper()).idle();
        Intent call = shadowOf(run.app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:+4930999", call.getDataString());

        // a recreated service calls once, the destroyed one no more
        recreate(AssistService.class);
        run.watch.sos();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("tel:+4930999", shadowOf(run.app).getNextStartedActivity().getDataString());
        assertNull(shadowOf(run.app).getNextStartedActivity());
    }

    @Test
    public void musicKeysPlayPauseSkipAndChangeTheVolume() {
        // a music player is installed
        PackageInfo player = new PackageInfo();
        // Installs a package whose activity handles file audio, so the app finds a music player on
        // the phone.
        player.packageName = "com.example.player";
        shadowOf(run.app.getPackageManager()).installPackage(player);
        ComponentName activity = new ComponentName("com.example.player", "com.example.player.Play");
        shadowOf(run.app.getPackageManager()).addActivityIfNotPresent(activity);
        IntentFilter audio = new IntentFilter(Intent.ACTION_VIEW);
        audio.addCategory(Intent.CATEGORY_DEFAULT);
        audio.addDataScheme("file");
        try {
            audio.addDataType("audio/*");
        } catch (IntentFilter.MalformedMimeTypeException e) {
            throw new IllegalStateException(e);
        }
        shadowOf(run.app.getPackageManager()).addIntentFilterForActivity(activity, audio);
        run.bindWatch();
        // Binding comes first here; starting services afterwards must create
        // MusicContrlTwoService.
        startServices();
        assertTrue(services.containsKey(MusicContrlTwoService.class));

        AudioManager audioManager = system(Context.AUDIO_SERVICE);
        // Volume starts at 5 on the music stream.
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
        // Music is not active yet, so key 1 sends PLAY; once the shadow reports active music, the
        // next key 1 sends PAUSE.
        run.watch.music(1);
        run.settle();
        shadowOf(audioManager).setIsMusicActive(true);
        run.watch.music(1);
        run.watch.music(3);
        // Key 5 raises the volume one step and key 6 lowers it one step: 5 goes to 7 after the two
        // 5s, then back to 6.
        run.watch.music(5);
        run.watch.music(5);
        run.watch.music(6);
        run.settle();
        assertEquals(List.of(KeyEvent.KEYCODE_MEDIA_PLAY, KeyEvent.KEYCODE_MEDIA_PAUSE, KeyEvent.KEYCODE_MEDIA_NEXT), pressedKeys());
        assertEquals(6, audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    @Test
    public void withNoPlayerChosenPlayPauseDoesNothingAndNextStillWorks() {
        // Relaunching with the watch bound leaves no player chosen.
        run.bindWatch().relaunch();
        startServices();
        assertTrue(services.containsKey(MusicContrlTwoService.class));
        run.watch.music(1);
        run.watch.music(3);
        run.settle();
        // Play/pause still puts a PLAY key event out, and key 3 sends NEXT.
        assertEquals(List.of(KeyEvent.KEYCODE_MEDIA_PLAY, KeyEvent.KEYCODE_MEDIA_NEXT), pressedKeys());

        // a recreated service turns the volume up one step, the destroyed one no more
        recreate(MusicContrlTwoService.class);
        AudioManager audioManager = system(Context.AUDIO_SERVICE);
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
        run.watch.music(5);
        run.settle();
        assertEquals(6, audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    /**
     * Each press dispatches a down and an up event; keeping only ACTION_DOWN counts every press
     * once.
     */
    private List<Integer> pressedKeys() {
        List<Integer> keys = new ArrayList<>();
        for (KeyEvent event : shadowOf((AudioManager) system(Context.AUDIO_SERVICE)).getDispatchedMediaKeyEvents()) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                keys.add(event.getKeyCode());
            }
        }
        return keys;
    }

    @Test
    public void syncSendsTheWeatherOfThePhonesPosition() {
        Location berlin = new Location(LocationManager.GPS_PROVIDER);
        berlin.setLatitude(52.52);
        berlin.setLongitude(13.40);
        berlin.setTime(System.currentTimeMillis());
        // The position is set before the settle and the bind, so the sync that runs on binding can
        // use it.
        shadowOf((LocationManager) system(Context.LOCATION_SERVICE)).simulateLocation(berlin);
        run.settle().bindWatch();
        // the three-day form (0x45): today's icon, current, low and high, then the next two days
        assertArrayEquals(new byte[]{1, 0, 3, 18, 12, 20, 4, 11, 17, 1, 13, 22, 0, 0, 0, 0}, run.watch.setting(0x45));
    }
}
