/*
 * Builds and sends signed requests to the app's HTTP API. Each public request method starts from
 * baseParams, adds its own fields (usually including the access token), signs the collected
 * parameters with signObject, and stores the result under "signature". toQueryString then turns
 * the object, signature included, into a URL-encoded body, and the JsonRequest is added to the
 * queue fetched from SessionManager in the constructor. Replies go to per-endpoint listener
 * objects built with this instance and the caller's callback. Failures go either to an
 * ErrorLogListener tagged with a label or, through toErrorListener, to the caller's
 * FailureCallback. The access token and user fields are shared through static AppConfig fields,
 * which getAccessToken fills lazily under a static lock.
 */
package com.lanneto.network;

import android.text.TextUtils;

import com.lanneto.LannetoApplication;
import com.lanneto.callback.FailureCallback;
import com.lanneto.callback.Payload;
import com.lanneto.callback.SuccessCallback;
import com.lanneto.util.AppConfig;
import com.lanneto.util.JsonUtils;
import com.lanneto.util.Logger;
import com.lanneto.util.Md5Util;
import com.lanneto.http.ErrorListener;
import com.lanneto.http.Preferences;
import com.lanneto.http.request.JsonRequest;
import com.lanneto.login.Account;
import com.lanneto.login.LoginListener;
import com.lanneto.session.SessionManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import org.json.JSONException;
import org.json.JSONObject;

public class NetworkManager implements Payload {
	/**
	 * Taken once from SessionManager at construction, so an instance keeps using that queue even
	 * if the session later hands out a different one.
	 */
	private Preferences requestQueue;
	/**
	 * Static, so one lock serialises the token lookup across every NetworkManager instance, not
	 * just within one.
	 */
	private static final Object lock = new Object();

	public NetworkManager() {
		// The request methods call add on this field without checking it, so they rely on
		// SessionManager already having a queue when the manager is created.
		this.requestQueue = SessionManager.getInstance().getRequestQueue();
	}

	/**
	 * Adapts a caller's FailureCallback into the ErrorListener that JsonRequest expects. Callers
	 * that pass a SuccessCallback cast it to FailureCallback first, so that object must implement
	 * both interfaces or the cast throws ClassCastException before any request is built.
	 */
	private ErrorListener toErrorListener(FailureCallback failureCallback){
		// With a parameter already typed FailureCallback, instanceof is false only for null. A
		// null callback therefore gives a null error listener rather than a wrapper around null.
		if (!(failureCallback instanceof FailureCallback)) {
			return null;
		}
		return new ErrorCallback(this, failureCallback);
	}

	// MD5 of key + sorted pairs + key, upper-cased
	private String sign(List<String> data, String key) {
		// The secret is both prefix and suffix. With key K and sorted pairs "a1", "b2", the hashed
		// text is "Ka1b2K". The pairs are joined with no separator, so the boundaries between
		// names and values are not marked in the hashed text.
		StringBuilder sb = new StringBuilder(key);
		for (String s : data) {
			sb.append(s);
		}
		sb.append(key);
		// The builder is replaced by the digest text so the log line and the return value both use
		// the hash, not the secret-bearing input.
		sb = new StringBuilder(Md5Util.md5(sb.toString()));
		Logger.verbose("NetworkManager", "dev, sig=" + sb.toString());
		// Only the returned copy is upper-cased. The verbose log above shows the digest exactly as
		// Md5Util.md5 returned it.
		return sb.toString().toUpperCase();
	}

	/**
	 * Produces "k1=v1&k2=v2&" with a trailing '&'. Pairs follow JSONObject key iteration order,
	 * not the sorted order used for signing. For example, {"pageNo":2} becomes "pageNo=2&". Keys
	 * and values are form-encoded, so a space becomes '+'.
	 */
	private String toQueryString(JSONObject object) {
		StringBuilder sb = new StringBuilder();
		String result = null;
		try {
			for (Iterator<String> ite = object.keys(); ite.hasNext();) {
				String key = ite.next();
				String value = JsonUtils.optString(object, key);
				// Values go through JsonUtils.optString, the same helper signObject uses. This
				// keeps the text that is signed and the text that is sent built from one
				// conversion of each value.
				sb.append(URLEncoder.encode(key, "utf-8")).append('=')
						.append(URLEncoder.encode(value, "utf-8")).append('&');
			}
			Logger.info("NetworkManager", "query length=" + sb.length());
			result = sb.toString();
		} catch (final UnsupportedEncodingException ex) {
			throw new RuntimeException("Encoding not supported: utf-8", ex);
		} catch (Exception e) {

		}
		// Null is returned when the general catch above swallowed an exception, for example a
		// NullPointerException from a null object. The null is then passed on as the request body.
		return result;
	}

	/**
	 * Signs whatever keys the object holds at the moment of the call. Callers must therefore add
	 * "signature" last: anything put afterwards is sent but not signed, and the signature never
	 * covers itself.
	 */
	private String signObject(JSONObject object, String key) {

		Iterator<String> ite = object.keys();
		Vector<String> data = new Vector<String>();

		// Each entry is name immediately followed by value. For pageNo=2 and pageSize=10 this
		// gives "pageNo2" and "pageSize10".
		while (ite.hasNext()) {
			String name = ite.next();
			String value = JsonUtils.optString(object, name);
			data.add(name + value);
		}
		// Sorting makes the signature independent of JSONObject key order. The sort is on the
		// joined name+value strings, so "pageNo2" comes before "pageSize10" because 'N' sorts
		// before 'S'.
		Collections.sort(data);
		return sign(data, key);
	}

