/*
 * Bridges phone events and a BLE wristband from inside a service. A device callback on the shared
 * BluetoothLe instance lets the band ring the phone, dial the first SOS contact, and answer or end
 * calls. A call-state listener and an SMS content observer push caller and message notices to the
 * band. onCreate must run first: it sets context and builds the notification that onStartCommand
 * reuses. Ringing stops after ten seconds through a polling runnable on handler, or at once on a
 * volume-change broadcast, and onDestroy undoes the registrations.
 */
package com.jalbebex.android.sevice;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.ContentObserver;
import android.database.Cursor;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Vibrator;
import android.provider.ContactsContract;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.jalbebex.android.R;
import com.jalbebex.android.app.AppApplication;
import com.jalbebex.android.model.bean.DeviceConfig;
import com.jalbebex.android.model.bean.DeviceModel;
import com.jalbebex.android.model.bean.SosInfo;
import com.jalbebex.android.model.bean.UserBean;
import com.jalbebex.android.ui.main.activity.MainActivityNew;
import com.jalbebex.android.util.BaseCmdUtil;
import com.jalbebex.android.util.PhoneUtil;
import com.jalbebex.android.util.SPHelper;
import com.jalbebex.android.util.ble.CmdHelper;
import com.jalbebex.android.util.ble.DeviceCallbackWrapper;
import com.jalbebex.android.util.ble.bluetooth.BluetoothLe;
import com.jalbebex.android.util.ble.bluetooth.OnLeWriteCharacteristicListener;
import com.jalbebex.android.util.ble.bluetooth.exception.WriteBleException;
import com.jalbebex.android.util.log.DebugLog;
import com.jalbebex.android.util.log.LogUtil;

import java.util.List;

/**
 * Started-only service; onBind returns null, so all work is driven by callbacks registered in
 * onCreate and onStartCommand.
 */
public class AssistService extends Service {
    /**
     * Platform broadcast for volume changes; the receiver reacts to this action only.
     */
    private static final String ACTION_VOLUME_CHANGED = "android.media.VOLUME_CHANGED_ACTION";
    /**
     * Set true when a first RINGING state is forwarded; nothing shown reads it except the IDLE
     * branch.
     */
    private boolean isCommingPhone = false;//来电？
    /**
     * Gates callRun: cleared on IDLE and OFFHOOK so a notice still pending for a call already
     * ended or answered sends nothing.
     */
    private boolean isRemind = false;//来电是否要提醒
    /**
     * Observed with descendants, so any change under the SMS provider fires SmsObserver.onChange.
     */
    private Uri SMS_URI = Uri.parse("content://sms/");
    /**
     * Queried by sendMessage for the newest unread received message.
     */
    private Uri SMS_INBOX = Uri.parse("content://sms/inbox");
    /**
     * Both startForeground calls use this id, so they refer to the same notification.
     */
    public static final int NOTICE_ID = 1001;
    /**
     * Kept so onDestroy can remove the same callback instance it added.
     */
    private DeviceCallbackWrapper deviceCallback;

