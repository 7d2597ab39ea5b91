/*
 * Keeps the signed-in account. parseUser builds an Account from a login JSON reply and copies the
 * key fields into AppConfig's static fields. The other methods read, save, count or clear accounts
 * through the AccountDao singleton.
 */
package com.lanneto.network;

import android.content.Context;

import com.lanneto.callback.Session;
import com.lanneto.util.AppConfig;
import com.lanneto.util.JsonUtils;
import com.lanneto.db.dao.AccountDao;
import com.lanneto.login.Account;
import com.lanneto.util2.GameAreaManager;

import org.json.JSONObject;

public class UserManager implements Session {

    /**
     * Asks the DAO for its default account; loadUser instead asks for the last-login account.
     */
    public Account getCachedUser(Context context) {
        return AccountDao.getInstance().getDefaultAccount(context);
    }

    public Account parseUser(Context context, JSONObject json) {
        // Both arguments are checked first, so a null input returns null and leaves AppConfig
        // unchanged.
        if (json == null || context == null) {
            return null;
        }

        Account user = new Account();

        long userId = JsonUtils.optLong(json, "id");
        String nickName = JsonUtils.optString(json, "nickName");
        String token = JsonUtils.optString(json, "accessToken");

        // These global writes happen during parsing, before the account is built and whether or
        // not it is ever saved.
        AppConfig.userId = userId;
        AppConfig.nickName = nickName;
        AppConfig.accessToken = token;

        user.setUserId(userId);
        // loginName is not assigned in this method, so it keeps whatever AppConfig already held.
        user.setLoginName(AppConfig.loginName);
        // Reads back the nickname just stored in AppConfig, so it equals nickName.
        user.setName(AppConfig.nickName);
        user.setAccessToken(token);

        // This single value goes to AppConfig.gameAreaId, the gameAreaId field and the area lookup.
        int gameAreaId = JsonUtils.optInt(json, "gameAreaID");
        AppConfig.gameAreaId = gameAreaId;
        user.setGameAreaId(gameAreaId);

        // The area name comes from GameAreaManager for the parsed id, not from the JSON.
        user.setGameAreaName(GameAreaManager.getInstance().getArea(gameAreaId).getName());
        user.setDescription(JsonUtils.optString(json, "description"));

        String iconUrl = JsonUtils.optString(json, "iconUrl");
        AppConfig.avatarUrl = iconUrl;
        user.setAvatarUrl(iconUrl);


        user.setGender(JsonUtils.optInt(json, "gender"));
        user.setFollowedCount(JsonUtils.optInt(json, "attentionNum"));
        user.setFollowerCount(JsonUtils.optInt(json, "fansNum"));
        user.setAchievementCount(JsonUtils.optInt(json, "honorNum"));

        return user;
    }

    /**
     * Synchronized on this UserManager, so concurrent saves through one instance run one at a
     * time.
     */
    synchronized public void saveUser(Context context, Account user) {
        // An account with user id 0, or a null context or user, is skipped with no sign to the
        // caller.
        if (context != null && user != null && user.getUserId() != 0) {
            AccountDao.getInstance().saveAccount(context, user);
        }
    }

    public Account loadUser(Context context) {
        return AccountDao.getInstance().getLastLoginAccount(context);
    }

    public boolean isCacheEmpty(Context context) {
        return AccountDao.getInstance().getAccountCount(context) == 0;
    }

    public boolean clearCachedUser(Context context) {
        return AccountDao.getInstance().clearDefaultAccount(context);
    }
}
