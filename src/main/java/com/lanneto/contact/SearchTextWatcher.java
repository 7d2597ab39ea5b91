/*
 * Relays a SearchEditText's text changes: after each change it first lets the field react to being
 * empty or not, then forwards all three TextWatcher callbacks to the field's listener when one is
 * set.
 */
package com.lanneto.contact;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

class SearchTextWatcher implements TextWatcher {

    final SearchEditText editText;

    SearchTextWatcher(SearchEditText editText)
    {
        this.editText = editText;
    }

    @Override
    public void afterTextChanged(Editable e)
    {
        // Empty text hides the icons before the listener sees the change.
        if(!TextUtils.isEmpty(editText.getText().toString())) {
        	editText.onTextNotEmpty();
        } else {
        	editText.onTextEmpty();
        }
        if(editText.listener != null) {
        	editText.listener.afterTextChanged(e);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after)
    {
    	if(editText.listener != null) {
        	editText.listener.beforeTextChanged(s, start, count, after);
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count)
    {
    	if(editText.listener != null) {
        	editText.listener.onTextChanged(s, start, before, count);
        }
    }
}