	/**
	 * Shared body of getAtMe, getCommentMe and getFavorMe. The api argument is the path appended
	 * to the base URL, and it is also passed to PagedListListener and used as the error log tag,
	 * so one string identifies the endpoint in all three places.
	 */
	private void fetchPaged(SuccessCallback callback, int pageNo, int pageSize,
			String api) {
		JSONObject object = null;
		try {
			object = this.baseParams();
			object.put("accessToken", this.getAccessToken());
			object.put("pageNo", pageNo);
			object.put("pageSize", pageSize);
			// Signed after pageNo and pageSize are set, so the page values are covered by the
			// signature.
			object.put("signature",
					signObject(object, "YOUR_SIGNATURE_SECRET"));
		} catch (JSONException e) {
		}

		// If a JSONException stopped the try block early, the object still holds the fields added
		// up to that point but has no signature, and it is sent in that state.
		JsonRequest req = new JsonRequest("http://203.0.113.1:8080/lidou/app/" + api,
				toQueryString(object), new PagedListListener(this, api, callback),
				this.errorListener(api));

		requestQueue.add(req);
	}

	/**
	 * Used by endpoints whose callers get no failure callback. The api string only labels the
	 * listener, and none of the caller's objects are involved.
	 */
	private ErrorListener errorListener(String api) {
		return new ErrorLogListener(this, api);
	}

	/**
	 * Fresh object on each call, holding the app key, device id, the fixed "1.0.0" version and the
	 * platform name. Every request, including register and login, starts from these four fields,
	 * so all of them are part of every signature.
	 */
	private JSONObject baseParams() throws JSONException {
		JSONObject object = new JSONObject();
		object.put("appKey", "YOUR_APP_KEY");
		object.put("imei", AppConfig.deviceId);
		object.put("v", "1.0.0");
		object.put("platform", "android");

		return object;
	}

	/**
	 * Returns the token cached in AppConfig and fills it from the stored account only when it is
	 * empty. A load also overwrites userId, loginName, nickName, gameAreaId and avatarUrl in
	 * AppConfig, so calling this can change those global fields too.
	 */
	private String getAccessToken() {
		// The check and the fill happen together under the lock, so two threads that both see an
		// empty token cannot both load and write the account fields at once. The final read on the
		// return line happens outside the lock.
		synchronized (lock) {
			if (TextUtils.isEmpty(com.lanneto.util.AppConfig.accessToken)) {
				UserManager session = (UserManager) ParserRegistry.getInstance()
						.getSession();
				Account account = session.getCachedUser(LannetoApplication.getContext());
				// With no cached account nothing is written, and the method returns the empty or
				// null value that AppConfig already held. That value is then sent and signed as
				// the accessToken.
				if (account != null) {
					com.lanneto.util.AppConfig.accessToken = account
							.getAccessToken();
					com.lanneto.util.AppConfig.userId = account
							.getUserId();
					com.lanneto.util.AppConfig.loginName = account.getLoginName();
					com.lanneto.util.AppConfig.nickName = account.getName();
					com.lanneto.util.AppConfig.gameAreaId = account.getGameAreaId();
					com.lanneto.util.AppConfig.avatarUrl = account.getAvatarUrl();
				}
			}
		}
		return com.lanneto.util.AppConfig.accessToken;
	}

	/**
	 * Sends only the base fields and the token. UnbindPushCallback gets no caller callback, so the
	 * outcome is handled inside that listener and the logging error listener.
	 */
	public void unbindPush() {
		JSONObject object = null;
		try {
			object = this.baseParams();
			object.put("accessToken", this.getAccessToken());
			object.put("signature",
					signObject(object, "YOUR_SIGNATURE_SECRET"));
		} catch (JSONException e) {
		}

		JsonRequest req = new JsonRequest(
				"http://203.0.113.1:8080/lidou/app/lduser/delToken", toQueryString(object),
				new UnbindPushCallback(this), this.errorListener("unbindPush"));

		requestQueue.add(req);
	}

	/**
	 * Publishes an item. The coordinates come from AppConfig.defaultLatitude and defaultLongitude
	 * rather than from a parameter. lAtUsers and lDesc are sent as given.
	 */
	public void addLanneto(long semilittdeoID, String lThumbUrl, String lUrl,
			int lGameAreaID, String lDesc, String lAtUsers,
			SuccessCallback successCallback) {
		JSONObject object = null;
		try {
			object = this.baseParams();
			object.put("accessToken", this.getAccessToken());
			object.put("semilittdeoID", semilittdeoID);
			object.put("lLatitude", AppConfig.defaultLatitude);
			object.put("lLongitude", AppConfig.defaultLongitude);
			object.put("lThumbUrl", lThumbUrl);
			object.put("lUrl", lUrl);
			object.put("lDesc", lDesc);
			object.put("lGameAreaID", lGameAreaID);
			object.put("lAtUsers", lAtUsers);
			object.put("signature",
					signObject(object, "YOUR_SIGNATURE_SECRET"));
		} catch (JSONException e) {
		}

		JsonRequest req = new JsonRequest(
				"http://203.0.113.1:8080/lidou/app/lidou/addLidou", toQueryString(object),
				new PublishCallback(this, successCallback),
				this.toErrorListener((FailureCallback) successCallback));

		requestQueue.add(req);
	}

