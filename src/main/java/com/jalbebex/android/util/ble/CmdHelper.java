/*
 * Builds command frames for a connected device as byte arrays. Byte 0 is a command code, bytes 1
 * and 2 hold the payload length (the literal ones put the count in byte 1 and 0 in byte 2), the
 * payload follows, and the last byte is a check code. Nearly every builder ends by calling
 * completeCheckCode on the whole array while its last slot is still zero. The constant 20-byte
 * frames near the end instead carry a precomputed check at index 11, followed by zero padding.
 * Builders whose frame can pass 20 bytes hand it to spliteData, which returns consecutive 20-byte
 * pieces. Apart from the clock reads in setDeviceData and getTime and the stored DeviceConfig read
 * in setNotice, each builder depends only on its arguments.
 */
package com.jalbebex.android.util.ble;

import android.util.Log;

import com.jalbebex.android.app.AppApplication;
import com.jalbebex.android.model.bean.AlarmBean;
import com.jalbebex.android.model.bean.AppNotice;
import com.jalbebex.android.model.bean.DeviceConfig;
import com.jalbebex.android.model.bean.LongSit;
import com.jalbebex.android.model.bean.SleepTime;
import com.jalbebex.android.model.bean.UpHander;
import com.jalbebex.android.model.bean.WeatherBean;
import com.jalbebex.android.model.bean.WeatherNext;
import com.jalbebex.android.ui.device.bean.DrinkWaterGoal;
import com.jalbebex.android.util.SPHelper;
import com.jalbebex.android.util.log.LogUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/**
 * Only static members. Every builder allocates a new array per call, with two exceptions:
 * completeCmd fills in the array it is given, and spliteData returns its input unsplit when it is
 * 20 bytes or less.
 */
public class CmdHelper {

    /**
     * Count of length bytes after the command code. getCmd adds this to one byte for the command
     * and one for the check when sizing a frame.
     */
    public static final int DATA_LENTH = 2;

    /**
     * Prebuilt request frames, each ending in the byte completeCheckCode would produce; here the
     * byte sum 1 gives (0x5A + 0x56 * 1) & 0xFF = 0xB0. These are shared arrays, so writing into
     * one changes it for every later use.
     */
    public static final byte[] CMD_GET_DEVICE = {0x01, 0x00, 0x00, (byte) 0xB0};//获取设备端

    /**
     * Not a complete frame: it has no check byte, which getBind appends.
     */
    public static final byte[] CMD_BIND_DEVICE = {0x0C, 0x04, 0x00, 0x00, 0x05, 0x06, 0x07};//绑定

    public static final byte[] CMD_GET_ACTIVITY = {0x23, 0x01, 0x00, 0x00, (byte) 0x72};//获取所有运动的数据的总和

    public static final byte[] CMD_CLEAR_ACTIVITY = {0x23, 0x01, 0x00, 0x00, (byte) 0xC8};//清除所有运动的数据的总和

    public static final byte[] CMD_GET_ALARM = {0x05, 0x00, 0x00, 0x08};//获取闹钟

    public static final byte[] CMD_GET_LONGSIT = {0x06, 0x00, 0x00, (byte) 0x5e};//获取久坐提醒老

    public static final byte[] CMD_GET_LONGSIT_NEW = {0x41, 0x0, 0x0, (byte) 0x30};//获取久坐提醒

    public static final byte[] CMD_GET_SCREENLIGHT = {0x42, (byte) 0x0, (byte) 0x0, (byte) 0x86};//获取久亮屏


    public static final byte[] CMD_GET_USERINFO = {0x03, (byte) 0x00, (byte) 0x00, 0x5C};//获取用户信息

    public static final byte[] CMD_GET_CURRENT_STEP = {0x20, 0x01, 0x00, (byte) 0x00, (byte) 0x70};//获取当前步数数据

    public static final byte[] CMD_GET_DEVICE_STATE = {0x02, 0x0, 0x0, 0x06};

    /**
     * Constant request in the nine-byte layout that getHistoryData builds, with its check byte
     * 0xC2 already at the end.
     */
    public static final byte[] CMD_GET_CURRENT_HISTORY_STEP = {0x20, 0x05, 0x0, 0x01, (byte) 0xE2, 0x07, 0x0C, 0x01, (byte) 0xC2};

    public static final byte[] CMD_GET_CURRENT_POWER = {0x27, 0x0, 0x0, 0x74};//获取当前电量

    public static final byte[] CMD_GET_TARGE = {0x07, 0x0, 0x0, (byte) 0xB4};//获取目标

    public static final byte[] CMD_GET_SLEEP = {0x08, 0x00, 0x00, 0x0A};//获取睡眠

    public static final byte[] CMD_GET_NOTICE = {0x09, 0x00, 0x00, 0x60};//推送

    /**
     * getHeartRate(0x07) and getHeartRate(0x08) rebuild these two frames byte for byte. For
     * example, 0x21 + 0x01 + 0x07 = 41, and (90 + 86 * 41) & 0xFF = 0x20.
     */
    public static final byte[] CMD_GET_HART_RONG = {0x21, 0x01, 0x00, 0x07, 0x20};//心率测量
    public static final byte[] CMD_GET_HART_OPEN = {0x21, 0x01, 0x00, 0x08, 0x76};//心率自动测量

    /**
     * Frame under command 0x0A, the command setMessage and setMessageType also use, with a
     * one-byte payload and its check byte.
     */
    public static byte[] END_MESSAGE = {0x0A, 0x01, 0x00, 0x03, 0x0E};

    /**
     * Copies the seven bind bytes into an array one byte longer. The spare last slot is zero while
     * the check is summed, so the check covers only the copied bytes: their sum 34 gives 0xC6.
     */
    public static byte[] getBind() {
        byte[] cmd = new byte[CMD_BIND_DEVICE.length + 1];
        for (int i = 0; i < CMD_BIND_DEVICE.length; i++) {
            cmd[i] = CMD_BIND_DEVICE[i];
        }
        byte check = completeCheckCode(cmd);
        cmd[cmd.length - 1] = check;
        return cmd;
    }

    /**
     * 设置心率报警信息
     *
     * @return
     */
    public static byte[] setHeartRange(int level, int high, int low) {
        // Length 4 counts bytes 3 to 6: sub-command 0x03 and three one-byte values. Each int is
        // cast, so only its low eight bits are sent; 200 goes as 0xC8.
        byte[] bytes = new byte[8];
        bytes[0] = 0x21;//命令码
        bytes[1] = 0x04;//长度
        bytes[2] = 0x00;
        bytes[3] = 0x03;//子命令码
        bytes[4] = (byte) level;
        bytes[5] = (byte) high;
        bytes[6] = (byte) low;
        bytes[7] = completeCheckCode(bytes);
        return bytes;
    }

    /*
     * 心电测试
     */
    public static byte[] setEcg(int state) {
        byte[] cmd;
        // State 0 gives a five-byte frame with a one-byte payload. Any other state gives seven
        // bytes, whose three-byte payload adds the constant pair 0x3C, 0x00 after the state.
        if (state == 0) {// 关闭
            cmd = new byte[5];
            cmd[1] = 0x01;
        } else {// 开启
            cmd = new byte[7];
            cmd[1] = 0x03;
            cmd[4] = 0x3C;
            cmd[5] = 0x00;
        }

        cmd[0] = 0x22;
        cmd[2] = 0x00;
        cmd[3] = (byte) state;

        // The check slot depends on the branch (index 4 or 6), so it is found from cmd.length.
        cmd[cmd.length - 1] = completeCheckCode(cmd);
        return cmd;
    }

    /**
     * 挂断电话
     *
     * @return
     */
    public static byte[] endRingingCallToDevice() {
        // Produces the same bytes as controlDeviceCall(2): command 0x10, eight payload bytes with
        // 0x02 in the first, and the check at index 11.
        byte[] cmd = new byte[12];
        cmd[0] = 0x10;
        cmd[1] = 0x08;
        cmd[2] = 0x00;
        cmd[3] = 0x02;
        cmd[4] = 0x00;
        cmd[5] = 0x00;
        cmd[6] = 0x00;
        cmd[7] = 0x00;
        cmd[8] = 0x00;
        cmd[9] = 0x00;
        cmd[10] = 0x00;
        cmd[cmd.length - 1] = completeCheckCode(cmd);
        return cmd;
    }

