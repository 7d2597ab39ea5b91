/*
 * Click handler for a row's comment control; each click asks the holder to open the item's detail
 * screen with showKeyboard set to true.
 */
package com.lanneto.favorite;

import android.content.Context;
import android.view.View;

class DetailClickListener implements View.OnClickListener {
    final LannetoItemHolder holder;
    final Context context;

    DetailClickListener(LannetoItemHolder holder, Context context) {
        this.holder = holder;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        holder.openDetail(context, true);
    }
}
