package com.lanneto.message;

import android.view.View;
import android.widget.AdapterView;

import com.lanneto.timeline.detail.LannetoDetailActivity;

class ItemClickListener implements AdapterView.OnItemClickListener{
    final MessageActivity activity;
    ItemClickListener(MessageActivity activity) {
        this.activity = activity;
    }

    /**
     * Jump to detail activity.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The position is resolved through the adapter attached to the list. A null item opens
        // nothing, and any other item opens its detail id.
        MessageItem item = (MessageItem)adapterView.getAdapter().getItem(position);
        if (item != null){
            LannetoDetailActivity.start(this.activity, item.getDetailId());
        }
    }
}
