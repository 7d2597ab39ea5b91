/*
 * Binds one row position to its checkbox and keeps FinishAdapter's selectedIds in step with the
 * check state, refreshing the shared buttons after each change.
 */
package com.lanneto.download;

import android.widget.CompoundButton;

import com.lanneto.util.Logger;

class PositionCheckListener implements CompoundButton.OnCheckedChangeListener {

    final FinishAdapter adapter;
    final int position;
    
    
    PositionCheckListener(FinishAdapter adapter, int position) {
        super();
        this.adapter = adapter;
        this.position = position;
    }


    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        Logger.info("onCheckedChanged postion:"+position+"isChecked:"+isChecked);
        if (isChecked) {
            // Adding a present position or removing an absent one leaves the set unchanged, though
            // updateButtons still runs.
            this.adapter.selectedIds.add(position);
            Logger.info("deleteIdSet add postion:"+position);
        } else {
            this.adapter.selectedIds.remove(position);
            Logger.info("deleteIdSet remove postion:"+position);
        }
        this.adapter.updateButtons();
    }

}
