/*
 * Starts the video player for the URL saved at the last item tap, and flags that playback comes
 * from the publisher screen.
 */
package com.lanneto.publish;

import android.content.Intent;
import android.view.View;

import com.lanneto.player.VideoPlayerActivity;

class PlayClickListener implements View.OnClickListener {
	final ItemClickListener itemListener;
	PlayClickListener(ItemClickListener itemListener) {
		this.itemListener = itemListener;
	}
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(itemListener.activity, VideoPlayerActivity.class);
		// This URL is the one copied in ItemClickListener, so it matches the item that was
		// selected when the tap happened.
		intent.putExtra("com.lanneto.EXTRA_VIDEO_URL", itemListener.activity.selectedVideoUrl);
		intent.putExtra("com.lanneto.EXTRA_VIDEO_FROM_PUBLISHER", true);
		itemListener.activity.startActivity(intent);
	}
}
