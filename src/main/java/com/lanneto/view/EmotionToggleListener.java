/*
 * Click handler for the emotion button that switches between the emotion panel and the soft
 * keyboard, using the input view's emotionShown flag to choose the direction.
 */
package com.lanneto.view;

import android.view.View;

import com.lanneto.R;
import com.lanneto.util.AppUtils;

class EmotionToggleListener implements View.OnClickListener {
    final MiniInputView inputView;

    EmotionToggleListener(MiniInputView inputView) {
        this.inputView = inputView;
    }

    @Override
    public void onClick(View view) {
        if (!inputView.emotionShown) {
            // 隐藏输入法键盘;
            AppUtils.hideKeyboard(inputView.inputEditText);
            // 显示表情面板;
            inputView.handler.postDelayed(new EmotionPanelShower(this), 200);
            inputView.emotionButton.setImageResource(R.drawable.icon_emotion_pressed);
            // The flag is set now, before the delayed panel runs, so a second click within those
            // 200 ms takes the else branch.
            inputView.emotionShown = true;
        } else {
            //隐藏表情面板;
            inputView.resetEmotionPanel();
            // 显示输入法键盘;
            AppUtils.toggleKeyboard(inputView.inputEditText);
        }
    }
}
