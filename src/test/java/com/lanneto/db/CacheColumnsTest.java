/*
 * Saves contacts through UserDao and reads them back under Robolectric, with the signed-in user
 * set directly in AppConfig.userId. Of three contacts with relation types 2, 3 and 1, the read
 * returns two, sorted so Amy comes before Bob, with each stored field intact. Switching the user
 * id hides the rows and switching back shows them again, so rows are scoped to a user, not
 * deleted.
 */
package com.lanneto.db;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.lanneto.db.dao.UserDao;
import com.lanneto.profile.ProfileUser;
import com.lanneto.util.AppConfig;

import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The contacts cache keeps each value in its own column and belongs to one user. */
@RunWith(RobolectricTestRunner.class)
public class CacheColumnsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        // AppConfig is static, so the user id set here would otherwise carry into later tests.
        AppConfig.reset();
    }

    @Test
    public void contactsKeepTheirDescriptionAndBelongToTheSignedInUser() {
        // Rows saved now belong to user 101.
        AppConfig.userId = 101;
        UserDao.getInstance().saveUsers(context, Arrays.asList(
                contact(1, "Bob", 2), contact(2, "Amy", 3), contact(3, "Cid", 1)));

        List<ProfileUser> users = UserDao.getInstance().getUsers(context);
        // Cid, saved with relation type 1, is not returned.
        assertEquals(2, users.size());
        // Amy was saved second but is read first.
        ProfileUser amy = users.get(0);
        assertEquals("Amy", amy.getName());
        assertEquals("A", amy.getIndexLetters());
        assertEquals(3, amy.getRelation());
        assertEquals("Amy的简介", amy.getDescription());
        assertEquals("艾欧尼亚", amy.getGameAreaName());
        assertEquals(5, amy.getGameAreaId());
        assertEquals("Bob", users.get(1).getName());

        AppConfig.userId = 102;
        // Another user sees none of user 101's rows.
        assertEquals(0, UserDao.getInstance().getUsers(context).size());
        AppConfig.userId = 101;
        // The rows still exist after the switch.
        assertEquals(2, UserDao.getInstance().getUsers(context).size());
    }

    // as ResponseParser.parseProfile fills it
    private static ProfileUser contact(long id, String name, int relation) {
        ProfileUser user = new ProfileUser();
        user.setUserId(id);
        user.setName(name);
        // The first character of the name serves as the index letters, so Amy gets "A".
        user.setIndexLetters(name.substring(0, 1));
        user.setPhotoUrl("http://127.0.0.1/" + id + ".png");
        user.setDescription(name + "的简介");
        user.setGameAreaId(5);
        user.setGameAreaName("艾欧尼亚");
        user.setRelationType(relation);
        return user;
    }
}