	/**
	 * FailureCallback is both the success target (via AddAttentionListener) and the error target,
	 * so one object hears both outcomes. followings is sent unchanged as "attentionUsers".
	 */
	public void addAttention(FailureCallback callback, String followings) {
		JSONObject object = null;
		try {
			object = this.baseParams();
			object.put("accessToken", this.getAccessToken());
			object.put("attentionUsers", followings);
			object.put("signature",
					signObject(object, "YOUR_SIGNATURE_SECRET"));
		} catch (JSONException e) {
		}

		JsonRequest req = new JsonRequest(
				"http://203.0.113.1:8080/lidou/app/UserRelation/addAttentionUser",
				toQueryString(object), new AddAttentionListener(this, callback),
				this.toErrorListener(callback));

		requestQueue.add(req);
	}

	/**
	 * Both passwords and the two date strings are sent exactly as received. The new one goes under
	 * the key "theNewPassword". CodeCallback receives the caller's callback for the reply.
	 */
	public void updatePassword(FailureCallback callback, String oldPassword,
			String newPassword, String baseDate, String configDate) {
		JSONObject object = null;
		try {
			object = this.baseParams();
			object.put("accessToken", this.getAccessToken());
			object.put("oldPassword", oldPassword);
			object.put("theNewPassword", newPassword);
			object.put("baseDate", baseDate);
			object.put("configDate", configDate);
			object.put("signature",
					signObject(object, "YOUR_SIGNATURE_SECRET"));
		} catch (JSONException e) {
		}

		JsonRequest req = new JsonRequest(
				"http://203.0.113.1:8080/lidou/app/lduser/updatePassword", toQueryString(object),
				new CodeCallback(this, callback), this.toErrorListener(callback));

		requestQueue.add(req);
	}

	/**
	 * Request with no fields beyond the base fields and the token. Failures are only logged under
	 * "syncUserNumber" and never reach the caller.
	 */
	public void syncUserNumbers(SuccessCallback successCallback) {
		JSONObject object = null;
		try {
			object = this.baseParams();
			object.put("accessToken", this.getAccessToken());
			object.put("signature",
					signObject(object, "YOUR_SIGNATURE_SECRET"));
		} catch (JSONException e) {
		}

		JsonRequest req = new JsonRequest(
				"http://203.0.113.1:8080/lidou/app/lduser/getUserNumbs", toQueryString(object),
				new UserNumberCallback(this, successCallback),
				this.errorListener("syncUserNumber"));

		requestQueue.add(req);
	}

	/**
	 * Same paged parameters as fetchPaged, but it posts to getMyHonor through ObjectCallback and
	 * routes errors to the caller via the FailureCallback cast.
	 */
	public void getMyHonors(SuccessCallback successCallback, int pageNo,
			int pageSize) {
		JSONObject object = null;
		try {
			object = this.baseParams();
			object.put("accessToken", this.getAccessToken());
			object.put("pageNo", pageNo);
			object.put("pageSize", pageSize);
			object.put("signature",
					signObject(object, "YOUR_SIGNATURE_SECRET"));
		} catch (JSONException e) {
		}

		JsonRequest req = new JsonRequest(
				"http://203.0.113.1:8080/lidou/app/lduser/getMyHonor", toQueryString(object),
				new ObjectCallback(this, successCallback),
				this.toErrorListener((FailureCallback) successCallback));

		requestQueue.add(req);
	}

	/**
	 * uId picks whose profile to load. Errors are logged under "getUserProfile" instead of being
	 * reported to the caller.
	 */
	public void getUserProfile(SuccessCallback successCallback, long uId) {
		JSONObject object = null;
		try {
			object = this.baseParams();
			object.put("accessToken", this.getAccessToken());
			object.put("uId", uId);
			object.put("signature",
					signObject(object, "YOUR_SIGNATURE_SECRET"));
		} catch (JSONException e) {
		}

		JsonRequest req = new JsonRequest(
				"http://203.0.113.1:8080/lidou/app/lduser/getUserProfile", toQueryString(object),
				new UserProfileCallback(this, successCallback),
				this.errorListener("getUserProfile"));

		requestQueue.add(req);
	}

	/**
	 * Sends the other user's id, a position and page values. A coordinate equal to zero is sent as
	 * 190.0, and any other value passes unchanged: (0.0, 120.5) is sent as latitude 190.0 and
	 * longitude 120.5.
	 */
	public void getProfileLittdeos(SuccessCallback successCallback, long uId,
			double userLatitude, double userLongitude, int pageNo, int pageSize) {
		JSONObject object = null;
		try {
			object = this.baseParams();
			object.put("accessToken", this.getAccessToken());
			object.put("uId", uId);
			// The test is exact equality, so a tiny non-zero value such as 1e-9 is sent as is.
			object.put("latitude", userLatitude == 0.0 ? 190.0 : userLatitude);
			object.put("longitude", userLongitude == 0 ? 190.0 : userLongitude);
			object.put("pageNo", pageNo);
			object.put("pageSize", pageSize);
			object.put("signature",
					signObject(object, "YOUR_SIGNATURE_SECRET"));
		} catch (JSONException e) {
		}

		JsonRequest req = new JsonRequest(
				"http://203.0.113.1:8080/lidou/app/lidou/getOthersLidou", toQueryString(object),
				new ResponseCallback(this, successCallback),
				this.errorListener("getProfileLannetoList"));

		requestQueue.add(req);
	}

