/*
 * Caches one finished row's checkbox, thumbnail and two text views so FinishAdapter.getView can
 * reuse them from the row's tag.
 */
package com.lanneto.download;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

class ViewHolder {
    
    final FinishAdapter adapter;
    
    ImageView thumbnail;
    CheckBox checkBox;
    TextView nameText;
    TextView speedText;

    ViewHolder(FinishAdapter adapter){
        this.adapter = adapter;
    }
}
