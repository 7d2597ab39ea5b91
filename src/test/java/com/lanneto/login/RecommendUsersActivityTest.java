/*
 * Checks the recommended-users screen after sign-in. It is expected to load two users with every
 * row checked and the loading view hidden. The test then toggles select-all twice and taps the
 * top-right action. That action should show a success toast, finish the screen and open the main
 * activity.
 */
package com.lanneto.login;

import static com.lanneto.TestSupport.screenLogin;
import static com.lanneto.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.lanneto.MainActiivity;
import com.lanneto.R;
import com.lanneto.TestSupport.FreshServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RecommendUsersActivityTest {
    @Rule
    public final FreshServer server = new FreshServer();

    @Test
    public void listsUsersAllCheckedAndFollowsThem() throws Exception {
        screenLogin("lanneto", "123456");
        RecommendUsersActivity activity = Robolectric.buildActivity(RecommendUsersActivity.class).setup().get();
        final ListView list = (ListView) activity.findViewById(R.id.recommend_list_view);
        // The adapter fills after the server reply. Exactly two users are expected, with the
        // loading view gone by then.
        assertTrue(waitFor(() -> list.getAdapter().getCount() == 2));
        assertEquals(View.GONE, activity.findViewById(R.id.loading).getVisibility());

        // the row shows the user's own description under the game-area name
        boolean found = false;
        for (int i = 0; i < 2; i++) {
            // Passing null as the recycled view asks the adapter for a new row built from item i,
            // so the check does not depend on the list's layout.
            View row = list.getAdapter().getView(i, null, list);
            assertTrue(((CheckBox) row.findViewById(R.id.recommend_select_checkbox)).isChecked());
            // Only the row carrying the expected name has its game-area and description text
            // checked. found makes sure that row appeared at all.
            if ("小雨".equals(((TextView) row.findViewById(R.id.friend_name)).getText().toString())) {
                found = true;
                assertEquals("竞速", ((TextView) row.findViewById(R.id.game_area_textview)).getText().toString());
                assertEquals("休闲玩家", ((TextView) row.findViewById(R.id.description_textview)).getText().toString());
            }
        }
        assertTrue(found);

        Button chooseAll = (Button) activity.findViewById(R.id.choose_all_btn);
        // After the first click the button is expected to read the select-all label. The second
        // click toggles it back before the follow action.
        chooseAll.performClick();
        assertEquals(activity.getString(R.string.select_all), chooseAll.getText().toString());
        chooseAll.performClick();

        activity.findViewById(R.id.top_right).performClick();
        // The toast is read only after finishing, which waits on the follow reply.
        assertTrue(waitFor(activity::isFinishing));
        assertEquals(activity.getString(R.string.attention_success), ShadowToast.getTextOfLatestToast());
        assertEquals(MainActiivity.class.getName(), ScreenTestSupport.nextScreen(activity));
    }
}
