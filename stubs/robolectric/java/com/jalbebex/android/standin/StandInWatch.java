/* Stand-in for the watch (a device, not served): a BLE peripheral hooked below android.bluetooth through Robolectric's Bluetooth shadows. */
package com.jalbebex.android.standin;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.jalbebex.android.util.ble.bluetooth.BluetoothUUID;

import org.robolectric.shadows.ShadowBluetoothGatt;
import org.robolectric.shadows.ShadowBluetoothLeScanner.ScanParams;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;

/**
 * The watch the app binds, lying next to the phone. It advertises while nobody is connected,
 * accepts one connection, serves SERVICE (WRITE, READ with its CCCD), joins the written packets
 * into frames by their length field and answers each frame the way the app's handlers read the
 * reply, from the state it keeps: everything written to it can be read back with setting(),
 * frames(), messages(), dials()... Runs hand it records (steps, sleep, heart, temperature, ECG,
 * workouts) and flip its switches. Everything reaches the app on the main looper; with
 * setLatency(ms) the answers come that much later (use idleFor).
 * History days hold 144 slots of 10 minutes; a day before the first record of a kind has "no data".
 */
public class StandInWatch {
    public static final String NAME = "CW16";
    public static final String PRODUCT = "A01WC6T2";
    public static final String ADDRESS = "E8:3A:52:9C:41:D7";
    public static final String DFU_NAME = "DfuTarg";
    public static final String DFU_ADDRESS = "E8:3A:52:9C:41:D8";
    private static final UUID CCCD = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    private static final UUID DFU_SERVICE = UUID.fromString("0000fe59-0000-1000-8000-00805f9b34fb");
    private static final int ECG_SET = 141;

    private final Context context;
    private final BluetoothAdapter adapter;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Object ecgToken = new Object();

    private boolean inRange = true;
    private boolean answering = true;
    private boolean dfu;
    private long latency;
    private int[] pairingCode;
    private boolean paired;
    private int battery = 80;
    private int ecgHeartRate = 72;
    private int ecgResult;
    private int major = 1;
    private int minor = 5;
    private String name = NAME;
    private String product = PRODUCT;

    private BluetoothGatt link;
    private BluetoothGattCallback appCallback;
    private BluetoothGattCharacteristic read;
    private boolean notifying;
    private final ByteArrayOutputStream inbox = new ByteArrayOutputStream();
    private boolean ticking;
    private final Set<ScanParams> reported = Collections.newSetFromMap(new IdentityHashMap<>());

    private final List<byte[]> packets = new ArrayList<>();
    private final List<byte[]> frames = new ArrayList<>();
    private final Map<Integer, byte[]> settings = new HashMap<>();
    private final List<Message> messages = new ArrayList<>();
    private int messageType;
    private String messageTitle = "";
    private String messageText = "";
    private final TreeMap<LocalDateTime, int[]> steps = new TreeMap<>();
    private final TreeMap<LocalDateTime, int[]> heart = new TreeMap<>();
    private final TreeMap<LocalDateTime, int[]> temperature = new TreeMap<>();
    private final ArrayDeque<List<byte[]>> workouts = new ArrayDeque<>();
    private final ArrayDeque<Object[]> ecgs = new ArrayDeque<>();
    private final Map<Integer, byte[]> dials = new LinkedHashMap<>();
    private int currentDial;
    private final List<Integer> blocks = new ArrayList<>();
    private final ByteArrayOutputStream transfer = new ByteArrayOutputStream();
    private int transferCmd;
    private int transferId;
    private int transferSize;

    /** One pushed notification, as the watch shows it. */
    public static final class Message {
        public final int type;
        public final String title;
        public final String text;

        Message(int type, String title, String text) {
            this.type = type;
            this.title = title;
            this.text = text;
        }

        @Override
        public String toString() {
            return type + ":" + title + ":" + text;
        }
    }

    /**
     * Puts the watch next to the phone (whose Bluetooth is on, as it was when the app started:
     * no broadcast) and starts advertising.
     */
    public StandInWatch(Context context) {
        this.context = context.getApplicationContext();
        BluetoothManager manager = (BluetoothManager) this.context.getSystemService(Context.BLUETOOTH_SERVICE);
        adapter = manager.getAdapter();
        shadowOf(adapter).setEnabled(true);
        hook(ADDRESS, NAME, false);
        hook(DFU_ADDRESS, DFU_NAME, true);
        factory();
        startAdvertising();
    }

