/*
 * Starts the publisher flow when the entry view is tapped: it makes the fragment's propeller view
 * visible and expands it, passing a PublisherAnimatorListener that carries the flow on once the
 * expansion ends.
 */
package com.lanneto.base;

import android.view.View;

import com.lanneto.util.Logger;

class AddPublisherClickListener implements View.OnClickListener {

    final TagsFragment tagFragment;
    
    AddPublisherClickListener(TagsFragment tagFragment) {
        this.tagFragment = tagFragment;
    }
    
    @Override
    public void onClick(View v) {
        Logger.verbose("xyz,  addPublisher, onClick...");
        tagFragment.propellorView.setVisibility(View.VISIBLE);
        tagFragment.propellorView.expand(new PublisherAnimatorListener(this));
    }

}
