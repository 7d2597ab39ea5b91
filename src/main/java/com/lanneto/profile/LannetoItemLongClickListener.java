/*
 * A long press on an item row shows a sized dialog holding one text view from
 * delete_comment_layout; tapping that view deletes the item.
 */
package com.lanneto.profile;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.TextView;

import com.lanneto.R;

class LannetoItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final MyLannetoActivity activity;
    
    LannetoItemLongClickListener(MyLannetoActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        LannetoItem item = (LannetoItem) parent.getAdapter().getItem(position);
        // Returns true once the dialog is shown, which consumes the long press; a position with no
        // item returns false.
        if (item != null) {
            TextView cancelView = (TextView) LayoutInflater.from(activity).inflate(R.layout.delete_comment_layout, null);
            Dialog dialog = new Dialog(activity, R.style.DialogTheme);
            dialog.setContentView(cancelView);  
            // The adjusted width and height take effect only after setAttributes writes the params
            // back.
            WindowManager.LayoutParams params = dialog.getWindow().getAttributes(); 
            params.width = activity.getResources().getDimensionPixelSize(R.dimen.dialog_width); 
            params.height = activity.getResources().getDimensionPixelSize(R.dimen.dialog_height); 
            dialog.getWindow().setAttributes(params);
            
            // The listener holds the dialog so it can dismiss it once the delete request is sent.
            cancelView.setOnClickListener(new LannetoDeleteClickListener(this, item, dialog));
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();
            return true;
        }
        return false;
    }
}
