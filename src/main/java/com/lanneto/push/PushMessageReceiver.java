package com.lanneto.push;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.frontia.api.FrontiaPushMessageReceiver;
import com.lanneto.util.JsonUtils;
import com.lanneto.util.Logger;
import com.lanneto.network.NetworkManager;
import com.lanneto.network.ParserRegistry;
import com.lanneto.notification.NotificationCounter;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives the push SDK callbacks. Each one is logged, and most are appended to
 * PushHelper.logContent.
 */
public class PushMessageReceiver extends FrontiaPushMessageReceiver {

	/**
	 * 绑定请求的结果回调。errorCode 为 0 时记录绑定状态，并把 userId 上传到服务器。
	 * 
	 * @param context
	 *            上下文
	 * @param errorCode
	 *            绑定接口返回值，0 - 成功
	 * @param appid
	 *            应用id
	 * @param userId
	 *            应用user id
	 * @param channelId
	 *            应用channel id
	 * @param requestId
	 *            请求id
	 */
	@Override
	public void onBind(Context context, int errorCode, String appid,
			String userId, String channelId, String requestId) {
		String responseString = "onBind errorCode=" + errorCode + " appid="
				+ appid + " userId=" + userId + " channelId=" + channelId
				+ " requestId=" + requestId;
		Logger.info("PushMessageReceiver", "hzd, onBind: " + responseString);

		// Only a successful bind sets the saved flag and sends the user id to the server.
		if (errorCode == 0) {
			PushHelper.saveBindFlag(context, true);
			NetworkManager networkManager = (NetworkManager) ParserRegistry.getInstance().getPayload();
			networkManager.bindPush(userId);
		}
	}

	/**
	 * 接收透传消息的函数。
	 * 
	 * @param context
	 *            上下文
	 * @param message
	 *            推送的消息
	 * @param customContentString
	 *            自定义内容
	 */
	@Override
	public void onMessage(Context context, String message,
			String customContentString) {
		String messageString = "\u900f\u4f20\u6d88\u606f message=\"" + message
				+ "\" customContentString=" + customContentString;
		Logger.info("PushMessageReceiver", messageString);

		// 从消息的 infoType 字段读取通知类型
		int type = 0;
		if (!TextUtils.isEmpty(message)) {
			JSONObject object = JsonUtils.toJsonObject(message);
			if (object != null) {
				type = JsonUtils.optInt(object, "infoType");
			}
		}
		// The notification count is raised even when type stays 0.
		notifyPush(context, type);
		// The counter is updated before the message is appended to the run log.
		appendLog(context, messageString);
	}

	/**
	 * 接收通知点击的函数。
	 * 
	 * @param context
	 *            上下文
	 * @param title
	 *            推送的通知的标题
	 * @param description
	 *            推送的通知的描述
	 * @param customContentString
	 *            自定义内容
	 */
	@Override
	public void onNotificationClicked(Context context, String title,
			String description, String customContentString) {
		String notifyString = "\u901a\u77e5\u70b9\u51fb title=\"" + title + "\" description=\""
				+ description + "\" customContent=" + customContentString;
		Logger.info("PushMessageReceiver", notifyString);

		// Parse errors in the custom content are printed and otherwise ignored. Only the log entry
		// below follows.
		if (customContentString != null & customContentString != "") {
			JSONObject customJson = null;
			try {
				customJson = new JSONObject(customContentString);
				if (customJson.isNull("mykey")) {
					customJson.getString("mykey");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		appendLog(context, notifyString);
	}

	/**
	 * setTags() 的回调函数。
	 * 
	 * @param context
	 *            上下文
	 * @param errorCode
	 *            错误码
	 * @param sucessTags
	 *            设置成功的tag
	 * @param failTags
	 *            设置失败的tag
	 * @param requestId
	 *            请求id
	 */
	@Override
	public void onSetTags(Context context, int errorCode,
			List<String> sucessTags, List<String> failTags, String requestId) {
		String responseString = "onSetTags errorCode=" + errorCode
				+ " sucessTags=" + sucessTags + " failTags=" + failTags
				+ " requestId=" + requestId;
		Logger.info("PushMessageReceiver", responseString);
		appendLog(context, responseString);
	}

	/**
	 * delTags() 的回调函数。
	 * 
	 * @param context
	 *            上下文
	 * @param errorCode
	 *            错误码
	 * @param sucessTags
	 *            成功删除的tag
	 * @param failTags
	 *            删除失败的tag
	 * @param requestId
	 *            请求id
	 */
	@Override
	public void onDelTags(Context context, int errorCode,
			List<String> sucessTags, List<String> failTags, String requestId) {
		String responseString = "onDelTags errorCode=" + errorCode
				+ " sucessTags=" + sucessTags + " failTags=" + failTags
				+ " requestId=" + requestId;
		Logger.info("PushMessageReceiver", responseString);
		appendLog(context, responseString);
	}

	/**
	 * listTags() 的回调函数。
	 * 
	 * @param context
	 *            上下文
	 * @param errorCode
	 *            错误码
	 * @param tags
	 *            当前应用设置的所有tag。
	 * @param requestId
	 *            请求id
	 */
	@Override
	public void onListTags(Context context, int errorCode, List<String> tags,
			String requestId) {
		String responseString = "onListTags errorCode=" + errorCode + " tags="
				+ tags;
		Logger.info("PushMessageReceiver", responseString);
		appendLog(context, responseString);
	}

	/**
	 * 解绑的回调函数。errorCode 为 0 时记录为未绑定。
	 * 
	 * @param context
	 *            上下文
	 * @param errorCode
	 *            错误码，0表示解绑定成功
	 * @param requestId
	 *            请求id
	 */
	@Override
	public void onUnbind(Context context, int errorCode, String requestId) {
		String responseString = "onUnbind errorCode=" + errorCode
				+ " requestId = " + requestId;
		Logger.info("PushMessageReceiver", responseString);

		// Only a successful unbind clears the saved flag.
		if (errorCode == 0) {
			PushHelper.saveBindFlag(context, false);
		}

		appendLog(context, responseString);
	}

	/**
	 * 追加push运行日志
	 * 
	 * @param context
	 *            上下文
	 * @param content
	 *            日志字符串
	 */
	private void appendLog(Context context, String content) {
		Logger.info("PushMessageReceiver", "updateContent");
		String logText = "" + PushHelper.logContent;
		// A newline goes between entries, never before the first. Each entry reads like "14-05-09:
		// onUnbind errorCode=0 ...".
		if (!logText.equals("")) {
			logText += "\n";
		}

		// The pattern gives time of day only, so entries from different days cannot be told apart.
		SimpleDateFormat sdf = new SimpleDateFormat("HH-mm-ss");
		logText += sdf.format(new Date());
		logText += ": ";
		logText += content;

		PushHelper.logContent = logText;

	}
	
	private void notifyPush(Context context, int type) {
		// The tag is derived from the type alone. The count for that tag goes up by exactly 1 per
		// message.
		String tag = NotificationCounter.tagForType(type);
		Logger.info("PushMessageReceiver", "hzd, notify push, type=" + type + ", tag=" + tag);
		// The application context keeps the counter from holding the receiver's short-lived
		// context.
		new NotificationCounter(context.getApplicationContext()).addCount(tag, type, 1);
	}
}
