/*
 * Updates the description's remaining-length counter after each edit. It measures the trimmed text
 * with AppUtils.gbkLength against a limit of 50 units and shows the remainder halved, so the count
 * shown is never below zero.
 */
package com.lanneto.profile;

import android.text.Editable;
import android.text.TextWatcher;

import com.lanneto.util.AppUtils;

class DescriptionCounterWatcher implements TextWatcher {
    final EditProfileActivity activity;
    
    DescriptionCounterWatcher(EditProfileActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void afterTextChanged(Editable s) {
        String text = activity.descriptionEdit.getText().toString().trim();
        int count = AppUtils.gbkLength(text);
        // For example, a trimmed length of 13 units leaves 37, shown as 18 because the shift drops
        // the odd unit. A length of 50 or more shows 0.
        if (count < 50) {
            // remaining units, halved to get the character count
            count = 50 - count;
            count = count>>>1;
            activity.descriptionCountView.setText(count + "");
        } else {
            activity.descriptionCountView.setText("0");
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {    
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
    
}
