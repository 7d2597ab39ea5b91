/*
 * Removes a deleted item from the local list once the server confirms the deletion.
 */
package com.lanneto.profile;

import com.lanneto.callback.SuccessCallback;

class LannetoDeleteCallback implements SuccessCallback {
    final LannetoDeleteClickListener parent;
    
    LannetoDeleteCallback(LannetoDeleteClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onSuccess(Object response) {
        // Only a real removal posts message 2 and lowers the total by one, so a repeated success
        // leaves the count unchanged.
        if (parent.parent.activity.getItems().remove(parent.item)) {
            parent.parent.activity.getHandler().sendEmptyMessage(2);
            parent.parent.activity.adapter.setTotalCount(parent.parent.activity.adapter.getTotalCount() - 1);
        }
    }

}
