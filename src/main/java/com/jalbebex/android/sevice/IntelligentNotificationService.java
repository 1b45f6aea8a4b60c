/*
 * Notifications and calls both end in addMessage, which queues the message and starts sendNext
 * unless a live send is running. sendNext writes one message's type command. The same listener
 * then receives each 0x8A reply and writes the next step, and the last reply loops back into
 * sendNext. The queue, sending and lastStep are shared by the posting thread and the Bluetooth
 * callbacks, so the queue and flag change only under the messages lock.
 */
package com.jalbebex.android.sevice;

import android.app.Notification;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.Telephony;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.telecom.TelecomManager;

import com.jalbebex.android.app.AppApplication;
import com.jalbebex.android.app.BleContant;
import com.jalbebex.android.model.bean.AppNotice;
import com.jalbebex.android.model.bean.DeviceConfig;
import com.jalbebex.android.util.BaseCmdUtil;
import com.jalbebex.android.util.SPHelper;
import com.jalbebex.android.util.ble.CmdHelper;
import com.jalbebex.android.util.ble.bluetooth.BluetoothLe;
import com.jalbebex.android.util.ble.bluetooth.OnLeWriteCharacteristicListener;
import com.jalbebex.android.util.ble.bluetooth.exception.WriteBleException;
import com.jalbebex.android.util.log.LogUtil;

import java.util.LinkedList;
import java.util.List;

/**
 * Forwards the phone's notifications, and the calls handed to addMessage, to the watch. An app's
 * notifications are sent only while its switch (AppNotice, set on NoticeActivity) is on. One
 * message goes out at a time: type, title, text and end frame, each sent after the watch
 * acknowledges the one before it (0x8A with byte 3 = 0, 1, 2, 3). Calls and SMS come from
 * AssistService, so the phone and SMS apps' own notifications are not sent again.
 */
public class IntelligentNotificationService extends NotificationListenerService implements BleContant {
    private static final String TAG = "IntelligentNotificationService";
    /**
     * Replaced by the system-created instance in onCreate; until then getDefault hands out one it
     * made itself.
     */
    private static IntelligentNotificationService defaultService;

    /**
     * Each entry is {Integer type, String title, String text}, cast back in that order by
     * sendNext.
     */
    private final LinkedList<Object[]> messages = new LinkedList<>();
    /**
     * True from a send's start until the queue is found empty or a write fails.
     */
    private boolean sending;
    /**
     * uptimeMillis of the last write start or acknowledgement; addMessage treats a send older than
     * 10 s as stalled.
     */
    private long lastStep;

