/*
 * Base for the app tests. Before each test it clears the app's activity list, starts a fresh
 * server from the seed file and points the app's API and image URLs at it, and after each test it
 * stops that server. The static helpers type, click and drag through real views and advance
 * Robolectric's main looper so that posted work runs, with waitFor polling for the results of
 * background requests.
 */
package cn.pelvovio.worker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import cn.pelvovio.worker.base.Const;
import cn.pelvovio.worker.cache.UserInfoPrefs;
import cn.pelvovio.worker.ui.activity.LoginActivity;
import cn.pelvovio.worker.util.ActivityUtil;
import stubserver.JobBoardServer;

/**
 * Runs each test against a fresh stand-in server on a free local port, pointed at through the
 * app's own setting (Const.ENV).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /**
     * The seeded user's phone and password, as used by login and the account tests.
     */
    protected static final String PHONE = "13800000000";
    protected static final String PWD = "123456";
    protected JobBoardServer server;

    @Before
    public void startServer() {
        // The app's activity list is static and outlives a test's activities.
        ActivityUtil.clearAllActivity();
        server = new JobBoardServer(0, "stubs/server/seed.json");
        server.start();
        String base = "http://localhost:" + server.getPort() + "/";
        // API calls go under api/ and image paths resolve from the server root.
        Const.ENV.setApiUrl(base + "api/");
        Const.ENV.setImgUrl(base);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Runs the main looper until the condition holds; the app's calls answer on background threads.
     */
    protected static void waitFor(BooleanSupplier condition) {
        // A ten-second wall-clock limit, since the server answers on real threads and not on the
        // looper's clock.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Each pass moves the looper's clock 20 ms and runs whatever came due, including
            // callbacks posted by background threads.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            try {
                // Sleeping gives those threads real time to finish before the next check.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    protected static void waitForToast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    protected static void click(View view) {
        view.performClick();
        // Idling runs the work the click posted, so its effects are visible on return.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    protected static Intent nextStarted(Activity activity, Class<?> expected) {
        // Takes the next started intent off the shadow's queue; with none started the intent is
        // null and the component lookup throws.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /**
     * Logs the seeded user in through the login screen.
     */
    protected void login() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.edit_phone, PHONE);
        type(login, R.id.edit_pwd, PWD);
        click(login.findViewById(R.id.btn_submit));
        waitFor(UserInfoPrefs::isLogin);
    }

    /**
     * A slow finger drag from one height to another, so that no fling follows.
     */
    protected static void drag(View view, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, fromY, 0));
        // Twenty moves 100 ms apart cover the distance in equal steps; from 10 to 210 each step is
        // 10 pixels.
        for (int i = 1; i <= 20; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 100, MotionEvent.ACTION_MOVE, x, fromY + (toY - fromY) * i / 20, 0));
        }
        // The finger rests before it lifts.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 2500, MotionEvent.ACTION_MOVE, x, toY, 0));
        // Lifting 100 ms after a move that stayed put leaves no velocity to fling with.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 2600, MotionEvent.ACTION_UP, x, toY, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