    /**
     * 接听电话
     *
     * @return
     */
    public static byte[] answerRingingCallToDevice() {
        // Produces the same bytes as controlDeviceCall(1).
        byte[] cmd = new byte[12];
        cmd[0] = 0x10;
        cmd[1] = 0x08;
        cmd[2] = 0x00;
        cmd[3] = 0x01;
        cmd[4] = 0x00;
        cmd[5] = 0x00;
        cmd[6] = 0x00;
        cmd[7] = 0x00;
        cmd[8] = 0x00;
        cmd[9] = 0x00;
        cmd[10] = 0x00;
        cmd[cmd.length - 1] = completeCheckCode(cmd);
        return cmd;
    }

    /*
     * 实时心率
     */
    public static byte[] setHeartTest(int state, int mode) {
        // mode is sent as the two bytes ByteDataConvertUtil.IntToBinReverseArray returns, in the
        // order it returns them. setTempTest uses this same layout under command 0x2C.
        byte[] cmd = new byte[8];
        cmd[0] = 0x21;
        cmd[1] = 0x04;
        cmd[2] = 0x00;
        cmd[3] = 0x04;
        cmd[4] = (byte) state;
        byte[] bytes = ByteDataConvertUtil.IntToBinReverseArray(mode, 2);
        cmd[5] = bytes[0];
        cmd[6] = bytes[1];
        cmd[cmd.length - 1] = completeCheckCode(cmd);
        return cmd;
    }

    /*
     * 获取运动模式
     */
    public static byte[] getSportMode() {
        byte[] cmd = new byte[5];
        cmd[0] = 0x2F;
        cmd[1] = 0x01;
        cmd[2] = 0x00;
        cmd[3] = 0x01;
        cmd[4] = completeCheckCode(cmd);
        return cmd;
    }

    /*
     * 清空设备心率数据
     */
    public static byte[] clearHeartData() {
        // Produces the same frame as getHeartRate(2).
        byte[] cmd = new byte[5];
        cmd[0] = 0x21;
        cmd[1] = 0x01;
        cmd[2] = 0x00;
        cmd[3] = 0x02;
        cmd[4] = completeCheckCode(cmd);
        return cmd;
    }

    /*
     * 清空设备计步数据
     */
    public static byte[] clearStepData() {
        byte[] cmd = new byte[5];
        cmd[0] = 0x20;
        cmd[1] = 0x01;
        cmd[2] = 0x00;
        cmd[3] = 0x02;
        cmd[4] = completeCheckCode(cmd);
        return cmd;
    }

    /*
     * 清空设备运动数据
     */
    public static byte[] clearActivityData() {
        // Sub-command -1 is stored as 0xFF, so the check sums 0x23 + 0x01 + 0xFF, which wraps to
        // 35 in a byte.
        byte[] cmd = new byte[5];
        cmd[0] = 0x23;
        cmd[1] = 0x01;
        cmd[2] = 0x00;
        cmd[3] = -1;
        cmd[4] = completeCheckCode(cmd);
        return cmd;
    }

    /** 清空设备数据
     *  0x00，清除设备所有数据（步数、睡眠、心跳、运动）
     *  0x01,恢复出厂设置
     */
    public static byte[] clearDeviceData(int type) {
        byte[] cmd = new byte[5];
        cmd[0] = 0x26;
        cmd[1] = 0x01;
        cmd[2] = 0x00;
        cmd[3] = (byte) type;
        cmd[4] = completeCheckCode(cmd);
        return cmd;
    }

    /*
     * 获取历史体温数据
     */
    public static byte[] getHistoryTemp(int seq, int month, int day) {
        // Length 5 counts bytes 3 to 7: a constant type 1, two bytes of seq, then month and day.
        // Unlike getHistoryData, the type is not a parameter here.
        byte[] cmd = new byte[9];
        cmd[0] = 0x2C;
        cmd[1] = 0x05;
        cmd[2] = 0x00;
        byte[] bytes = ByteDataConvertUtil.IntToBinReverseArray(seq, 2);
        cmd[3] = 0x01;
        cmd[4] = bytes[0];
        cmd[5] = bytes[1];
        cmd[6] = (byte) month;
        cmd[7] = (byte) day;
        cmd[cmd.length - 1] = completeCheckCode(cmd);
        return cmd;
    }

    /*
     * 体温启停
     */
    public static byte[] setTempTest(int state, int mode) {
        byte[] cmd = new byte[8];
        cmd[0] = 0x2C;
        cmd[1] = 0x04;
        cmd[2] = 0x00;
        cmd[3] = 0x04;
        cmd[4] = (byte) state;
        byte[] bytes = ByteDataConvertUtil.IntToBinReverseArray(mode, 2);
        cmd[5] = bytes[0];
        cmd[6] = bytes[1];
        cmd[cmd.length - 1] = completeCheckCode(cmd);
        return cmd;
    }

    /*
     * 获取体温模式
     */
    public static byte[] getTempTest() {
        byte[] cmd = new byte[5];
        cmd[0] = 0x2C;
        cmd[1] = 0x01;
        cmd[2] = 0x00;
        cmd[3] = 0x06;
        cmd[4] = completeCheckCode(cmd);
        return cmd;
    }

    /*
     * 获取当前体温
     */
    public static byte[] getCurrentTemp() {
        byte[] cmd = new byte[5];
        cmd[0] = 0x2C;
        cmd[1] = 0x01;
        cmd[2] = 0x00;
        cmd[3] = 0x00;
        cmd[4] = completeCheckCode(cmd);
        return cmd;
    }

    /*
     * 获取历史数据
     */
    public static byte[] getHistoryData(int type, int seq, int month, int day) {
        // Same nine-byte layout as getHistoryTemp and getHistoryHeartRateData. Only the command
        // byte (0x20 here) differs, plus the caller-supplied type in byte 3.
        byte[] cmd = new byte[9];
        cmd[0] = 0x20;
        cmd[1] = 0x05;
        cmd[2] = 0x00;
        byte[] bytes = ByteDataConvertUtil.IntToBinReverseArray(seq, 2);
        cmd[3] = (byte) type;
        cmd[4] = bytes[0];
        cmd[5] = bytes[1];
        cmd[6] = (byte) month;
        cmd[7] = (byte) day;
        cmd[cmd.length - 1] = completeCheckCode(cmd);
        return cmd;
    }

    /*
     * 获取历史心率数据
     */
    public static byte[] getHistoryHeartRateData(int type, int seq, int month, int day) {
        byte[] cmd = new byte[9];
        cmd[0] = 0x21;
        cmd[1] = 0x05;
        cmd[2] = 0x00;
        byte[] bytes = ByteDataConvertUtil.IntToBinReverseArray(seq, 2);
        cmd[3] = (byte) type;
        cmd[4] = bytes[0];
        cmd[5] = bytes[1];
        cmd[6] = (byte) month;
        cmd[7] = (byte) day;
        cmd[cmd.length - 1] = completeCheckCode(cmd);
        return cmd;
    }

    /*
     * 获取实时心率数据
     */
    public static byte[] getHeartRate(int seq) {
        // General request under command 0x21 with seq as the only payload byte. clearHeartData and
        // getDatumLine are this frame with seq 0x02 and 0x0a.
        byte[] cmd = new byte[5];
        cmd[0] = 0x21;
        cmd[1] = 0x01;
        cmd[2] = 0x00;
        cmd[3] = (byte) seq;
        cmd[cmd.length - 1] = completeCheckCode(cmd);
        return cmd;
    }

