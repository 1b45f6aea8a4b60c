/*
 * Covers account flows against run.backend, whose accounts and e-mailed codes the tests seed and
 * read back. setUp only creates the session, so a test can add accounts or clear stored data
 * before it calls launch. Each flow is typed and clicked through the real screens. Outcomes are
 * judged by the current activity, the latest toast, stored preferences and the backend's records.
 * No screen size is fixed here.
 */
package com.jalbebex.android.ui.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.jalbebex.android.R;
import com.jalbebex.android.app.AppApplication;
import com.jalbebex.android.standin.AppRun;
import com.jalbebex.android.ui.device.activity.ScanDeviceActivity;
import com.jalbebex.android.util.SharePreferenceUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The start: launcher, login, registration with the e-mail code and the profile steps, relaunch,
 * wrong password, malformed e-mail and the forgotten password.
 */
@RunWith(RobolectricTestRunner.class)
public class StartAndAccountTest {
    private AppRun run;

    @Before
    public void setUp() {
        // Not launched here; each test launches after its own preparation.
        run = new AppRun();
    }

    @After
    public void tearDown() {
        run.stop();
    }

    private String text(int id) {
        // Resolves a string resource, not a view's text.
        return run.app.getString(id);
    }

    private AppRun login(String email, String password) {
        // Every login clicks btnCheck before btnlogin.
        return run.type(R.id.et_username, email).type(R.id.et_pwd, password).click(R.id.btnCheck).click(R.id.btnlogin);
    }

    @Test
    public void registerWithEmailCodeThenProfileStepsLogsIn() {
        run.launch().click(R.id.tvRegister);
        assertEquals(RegisterFirstActivity.class, run.current().getClass());
        // The policy agreement is ticked before Next, in this test and in the malformed-address
        // one.
        run.type(R.id.et_username, "bob@example.com").type(R.id.et_pwd, "secret1")
                .click(R.id.lin_agree_policy_register).click(R.id.btnNext);
        assertEquals(RegisterNewActivity.class, run.current().getClass());
        // The code requested with tvSmsCode is read back from run.backend for the same address and
        // typed in.
        run.click(R.id.tvSmsCode).type(R.id.etSmsCode, run.backend.lastCode("bob@example.com")).click(R.id.btnRegiest);
        // Registered and logged in: the profile steps follow, then the watch is to be bound.
        assertEquals("com.jalbebex.android.ui.mine.activity.PersonUnitActivity", run.current().getClass().getName());
        // The login state is stored before the profile steps are finished.
        assertTrue(SharePreferenceUtils.getBool(run.app, "IS_LOGIN_STATE", false));
        // Two saves pass the two profile steps and lead to device scanning.
        run.click(R.id.btnSave).click(R.id.btnSave);
        assertEquals(ScanDeviceActivity.class, run.current().getClass());
        // After registration the backend holds the new account.
        assertNotNull(run.backend.user("bob@example.com"));

        // Relaunch while logged in: past the login screen.
        run.relaunch();
        assertEquals(MainActivityNew.class, run.current().getClass());
        assertEquals("bob@example.com", AppApplication.getInstance().getUserBean().getEmail());
    }

    @Test
    public void sameUserLogsInOnAFreshStart() {
        run.backend.addAccount("ann@example.com", "secret1");
        // A fresh install: nothing stored on the phone.
        run.app.getSharedPreferences("share_data", Context.MODE_PRIVATE).edit().clear().commit();
        // Runs after the clear and before launch, so whatever it sets up is in place when the app
        // starts from empty storage.
        run.backend.pointAppAt(run.app);
        run.launch();
        assertEquals(LoginNewActivity.class, run.current().getClass());
        login("ann@example.com", "secret1");
        assertEquals(MainActivityNew.class, run.current().getClass());
        assertEquals("ann@example.com", AppApplication.getInstance().getUserBean().getEmail());
        // A login from empty storage must leave a non-empty token stored.
        assertTrue(SharePreferenceUtils.getString(run.app, "USER_TOKEN", "").length() > 0);
    }

    @Test
    public void wrongPasswordShowsTheBackendsRefusal() {
        run.backend.addAccount("ann@example.com", "secret1");
        run.launch();
        login("ann@example.com", "wrong99");
        // The app stays on the login screen and shows the error text for the backend's refusal.
        assertEquals(LoginNewActivity.class, run.current().getClass());
        assertEquals(text(R.string.error_code_3), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void malformedEmailIsRefusedByRegistration() {
        run.launch().click(R.id.tvRegister);
        run.type(R.id.et_username, "not-an-email").type(R.id.et_pwd, "secret1")
                .click(R.id.lin_agree_policy_register).click(R.id.btnNext);
        // Registration does not move past its first screen.
        assertEquals(RegisterFirstActivity.class, run.current().getClass());
        assertEquals(text(R.string.email_not_valid), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void forgottenPasswordIsReplacedWithTheCode() {
        run.backend.addAccount("ann@example.com", "secret1");
        // The address is typed before tapping forgot-password, and the code is later requested for
        // that same address.
        run.launch().type(R.id.et_username, "ann@example.com").click(R.id.tv_forget_pwd);
        assertEquals(UpdatePasswordActivity.class, run.current().getClass());
        run.click(R.id.tv_send_code).type(R.id.et_code, run.backend.lastCode("ann@example.com"))
                .type(R.id.et_new_pwd, "newpass2").click(R.id.btn_submit);
        // Submitting returns to login, where only the new password is then used.
        assertEquals(LoginNewActivity.class, run.current().getClass());
        login("ann@example.com", "newpass2");
        assertEquals(MainActivityNew.class, run.current().getClass());
    }
}
