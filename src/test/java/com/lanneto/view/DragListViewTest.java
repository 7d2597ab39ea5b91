package com.lanneto.view;

import static com.lanneto.TestSupport.login;
import static com.lanneto.TestSupport.network;
import static com.lanneto.TestSupport.pull;
import static com.lanneto.TestSupport.request;
import static com.lanneto.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.lanneto.R;
import com.lanneto.favorite.LannetoItemHolder;
import com.lanneto.profile.MyFavoriteActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DragListViewTest {

    private static boolean lists(MyFavoriteActivity page, long id) {
        for (LannetoItemHolder item : page.getItems()) {
            if (item.getInfo().getId() == id) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void pullingDownAndLettingGoReloadsTheList() {
        login("lanneto", "123456");
        request(cb -> network().favoriteLanneto(cb, 23, 1));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyFavoriteActivity.class)
                .putExtra("com.lanneto.EXTRA_PAGE_TYPE", 256);
        MyFavoriteActivity page = Robolectric.buildActivity(MyFavoriteActivity.class, intent).setup().get();
        DragListView list = (DragListView) page.findViewById(R.id.listview);
        View progress = list.findViewById(R.id.head_progressBar);
        assertTrue(waitFor(() -> page.findViewById(R.id.loading).getVisibility() == View.GONE));
        assertFalse(lists(page, 23));

        request(cb -> network().favoriteLanneto(cb, 23, 0));
        pull(list);
        assertEquals(View.VISIBLE, progress.getVisibility());

        assertTrue(waitFor(() -> lists(page, 23)));
        assertEquals(View.GONE, progress.getVisibility());
    }
}