    /** Another model: its advertised name and its 8-character product code (0x81, the backend's model). */
    public void setModel(String name, String product) {
        this.name = name;
        this.product = product;
        shadowOf(adapter.getRemoteDevice(ADDRESS)).setName(name);
    }

    private void hook(String address, String name, boolean dfuTarget) {
        BluetoothDevice device = adapter.getRemoteDevice(address);
        shadowOf(device).setName(name);
        shadowOf(device).setGattConnectionInterceptor(gatt -> accept(gatt, address, dfuTarget));
    }

    // ------------------------------------------------------------------ switches

    /** Phone Bluetooth on/off, with the ACTION_STATE_CHANGED broadcasts; off drops the link. */
    public void setBluetoothOn(boolean on) {
        if (on == adapter.isEnabled()) {
            return;
        }
        broadcast(on ? BluetoothAdapter.STATE_TURNING_ON : BluetoothAdapter.STATE_TURNING_OFF,
                on ? BluetoothAdapter.STATE_OFF : BluetoothAdapter.STATE_ON);
        if (!on) {
            drop();
        }
        shadowOf(adapter).setEnabled(on);
        broadcast(on ? BluetoothAdapter.STATE_ON : BluetoothAdapter.STATE_OFF,
                on ? BluetoothAdapter.STATE_TURNING_ON : BluetoothAdapter.STATE_TURNING_OFF);
        startAdvertising();
    }

