package com.lanneto.download;

import android.widget.CompoundButton;

import com.lanneto.util.Logger;

/**
 * Keeps the adapter's selection in step with one row's checkbox. The task's vid is fixed when the
 * row is bound.
 */
class SelectionCheckListener implements CompoundButton.OnCheckedChangeListener {
    final DownloadListAdapter adapter;
    final long vid;

    SelectionCheckListener(DownloadListAdapter adapter, long vid) {
        this.adapter = adapter;
        this.vid = vid;
    }

    @Override
    public void onCheckedChanged(CompoundButton checkBox, boolean checked) {
        Logger.info("onCheckedChanged vid:" + vid + "isChecked:" + checked);
        if (checked) {
            // Adding an existing vid or removing an absent one changes nothing.
            adapter.selectedIds.add(vid);
            Logger.info("onCheckedChanged add vid:" + vid);
        } else {
            adapter.selectedIds.remove(vid);
            Logger.info("onCheckedChanged remove vid:" + vid);
        }

        adapter.updateButtons();
    }
}
