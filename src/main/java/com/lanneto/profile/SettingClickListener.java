/*
 * Opens SettingActivity from the profile tab's title-bar icon, starting it from the fragment with
 * the fragment's host activity as context.
 */
package com.lanneto.profile;

import android.content.Intent;
import android.view.View;

import com.lanneto.setting.SettingActivity;

class SettingClickListener implements View.OnClickListener {
    
    final ProfileFragment fragment;

    SettingClickListener(ProfileFragment profileFragment) {
        fragment = profileFragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment.activity, SettingActivity.class);
        fragment.startActivity(intent);
    }
}
