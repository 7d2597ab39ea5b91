/*
 * Touch handler for the input field: a press toggles the soft keyboard and a release or cancel
 * resets the emotion panel.
 */
package com.lanneto.view;

import android.view.MotionEvent;
import android.view.View;

import com.lanneto.util.AppUtils;
import com.lanneto.util.Logger;

class MiniInputTouchListener implements View.OnTouchListener {
    final MiniInputView  inputView;

    MiniInputTouchListener(MiniInputView inputView) {
        this.inputView = inputView;
    }

    @Override
    public boolean onTouch(View view, MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                Logger.error("kmw, action down...");
                AppUtils.toggleKeyboard(inputView.inputEditText);
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                Logger.error("kmw, action up...");
                inputView.resetEmotionPanel();
                break;
        }
        // Returning false leaves the event unconsumed, so the field still receives its normal
        // touch handling after these side effects.
        return false;
    }
}
