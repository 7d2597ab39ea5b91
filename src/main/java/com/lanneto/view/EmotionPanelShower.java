/*
 * Runnable posted by EmotionToggleListener that opens the default emotion panel at the emotion
 * button and makes the emotions layout visible.
 */
package com.lanneto.view;

import android.view.View;

class EmotionPanelShower implements Runnable {
    final EmotionToggleListener toggle;

    EmotionPanelShower(EmotionToggleListener toggle) {
        this.toggle = toggle;
    }

    @Override
    public void run() {
        toggle.inputView.emotionPanel.showDefaultPanel(toggle.inputView.emotionButton);
        toggle.inputView.emotionsLayout.setVisibility(View.VISIBLE);
    }

}
