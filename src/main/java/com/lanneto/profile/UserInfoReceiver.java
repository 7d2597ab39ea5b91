/*
 * Rebuilds the fragment's header when the user-info update broadcast arrives. Intents with any
 * other action are ignored.
 */
package com.lanneto.profile;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class UserInfoReceiver extends BroadcastReceiver {
    
    final ProfileFragment fragment;

    UserInfoReceiver(ProfileFragment profileFragment) {
        fragment = profileFragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null && "com.lanneto.action.ACTION_UPDATE_USERINFO".equals(intent.getAction())) {
            fragment.refreshUserInfo();
        }
    }
}
