/*
 * Covers editing the signed-in user's own profile and changing the password. Each field is edited
 * in EditProfileActivity, and its result intent is handed back to UserProfileActivity by hand, as
 * the system would on return. The profile screen saves with its top-right button, after which the
 * test reads the outcome from AppConfig, the cached account and the server. The photo test runs
 * the whole picker chain with a real PNG written to the cache directory, and the password tests
 * read the editor's toast or tip text.
 */
package com.lanneto.profile;

import static com.lanneto.TestSupport.network;
import static com.lanneto.TestSupport.request;
import static com.lanneto.TestSupport.screenLogin;
import static com.lanneto.TestSupport.waitFor;
import static com.lanneto.login.ScreenTestSupport.nextScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanneto.R;
import com.lanneto.TestSupport.FreshServer;
import com.lanneto.imagecrop.PhotoPickActivity;
import com.lanneto.login.Account;
import com.lanneto.login.RecommendUsersActivity;
import com.lanneto.network.ParserRegistry;
import com.lanneto.network.UserManager;
import com.lanneto.util.AppConfig;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import javax.imageio.ImageIO;

/** Editing the own profile and changing the password. */
@RunWith(RobolectricTestRunner.class)
public class UserProfileActivityTest {
    @Rule
    public final FreshServer server = new FreshServer();

    @Before
    public void login() throws Exception {
        // The account logged in here is user 2, whose server profile the tests read back.
        screenLogin("xiaoyu", "abc123");
    }

    /** Opens the editor the row starts, types the text and taps save; returns its result. */
    private static Intent edit(Intent started, String text) {
        // The editor is built from the very intent the profile screen started, so it gets the same
        // type and old value.
        EditProfileActivity editor = Robolectric.buildActivity(EditProfileActivity.class, started).setup().get();
        // Type 1 shows the nickname field; any other type, here the description, uses the
        // description field.
        EditText field = (EditText) editor.findViewById(started.getIntExtra("type", 0) == 1
                ? R.id.nickname_edit_text : R.id.description_edit_text);
        field.setText(text);
        editor.findViewById(R.id.top_right).performClick();
        // Saving must end with RESULT_OK, and the returned intent carries the new value back to
        // the caller.
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        return shadowOf(editor).getResultIntent();
    }

    @Test
    public void editsNameAndDescriptionAndSaves() {
        UserProfileActivity activity = Robolectric.buildActivity(UserProfileActivity.class).setup().get();
        assertEquals("小雨", ((TextView) activity.findViewById(R.id.name_textview)).getText().toString());

        activity.findViewById(R.id.user_name_layout).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        // The editor receives the current value, so it opens pre-filled.
        assertEquals("小雨", started.getStringExtra("old_value"));
        // receiveResult replays onActivityResult with the editor's own result, as the system would
        // on return.
        shadowOf(activity).receiveResult(started, Activity.RESULT_OK, edit(started, "小雨点"));

        activity.findViewById(R.id.user_desp_layout).performClick();
        started = shadowOf(activity).getNextStartedActivity();
        assertEquals("休闲玩家", started.getStringExtra("old_value"));
        shadowOf(activity).receiveResult(started, Activity.RESULT_OK, edit(started, "周末\n上线"));
        // The newline typed into the description comes back as a space. That same text is what
        // gets saved to the cache and the server.
        assertEquals("周末 上线", ((TextView) activity.findViewById(R.id.desp_textview)).getText().toString());

        activity.findViewById(R.id.top_right).performClick();
        // Saving is asynchronous and the screen finishes only once it is done, so the checks below
        // read the saved state.
        assertTrue(waitFor(activity::isFinishing));
        assertEquals("小雨点", AppConfig.nickName);
        // The cached account is read through the session held by ParserRegistry, cast to
        // UserManager.
        Account account = ((UserManager) ParserRegistry.getInstance().getSession())
                .getCachedUser(RuntimeEnvironment.getApplication());
        assertEquals("周末 上线", account.getDescription());
        // Reading the profile back from the server shows the change was sent, not just stored
        // locally.
        JSONObject reply = ((JSONObject) request(cb -> network().getUserProfile(cb, 2))).optJSONObject("object");
        assertEquals("小雨点", reply.optString("nickName"));
        assertEquals("周末 上线", reply.optString("description"));
    }