	/**
	 * favAction is passed straight through as "action" without range checking. The same endpoint
	 * is used for whatever action values the server accepts.
	 */
	public void favoriteLanneto(SuccessCallback successCallback, long lId,
			int favAction) {
		JSONObject object = null;
		try {
			object = this.baseParams();
			object.put("accessToken", this.getAccessToken());
			object.put("action", favAction);
			object.put("lId", lId);
			object.put("signature",
					signObject(object, "YOUR_SIGNATURE_SECRET"));
		} catch (JSONException e) {
		}

		JsonRequest req = new JsonRequest(
				"http://203.0.113.1:8080/lidou/app/lidou/CollectLidou", toQueryString(object),
				new FavoriteLannetoCallback(this, successCallback),
				this.errorListener("favoriteLannetoById"));

		requestQueue.add(req);
	}

	/**
	 * Like getMyHonors but for another user's id, again sharing ObjectCallback and the
	 * FailureCallback cast on the caller's object.
	 */
	public void getUserHonors(SuccessCallback successCallback, long userId,
			int pageNo, int pageSize) {
		JSONObject object = null;
		try {
			object = this.baseParams();
			object.put("accessToken", this.getAccessToken());
			object.put("uId", userId);
			object.put("pageNo", pageNo);
			object.put("pageSize", pageSize);
			object.put("signature",
					signObject(object, "YOUR_SIGNATURE_SECRET"));
		} catch (JSONException e) {
		}

		JsonRequest req = new JsonRequest(
				"http://203.0.113.1:8080/lidou/app/lduser/getUserHonor", toQueryString(object),
				new ObjectCallback(this, successCallback),
				this.toErrorListener((FailureCallback) successCallback));

		requestQueue.add(req);
	}

	/**
	 * Both the comment id and the owning item id are sent. Failures are logged under
	 * "commentLanneto", the same tag addComment uses, so the two share one log label.
	 */
	public void deleteComment(SuccessCallback successCallback, long commentId,
			long lId) {
		JSONObject object = null;
		try {
			object = this.baseParams();
			object.put("accessToken", this.getAccessToken());
			object.put("commentId", commentId);
			object.put("lId", lId);
			object.put("signature",
					signObject(object, "YOUR_SIGNATURE_SECRET"));
		} catch (JSONException e) {
		}

		JsonRequest req = new JsonRequest(
				"http://203.0.113.1:8080/lidou/app/comment/delComment", toQueryString(object),
				new DeleteCommentListener(this, successCallback),
				this.errorListener("commentLanneto"));

		requestQueue.add(req);
	}

	/**
	 * attentionUsers is sent as a single string, unchanged, so any list format it carries is
	 * decided by the caller.
	 */
	public void cancelAttention(SuccessCallback successCallback,
			String attentionUsers) {
		JSONObject object = null;
		try {
			object = this.baseParams();
			object.put("accessToken", this.getAccessToken());
			object.put("attentionUsers", attentionUsers);
			object.put("signature",
					signObject(object, "YOUR_SIGNATURE_SECRET"));
		} catch (JSONException e) {
		}

		JsonRequest req = new JsonRequest(
				"http://203.0.113.1:8080/lidou/app/UserRelation/delAttentionUser", toQueryString(object),
				new CancelAttentionListener(this, successCallback),
				this.errorListener("cancelAttentionUsers"));

		requestQueue.add(req);
	}

	/**
	 * Search text, type and page values are signed and sent together. The key is URL-encoded in
	 * the body, but the signature is computed over the raw text.
	 */
	public void searchLittdeos(SuccessCallback callback, String key, int type,
			int pageNo, int pageSize) {
		JSONObject object = null;
		try {
			object = this.baseParams();
			object.put("accessToken", this.getAccessToken());
			object.put("pageNo", pageNo);
			object.put("pageSize", pageSize);
			object.put("key", key);
			object.put("type", type);
			object.put("signature",
					signObject(object, "YOUR_SIGNATURE_SECRET"));
		} catch (JSONException e) {
		}

		JsonRequest req = new JsonRequest(
				"http://203.0.113.1:8080/lidou/app/lidou/queryByKey", toQueryString(object),
				new SearchCallback(this, callback), this.errorListener("searchByType"));

		requestQueue.add(req);
	}

	/**
	 * commentId is used only when addType is 1. For any other type it is dropped, so it appears in
	 * neither the signature nor the body, and the value passed in is ignored.
	 */
	public void addComment(SuccessCallback callback, String content, long lId,
			long commentId, long userId, int addType) {
		JSONObject object = null;
		try {
			object = this.baseParams();
			object.put("accessToken", this.getAccessToken());
			object.put("type", addType);
			object.put("commentContent", content);
			object.put("userId", userId);
			object.put("lId", lId);
			if (addType == 1) {
				object.put("commentId", commentId);
			}
			object.put("signature",
					signObject(object, "YOUR_SIGNATURE_SECRET"));
		} catch (JSONException e) {
		}

		JsonRequest req = new JsonRequest(
				"http://203.0.113.1:8080/lidou/app/comment/addComment", toQueryString(object),
				new AddCommentListener(this, callback),
				this.errorListener("commentLanneto"));

		requestQueue.add(req);
	}

