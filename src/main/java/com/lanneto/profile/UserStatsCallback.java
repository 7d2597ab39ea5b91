/*
 * Handles the stats sync response for the profile tab. When the response's user id matches the
 * cached account, it stores the three counts in that account and saves it. It then posts them to
 * the fragment's tabs on the UI thread.
 */
package com.lanneto.profile;

import com.lanneto.callback.SuccessCallback;
import com.lanneto.util.JsonUtils;
import com.lanneto.network.ParserRegistry;
import com.lanneto.network.UserManager;
import com.lanneto.login.Account;

import org.json.JSONObject;

class UserStatsCallback implements SuccessCallback<JSONObject> {
    
    final ProfileFragment fragment;

    UserStatsCallback(ProfileFragment profileFragment) {
        fragment = profileFragment;
    }

    @Override
    public void onSuccess(JSONObject data) {
        JSONObject json = JsonUtils.getJsonObject(data, "object");
        long userId = JsonUtils.optLong(json, "id");
        UserManager um = (UserManager) ParserRegistry.getInstance().getSession();
        Account account = um.getCachedUser(fragment.activity);
        // A response for any other user is dropped. For example, it is ignored if the cached
        // account changed while the request was running.
        if (account.getUserId() == userId) {
            // The keys are read exactly as the server sends them, "hornorNum" included.
            final int achievementNum = JsonUtils.optInt(json, "hornorNum");
            final int followedNum = JsonUtils.optInt(json, "attentionNum");
            final int followerNum = JsonUtils.optInt(json, "fansNum");
            account.setAchievementCount(achievementNum);
            account.setFollowedCount(followedNum);
            account.setFollowerCount(followerNum);
            // Saved before the UI update, so a later refreshUserInfo reads the new counts from the
            // cache.
            um.saveUser(fragment.activity, account);
            // The tab views are touched only on the UI thread, through this runnable.
            fragment.activity.runOnUiThread(new StatsUpdateRunnable(this, achievementNum, followedNum, followerNum));
        }
    }
}
