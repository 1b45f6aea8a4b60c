/*
 * Wraps the Android BLE stack for the watch: scanning, one GATT connection at a time, notification
 * set-up and command writes. Replies and watch-initiated 0x90 key frames are fanned out to
 * listeners. Platform callbacks arrive on binder threads and are posted to the main handler, and
 * the scan, connection, write and listener calls do their work there through runOnMain, so the
 * GATT handle, the request queue and the listener collections are only touched on the main thread.
 * A connection passes from connect through onConnectionStateChange (mLinked) to
 * onServicesDiscovered (mConnected), and writes are refused until then. Callbacks from an old
 * BluetoothGatt are dropped by comparing it with mGatt.
 */
package com.jalbebex.android.util.ble.bluetooth;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelUuid;
import android.util.Log;

import com.jalbebex.android.model.bean.BLEDevice;
import com.jalbebex.android.util.SPHelper;
import com.jalbebex.android.util.ble.CmdHelper;
import com.jalbebex.android.util.ble.bluetooth.exception.ConnBleException;
import com.jalbebex.android.util.ble.bluetooth.exception.ScanBleException;
import com.jalbebex.android.util.ble.bluetooth.exception.WriteBleException;
import com.jalbebex.android.util.ble.bluetooth.scanner.ScanRecord;
import com.jalbebex.android.util.ble.bluetooth.scanner.ScanResult;

import java.lang.reflect.Method;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * The app's single link to the watch. Every GATT operation (command writes, notification set-up)
 * goes through one queue, one operation in flight at a time; frames over 20 bytes are sent as
 * consecutive 20-byte writes. Replies arrive as notifications on READ and reach every registered
 * write listener. All listeners are called on the main thread.
 */
@SuppressLint("MissingPermission")
public class BluetoothLe {
    private static final String TAG = "BluetoothLe";
    /**
     * The descriptor a client writes to switch a characteristic's notifications or indications on
     * or off.
     */
    private static final UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    private static final int DEFAULT_SCAN_PERIOD = 10 * 1000;

    private static BluetoothLe instance;

    /**
     * 0 lets the call services forward calls to the watch.
     */
    public int telephony;

    private Context mContext;
    private BluetoothAdapter mAdapter;
    /**
     * Main-looper handler: every callback and listener call is posted through it, which gives them
     * one thread and one order.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    // scan set-up for the next startScan
    private int mScanPeriod = DEFAULT_SCAN_PERIOD;
    /**
     * 0 delivers results one by one; above 0 the platform batches them and hands them to
     * onBatchScanResults.
     */
    private int mReportDelay;
    private UUID[] mScanUuids;
    private String mScanAddress;
    /**
     * True from the start of a scan until stopScan; it is set and cleared only on the main thread.
     */
    private boolean mScanning;
    private OnLeScanListener mScanListener;

    private BluetoothGatt mGatt;
    /**
     * Address of the latest connect, which reconnect uses when no watch is bound; close() clears
     * it.
     */
    private String mLastAddress;
    /**
     * True once the GATT link is up, before services are known. It decides whether a drop is
     * reported as a disconnect or as a failed connect.
     */
    private boolean mLinked;
    /**
     * Set after service discovery; volatile because getConnected may be read off the main thread.
     */
    private volatile boolean mConnected;
    private boolean mReconnect;

    private OnLeConnectListener mConnectListener;
    /**
     * Tagged listeners keyed by tag. LinkedHashMap keeps them in registration order, and they are
     * called after the untagged one.
     */
    private final Map<String, OnLeConnectListener> mTagConnectListeners = new LinkedHashMap<>();
    private OnLeWriteCharacteristicListener mWriteListener;
    private final Map<String, OnLeWriteCharacteristicListener> mTagWriteListeners = new LinkedHashMap<>();
    private final List<DeviceCallback> mDeviceCallbacks = new ArrayList<>();