    /**
     * 个人信息获取
     *
     * @return
     */
    public static byte[] getUserInfo(int age, int gender, int height, int weight, int stepDistance) {
        Log.d("FF4325", "weight:" + weight);
        // Fills ten bytes, with length 7 covering bytes 3 to 9, and computes the check over those
        // ten. It then copies them into an 11-byte array and appends the check, which gives the
        // same result as summing an 11-byte frame whose last slot is zero.
        byte[] cmd = new byte[10];
        cmd[0] = 0x03;
        cmd[1] = 0x07;
        cmd[2] = 0x00;
        cmd[3] = (byte) age;
        cmd[4] = (byte) gender;
        byte[] bytesViewHeight = ByteDataConvertUtil.IntToBinReverseArray(height, 2);
        cmd[5] = bytesViewHeight[0];
        cmd[6] = bytesViewHeight[1];
        byte[] bytesViewWeight = ByteDataConvertUtil.IntToBinReverseArray(weight, 2);
        cmd[7] = bytesViewWeight[0];
        cmd[8] = bytesViewWeight[1];
        // Only the low byte of stepDistance is kept, so values above 255 wrap.
        cmd[9] = (byte) (stepDistance);
        byte b = completeCheckCode(cmd);
        byte[] data = new byte[11];
        System.arraycopy(cmd, 0, data, 0, cmd.length);
        data[data.length - 1] = b;
        return data;
    }

    /**
     * 设置设备状态
     */
    public static byte[] setDeviceState(int w1, int w2, int flag, int hour, int minute, int eating,
                                        int sleep, int sitting,
                                        int phoneDis, int phoneCon, int phoneSos) {
        // A 20-byte literal. Length 0x10 covers indices 3 to 18, of which 14 to 18 stay zero, and
        // the trailing zero at 19 is replaced by the check. (byte) 00 is the octal literal zero.
        byte[] cmd = {0x02, (byte) 0x10, (byte) 00, (byte) w1, (byte) w2,
                (byte) flag, (byte) hour, (byte) minute,
                (byte) eating, (byte) sleep, (byte) sitting,
                (byte) phoneDis, (byte) phoneCon, (byte) phoneSos,
                (byte) 0x0, (byte) 0x0, (byte) 0x0, (byte) 0x0, (byte) 0x0, (byte) 0x0};
        byte check2 = completeCheckCode(cmd);
        cmd[cmd.length - 1] = check2;
        return cmd;
    }


    /**
     * 设置第三方推送
     * <p>
     * Facebook Messenger,Twitter,facebook,短信,通话记录,WhatsApp,Line,Skype
     * qq,微信,instagram,领英,Tumblr,vk,其他应用
     * <p>
     * Telegram,新浪微博,Kakao,,,,,
     *
     * @param notice
     * @return
     */
    public static byte[] setNotice(AppNotice notice) {
        // The message and call switches come from the stored DeviceConfig, not from notice, so
        // they follow the saved device settings.
        DeviceConfig deviceConfig = SPHelper.getDeviceConfig(AppApplication.getContext());

        // Length 4 covers bytes 3 to 6, one packed byte per group; byte 7 is the check.
        byte[] cmd = new byte[8];
        cmd[0] = 0x09;
        cmd[1] = 0x04;
        cmd[2] = 0x00;


        // Each group is an eight-entry array of 0 and 1, packed by
        // ByteDataConvertUtil.Bit8Array2Int. This method sets array indexes; which bit each index
        // becomes is decided by that packing method.
        byte[] intCmd1 = new byte[8];
        if (notice.twitter) {
            intCmd1[7] = 0x01;
        } else {
            intCmd1[7] = 0x00;
        }
        if (notice.facebook) {
            intCmd1[6] = 0x01;
        } else {
            intCmd1[6] = 0x00;
        }
        if (notice.email) {
            intCmd1[5] = 0x01;
        } else {
            intCmd1[5] = 0x00;
        }
        if (deviceConfig.isMessage) {
            intCmd1[4] = 0x01;
        } else {
            intCmd1[4] = 0x00;
        }
        if (deviceConfig.isCall) {
            intCmd1[3] = 0x01;
        } else {
            intCmd1[3] = 0x00;
        }
        if (notice.whatsApp) {
            intCmd1[2] = 0x01;
        } else {
            intCmd1[2] = 0x00;
        }
        if (notice.line) {
            intCmd1[1] = 0x01;
        } else {
            intCmd1[1] = 0x00;
        }
        if (notice.skype) {
            intCmd1[0] = 0x01;
        } else {
            intCmd1[0] = 0x00;
        }

        byte[] intCmd2 = new byte[8];
        if (notice.qq) {
            intCmd2[7] = 0x01;
        } else {
            intCmd2[7] = 0x00;
        }
        if (notice.wechat) {
            intCmd2[6] = 0x01;
        } else {
            intCmd2[6] = 0x00;
        }
        if (notice.instagram) {
            intCmd2[5] = 0x01;
        } else {
            intCmd2[5] = 0x00;
        }
        if (notice.linked) {
            intCmd2[4] = 0x01;
        } else {
            intCmd2[4] = 0x00;
        }

        if (notice.messager) {
            intCmd2[3] = 0x01;
        } else {
            intCmd2[3] = 0x00;
        }
        if (notice.vk) {
            intCmd2[2] = 0x01;
        } else {
            intCmd2[2] = 0x00;
        }
        // The last two entries of the second group are always 0.
        intCmd2[1] = 0x00;
        intCmd2[0] = 0x00;

        int intVaue1 = ByteDataConvertUtil.Bit8Array2Int(intCmd1);
        int intVaue2 = ByteDataConvertUtil.Bit8Array2Int(intCmd2);
        cmd[3] = (byte) intVaue1;
        cmd[4] = (byte) intVaue2;

        // Only entries 5 to 7 of the third group are set; entries 0 to 4 keep their default 0.
        byte[] intCmd3 = new byte[8];
        if (notice.telegram) {
            intCmd3[7] = 0x01;
        } else {
            intCmd3[7] = 0x00;
        }
        if (notice.sina) {
            intCmd3[6] = 0x01;
        } else {
            intCmd3[6] = 0x00;
        }
        if (notice.kakao) {
            intCmd3[5] = 0x01;
        } else {
            intCmd3[5] = 0x00;
        }
        int intVaue3 = ByteDataConvertUtil.Bit8Array2Int(intCmd3);
        cmd[5] = (byte) intVaue3;

        // The fourth group carries only otherApp, at entry 0, the end opposite to where the other
        // groups begin.
        byte[] intCmd4 = new byte[8];
        if (notice.otherApp) {
            intCmd4[0] = 0x01;
        } else {
            intCmd4[0] = 0x00;
        }
        int intVaue4 = ByteDataConvertUtil.Bit8Array2Int(intCmd4);
        cmd[6] = (byte) intVaue4;


        byte b = completeCheckCode(cmd);
        cmd[cmd.length - 1] = b;

        return cmd;

    }

    /**
     * 天气设置
     *
     * @return
     */
    public static byte[] setWeather(int isTry, int type, int statu, int temp, int statu1, int temp1, int statu2, int temp2) {
        // Length 11 covers bytes 3 to 13: the flag, the unit, then three groups of status plus
        // two-byte temperature, starting at bytes 5, 8 and 11.
        byte[] cmd = new byte[15];
        cmd[0] = 0x25;
        cmd[1] = 0x0b;
        cmd[2] = 0x00;
        cmd[3] = (byte) isTry;//今天天气状态
        cmd[4] = (byte) type;//温度单位
        cmd[5] = (byte) statu;
        // Each copy loop runs over the returned array's length, which must be two to keep each
        // temperature inside bytes 6-7, 9-10 and 12-13.
        byte[] bytes = ByteDataConvertUtil.IntToBinReverseArray(temp, 2);
        for (int i = 0; i < bytes.length; i++) {
            cmd[i + 6] = bytes[i];
        }
        cmd[8] = (byte) statu1;
        byte[] bytes1 = ByteDataConvertUtil.IntToBinReverseArray(temp1, 2);
        for (int i = 0; i < bytes1.length; i++) {
            cmd[i + 9] = bytes1[i];
        }
        cmd[11] = (byte) statu2;
        byte[] bytes2 = ByteDataConvertUtil.IntToBinReverseArray(temp2, 2);
        for (int i = 0; i < bytes2.length; i++) {
            cmd[i + 12] = bytes2[i];
        }
        cmd[cmd.length - 1] = completeCheckCode(cmd);
        return cmd;
    }

