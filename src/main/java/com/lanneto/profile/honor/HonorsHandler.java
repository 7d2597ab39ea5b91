/*
 * Runs the view updates requested by message code from HonorsLoadCallback, RetryClickListener and
 * onCreate. Code 256 hands the stored list to the adapter, 768 fills and shows the empty layout,
 * and 512 shows the offline layout; other codes are ignored.
 */
package com.lanneto.profile.honor;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanneto.R;

class HonorsHandler extends Handler {
	final HonorsActivity activity;
	
	HonorsHandler(HonorsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 256:
			// An empty or missing list leaves the grid as it was; the callback sends 768 for that
			// case instead.
			if (activity.honors != null && activity.honors.size() > 0) {
				activity.adapter.setHonors(activity.honors);
			}
			break;
		case 768: // 没有荣誉时显示此布局
			// Looks the layout up again if the field was never set.
			if (activity.noHonorsLayout == null) {
				activity.noHonorsLayout = activity.findViewById(R.id.no_honors_layout);
			}
			activity.noHonorsLayout.setVisibility(View.VISIBLE);
			ImageView noHonorImage = (ImageView) activity.noHonorsLayout
					.findViewById(R.id.no_honor_img);
			TextView noHonorDespText = (TextView) activity.noHonorsLayout
					.findViewById(R.id.no_honor_desp_text);
			TextView contentView = (TextView) activity.noHonorsLayout
					.findViewById(R.id.honor_content_view);
			if (activity.gender == 1) {
				noHonorImage
						.setImageResource(R.drawable.no_content_male);
			} else {
				noHonorImage
						.setImageResource(R.drawable.no_content_female);
			}
			noHonorDespText.setText(activity.isMyHonors ? R.string.no_honors_desp_mine
							: R.string.no_honors_desp);
			// Only the user's own empty page offers the explanation link; for another user that
			// view is hidden.
			if (activity.isMyHonors) {
				contentView.setVisibility(View.VISIBLE);
				contentView.setOnClickListener(activity.explainListener);
			} else {
				contentView.setVisibility(View.GONE);
			}
			break;
		case 512:
			activity.noNetworkLayout.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
	}
}
