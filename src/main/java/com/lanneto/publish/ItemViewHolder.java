/*
 * Holds one grid cell's child views so VideoListAdapter can reuse recycled cells without repeated
 * lookups.
 */
package com.lanneto.publish;

import android.widget.ImageView;
import android.widget.TextView;

class ItemViewHolder {
	ImageView thumbnailView;
	TextView lengthView;
	TextView dateView;
	final VideoListAdapter adapter;
	ItemViewHolder(VideoListAdapter adapter) {
		this.adapter = adapter;
	}
}
