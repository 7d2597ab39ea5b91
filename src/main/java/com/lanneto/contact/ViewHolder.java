package com.lanneto.contact;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * @ clazz ViewHolder
 */
public class ViewHolder {

	/**
	 * The views are cached in the row's tag, so bindView skips repeated findViewById lookups.
	 */
	final ContactAdapter adapter;
	
	/**
	 * letter textView
	 */
	public TextView letterView;
	
	/**
	 * user avatar
	 */
	public ImageView avatarView;
	
	/**
	 * name
	 */
	public TextView nameView;
	
	/**
	 * whether select
	 */
	public CheckBox checkBox;
	
	/**
	 * @param adapter
	 */
	public ViewHolder(ContactAdapter adapter) {
		this.adapter = adapter;
	}
}
