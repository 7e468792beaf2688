/*
 * Base for the Robolectric tests. Before each test it starts BackendServer and resets it. It
 * offers helpers that launch activities, follow the activity a screen started, click, drag, and
 * read text or images from view trees. Network replies land on the main looper, so waitUntil keeps
 * advancing that looper and checks a condition until it holds or the time runs out. click and drag
 * also idle the looper, so the work they queue has run before the next assertion. Tests switch the
 * static BackendServer.unavailable on and off to simulate a server that is down.
 */
package com.nordelin.liangqiujiang;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

import static org.robolectric.Shadows.shadowOf;

/** Robolectric tests against the backend replacement (stubs/server), started once in this JVM. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected static final String PHONE = "13800138000";
    protected static final String PASSWORD = "123456";

    @Before
    public void startBackend() {
        // reset runs right after start in every test, so each test begins from the server's reset
        // state and not from what an earlier test wrote.
        BackendServer.start();
        BackendServer.reset();
    }

    /** Runs the main looper (network replies arrive on it) until the condition holds. */
    protected static void waitUntil(BooleanSupplier condition) {
        // The 15-second deadline is wall-clock time. idleFor advances only the looper's simulated
        // clock, and the 20 ms sleep below gives real time for replies to be posted.
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            // Idling 50 ms of simulated time also fires delayed main-thread tasks such as timers
            // and countdowns.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Lets pending replies arrive for a while. */
    protected static void settle(long millis) {
        // For example, settle(500) keeps running the looper until 500 ms of real time have passed.
        long end = System.currentTimeMillis() + millis;
        waitUntil(() -> System.currentTimeMillis() > end);
    }

    protected static <T extends Activity> T start(Class<T> cls, Intent intent) {
        // setup drives the activity through create, start and resume until it is visible, so its
        // views exist on return.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    protected static <T extends Activity> T start(Class<T> cls) {
        return start(cls, new Intent(RuntimeEnvironment.getApplication(), cls));
    }

    /** Starts the activity that the given one asked for last. */
    @SuppressWarnings("unchecked")
    protected static Activity next(Activity from) throws ClassNotFoundException {
        // getNextStartedActivity removes the intent from the queue, so each started activity can
        // be followed only once.
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            throw new AssertionError("no activity started from " + from.getClass().getSimpleName());
        }
        // The class is loaded from the intent's component name and started with that same intent,
        // so its extras reach the new activity.
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return start(cls, intent);
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected static void click(View root, int id) {
        root.findViewById(id).performClick();
        // Idling runs the work that the click posted before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The image resource an ImageView shows. */
    protected static int image(View root, int id) {
        return shadowOf(((ImageView) root.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /** A finger drag over the view from y0 to y1, then released. */
    protected static void drag(View v, float y0, float y1) {
        long t = SystemClock.uptimeMillis();
        // The drag runs down the horizontal middle of the view.
        float x = v.getWidth() / 2f;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y0, 0));
        // Ten MOVE events 10 ms apart split the path evenly; for example, from 20 to 400 each step
        // adds 38 px.
        for (int i = 1; i <= 10; i++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y0 + (y1 - y0) * i / 10, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, y1, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** All texts shown in the view tree, one per line. */
    protected static String screenText(View v) {
        StringBuilder sb = new StringBuilder();
        collect(v, sb);
        return sb.toString();
    }

    private static void collect(View v, StringBuilder sb) {
        // A hidden or gone view is skipped together with its whole subtree, so text on inactive
        // pages is not counted.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        // An empty TextView adds no line.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            sb.append(((TextView) v).getText()).append('\n');
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), sb);
            }
        }
    }

    /** Logs in the demo user the way Login does, by posting to the backend and saving the session. */
    protected static void login() throws Exception {
        // The session is saved by the app's own Login code, the same way a user login saves it.
        Activity login = start(com.nordelin.liangqiujiang.ui.login.Login.class);
        ((TextView) login.findViewById(R.id.edit_username)).setText(PHONE);
        ((TextView) login.findViewById(R.id.edit_password)).setText(PASSWORD);
        click(login.getWindow().getDecorView(), R.id.btn_login);
        waitUntil(login::isFinishing);
    }
}
