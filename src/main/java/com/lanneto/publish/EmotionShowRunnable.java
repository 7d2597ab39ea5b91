/*
 * Shows the emoticon panel anchored to the emotion button and makes its layout visible.
 * EmotionToggleListener posts it 200 ms after hiding the keyboard.
 */
package com.lanneto.publish;

import android.view.View;

class EmotionShowRunnable implements Runnable {
	final EmotionToggleListener listener;
	
	EmotionShowRunnable(EmotionToggleListener listener) {
		this.listener = listener;
	}
	
	@Override
	public void run() {
		listener.activity.emotionPanel.showDefaultPanel(listener.activity.emotionButton);
		// 显示表情
		listener.activity.emotionLayout.setVisibility(View.VISIBLE);
	}
}
