/*
 * Keeps the search button in step with the search box. Only afterTextChanged does work: it swaps
 * both the button label and its click listener between the activity's two shared listeners. The
 * same button therefore either searches or closes the screen, depending on whether the box holds
 * text.
 */
package com.lanneto.find;

import android.text.Editable;
import android.text.TextWatcher;

import com.lanneto.R;

class SearchTextWatcher implements TextWatcher{
    final SearchActivity activity;
    SearchTextWatcher(SearchActivity activity) {
        this.activity = activity;
    }
    @Override
    public void afterTextChanged(Editable s) {
        // Non-empty text makes the button read search and use searchClickListener. Empty text makes
        // it read cancel and use backClickListener.
        if(s.length() > 0) {
            activity.searchButton.setText(R.string.search);
            activity.searchButton.setOnClickListener(activity.searchClickListener);
        } else {
            activity.searchButton.setText(R.string.cancel);
            activity.searchButton.setOnClickListener(activity.backClickListener);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
            int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

}
