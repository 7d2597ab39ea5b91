package com.lanneto.view;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Text watcher of MiniInputView's input field. Sending reads the field itself, so typing needs no
 * extra work here.
 */
class InputTextWatcher implements TextWatcher {
    final MiniInputView inputView;

    InputTextWatcher(MiniInputView inputView) {
        this.inputView = inputView;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
