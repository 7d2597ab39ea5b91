/*
 * Starts a search from the typed keyword. The trimmed text is stored on the activity, and blank
 * input only moves focus back to the edit box. Otherwise the tabs are reset, the keyboard is
 * hidden, the pager and indicator are shown, and the search button is disabled until
 * SearchResponseCallback enables it again.
 */
package com.lanneto.find;

import android.text.TextUtils;
import android.view.View;

import com.lanneto.util.AppUtils;
import com.lanneto.util.Logger;

class SearchClickListener implements View.OnClickListener {
    final SearchActivity activity;
    SearchClickListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.keyword = activity.searchEdit.getText().toString().trim();
        if(!TextUtils.isEmpty(activity.keyword)) {
            Logger.info("SearchActivity", "hzd, start search...");
            activity.resetTab();
            AppUtils.hideKeyboard(activity.searchEdit);
            activity.viewPager.setVisibility(View.VISIBLE);
            activity.tabIndicator.setVisibility(View.VISIBLE);
            activity.searchButton.setClickable(false);
            activity.search(activity.keyword);
        } else {
            activity.searchEdit.requestFocus();
        }
    }

}
