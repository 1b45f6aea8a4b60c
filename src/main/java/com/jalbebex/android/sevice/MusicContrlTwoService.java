/*
 * Bridges device commands from BluetoothLe to the system audio service. Play/pause dispatches
 * KEY_DOWN/KEY_UP pairs built with the eventtime captured at creation. Previous and next go
 * through sendMusicKeyEvent, which stamps a fresh uptime and passes each event to
 * dispatchMediaKeyToAudioService. Volume commands send no key events and step STREAM_MUSIC
 * directly. The playing flag is shared by all handlers; it is set only by these handlers and is
 * not read back from any player.
 */
package com.jalbebex.android.sevice;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.SystemClock;
import android.service.notification.NotificationListenerService;
import android.util.Log;
import android.view.KeyEvent;

import com.jalbebex.android.app.AppApplication;
import com.jalbebex.android.model.bean.DeviceConfig;
import com.jalbebex.android.util.SPHelper;
import com.jalbebex.android.util.ble.DeviceCallbackWrapper;
import com.jalbebex.android.util.ble.bluetooth.BluetoothLe;
import com.jalbebex.android.util.log.DebugLog;

/**
 * Turns commands from the device into media key presses and music-stream volume changes. The
 * callback is registered in onCreate and removed in onDestroy. Every command is ignored unless the
 * stored device config exists and has isMusic set.
 */
public class MusicContrlTwoService extends NotificationListenerService {


