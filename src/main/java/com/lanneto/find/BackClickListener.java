/*
 * Finishes the SearchActivity it was given whenever a view using this listener is clicked.
 */
package com.lanneto.find;

import android.view.View;

class BackClickListener implements View.OnClickListener{
    final SearchActivity activity;
    
    BackClickListener(SearchActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        activity.finish();
    }

}