    /**
     * Command 0x45 form for three days of icon, minimum and maximum. Length 0x10 covers bytes 3 to
     * 18: byte 3 is the constant 1, the unit sits at byte 6 between the first day's icon and its
     * minimum, and bytes 15 to 18 are zero. All three WeatherNext arguments must be non-null.
     */
    public static byte[] setWeather(int isTry, int type, WeatherNext w, WeatherNext w1, WeatherNext w2) {
        byte[] cmd = new byte[20];
        cmd[0] = 0x45;
        cmd[1] = 0x10;
        cmd[2] = 0x00;
        cmd[3] = 0x01;

        cmd[4] = (byte) isTry;

        cmd[5] = (byte) w.getIconDay();
        cmd[6] = (byte) type;
        // Each temperature is one signed byte, so -5 goes as 0xFB and values outside -128..127
        // wrap.
        cmd[7] = (byte) w.getTemp_min();
        cmd[8] = (byte) w.getTemp_max();

        cmd[9] = (byte) w1.getIconDay();
        cmd[10] = (byte) w1.getTemp_min();
        cmd[11] = (byte) w1.getTemp_max();

        cmd[12] = (byte) w2.getIconDay();
        cmd[13] = (byte) w2.getTemp_min();
        cmd[14] = (byte) w2.getTemp_max();

        cmd[15] = 0x00;
        cmd[16] = 0x00;
        cmd[17] = 0x00;
        cmd[18] = 0x00;

        cmd[cmd.length - 1] = completeCheckCode(cmd);
        return cmd;
    }

    /**
     * Adapts a WeatherBean to the eight-argument overload. The bean's own state, unit, type and
     * temperature describe today, and entries 0 and 1 of weatherBeans fill the next two groups. A
     * missing list or entry sends 0 for both status and temperature; for example, a one-entry list
     * leaves the third group as 0 and 0.
     */
    public static byte[] setWeather(WeatherBean weatherBean) {
        int statu, temp, statu1, temp1;
        if (weatherBean.weatherBeans != null) {
            if (weatherBean.weatherBeans.size() > 0) {
                statu = weatherBean.weatherBeans.get(0).weatherType;
                temp = weatherBean.weatherBeans.get(0).currentTemp;
            } else {
                statu = 0;
                temp = 0;
            }
            if (weatherBean.weatherBeans.size() > 1) {
                statu1 = weatherBean.weatherBeans.get(1).weatherType;
                temp1 = weatherBean.weatherBeans.get(1).currentTemp;
            } else {
                statu1 = 0;
                temp1 = 0;
            }
        } else {
            statu = 0;
            temp = 0;
            statu1 = 0;
            temp1 = 0;
        }


        return setWeather(weatherBean.state, weatherBean.tempUnit, weatherBean.weatherType, weatherBean.currentTemp, statu, temp, statu1, temp1);
    }


    /**
     * 表盘主题切换
     * type 0 字体颜色 1 单位颜色
     * color  RGB  a b c
     *
     * @return
     */
    public static byte[] setTheme(int viewType, int type, int color) {

        // Length 8 covers bytes 3 to 10: sub-command 2, viewType, type, a zero byte and a
        // four-byte color.
        byte[] cmd = new byte[12];
        cmd[0] = 0x2D;
        cmd[1] = 0x08;
        cmd[2] = 0x00;
        cmd[3] = 0x02;
        cmd[4] = (byte) viewType;
        cmd[5] = (byte) type;
        cmd[6] = (byte) 0;
        byte[] bytes = ByteDataConvertUtil.IntToBinReverseArray(color, 4);
        cmd[7] = bytes[0];
        cmd[8] = bytes[1];
        cmd[9] = bytes[2];
        cmd[10] = bytes[3];

        cmd[cmd.length - 1] = completeCheckCode(cmd);
        return cmd;
    }

    /**
     * 表盘主题图片
     * 每条最多512字节，最后一条为剩余长度
     *
     * @param bytes 表盘文件
     * @param id    第几条
     * @return
     */
    public static List<byte[]> setBackgroud(byte[] bytes, int id) {
        // Chunk id carries file bytes from id*512, at most 512 of them; only the final chunk is
        // shorter. For example, a 1300-byte file gives 512, 512, then 1300 - 1024 = 276 for id 2.
        // When id*512 passes bytes.length, len turns negative and the allocation or the copy
        // throws.
        int len = 512;
        if (bytes.length < (id + 1) * len) {
            len = bytes.length - id * len;
        }
        // Frame size is 9 + len: command, two length bytes, sub-command 0x03, four index bytes,
        // the data and the check. The length field len + 5 counts the sub-command, the index and
        // the data.
        byte[] fullCmd = new byte[9 + len];
        fullCmd[0] = 0x2D;
        //得出长度
        byte[] length = ByteDataConvertUtil.IntToBinReverseArray(len + 5, 2);
        fullCmd[1] = length[0];
        fullCmd[2] = length[1];
        //命令码
        fullCmd[3] = 0x03;
        //偏移
        byte[] offset = intToBytes(id);
        // The four index bytes hold the chunk number id from intToBytes, low byte first, not the
        // byte offset id*512.
        fullCmd[4] = offset[0];
        fullCmd[5] = offset[1];
        fullCmd[6] = offset[2];
        fullCmd[7] = offset[3];

        for (int j = 0; j < len; j++) {
            fullCmd[8 + j] = bytes[id * 512 + j];
        }
        byte b = completeCheckCode(fullCmd);
        fullCmd[fullCmd.length - 1] = b;
        // The whole frame, up to 9 + 512 = 521 bytes, comes back as spliteData's 20-byte pieces;
        // joined in list order, they give back the frame.
        List<byte[]> stringList = spliteData(fullCmd);
        return stringList;
    }

    /**
     * Each SleepTime takes five bytes from index 3 + 5*i, so three entries fill 3 to 17. A fourth
     * entry would reach index 20 and throw, and fewer entries leave zeros. isGuiYi sits at 18 and
     * the check at 19, all inside the 16-byte payload counted by 0x10.
     */
    public static byte[] setSleepTime(List<SleepTime> sleepTimes, int isGuiYi) {
        byte[] cmd = new byte[20];
        cmd[0] = 0x08;
        cmd[1] = 0x10;
        cmd[2] = 0x00;
        for (int i = 0; i < sleepTimes.size(); i++) {
            SleepTime sleepTime = sleepTimes.get(i);
            cmd[3 + i * 5] = (byte) sleepTime.state;
            cmd[4 + i * 5] = (byte) sleepTime.startH;
            cmd[5 + i * 5] = (byte) sleepTime.startM;
            cmd[6 + i * 5] = (byte) sleepTime.endH;
            cmd[7 + i * 5] = (byte) sleepTime.endM;
        }
        cmd[18] = (byte) isGuiYi;
        cmd[cmd.length - 1] = completeCheckCode(cmd);

        return cmd;
    }

    /**
     * 获取饮水提醒
     */
    public static byte[] getDrinkWater() {
        byte[] cmd = new byte[5];
        cmd[0] = 0x2E;
        //长度
        cmd[1] = 0x01;
        cmd[2] = 0x00;
        //命令码
        cmd[3] = 0x01;
        cmd[cmd.length - 1] = completeCheckCode(cmd);
        return cmd;
    }

    /**
     * 饮水提醒
     *
     * @param drinkWaterGoals 设置时间
     * @param isEnabled       是否开启
     * @param goal            每日饮水目标（500==500ml）
     * @return
     */
    public static List<byte[]> setDrinkWater(List<DrinkWaterGoal> drinkWaterGoals, boolean isEnabled, int goal) {
        // Length 0x17 = 23 covers bytes 3 to 25, and cmd[26] holds the check, so the 27-byte frame
        // splits into 20 and 7 bytes. On is sent as 0xFF rather than 0x01.
        byte[] cmd = new byte[27];
        cmd[0] = 0x2E;
        //长度
        cmd[1] = 0x17;
        cmd[2] = 0x00;
        //命令码
        cmd[3] = 0x02;
        //开关
        cmd[4] = (byte) (isEnabled ? 0xff : 0x00);
        //支持的时间段数量
        cmd[5] = 0x01;
        //饮水目标
        byte[] goalBytes = ByteDataConvertUtil.IntToBinReverseArray(goal, 4);
        cmd[6] = goalBytes[0];
        cmd[7] = goalBytes[1];
        cmd[8] = goalBytes[2];
        cmd[9] = goalBytes[3];

        //8个提醒时间
        for (int i = 0; i < 8; i++) {
            // Reads exactly eight entries, so drinkWaterGoals must hold at least eight or get
            // throws IndexOutOfBoundsException; extra entries are ignored. Each entry is written
            // as hour then minute from index 10 + 2*i, ending at 25.
            DrinkWaterGoal drinkWaterGoal = drinkWaterGoals.get(i);
            cmd[10 + i * 2] = (byte) drinkWaterGoal.getHour();
            cmd[11 + i * 2] = (byte) drinkWaterGoal.getMinuter();
        }

        cmd[26] = completeCheckCode(cmd);
        List<byte[]> stringList = spliteData(cmd);
        return stringList;
    }

