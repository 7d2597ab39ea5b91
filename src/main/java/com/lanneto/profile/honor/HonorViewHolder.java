/*
 * Caches the three image views of one grid row, so HonorAdapter.getView avoids repeated
 * findViewById lookups.
 */
package com.lanneto.profile.honor;

import android.widget.ImageView;

class HonorViewHolder {
	final HonorAdapter adapter;
	
	HonorViewHolder(HonorAdapter adapter) {
		this.adapter = adapter;
	}
	
	ImageView honorImage;
	ImageView lightImage;
	ImageView showImage;
}