    /**
     * The running listener, or a plain sender when the system has not bound the listener, so
     * calls can always be forwarded.
     */
    public static synchronized IntelligentNotificationService getDefault() {
        if (defaultService == null) {
            defaultService = new IntelligentNotificationService();
        }
        return defaultService;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        synchronized (IntelligentNotificationService.class) {
            // From here getDefault returns this instance; messages queued on an earlier self-made
            // one stay with that one.
            defaultService = this;
        }
    }

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        // Ongoing notifications, such as a playing track or a download, are never forwarded.
        if (sbn.isOngoing()) {
            return;
        }
        int type = messageType(sbn.getPackageName());
        if (type < 0) {
            return;
        }
        Bundle extras = sbn.getNotification().extras;
        CharSequence title = extras.getCharSequence(Notification.EXTRA_TITLE);
        CharSequence text = extras.getCharSequence(Notification.EXTRA_TEXT);
        // A missing title or text becomes an empty string, since sendNext casts and writes both.
        addMessage(type, title == null ? "" : title.toString(), text == null ? "" : text.toString());
    }

    /**
     * The watch's message type of an app whose switch is on, or -1.
     */
    private int messageType(String packageName) {
        Context context = AppApplication.getContext();
        TelecomManager telecomManager = (TelecomManager) context.getSystemService(Context.TELECOM_SERVICE);
        // The app's own package, the default SMS app and the default dialer give -1 before any
        // switch is read.
        if (packageName == null || packageName.equals(context.getPackageName())
                || packageName.equals(Telephony.Sms.getDefaultSmsPackage(context))
                || (telecomManager != null && packageName.equals(telecomManager.getDefaultDialerPackage()))) {
            return -1;
        }
        DeviceConfig config = SPHelper.getDeviceConfig(context);
        // A config without notice falls back to a new AppNotice, so its default switch values
        // decide.
        AppNotice notice = config.notice == null ? new AppNotice() : config.notice;
        // All email apps share the email switch; Snapchat and unlisted apps share otherApp, with
        // Snapchat keeping its own type.
        switch (packageName) {
            case "com.tencent.mm":
                return notice.wechat ? MSG_TYPE_WX : -1;
            case "com.tencent.mobileqq":
                return notice.qq ? MSG_TYPE_QQ : -1;
            case "com.facebook.katana":
                return notice.facebook ? MSG_TYPE_FACEBOOK : -1;
            case "com.skype.raider":
                return notice.skype ? MSG_TYPE_SKEY : -1;
            case "com.twitter.android":
                return notice.twitter ? MSG_TYPE_TWITTER : -1;
            case "com.whatsapp":
                return notice.whatsApp ? MSG_TYPE_WHATSAPP : -1;
            case "jp.naver.line.android":
                return notice.line ? MES_TYPE_LINE : -1;
            case "com.google.android.gm":
                return notice.email ? MES_TYPE_GMAIL : -1;
            case "com.microsoft.office.outlook":
                return notice.email ? MES_TYPE_OUTLOOK : -1;
            case "com.android.email":
            case "com.samsung.android.email.provider":
                return notice.email ? MSG_TYPE_EMAIL : -1;
            case "com.instagram.android":
                return notice.instagram ? MSG_TYPE_INSTAGRAM : -1;
            case "com.linkedin.android":
                return notice.linked ? MSG_TYPE_LINKEDIN : -1;
            case "com.facebook.orca":
                return notice.messager ? MSG_TYPE_MESSENGER : -1;
            case "com.vkontakte.android":
                return notice.vk ? MES_TYPE_VK : -1;
            case "com.viber.voip":
                return notice.viber ? MES_TYPE_VIBER : -1;
            case "com.sina.weibo":
                return notice.sina ? MSG_TYPE_WEIBO : -1;
            case "org.telegram.messenger":
                return notice.telegram ? MES_TYPE_TELEGRAM : -1;
            case "com.kakao.talk":
                return notice.kakao ? MES_TYPE_KAKAO_TALK : -1;
            case "com.snapchat.android":
                return notice.otherApp ? MES_TYPE_SNAPCHAT : -1;
            default:
                return notice.otherApp ? MSG_TYPE_OTHER : -1;
        }
    }

    public void addMessage(int type, String title, String text) {
        // Messages arriving while disconnected or during an ECG run are dropped, not held for
        // later.
        if (!BluetoothLe.getDefault().getConnected() || AppApplication.isRunningEcg) {
            return;
        }
        synchronized (messages) {
            messages.add(new Object[]{type, title, text});
            // a message the watch stopped acknowledging (link lost meanwhile) is given up
            if (sending && SystemClock.uptimeMillis() - lastStep < 10000) {
                return;
            }
            sending = true;
        }
        // Called outside the lock, so no Bluetooth write happens while holding it.
        sendNext();
    }

    private void sendNext() {
        final Object[] message;
        synchronized (messages) {
            message = messages.poll();
            // Clearing sending in the same lock as the empty poll lets the next addMessage start a
            // new send.
            if (message == null) {
                sending = false;
            }
        }
        if (message == null) {
            BluetoothLe.getDefault().destroy(TAG);
            return;
        }
        LogUtil.d("notice to watch:" + message[0] + " " + message[1]);
        // Stamped before the first write, so a watch that never answers makes the send look
        // stalled after 10 s.
        lastStep = SystemClock.uptimeMillis();
        BluetoothLe.getDefault().writeDataToCharacteristic(TAG, CmdHelper.setMessageType((Integer) message[0]), new OnLeWriteCharacteristicListener() {
            @Override
            public void onSuccess(BluetoothGattCharacteristic characteristic) {
                // Replies are read through a 20-byte copy; any not starting with 0x8A are ignored
                // and do not refresh lastStep.
                byte[] value = new byte[20];
                BaseCmdUtil.copy(characteristic.getValue(), value);
                if ((value[0] & 0xFF) != 0x8a) {
                    return;
                }
                lastStep = SystemClock.uptimeMillis();
                // Byte 3 is the step just confirmed: 0x01 means the title arrived, so the text
                // goes next; other values are ignored.
                switch (value[3] & 0xFF) {
                    case 0x00:
                        // The title may take several frames; all are written with this same
                        // listener, so their replies return here.
                        write(CmdHelper.setMessage2(1, (String) message[1]), this);
                        break;
                    case 0x01:
                        write(CmdHelper.setMessage2(2, (String) message[2]), this);
                        break;
                    case 0x02:
                        BluetoothLe.getDefault().writeDataToCharacteristic(TAG, CmdHelper.END_MESSAGE, this);
                        break;
                    case 0x03:
                        sendNext();
                        break;
                }
            }

            @Override
            public void onFailed(WriteBleException e) {
                // A failed write drops every queued message and clears sending, so the next
                // addMessage starts afresh.
                synchronized (messages) {
                    messages.clear();
                    sending = false;
                }
            }
        });
    }

    private void write(List<byte[]> frames, OnLeWriteCharacteristicListener listener) {
        // Frames are handed over in order without waiting for each reply.
        for (byte[] frame : frames) {
            BluetoothLe.getDefault().writeDataToCharacteristic(TAG, frame, listener);
        }
    }
}
