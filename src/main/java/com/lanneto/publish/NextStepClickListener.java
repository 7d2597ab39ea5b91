/*
 * Passes the selected item's id, video URL and thumbnail URL to PublishLannetoActivity, or shows a
 * toast when nothing is selected.
 */
package com.lanneto.publish;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.lanneto.R;
import com.lanneto.util.AppUtils;

class NextStepClickListener implements View.OnClickListener {
	final PublishSelectorActivity activity;
	NextStepClickListener(PublishSelectorActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		// selectedId is 0 both before any tap and after a delete, so 0 stands for no selection.
		if (activity.selectedId == 0L) {
			AppUtils.showToast(R.string.select_lanneto_first, Toast.LENGTH_SHORT);
		} else {
			// The item is read again from the list by the stored position instead of using the URL
			// copied at tap time.
			LannetoItem item = activity.littdeos.get(activity.selectedPosition);
			String lannetoUrl = item.getVideoUrl();
			String thumbnailUrl = item.getThumbnailUrl();
			Intent intent = new Intent(activity, PublishLannetoActivity.class);
			intent.putExtra("com.lanneto.EXTRA_SEMI_LANNETO_ID", item.getId());
			intent.putExtra("com.lanneto.EXTRA_LANNETO_URL", lannetoUrl);
			intent.putExtra("com.lanneto.EXTRA_THUMBNAIL_URL", thumbnailUrl);
			activity.startActivityForResultWithAnimation(intent, 274);
		}
	}
}