    /**
     * Pending GATT operations. mCurrent is the one started and waiting for its callback, or null
     * when none is.
     */
    private final ArrayDeque<Request> mQueue = new ArrayDeque<>();
    private Request mCurrent;

    public static synchronized BluetoothLe getDefault() {
        // Created lazily under the class lock, so all callers share one instance and one
        // connection.
        if (instance == null) {
            instance = new BluetoothLe();
        }
        return instance;
    }

    /**
     * Called once by the application before anything else uses the link.
     */
    public void init(Context context) {
        mContext = context.getApplicationContext();
        // Forgets any existing connection and listeners without calling them. Later callbacks of
        // an older BluetoothGatt no longer match mGatt and are dropped.
        mHandler = new Handler(Looper.getMainLooper());
        BluetoothManager manager = (BluetoothManager) mContext.getSystemService(Context.BLUETOOTH_SERVICE);
        // Falls back to the default adapter when the system service is missing. mAdapter can still
        // be null on a device without Bluetooth, and isBluetoothOpen then reports it as off.
        mAdapter = manager != null ? manager.getAdapter() : BluetoothAdapter.getDefaultAdapter();
        mGatt = null;
        mLastAddress = null;
        mLinked = false;
        mConnected = false;
        mReconnect = false;
        mScanning = false;
        mScanListener = null;
        mConnectListener = null;
        mTagConnectListeners.clear();
        mWriteListener = null;
        mTagWriteListeners.clear();
        mDeviceCallbacks.clear();
        mQueue.clear();
        mCurrent = null;
    }

    public boolean isBluetoothOpen() {
        return mAdapter != null && mAdapter.isEnabled();
    }