	/**
	 * content and email are sent as given. SyncCallback gets the caller's callback, and failures
	 * are only logged under "feedback".
	 */
	public void sendFeedback(SuccessCallback callback, String content,
			String email) {
		JSONObject object = null;
		try {
			object = this.baseParams();
			object.put("accessToken", this.getAccessToken());
			object.put("content", content);
			object.put("email", email);
			object.put("signature",
					signObject(object, "YOUR_SIGNATURE_SECRET"));
		} catch (JSONException e) {
		}

		JsonRequest req = new JsonRequest(
				"http://203.0.113.1:8080/lidou/app/lduser/userFeedback", toQueryString(object),
				new SyncCallback(this, callback), this.errorListener("feedback"));

		requestQueue.add(req);
	}

	/**
	 * Like getProfileLittdeos, a zero coordinate is replaced with 190, and the filter strings go
	 * out as "keyOne" and "keyTwo".
	 */
	public void queryLittdeos(SuccessCallback callback, String type,
			String typeDesc, double userLatitude, double userLongitude,
			int pageNo, int pageSize) {
		JSONObject object = null;
		try {
			object = this.baseParams();
			object.put("accessToken", this.getAccessToken());
			object.put("keyOne", type);
			object.put("keyTwo", typeDesc);
			// The int 190 and the double share one conditional, so numeric promotion makes the
			// result a double and 190.0 is sent, the same as in getProfileLittdeos.
			object.put("latitude", userLatitude == 0.0 ? 190 : userLatitude);
			object.put("longitude", userLongitude == 0.0 ? 190 : userLongitude);
			object.put("pageNo", pageNo);
			object.put("pageSize", pageSize);
			object.put("signature",
					signObject(object, "YOUR_SIGNATURE_SECRET"));
		} catch (JSONException e) {
		}

		JsonRequest req = new JsonRequest(
				"http://203.0.113.1:8080/lidou/app/lidou/queryLidou", toQueryString(object),
				new SimpleResponseCallback(this, callback),
				this.toErrorListener((FailureCallback) callback));

		requestQueue.add(req);
	}

	/**
	 * Profile fields are sent as given, including nulls handled by JSONObject.put. Errors reach
	 * the caller through the FailureCallback cast.
	 */
	public void updateUser(SuccessCallback callback, String nickName,
			String iconUrl, int gameAreaId, String desc) {
		JSONObject object = null;
		try {
			object = this.baseParams();
			object.put("accessToken", this.getAccessToken());
			object.put("nickName", nickName);
			object.put("iconUrl", iconUrl);
			object.put("gameAreaID", gameAreaId);
			object.put("desc", desc);
			object.put("signature",
					signObject(object, "YOUR_SIGNATURE_SECRET"));
		} catch (JSONException e) {
		}

		JsonRequest req = new JsonRequest(
				"http://203.0.113.1:8080/lidou/app/lduser/updateUser", toQueryString(object),
				new ErrorMessageCallback(this, callback),
				this.toErrorListener((FailureCallback) callback));

		requestQueue.add(req);
	}

	/**
	 * Reads the token directly from the cached account instead of calling getAccessToken, so this
	 * path never fills the AppConfig user fields.
	 */
	public void bindPush(String deviceToken) {
		JSONObject object = null;
		try {
			object = this.baseParams();
			UserManager session = (UserManager) ParserRegistry
					.getInstance().getSession();
			Account account = session.getCachedUser(LannetoApplication.getContext());
			// With no cached account the method returns before any request is built, so no bind
			// request is sent and no callback runs.
			if (account == null) {
				return;
			}
			Logger.verbose("NetworkManager", "dev, BINDPUSH");
			object.put("accessToken", account.getAccessToken());
			object.put("deviceToken", deviceToken);
			object.put("signature",
					signObject(object, "YOUR_SIGNATURE_SECRET"));
		} catch (JSONException e) {
		}

		JsonRequest req = new JsonRequest(
				"http://203.0.113.1:8080/lidou/app/lduser/bindToken", toQueryString(object),
				new BindPushCallback(this), this.errorListener("bindPush"));

		requestQueue.add(req);
	}

	/**
	 * No accessToken is added, so the signature covers only the base fields and the registration
	 * fields. RegisterListener receives the caller's callback, while failures are only logged
	 * under "register".
	 */
	public void register(String loginName, String password, String nick,
			int gameArea, String gender, String configDate,
			SuccessCallback callback) {
		JSONObject object = null;
		try {
			object = this.baseParams();
			object.put("loginName", loginName);
			object.put("password", password);
			object.put("nick", nick);
			object.put("gameArea", gameArea);
			object.put("gender", gender);
			object.put("configDate", configDate);
			object.put("signature",
					signObject(object, "YOUR_SIGNATURE_SECRET"));
		} catch (JSONException e) {
		}

		JsonRequest req = new JsonRequest(
				"http://203.0.113.1:8080/lidou/app/lduser/addUser", toQueryString(object),
				new RegisterListener(this, callback), this.errorListener("register"));

		requestQueue.add(req);
	}

	/**
	 * Like register, it sends no accessToken. LoginListener is given both to LoginCallback and to
	 * toErrorListener, which only accepts a FailureCallback, so that interface must be a
	 * FailureCallback type for this to compile.
	 */
	public void login(String loginName, String password, String configDate,
			LoginListener callback) {
		JSONObject object = null;
		try {
			object = this.baseParams();
			object.put("loginName", loginName);
			object.put("password", password);
			object.put("configDate", configDate);
			object.put("signature",
					signObject(object, "YOUR_SIGNATURE_SECRET"));
		} catch (JSONException e) {
		}
		// Logs only the key names, so the password value does not appear in this log line.
		Logger.info("NetworkManager", "bundle: " + object.names());

		JsonRequest req = new JsonRequest(
				"http://203.0.113.1:8080/lidou/app/lduser/userLogin", toQueryString(object),
				new LoginCallback(this, callback), this.toErrorListener(callback));

		requestQueue.add(req);
	}