    private void broadcast(int state, int previous) {
        context.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED)
                .putExtra(BluetoothAdapter.EXTRA_STATE, state).putExtra(BluetoothAdapter.EXTRA_PREVIOUS_STATE, previous));
    }

    /** Out of range: the link drops, nothing is advertised and connections fail after 30 s. */
    public void setInRange(boolean inRange) {
        this.inRange = inRange;
        if (!inRange) {
            drop();
        }
        startAdvertising();
    }

    /** false: frames are still received and recorded, but nothing is done or answered. */
    public void setAnswering(boolean answering) {
        this.answering = answering;
    }

    public void setLatency(long millis) {
        latency = millis;
    }

    /** The watch asks for a pairing code until one equal to code arrives; no code: no pairing. */
    public void requirePairingCode(int... code) {
        pairingCode = code == null || code.length == 0 ? null : code;
        paired = false;
    }

    /** Percent, or 0xFF while charging. */
    public void setBattery(int battery) {
        this.battery = battery;
    }

    /** What a live ECG measurement shows: the trace's heart rate and the result code. */
    public void setEcgReading(int heartRate, int result) {
        ecgHeartRate = heartRate;
        ecgResult = result;
    }

    /** Ends a firmware update: the watch is back, with the new version. */
    public void finishDfu(int major, int minor) {
        this.major = major;
        this.minor = minor;
        dfu = false;
        drop();
        reported.clear();
        startAdvertising();
    }

    // ------------------------------------------------------------------ records

    /** The phone's clock as the app reads it (Calendar), for records of "today". */
    public static LocalDateTime now() {
        Calendar c = Calendar.getInstance();
        return LocalDateTime.of(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH),
                c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), c.get(Calendar.SECOND));
    }

    private static LocalDateTime slot(LocalDateTime at) {
        return at.withSecond(0).withNano(0).withMinute(at.getMinute() / 10 * 10);
    }

    /** Adds to the 10-minute slot of at. */
    public StandInWatch steps(LocalDateTime at, int steps, int distanceM, int kcal) {
        int[] v = this.steps.computeIfAbsent(slot(at), k -> new int[4]);
        v[0] += steps;
        v[1] += distanceM;
        v[2] += kcal;
        return this;
    }

    /** Sleep state (as the app reads it: 1 falling asleep, 2 light, 3 deep, 4 awake, 5 REM) for the slots from from up to to. */
    public StandInWatch sleep(LocalDateTime from, LocalDateTime to, int state) {
        for (LocalDateTime t = slot(from); t.isBefore(to); t = t.plusMinutes(10)) {
            steps.computeIfAbsent(t, k -> new int[4])[3] = state;
        }
        return this;
    }

    public StandInWatch heart(LocalDateTime at, int heartRate, int diastolic, int systolic, int spo2) {
        heart.put(slot(at), new int[]{heartRate, diastolic, systolic, spo2});
        return this;
    }

    public StandInWatch temperature(LocalDateTime at, double wrist, double forehead) {
        temperature.put(slot(at), new int[]{(int) Math.round(wrist * 100), (int) Math.round(forehead * 100)});
        return this;
    }

    /** A stored ECG measurement (141 samples a second, 0..4095 around 2048), sent once by the history sync. */
    public StandInWatch ecg(LocalDateTime at, int heartRate, int result, int[] samples) {
        ecgs.add(new Object[]{at, heartRate, result, samples});
        return this;
    }

    /** A trace of the given heart rate (P, QRS, T waves). */
    public static int[] ecgTrace(int heartRate, int seconds) {
        int[] trace = new int[seconds * ECG_SET];
        double period = 60.0 / heartRate;
        for (int i = 0; i < trace.length; i++) {
            double t = (i / (double) ECG_SET) % period / period;
            trace[i] = (int) (2048 + 50 * wave(t, 0.15, 0.025) - 40 * wave(t, 0.27, 0.008) + 420 * wave(t, 0.3, 0.01)
                    - 90 * wave(t, 0.33, 0.01) + 110 * wave(t, 0.55, 0.04));
        }
        return trace;
    }

    private static double wave(double t, double mid, double width) {
        return Math.exp(-(t - mid) * (t - mid) / (2 * width * width));
    }

    /**
     * A stored workout, sent once by the activity sync: duration in s, pace in s/km, distance in m,
     * then per minute heart rate and steps (may be empty), sent as the watch samples them: every
     * 5 s, that minute's heart rate and its share of the steps.
     */
    public StandInWatch workout(LocalDateTime start, int type, int durationS, int steps, int avgHeartRate, int paceS,
                                int kcal, int distanceM, int aerobicMin, int[] heartRates, int[] stepsPerMin) {
        byte[] head = frame(0xA3, bytes(0, type, start.getYear(), start.getYear() >> 8, start.getMonthValue(),
                start.getDayOfMonth(), start.getHour(), start.getMinute(), durationS, durationS >> 8,
                steps, steps >> 8, steps >> 16, steps >> 24, avgHeartRate, paceS, paceS >> 8,
                kcal, kcal >> 8, kcal >> 16, kcal >> 24, distanceM, distanceM >> 8, distanceM >> 16, distanceM >> 24, aerobicMin));
        byte[] pairs = new byte[1 + 24 * heartRates.length];
        pairs[0] = 1;
        for (int i = 0; i < 12 * heartRates.length; i++) {
            int minute = stepsPerMin[i / 12];
            pairs[1 + 2 * i] = (byte) heartRates[i / 12];
            pairs[2 + 2 * i] = (byte) (minute * (i % 12 + 1) / 12 - minute * (i % 12) / 12);
        }
        workouts.add(Arrays.asList(head, frame(0xA3, pairs), frame(0xA3, bytes(2, 0))));
        return this;
    }

    // ------------------------------------------------------------------ watch-initiated frames (0x90)

    public void findPhone() {
        press(7, 1);
    }

    public void cameraEnter() {
        press(5, 1);
    }

    public void cameraShoot() {
        press(5, 2);
    }

    public void cameraExit() {
        press(5, 3);
    }

    /** 1 play/pause, 2 previous, 3 next, 4 exit, 5 louder, 6 softer. */
    public void music(int key) {
        press(6, key);
    }

    public void answerCall() {
        press(3, 1);
    }

    public void endCall() {
        press(3, 2);
    }

    public void sos() {
        press(4, 1);
    }

    private void press(int index, int value) {
        byte[] f = new byte[20];
        f[0] = (byte) 0x90;
        f[1] = 8;
        f[index] = (byte) value;
        f[11] = check(f, 11);
        send(null, 0, f);
    }

    // ------------------------------------------------------------------ read back

    public boolean isConnected() {
        return link != null && shadowOf(link).isConnected();
    }

    public boolean isPaired() {
        return paired;
    }

    public boolean inDfu() {
        return dfu;
    }

    /** Every write the app made, as written (at most 20 bytes each). */
    public List<byte[]> packets() {
        return packets;
    }

    /** Every frame the app sent, joined from its packets. */
    public List<byte[]> frames() {
        return frames;
    }

    public byte[] lastFrame(int cmd) {
        for (int i = frames.size() - 1; i >= 0; i--) {
            if ((frames.get(i)[0] & 0xFF) == cmd) {
                return frames.get(i);
            }
        }
        return null;
    }

    /** Stored payload (after the length bytes) of a setting without sub-command, e.g. 0x02, 0x05, 0x08. */
    public byte[] setting(int cmd) {
        return settings.get(cmd);
    }

    /** Stored payload (after the sub-command) of a setting written by sub-command setSub, e.g. 0x21/0x03. */
    public byte[] setting(int cmd, int setSub) {
        return settings.get(cmd << 8 | setSub);
    }

    public List<Message> messages() {
        return messages;
    }

    /** Installed dials by id (built-in ones have no file), and the one shown. */
    public Map<Integer, byte[]> dials() {
        return dials;
    }

    public int currentDial() {
        return currentDial;
    }

    /** Block indexes of the last dial or theme-image transfer, in arrival order, and its data. */
    public List<Integer> transferBlocks() {
        return blocks;
    }

    public byte[] transferData() {
        return transfer.toByteArray();
    }

    // ------------------------------------------------------------------ advertising and link

    private boolean advertising() {
        return inRange && adapter.isEnabled() && link == null;
    }

    private void startAdvertising() {
        if (!ticking && advertising()) {
            ticking = true;
            handler.post(this::tick);
        }
    }

    /** Every 100 ms, one report to each scan started since the last tick whose filters match. */
    private void tick() {
        if (!advertising()) {
            ticking = false;
            return;
        }
        ByteArrayOutputStream ad = new ByteArrayOutputStream();
        ad.write(new byte[]{2, 1, 6}, 0, 3);
        if (dfu) {
            ad.write(new byte[]{3, 3, 0x59, (byte) 0xFE}, 0, 4);
        } else {
            UUID uuid = pairingCode != null && !paired ? BluetoothUUID.SERVICE_PAIR : BluetoothUUID.SERVICE;
            ad.write(17);
            ad.write(7);
            for (int i = 0; i < 16; i++) {
                ad.write((int) ((i < 8 ? uuid.getLeastSignificantBits() : uuid.getMostSignificantBits()) >>> (8 * (i % 8))));
            }
        }
        byte[] name = (dfu ? DFU_NAME : this.name).getBytes(StandardCharsets.US_ASCII);
        ad.write(name.length + 1);
        ad.write(9);
        ad.write(name, 0, name.length);
        ScanResult result = new ScanResult(adapter.getRemoteDevice(dfu ? DFU_ADDRESS : ADDRESS), 0x11, 1, 0, 255, 127, -55, 0,
                ScanRecord.parseFromBytes(ad.toByteArray()), SystemClock.elapsedRealtimeNanos());
        List<ScanParams> scans = shadowOf(adapter.getBluetoothLeScanner()).getActiveScans();
        reported.removeIf(p -> scans.stream().noneMatch(s -> s == p));
        for (ScanParams scan : scans) {
            // Each active scan gets one report in its lifetime, unlike Android, where a
            // CALLBACK_TYPE_ALL_MATCHES scan is called back for every advertisement heard.
            if (reported.add(scan) && matches(scan.scanFilters(), result)) {
                ScanCallback callback = scan.scanCallback();
                // A scan with a report delay gets its one-result batch at the next 100 ms tick,
                // not after that delay as on Android.
                if (scan.scanSettings() != null && scan.scanSettings().getReportDelayMillis() > 0) {
                    callback.onBatchScanResults(Collections.singletonList(result));
                } else {
                    callback.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result);
                }
            }
        }
        handler.postDelayed(this::tick, 100);
    }

    private static boolean matches(List<ScanFilter> filters, ScanResult result) {
        return filters.isEmpty() || filters.stream().anyMatch(f -> f.matches(result));
    }

    /** Called inside connectGatt. */
    private void accept(BluetoothGatt gatt, String address, boolean dfuTarget) {
        ShadowBluetoothGatt shadow = shadowOf(gatt);
        BluetoothGattCallback app = shadow.getGattCallback();
        if (!inRange || !adapter.isEnabled() || dfuTarget != dfu) {
            handler.postDelayed(() -> {
                if (!shadow.isClosed()) {
                    app.onConnectionStateChange(gatt, 133, BluetoothProfile.STATE_DISCONNECTED);
                }
            }, 30000);
            return;
        }
        drop();
        BluetoothGattService service = new BluetoothGattService(dfuTarget ? DFU_SERVICE : BluetoothUUID.SERVICE,
                BluetoothGattService.SERVICE_TYPE_PRIMARY);
        if (!dfuTarget) {
            service.addCharacteristic(new BluetoothGattCharacteristic(BluetoothUUID.WRITE,
                    BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE,
                    BluetoothGattCharacteristic.PERMISSION_WRITE));
            read = new BluetoothGattCharacteristic(BluetoothUUID.READ, BluetoothGattCharacteristic.PROPERTY_NOTIFY,
                    BluetoothGattCharacteristic.PERMISSION_READ);
            read.addDescriptor(new BluetoothGattDescriptor(CCCD,
                    BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
            service.addCharacteristic(read);
            shadow.allowCharacteristicNotification(read);
        }
        shadow.addDiscoverableService(service);
        shadow.setGattCallback(new Interposer(app));
        link = gatt;
        appCallback = app;
        notifying = false;
        inbox.reset();
        handler.post(() -> {
            if (link == gatt && !shadow.isClosed()) {
                shadow.notifyConnection(address);
            }
        });
    }

    /** The watch ends the link (out of range, rebooting, phone Bluetooth off). */
    private void drop() {
        BluetoothGatt gatt = link;
        if (gatt != null) {
            if (shadowOf(gatt).isConnected()) {
                shadowOf(gatt).notifyDisconnection(gatt.getDevice().getAddress());
            }
            linkDown(gatt);
        }
    }

    private void linkDown(BluetoothGatt gatt) {
        if (gatt == link) {
            link = null;
            notifying = false;
            inbox.reset();
            handler.removeCallbacksAndMessages(ecgToken);
            startAdvertising();
        }
    }

    /** Sits in front of the app's callback: sees every GATT event at once, hands it on posted. */
    private class Interposer extends BluetoothGattCallback {
        private final BluetoothGattCallback app;

        Interposer(BluetoothGattCallback app) {
            this.app = app;
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                linkDown(gatt);
            }
            handler.post(() -> app.onConnectionStateChange(gatt, status, newState));
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            handler.post(() -> app.onServicesDiscovered(gatt, status));
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            byte[] value = shadowOf(gatt).getLatestWrittenBytes();
            if (gatt == link && CCCD.equals(descriptor.getUuid())) {
                notifying = value != null && value.length > 0 && value[0] != 0;
            }
            handler.post(() -> app.onDescriptorWrite(gatt, descriptor, status));
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            byte[] value = characteristic.getValue().clone();
            handler.post(() -> {
                app.onCharacteristicWrite(gatt, characteristic, status);
                if (gatt == link) {
                    packet(value);
                }
            });
        }
    }

    /** Replies go out as notifications on READ, 20 bytes each, once the app turned them on. */
    private void send(Object token, long after, byte[] data) {
        BluetoothGatt gatt = link;
        for (int i = 0; i < data.length; i += 20) {
            byte[] chunk = Arrays.copyOfRange(data, i, Math.min(data.length, i + 20));
            handler.postDelayed(() -> {
                if (gatt != null && gatt == link && notifying && shadowOf(gatt).isConnected()) {
                    read.setValue(chunk);
                    appCallback.onCharacteristicChanged(gatt, read, chunk);
                }
            }, token, latency + after);
        }
    }

    // ------------------------------------------------------------------ frames

    private static byte check(byte[] f, int n) {
        byte sum = 0;
        for (int i = 0; i < n; i++) {
            sum += f[i];
        }
        return (byte) (0x5A + 0x56 * sum);
    }

    private static byte[] bytes(int... values) {
        byte[] b = new byte[values.length];
        for (int i = 0; i < values.length; i++) {
            b[i] = (byte) values[i];
        }
        return b;
    }

    private static byte[] frame(int code, byte[] payload) {
        byte[] f = new byte[payload.length + 4];
        f[0] = (byte) code;
        f[1] = (byte) payload.length;
        f[2] = (byte) (payload.length >> 8);
        System.arraycopy(payload, 0, f, 3, payload.length);
        f[f.length - 1] = check(f, f.length - 1);
        return f;
    }

    private void reply(int code, byte[] payload) {
        send(null, 0, frame(code, payload));
    }

    private void reply(int code, int... payload) {
        reply(code, bytes(payload));
    }

    /** A set is answered with its own frame under cmd | 0x80, or, past 20 bytes, with a short ack. */
    private void ack(byte[] f) {
        if (f.length <= 20) {
            byte[] r = f.clone();
            r[0] |= (byte) 0x80;
            r[r.length - 1] = check(r, r.length - 1);
            send(null, 0, r);
        } else {
            reply(f[0] | 0x80, f[3]);
        }
    }

    private static int le(byte[] b, int from, int n) {
        int v = 0;
        for (int i = n - 1; i >= 0; i--) {
            v = v << 8 | (b[from + i] & 0xFF);
        }
        return v;
    }

    private void packet(byte[] value) {
        packets.add(value);
        inbox.write(value, 0, value.length);
        byte[] b = inbox.toByteArray();
        if (b.length < 3 || b.length < le(b, 1, 2) + 4) {
            return;
        }
        inbox.reset();
        byte[] f = Arrays.copyOf(b, le(b, 1, 2) + 4);
        frames.add(f);
        if (answering && f[f.length - 1] == check(f, f.length - 1)) {
            handle(f);
        }
    }

    private void handle(byte[] f) {
        int cmd = f[0] & 0xFF;
        int sub = f.length > 4 ? f[3] & 0xFF : -1;
        byte[] p = Arrays.copyOfRange(f, 3, f.length - 1);
        switch (cmd) {
            case 0x01:
                byte[] info = new byte[16];
                System.arraycopy(product.getBytes(StandardCharsets.US_ASCII), 0, info, 0, Math.min(8, product.length()));
                info[8] = (byte) major;
                info[9] = (byte) minor;
                for (int i = 0; i < 6; i++) {
                    info[10 + i] = (byte) Integer.parseInt(ADDRESS.substring(3 * i, 3 * i + 2), 16);
                }
                reply(0x81, info);
                break;
            case 0x02: case 0x03: case 0x04: case 0x05: case 0x06: case 0x07: case 0x08: case 0x09:
            case 0x25: case 0x41: case 0x42: case 0x45:
                if (p.length == 0) {
                    reply(cmd | 0x80, settings.getOrDefault(cmd, new byte[0]));
                } else {
                    settings.put(cmd, p);
                    ack(f);
                }
                break;
            case 0x0A:
                message(sub, f);
                break;
            case 0x0B:
                reply(0x8B);
                dfu = true;
                reported.clear();
                handler.postDelayed(this::drop, latency + 500);
                break;
            case 0x0C:
                boolean ok = pairingCode == null
                        || Arrays.equals(bytes(pairingCode), Arrays.copyOfRange(p, 1, Math.min(p.length, 1 + pairingCode.length)));
                paired |= ok;
                reply(0x8C, ok ? 1 : 2, 0);
                break;
            case 0x10:
                if (f[7] == 1) {
                    reply(0x90, new byte[8]);
                }
                break;
            case 0x20:
                if (sub == 0) {
                    int[] sum = new int[4];
                    steps.subMap(now().toLocalDate().atStartOfDay(), now().toLocalDate().plusDays(1).atStartOfDay()).values()
                            .forEach(v -> {
                                sum[0] += v[0];
                                sum[1] += v[1];
                                sum[2] += v[2];
                                sum[3] += v[0] > 0 ? 10 : 0;
                            });
                    reply(0xA0, 0, sum[0], sum[0] >> 8, sum[0] >> 16, sum[0] >> 24, sum[1], sum[1] >> 8, sum[1] >> 16, sum[1] >> 24,
                            sum[2], sum[2] >> 8, sum[2] >> 16, sum[2] >> 24, sum[3], sum[3] >> 8);
                } else {
                    history(f, p, steps, 2, 2, 1, 1);
                }
                break;
            case 0x21:
                if (!pair(f, p, 7, 3) && !pair(f, p, 8, 4) && !pair(f, p, 10, 9)) {
                    if (sub == 0) {
                        int[] v = heart.isEmpty() ? new int[4] : heart.lastEntry().getValue();
                        reply(0xA1, 0, v[0], v[1], v[2], v[3]);
                    } else {
                        history(f, p, heart, 1, 1, 1, 1);
                    }
                }
                break;
            case 0x22:
                handler.removeCallbacksAndMessages(ecgToken);
                if (sub == 1) {
                    int seconds = p.length > 2 ? le(p, 1, 2) : 60;
                    ecg(now(), 1, ecgTrace(ecgHeartRate, seconds), ecgHeartRate, ecgResult, true);
                } else if (sub == 2) {
                    Object[] e = ecgs.poll();
                    if (e == null) {
                        reply(0xA2, 2, 4);
                    } else {
                        reply(0xA2, 2, 5);
                        ecg((LocalDateTime) e[0], 2, (int[]) e[3], (Integer) e[1], (Integer) e[2], false);
                    }
                } else {
                    reply(0xA2, 0, 1);
                }
                break;
            case 0x23:
                if (sub == 0xFF) {
                    workouts.clear();
                    ack(f);
                } else if (workouts.isEmpty()) {
                    reply(0xA3, 3, 0);
                } else {
                    workouts.poll().forEach(w -> send(null, 0, w));
                }
                break;
            case 0x26:
                if (sub == 0) {
                    clearRecords();
                } else {
                    factory();
                }
                ack(f);
                break;
            case 0x27:
                reply(0xA7, battery);
                break;
            case 0x2C:
                if (!pair(f, p, 6, 4)) {
                    if (sub == 0) {
                        int[] v = temperature.isEmpty() ? new int[2] : temperature.lastEntry().getValue();
                        reply(0xAC, 0, v[1], v[1] >> 8, v[0], v[0] >> 8);
                    } else {
                        history(f, p, temperature, 2);
                    }
                }
                break;
            case 0x2D:
                if (sub == 2) {
                    settings.put(0x2D02, Arrays.copyOfRange(p, 1, p.length));
                    begin(cmd, p[1], le(p, 4, 4));
                    ack(f);
                } else if (sub == 3) {
                    block(f);
                    reply(0xAD, 3);
                }
                break;
            case 0x2E: case 0x2F:
                pair(f, p, 1, 2);
                break;
            case 0x43:
                reply(0xC3, pairingCode != null && !paired ? 1 : 0);
                break;
            case 0x44:
                dial(sub, f, p);
                break;
            default:
                break;
        }
    }

    /** A get/set pair of sub-commands: set stores what follows the sub-command, get returns it. */
    private boolean pair(byte[] f, byte[] p, int get, int set) {
        int cmd = f[0] & 0xFF;
        int sub = p.length > 0 ? p[0] & 0xFF : -1;
        if (sub == get) {
            byte[] v = settings.get(cmd << 8 | set);
            byte[] r = new byte[v.length + 1];
            r[0] = (byte) get;
            System.arraycopy(v, 0, r, 1, v.length);
            reply(cmd | 0x80, r);
        } else if (sub == set) {
            settings.put(cmd << 8 | set, Arrays.copyOfRange(p, 1, p.length));
            ack(f);
        } else {
            return false;
        }
        return true;
    }

    /** One day (year LE2, month, day in the request) in 144 slots of 10 minutes, or "no data". */
    private void history(byte[] f, byte[] p, TreeMap<LocalDateTime, int[]> records, int... widths) {
        int code = f[0] & 0xFF | 0x80;
        if (p[0] == 2) {
            records.clear();
            ack(f);
            return;
        } else if (p[0] != 1) {
            return;
        }
        LocalDate day = LocalDate.of(le(p, 1, 2), p[3], p[4]);
        if (records.isEmpty() || day.isBefore(records.firstKey().toLocalDate())) {
            reply(code, 1, 0);
            return;
        }
        int width = Arrays.stream(widths).sum();
        byte[] r = new byte[6 + 144 * width];
        System.arraycopy(bytes(1, day.getYear(), day.getYear() >> 8, day.getMonthValue(), day.getDayOfMonth(), 10), 0, r, 0, 6);
        for (Map.Entry<LocalDateTime, int[]> e : records.subMap(day.atStartOfDay(), day.plusDays(1).atStartOfDay()).entrySet()) {
            int pos = 6 + (e.getKey().getHour() * 6 + e.getKey().getMinute() / 10) * width;
            for (int k = 0; k < widths.length; k++) {
                for (int i = 0; i < widths[k]; i++) {
                    r[pos++] = (byte) (e.getValue()[k] >> (8 * i));
                }
            }
        }
        reply(code, r);
    }

    private void message(int sub, byte[] f) {
        String text = new String(f, 4, Math.max(0, f.length - 5), StandardCharsets.UTF_8);
        if (sub == 0) {
            messageType = f[4];
            messageTitle = "";
            messageText = "";
        } else if (sub == 1) {
            messageTitle = text;
        } else if (sub == 2) {
            messageText = text;
        } else if (sub == 3) {
            messages.add(new Message(messageType, messageTitle, messageText));
        }
        reply(0x8A, sub);
    }

    /**
     * Start header, one set of 16 frames (141 samples) a second when live, then for a stored record
     * its end (the app saves it). A live measurement ends with its last set: the app times it
     * itself, so the watch has no finished measurement to report.
     */
    private void ecg(LocalDateTime at, int sub, int[] samples, int heartRate, int result, boolean live) {
        send(ecgToken, 0, frame(0xA2, bytes(sub, 0, at.getYear(), at.getYear() >> 8, at.getMonthValue(),
                at.getDayOfMonth(), at.getHour(), at.getMinute(), at.getSecond())));
        int sets = (samples.length + ECG_SET - 1) / ECG_SET;
        for (int s = 0; s < sets; s++) {
            for (int k = 0; k < 16; k++) {
                byte[] fr = new byte[20];
                fr[0] = (byte) k;
                for (int i = 0; i < (k < 15 ? 9 : 6); i++) {
                    int n = s * ECG_SET + k * 9 + i;
                    int v = n < samples.length ? samples[n] : 2048;
                    fr[2 + 2 * i] = (byte) v;
                    fr[3 + 2 * i] = (byte) (v >> 8);
                }
                if (k == 15) {
                    System.arraycopy(bytes(heartRate, heartRate >> 8, result, result >> 8), 0, fr, 14, 4);
                }
                send(ecgToken, live ? s * 1000L : 0, fr);
            }
        }
        if (!live) {
            send(ecgToken, 0, frame(0xA2, bytes(1, 1)));
        }
    }

    private void begin(int cmd, int id, int size) {
        transferCmd = cmd;
        transferId = id;
        transferSize = size;
        blocks.clear();
        transfer.reset();
    }

    private void block(byte[] f) {
        blocks.add(le(f, 4, 4));
        transfer.write(f, 8, f.length - 9);
    }

    private void dial(int sub, byte[] f, byte[] p) {
        int id = p.length > 2 ? le(p, 1, 2) : 0;
        if (sub == 0) {
            ByteArrayOutputStream list = new ByteArrayOutputStream();
            list.write(bytes(0, currentDial, currentDial >> 8, 0), 0, 4);
            for (int dial : dials.keySet()) {
                list.write(bytes(dial, dial >> 8, dial == currentDial ? 1 : 0), 0, 3);
            }
            reply(0xC4, list.toByteArray());
            return;
        }
        if (sub == 1) {
            dials.remove(id);
            if (id == currentDial) {
                currentDial = dials.isEmpty() ? 0 : dials.keySet().iterator().next();
            }
        } else if (sub == 2) {
            begin(0x44, id, le(p, 3, 4));
        } else if (sub == 3) {
            block(f);
            if (transferCmd == 0x44 && transfer.size() >= transferSize) {
                dials.put(transferId, transfer.toByteArray());
                currentDial = transferId;
            }
        } else if (sub == 4 && dials.containsKey(id)) {
            currentDial = id;
        }
        reply(0xC4, sub);
    }

    private void clearRecords() {
        steps.clear();
        heart.clear();
        temperature.clear();
        workouts.clear();
        ecgs.clear();
    }

    /** Settings as a new watch has them (drink-water goal FF: never set). */
    private void factory() {
        clearRecords();
        settings.clear();
        put(0x02, "03 05 00 00 00 00 01 01 01 00 00 00 00 00 00 00");
        put(0x03, "00 19 AA 00 BC 02 46");
        put(0x05, "FF FF FF FF FF FF FF FF FF FF FF FF FF FF FF FF FF FF FF FF FF FF FF FF FF FF FF FF FF FF FF FF");
        put(0x06, "00 09 12 7E 0C");
        put(0x07, "00 08 00 40 1F 00 00 2C 01 00 00 05 00 00");
        put(0x08, "FF 16 00 07 00 00 00 00 00 00 00 00 00 00 00 00");
        put(0x09, "18 00 00 00");
        put(0x41, "7E 09 00 12 00 00 0C 00 0E 00 0C");
        put(0x42, "FF 08 00 16 00 05");
        put(0x2103, "00 B4 28");
        put(0x2104, "01 1E 00");
        put(0x2109, "4B 50 78 62");
        put(0x2C04, "00 1E 00");
        put(0x2E02, "00 01 FF FF FF FF 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00");
        put(0x2F02, "0F 00 00 00 00 00 00 00 00 00 00 00 00 00 00");
        dials.clear();
        dials.put(1, null);
        dials.put(2, null);
        dials.put(3, null);
        currentDial = 1;
        paired = false;
    }

    private void put(int key, String hex) {
        String[] parts = hex.split(" ");
        byte[] v = new byte[parts.length];
        for (int i = 0; i < v.length; i++) {
            v[i] = (byte) Integer.parseInt(parts[i], 16);
        }
        settings.put(key, v);
    }
}