    @Test
    public void aPhotoFromTheAlbumIsCroppedShownAndSaved() throws Exception {
        UserProfileActivity activity = Robolectric.buildActivity(UserProfileActivity.class).setup().get();
        activity.findViewById(R.id.user_thumb_layout).performClick();
        // The first item of the photo dialog leads to the album picker.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        // PhotoPickActivity is built from the intent the profile screen started for result. The
        // album intent it starts in turn is checked to be a content pick.
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        PhotoPickActivity picker = Robolectric.buildActivity(PhotoPickActivity.class, pick).setup().get();
        Intent album = shadowOf(picker).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, album.getAction());
        File picture = new File(activity.getCacheDir(), "album.png");
        // A 640 by 480 PNG is written so the picker has a real image file to crop.
        ImageIO.write(new BufferedImage(640, 480, BufferedImage.TYPE_INT_RGB), "png", picture);
        // Returning the file URI as the album result lets the picker crop and finish at once, with
        // the crop's path in its result.
        shadowOf(picker).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        assertTrue(picker.isFinishing());
        Intent cropped = shadowOf(picker).getResultIntent();
        // The picker's result code and intent are passed on unchanged to the profile screen.
        shadowOf(activity).receiveResult(pick, shadowOf(picker).getResultCode(), cropped);

        ImageView photo = (ImageView) activity.findViewById(R.id.usr_photo_view);
        // The crop path from the "photo_cut_path" extra serves both as the image-loader key and as
        // the expected head URL.
        String uri = cropped.getStringExtra("photo_cut_path");
        // Passes only when the ImageView holds a bitmap that ImageLoader's memory cache stores
        // under the crop path. That means the photo shown must come from that file through the
        // loader.
        assertTrue(waitFor(() -> photo.getDrawable() instanceof BitmapDrawable && MemoryCacheUtils.findCachedBitmapsForImageUri(
                uri, ImageLoader.getInstance().getMemoryCache()).contains(((BitmapDrawable) photo.getDrawable()).getBitmap())));
        activity.findViewById(R.id.top_right).performClick();
        assertTrue(waitFor(activity::isFinishing));
        JSONObject reply = ((JSONObject) request(cb -> network().getUserProfile(cb, 2))).optJSONObject("object");
        // The server's head URL must equal the local crop path.
        assertEquals(uri, reply.optString("headUrl"));
    }

    @Test
    public void afterRegisterHasNoBackAndGoesOnToRecommendedUsers() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserProfileActivity.class);
        // The from-register flag hides the back button and turns save into a step on to the
        // recommended users.
        intent.putExtra("com.lanneto.EXTRA_FROM_REGISTER", true);
        UserProfileActivity activity = Robolectric.buildActivity(UserProfileActivity.class, intent).setup().get();
        assertEquals(View.GONE, activity.findViewById(R.id.menu_back_img).getVisibility());
        // No wait here: the next screen and the finishing state are checked straight after the
        // click.
        activity.findViewById(R.id.top_right).performClick();
        assertEquals(RecommendUsersActivity.class.getName(), nextScreen(activity));
        assertTrue(activity.isFinishing());
    }

    /**
     * Type 3 shows the password form. The editor is returned right after save is clicked, leaving
     * each caller to wait for what it expects.
     */
    private static EditProfileActivity passwordEditor(String old, String fresh, String again) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditProfileActivity.class);
        intent.putExtra("type", 3);
        EditProfileActivity editor = Robolectric.buildActivity(EditProfileActivity.class, intent).setup().get();
        ((EditText) editor.findViewById(R.id.edit_old_text)).setText(old);
        ((EditText) editor.findViewById(R.id.edit_new_text)).setText(fresh);
        ((EditText) editor.findViewById(R.id.edit_new_text_again)).setText(again);
        editor.findViewById(R.id.top_right).performClick();
        return editor;
    }

    @Test
    public void changesPassword() throws Exception {
        EditProfileActivity editor = passwordEditor("abc123", "qwerty1", "qwerty1");
        // The editor finishes only after the server accepts the change, and the success toast then
        // shows.
        assertTrue(waitFor(editor::isFinishing));
        assertEquals(editor.getString(R.string.modify_pwd_success), ShadowToast.getTextOfLatestToast());
        // Logging in with the new password after the change is the final check.
        screenLogin("xiaoyu", "qwerty1");
    }

    @Test
    public void wrongOldPasswordOrMismatchIsRefused() {
        // A wrong old password is refused by the server reply, so the toast has to be awaited, and
        // the editor stays open.
        EditProfileActivity editor = passwordEditor("abc124", "qwerty1", "qwerty1");
        String refused = editor.getString(R.string.error_old_pwd_incorrect);
        assertTrue(waitFor(() -> refused.equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(editor.isFinishing());

        editor = passwordEditor("abc123", "qwerty1", "qwerty2");
        // A mismatch is shown in the tip view right after the click with no wait, so it is set
        // during the click itself.
        assertEquals(editor.getString(R.string.error_pwd_not_consistent), editor.tipView.getText().toString());
        assertFalse(editor.isFinishing());
    }
}
