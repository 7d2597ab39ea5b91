/*
 * Handles the unread-count response by reading its "object" member. It acts only when that
 * object's id equals the cached account's user id. In that case it passes five unread counts to
 * updateBadges, copies the nickname and three totals into the account, and saves it.
 */
package com.lanneto;

import android.text.TextUtils;

import com.lanneto.callback.SuccessCallback;
import com.lanneto.util.JsonUtils;
import com.lanneto.login.Account;
import com.lanneto.network.ParserRegistry;
import com.lanneto.network.UserManager;

import org.json.JSONObject;

class UnreadCountCallback implements SuccessCallback<JSONObject> {

	final MainActiivity	activity;

	UnreadCountCallback(MainActiivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(JSONObject response) {
		JSONObject object = JsonUtils.getJsonObject(response, "object");
		long uid = JsonUtils.optLong(object, "id");
		UserManager manager = (UserManager) ParserRegistry.getInstance().getSession();
		Account user = manager.getCachedUser(activity);

		// A response whose id differs from the cached user's is dropped with no change to badges
		// or account.
		if (user.getUserId() == uid) {
			int atMeCount = JsonUtils.optInt(object, "hasNewAtMeMsg");

			int commentCount = JsonUtils.optInt(object, "hasNewCommentMeMsg");

			int praiseCount = JsonUtils.optInt(object, "hasNewPraiseMeMsg");

			int honorCount = JsonUtils.optInt(object, "hasNewHornor");
			
			int fansCount = JsonUtils.optInt(object, "hasNewFans");

			activity.updateBadges(atMeCount, commentCount, praiseCount, honorCount, fansCount);

			String nname = JsonUtils.optString(object, "nickName");
			// hornorNum goes to setAchievementCount, attentionNum to setFollowedCount and fansNum
			// to setFollowerCount.
			int level = JsonUtils.optInt(object, "hornorNum");
			int role = JsonUtils.optInt(object, "attentionNum");
			int points = JsonUtils.optInt(object, "fansNum");
			// An empty or missing nickname keeps the cached one, while the three totals are always
			// overwritten.
			if (!TextUtils.isEmpty(nname)) {
				user.setNickname(nname);
			}
			user.setAchievementCount(level);
			user.setFollowedCount(role);
			user.setFollowerCount(points);
			manager.saveUser(activity, user);
		}
	}
}