    /**
     * Cached in onCreate; dispatchMediaKeyToAudioService fetches it again if it is still null when
     * called.
     */
    private AudioManager audioManager;// 音频管理器
    private PackageManager packageManager;
    /**
     * musicControl reads this to choose between pause and play while music is active, then flips
     * it; previous and next both set it to true.
     */
    private boolean playing;
    /**
     * Set once in onCreate, so every key pair built directly in musicControl and exitMusic carries
     * the same down and event time: the uptime at service start.
     */
    private long eventtime = 0;
    private String mMusicPlayPackageName;
    /**
     * Built during construction, so the delayed resend in preMusic runs on the looper of the
     * thread that created the service.
     */
    private Handler handler = new Handler();
    /**
     * Kept so onDestroy can remove exactly the instance that was registered.
     */
    private DeviceCallbackWrapper deviceCallback;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        packageManager = getPackageManager();
        eventtime = SystemClock.uptimeMillis(); // 开机到系统已经运行的时间
        // Registers the anonymous callback and stores it in deviceCallback in one expression; each
        // override below runs when BluetoothLe delivers the matching device command.
        BluetoothLe.getDefault().addDeviceCallback(deviceCallback = new DeviceCallbackWrapper() {


            @Override
            public void musicControl() {// 音乐播放与停止
                super.musicControl();

                DebugLog.d("手环控制App开始音乐成功:" + playing);

                Log.d("FF433", "手环控制App开始音乐成功2:" + playing);
                Log.d("FF433", "audioManager.isMusicActive()2:" + audioManager.isMusicActive());

                // The config is re-read on every command, so a change to isMusic or
                // musicPackageName takes effect on the next press without restarting the service.
                DeviceConfig deviceConfig = SPHelper.getDeviceConfig(AppApplication.getContext());
                if (deviceConfig != null && deviceConfig.isMusic) {
                    // The name is only tested for being non-empty; the key events below go through
                    // AudioManager without naming that package.
                    mMusicPlayPackageName = SPHelper.getDeviceConfig(AppApplication.getContext()).musicPackageName;

                    // An empty or missing stored package name makes the play/pause command do nothing.
                    if (mMusicPlayPackageName != null && !mMusicPlayPackageName.equals("")) {
                        // While music is active, the toggle follows playing: true sends PAUSE and
                        // clears it, false sends PLAY and sets it. Example: a stream is active and
                        // playing is true, so a PAUSE pair is sent and playing becomes false; the
                        // next press sends PLAY.
                        if (audioManager.isMusicActive()) {
                            if (playing) {

                                // Both events reuse eventtime, so the press and the release share
                                // one timestamp.
                                KeyEvent keyEvent1 = new KeyEvent(eventtime, eventtime, KeyEvent.ACTION_DOWN,
                                        KeyEvent.KEYCODE_MEDIA_PAUSE, 0);
                                KeyEvent keyeven2 = new KeyEvent(eventtime, eventtime, KeyEvent.ACTION_UP,
                                        KeyEvent.KEYCODE_MEDIA_PAUSE, 0);
                                AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

                                audioManager.dispatchMediaKeyEvent(keyEvent1);
                                audioManager.dispatchMediaKeyEvent(keyeven2);

                                playing = false;

                            } else {
                                KeyEvent keyEvent1 = new KeyEvent(eventtime, eventtime, KeyEvent.ACTION_DOWN,
                                        KeyEvent.KEYCODE_MEDIA_PLAY, 0);
                                KeyEvent keyeven2 = new KeyEvent(eventtime, eventtime, KeyEvent.ACTION_UP,
                                        KeyEvent.KEYCODE_MEDIA_PLAY, 0);

                                AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

                                audioManager.dispatchMediaKeyEvent(keyEvent1);
                                audioManager.dispatchMediaKeyEvent(keyeven2);

                                playing = true;

                            }


                        } else {
                            // Reached when no music was active at the first check. The state is
                            // read again: PAUSE is sent if something has started by now, PLAY
                            // otherwise, and playing is updated to match before dispatch.
                            if (audioManager.isMusicActive()) {
                                playing = false;

                                KeyEvent keyEvent1 = new KeyEvent(eventtime, eventtime, KeyEvent.ACTION_DOWN,
                                        KeyEvent.KEYCODE_MEDIA_PAUSE, 0);
                                KeyEvent keyeven2 = new KeyEvent(eventtime, eventtime, KeyEvent.ACTION_UP,
                                        KeyEvent.KEYCODE_MEDIA_PAUSE, 0);
                                AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

                                audioManager.dispatchMediaKeyEvent(keyEvent1);
                                audioManager.dispatchMediaKeyEvent(keyeven2);
                            } else {

                                playing = true;
                                KeyEvent keyEvent1 = new KeyEvent(eventtime, eventtime, KeyEvent.ACTION_DOWN,
                                        KeyEvent.KEYCODE_MEDIA_PLAY, 0);
                                KeyEvent keyeven2 = new KeyEvent(eventtime, eventtime, KeyEvent.ACTION_UP,
                                        KeyEvent.KEYCODE_MEDIA_PLAY, 0);

                                AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

                                audioManager.dispatchMediaKeyEvent(keyEvent1);
                                audioManager.dispatchMediaKeyEvent(keyeven2);
                            }


                        }
                    }

                }


            }

            @Override
            public void exitMusic() {// 音乐退出
                super.exitMusic();

                Log.d("FF433", "下一首2:");

                DeviceConfig deviceConfig = SPHelper.getDeviceConfig(AppApplication.getContext());
                if (deviceConfig != null && deviceConfig.isMusic) {
                    mMusicPlayPackageName = SPHelper.getDeviceConfig(AppApplication.getContext()).musicPackageName;

                    // Sends a NEXT key pair only while music is active; with no active music this
                    // command has no effect.
                    if (audioManager.isMusicActive()) {
                        KeyEvent keyEvent1 = new KeyEvent(eventtime, eventtime, KeyEvent.ACTION_DOWN,
                                KeyEvent.KEYCODE_MEDIA_NEXT, 0);
                        KeyEvent keyeven2 = new KeyEvent(eventtime, eventtime, KeyEvent.ACTION_UP,
                                KeyEvent.KEYCODE_MEDIA_NEXT, 0);
                        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

                        audioManager.dispatchMediaKeyEvent(keyEvent1);
                        audioManager.dispatchMediaKeyEvent(keyeven2);
                    }
                }

            }

            @Override
            public void preMusic() {// 音乐上一首
                super.preMusic();
                Log.d("FF433", "上一首2:");


                DeviceConfig deviceConfig = SPHelper.getDeviceConfig(AppApplication.getContext());
                if (deviceConfig != null && deviceConfig.isMusic) {


                    mMusicPlayPackageName = SPHelper.getDeviceConfig(AppApplication.getContext()).musicPackageName;

                    // When no music is active, PLAY is sent before PREVIOUS; when music is active,
                    // only PREVIOUS is sent.
                    if (!audioManager.isMusicActive()) {
                        "".equals(mMusicPlayPackageName);
                        sendMusicKeyEvent(KeyEvent.KEYCODE_MEDIA_PLAY);
                    }
                    // Set to true on every previous command, whatever the player was doing.
                    playing = true;
                    sendMusicKeyEvent(KeyEvent.KEYCODE_MEDIA_PREVIOUS);
                    DebugLog.d("android.os.Build.MANUFACTURER:" + Build.MANUFACTURER);
                    // For one manufacturer, matched case-insensitively on Build.MANUFACTURER,
                    // PREVIOUS is sent a second time after 100 ms, followed by PLAY if music is
                    // still not active at that moment.
                    if (android.os.Build.MANUFACTURER.equalsIgnoreCase("Meizu")) {
                        DebugLog.d("魅族手机再发一次");
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                sendMusicKeyEvent(KeyEvent.KEYCODE_MEDIA_PREVIOUS);
                                if (!audioManager.isMusicActive()) {
                                    sendMusicKeyEvent(KeyEvent.KEYCODE_MEDIA_PLAY);
                                }
                            }
                        }, 100);
                    }

                }


            }

            @Override
            public void nextMusic() {// 音乐下一首
                super.nextMusic();
                DebugLog.d("下一曲成功");

                DeviceConfig deviceConfig = SPHelper.getDeviceConfig(AppApplication.getContext());
                if (deviceConfig != null && deviceConfig.isMusic) {


                    mMusicPlayPackageName = SPHelper.getDeviceConfig(AppApplication.getContext()).musicPackageName;

                    // Same order as preMusic: PLAY first only when no music is active, then NEXT,
                    // with no delayed resend on any manufacturer.
                    if (!audioManager.isMusicActive()) {
                        "".equals(mMusicPlayPackageName);
                        sendMusicKeyEvent(KeyEvent.KEYCODE_MEDIA_PLAY);
                    }
                    playing = true;
                    sendMusicKeyEvent(KeyEvent.KEYCODE_MEDIA_NEXT);

                }

            }

            @Override
            public void addVol() {// 音量加
                super.addVol();
                DebugLog.d("音量加成功");

                DeviceConfig deviceConfig = SPHelper.getDeviceConfig(AppApplication.getContext());
                if (deviceConfig != null && deviceConfig.isMusic) {


                    AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                    // One ADJUST_RAISE step on STREAM_MUSIC with the system volume panel shown;
                    // step size and limits are left to AudioManager, so a press at maximum volume
                    // changes nothing.
                    audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE,
                            AudioManager.FLAG_SHOW_UI);
                }

            }

            @Override
            public void subVol() {// 音量减
                super.subVol();
                DeviceConfig deviceConfig = SPHelper.getDeviceConfig(AppApplication.getContext());
                if (deviceConfig != null && deviceConfig.isMusic) {


                    AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                    // Mirror of addVol, stepping STREAM_MUSIC down by one with ADJUST_LOWER.
                    audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER,
                            AudioManager.FLAG_SHOW_UI);
                }

            }

        });
    }

    @Override
    public void onDestroy() {
        // Removes the instance stored in onCreate; without this the BluetoothLe singleton would
        // keep delivering commands to this destroyed service.
        BluetoothLe.getDefault().removeDeviceCallback(deviceCallback);
        super.onDestroy();
    }

    /**
     * 通过audioManager发送媒体按键事件
     * @param keyCode
     */
    private void sendMusicKeyEvent(int keyCode) {
        // The current uptime minus one millisecond serves as both the down time and the event time
        // of the pair.
        long eventTime = SystemClock.uptimeMillis() - 1;

        KeyEvent key = new KeyEvent(eventTime, eventTime, KeyEvent.ACTION_DOWN, keyCode, 0);
        dispatchMediaKeyToAudioService(key,keyCode);
        // changeAction copies the DOWN event with ACTION_UP, so the release keeps the same key
        // code and timestamps.
        dispatchMediaKeyToAudioService(KeyEvent.changeAction(key, KeyEvent.ACTION_UP),keyCode);

        DebugLog.d("----AudioManager 发送键值成功----");
    }

    /**
     * Volume key codes adjust STREAM_MUSIC and return instead of dispatching. Because
     * sendMusicKeyEvent calls this for both DOWN and UP, one volume key code would move the volume
     * two steps.
     */
    private void dispatchMediaKeyToAudioService(KeyEvent event,int keyCode) {
        // Covers calls made before onCreate has assigned audioManager.
        if (audioManager == null) {
            audioManager = (AudioManager) this.getSystemService(Context.AUDIO_SERVICE);
        }
        if (audioManager != null) {
            // 音量键直接调整 STREAM_MUSIC 的音量
            if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
                audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
                return;
            } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
                audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
                return;
            }

            // Exceptions from dispatchMediaKeyEvent are printed and swallowed, so a failed DOWN
            // does not stop the UP call that follows or the caller.
            try {
                audioManager.dispatchMediaKeyEvent(event);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }


}
