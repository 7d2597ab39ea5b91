package com.lanneto.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;

import com.lanneto.db.dao.UserDao;
import com.lanneto.db.provider.UriHelper;
import com.lanneto.db.provider.imp.AccountContentProvider;
import com.lanneto.db.tables.AccountTable;
import com.lanneto.login.Account;
import com.lanneto.network.UserManager;
import com.lanneto.profile.ProfileUser;
import com.lanneto.util.AppConfig;

import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The local caches keep each value in its own column, and the contacts cache belongs to one user. */
@RunWith(RobolectricTestRunner.class)
public class CacheColumnsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        AppConfig.reset();
    }

    @Test
    public void savedAccountKeepsGameAreaAndGenderApart() {
        // as UserManager.parseUser fills it: gender holds gameAreaID, age holds the gender
        Account account = new Account();
        account.setUserId(7);
        account.setPhone("lanneto");
        account.setToken("蓝精灵");
        account.setSignature("token-7");
        account.setGender(3);
        account.setAvatar("艾欧尼亚");
        account.setEmail("休闲玩家");
        account.setArea("http://127.0.0.1/face.png");
        account.setAge(1);
        account.setRole(4);
        account.setPoints(5);
        account.setLevel(6);
        account.setStatus(1);
        new UserManager().saveUser(context, account);

        Cursor row = context.getContentResolver().query(
                UriHelper.buildUri(AccountContentProvider.class, AccountTable.class), null, null, null, null);
        assertTrue(row.moveToFirst());
        assertEquals(3, row.getInt(row.getColumnIndexOrThrow("game_area")));
        assertEquals(1, row.getInt(row.getColumnIndexOrThrow("gender")));
        assertEquals("蓝精灵", row.getString(row.getColumnIndexOrThrow("name")));
        row.close();

        Account cached = new UserManager().getCachedUser(context);
        assertEquals(3, cached.getGender());
        assertEquals(1, cached.getAge());
        assertEquals("lanneto", cached.getPhone());
        assertEquals("token-7", cached.getSignature());
        assertEquals("艾欧尼亚", cached.getAvatar());
        assertEquals("休闲玩家", cached.getEmail());
        assertEquals("http://127.0.0.1/face.png", cached.getArea());
        assertEquals(4, cached.getRole());
        assertEquals(5, cached.getPoints());
        assertEquals(6, cached.getLevel());
    }

    @Test
    public void contactsKeepTheirDescriptionAndBelongToTheSignedInUser() {
        AppConfig.lastSyncTime = 101;
        UserDao.getInstance().saveUsers(context, Arrays.asList(
                contact(1, "Bob", 2), contact(2, "Amy", 3), contact(3, "Cid", 1)));

        List<ProfileUser> users = UserDao.getInstance().getUsers(context);
        assertEquals(2, users.size());
        ProfileUser amy = users.get(0);
        assertEquals("Amy", amy.getName());
        assertEquals("A", amy.getAccount());
        assertEquals(3, amy.getRelation());
        assertEquals("Amy的简介", amy.getGameArea());
        assertEquals("艾欧尼亚", amy.getDescription());
        assertEquals(5, amy.getScore());
        assertEquals("Bob", users.get(1).getName());

        AppConfig.lastSyncTime = 102;
        assertEquals(0, UserDao.getInstance().getUsers(context).size());
        AppConfig.lastSyncTime = 101;
        assertEquals(2, UserDao.getInstance().getUsers(context).size());
    }

    // as ResponseParser.parseProfile fills it
    private static ProfileUser contact(long id, String name, int relation) {
        ProfileUser user = new ProfileUser();
        user.setUserId(id);
        user.setName(name);
        user.setAccount(name.substring(0, 1));
        user.setPhotoUrl("http://127.0.0.1/" + id + ".png");
        user.setGameArea(name + "的简介");
        user.setScore(5);
        user.setDescription("艾欧尼亚");
        user.setRelationType(relation);
        return user;
    }
}
