package com.obdemex.smt;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.obdemex.smt.http.HttpHelp;
import com.obdemex.smt.kytool.SharePreUtils;
import com.obdemex.smt.server.StubServer;
import com.rallerel.library.http.listern.StringCallBack;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Test helper: every test runs the app against the stub server, started in-process and seeded
 * afresh, with the device's contacts provider in place.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public abstract class AppTest {
    public static final String PHONE = "13800138000", PWD = "123456";
    static final List<ActivityController<?>> OPEN = new ArrayList<>();

    @Before
    public void startServer() {
        StubServer.reset();
        DeviceContacts.PHONE_NAME.clear();
        DeviceContacts.install();
    }

    /** Runs the main looper, letting HTTP replies arrive, until the condition holds (5 s at most). */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 5000;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            sleep(10);
        } while (System.currentTimeMillis() < end);
        assertTrue("condition not reached", condition.getAsBoolean());
    }

    /** Lets the given seconds of app time pass (timers, delayed messages). */
    public static void pass(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    public static void click(View view) {
        assertTrue(view.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Waits for the toast with the given text. */
    public static void waitToast(String text) {
        try {
            waitFor(() -> text.equals(toast()));
        } catch (AssertionError e) {
            assertEquals(text, toast());
        }
    }

    public static <A extends Activity> A start(Class<A> cls) {
        return start(cls, new Intent(RuntimeEnvironment.getApplication(), cls));
    }

    /** Starts the activity; it is destroyed after the test, so no test's activities hear another's events. */
    public static <A extends Activity> A start(Class<A> cls, Intent intent) {
        ActivityController<A> controller = Robolectric.buildActivity(cls, intent).setup();
        OPEN.add(controller);
        return controller.get();
    }

    @After
    public void closeActivities() {
        for (ActivityController<?> controller : OPEN) controller.destroy();
        OPEN.clear();
    }

    /** The next activity the app started, waited for. */
    public static Intent nextStarted() {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Logs the seeded account in through HttpHelp and stores it as LoginAc does. */
    public static void login() {
        String[] user = new String[1];
        HttpHelp.login(PHONE, PWD, "", false, new StringCallBack() {
            @Override
            public boolean isShowLoadDialog() {
                return false;
            }

            @Override
            public void onSuccess(String code, String msg, String data) {
                user[0] = data;
            }
        });
        waitFor(() -> user[0] != null);
        SharePreUtils.putUserInfo(RuntimeEnvironment.getApplication(), user[0]);
    }
}
