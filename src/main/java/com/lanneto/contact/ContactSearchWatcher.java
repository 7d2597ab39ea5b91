/*
 * Passes the whole current search text to SelectContactActivity.filterContacts after every edit;
 * the two other TextWatcher callbacks are left empty.
 */
package com.lanneto.contact;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Filters the contact list by the text typed into the search box.
 */
class ContactSearchWatcher implements TextWatcher {

    final SelectContactActivity activity;

    ContactSearchWatcher(SelectContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable e) {
        // This runs after each change is applied, so clearing the box passes an empty string
        // rather than null.
        activity.filterContacts(e.toString());
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
