package com.lanneto.timeline;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.ListView;

import com.lanneto.R;
import com.lanneto.login.LoginActivity;
import com.lanneto.util.AppConfig;

import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import stub.backend.BackendServer;

/**
 * Helpers of the timeline, detail and emoticon tests: the stand-in server, a login through the
 * login screen and a bounded wait on the paused main looper.
 */
public final class Backend {

    private Backend() {
    }

    /** Starts the server and points the app's requests at it; static settings start clean. */
    public static BackendServer start() throws Exception {
        AppConfig.reset();
        BackendServer server = BackendServer.start(0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        return server;
    }

    public static void login(String name, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.account_edit_text)).setText(name);
        ((EditText) login.findViewById(R.id.password_edit_text)).setText(password);
        login.findViewById(R.id.login_btn).performClick();
        waitFor(login::isFinishing);
    }

    /** Runs the main looper until done holds, for at most 5 s. */
    public static void waitFor(BooleanSupplier done) {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /** A finger pulling the list down from its top and letting go. */
    public static void pull(ListView list) {
        long t = SystemClock.uptimeMillis();
        list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        for (int y = 20; y <= 2000; y += 40) {
            list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, y, 0));
        }
        list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 2000, 0));
    }
}
