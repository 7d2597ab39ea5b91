package com.lanneto;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.ListView;

import com.lanneto.callback.FailureCallback;
import com.lanneto.login.Account;
import com.lanneto.login.LoginActivity;
import com.lanneto.login.LoginListener;
import com.lanneto.network.NetworkManager;
import com.lanneto.network.ParserRegistry;
import com.lanneto.network.UserManager;
import com.lanneto.util.AppConfig;
import com.lanneto.util.Base64Encoder;
import com.lanneto.util.Md5Util;

import org.json.JSONObject;
import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import stub.backend.BackendServer;

/**
 * Shared test helper: the stand-in server (one per JVM, or a fresh one per test), waiting on the paused
 * main looper, a logged-in seed user, a pull on a list.
 */
public final class TestSupport {
    private static final String PORT_KEY = "lanneto.test.serverPort";

    private TestSupport() {
    }

    /**
     * Starts the stand-in server once per JVM (seeded from stubs/server/seed.json; its state lives on
     * between tests) and points http.proxyHost/http.proxyPort at it. Returns its port.
     */
    public static synchronized int server() {
        String port = System.getProperty(PORT_KEY);
        if (port == null) {
            try {
                port = String.valueOf(BackendServer.start(0).port());
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            System.setProperty(PORT_KEY, port);
        }
        point(port);
        return Integer.parseInt(port);
    }

    private static void point(String port) {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", port);
    }

    /**
     * For tests that change the server's state: {@code @Rule public final FreshServer server = new FreshServer();}
     * starts a server from the seed before each test, points the app's requests at it and stops it after
     * (login and server() point them back at the shared one: sign in with screenLogin).
     */
    public static final class FreshServer extends ExternalResource {
        private BackendServer server;

        @Override
        protected void before() throws Exception {
            restart();
        }

        /** Stops the server and starts another, e.g. from the seed in BackendServer.DIR_PROPERTY. */
        public void restart() throws Exception {
            after();
            server = BackendServer.start(0);
            point(String.valueOf(server.port()));
        }

        @Override
        protected void after() {
            if (server != null) {
                server.stop();
                server = null;
            }
        }
    }

    /**
     * Runs the paused main looper until the condition holds or about 10 s pass, its clock moving on with
     * the time waited (for delayed posts and animations); returns the condition's last value.
     */
    public static boolean waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(i == 0 ? 0 : 10));
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                break;
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        return condition.getAsBoolean();
    }

    /**
     * Logs a seed user in (e.g. "lanneto"/"123456", "xiaoyu"/"abc123") through the app's own
     * NetworkManager.login and stores it as the default account as LoginCallback does; starts the server
     * if needed.
     */
    public static Account login(String loginName, String password) {
        server();
        final Object[] reply = new Object[1];
        AppConfig.loginName = loginName;
        String configDate = Base64Encoder.encodeToString(Base64Encoder.encode(password.getBytes()));
        network().login(loginName, Md5Util.md5(password).toUpperCase(), configDate, new LoginListener() {
            @Override
            public void onSuccess(Object user) {
                reply[0] = user;
            }

            @Override
            public void onFailure(long statusCode, String reason) {
                reply[0] = reason;
            }

            @Override
            public void onFailure(int statusCode, String reason) {
                reply[0] = reason;
            }
        });
        if (!waitFor(() -> reply[0] != null) || !(reply[0] instanceof JSONObject)) {
            throw new AssertionError("login of " + loginName + " failed: " + reply[0]);
        }
        Context context = RuntimeEnvironment.getApplication();
        UserManager users = (UserManager) ParserRegistry.getInstance().getSession();
        users.clearCachedUser(context); // clears the default account, as logging out before a switch does
        Account account = users.parseUser(context, (JSONObject) reply[0]);
        account.setStatus(1);
        users.saveUser(context, account);
        return account;
    }

    /** Signs in through the login screen, as the user does; returns the screen it opens next. */
    public static Intent screenLogin(String account, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.account_edit_text)).setText(account);
        ((EditText) login.findViewById(R.id.password_edit_text)).setText(password);
        login.findViewById(R.id.login_btn).performClick();
        assertTrue("login of " + account + " timed out", waitFor(login::isFinishing));
        return shadowOf(login).getNextStartedActivity();
    }

    /**
     * Makes one request, e.g. {@code request(cb -> network().favoriteLanneto(cb, 22, 0))}, and returns
     * what its callback (a FailureCallback, so it serves either kind) gets; fails when no success arrives
     * within about 10 s.
     */
    public static Object request(Consumer<FailureCallback<Object>> call) {
        final Object[] reply = new Object[1];
        call.accept(new FailureCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
                reply[0] = data == null ? "" : data;
            }

            @Override
            public void onFailure(int what, String description) {
            }
        });
        if (!waitFor(() -> reply[0] != null)) {
            throw new AssertionError("no successful reply");
        }
        return reply[0];
    }

    /** The app's NetworkManager, as the screens get it from the registry. */
    public static NetworkManager network() {
        return (NetworkManager) ParserRegistry.getInstance().getPayload();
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