    @Override
    public void onCreate() {
        super.onCreate();
        LogUtil.d("onCreate ");
        // Must be set before any callback, observer or listener below runs, since they all read
        // this field.
        context = this;
        BluetoothLe.getDefault().addDeviceCallback(deviceCallback = new DeviceCallbackWrapper() {

            //手环寻找手机，触发跟手机发出声音，有可能在后台
            @Override
            public void findPhone() {
                super.findPhone();
                LogUtil.d("收到手环命令--开始寻找手机设置成功");
                // Keeps vibrateAndMediaRunnable polling; only the volume-change receiver sets it
                // back to false.
                isRingOrVibrate = true;
                playRingtone(true);
            }

            @Override
            public void sos() {
                super.sos();
                // Returns silently without CALL_PHONE, without a user, or with an empty SOS list;
                // only the first SOS entry with a non-empty number is dialed.
                boolean isPermissions = (ContextCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED);
                if (!isPermissions) {
                    return;
                }
                UserBean userBean = AppApplication.getInstance().getUserBean();
                if (userBean == null) {
                    return;
                }
                if (userBean.getSos() != null && userBean.getSos().size() > 0) {
                    List<SosInfo> sosList = userBean.getSos();
                    SosInfo sosInfo = sosList.get(0);
                    if (!TextUtils.isEmpty(sosInfo.getPhoneNum())) {
                        // ACTION_CALL dials without user confirmation; FLAG_ACTIVITY_NEW_TASK is
                        // required to start an activity from a service context.
                        Intent intent = new Intent(Intent.ACTION_CALL).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setData(Uri.parse("tel:" + sosInfo.getPhoneNum()));
                        startActivity(intent);
                    }
                }
            }

            //免打扰接相当于手机End call-- Answer call
            @Override
            public void answerRingingCall() {
                super.answerRingingCall();
                // Answering acts only when a stored config exists and isDisturbMode is on.
                DeviceConfig deviceConfig = SPHelper.getDeviceConfig(context);
                if (deviceConfig == null) {
                    return;
                }
                if (!deviceConfig.isDisturbMode) {
                    return;
                }

                PhoneUtil.answerRingingCall(context);
            }

            //挂机
            @Override
            public void endRingingCall() {
                super.endRingingCall();
                // Ending a call needs only a stored config, not disturb mode.
                DeviceConfig deviceConfig = SPHelper.getDeviceConfig(context);
                if (deviceConfig == null) {
                    return;
                }
                PhoneUtil.endCall(context);
            }
        });

        /**
         * 监听音量改变广播
         */
        final IntentFilter filterReceiver = new IntentFilter();
        filterReceiver.addAction(ACTION_VOLUME_CHANGED);    // 音量改变
        filterReceiver.addAction(Intent.ACTION_HEADSET_PLUG);//耳机是否插上
        filterReceiver.addAction(Intent.ACTION_MEDIA_BUTTON);//媒体按钮被点击
        registerReceiver(receiver, filterReceiver);
        PendingIntent mainPendingIntent;
        // On API 31+ a PendingIntent must declare mutability, so FLAG_IMMUTABLE is used there;
        // older versions get FLAG_ONE_SHOT, letting the tap fire once.
        if (Build.VERSION.SDK_INT >= 31) {
            mainPendingIntent = PendingIntent.getActivity(this, 0, new Intent(this, MainActivityNew.class), PendingIntent.FLAG_IMMUTABLE);
        } else {
            mainPendingIntent = PendingIntent.getActivity(this, 0, new Intent(this, MainActivityNew.class), PendingIntent.FLAG_ONE_SHOT);
        }


        Notification.Builder builder = new Notification.Builder(this);
        // From Android O a notification must name a channel, so the high-importance channel is
        // created before setting its id on the builder.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ONE_ID, "otifition_one", NotificationManager.IMPORTANCE_HIGH);
            channel.enableLights(true);
            channel.setLightColor(Color.RED);
            channel.setShowBadge(true);
            channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);//锁屏显示通知
            NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            manager.createNotificationChannel(channel);
            builder.setChannelId(CHANNEL_ONE_ID);
        }
        // Falls back to fixed English text when the application context is not available.
        if (AppApplication.getContext() != null) {
            builder.setContentTitle(AppApplication.getContext().getResources().getString(R.string.app_notice_title));//标题
            builder.setContentText(AppApplication.getContext().getResources().getString(R.string.app_notice_tips));//内容
        } else {

            builder.setContentTitle("\"Keep Health\" is running");//标题
            builder.setContentText("Click to learn more or stop app");//内容
        }
        builder.setContentIntent(mainPendingIntent);
        builder.setWhen(System.currentTimeMillis());
        builder.setSmallIcon(R.mipmap.ic_launcher);
        notification = builder.build();
        // Promotes the service to foreground right after creation, using the notification just
        // built.
        startForeground(NOTICE_ID, notification);

    }

    /**
     * Field initializers run at construction, before onCreate, so this id is set when the channel
     * is created.
     */
    private String CHANNEL_ONE_ID = "com.hearth.notification.assist";
    private Notification notification;
    //为 true 表示没有读取电话状态的权限
    private boolean phonePermissions = true;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Re-checked on every start, but the listener and observer are created at most once thanks
        // to the null checks.
        phonePermissions = (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED);
        boolean smsPermissions = (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_SMS) != PackageManager.PERMISSION_GRANTED);
        ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION);
        LogUtil.d("phonePermissions:" + phonePermissions);
        LogUtil.d("smsPermissions:" + smsPermissions);
        // tpm and the listener exist only if READ_PHONE_STATE was granted on some start.
        if (!phonePermissions && phoneStateListener == null) {
            tpm = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
            phoneStateListener = new MyPhoneStateListener();
            registerPhoneListener();
        }
        if (!smsPermissions && smsObserver == null) {
            smsObserver = new SmsObserver(handler);
            //注册短信变化监听
            try {
                getContentResolver().registerContentObserver(SMS_URI, true, smsObserver);
            } catch (Exception e) {

            }
        }
        startForeground(NOTICE_ID, notification);
        // Leaves foreground state and removes the notification posted in onCreate.
        stopForeground(true);
        // Registers the observer whatever the READ_SMS result; sendMessage re-checks the
        // permission before querying, and registration errors are swallowed.
        if (smsObserver == null) {
            smsObserver = new SmsObserver(handler);
            //注册短信变化监听
            try {
                getContentResolver().registerContentObserver(SMS_URI, true, smsObserver);
            } catch (Exception e) {

            }
        }

        // Returns the base class's default restart mode.
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Counts RINGING callbacks since the last IDLE; only the first one of a call sends a notice.
     */
    private int ringCount;
    private String phoneNumber;
    private String contactName;

    private class MyPhoneStateListener extends PhoneStateListener {
        @Override
        public void onCallForwardingIndicatorChanged(boolean cfi) {
            // Only logs the change, and only while READ_PHONE_STATE is held.
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {

                return;
            }
            super.onCallForwardingIndicatorChanged(cfi);
            LogUtil.d("onCallForwardingIndicatorChanged");
        }

        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            super.onCallStateChanged(state, incomingNumber);
            LogUtil.d("TelephonyManager   state = " + state + " ---incomingNumber" + incomingNumber);
            // IDLE resets the counter before any filtering, so the next call starts from zero even
            // if the notice path is skipped.
            if (state == TelephonyManager.CALL_STATE_IDLE) {
                ringCount = 0;
            }
            phoneNumber = incomingNumber;
            // Number and name are refreshed on every state change; the name is an empty string
            // when no contact matches.
            contactName = getContactNameFromPhoneBook(AssistService.this, phoneNumber);
            // Skips the very first callback after registration, which reports the current state
            // rather than a new change.
            if (!hasFirstReigsterPhone) {
                hasFirstReigsterPhone = true;
                return;
            }
            // Filters in order: stored config, disturb mode on, non-empty number, isCall on, and,
            // when a device model is stored, incoming alerts enabled; a missing model passes.
            DeviceConfig deviceConfig = SPHelper.getDeviceConfig(context);
            if (deviceConfig == null) {
                return;
            }
            if (!deviceConfig.isDisturbMode) {
                return;
            }
            LogUtil.d("protocolUtils.getNotice().getCallonOff():" + deviceConfig.isCall);
            if (phoneNumber == null || TextUtils.isEmpty(phoneNumber)) {
                return;
            }
            if (!deviceConfig.isCall) {

                return;
            }
            DeviceModel deviceModel = SPHelper.getDeviceModel(context);
            if (deviceModel != null && !deviceModel.isIncoming()) {

                return;
            }

            //呼叫状态
            switch (state) {
                
                case TelephonyManager.CALL_STATE_IDLE:
                    LogUtil.d("空闲");// 手机闲置

                    // Each branch writes to the band only while telephony equals 0.
                    if (BluetoothLe.getDefault().telephony == 0) {
                        BluetoothLe.getDefault().writeDataToCharacteristic(CmdHelper.endRingingCallToDevice());
                        if (isCommingPhone) {
                            isRemind = false;
                        }
                        isRemind = false;
                        // Cancels a notice queued by sendData if the call ends within its 1000 ms
                        // delay.
                        callHandler.removeCallbacks(callRun);
                        callHandler.removeCallbacksAndMessages(null);
                    }


                    break;

                case TelephonyManager.CALL_STATE_RINGING:
                    // Example: first RINGING makes ringCount 1 and queues a notice; a second
                    // RINGING before IDLE makes it 2 and is ignored.
                    ringCount++;
                    if (ringCount == 1) {
                        if (BluetoothLe.getDefault().telephony == 0) {
                            // Marked before the check, so the flag is raised even when the notice
                            // is suppressed because isPhoneReceivePhone is already set.
                            AppApplication.isAssReceivePhone = true;
                            if (!AppApplication.isPhoneReceivePhone) {//如果手机没有接到消息，这里才进行处理
                                isCommingPhone = true;
                                isRemind = true;
                                sendData(incomingNumber, contactName);
                                Log.d("FF45fd67", "来电_AssistService:" + incomingNumber + "--" + contactName);
                            }
                        }
                    }

                    break;
                case TelephonyManager.CALL_STATE_OFFHOOK://摘机状态，接起电话的状态
                    // Tells the band the call was answered and drops any pending notice so the
                    // band does not keep alerting.
                    if (BluetoothLe.getDefault().telephony == 0) {
                        BluetoothLe.getDefault().writeDataToCharacteristic(CmdHelper.answerRingingCallToDevice());
                        LogUtil.d("摘机");
                        //防止连续操作，手环连续发送震动
                        callHandler.removeCallbacks(callRun);
                        callHandler.removeCallbacksAndMessages(null);
                        isRemind = false;
                    }
                    break;
            }
        }

    }

    /**
     * While isRingOrVibrate holds, re-posts itself every 1000 ms and stops sound and vibration
     * once 10,000 ms have passed since exitTime; example: started at t=0, ticks at 1 to 9 s do
     * nothing, the 10 s tick stops both. It keeps ticking afterwards until the flag is cleared.
     */
    Runnable vibrateAndMediaRunnable = new Runnable() {
        @Override
        public void run() {
            if (isRingOrVibrate) {
                long currentTime = System.currentTimeMillis();
                long temp = currentTime - exitTime;

                if (temp >= 1000 * 10) {

                    if (mMediaPlayer != null) {
                        if (mMediaPlayer.isPlaying()) {
                            mMediaPlayer.stop();
                            mMediaPlayer.release();

                            mMediaPlayer = null;
                        }
                    }
                    if (mVib != null) {
                        mVib.cancel();
                        mVib = null;
                    }
                }

                handler.postDelayed(this, 1000);
            } else {
                handler.removeCallbacks(this);
            }
        }
    };
    /**
     * Null until playRingtone is asked to vibrate; cleared whenever vibration is cancelled.
     */
    private Vibrator mVib;

    private void playRingtone(boolean isVibration) {
        // Drops the running poll so the 10-second window restarts from this call.
        handler.removeCallbacks(vibrateAndMediaRunnable);
        if (mMediaPlayer == null) {
            mMediaPlayer = new MediaPlayer();
        }
        if (mVib == null) {
            if (isVibration) {
                mVib = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            }
        }

        boolean isPlaying = false;
        // isPlaying can throw on a player in a bad state; a fresh player replaces it then.
        try {
            isPlaying = mMediaPlayer.isPlaying();
        } catch (Exception e) {
            mMediaPlayer = null;
            mMediaPlayer = new MediaPlayer();
        }
        // A player already sounding is stopped, released and replaced before loading the ringtone
        // again.
        if (isPlaying) {
            mMediaPlayer.stop();
            mMediaPlayer.release();
            mMediaPlayer = null;
            mMediaPlayer = new MediaPlayer();
        }

        try {

            Uri uri = getSystemDefultRingtoneUri();
            // Loads the default ringtone, loops it, and prepares synchronously; any failure is
            // caught and printed.
            mMediaPlayer.setDataSource(AssistService.this, uri);
            mMediaPlayer.setLooping(true);
            //启动MediaPlayer

            mMediaPlayer.prepare();
            // Start of the 10-second window checked by vibrateAndMediaRunnable.
            exitTime = System.currentTimeMillis();
            mMediaPlayer.start();


            handler.postDelayed(vibrateAndMediaRunnable, 0);

        } catch (Exception e) {
            e.printStackTrace();
        }

        if (isVibration) {
            // Outside the try, so vibration starts even if the ringtone fails; the pattern waits
            // 500 ms, vibrates 2000 ms, and repeats from index 0 until cancelled.
            mVib.vibrate(new long[]{500, 2000}, 0);
        }
    }

    /**
     * 获取系统默认来电铃声Uri
     *
     * @return Uri
     */
    private Uri getSystemDefultRingtoneUri() {
        // Default incoming-call ringtone chosen in system settings.
        return RingtoneManager.getActualDefaultRingtoneUri(this,
                RingtoneManager.TYPE_RINGTONE);
    }

    private MediaPlayer mMediaPlayer;
    /**
     * Starts true so a findPhone ring polls until a volume change clears it.
     */
    private boolean isRingOrVibrate = true;


    private long exitTime = 0;
    /**
     * A volume change silences ringing: clearing the flag ends the poll on its next tick, and the
     * player and vibrator are stopped here; errors are ignored.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(ACTION_VOLUME_CHANGED)) {
                // 音量改变，终止/中断 未接来电
                isRingOrVibrate = false;
                try {
                    if (mMediaPlayer != null) {
                        if (mMediaPlayer.isPlaying()) {
                            mMediaPlayer.stop();
                            mMediaPlayer.release();
                            mMediaPlayer = null;
                        }
                    }
                    if (mVib != null) {
                        // The vibrator is cancelled and cleared only when the device reports
                        // having one.
                        if (mVib.hasVibrator()) {
                            mVib.cancel();
                            mVib = null;
                        }
                    }
                } catch (Exception e) {

                }

            }


        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.d("onDestroy......");
        // Removes the same wrapper added in onCreate so the band stops calling into a dead
        // service.
        BluetoothLe.getDefault().removeDeviceCallback(deviceCallback);
        unregisterReceiver(receiver);
        // Only unregisters when the last onStartCommand found READ_PHONE_STATE granted.
        if (!phonePermissions) {
            unregisterPhoneListener();
        }
        if (smsObserver != null) {
            getContentResolver().unregisterContentObserver(smsObserver);
            smsObserver = null;
        }
        // Drops the ring poll and any delayed SMS sends; callHandler clears queued call notices.
        handler.removeCallbacksAndMessages(null);
        callHandler.removeCallbacksAndMessages(null);
        // Released whether or not it is playing.
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        if (mVib != null) {
            mVib.cancel();
            mVib = null;
        }
    }

    private SmsObserver smsObserver;
    private Context context;
    /**
     * Created on the thread that builds the service, so observer callbacks and delayed sends run
     * there.
     */
    private Handler handler = new Handler();

    //短信
    class SmsObserver extends ContentObserver {
        public SmsObserver(Handler handler) {
            super(handler);
        }

        @Override
        public void onChange(boolean selfChange) {
            //每当有新短信到来时，使用我们获取短信的方法获取短信
            LogUtil.d("onChange..............selfChange:" + selfChange);


            // Filters in order: stored config, disturb mode on, SMS alerts enabled on a stored
            // device model, isMessage on; a missing model passes.
            DeviceConfig deviceConfig = SPHelper.getDeviceConfig(context);
            if (deviceConfig == null) {
                return;
            }
            if (!deviceConfig.isDisturbMode) {
                return;
            }
            DeviceModel deviceModel = SPHelper.getDeviceModel(context);
            if (deviceModel != null && !deviceModel.isSms()) {
                return;
            }
            if (!deviceConfig.isMessage) {
                return;
            }
            // sendMessage runs 3000 ms later and is skipped if isSysndata or isRunningDialCenter
            // is true at that moment. Several onChange calls each queue their own run; lastDate
            // keeps them from resending one message.
            handler.postDelayed(() -> {
                try {
                    if (!AppApplication.getInstance().isSysndata() && !AppApplication.isRunningDialCenter) {
                        sendMessage();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }, 3000);
        }

        @Override
        public boolean deliverSelfNotifications() {
            // Delegates to ContentObserver, which returns false, so changes the app causes itself
            // are not delivered.
            return super.deliverSelfNotifications();
        }
    }

    /**
     * Date of the last forwarded SMS; -1 means none yet.
     */
    long lastDate = -1;
    /**
     * Key under which the write listener is set and later destroyed.
     */
    String TAG = "PHONECALL";

    private void sendMessage() {
        LogUtil.d("sendMessage");

        ContentResolver cr = getContentResolver();
        String[] projection = new String[]{"body", "address", "person",
                "read", "date", "_id"};
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_SMS) != PackageManager.PERMISSION_GRANTED) {

            return;
        }
        // Selects unread (read=0) received (type=1) messages, newest first; the limit is appended
        // through the sort string, so at most one row returns.
        Cursor cur = cr.query(SMS_INBOX, projection,
                "read=? and type=?", new String[]{"0", "1"},
                "date desc limit 1");

        if (cur == null) {
            return;
        }
        String number = "138";
        String body = "0438";
        long date = 0;
        boolean isRead = false;
        // Reads at most one row; isRead becomes true only if a row existed.
        while (cur.moveToNext()) {
            int phoneNumberColumn = cur.getColumnIndex("address");
            int smsbodyColumn = cur.getColumnIndex("body");
            int dateColumn = cur.getColumnIndex("date");
            number = cur.getString(phoneNumberColumn);
            body = cur.getString(smsbodyColumn);
            date = cur.getLong(dateColumn);
            LogUtil.d("date:" + (date));
            LogUtil.d("lastDate:" + (lastDate));
            LogUtil.d("body:" + (body));
            isRead = true;
        }
        cur.close();
        if (!isRead) {
            LogUtil.d("没有未读短信.....");
            return;
        }

        // Example: two queued runs both find the message dated D; the first stores D, the second
        // sees lastDate == D and returns.
        if (lastDate == date) {
            return;
        }
        lastDate = date;

        // #1.获取当前时间戳
        long currDate = System.currentTimeMillis();


        LogUtil.d("date:" + (date));
        LogUtil.d("currDate:" + (currDate));
        LogUtil.d("ddd:" + ((currDate - date) / 1000));
        String contact = getContactNameFromPhoneBook(this, number);
        Log.d("FFD3232", "contact:" + contact);
        // Falls back to the raw number when the phone book has no name.
        if (contact.equals("")) {
            contact = number;
        }
        LogUtil.d("phoneNumber:" + number + ",contact:" + contact + ",body:" + body);
        String finalContact = contact;
        String finalBody = body;
        // Drives a chained exchange: after setMessageType(1) is written, each successful write is
        // inspected; byte 0 equal to 0x8a with byte 3 equal to 0x00 sends the contact frames, 0x01
        // the body frames, 0x02 END_MESSAGE, and 0x03 destroys the listener.
        BluetoothLe.getDefault().setOnWriteCharacteristicListener(TAG, new OnLeWriteCharacteristicListener() {
            @Override
            public void onSuccess(BluetoothGattCharacteristic characteristic) {
                byte[] value = new byte[20];
                // BaseCmdUtil.copy receives the characteristic value and a 20-byte buffer; bytes 0
                // and 3 of the buffer decide the next step.
                BaseCmdUtil.copy(characteristic.getValue(), value);

                if ((value[0] & 0xFF) == 0x8a && (value[3] & 0xFF) == 0x00) {
                    List<byte[]> mList = CmdHelper.setMessage2(1, finalContact);
                    for (int i = 0; i < mList.size(); i++) {
                        BluetoothLe.getDefault().writeDataToCharacteristic(mList.get(i));
                    }
                } else if ((value[0] & 0xFF) == 0x8a && (value[3] & 0xFF) == 0x01) {
                    List<byte[]> mList = CmdHelper.setMessage2(2, finalBody);
                    for (int i = 0; i < mList.size(); i++) {
                        BluetoothLe.getDefault().writeDataToCharacteristic(mList.get(i));
                    }
                } else if ((value[0] & 0xFF) == 0x8a && (value[3] & 0xFF) == 0x02) {
                    BluetoothLe.getDefault().writeDataToCharacteristic(CmdHelper.END_MESSAGE);
                } else if ((value[0] & 0xFF) == 0x8a && (value[3] & 0xFF) == 0x03) {
                    BluetoothLe.getDefault().destroy(TAG);
                }
            }

            @Override
            public void onFailed(WriteBleException e) {

            }
        });
        // Starts the exchange; the listener above must be set first so the reply to this write is
        // seen.
        BluetoothLe.getDefault().writeDataToCharacteristic(CmdHelper.setMessageType(1));

    }

    /**
     * 需要检测权限
     */
    public static String getContactNameFromPhoneBook(Context context,
                                                     String number) {
        // Returns an empty string for an empty number, a null cursor, or no match; otherwise the
        // DISPLAY_NAME of the first matching row.
        if (TextUtils.isEmpty(number)) {
            return "";
        }
        String contactName = "";
        String[] projection = {
                ContactsContract.PhoneLookup.DISPLAY_NAME, ContactsContract.PhoneLookup.NUMBER};
        boolean isPermissions = (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED);
        DebugLog.d("isPermissions:" + isPermissions);
        ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CONTACTS);
        DebugLog.d("isPermissions:" + isPermissions);
        // Uri.encode keeps characters such as '+' or '#' from breaking the lookup path.
        Uri contactUri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number));
        //将手机内容提供者中的联系人的名字取出来
        Cursor cursor = context.getContentResolver().query(contactUri, projection, null, null, null);
