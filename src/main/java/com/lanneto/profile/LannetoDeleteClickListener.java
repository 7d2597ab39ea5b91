/*
 * Confirm action of the item long-press dialog: it requests deletion of the item by id, then
 * closes the dialog without waiting for the reply, which LannetoDeleteCallback applies.
 */
package com.lanneto.profile;

import android.app.Dialog;
import android.view.View;

class LannetoDeleteClickListener implements View.OnClickListener {
    final LannetoItemLongClickListener parent;
    final LannetoItem item;
    final Dialog dialog;
    
    LannetoDeleteClickListener(LannetoItemLongClickListener parent, LannetoItem item, Dialog dialog) {
        this.parent = parent;
        this.item = item;
        this.dialog = dialog;
    }
    
    @Override
    public void onClick(View v) {
        parent.activity.networkManager.deleteLanneto(new LannetoDeleteCallback(this), item.getId());
        dialog.dismiss();
    }

}
