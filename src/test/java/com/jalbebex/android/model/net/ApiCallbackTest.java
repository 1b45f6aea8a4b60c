/*
 * Drives LoginHttp and UserHttp calls against a BackendServer that is started fresh for each test
 * with one account, and records what reaches an ApiCallback through the Result subclass. Each test
 * fires a request, then runs the main looper until the callback side reports back, because
 * responses are delivered on the main thread and nothing arrives while the looper stays idle. The
 * success and refusal cases wait on onFinish. The expired-token case waits for an activity start
 * instead, since that path never ends in onFailure.
 */
package com.jalbebex.android.model.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.jalbebex.android.R;
import com.jalbebex.android.greendao.bean.UserInfoBean;
import com.jalbebex.android.model.BaseBean;
import com.jalbebex.android.model.bean.UserBean;
import com.jalbebex.android.model.net.http.LoginHttp;
import com.jalbebex.android.model.net.http.UserHttp;
import com.jalbebex.android.standin.BackendServer;
import com.jalbebex.android.ui.main.activity.LoginNewActivity;
import com.jalbebex.android.util.Md5Util;
import com.jalbebex.android.util.SharePreferenceUtils;

import io.reactivex.disposables.Disposable;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The network layer against the backend stand-in: what ApiCallback hands on for a success, a
 * refusal and an expired token.
 */
@RunWith(RobolectricTestRunner.class)
public class ApiCallbackTest {
    private BackendServer backend;

    /**
     * Keeps the last success model and the failure code and text. The fields stay null, 0 and
     * false until a callback sets them, and the expired-token test reads that default 0 to show
     * onFailure never ran.
     */
    private static class Result<M extends BaseBean> extends ApiCallback<M> {
        M success;
        int failureCode;
        String failureMessage;
        boolean finished;

        @Override
        public void onSuccess(M model) {
            success = model;
        }

        @Override
        public void onFailure(int code, String message) {
            failureCode = code;
            failureMessage = message;
        }

        @Override
        public void onFinish() {
            finished = true;
        }

        /**
         * Left empty because no test cancels a request, so the Disposable is not kept.
         */
        @Override
        public void onSubscribe(Disposable d) {
        }
    }

    @Before
    public void setUp() {
        backend = new BackendServer();
        backend.start();
        // Runs after start, so the server is up before the application is pointed at it.
        backend.pointAppAt(RuntimeEnvironment.getApplication());
        backend.addAccount("ann@example.com", "secret1");
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * Polls for up to 10 seconds and idles the main looper on each pass so queued callbacks run.
     * On timeout it returns quietly, and the caller's assertions then report the missing result.
     */
    private static void await(java.util.function.BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * The password is sent as its Md5Util.stringToMD5 digest, so login("secret1") matches the
     * account added in setUp and login("wrong99") does not.
     */
    private static RequestBody login(String password) {
        return RequestBody.create(MediaType.parse("application/json"),
                "{\"email\":\"ann@example.com\",\"password\":\"" + Md5Util.stringToMD5(password) + "\"}");
    }

    @Test
    public void successHandsOnTheParsedData() {
        Result<BaseBean<UserBean>> result = new Result<>();
        LoginHttp.loginByEmail(login("secret1"), result);
        await(() -> result.finished);
        assertEquals("ann@example.com", result.success.getData().getEmail());
        assertFalse(result.success.getData().getToken().isEmpty());
    }

    @Test
    public void refusalHandsOnTheCodeAndTheAppsText() {
        Result<BaseBean<UserBean>> result = new Result<>();
        LoginHttp.loginByEmail(login("wrong99"), result);
        await(() -> result.finished);
        // Code 3 arrives unchanged, and the message is the app's own error_code_3 string rather
        // than text taken from the response.
        assertEquals(3, result.failureCode);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.error_code_3), result.failureMessage);
    }

    @Test
    public void expiredTokenSendsTheUserToLogin() {
        // Login never issued this token, so getUserInfo is answered as expired.
        SharePreferenceUtils.putString("USER_TOKEN", "expired-token");
        Result<BaseBean<UserInfoBean>> result = new Result<>();
        UserHttp.getUserInfo(result);
        Intent started = null;
        long end = System.currentTimeMillis() + 10000;
        // Polls like await, but for an activity start, since this path reports through an Intent
        // instead of the callback. If nothing starts within 10 seconds, started stays null and the
        // next assertion throws.
        while (started == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertEquals(LoginNewActivity.class.getName(), started.getComponent().getClassName());
        // Besides the redirect to LoginNewActivity, the saved token is cleared; it is read back
        // with an empty default.
        assertTrue(SharePreferenceUtils.getString(RuntimeEnvironment.getApplication(), "USER_TOKEN", "").isEmpty());
        // 401 does not go to onFailure.
        assertEquals(0, result.failureCode);
    }
}