    /**
     * 设置目标信息
     *
     * @return
     */
    public static byte[] setTarget(int type, int time, int minute, int step, int stepReserved, int cal, int calReserved, int kms) {
        // Length 14 covers bytes 3 to 16: a zero byte, time and minute, then three-byte step,
        // calorie and distance fields at 6, 10 and 14, with zero bytes at 9 and 13.
        byte[] cmd = new byte[18];
        cmd[0] = 0x07;
        //长度
        cmd[1] = 0x0E;
        cmd[2] = 0x00;
        cmd[3] = 0x00;
        cmd[4] = (byte) time;
        cmd[5] = (byte) minute;
        //步数
        byte[] bytes1 = ByteDataConvertUtil.IntToBinReverseArray(step, 3);
        for (int i = 0; i < bytes1.length; i++) {
            cmd[i + 6] = bytes1[i];
        }
        //Reserved
        cmd[9] = 0x00;
        //卡路里
        byte[] bytes2 = ByteDataConvertUtil.IntToBinReverseArray(cal, 3);
        for (int i = 0; i < bytes2.length; i++) {
            cmd[i + 10] = bytes2[i];
        }
        //Reserved
        cmd[13] = 0x00;
        //距离
        byte[] bytes3 = ByteDataConvertUtil.IntToBinReverseArray(kms, 3);
        for (int i = 0; i < bytes3.length; i++) {
            cmd[i + 14] = bytes3[i];
        }

        //校验码
        cmd[cmd.length - 1] = completeCheckCode(cmd);

        return cmd;

    }

    /**
     * 校验码
     *
     * @param cmd
     * @return
     */
    public static byte completeCheckCode(byte[] cmd) {
        // Sums every byte of cmd, including the last, into a byte that wraps mod 256, then returns
        // the low eight bits of 0x5A + 0x56 * sum. Builders call it while the check slot is still
        // zero, so that slot adds nothing. Example for getCurrentTemp: 0x2C + 0x01 = 45, and 90 +
        // 86 * 45 = 3960, whose low byte is 0x78.
        byte all = 0;
        for (byte x : cmd) {
            all += x;
        }

        //校验码
        byte checkcode = 0;
        checkcode = (byte) (0x5A + 0x56 * all);
        return checkcode;
    }

    /**
     * 计算并写入最后一个字节的校验码
     *
     * @param cmd
     */
    public static byte[] completeCmd(byte[] cmd) {
        // Sums every byte except the last, so the result ignores whatever the last slot held. It
        // then overwrites that slot in the caller's array and returns the same array.
        byte all = 0;
        for (int i = 0; i < cmd.length - 1; i++) {
            byte x = cmd[i];
            all += x;
        }
        cmd[cmd.length - 1] = (byte) (0x5A + 0x56 * all);
        return cmd;
    }

    /**
     * @param cmd
     * @return
     */
    public static byte[] getCmd(byte cmd, byte[] frist, byte[] second) {
        // Integer.toHexString widens the byte with its sign, so a command of 0x90 logs as
        // ffffff90.
        LogUtil.d("命令:" + Integer.toHexString(cmd));
        LogUtil.d("长度:" + ByteDataConvertUtil.bytesToHexString(frist));
        // Adds the two length bytes as plain numbers, then adds command, two length bytes and
        // check; frist {0x03, 0x00} gives 7. second is copied from index 3 and must end before the
        // check slot.
        int dataLenth = frist[0] + frist[1] + 1 + DATA_LENTH + 1;
        byte[] bytes = new byte[dataLenth];
        bytes[0] = cmd;
        //长度
        for (int i = 0; i < frist.length; i++) {
            bytes[i + 1] = frist[i];
        }
        if (second != null) {
            for (int i = 0; i < second.length; i++) {
                bytes[3 + i] = second[i];
            }
        }
        // The check is computed over a copy without the last slot, so it equals completeCheckCode
        // on the same frame with a zero last slot.
        bytes[bytes.length - 1] = completeCheckCode(Arrays.copyOf(bytes, bytes.length - 1));

        LogUtil.d("要发送的数据:" + ByteDataConvertUtil.bytesToHexString(bytes));
        return bytes;
    }

    /**
     * @param cmd
     * @param frist 数据长度
     * @return
     */
    public static byte[] getCmd(byte cmd, byte[] frist) {

        return getCmd(cmd, frist, null);
    }


    /**
     * @param cmd
     * @return
     */
    public static byte[] getCmd(byte cmd) {
        // With a zero length the frame is four bytes: command, 0x00, 0x00, check.
        byte[] frist = {0x00, 0x00};
        return getCmd(cmd, frist, null);
    }


    /**
     * Returned as is, with no check computed; its last byte already matches the formula, since the
     * sum 0x0B gives 0x0C.
     */
    public static byte[] enterUpdate() {
        byte[] bytes = {
                0x0b, 0x00, 0x00, 0x0c
        };
        return bytes;
    }

    /**
     * Constant 20-byte frames under command 0x90 that follow controlDevice's layout: eight payload
     * bytes at 3 to 10, a precomputed check at index 11 over bytes 0 to 10, then eight zero bytes.
     * Here 0x90 + 0x08 + 0x01 = 153, and 90 + 86 * 153 = 13248, whose low byte is 0xC0. Each unit
     * added to the payload adds 0x56 to the check, hence 0x16 for 2 and 0x6C for 3.
     */
    public static byte[] answerRingingCall() {
        byte[] bytes = {(byte) 0x90, 0x08, 0x00, 0x01, 0x00, 0x00, 0x00, 0x00,
                0x00, 0x00, 0x00, (byte) 0xc0, 0x00, 0x00, 0x00,
                0x00, 0x00, 0x00, 0x00, 0x00,};
        return bytes;
    }

    public static byte[] endRingingCall() {
        byte[] bytes = {(byte) 0x90, 0x08, 0x00, 0x02, 0x00, 0x00, 0x00, 0x00,
                0x00, 0x00, 0x00, 0x16, 0x00, 0x00, 0x00,
                0x00, 0x00, 0x00, 0x00, 0x00,};
        return bytes;
    }

    /**
     * Sets payload index 4, the slot controlDeviceSos writes.
     */
    public static byte[] sos() {
        byte[] bytes = {
                (byte) 0x90, 0x08, 0x00, 0x00, 0x01, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, (byte) 0xC0, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00
        };
        return bytes;
    }

    /**
     * The camera slot is index 5, holding 1, 2 and 3 across enterCamare, camare and exitCamare.
     */
    public static byte[] enterCamare() {
        byte[] bytes = {
                (byte) 0x90, 0x08, 0x00, 0x00, 0x00, 0x01, 0x00, 0x00, 0x00, 0x00, 0x00, (byte) 0xC0, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00
        };
        return bytes;
    }

    public static byte[] camare() {
        byte[] bytes = {
                (byte) 0x90, 0x08, 0x00, 0x00, 0x00, 0x02, 0x00, 0x00, 0x00, 0x00, 0x00, 0x16, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00
        };
        return bytes;
    }

    public static byte[] exitCamare() {
        byte[] bytes = {
                (byte) 0x90, 0x08, 0x00, 0x00, 0x00, 0x03, 0x00, 0x00, 0x00, 0x00, 0x00, 0x6c, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00
        };
        return bytes;
    }

    /**
     * The music slot is index 6, holding 1 to 6 across the music and volume methods, with checks
     * stepping by 0x56.
     */
    public static byte[] musicControl() {
        byte[] bytes = {
                (byte) 0x90, 0x08, 0x00, 0x00, 0x00, 0x00, 0x01, 0x00, 0x00, 0x00, 0x00, (byte) 0xc0, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00
        };
        return bytes;
    }

