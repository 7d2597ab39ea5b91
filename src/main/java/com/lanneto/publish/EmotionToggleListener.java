/*
 * Switches between the soft keyboard and the emoticon panel when the emotion button is tapped,
 * tracking which one is up in activity.emotionShown.
 */
package com.lanneto.publish;

import android.view.View;

import com.lanneto.R;
import com.lanneto.util.AppUtils;

class EmotionToggleListener implements View.OnClickListener {
	final PublishLannetoActivity activity;
	
	EmotionToggleListener(PublishLannetoActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		if (!activity.emotionShown) {
			AppUtils.hideKeyboard(activity.contentEdit);
			activity.handler.postDelayed(new EmotionShowRunnable(this), 200);
			activity.emotionButton.setImageResource(R.drawable.icon_emotion_pressed);
			activity.emotionShown = true;	
		} else {
			// hideEmotionPanel clears the flag and restores the icon; then the keyboard is toggled
			// back up.
			activity.hideEmotionPanel();
			AppUtils.toggleKeyboard(activity.contentEdit);
		}
	}
}
