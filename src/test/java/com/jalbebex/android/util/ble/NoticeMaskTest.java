/*
 * Turns on one notification switch at a time and builds the mask with CmdHelper.setNotice. It
 * relabels the mask as a 0x89 reply, passes it to NoticeDataHandler, then checks that the saved
 * DeviceConfig has only that switch on.
 */
package com.jalbebex.android.util.ble;

import static org.junit.Assert.assertEquals;

import com.jalbebex.android.model.bean.AppNotice;
import com.jalbebex.android.model.bean.DeviceConfig;
import com.jalbebex.android.util.SPHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/**
 * The notice masks the switches screen writes (CmdHelper.setNotice) are read back by
 * NoticeDataHandler as the same switches, each one alone.
 */
@RunWith(RobolectricTestRunner.class)
public class NoticeMaskTest {
    /**
     * AppNotice field names, plus isMessage and isCall, which belong to DeviceConfig and are set
     * there.
     */
    private static final String[] WRITTEN = {"twitter", "facebook", "email", "whatsApp", "line", "skype", "qq", "wechat",
            "instagram", "linked", "messager", "vk", "telegram", "sina", "kakao", "otherApp", "isMessage", "isCall"};

    @Test
    public void eachSwitchComesBackAlone() throws Exception {
        for (String on : WRITTEN) {
            DeviceConfig config = SPHelper.getDeviceConfig(RuntimeEnvironment.getApplication());
            // Both DeviceConfig switches are set on every pass, which clears the one left on by
            // the previous pass.
            config.isMessage = on.equals("isMessage");
            config.isCall = on.equals("isCall");
            AppNotice notice = new AppNotice();
            if (!on.startsWith("is")) {
                AppNotice.class.getField(on).setBoolean(notice, true);
            }
            SPHelper.saveDeviceConfig(config);
            byte[] reply = CmdHelper.setNotice(notice);
            // Only the first byte changes, so the handler reads exactly the mask bytes that were
            // written.
            reply[0] = (byte) 0x89;
            new NoticeDataHandler().handlerNoticeData(reply);

            DeviceConfig read = SPHelper.getDeviceConfig(RuntimeEnvironment.getApplication());
            assertEquals(on, on.equals("isMessage"), read.isMessage);
            assertEquals(on, on.equals("isCall"), read.isCall);
            for (Field field : AppNotice.class.getFields()) {
                if (field.getType() == boolean.class) {
                    // Each boolean field read back must be true only for the switch under test,
                    // and the message names that switch and the failing field.
                    assertEquals(on + " -> " + field.getName(), field.getName().equals(on), field.getBoolean(read.notice));
                }
            }
        }
    }
}
