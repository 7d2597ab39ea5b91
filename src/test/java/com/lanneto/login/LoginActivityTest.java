/*
 * Checks that signing in with a wrong password keeps the login screen open and shows the
 * login-failed toast, running under the FreshServer rule.
 */
package com.lanneto.login;

import static com.lanneto.TestSupport.waitFor;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.lanneto.R;
import com.lanneto.TestSupport.FreshServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    @Rule
    public final FreshServer server = new FreshServer();

    @Test
    public void wrongPasswordShowsLoginFailedAndStays() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.account_edit_text)).setText("lanneto");
        ((EditText) login.findViewById(R.id.password_edit_text)).setText("654321");
        login.findViewById(R.id.login_btn).performClick();

        final String failed = login.getString(R.string.login_failed);
        // The toast follows the server's reply, so the test waits for it instead of reading it
        // right after the click.
        assertTrue(waitFor(() -> failed.equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(login.isFinishing());
    }
}
