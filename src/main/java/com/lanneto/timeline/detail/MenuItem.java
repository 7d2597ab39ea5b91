/*
 * One menu row: title and icon resource ids, where an icon of 0 means none, plus a highlight flag.
 */
package com.lanneto.timeline.detail;

public class MenuItem
{
	public int titleRes;
	public int iconRes;
	public boolean highlighted;
	
	public MenuItem(int titleRes, int iconRes, boolean highlighted)
	{
		this.titleRes = titleRes;
		this.iconRes = iconRes;
		this.highlighted = highlighted;
	}
}