    public static byte[] preMusic() {
        byte[] bytes = {
                (byte) 0x90, 0x08, 0x00, 0x00, 0x00, 0x00, 0x02, 0x00, 0x00, 0x00, 0x00, 0x16, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00
        };
        return bytes;
    }

    public static byte[] nextMusic() {
        byte[] bytes = {
                (byte) 0x90, 0x08, 0x00, 0x00, 0x00, 0x00, 0x03, 0x00, 0x00, 0x00, 0x00, 0x6c, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00
        };
        return bytes;
    }

    public static byte[] exitMusic() {
        byte[] bytes = {
                (byte) 0x90, 0x08, 0x00, 0x00, 0x00, 0x00, 0x04, 0x00, 0x00, 0x00, 0x00, (byte) 0xc2, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00
        };
        return bytes;
    }

    public static byte[] voiceAdd() {
        byte[] bytes = {
                (byte) 0x90, 0x08, 0x00, 0x00, 0x00, 0x00, 0x05, 0x00, 0x00, 0x00, 0x00, 0x18, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00
        };
        return bytes;
    }

    public static byte[] voiceSub() {
        byte[] bytes = {
                (byte) 0x90, 0x08, 0x00, 0x00, 0x00, 0x00, 0x06, 0x00, 0x00, 0x00, 0x00, 0x6e, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00
        };
        return bytes;
    }

    /**
     * Sets index 7, the slot controlDeviceFindPhone writes.
     */
    public static byte[] findPhone() {
        byte[] bytes = {
                (byte) 0x90, 0x08, 0x00, 0x00, 0x00, 0x00, 0x00, 0x01, 0x00, 0x00, 0x00, (byte) 0xc0, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00
        };
        return bytes;
    }

    /**
     * Its first twelve bytes equal controlDeviceFindPhone(1) under command 0x10, padded with eight
     * zeros to 20 bytes.
     */
    public static byte[] findDevice() {
        byte[] bytes = {

                0x10, 0x08, 0x00, 0x00, 0x00, 0x00, 0x00, 0x01, 0x00, 0x00, 0x00, (byte) 0xc0, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00
        };
        return bytes;
    }

    /**
     * controlDevicePhone and controlDeviceCall both target slot 0 (00 is octal zero), so they
     * build identical frames.
     */
    public static byte[] controlDevicePhone(int openFlag) {
        return controlDevice(00, openFlag);
    }

    public static byte[] controlDeviceSos(int openFlag) {
        return controlDevice(0x01, openFlag);
    }

    public static byte[] controlDeviceCall(int openFlag) {
        return controlDevice(0x00, openFlag);
    }

    public static byte[] controlDeviceCamare(int openFlag) {
        return controlDevice(0x02, openFlag);
    }

    public static byte[] controlMusic(int openFlag) {
        return controlDevice(0x03, openFlag);
    }

    public static byte[] controlDeviceFindPhone(int openFlag) {
        return controlDevice(0x04, openFlag);
    }

    public static byte[] controlDeviceQuickResponse(int openFlag) {
        return controlDevice(0x05, openFlag);
    }

    public static byte[] controlDeviceCall2(int openFlag) {
        return controlDevice(0x06, openFlag);
    }

    public static byte[] controlDeviceGps(int openFlag) {
        return controlDevice(0x07, openFlag);
    }

    /**
     * Eight-byte payload at bytes 3 to 10, one slot per type; types 0 to 7 map to indexes 3 to 10.
     * For example, controlDeviceCamare(1) sets bytes[5] = 1 and leaves the other slots zero. A
     * type above 7 would hit the check slot or run past the array; the callers above pass only 0
     * to 7.
     */
    private static byte[] controlDevice(int type, int openFlag) {
        byte[] bytes = new byte[12];
        bytes[0] = 0x10;
        bytes[1] = 0x08;
        bytes[2] = 0x00;
        bytes[3 + type] = (byte) openFlag;
        bytes[11] = completeCheckCode(bytes);
        return bytes;

    }


    /**
     * 久坐提醒设置
     */
    public static byte[] setLongSit(LongSit longSit) {
        // Length 5 covers bytes 3 to 7: on/off, start hour, end hour, repetitions, and the
        // interval in units of five. Integer division drops the remainder, so 62 minutes goes as
        // 12.
        byte[] cmd = new byte[9];
        cmd[0] = 0x06;
        cmd[1] = 0x05;
        cmd[2] = 0x00;
        cmd[3] = (byte) (longSit.isEffectiveOnOff() ? 0x01 : 0x00);
        cmd[4] = (byte) longSit.getEffectiveStartHour();
        cmd[5] = (byte) longSit.getEffectiveEndHour();
        cmd[6] = (byte) (longSit.getEffectiveRepetitions());
        cmd[7] = (byte) (longSit.getInterval() / 5);

        cmd[cmd.length - 1] = completeCheckCode(cmd);
        return cmd;
    }

    /**
     * 久坐提醒设置,新的
     */
    public static byte[] setLongSitNew(LongSit longSit) {
        // Command 0x41 form with minutes and a second window. Length 11 covers bytes 3 to 13: two
        // five-byte groups (repetitions, start hour, start minute, end hour, end minute), then the
        // interval divided by 5.
        byte[] cmd = new byte[15];
        cmd[0] = 0x41;
        cmd[1] = 0x0b;
        cmd[2] = 0x00;
        cmd[3] = (byte) (longSit.getEffectiveRepetitions());
        cmd[4] = (byte) longSit.getEffectiveStartHour();
        cmd[5] = (byte) longSit.getEffectiveStartMinute();
        cmd[6] = (byte) longSit.getEffectiveEndHour();
        cmd[7] = (byte) longSit.getEffectiveEndMinute();
        cmd[8] = (byte) (longSit.getInvalidRepetitions());
        cmd[9] = (byte) (longSit.getInvalidStartHour());
        cmd[10] = (byte) (longSit.getInvalidStartMinute());
        cmd[11] = (byte) (longSit.getInvalidEndHour());
        cmd[12] = (byte) (longSit.getInvalidEndMinute());


        cmd[13] = (byte) (longSit.getInterval() / 5);

        cmd[cmd.length - 1] = completeCheckCode(cmd);
        return cmd;
    }

    /**
     * 设备数据
     *
     * @return
     */
    public static byte[] setDeviceData() {
        Calendar calendar = Calendar.getInstance();
        // Reads the clock once, so all fields come from one instant. Length 8 covers bytes 3 to
        // 10; the month is shifted up from Calendar's zero-based value, and byte 10 is zero.
        byte[] cmd = new byte[12];

        cmd[0] = 0x04;
        //长度
        cmd[1] = 0x08;
        cmd[2] = 0x00;
        //年
        cmd[3] = ByteDataConvertUtil.IntToBinReverseArray(calendar.get(Calendar.YEAR), 2)[0];
        cmd[4] = ByteDataConvertUtil.IntToBinReverseArray(calendar.get(Calendar.YEAR), 2)[1];

        //月
        cmd[5] = ByteDataConvertUtil.Int2Byte(calendar.get(Calendar.MONTH) + 1);
        //日
        cmd[6] = ByteDataConvertUtil.Int2Byte(calendar.get(Calendar.DAY_OF_MONTH));
        //时
        cmd[7] = ByteDataConvertUtil.Int2Byte(calendar.get(Calendar.HOUR_OF_DAY));
        //分
        cmd[8] = ByteDataConvertUtil.Int2Byte(calendar.get(Calendar.MINUTE));
        //秒
        cmd[9] = ByteDataConvertUtil.Int2Byte(calendar.get(Calendar.SECOND));
        //按键方式
        cmd[10] = 0x00;//按键方式？
        //校验码
        cmd[11] = completeCheckCode(cmd);
        return cmd;

    }

    /**
     * 设置通知类型
     *
     * @return
     */
    public static byte[] setMessageType(int type) {
        // Length 2 covers bytes 3 and 4: a constant 0, then type. The initial 0x01 at index 4 is
        // overwritten, and the trailing 0 becomes the check.
        byte[] cmd = {0x0A
                , 0x02, 0x00, 0x00, 0x01, 0x00};
        cmd[4] = (byte) type;
        cmd[cmd.length - 1] = completeCheckCode(cmd);
        return cmd;

    }

