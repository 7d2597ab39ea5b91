/*
 * Opens the detail screen of the tapped feed item in FindFragment's activity, passing false to
 * openDetail.
 */
package com.lanneto.find;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.lanneto.favorite.LannetoItemHolder;

class FeedItemClickListener implements OnItemClickListener
{
	final FindFragment fragment;
	FeedItemClickListener(FindFragment fragment)
	{
		this.fragment = fragment;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		LannetoItemHolder holder = (LannetoItemHolder)parent.getAdapter().getItem(
				position);
		// A null item opens nothing; the header-wrapping adapter returns null for a header row.
		if (holder != null)
		{
			holder.openDetail(fragment.activity, false);
		}
	}

}
