package com.lanneto.find;

import com.lanneto.profile.ItemViewListener;

/**
 * Passes attention manager events to the feed adapter with the header count, so item indexes
 * map to list rows. Only the position is forwarded.
 */
class FeedRelationListener implements ItemViewListener
{
	final FindFragment fragment;
	FeedRelationListener(FindFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onItemVisible(int position)
	{
		if (fragment.adapter != null)
		{
			((HotLannetoAdapter)fragment.adapter).updateRelationAt(fragment.listView,
					fragment.listView.getHeaderViewsCount(), position, true);
		}
	}

	@Override
	public void onItemChanged(int userId, int relation, int position)
	{
		if (fragment.adapter != null)
		{
			((HotLannetoAdapter)fragment.adapter).updateRelationAt(fragment.listView,
					fragment.listView.getHeaderViewsCount(), position, false);
		}
	}
}
