/*
 * Caches a menu row's views, which BaseMenuAdapter keeps as the row's tag.
 */
package com.lanneto.timeline.detail;

import android.widget.ImageView;
import android.widget.TextView;

public class MenuItemViewHolder
{
	ImageView icon;
	TextView title;
	ImageView highlight;

	protected MenuItemViewHolder()
	{
	}
}
