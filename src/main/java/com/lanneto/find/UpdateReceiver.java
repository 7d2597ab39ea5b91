/*
 * Registered by FindFragment for four update actions, it finds feed items by the broadcast's
 * Lanneto id and writes new counts into each match's LannetoInfo. It then has HotLannetoAdapter
 * refresh that item's row, offset by the list's header views.
 */
package com.lanneto.find;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lanneto.util.Logger;
import com.lanneto.favorite.LannetoInfo;
import com.lanneto.favorite.LannetoItemHolder;

/**
 * Applies comment, like and view-count broadcasts to the matching feed item, then redraws the new
 * comment or like count if its row is visible. A forward broadcast changes no field.
 */
class UpdateReceiver extends BroadcastReceiver
{
	final FindFragment fragment;
	UpdateReceiver(FindFragment fragment)
	{
		this.fragment = fragment;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) 
	{
		if (intent != null)
		{
			// 0 is the default for a missing id extra, so such broadcasts are logged and dropped.
			final long lannetoId = intent.getLongExtra(
					"com.lanneto.EXTRA_LANNETO_ID", 0);
			String action = intent.getAction();
			if (lannetoId == 0) {
				Logger.debug("FindFragment", "mUpdateLannetoReceiver, action="+action+", id==0");
				return;
			}
			// The loop does not stop at a match, so every feed item with this id is updated.
			final int count = fragment.adapter.getCount();
			for (int i = 0; i < count; ++i)
			{
				// Every adapter item is taken to be a LannetoItemHolder, which FeedLoadCallback
				// puts there.
				final LannetoItemHolder item = (LannetoItemHolder)
						fragment.adapter.getItem(i);
				if (item.getId() == lannetoId)
				{
					LannetoInfo lanneto = item.getInfo();
					if ("com.lanneto.action.ACTION_UPDATE_LANNETO_COMMENT"
							.equals(action))
					{
						// The current count is the default, so a broadcast without the extra
						// leaves the count unchanged.
						int commentCount = intent.getIntExtra(
								"com.lanneto.EXTRA_LANNETO_COMMENT_COUNT",
								lanneto.getCommentCount());
						lanneto.setCommentCount(commentCount);
						if (item != null)
						{
							item.getInfo().setCommentCount(commentCount);
						}

					}
					else if ("com.lanneto.action.ACTION_UPDATE_LANNETO_FORWARD"
							.equals(action))
					{

					}
					else if ("com.lanneto.action.ACTION_UPDATE_LANNETO_LIKE"
							.equals(action))
					{
						int likeCount = intent.getIntExtra(
								"com.lanneto.EXTRA_LANNETO_LIKE_COUNT",
								lanneto.getLikeCount());
						lanneto.setLikeCount(likeCount);
						// Liked is set to true on every like broadcast, whatever the count.
						lanneto.setLiked(true);
						if (item != null)
						{
							item.getInfo().setLikeCount(likeCount);
						}
					}
					else if ("com.lanneto.action.ACTION_UPDATE_LANNETO_BROWSER"
							.equals(action))
					{
						// No extra is read: each broadcast adds one view, so 41 becomes 42.
						int browserCount = lanneto.getViewCount();
						++browserCount;
						lanneto.setViewCount(browserCount);
						if (item != null)
						{
							item.getInfo().setViewCount(browserCount);
						}
					}
					((HotLannetoAdapter)fragment.adapter)
					.updateItemForAction(fragment.listView, action,
							fragment.listView.getHeaderViewsCount(), i);
				}
			}
		}			
	}

}
