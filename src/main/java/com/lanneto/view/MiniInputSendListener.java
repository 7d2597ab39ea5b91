/*
 * Send-button handler that forwards the trimmed comment to the input view's submit listener,
 * prefixing the hint text when one is set.
 */
package com.lanneto.view;

import android.text.TextUtils;
import android.view.View;

import com.lanneto.util.Logger;

class MiniInputSendListener implements View.OnClickListener {
    final MiniInputView inputView;

    MiniInputSendListener(MiniInputView inputView) {
        this.inputView = inputView;
    }

    @Override
    public void onClick(View view) {
        Logger.error("send comment...");
        String text = inputView.inputEditText.getText().toString().trim();
        // Blank text or no listener means nothing is sent; the field is not cleared here.
        if (!TextUtils.isEmpty(text) && inputView.commentPublishListener != null) {
            if (!TextUtils.isEmpty(inputView.hint)) {
                // For example hint "A" and input " hi " submit "Ahi".
                text = inputView.hint + text;
            }
            inputView.commentPublishListener.onSubmit(text);
        }
    }
}
