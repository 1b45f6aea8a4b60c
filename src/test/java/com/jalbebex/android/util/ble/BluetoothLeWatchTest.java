/*
 * Drives the app's BluetoothLe against StandInWatch under Robolectric, with every callback
 * delivered by running the paused main looper. connect() scans with the bind screen's service
 * filter, connects to the one device found and turns on READ notifications from
 * onServicesDiscovered, so each test starts with both sides connected. One test checks that a
 * 72-byte write leaves as 20-byte packets and the watch rebuilds it. The other feeds the
 * notifications of a heart-history reply through HealthHrDataHandler and checks the rows it
 * stores.
 */
package com.jalbebex.android.util.ble;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.os.Looper;

import com.jalbebex.android.app.AppApplication;
import com.jalbebex.android.greendao.bean.HealthHeartRate;
import com.jalbebex.android.greendao.bean.HealthHeartRateItem;
import com.jalbebex.android.greendao.gen.HealthHeartRateDao;
import com.jalbebex.android.greendao.gen.HealthHeartRateItemDao;
import com.jalbebex.android.standin.StandInWatch;
import com.jalbebex.android.util.BaseCmdUtil;
import com.jalbebex.android.util.ble.bluetooth.BluetoothLe;
import com.jalbebex.android.util.ble.bluetooth.BluetoothUUID;
import com.jalbebex.android.util.ble.bluetooth.OnLeConnectListener;
import com.jalbebex.android.util.ble.bluetooth.OnLeScanListener;
import com.jalbebex.android.util.ble.bluetooth.OnLeWriteCharacteristicListener;
import com.jalbebex.android.util.ble.bluetooth.exception.ConnBleException;
import com.jalbebex.android.util.ble.bluetooth.exception.ScanBleException;
import com.jalbebex.android.util.ble.bluetooth.exception.WriteBleException;
import com.jalbebex.android.util.ble.bluetooth.scanner.ScanRecord;
import com.jalbebex.android.util.ble.bluetooth.scanner.ScanResult;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

/**
 * The app's BluetoothLe against the stand-in watch: long frames go out in 20-byte writes and come
 * back whole; a long reply arrives in 20-byte notifications that the app's handler joins.
 */
@RunWith(RobolectricTestRunner.class)
public class BluetoothLeWatchTest {
    private StandInWatch watch;
    private final BluetoothLe le = BluetoothLe.getDefault();

    /**
     * Runs every task queued on Robolectric's main looper; the scan, connect, write and
     * notification callbacks used here arrive when this runs, so each step that expects a callback
     * idles first.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Finds the watch in a scan filtered as the bind screen does, connects, turns notifications on. */
    @Before
    public void connect() {
        watch = new StandInWatch(RuntimeEnvironment.getApplication());
        List<BluetoothDevice> found = new ArrayList<>();
        // Filters on both SERVICE and SERVICE_PAIR; the scan is checked after one second of looper
        // time and then stopped by hand before connecting.
        le.setScanPeriod(3000).setScanWithServiceUUID(new UUID[]{BluetoothUUID.SERVICE, BluetoothUUID.SERVICE_PAIR})
                .startScan(new OnLeScanListener() {
                    @Override
                    public void onScanResult(BluetoothDevice device, int rssi, ScanRecord scanRecord) {
                        found.add(device);
                    }

                    @Override
                    public void onBatchScanResults(List<ScanResult> results) {
                    }

                    @Override
                    public void onScanCompleted() {
                    }

                    @Override
                    public void onScanFailed(ScanBleException exception) {
                    }
                });
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1, found.size());
        assertEquals(StandInWatch.NAME, found.get(0).getName());

