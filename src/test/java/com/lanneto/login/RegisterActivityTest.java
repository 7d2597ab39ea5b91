/*
 * Tests the registration screen under a FreshServer rule, building a new activity before each
 * test. The first test fills the form and picks a game area by running the chooser activity and
 * handing its result back. It then registers and expects the profile-editing screen, flagged as
 * coming from registration. The second test checks that a short account and then a missing game
 * area each show their own toast and leave the screen open.
 */
package com.lanneto.login;

import static com.lanneto.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lanneto.R;
import com.lanneto.TestSupport.FreshServer;
import com.lanneto.profile.UserProfileActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {
    @Rule
    public final FreshServer server = new FreshServer();
    private RegisterActivity register;

    @Before
    public void setUp() throws Exception {
        register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
    }

    /**
     * Sets the three text fields only; gender and game area are set separately.
     */
    private void fill(String account, String password, String nick) {
        ((EditText) register.findViewById(R.id.account_edit_text)).setText(account);
        ((EditText) register.findViewById(R.id.password_edit_text)).setText(password);
        ((EditText) register.findViewById(R.id.nickname_edit_text)).setText(nick);
    }

    @Test
    public void registersWithChosenGameAreaAndOpensProfileEditing() throws Exception {
        fill("newbie", "secret1", "新人");
        register.findViewById(R.id.register_male_btn).performClick();

        register.findViewById(R.id.game_area_layout).performClick();
        // The chooser is started for a result. Robolectric does not launch it, so the test builds
        // it from the captured intent itself.
        ShadowActivity.IntentForResult pick = shadowOf(register).getNextStartedActivityForResult();
        assertEquals(GameAreaActivity.class.getName(), pick.intent.getComponent().getClassName());
        GameAreaActivity areas = Robolectric.buildActivity(GameAreaActivity.class, pick.intent).setup().get();
        // Clicking position 1 is expected to set RESULT_OK and pick the area that the register
        // screen later shows as 竞速.
        shadowOf((ListView) areas.findViewById(R.id.game_area_listview)).performItemClick(1);
        assertEquals(Activity.RESULT_OK, shadowOf(areas).getResultCode());
        // The chooser's result intent is delivered back to the register activity as if the chooser
        // had returned, which fills its game-area text.
        shadowOf(register).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(areas).getResultIntent());
        assertEquals("竞速", ((TextView) register.findViewById(R.id.game_area_textview)).getText().toString());

        register.findViewById(R.id.register_btn).performClick();
        // Registering waits on the server, so the test waits for finishing before reading the next
        // intent.
        assertTrue(waitFor(register::isFinishing));
        Intent next = shadowOf(register).getNextStartedActivity();
        assertEquals(UserProfileActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("com.lanneto.EXTRA_FROM_REGISTER", false));
    }

    @Test
    public void rejectsShortAccountAndMissingGameAreaBeforeSending() {
        // "abc" has three characters and is expected to fail the account-length check first; the
        // game area is still unset at that point.
        fill("abc", "secret1", "新人");
        register.findViewById(R.id.register_btn).performClick();
        assertEquals(register.getString(R.string.error_account_len), ShadowToast.getTextOfLatestToast());

        // With a valid account, the next check to fail is the missing game area. The screen stays
        // open after both rejections.
        fill("newbie", "secret1", "新人");
        register.findViewById(R.id.register_btn).performClick();
        assertEquals(register.getString(R.string.error_gamearea_empty), ShadowToast.getTextOfLatestToast());
        assertFalse(register.isFinishing());
    }
}
