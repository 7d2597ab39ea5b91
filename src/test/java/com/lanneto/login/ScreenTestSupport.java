package com.lanneto.login;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.lanneto.R;
import com.lanneto.TestSupport;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

import stub.backend.BackendServer;

/** Test helper for the login, settings, message and favourite screens. */
public final class ScreenTestSupport {

    private ScreenTestSupport() {
    }

    /** Starts the stand-in backend and points the app's requests at it. */
    public static BackendServer startServer() throws Exception {
        BackendServer server = BackendServer.start(0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        return server;
    }

    /** Runs what request workers post to the paused main looper until the condition holds. */
    public static void waitFor(BooleanSupplier condition) {
        assertTrue("timed out", TestSupport.waitFor(condition));
    }

    /** Signs in through the login screen, as the user does; returns the screen it opens next. */
    public static Intent logIn(String account, String password) throws Exception {
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.account_edit_text)).setText(account);
        ((EditText) login.findViewById(R.id.password_edit_text)).setText(password);
        login.findViewById(R.id.login_btn).performClick();
        waitFor(login::isFinishing);
        return shadowOf(login).getNextStartedActivity();
    }

    /** Opens the launcher activity, lets its 1.5 s splash run and returns the screen it opens. */
    public static String launchApp() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertTrue(welcome.isFinishing());
        return nextScreen(welcome);
    }

    public static String nextScreen(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }
}
