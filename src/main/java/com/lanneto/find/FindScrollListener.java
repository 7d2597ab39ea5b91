package com.lanneto.find;

import com.lanneto.profile.ItemViewListener;

/**
 * Passes loader events to the feed adapter with the header count, so item indexes map to list
 * rows. Only resId is forwarded.
 */
class FindScrollListener implements ItemViewListener
{
	final FindFragment fragment;
	FindScrollListener(FindFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onItemVisible(int resId)
	{
		if (fragment.adapter != null)
		{
			((HotLannetoAdapter)fragment.adapter).updateRelationAt(fragment.listView,
					fragment.listView.getHeaderViewsCount(), resId, true);
		}
	}

	@Override
	public void onItemChanged(int tid, int likeCount, int resId)
	{
		if (fragment.adapter != null)
		{
			((HotLannetoAdapter)fragment.adapter).updateRelationAt(fragment.listView,
					fragment.listView.getHeaderViewsCount(), resId, false);
		}
	}
}
