package com.lanneto.download;

import android.widget.CompoundButton;

import com.lanneto.util.Logger;

/**
 * Keeps the adapter's selection in step with one row's checkbox. The position is fixed when the
 * row is bound.
 */
class SelectionCheckListener implements CompoundButton.OnCheckedChangeListener {
    final DownloadListAdapter adapter;
    final int position;

    SelectionCheckListener(DownloadListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onCheckedChanged(CompoundButton checkBox, boolean checked) {
        Logger.info("onCheckedChanged postion:" + position + "isChecked:" + checked);
        if (checked) {
            // Adding an existing position or removing an absent one changes nothing.
            adapter.selectedIds.add(position);
            Logger.info("onCheckedChanged add postion:" + position);
        } else {
            adapter.selectedIds.remove(position);
            Logger.info("onCheckedChanged remove postion:" + position);
        }

        adapter.updateButtons();
    }
}
