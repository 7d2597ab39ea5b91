/*
 * Mirror of TextWatcher that SearchEditText forwards its text changes to through
 * SearchTextWatcher.
 */
package com.lanneto.contact;

import android.text.Editable;

public interface SearchTextListener {
	public void afterTextChanged(Editable e);

	public void beforeTextChanged(CharSequence s, int start, int count, int after);

	public void onTextChanged(CharSequence s, int start, int before, int count);

}
