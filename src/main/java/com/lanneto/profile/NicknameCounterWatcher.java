/*
 * Updates the nickname's remaining-length counter after each edit. It measures the trimmed text
 * with AppUtils.gbkLength against a limit of 40 units and shows the remainder halved, so the count
 * shown is never below zero.
 */
package com.lanneto.profile;

import android.text.Editable;
import android.text.TextWatcher;

import com.lanneto.util.AppUtils;

class NicknameCounterWatcher implements TextWatcher {
    final EditProfileActivity activity;
    
    NicknameCounterWatcher(EditProfileActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void afterTextChanged(Editable s) {
        String text = activity.nicknameEdit.getText().toString().trim();
         int count = AppUtils.gbkLength(text);
         // For example, a trimmed length of 7 units leaves 33, shown as 16 after the shift. A
         // length of 40 or more shows 0.
         if (count < 40) {
             // remaining units, halved to get the character count
             count = 40 - count;
             count = count>>>1;
             activity.nameCountView.setText(count + "");
         } else {
             activity.nameCountView.setText("0");
         }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {    
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

}
