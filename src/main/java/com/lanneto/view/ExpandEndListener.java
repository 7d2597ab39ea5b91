/*
 * Forwards each of the four animator callbacks unchanged to the wrapped listener and skips the
 * call when that listener is null, so expand may be given no listener.
 */
package com.lanneto.view;

import android.animation.Animator;

/**
 * Listener of PropellorView's expand animation; passes every callback on to the listener given to
 * expand.
 */
class ExpandEndListener implements Animator.AnimatorListener {
    final PropellorView propellorView;
    final Animator.AnimatorListener listener;

    ExpandEndListener(PropellorView propellorView, Animator.AnimatorListener listener) {
        this.propellorView = propellorView;
        this.listener = listener;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        if (listener != null) {
            listener.onAnimationStart(animation);
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Beyond forwarding, the end callback does nothing here; any work at the end of expansion
        // belongs to the listener that was passed in.
        if (listener != null) {
            listener.onAnimationEnd(animation);
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        if (listener != null) {
            listener.onAnimationCancel(animation);
        }
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
        if (listener != null) {
            listener.onAnimationRepeat(animation);
        }
    }
}
