/*
 * Validates and sends a publish request from the title bar's right button. The checks run in
 * order: trimmed text, then clip URL, then network. The first failure returns without sending.
 * When all pass, the progress dialog is shown and addLanneto is called with the screen's fields
 * and a new PublishCallback.
 */
package com.lanneto.publish;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.lanneto.R;
import com.lanneto.util.AppUtils;
import com.lanneto.util.Logger;
import com.lanneto.network.NetworkManager;
import com.lanneto.network.ParserRegistry;

class PublishClickListener implements View.OnClickListener {
	final PublishLannetoActivity activity;
	
	PublishClickListener(PublishLannetoActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {						
		String content = AppUtils.trimNewlines(activity.contentEdit.getText().toString());
		// Empty text gets no toast; instead the field is focused and the keyboard is toggled.
		if (TextUtils.isEmpty(content)) {
			// 评论为空提示
			activity.contentEdit.requestFocus();
			AppUtils.toggleKeyboard(activity.contentEdit);
			return;
		}
		// 检查视频地址
		if (TextUtils.isEmpty(activity.lannetoUrl)
				|| !activity.lannetoUrl.startsWith("http://")) {
			AppUtils.showToast(R.string.error_invalid_lanneto_url,
					Toast.LENGTH_LONG);
			return;
		}
		// 检查网络
		if (!AppUtils.isNetworkAvailable(activity)) {
			AppUtils.showToast(R.string.prompt_net, Toast.LENGTH_LONG);
			return;
		}
		// 发布荔豆
		activity.progressDialog.show();
		NetworkManager networkManager = (NetworkManager) ParserRegistry
				.getInstance().getPayload();
		Logger.info("dev, publish lanneto.......");
		// atUserIds is still null here when no friends were picked.
		networkManager.addLanneto(activity.semiLannetoId,
				activity.thumbnailUrl, activity.lannetoUrl,
				activity.gameAreaId, content,
				activity.atUserIds, new PublishCallback(this));			
	}
}
