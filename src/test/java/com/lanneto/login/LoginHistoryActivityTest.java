/*
 * Checks signing in again from the history screen. After a full screen login the cached user is
 * cleared, and the history screen is expected to show the stored account's nickname. Entering the
 * password should finish the screen and open the main activity.
 */
package com.lanneto.login;

import static com.lanneto.TestSupport.screenLogin;
import static com.lanneto.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import com.lanneto.MainActiivity;
import com.lanneto.R;
import com.lanneto.TestSupport.FreshServer;
import com.lanneto.network.ParserRegistry;
import com.lanneto.network.UserManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LoginHistoryActivityTest {
    @Rule
    public final FreshServer server = new FreshServer();

    @Test
    public void signsTheLastAccountInAgainWithItsPassword() throws Exception {
        // The full screen login stores the account that the history screen shows later.
        screenLogin("lanneto", "123456");
        // signed out: the account stays stored but is no longer the default one
        ((UserManager) ParserRegistry.getInstance().getSession()).clearCachedUser(RuntimeEnvironment.getApplication());

        LoginHistoryActivity history = Robolectric.buildActivity(LoginHistoryActivity.class).setup().get();
        // The history screen is expected to show the stored nickname, not the account name that
        // was typed.
        assertEquals("蓝精灵", ((TextView) history.findViewById(R.id.user_name_text)).getText().toString());
        ((EditText) history.findViewById(R.id.password_edit_text)).setText("123456");
        history.findViewById(R.id.login_btn).performClick();

        // Finishing follows the server reply, so the test waits for it before reading the next
        // started screen.
        assertTrue(waitFor(history::isFinishing));
        assertEquals(MainActiivity.class.getName(), ScreenTestSupport.nextScreen(history));
    }
}