	/**
	 * Sends the base fields and the token. CheckUploadCallback interprets the reply, and errors
	 * stay in the log.
	 */
	public void checkUploadLittdeos(SuccessCallback callback) {
		JSONObject object = null;
		try {
			object = this.baseParams();
			object.put("accessToken", this.getAccessToken());
			object.put("signature",
					signObject(object, "YOUR_SIGNATURE_SECRET"));
		} catch (JSONException e) {
		}

		JsonRequest req = new JsonRequest(
				"http://203.0.113.1:8080/lidou/app/pclidou/checkPcLidou", toQueryString(object),
				new CheckUploadCallback(this, callback),
				this.errorListener("checkLittdeosForUpload"));

		requestQueue.add(req);
	}

	/**
	 * Page request for the current user's followers, built the same way as fetchPaged but with its
	 * own listener and log tag.
	 */
	public void getMyFollowers(SuccessCallback callback, int pageNo,
			int pageSize) {
		JSONObject object = null;
		try {
			object = this.baseParams();
			object.put("accessToken", this.getAccessToken());
			object.put("pageNo", pageNo);
			object.put("pageSize", pageSize);
			object.put("signature",
					signObject(object, "YOUR_SIGNATURE_SECRET"));
		} catch (JSONException e) {
		}

		JsonRequest req = new JsonRequest(
				"http://203.0.113.1:8080/lidou/app/UserRelation/getFans", toQueryString(object),
				new FollowersCallback(this, callback),
				this.errorListener("getMyFollowers"));

		requestQueue.add(req);
	}

	/**
	 * The item id goes out as "lannetoId". As in addLanneto, the position is the AppConfig default
	 * rather than a parameter.
	 */
	public void getLannetoDetail(SuccessCallback callback, long lannetoId) {
		JSONObject object = null;
		try {
			object = this.baseParams();
			object.put("accessToken", this.getAccessToken());
			object.put("lannetoId", lannetoId);
			object.put("latitude", AppConfig.defaultLatitude);
			object.put("longitude", AppConfig.defaultLongitude);
			object.put("signature",
					signObject(object, "YOUR_SIGNATURE_SECRET"));
		} catch (JSONException e) {
		}

		JsonRequest req = new JsonRequest(
				"http://203.0.113.1:8080/lidou/app/lidou/getLidou", toQueryString(object),
				new LannetoDetailCallback(this, callback),
				this.errorListener("getLannetoDetail"));

		requestQueue.add(req);
	}

	/**
	 * Follower list for the given user id. The reply goes to ActionCallback and errors are logged
	 * under "getFollowers".
	 */
	public void getOtherFollowers(SuccessCallback callback, long userId,
			int pageNo, int pageSize) {
		JSONObject object = null;
		try {
			object = this.baseParams();
			object.put("accessToken", this.getAccessToken());
			object.put("uId", userId);
			object.put("pageNo", pageNo);
			object.put("pageSize", pageSize);
			object.put("signature",
					signObject(object, "YOUR_SIGNATURE_SECRET"));
		} catch (JSONException e) {
		}

		JsonRequest req = new JsonRequest(
				"http://203.0.113.1:8080/lidou/app/UserRelation/getOtherFans",
				toQueryString(object), new ActionCallback(this, callback),
				this.errorListener("getFollowers"));

		requestQueue.add(req);
	}

	/**
	 * The version string is passed in by the caller and signed like any other field, and the
	 * comparison happens on the server.
	 */
	public void checkNewVersion(SuccessCallback callback, String version) {
		JSONObject object = null;
		try {
			object = this.baseParams();
			object.put("accessToken", this.getAccessToken());
			object.put("version", version);
			object.put("signature",
					signObject(object, "YOUR_SIGNATURE_SECRET"));
		} catch (JSONException e) {
		}

		JsonRequest req = new JsonRequest(
				"http://203.0.113.1:8080/lidou/app/lduser/getNewVersion", toQueryString(object),
				new VersionCheckCallback(this, callback),
				this.errorListener("checkNewVersion"));

		requestQueue.add(req);
	}

	/**
	 * Sends the base fields and the token. Errors are only logged, so the caller's callback sees
	 * only replies passed on by RecommendUserCallback.
	 */
	public void getRecommendUsers(SuccessCallback callback) {
		JSONObject object = null;
		try {
			object = this.baseParams();
			object.put("accessToken", this.getAccessToken());
			object.put("signature",
					signObject(object, "YOUR_SIGNATURE_SECRET"));
		} catch (JSONException e) {
		}

		JsonRequest req = new JsonRequest(
				"http://203.0.113.1:8080/lidou/app/lduser/getRecommendUser",
				toQueryString(object), new RecommendUserCallback(this, callback),
				this.errorListener("getRecommendUser"));

		requestQueue.add(req);
	}

