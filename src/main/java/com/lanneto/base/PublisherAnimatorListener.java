/*
 * Finishes the publisher flow after the propeller view's expand animation. It reaches the owning
 * TagsFragment through the click listener and opens PublishSelectorActivity for a result.
 */
package com.lanneto.base;

import android.animation.Animator;
import android.content.Intent;

import com.lanneto.R;
import com.lanneto.publish.PublishSelectorActivity;

class PublisherAnimatorListener implements Animator.AnimatorListener {
    
    final AddPublisherClickListener entry;
    
    PublisherAnimatorListener(AddPublisherClickListener entry) {
        this.entry = entry;
    }

    @Override
    public void onAnimationCancel(Animator animation) {}

    @Override
    public void onAnimationEnd(Animator animation) {
        Intent intent = new Intent(entry.tagFragment.activity, PublishSelectorActivity.class);
        // Request code 100 is the code TagsFragment.onActivityResult matches to retract the
        // propeller view, so the two must change together.
        entry.tagFragment.startActivityForResult(intent, 100);
        entry.tagFragment.activity.overridePendingTransition(R.anim.push_up_in, 0);
    }

    @Override
    public void onAnimationRepeat(Animator animation) {}

    @Override
    public void onAnimationStart(Animator animation) {
        
    }

}
