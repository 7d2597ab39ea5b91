/*
 * Single-method callback that is handed a String url once a crop completes.
 */
package com.lanneto.imagecrop;

public interface OnCropCompleteListener {
	public void onCropComplete(String url);
}
