package com.lanneto.adapter;

import static com.lanneto.TestSupport.login;
import static com.lanneto.TestSupport.network;
import static com.lanneto.TestSupport.request;
import static com.lanneto.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.lanneto.R;
import com.lanneto.base.ListAdapter;
import com.lanneto.favorite.LannetoItemHolder;
import com.lanneto.profile.MyFavoriteActivity;
import com.lanneto.util2.GameAreaManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LannetoAdapterTest {

    @Test
    public void aFeedRowShowsTheClipsAuthorAreaTextCountsAndHonor() {
        login("xiaoyu", "abc123");
        request(cb -> network().favoriteLanneto(cb, 21, 0));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyFavoriteActivity.class)
                .putExtra("com.lanneto.EXTRA_PAGE_TYPE", 256);
        MyFavoriteActivity page = Robolectric.buildActivity(MyFavoriteActivity.class, intent).setup().get();
        assertTrue(waitFor(() -> page.adapter.getCount() > 0));

        ListAdapter<LannetoItemHolder> adapter = page.adapter;
        int position = 0;
        while (adapter.getItems().get(position).getInfo().getId() != 21) {
            position++;
        }
        ViewHolder row = (ViewHolder) adapter.getView(position, null, page.listView).getTag();
        assertEquals("蓝精灵", row.usernameText.getText().toString());
        assertEquals("五人团本一次通关，坦克太稳了", row.descriptionText.getText().toString());
        assertEquals("| " + GameAreaManager.getInstance().getArea(1).getName(), row.gameAreaText.getText().toString());
        assertEquals(View.VISIBLE, row.browseCountText.getVisibility());
        assertEquals(View.VISIBLE, row.timeText.getVisibility());
        assertEquals(View.VISIBLE, row.honorImage1.getVisibility());
        assertEquals(View.GONE, row.honorImage2.getVisibility());
        assertEquals(View.VISIBLE, row.faceImage.getVisibility());
    }
}
