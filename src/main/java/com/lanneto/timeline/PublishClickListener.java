/*
 * Starts the publish selector activity when the title bar's right icon is tapped; createTitleMode
 * attaches this listener.
 */
package com.lanneto.timeline;

import android.content.Intent;
import android.view.View;

import com.lanneto.publish.PublishSelectorActivity;

class PublishClickListener implements View.OnClickListener {
    final TimelineFragment fragment;
    PublishClickListener(TimelineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment.activity, PublishSelectorActivity.class);
        fragment.startActivity(intent);
    }
}
