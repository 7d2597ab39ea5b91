/*
 * Acts only at the end of the retract set: it strips the set's listeners, this one included, and
 * hides the view. The start, cancel and repeat callbacks do nothing.
 */
package com.lanneto.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.view.View;

/**
 * Hides PropellorView once its retract animation has run; AddPublisherClickListener shows it again
 * before the next expand.
 */
class RetractEndListener implements Animator.AnimatorListener {
    final PropellorView propellorView;
    final AnimatorSet retractSet;

    RetractEndListener(PropellorView propellorView, AnimatorSet retractSet) {
        this.propellorView = propellorView;
        this.retractSet = retractSet;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Otherwise this listener would stay on retractSet and hide the view again after any later
        // run of that set.
        retractSet.removeAllListeners();
        propellorView.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
