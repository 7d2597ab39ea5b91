/*
 * Click listener that closes its activity through finishWithAnimation, so the backward slide
 * plays.
 */
package com.lanneto.base;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final BaseActivity activity;

    BackClickListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finishWithAnimation();
    }

}