	/**
	 * Current user's following list, paged. The user is identified only by the token, since no uId
	 * is sent.
	 */
	public void getMyFollowingUsers(SuccessCallback callback, int pageNo,
			int pageSize) {
		JSONObject object = null;
		try {
			object = this.baseParams();
			object.put("accessToken", this.getAccessToken());
			object.put("pageNo", pageNo);
			object.put("pageSize", pageSize);
			object.put("signature",
					signObject(object, "YOUR_SIGNATURE_SECRET"));
		} catch (JSONException e) {
		}

		JsonRequest req = new JsonRequest(
				"http://203.0.113.1:8080/lidou/app/UserRelation/getMyGz",
				toQueryString(object),
				new MyFollowingUsersListener(this, callback),
				this.errorListener("getMyFollowingUsers"));

		requestQueue.add(req);
	}

	/**
	 * Marks one item as viewed. BrowseOnceCallback gets the caller's callback and errors are
	 * logged.
	 */
	public void browseLanneto(SuccessCallback callback, long lId) {
		JSONObject object = null;
		try {
			object = this.baseParams();
			object.put("accessToken", this.getAccessToken());
			object.put("lId", lId);
			object.put("signature",
					signObject(object, "YOUR_SIGNATURE_SECRET"));
		} catch (JSONException e) {
		}

		JsonRequest req = new JsonRequest(
				"http://203.0.113.1:8080/lidou/app/lidou/lookLidou", toQueryString(object),
				new BrowseOnceCallback(this, callback),
				this.errorListener("browseLannetoOnce"));

		requestQueue.add(req);
	}

	/**
	 * Following list for another user, given by uId. Compare with getMyFollowingUsers, which sends
	 * no uId.
	 */
	public void getFollowingUsers(SuccessCallback callback,
			long userId, int pageNo, int pageSize) {
		JSONObject object = null;
		try {
			object = this.baseParams();
			object.put("accessToken", this.getAccessToken());
			object.put("uId", userId);
			object.put("pageNo", pageNo);
			object.put("pageSize", pageSize);
			object.put("signature",
					signObject(object, "YOUR_SIGNATURE_SECRET"));
		} catch (JSONException e) {
		}

		JsonRequest req = new JsonRequest(
				"http://203.0.113.1:8080/lidou/app/UserRelation/getOtherAtten",
				toQueryString(object), new FollowingUsersListener(this, callback),
				this.errorListener("getFollowingUsers"));

		requestQueue.add(req);
	}

	/**
	 * Sends the base fields and the token. It calls errorListener without the this qualifier,
	 * which is the same method the other request methods call.
	 */
	public void getRecommendLittdeos(SuccessCallback callback) {
		JSONObject object = null;
		try {
			object = this.baseParams();
			object.put("accessToken", this.getAccessToken());
			object.put("signature",
					signObject(object, "YOUR_SIGNATURE_SECRET"));
		} catch (JSONException e) {
		}

		JsonRequest req = new JsonRequest(
				"http://203.0.113.1:8080/lidou/app/lidou/getRecommendLidou",
				toQueryString(object), new RecommendLannetoCallback(this, callback),
				errorListener("getRecommendLanneto"));

		requestQueue.add(req);
	}

	/**
	 * The current user's own items, paged and identified by the token.
	 */
	public void getMyLittdeos(SuccessCallback callback, int pageNo, int pageSize) {
		JSONObject object = null;
		try {
			object = this.baseParams();
			object.put("accessToken", this.getAccessToken());
			object.put("pageNo", pageNo);
			object.put("pageSize", pageSize);
			object.put("signature",
					signObject(object, "YOUR_SIGNATURE_SECRET"));
		} catch (JSONException e) {
		}

		JsonRequest req = new JsonRequest(
				"http://203.0.113.1:8080/lidou/app/lidou/getMyLidou", toQueryString(object),
				new MyLittdeosListener(this, callback), this.errorListener("getMyLittdeos"));

		requestQueue.add(req);
	}

	/**
	 * Deletes by item id through DeleteLannetoListener. deletePcLanneto uses the similarly named
	 * DeleteLannetoCallback for a different endpoint.
	 */
	public void deleteLanneto(SuccessCallback callback, long lId) {
		JSONObject object = null;
		try {
			object = this.baseParams();
			object.put("accessToken", this.getAccessToken());
			object.put("lId", lId);
			object.put("signature",
					signObject(object, "YOUR_SIGNATURE_SECRET"));
		} catch (JSONException e) {
		}

		JsonRequest req = new JsonRequest(
				"http://203.0.113.1:8080/lidou/app/lidou/delLidou", toQueryString(object),
				new DeleteLannetoListener(this, callback),
				this.errorListener("delLannetoById"));

		requestQueue.add(req);
	}

	/**
	 * The item id is sent as "lannetoId" here, not "lId", along with page values.
	 */
	public void getLannetoLikeUsers(SuccessCallback callback, long lId,
			int pageNo, int pageSize) {
		JSONObject object = null;
		try {
			object = this.baseParams();
			object.put("accessToken", this.getAccessToken());
			object.put("lannetoId", lId);
			object.put("pageNo", pageNo);
			object.put("pageSize", pageSize);
			object.put("signature",
					signObject(object, "YOUR_SIGNATURE_SECRET"));
		} catch (JSONException e) {
		}

		JsonRequest req = new JsonRequest(
				"http://203.0.113.1:8080/lidou/app/lidou/allFavUser", toQueryString(object),
				new LannetoLikeUsersListener(this, callback),
				this.errorListener("getLannetoLikeUsers"));

		requestQueue.add(req);
	}

