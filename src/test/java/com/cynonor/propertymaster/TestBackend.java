package com.cynonor.propertymaster;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import backend.ApiError;
import backend.Endpoint;
import backend.Server;

import butterknife.internal.DebouncingOnClickListener;

import com.cynonor.propertymaster.Login.LoginActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

/**
 * The tests' shared helper: starts the backend stand-in once per JVM (once per Robolectric
 * sandbox) on a free loopback port, points the app at it (the setting "propertymaster.server"),
 * and waits for answers.
 */
public final class TestBackend {
    /**
     * Shared by all tests that run in one class loader; created at the first start() and never
     * stopped.
     */
    private static Server server;

    private TestBackend() {
    }

    public static synchronized Server start() {
        if (server == null) {
            // Port 0 lets the system pick a free port.
            server = Server.start(0);
        }
        // Each Robolectric sandbox (e.g. another graphics mode) loads this class and its server anew.
        System.setProperty("propertymaster.server", server.origin());
        enableClicks();
        return server;
    }

    /**
     * A click on a ButterKnife-bound view blocks further clicks until the main looper runs the
     * re-enabling it posted; Robolectric drops that task when a test ends, so each test starts
     * with clicks enabled.
     */
    private static void enableClicks() {
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            // The field is static, hence the null receiver.
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Runs the main looper (at least once, so that what a click posted, e.g. ButterKnife's re-enabling
     * of clicks, has run) until the condition holds; fails after ten seconds.
     */
    public static void await(Callable<Boolean> condition) throws Exception {
        // Wall-clock time, because the answers come from server threads that run in real time.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Advances the looper's clock by 50 ms, so delayed tasks run too, before the first
            // check.
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the app");
            }
            // Gives the server threads real time to answer before the next round.
            Thread.sleep(20);
        }
    }

    /**
     * Logs in through the login screen as the app does (user "admin" is property staff, "master"
     * a repair master, both with password 123456) and returns the screen the app opens next.
     */
    public static Intent login(String user) throws Exception {
        start();
        // A fresh login screen each time, whatever was opened before.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((TextView) login.findViewById(R.id.al_name)).setText(user);
        ((TextView) login.findViewById(R.id.al_pwd)).setText("123456");
        login.findViewById(R.id.al_login).performClick();
        // Usually the main screen. Callers launch it themselves with launch().
        return nextStarted();
    }

    /** Steps a test takes; E is what they may throw. */
    public interface Steps<E extends Throwable> {
        void run() throws E;
    }

    /** Takes the steps while the stand-in refuses the path (errorcode 1, "失败"); then the path answers as before. */
    public static <E extends Throwable> void refusing(String path, Steps<E> steps) throws E {
        Server s = start();
        // replace returns the endpoint it displaced, and the finally puts it back even when the
        // steps throw, so later tests find the path answering.
        Endpoint real = s.replace(path, req -> {
            throw new ApiError(1, "失败");
        });
        try {
            steps.run();
        } finally {
            s.replace(path, real);
        }
    }

    /** Takes the steps while the stand-in refuses the path, waits for the screen's dialog with 失败 and closes it; then the path answers as before. */
    public static void refused(String path, Steps<Exception> steps) throws Exception {
        refusing(path, () -> {
            steps.run();
            await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                    && dialogText().contains("失败"));
            ShadowDialog.getLatestDialog().dismiss();
        });
    }

    /** Does the gesture while the network is down (the app points at a port where nothing listens) and waits for the failure's toast. */
    public static <T> T offline(Callable<T> gesture) throws Exception {
        // Reset so a toast left from earlier cannot end the wait.
        ShadowToast.reset();
        // Nothing listens on port 1, so connections are refused at once.
        System.setProperty("propertymaster.server", "http://127.0.0.1:1");
        try {
            T out = gesture.call();
            await(() -> "网络请求失败，请检查网络".equals(ShadowToast.getTextOfLatestToast()));
            return out;
        } finally {
            // Calling start() points the app back at the server.
            start();
        }
    }

    /** Clicks a view and runs the main looper once, so that the next ButterKnife click is taken. */
    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for the next activity the app starts and returns its intent. */
    public static Intent nextStarted() throws Exception {
        final Intent[] next = new Intent[1];
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Each call removes the intent it returns, so a started activity is handed out
                // only once.
                next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                return next[0] != null;
            }
        });
        return next[0];
    }

    /** Starts the activity the intent names, as the app would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T launch(Intent intent) throws Exception {
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The texts of the shown TextViews (buttons and fields too) under a view, in screen order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        // Anything not VISIBLE is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        // Empty texts are left out and the others are trimmed, so padded labels still match exact
        // strings.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString().trim());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    /** What each row of a list shows (its texts joined by spaces), drawn by its adapter. */
    public static List<String> rows(AdapterView<?> list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // A null convertView makes the adapter draw a new row, so rows off screen count too.
            out.add(String.join(" ", texts(list.getAdapter().getView(i, null, list))));
        }
        return out;
    }

    /** The position of the first row showing the text (headers counted), -1 when none does. */
    public static int findRow(AdapterView<?> list, String text) {
        List<String> rows = rows(list);
        for (int i = 0; i < rows.size(); i++) {
            // Substring match: "维修组" also matches a row with a longer text.
            if (rows.get(i).contains(text)) {
                return i;
            }
        }
        return -1;
    }

    /** Waits until a row of the list shows the text; its position. */
    public static int awaitRow(final AdapterView<?> list, final String text) throws Exception {
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return findRow(list, text) >= 0;
            }
        });
        // Searched again after the wait, so the position is where the row is now.
        return findRow(list, text);
    }

    /** Lets the answers still on their way arrive: runs the main looper for a second. */
    public static void settle() throws InterruptedException {
        // Twenty rounds of 50 ms looper time plus a 50 ms sleep: one second of looper time and a
        // little more on the wall clock.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
    }

    /** How many rows of the list show the text. */
    public static int count(AdapterView<?> list, String text) {
        int n = 0;
        for (String row : rows(list)) {
            if (row.contains(text)) {
                n++;
            }
        }
        return n;
    }

    /** Waits until a row shows the text, lets the answers still on their way arrive, and counts the rows that show it. */
    public static int settledCount(AdapterView<?> list, String text) throws Exception {
        awaitRow(list, text);
        settle();
        return count(list, text);
    }

    /** The texts of the latest dialog, joined by spaces. */
    public static String dialogText() {
        return String.join(" ", texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()));
    }

    /** Lays a picker wheel out 500 px high (an entry is 100 px) and turns it by steps entries (less than 0: back), as a finger drags it. */
    public static void turn(View wheel, int steps) {
        wheel.measure(View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY));
        wheel.layout(0, 0, 500, 500);
        long t = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 250, 250, 0));
        // steps = 1 drags from y 250 to 150, one 100 px entry up; steps = -1 drags to 350.
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 250, 250 - 100 * steps, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 250, 250 - 100 * steps, 0));
    }

    /** A finger drag over a pull-to-refresh layout: dy > 0 pulls down (refresh), dy < 0 pulls up (load more). */
    public static void pull(View layout, float dy) {
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 300, 0));
        // Events at t, t + 50 and t + 100 ms give the drag a finite speed; starting at y 300 with
        // dy = 200 it ends at y 500.
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10, 300 + dy, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10, 300 + dy, 0));
    }

    /** Scrolls the list to its end and pulls up there, so that the pull-to-refresh layout loads more. */
    public static void loadMore(View layout, ListView list) {
        list.setSelection(list.getCount() - 1);
        // Let the selection scroll the list before pulling, so the pull happens at its end.
        shadowOf(Looper.getMainLooper()).idle();
        pull(layout, -200);
    }
}
