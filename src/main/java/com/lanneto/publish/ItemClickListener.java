/*
 * Records the tapped grid item as the activity's current selection and reveals the play and delete
 * actions for it.
 */
package com.lanneto.publish;

import android.view.View;
import android.widget.AdapterView;

class ItemClickListener implements AdapterView.OnItemClickListener {
	final PublishSelectorActivity activity;
	ItemClickListener(PublishSelectorActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		view.setSelected(true);
		activity.actionLayout.setVisibility(View.VISIBLE);
		activity.playButton.setClickable(true);
		activity.deleteButton.setClickable(true);
		activity.selectedPosition = position;
		LannetoItem item = activity.littdeos.get(activity.selectedPosition);
		// The id and video URL are copied onto the activity so the play and delete buttons act on
		// this item.
		activity.selectedId = item.getId();
		activity.selectedVideoUrl = item.getVideoUrl();
		// Both button listeners are rebound on each tap, and they read the selection from the
		// activity when clicked.
		activity.deleteButton.setOnClickListener(new DeleteClickListener(this));
		activity.playButton.setOnClickListener(new PlayClickListener(this));
	}
}
