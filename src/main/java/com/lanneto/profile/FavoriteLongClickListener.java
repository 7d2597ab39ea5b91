/*
 * A long press on a favorite row opens a small dialog with one text view, labeled with the
 * lanneto_cancel_favorite string, that removes that favorite when tapped.
 */
package com.lanneto.profile;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.TextView;

import com.lanneto.R;
import com.lanneto.favorite.LannetoItemHolder;

class FavoriteLongClickListener implements AdapterView.OnItemLongClickListener {
    final MyFavoriteActivity activity;
    
    FavoriteLongClickListener(MyFavoriteActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        LannetoItemHolder item = (LannetoItemHolder) parent.getAdapter().getItem(position);
        
        // When there is no item at the position it returns false and leaves the long press
        // unconsumed; otherwise it returns true, so the press is consumed.
        if (item != null) {
            TextView cancelView = (TextView) LayoutInflater.from(activity).inflate(R.layout.delete_comment_layout, null);
            cancelView.setText(R.string.lanneto_cancel_favorite);
            Dialog dialog = new Dialog(activity, R.style.DialogTheme);
            dialog.setContentView(cancelView);  
            // Width and height come from the dialog dimens; the changed params take effect only
            // after they are written back with setAttributes.
            WindowManager.LayoutParams params = dialog.getWindow().getAttributes(); 
            params.width = activity.getResources().getDimensionPixelSize(R.dimen.dialog_width); 
            params.height = activity.getResources().getDimensionPixelSize(R.dimen.dialog_height); 
            dialog.getWindow().setAttributes(params);
            
            // The delete listener gets the dialog so it can dismiss it after sending the request;
            // touching outside the dialog also cancels it.
            cancelView.setOnClickListener(new FavoriteDeleteClickListener(this, item, dialog));
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();
            return true;
        }
        return false;
    }
    

}
