package com.jalbebex.android.sevice;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.jalbebex.android.standin.AppRun;
import com.jalbebex.android.util.SPHelper;
import com.jalbebex.android.util.GsonUtil;
import com.jalbebex.android.util.SharePreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ServicesScratchTest {
    @Test
    public void explore() {
        AppRun run = new AppRun();
        run.launch().loginAs("svc@example.com", "secret1");
        Intent i;
        while ((i = shadowOf(run.app).getNextStartedService()) != null) System.out.println("SERVICE1 " + i);
        run.bindWatch();
        while ((i = shadowOf(run.app).getNextStartedService()) != null) System.out.println("SERVICE2 " + i);
        System.out.println("CONFIG " + GsonUtil.toJson(SPHelper.getDeviceConfig(run.app)));
        System.out.println("MODEL " + GsonUtil.toJson(SPHelper.getDeviceModel(run.app)));
        System.out.println("LOC " + SharePreferenceUtils.get(run.app, "LOCATION_INFO", ""));
        System.out.println("CURRENT " + run.current());
        run.stop();
    }
}
