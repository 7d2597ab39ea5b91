package com.lanneto.message;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lanneto.R;
import com.lanneto.TestSupport;
import com.lanneto.login.ScreenTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class MessageActivityTest {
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
    public void likesOfMyVideoAreListedWithTheLiker() throws Exception {
        ScreenTestSupport.logIn("lanneto", "123456");
        TestSupport.request(cb -> TestSupport.network().likeLanneto(cb, 22));

        ScreenTestSupport.logIn("xiaoyu", "abc123");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MessageActivity.class);
        intent.putExtra("com.lanneto.EXTRA_PAGE_TYPE", 18);
        MessageActivity likes = Robolectric.buildActivity(MessageActivity.class, intent).setup().get();
        final ListView list = (ListView) likes.findViewById(R.id.listview);
        ScreenTestSupport.waitFor(() -> likes.adapter.getCount() == 1);

        View row = likes.adapter.getView(0, null, list);
        assertEquals("蓝精灵", ((TextView) row.findViewById(R.id.username_textview)).getText().toString());
        assertEquals(likes.getString(R.string.notification_like),
                ((TextView) row.findViewById(R.id.comment_textview)).getText().toString());
        assertEquals(View.GONE, likes.findViewById(R.id.loading).getVisibility());
    }
}