    public void enableBluetooth(Activity activity) {
        // Only asks the user; whether Bluetooth actually comes on is not reported back here.
        activity.startActivity(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE));
    }

    /**
     * True once the services of the watch are discovered, until the link is lost or closed.
     */
    public boolean getConnected() {
        return mConnected;
    }

    public boolean getScanning() {
        return mScanning;
    }

    /**
     * True while a reconnect() attempt is under way.
     */
    public boolean isReconnect() {
        return mReconnect;
    }

    public void setReconnect(boolean reconnect) {
        mReconnect = reconnect;
    }

    // ---------------------------------------------------------------- scan

    public BluetoothLe setScanPeriod(int scanPeriod) {
        mScanPeriod = scanPeriod;
        return this;
    }

    public BluetoothLe setReportDelay(int reportDelay) {
        mReportDelay = reportDelay;
        return this;
    }

    public BluetoothLe setScanWithServiceUUID(UUID[] uuids) {
        mScanUuids = uuids;
        return this;
    }

    public BluetoothLe setScanWithDeviceAddress(String address) {
        mScanAddress = address;
        return this;
    }

    /**
     * Scans with the set-up given since the last scan, which then goes back to its defaults (no
     * filter, no delay, 10 s). When the period runs out the scan stops and onScanCompleted is
     * called.
     */
    public void startScan(OnLeScanListener listener) {
        // Filters are alternatives: a result that matches any one of them is reported.
        List<ScanFilter> filters = new ArrayList<>();
        if (mScanUuids != null) {
            for (UUID uuid : mScanUuids) {
                filters.add(new ScanFilter.Builder().setServiceUuid(new ParcelUuid(uuid)).build());
            }
        }
        if (mScanAddress != null) {
            filters.add(new ScanFilter.Builder().setDeviceAddress(mScanAddress).build());
        }
        ScanSettings settings = new ScanSettings.Builder()
                .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)
                .setReportDelay(mReportDelay)
                .build();
        // The set-up is read now and reset at once, so the next scan starts from the defaults even
        // if this one fails.
        int period = mScanPeriod;
        mScanUuids = null;
        mScanAddress = null;
        mReportDelay = 0;
        mScanPeriod = DEFAULT_SCAN_PERIOD;
        runOnMain(() -> {
            // Stops any scan in progress first; that scan's listener is dropped without
            // onScanCompleted.
            stopScan();
            BluetoothLeScanner scanner = isBluetoothOpen() ? mAdapter.getBluetoothLeScanner() : null;
            if (scanner == null) {
                listener.onScanFailed(new ScanBleException(-1, "Bluetooth is off"));
                return;
            }
            mScanListener = listener;
            mScanning = true;
            // The timeout is posted before the platform call, so the stopScan in the catch also
            // cancels it.
            mHandler.postDelayed(mScanTimeout, period);
            try {
                // An empty filter list is passed as null, which reports every device.
                scanner.startScan(filters.isEmpty() ? null : filters, settings, mScanCallback);
            } catch (SecurityException e) {
                stopScan();
                listener.onScanFailed(new ScanBleException(-2, e.getMessage()));
            }
        });
    }

    public void stopScan() {
        runOnMain(() -> {
            // The timeout is removed even when no scan runs, so an earlier one cannot end the next
            // scan.
            mHandler.removeCallbacks(mScanTimeout);
            if (mScanning) {
                mScanning = false;
                // Clearing the listener drops results still queued on the handler, because they
                // check it first.
                mScanListener = null;
                BluetoothLeScanner scanner = isBluetoothOpen() ? mAdapter.getBluetoothLeScanner() : null;
                if (scanner != null) {
                    try {
                        scanner.stopScan(mScanCallback);
                    } catch (SecurityException e) {
                        Log.w(TAG, "stopScan", e);
                    }
                }
            }
        });
    }

    private final Runnable mScanTimeout = () -> {
        // Read before stopScan clears it, so the finished scan's own listener gets
        // onScanCompleted.
        OnLeScanListener listener = mScanListener;
        stopScan();
        if (listener != null) {
            listener.onScanCompleted();
        }
    };

    private final ScanCallback mScanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, android.bluetooth.le.ScanResult result) {
            // Results arrive on a platform thread and reach the listener on the main thread, each
            // with its device, signal strength and raw record.
            runOnMain(() -> {
                if (mScanListener != null) {
                    mScanListener.onScanResult(result.getDevice(), result.getRssi(), toRecord(result));
                }
            });
        }

        @Override
        public void onBatchScanResults(List<android.bluetooth.le.ScanResult> results) {
            runOnMain(() -> {
                if (mScanListener != null) {
                    List<ScanResult> list = new ArrayList<>();
                    for (android.bluetooth.le.ScanResult result : results) {
                        list.add(new ScanResult(result.getDevice(), result.getRssi(), toRecord(result)));
                    }
                    mScanListener.onBatchScanResults(list);
                }
            });
        }

        @Override
        public void onScanFailed(int errorCode) {
            runOnMain(() -> {
                OnLeScanListener listener = mScanListener;
                stopScan();
                if (listener != null) {
                    listener.onScanFailed(new ScanBleException(errorCode, "scan failed"));
                }
            });
        }
    };

    private static ScanRecord toRecord(android.bluetooth.le.ScanResult result) {
        // A result without a record yields a ScanRecord built from null.
        return new ScanRecord(result.getScanRecord() != null ? result.getScanRecord().getBytes() : null);
    }

    // ---------------------------------------------------------------- connection

    public void setOnConnectListener(OnLeConnectListener listener) {
        // Replaces the single untagged connect listener; passing null removes it.
        runOnMain(() -> mConnectListener = listener);
    }

    public void setOnConnectListener(String tag, OnLeConnectListener listener) {
        runOnMain(() -> mTagConnectListeners.put(tag, listener));
    }

    public void cleanConnectListenner() {
        runOnMain(() -> mConnectListener = null);
    }

    public void startConnect(BLEDevice device) {
        startConnect(device.mDeviceAddress);
    }

    public void startConnect(String address) {
        runOnMain(() -> connect(address));
    }

    /**
     * Connects again to the bound watch, or, with none bound, to the last address given to
     * startConnect since the last close(). A bound watch marked not connected (during a firmware
     * update) is left alone. Nothing happens while a connection exists or is being made.
     */
    public void reconnect() {
        runOnMain(() -> {
            if (mGatt != null) {
                return;
            }
            BLEDevice bound = SPHelper.getBindBLEDevice();
            // A bound watch always takes precedence: when it is marked not connected the address
            // is null, and mLastAddress is not tried.
            String address = bound != null ? (bound.isConnected() ? bound.mDeviceAddress : null) : mLastAddress;
            if (address != null && isBluetoothOpen()) {
                // Stays true until services are discovered, the attempt fails or the link drops.
                mReconnect = true;
                connect(address);
            }
        });
    }

    private void connect(String address) {
        // Closing first means callbacks of the previous BluetoothGatt no longer match mGatt and
        // are ignored.
        closeGatt();
        // Kept even when the attempt fails, so reconnect can retry the same address.
        mLastAddress = address;
        if (!isBluetoothOpen() || !BluetoothAdapter.checkBluetoothAddress(address)) {
            // Posted, so listeners hear of the failure after the current main-thread work, as they
            // would from a real attempt.
            mHandler.post(() -> notifyConnectFail(new ConnBleException(-1, "cannot connect to " + address)));
            return;
        }
        BluetoothDevice device = mAdapter.getRemoteDevice(address);
        // The untagged listener hears onDeviceConnecting first, then the tagged ones in
        // registration order.
        for (OnLeConnectListener listener : connectListeners()) {
            listener.onDeviceConnecting();
        }
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // autoConnect false makes one direct attempt; TRANSPORT_LE keeps a dual-mode watch
                // on LE rather than classic Bluetooth.
                mGatt = device.connectGatt(mContext, false, mGattCallback, BluetoothDevice.TRANSPORT_LE);
            } else {
                mGatt = device.connectGatt(mContext, false, mGattCallback);
            }
        } catch (SecurityException e) {
            mGatt = null;
        }
        if (mGatt == null) {
            mHandler.post(() -> notifyConnectFail(new ConnBleException(-1, "connectGatt failed")));
        }
    }

    /**
     * Ends the link; the listeners hear onDeviceDisconnected when it is down.
     */
    public void disconnect() {
        runOnMain(() -> {
            if (mGatt == null) {
                return;
            }
            // With a link up, disconnect waits for onConnectionStateChange to close and report
            // onDeviceDisconnected. While still connecting, the attempt is closed at once and no
            // listener hears of it.
            if (mLinked) {
                mGatt.disconnect();
            } else {
                closeGatt();
            }
        });
    }

    /**
     * Drops the link at once, without telling the listeners, and forgets the last address.
     */
    public void close() {
        runOnMain(() -> {
            closeGatt();
            mLastAddress = null;
        });
    }

    private void closeGatt() {
        if (mGatt != null) {
            BluetoothGatt gatt = mGatt;
            // mGatt is cleared before disconnecting, so callbacks already posted or still to come
            // fail the gatt == mGatt check.
            mGatt = null;
            try {
                gatt.disconnect();
                gatt.close();
            } catch (SecurityException e) {
                Log.w(TAG, "close", e);
            }
        }
        mLinked = false;
        mConnected = false;
        // Queued and in-flight requests are dropped, and their listeners get no onFailed for them.
        mQueue.clear();
        mCurrent = null;
    }

    /**
     * Clears the GATT cache of the current connection (hidden BluetoothGatt.refresh).
     */
    public boolean clearDeviceCache() {
        if (mGatt == null) {
            return false;
        }
        try {
            // refresh is not public API, so it is looked up by reflection; any failure, including
            // its absence, returns false.
            Method refresh = BluetoothGatt.class.getMethod("refresh");
            return (Boolean) refresh.invoke(mGatt);
        } catch (Exception e) {
            Log.w(TAG, "refresh", e);
            return false;
        }
    }

    /**
     * A fresh list is built each time, so a listener may register or remove others while it is
     * being called.
     */
    private List<OnLeConnectListener> connectListeners() {
        List<OnLeConnectListener> list = new ArrayList<>();
        if (mConnectListener != null) {
            list.add(mConnectListener);
        }
        list.addAll(mTagConnectListeners.values());
        return list;
    }

    private void notifyConnectFail(ConnBleException exception) {
        // Any failure ends a reconnect attempt.
        mReconnect = false;
        for (OnLeConnectListener listener : connectListeners()) {
            listener.onDeviceConnectFail(exception);
        }
    }

    private final BluetoothGattCallback mGattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            mHandler.post(() -> {
                // Callbacks for a BluetoothGatt that was closed or replaced are ignored.
                if (gatt != mGatt) {
                    return;
                }
                if (status == BluetoothGatt.GATT_SUCCESS && newState == BluetoothProfile.STATE_CONNECTED) {
                    mLinked = true;
                    for (OnLeConnectListener listener : connectListeners()) {
                        listener.onDeviceConnected();
                    }
                    // mGatt is checked again because an onDeviceConnected listener may have closed
                    // or replaced the connection.
                    if (gatt == mGatt && !gatt.discoverServices()) {
                        closeGatt();
                        notifyConnectFail(new ConnBleException(BluetoothGatt.GATT_FAILURE, "discoverServices failed"));
                    }
                } else if (newState == BluetoothProfile.STATE_DISCONNECTED || status != BluetoothGatt.GATT_SUCCESS) {
                    boolean wasLinked = mLinked;
                    closeGatt();
                    if (wasLinked) {
                        mReconnect = false;
                        for (OnLeConnectListener listener : connectListeners()) {
                            listener.onDeviceDisconnected();
                        }
                    } else {
                        notifyConnectFail(new ConnBleException(status, "connection failed"));
                    }
                }
            });
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            mHandler.post(() -> {
                if (gatt != mGatt) {
                    return;
                }
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    // From here on writes are accepted, and mReconnect clears because the attempt
                    // has succeeded.
                    mConnected = true;
                    mReconnect = false;
                    for (OnLeConnectListener listener : connectListeners()) {
                        listener.onServicesDiscovered(gatt);
                    }
                } else {
                    closeGatt();
                    notifyConnectFail(new ConnBleException(status, "service discovery failed"));
                }
            });
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            mHandler.post(() -> {
                if (gatt == mGatt) {
                    // Only one operation is ever in flight, so any write or descriptor callback
                    // completes mCurrent without matching its characteristic.
                    completeRequest(status);
                }
            });
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            mHandler.post(() -> {
                if (gatt == mGatt) {
                    completeRequest(status);
                }
            });
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, byte[] value) {
            // Both forms of the platform callback feed received; the older form reads the value
            // from the characteristic.
            received(gatt, characteristic, value);
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            received(gatt, characteristic, characteristic.getValue());
        }
    };

    // ---------------------------------------------------------------- notifications

    /**
     * Turns notifications of the given characteristics of service on or off.
     */
    public void enableNotification(boolean enable, UUID service, UUID[] characteristics) {
        runOnMain(() -> {
            // With no connection, or before services are discovered, the service is missing and
            // nothing is done.
            BluetoothGattService gattService = mGatt != null ? mGatt.getService(service) : null;
            if (gattService == null) {
                Log.w(TAG, "enableNotification: no service " + service);
                return;
            }
            for (UUID uuid : characteristics) {
                BluetoothGattCharacteristic characteristic = gattService.getCharacteristic(uuid);
                // setCharacteristicNotification only routes values on the phone; the watch starts
                // sending once the descriptor write below completes.
                if (characteristic == null || !mGatt.setCharacteristicNotification(characteristic, enable)) {
                    Log.w(TAG, "enableNotification: cannot set " + uuid);
                    continue;
                }
                BluetoothGattDescriptor descriptor = characteristic.getDescriptor(CLIENT_CONFIG);
                if (descriptor != null) {
                    byte[] value;
                    if (!enable) {
                        value = BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE;
                    } else if ((characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0) {
                        value = BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE;
                    } else {
                        value = BluetoothGattDescriptor.ENABLE_INDICATION_VALUE;
                    }
                    // Descriptor writes share the command queue, so they never overlap a write.
                    // They carry no listener or frame, so a failure is only logged.
                    mQueue.add(new Request(service, uuid, value, null, null, true));
                }
            }
            nextRequest();
        });
    }

    private void received(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, byte[] value) {
        if (value == null) {
            return;
        }
        // Copied on the callback thread, so the posted work sees this notification's bytes
        // whatever later happens to the source array.
        byte[] copy = value.clone();
        UUID uuid = characteristic.getUuid();
        mHandler.post(() -> {
            if (gatt != mGatt) {
                return;
            }
            // Each packet gets its own characteristic object holding the copy, so a listener that
            // keeps it sees fixed bytes.
            BluetoothGattCharacteristic packet = new BluetoothGattCharacteristic(uuid,
                    BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
            packet.setValue(copy);
            // The untagged listener comes first, then the tagged ones in registration order. The
            // snapshot lets listeners change registrations while being called.
            List<OnLeWriteCharacteristicListener> listeners = new ArrayList<>();
            if (mWriteListener != null) {
                listeners.add(mWriteListener);
            }
            listeners.addAll(mTagWriteListeners.values());
            for (OnLeWriteCharacteristicListener listener : listeners) {
                // one that an earlier listener removed or replaced does not get this packet
                if (listener == mWriteListener || mTagWriteListeners.containsValue(listener)) {
                    listener.onSuccess(packet);
                }
            }
            // Only frames of at least 8 bytes qualify, since dispatchDeviceRequest reads bytes 3
            // to 7. Device callbacks run after all write listeners.
            if (copy.length >= 8 && (copy[0] & 0xFF) == 0x90) {
                dispatchDeviceRequest(copy);
            }
        });
    }

    public void addDeviceCallback(DeviceCallback callback) {
        runOnMain(() -> {
            // A callback added twice is kept once.
            if (!mDeviceCallbacks.contains(callback)) {
                mDeviceCallbacks.add(callback);
            }
        });
    }

    public void removeDeviceCallback(DeviceCallback callback) {
        runOnMain(() -> mDeviceCallbacks.remove(callback));
    }

    /**
     * A 0x90 frame carries one key per byte: 3 call (1 answer, 2 end), 4 sos, 5 camera (1 enter,
     * 2 shoot, 3 exit), 6 music (1 play/pause, 2 previous, 3 next, 4 exit, 5 louder, 6 softer),
     * 7 find phone.
     */
    private void dispatchDeviceRequest(byte[] data) {
        // A copy is iterated so callbacks may add or remove callbacks. Each byte is checked on its
        // own, so one frame can trigger several actions on every callback.
        for (DeviceCallback callback : new ArrayList<>(mDeviceCallbacks)) {
            switch (data[3]) {
                case 1: callback.answerRingingCall(); break;
                case 2: callback.endRingingCall(); break;
                default: break;
            }
            if (data[4] == 1) {
                callback.sos();
            }
            switch (data[5]) {
                case 1: callback.enterCamare(); break;
                case 2: callback.camare(); break;
                case 3: callback.exitCamare(); break;
                default: break;
            }
            switch (data[6]) {
                case 1: callback.musicControl(); break;
                case 2: callback.preMusic(); break;
                case 3: callback.nextMusic(); break;
                case 4: callback.exitMusic(); break;
                case 5: callback.addVol(); break;
                case 6: callback.subVol(); break;
                default: break;
            }
            if (data[7] == 1) {
                callback.findPhone();
            }
        }
    }

    // ---------------------------------------------------------------- writes and listeners

    public void writeDataToCharacteristic(byte[] data) {
        // No listener is given: replies still reach the listeners already registered.
        write(null, false, data, BluetoothUUID.SERVICE, BluetoothUUID.WRITE, null);
    }

    /**
     * The listener becomes the one untagged listener, replacing the previous one.
     */
    public void writeDataToCharacteristic(byte[] data, OnLeWriteCharacteristicListener listener) {
        write(null, false, data, BluetoothUUID.SERVICE, BluetoothUUID.WRITE, listener);
    }

    /**
     * The listener stays registered under tag until destroy(tag).
     */
    public void writeDataToCharacteristic(String tag, byte[] data, OnLeWriteCharacteristicListener listener) {
        // Tagged listeners are not replaced by untagged writes, so several screens can each hear
        // every reply.
        write(tag, true, data, BluetoothUUID.SERVICE, BluetoothUUID.WRITE, listener);
    }

    public void writeDataToCharacteristic(byte[] data, UUID service, UUID characteristic) {
        write(null, false, data, service, characteristic, null);
    }

    public void writeDataToCharacteristic(byte[] data, UUID service, UUID characteristic, OnLeWriteCharacteristicListener listener) {
        write(null, false, data, service, characteristic, listener);
    }

    public void writeDataToCharacteristic(String tag, byte[] data, UUID service, UUID characteristic, OnLeWriteCharacteristicListener listener) {
        write(tag, true, data, service, characteristic, listener);
    }

    public void setOnWriteCharacteristicListener(String tag, OnLeWriteCharacteristicListener listener) {
        // Registers for replies without writing; the same tag replaces its earlier listener.
        runOnMain(() -> mTagWriteListeners.put(tag, listener));
    }

    /**
     * Drops the untagged write listener.
     */
    public void destroy() {
        runOnMain(() -> mWriteListener = null);
    }

    /**
     * Drops the write and connect listeners registered under tag.
     */
    public void destroy(String tag) {
        runOnMain(() -> {
            // A tag names at most one write listener and one connect listener, and removing it
            // stops both.
            mTagWriteListeners.remove(tag);
            mTagConnectListeners.remove(tag);
        });
    }

    public void cancelAllTag() {
        runOnMain(() -> {
            mTagWriteListeners.clear();
            mTagConnectListeners.clear();
        });
    }

    private void write(String tag, boolean tagged, byte[] data, UUID service, UUID characteristic,
                       OnLeWriteCharacteristicListener listener) {
        runOnMain(() -> {
            // The listener is registered before the connection check, so it stays registered for
            // later replies even when this write fails.
            if (listener != null) {
                if (tagged) {
                    mTagWriteListeners.put(tag, listener);
                } else {
                    mWriteListener = listener;
                }
            }
            if (!mConnected || mGatt == null) {
                // With no connection, onFailed is posted to the listener and nothing is queued.
                fail(listener, -1, "not connected");
                return;
            }
            // One token shared by all packets of this frame lets failFrame drop the rest of the
            // frame together.
            Object frame = new Object();
            // spliteData cuts the frame into packets, which are queued in order.
            for (byte[] packet : CmdHelper.spliteData(data)) {
                mQueue.add(new Request(service, characteristic, packet, listener, frame, false));
            }
            nextRequest();
        });
    }

    /**
     * Starts the next queued operation unless one is in flight. Its completion arrives through
     * the GATT callback, posted, so this never runs inside itself.
     */
    private void nextRequest() {
        // Loops so that a request which fails to start lets the next one try at once. It stops at
        // the first request started, which then waits for its callback.
        while (mCurrent == null && !mQueue.isEmpty() && mGatt != null) {
            Request request = mQueue.poll();
            BluetoothGattService service = mGatt.getService(request.service);
            BluetoothGattCharacteristic characteristic = service != null ? service.getCharacteristic(request.characteristic) : null;
            // A missing service or characteristic fails the frame without starting a write.
            if (characteristic == null) {
                failFrame(request, BluetoothGatt.GATT_FAILURE, "no characteristic " + request.characteristic);
                continue;
            }
            mCurrent = request;
            int result;
            try {
                // Descriptor requests go to the characteristic's client config descriptor; all
                // others go to the characteristic itself.
                result = request.descriptor ? writeDescriptor(characteristic, request.value) : writeCharacteristic(characteristic, request.value);
            } catch (SecurityException e) {
                result = BluetoothGatt.GATT_FAILURE;
            }
            if (result != BluetoothGatt.GATT_SUCCESS) {
                mCurrent = null;
                failFrame(request, result, "write not started");
            }
        }
    }

    private int writeCharacteristic(BluetoothGattCharacteristic characteristic, byte[] value) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // From API 33 the call returns a status code; before that it returns a boolean, mapped
            // here to the same codes.
            return mGatt.writeCharacteristic(characteristic, value, characteristic.getWriteType());
        }
        // The older call sends whatever value the characteristic holds, so the value is stored on
        // it first.
        characteristic.setValue(value);
        return mGatt.writeCharacteristic(characteristic) ? BluetoothGatt.GATT_SUCCESS : BluetoothGatt.GATT_FAILURE;
    }

    private int writeDescriptor(BluetoothGattCharacteristic characteristic, byte[] value) {
        BluetoothGattDescriptor descriptor = characteristic.getDescriptor(CLIENT_CONFIG);
        if (descriptor == null) {
            return BluetoothGatt.GATT_FAILURE;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return mGatt.writeDescriptor(descriptor, value);
        }
        descriptor.setValue(value);
        return mGatt.writeDescriptor(descriptor) ? BluetoothGatt.GATT_SUCCESS : BluetoothGatt.GATT_FAILURE;
    }

    private void completeRequest(int status) {
        Request request = mCurrent;
        mCurrent = null;
        // Success tells the listener nothing, since replies arrive as notifications. A failed
        // packet drops the rest of its frame.
        if (request != null && status != BluetoothGatt.GATT_SUCCESS) {
            failFrame(request, status, "write failed");
        }
        nextRequest();
    }

    /**
     * Drops the rest of the failed frame and tells its listener once.
     */
    private void failFrame(Request request, int status, String message) {
        Log.w(TAG, message + " (" + status + ")");
        // Descriptor requests have no frame, so only the failed request itself is dropped.
        if (request.frame != null) {
            Iterator<Request> iterator = mQueue.iterator();
            while (iterator.hasNext()) {
                if (iterator.next().frame == request.frame) {
                    iterator.remove();
                }
            }
        }
        fail(request.listener, status, message);
    }

    private void fail(OnLeWriteCharacteristicListener listener, int status, String message) {
        if (listener != null) {
            // Posted, so onFailed never runs inside the caller's write or inside the loop in
            // nextRequest.
            mHandler.post(() -> listener.onFailed(new WriteBleException(status, message)));
        }
    }

    private void runOnMain(Runnable runnable) {
        // On the main thread the work runs at once, in step with the caller; from other threads it
        // is posted and runs later, in posting order.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mHandler.post(runnable);
        }
    }

    private static class Request {
        final UUID service;
        final UUID characteristic;
        final byte[] value;
        final OnLeWriteCharacteristicListener listener;
        /**
         * Token compared by identity: every packet of one write shares it, and descriptor requests
         * have null.
         */
        final Object frame;
        final boolean descriptor;

        Request(UUID service, UUID characteristic, byte[] value, OnLeWriteCharacteristicListener listener,
                Object frame, boolean descriptor) {
            this.service = service;
            this.characteristic = characteristic;
            this.value = value;
            this.listener = listener;
            this.frame = frame;
            this.descriptor = descriptor;
        }
    }
}
