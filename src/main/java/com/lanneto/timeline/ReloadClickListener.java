/*
 * Hides the no-network view and reruns the fragment's refresh when the reload link in that view is
 * tapped.
 */
package com.lanneto.timeline;

import android.view.View;

import com.lanneto.util.Logger;

class ReloadClickListener implements View.OnClickListener {
    final TimelineFragment fragment;
    
    ReloadClickListener(TimelineFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onClick(View v) {
        Logger.info("dev, reload...");
        fragment.noNetworkView.setVisibility(View.GONE);
        fragment.refresh();
    }
}