    /**
     * 获取时间
     *
     * @return
     */
    public static byte[] getTime() {
        // Builds the same 0x04 layout as setDeviceData, but in 11 bytes; it then computes the
        // check and appends it in a new 12-byte array.
        Calendar calendar = Calendar.getInstance();
        byte[] cmd = new byte[11];
        //命令码
        cmd[0] = 0x04;
        //长度
        cmd[1] = 0x08;
        cmd[2] = 0x00;

        //年
        int year = calendar.get(Calendar.YEAR);
        byte[] yearBytes = ByteDataConvertUtil.IntToBinReverseArray(year, 2);
        cmd[3] = yearBytes[0];
        cmd[4] = yearBytes[1];

        //月
        int month = calendar.get(Calendar.MONTH) + 1;
        // month already holds Calendar.MONTH + 1, since Calendar counts months from 0, so January
        // is sent as 1.
        cmd[5] = (byte) month;
        //日
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        cmd[6] = (byte) day;
        //时
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        cmd[7] = (byte) hour;
        //分
        int min = calendar.get(Calendar.MINUTE);
        cmd[8] = (byte) min;
        //秒
        int sencond = calendar.get(Calendar.SECOND);
        cmd[9] = (byte) sencond;
        //单位？
        cmd[10] = 0x00;
        LogUtil.d("year:" + year + ",month:" + month + ",day:" + day + ",hour:" + hour + ",min:" + min + ",sencond:" + sencond);

        //校验码
        byte b = completeCheckCode(cmd);
        byte[] checkcode = new byte[cmd.length + 1];
        System.arraycopy(cmd, 0, checkcode, 0, cmd.length);
        checkcode[checkcode.length - 1] = b;

        return checkcode;
    }

    /**
     * 设置闹钟
     */
    public static List<byte[]> setAlarm2(List<AlarmBean> beans) {
        // Four bytes per alarm after the three header bytes, plus one for the check, with a floor
        // of 36 bytes, which is room for eight alarms. The length field stays 0x20 = 32, the size
        // of eight slots.
        int len = beans.size() * 4 + 4;
        if (len < 36) {
            len = 36;
        }
        byte[] bytes = new byte[len];
        bytes[0] = 0x05;//命令码
        bytes[1] = 0x20;//长度
        bytes[2] = 0x00;

        for (int i = 0; i < beans.size(); i++) {
            AlarmBean alarmBean = beans.get(i);
            // Reverses weeks before packing, so the last entry of weeks becomes week[0]. The byte
            // sent is whatever Bit8Array2Int makes of the reversed array.
            byte[] week = new byte[alarmBean.weeks.length];
            for (int j = 0; j < alarmBean.weeks.length; j++) {
                week[j] = alarmBean.weeks[alarmBean.weeks.length - 1 - j];
            }
            bytes[3 + i * 4] = (byte) ByteDataConvertUtil.Bit8Array2Int(week);
            bytes[4 + i * 4] = (byte) alarmBean.hour;
            bytes[5 + i * 4] = (byte) alarmBean.min;
            bytes[6 + i * 4] = (byte) alarmBean.type;

        }
        // Pads unused slots with 0xFF, from just before the check back to the end of the last
        // alarm. Two alarms fill 3 to 10, this loop sets 11 to 34, and the check lands at 35. With
        // eight alarms the loop does nothing.
        for (int i = len - 2; i >= beans.size() * 4 + 3; i--) {
            bytes[i] = (byte) 0xFF;
        }
        bytes[bytes.length - 1] = completeCheckCode(bytes);

        // A 36-byte frame is split into pieces of 20 and 16 bytes.
        return spliteData(bytes);
    }


