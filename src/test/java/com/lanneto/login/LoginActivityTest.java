package com.lanneto.login;

import static org.junit.Assert.assertFalse;

import android.widget.EditText;

import com.lanneto.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stub.backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = ScreenTestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void wrongPasswordShowsLoginFailedAndStays() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.account_edit_text)).setText("lanneto");
        ((EditText) login.findViewById(R.id.password_edit_text)).setText("654321");
        login.findViewById(R.id.login_btn).performClick();

        final String failed = login.getString(R.string.login_failed);
        ScreenTestSupport.waitFor(() -> failed.equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
    }
}