        le.setOnConnectListener(new OnLeConnectListener() {
            @Override
            public void onDeviceConnecting() {
            }

            @Override
            public void onDeviceConnected() {
            }

            @Override
            public void onDeviceDisconnected() {
            }

            @Override
            public void onServicesDiscovered(BluetoothGatt gatt) {
                // Notifications on READ are turned on as soon as services are found; both tests
                // read the watch's replies through write listeners.
                le.enableNotification(true, BluetoothUUID.SERVICE, new UUID[]{BluetoothUUID.READ});
            }

            @Override
            public void onDeviceConnectFail(ConnBleException exception) {
            }
        });
        le.stopScan();
        le.startConnect(found.get(0).getAddress());
        idle();
        assertTrue(le.getConnected());
        assertTrue(watch.isConnected());
    }

    /**
     * Stores the value of each reply passed to onSuccess in the given list, and turns any write
     * failure into a test failure by throwing from the callback.
     */
    private static OnLeWriteCharacteristicListener collect(List<byte[]> into) {
        return new OnLeWriteCharacteristicListener() {
            @Override
            public void onSuccess(BluetoothGattCharacteristic characteristic) {
                into.add(characteristic.getValue());
            }

            @Override
            public void onFailed(WriteBleException exception) {
                throw new AssertionError(exception.toString());
            }
        };
    }

    @Test
    public void longFrameGoesOutIn20ByteWritesAndArrivesWhole() {
        // This text gives a 72-byte frame, which needs four packets: 20 + 20 + 20 + 12.
        byte[] frame = CmdHelper.setMessage(2, "Meeting moved to 15:30, room 4.12 - bring the printed slides please");
        assertEquals(72, frame.length);
        List<byte[]> replies = new ArrayList<>();
        // Packets recorded during connect are counted, so that only the packets of this write are
        // compared below.
        int before = watch.packets().size();

        le.writeDataToCharacteristic(frame, collect(replies));
        idle();

        List<byte[]> written = watch.packets().subList(before, watch.packets().size());
        assertEquals(Arrays.asList(20, 20, 20, 12), written.stream().map(p -> p.length).collect(java.util.stream.Collectors.toList()));
        // The frame the watch rebuilt from the packets must match the written bytes exactly.
        assertArrayEquals(frame, watch.lastFrame(0x0A));
        // The watch acknowledges the body part (0x8A, byte 3 = 2) once the whole frame is in.
        assertEquals(1, replies.size());
        assertArrayEquals(new byte[]{(byte) 0x8A, 0x01, 0x00, 0x02, (byte) 0xB8}, replies.get(0));
    }

    @Test
    public void heartHistoryRepliesAreJoinedByTheAppsHandler() {
        AppApplication.getInstance().setDatabase(1);
        LocalDate day = LocalDate.of(2026, 3, 14);
        // Two readings on one day: 08:00, and 23:55, which falls into the last 10-minute slot.
        watch.heart(day.atTime(8, 0), 72, 80, 120, 98).heart(day.atTime(23, 55), 64, 70, 110, 97);
        HealthHrDataHandler handler = new HealthHrDataHandler();
        List<byte[]> packets = new ArrayList<>();
        // A one-element array, because the anonymous listener can only capture effectively final
        // locals but must change this flag.
        boolean[] complete = new boolean[1];

        // As MainFragmentPresenter.syncHeartHistory: the 0xA1 header starts the transfer, the
        // following packets go to receiverHistory until the result is complete.
        le.writeDataToCharacteristic(CmdHelper.getHistoryHeartRateData(1, 2026, 3, 14), BluetoothUUID.SERVICE, BluetoothUUID.WRITE,
                new OnLeWriteCharacteristicListener() {
                    @Override
                    public void onSuccess(BluetoothGattCharacteristic characteristic) {
                        // Each notification goes into a new 20-byte array, so the handler always
                        // gets 20 bytes and every stored packet is its own array.
                        byte[] data = new byte[20];
                        BaseCmdUtil.copy(characteristic.getValue(), data);
                        packets.add(data);
                        // The first notification is the 0xA1 header that starts the handler; later
                        // ones are passed on until receiverHistory reports isComplete, and after
                        // that they are only counted.
                        if (packets.size() == 1) {
                            assertEquals(0xA1, data[0] & 0xFF);
                            handler.init(data);
                        } else if (!complete[0]) {
                            complete[0] = handler.receiverHistory(data).isComplete;
                        }
                    }

                    @Override
                    public void onFailed(WriteBleException exception) {
                        throw new AssertionError(exception.toString());
                    }
                });
        idle();

        assertTrue(complete[0]);
        // 6 header bytes + 144 slots of 4 bytes, framed: 586 bytes in 30 notifications.
        assertEquals(30, packets.size());
        // Ordered by Date, so the list index is the slot number.
        List<HealthHeartRateItem> items = AppApplication.getInstance().getDaoSession().getHealthHeartRateItemDao().queryBuilder()
                .where(HealthHeartRateItemDao.Properties.Year.eq(2026), HealthHeartRateItemDao.Properties.Month.eq(3),
                        HealthHeartRateItemDao.Properties.Day.eq(14))
                .orderAsc(HealthHeartRateItemDao.Properties.Date).list();
        assertEquals(144, items.size());
        HealthHeartRateItem morning = items.get(8 * 6);
        assertEquals(8, morning.getHour());
        assertEquals(72, morning.getHeartRaveValue());
        assertEquals(120, morning.getSs());
        assertEquals(80, morning.getFz());
        assertEquals(98, morning.getOxygen());
        // The 23:55 reading lands in slot 23 × 6 + 5 = 143, the last one.
        assertEquals(64, items.get(143).getHeartRaveValue());
        HealthHeartRate dayRow = AppApplication.getInstance().getDaoSession().getHealthHeartRateDao().queryBuilder()
                .where(HealthHeartRateDao.Properties.Day.eq(14)).unique();
        // The day row is built from the two readings: (72 + 64) / 2 = 68, with 72 as the maximum
        // and 64 as the minimum.
        assertEquals(68, dayRow.getAvgHr());
        assertEquals(72, dayRow.getMaxHr());
        assertEquals(64, dayRow.getMinHr());
    }
}