    /**
     * 新的消息推送，使用UTF-8编码发送，按类型截断长度
     */
    public static List<byte[]> setMessage2(int type, String content) {
        // A null content makes getBytes throw NullPointerException, which the catch absorbs,
        // leaving an empty payload and len 0.
        byte[] strAscii = null;
        int len = 0;
        try {
            strAscii = content.getBytes("UTF-8");
            LogUtil.d(ByteDataConvertUtil.bytesToHexString(strAscii));
            LogUtil.d(strAscii.length + "");
            len = strAscii.length;
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (strAscii == null) {
            strAscii = new byte[]{};
        }
        // Type 1 keeps at most 32 encoded bytes; every other type keeps 128. The cut is by byte
        // count, so with three-byte characters 32 bytes keep ten whole characters plus two bytes
        // of the eleventh.
        if (type == 1) {
            if (len > 32) {
                len = 32;
            }
        } else {
            if (len > 128) {
                len = 128;
            }
        }

        // The frame is len + 5 bytes: command, two length bytes, type, content, check. The length
        // field len + 1 counts type and content. For example, "Hi" as type 1 gives len 2, a 7-byte
        // frame and a length of 3.
        byte[] bytes = new byte[len + 5];
        //命令码
        bytes[0] = 0x0A;
        //长度
        byte[] lens = ByteDataConvertUtil.IntToBinReverseArray(len + 1, 2);
        bytes[1] = lens[0];
        bytes[2] = lens[1];
        //命令码
        bytes[3] = (byte) type;
        //内容
        for (int i = 0; i < len; i++) {
            bytes[i + 4] = strAscii[i];
        }
        bytes[bytes.length - 1] = completeCheckCode(bytes);
        return spliteData(bytes);
    }

    /**
     * 新的消息推送，使用UTF-8编码发送
     */
    public static byte[] setMessage(int type, String content) {
        // Builds the same frame as setMessage2 but without truncation or splitting, so long text
        // yields one array longer than 20 bytes.
        byte[] strAscii = null;
        int len = 0;
        try {
            strAscii = content.getBytes("UTF-8");
            len = strAscii.length;
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (strAscii == null) {
            strAscii = new byte[]{};
        }

        byte[] bytes = new byte[len + 5];
        //命令码
        bytes[0] = 0x0A;
        //长度
        byte[] lens = ByteDataConvertUtil.IntToBinReverseArray(len + 1, 2);
        bytes[1] = lens[0];
        bytes[2] = lens[1];
        //命令码
        bytes[3] = (byte) type;
        //内容
        for (int i = 0; i < strAscii.length; i++) {
            bytes[i + 4] = strAscii[i];
        }
        bytes[bytes.length - 1] = completeCheckCode(bytes);

        return bytes;
    }

    public static List<byte[]> spliteData(byte[] val) {
        // Cuts val into consecutive 20-byte pieces, the last holding the remainder. moder starts
        // as the count of full pieces and gains one for a partial tail: 36 bytes give 20 + 16, and
        // 40 bytes give exactly two pieces. A frame of 20 bytes or less comes back as the same
        // array inside a one-element list.
        List<byte[]> byteArrayList = new ArrayList<>();
        int moder = val.length / 20;
        LogUtil.d(ByteDataConvertUtil.bytesToHexString(val) + ",model:" + moder);
        if (val.length <= 20) {
            byteArrayList.add(val);
        } else {
            if (val.length % 20 > 0) {
                moder++;
            }

            for (int i = 0; i < moder; i++) {
                byte[] bytes;
                if ((i * 20 + 20) >= (val.length)) {
                    bytes = Arrays.copyOfRange(val, i * 20, val.length);
                } else {
                    bytes = Arrays.copyOfRange(val, i * 20, i * 20 + 20);
                }
                LogUtil.d(ByteDataConvertUtil.bytesToHexString(bytes));
                byteArrayList.add(bytes);
            }
        }
        return byteArrayList;
    }

    /**
     * 设置配对码
     *
     * @return
     */
    public static byte[] setPairingcode(int b0, int b1, int b2, int b3) {
        // Uses the bind command 0x0C with length 5: a zero flag byte, then b0 to b3, each cut to
        // its low eight bits.
        byte[] cmd = new byte[9];
        cmd[0] = 0x0c;//命令码
        cmd[1] = 0x05;//长度
        cmd[2] = 0x00;

        cmd[3] = 0x00;//配对标识
        cmd[4] = (byte) b0;
        cmd[5] = (byte) b1;
        cmd[6] = (byte) b2;
        cmd[7] = (byte) b3;

        byte checkcode = completeCheckCode(cmd);
        cmd[cmd.length - 1] = checkcode;

        return cmd;
    }

    /**
     * 屏幕亮度设置
     *
     * @param upHander
     * @return
     */
    public static byte[] setScreenLight(UpHander upHander) {

        // 66 is 0x42, the command of CMD_GET_SCREENLIGHT. Length 6 covers bytes 3 to 8:
        // repetitions, start hour and minute, end hour and minute, and light time.
        byte[] cmd = new byte[10];
        cmd[0] = 66;//命令码
        //数据长度
        cmd[1] = 0x06;
        cmd[2] = 0x00;

        // week
        cmd[3] = (byte) upHander.getEffectiveRepetitions();
        //开始时间
        cmd[4] = (byte) upHander.getEffectiveStartHour();
        cmd[5] = (byte) upHander.getEffectiveStartMinute();
        //结束时间
        cmd[6] = (byte) upHander.getEffectiveEndHour();
        cmd[7] = (byte) upHander.getEffectiveEndMinute();
        //久亮屏
        cmd[8] = (byte) upHander.getLightTime();

        byte checkcode = completeCheckCode(cmd);
        cmd[cmd.length - 1] = checkcode;

        return cmd;
    }


    /**
     * 获取配对码
     *
     * @return
     */
    public static byte[] getPairingInfo() {
        // No payload: command 0x43, zero length, and the check from the byte sum 0x43.
        byte[] cmd = new byte[4];
        cmd[0] = 0x43;//命令码
        //数据长度
        cmd[1] = 0x00;
        cmd[2] = 0x00;


        byte checkcode = completeCheckCode(cmd);
        cmd[cmd.length - 1] = checkcode;

        return cmd;
    }

    /**
     * 获取表盘信息
     *
     * @return
     */
    public static byte[] getDialInfo() {
        // Sub-command 0 under the dial command 0x44, which setDialInfo (2), deleteDial (1),
        // setDialBin (3) and sendDownLoadDial (4) share.
        byte[] cmd = new byte[5];
        cmd[0] = 0x44;//命令码
        //数据长度
        cmd[1] = 0x01;
        cmd[2] = 0x00;

        //子命令码
        cmd[3] = 0x00;


        byte checkcode = completeCheckCode(cmd);
        cmd[cmd.length - 1] = checkcode;

        return cmd;
    }

    /**
     * 设置实时显示第id个表盘
     *
     * @return
     */
    public static byte[] setDialInfo(int id, int blockSize) {
        // Length 11 covers bytes 3 to 13: sub-command 2, two id bytes, four blockSize bytes and
        // four zero bytes.
        byte[] cmd = new byte[15];
        cmd[0] = 0x44;//命令码
        //数据长度
        cmd[1] = 0x0b;
        cmd[2] = 0x00;
        //子命令码
        cmd[3] = 0x02;
        //选中的表盘 id
        cmd[4] = ByteDataConvertUtil.IntToBinReverseArray(id, 2)[0];
        cmd[5] = ByteDataConvertUtil.IntToBinReverseArray(id, 2)[1];
        //传输的表盘数据
        byte[] blockSizeByte = ByteDataConvertUtil.IntToBinReverseArray(blockSize, 4);
        cmd[6] = blockSizeByte[0];
        cmd[7] = blockSizeByte[1];
        cmd[8] = blockSizeByte[2];
        cmd[9] = blockSizeByte[3];
        //屏显只支持1个块
        cmd[10] = 0x00;
        cmd[11] = 0x00;
        cmd[12] = 0x00;
        cmd[13] = 0x00;
        byte checkcode = completeCheckCode(cmd);
        cmd[cmd.length - 1] = checkcode;

        return cmd;
    }

    /**
     * Same chunking as setBackgroud, under command 0x44. Chunk id carries at most 512 file bytes
     * from id*512, with the chunk number, not the byte offset, in the four index bytes; the frame
     * comes back as 20-byte pieces.
     */
    public static List<byte[]> setDialBin(byte[] bytes, int id) {
        int len = 512;
        if (bytes.length < (id + 1) * len) {
            len = bytes.length - id * len;
        }
        byte[] fullCmd = new byte[9 + len];
        fullCmd[0] = 0x44;
        //得出长度
        byte[] length = ByteDataConvertUtil.IntToBinReverseArray(len + 5, 2);
        fullCmd[1] = length[0];
        fullCmd[2] = length[1];
        //命令码
        fullCmd[3] = 0x03;
        //偏移
        byte[] offset = intToBytes(id);
        fullCmd[4] = offset[0];
        fullCmd[5] = offset[1];
        fullCmd[6] = offset[2];
        fullCmd[7] = offset[3];

        for (int j = 0; j < len; j++) {
            fullCmd[8 + j] = bytes[id * 512 + j];
        }
        byte b = completeCheckCode(fullCmd);
        fullCmd[fullCmd.length - 1] = b;
        List<byte[]> stringList = spliteData(fullCmd);
        return stringList;
    }

    /**
     * 开始下载表盘
     *
     * @return
     */
    public static byte[] sendDownLoadDial(int id) {
        // Length 5 covers bytes 3 to 7: sub-command 4, two id bytes, and two size bytes left at
        // zero.
        byte[] cmd = new byte[9];
        cmd[0] = 0x44;//命令码
        //数据长度
        cmd[1] = 0x05;
        cmd[2] = 0x00;
        //子命令码
        cmd[3] = 0x04;
        //选中的表盘 id
        cmd[4] = ByteDataConvertUtil.IntToBinReverseArray(id, 2)[0];
        cmd[5] = ByteDataConvertUtil.IntToBinReverseArray(id, 2)[1];
        //表盘大小  //屏显不传
        cmd[6] = 0x00;
        cmd[7] = 0x00;

        byte checkcode = completeCheckCode(cmd);
        cmd[cmd.length - 1] = checkcode;

        return cmd;
    }

    public static byte[] deleteDial(int id) {
        // Length 3 covers sub-command 1 and the two id bytes.
        byte[] cmd = new byte[7];
        cmd[0] = 0x44;//命令码
        //数据长度
        cmd[1] = 0x03;
        cmd[2] = 0x00;
        //子命令码
        cmd[3] = 0x01;
        //选中的表盘 id
        cmd[4] = ByteDataConvertUtil.IntToBinReverseArray(id, 2)[0];
        cmd[5] = ByteDataConvertUtil.IntToBinReverseArray(id, 2)[1];

        byte checkcode = completeCheckCode(cmd);
        cmd[cmd.length - 1] = checkcode;

        return cmd;
    }

    public static byte[] getDatumLine() {
        byte[] cmd = new byte[5];
        cmd[0] = 0x21;
        cmd[1] = 0x01;
        cmd[2] = 0x00;
        cmd[3] = 0x0a;


        byte checkcode = completeCheckCode(cmd);
        cmd[cmd.length - 1] = checkcode;

        return cmd;
    }

    public static byte[] sendDatumLine(int low, int mid, int high) {
        // Length 5 covers bytes 3 to 7: sub-command 9, the three one-byte values, and a constant
        // 98 at byte 7.
        byte[] cmd = new byte[9];
        cmd[0] = 0x21;
        cmd[1] = 0x05;
        cmd[2] = 0x00;
        cmd[3] = 0x09;
        cmd[4] = (byte) (low);
        cmd[5] = (byte) (mid);
        cmd[6] = (byte) (high);

        cmd[7] = 98;

        byte checkcode = completeCheckCode(cmd);
        cmd[cmd.length - 1] = checkcode;

        return cmd;
    }


    public static byte[] intToBytes(int n) {
        // Little-endian: bytes[0] gets the low eight bits, so 0x01020304 gives {0x04, 0x03, 0x02,
        // 0x01} and chunk 2 gives {2, 0, 0, 0}. Masking with 0xff keeps each byte of a negative n
        // as its two's-complement value.
        byte[] bytes = new byte[4];
        bytes[3] = (byte) (n >> 24 & 0xff);
        bytes[2] = (byte) (n >> 16 & 0xff);
        bytes[1] = (byte) (n >> 8 & 0xff);
        bytes[0] = (byte) (n & 0xff);
        return bytes;
    }

}
