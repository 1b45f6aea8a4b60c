/*
 * Logs in through AppRun, changes both the language and the hour format on the shared UserBean,
 * saves it through TimeSystemPresenter and then reads the account stored by the backend.
 */
package com.jalbebex.android.persenter.device;

import static org.junit.Assert.assertEquals;

import com.jalbebex.android.app.AppApplication;
import com.jalbebex.android.model.bean.UserBean;
import com.jalbebex.android.standin.AppRun;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The hour format goes to the account as the hour format, not as the watch language.
 */
@RunWith(RobolectricTestRunner.class)
public class TimeSystemPresenterTest {
    private AppRun run;

    @Before
    public void setUp() {
        run = new AppRun();
        run.launch().loginAs("dev@example.com", "secret1");
    }

    @After
    public void tearDown() {
        run.stop();
    }

    @Test
    public void savesTheHourFormat() {
        UserBean user = AppApplication.getInstance().getUserBean();
        // Language and hour format get different values, 7 and 0, so hourMode12 reads 0 only if
        // the hour format itself was sent.
        user.setLanguage(7);
        user.setHourMode12(0);
        new TimeSystemPresenter().saveUser(user);
        // settle lets the save request reach the backend before the account is read.
        run.settle();
        assertEquals(0, run.backend.user("dev@example.com").get("hourMode12").getAsInt());
    }
}
