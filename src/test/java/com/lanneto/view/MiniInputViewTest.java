package com.lanneto.view;

import static com.lanneto.TestSupport.login;
import static com.lanneto.TestSupport.network;
import static com.lanneto.TestSupport.request;
import static com.lanneto.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.lanneto.R;
import com.lanneto.timeline.detail.LannetoDetailActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MiniInputViewTest {

    @Test
    public void theCommentBoxTogglesEmoticonsAndSendsAPlainCommentAfterAReply() throws Exception {
        login("xiaoyu", "abc123");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LannetoDetailActivity.class)
                .putExtra("id", 22L).putExtra("com.lanneto.EXTRA_LANNETO_COMMENT", true);
        LannetoDetailActivity detail = Robolectric.buildActivity(LannetoDetailActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        MiniInputView input = (MiniInputView) detail.findViewById(R.id.comment_input_layout);
        assertEquals(View.VISIBLE, input.getVisibility());

        View emotion = input.findViewById(R.id.emotion_img);
        View panel = input.findViewById(R.id.custom_emontions_layout);
        emotion.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        assertEquals(View.VISIBLE, panel.getVisibility());
        emotion.performClick();
        assertEquals(View.GONE, panel.getVisibility());

        input.show(detail.getString(R.string.comment_reply_hint, "蓝精灵"));
        input.show("");
        ((EditText) input.findViewById(R.id.input_edit_text)).setText("钓到大鱼了");
        input.findViewById(R.id.send_btn).performClick();
        assertEquals(View.GONE, input.getVisibility());
        assertTrue(waitFor(() -> detail.getString(R.string.comment_success).equals(ShadowToast.getTextOfLatestToast())));

        JSONObject comments = (JSONObject) request(cb -> network().getLannetoComments(cb, 22, 0, 20));
        assertEquals("钓到大鱼了", comments.getJSONArray("objects").getJSONObject(0).getString("comment"));
    }
}
