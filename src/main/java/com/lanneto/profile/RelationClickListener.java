/*
 * Toggles follow for the shown user based on its current relation. 0 or 1 sends a follow request,
 * 2 or 3 cancels one, and any other value is ignored.
 */
package com.lanneto.profile;

import android.view.View;

class RelationClickListener implements View.OnClickListener {
    
    final ProfileUpdateRunnable parent;

    RelationClickListener(ProfileUpdateRunnable profileUpdateRunnable) {
        parent = profileUpdateRunnable;
    }

    @Override
    public void onClick(View v) {
        // Read at click time, so it reflects the relation stored by the last successful follow
        // change.
        int relation = parent.user.getRelation();
        switch (relation) {
        case 0:
        case 1:
            parent.activity.presenter.addAttention(parent.user);
            break;
        case 2:
        case 3:
            parent.activity.presenter.removeAttention(parent.user);
            break;
        default:
            break;
        }
    }
}
