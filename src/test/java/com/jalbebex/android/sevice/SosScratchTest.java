package com.jalbebex.android.sevice;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Service;
import android.content.Intent;

import com.jalbebex.android.app.AppApplication;
import com.jalbebex.android.model.bean.SosInfo;
import com.jalbebex.android.standin.AppRun;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SosScratchTest {
    @Test
    public void sos() {
        AppRun run = new AppRun();
        shadowOf(run.app).grantPermissions(Manifest.permission.CALL_PHONE);
        run.launch().loginAs("sos@example.com", "secret1");
        Intent i = shadowOf(run.app).getNextStartedService();
        Robolectric.buildService(AssistService.class, i).create().startCommand(0, 1);
        run.bindWatch();
        SosInfo s = new SosInfo(); s.setPhoneNum("112233");
        List<SosInfo> l = new ArrayList<>(); l.add(s);
        AppApplication.getInstance().getUserBean().setSos(l);
        run.watch.sos();
        run.settle();
        System.out.println("STARTED " + shadowOf(run.app).peekNextStartedActivity());
        run.stop();
    }
}