	/**
	 * Sends the base fields and the token. Failures reach the caller through the FailureCallback
	 * cast, so the callback passed in must implement both interfaces.
	 */
	public void registerRecommendUser(SuccessCallback callback) {
		JSONObject object = null;
		try {
			object = this.baseParams();
			object.put("accessToken", this.getAccessToken());
			object.put("signature",
					signObject(object, "YOUR_SIGNATURE_SECRET"));
		} catch (JSONException e) {
		}

		JsonRequest req = new JsonRequest(
				"http://203.0.113.1:8080/lidou/app/lduser/registRecommendUser",
				toQueryString(object), new GuideUserCallback(this, callback),
				this.toErrorListener((FailureCallback) callback));

		requestQueue.add(req);
	}

	/**
	 * Paged message list for the current user. Errors are logged under "getMessages".
	 */
	public void getMessages(SuccessCallback callback, int pageNo, int pageSize) {
		JSONObject object = null;
		try {
			object = this.baseParams();
			object.put("accessToken", this.getAccessToken());
			object.put("pageNo", pageNo);
			object.put("pageSize", pageSize);
			object.put("signature",
					signObject(object, "YOUR_SIGNATURE_SECRET"));
		} catch (JSONException e) {
		}

		JsonRequest req = new JsonRequest(
				"http://203.0.113.1:8080/lidou/app/message/queryMessage", toQueryString(object),
				new MessagesListener(this, callback), this.errorListener("getMessages"));

		requestQueue.add(req);
	}

	/**
	 * The reply goes to SimpleCallback with the caller's callback, and errors are only logged.
	 */
	public void likeLanneto(SuccessCallback callback, long lId) {
		JSONObject object = null;
		try {
			object = this.baseParams();
			object.put("accessToken", this.getAccessToken());
			object.put("lId", lId);
			object.put("signature",
					signObject(object, "YOUR_SIGNATURE_SECRET"));
		} catch (JSONException e) {
		}

		JsonRequest req = new JsonRequest(
				"http://203.0.113.1:8080/lidou/app/lidou/addFavLidou", toQueryString(object),
				new SimpleCallback(this, callback), this.errorListener("likeLannetoById"));

		requestQueue.add(req);
	}

	/**
	 * Comments for one item, paged. The item id uses the "lId" key.
	 */
	public void getLannetoComments(SuccessCallback callback, long lId,
			int pageNo, int pageSize) {
		JSONObject object = null;
		try {
			object = this.baseParams();
			object.put("accessToken", this.getAccessToken());
			object.put("lId", lId);
			object.put("pageNo", pageNo);
			object.put("pageSize", pageSize);
			object.put("signature",
					signObject(object, "YOUR_SIGNATURE_SECRET"));
		} catch (JSONException e) {
		}

		JsonRequest req = new JsonRequest(
				"http://203.0.113.1:8080/lidou/app/comment/queryComment", toQueryString(object),
				new LannetoCommentsListener(this, callback), this.errorListener("getLannetoComments"));

		requestQueue.add(req);
	}

	/**
	 * Delegates to fetchPaged, so the path also becomes the listener's api value and the error log
	 * tag.
	 */
	public void getAtMe(SuccessCallback callback, int pageNo, int pageSize) {
		fetchPaged(callback, pageNo, pageSize, "lduserRelation/queryAtMe");
	}

	/**
	 * The id is sent under "semiLannetoID". It goes to the pclidou path rather than the lidou
	 * delete used by deleteLanneto.
	 */
	public void deletePcLanneto(SuccessCallback callback, long semiLannetoID) {
		JSONObject object = null;
		try {
			object = this.baseParams();
			object.put("accessToken", this.getAccessToken());
			object.put("semiLannetoID", semiLannetoID);
			object.put("signature",
					signObject(object, "YOUR_SIGNATURE_SECRET"));
		} catch (JSONException e) {

		}

		JsonRequest req = new JsonRequest(
				"http://203.0.113.1:8080/lidou/app/pclidou/delPcLidou", toQueryString(object),
				new DeleteLannetoCallback(this, callback), this.errorListener("deletePcLanneto"));

		requestQueue.add(req);
	}

	/**
	 * Same fetchPaged flow as getAtMe with a different path.
	 */
	public void getCommentMe(SuccessCallback callback, int pageNo, int pageSize) {
		fetchPaged(callback, pageNo, pageSize, "lduserRelation/queryCommentMe");
	}

	/**
	 * Same fetchPaged flow with the favour-notification path.
	 */
	public void getFavorMe(SuccessCallback callback, int pageNo, int pageSize) {
		fetchPaged(callback, pageNo, pageSize, "lduserRelation/queryFavorMe");
	}

	/**
	 * The user's saved items, paged. FavoriteListCallback gets the caller's callback and failures
	 * are logged under "getMyFavorite".
	 */
	public void getMyFavorites(SuccessCallback callback, int pageNo, int pageSize) {
		JSONObject object = null;
		try {
			object = this.baseParams();
			object.put("accessToken", this.getAccessToken());
			object.put("pageNo", pageNo);
			object.put("pageSize", pageSize);
			object.put("signature",
					signObject(object, "YOUR_SIGNATURE_SECRET"));
		} catch (JSONException e) {
		}

		JsonRequest req = new JsonRequest(
				"http://203.0.113.1:8080/lidou/app/lidou/getMyFav", toQueryString(object),
				new FavoriteListCallback(this, callback), this.errorListener("getMyFavorite"));

		requestQueue.add(req);
	}
}