//如果cursor为空的话，则返回字符串为空
        if (cursor == null) {
            return "";
        }
//如果cursor中有内容，则将数据取出来
        if (cursor.moveToFirst()) {
            //如果在电话簿中查找到这个电话号码对应的联系人，则返回此联系人的名字
            contactName = cursor.getString(cursor.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME));
        }
        cursor.close();

        Log.d("FFD3232", "获取手机的别名:" + contactName);
        return contactName;
    }

    /**
     * Set only in onStartCommand when READ_PHONE_STATE is granted.
     */
    private TelephonyManager tpm; //声明对象
    private PhoneStateListener phoneStateListener;

    /**
     * 注册电话状态监听
     */
    private void registerPhoneListener() {
        // Subscribes to call-state changes only; hasFirstReigsterPhone discards the first
        // delivery.
        tpm.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
    }

    /**
     * 解绑电话状态监听器
     */
    private void unregisterPhoneListener() {
        // Guards against stopping when registration never happened.
        if (tpm != null) {
            if (phoneStateListener != null) {
                tpm.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
            }
        }
    }

    /**
     * Kept apart from handler so removeCallbacksAndMessages(null) in the call branches clears only
     * call notices, not the ring poll or SMS sends.
     */
    private Handler callHandler = new Handler();
    /**
     * False until the first call-state callback, which is then skipped.
     */
    private boolean hasFirstReigsterPhone;

    /**
     * Does nothing while isRunningEcg is set; otherwise stores the caller and queues callRun 1000
     * ms later.
     */
    private void sendData(String phoneNumber, String contactName) {
        if (AppApplication.isRunningEcg) {
            return;
        }
        this.contactName = contactName;
        this.phoneNumber = phoneNumber;
        callHandler.postDelayed(callRun, 1000);
    }

    /**
     * Example: ring at t=0 queues this for t=1 s; answering at t=0.5 s clears isRemind and removes
     * it. When it runs, it sends type 0 with the name, or the number if no name, and clears both
     * shared flags.
     */
    Runnable callRun = new Runnable() {
        @Override
        public void run() {

            if (isRemind) {
                if (contactName == null ||
                        TextUtils.isEmpty(contactName)) {
                    contactName = phoneNumber;
                }
                IntelligentNotificationService.getDefault().addMessage(0, contactName, phoneNumber);

                AppApplication.isAssReceivePhone = false;
                AppApplication.isPhoneReceivePhone = false;

                // Resetting to 0 means another RINGING callback in the same call counts as first
                // again and sends another notice.
                if (ringCount == 1) {
                    ringCount = 0;
                }
            }
        }
    };
}
