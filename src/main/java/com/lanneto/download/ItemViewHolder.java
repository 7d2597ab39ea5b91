/*
 * Caches one row's child views so getView and updateItemView can rebind a recycled row without
 * repeated findViewById lookups; getView fills in the fields.
 */
package com.lanneto.download;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

class ItemViewHolder {
    final DownloadListAdapter adapter;
    DownloadActionView actionView;
    ImageView thumbnail;
    TextView nameText;
    CheckBox checkBox;
    TextView percentText;
    ProgressBar progressBar;

    ItemViewHolder(DownloadListAdapter adapter) {
        this.adapter = adapter;
    }
}
