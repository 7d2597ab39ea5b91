/*
 * Animates two child propeller views, found at inflation, between a rest angle of 0 and an open
 * pose of 45 and -45 degrees. expand fades both in while rotating them out over 500 ms on the
 * shared animatorSet, and gives the caller's listener to ExpandEndListener. retract first strips
 * and cancels that set, then rotates both back over 1000 ms on a new set that carries a
 * RetractEndListener.
 */
package com.lanneto.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.lanneto.R;

public class PropellorView extends FrameLayout {

  View propellerView1;
  View propellerView2;

  AnimatorSet animatorSet = new AnimatorSet();

  public PropellorView(Context context) {
    this(context, null);
  }

  public PropellorView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public PropellorView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  public void retract() {
    // Listeners are removed before cancel because cancelling an AnimatorSet notifies its listeners
    // of cancel and end; otherwise the expand end listener would fire during a retract.
    animatorSet.removeAllListeners();
    animatorSet.cancel();

    AnimatorSet retractSet = new AnimatorSet();
    propellerView1.clearAnimation();
    propellerView2.clearAnimation();
    retractSet.playTogether(
        ObjectAnimator.ofFloat(propellerView1, "rotation", new float[] { 45, 0 }),
        ObjectAnimator.ofFloat(propellerView2, "rotation", new float[] { -45, 0 }));
    retractSet.addListener(new RetractEndListener(this, retractSet));
    retractSet.setDuration(1000);
    retractSet.start();
  }

  public void expand(final Animator.AnimatorListener listener) {
    animatorSet.playTogether(
        ObjectAnimator.ofFloat(propellerView1, "rotation", new float[] { 0, 45 }),
        ObjectAnimator.ofFloat(propellerView1, "alpha", new float[] { 0, 1 }),

        ObjectAnimator.ofFloat(propellerView2, "rotation", new float[] { 0, -45 }),
        ObjectAnimator.ofFloat(propellerView2, "alpha", new float[] { 0, 1 })
    );
    animatorSet.addListener(new ExpandEndListener(this, listener));
    animatorSet.setDuration(500);
    animatorSet.start();
  }

  @Override protected void onFinishInflate() {
    super.onFinishInflate();
    propellerView1 = findViewById(R.id.propeller_view_1);
    propellerView2 = findViewById(R.id.propeller_view_2);
  }

}
