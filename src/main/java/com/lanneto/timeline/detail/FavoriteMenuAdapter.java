/*
 * A one-item menu offering either favorite or cancel-favorite, chosen by the flag given at
 * construction.
 */
package com.lanneto.timeline.detail;

import android.content.Context;

import com.lanneto.R;

import java.util.ArrayList;
import java.util.List;

public class FavoriteMenuAdapter extends BaseMenuAdapter
{
	private boolean favorited;
	
	public FavoriteMenuAdapter(Context context, boolean favorited)
	{
		// Uses the no-argument super constructor because the Context one calls buildItems before
		// favorited is assigned, which would always build the favorite entry; reloadItems runs
		// once the flag is set.
		super();
		
		this.context = context;
		this.favorited = favorited;
		
		reloadItems();
	}
	
	@Override
	protected List<MenuItem> buildItems()
	{
		List<MenuItem> result = new ArrayList<MenuItem>();
		
		if(favorited)
			result.add(new MenuItem(R.string.lanneto_cancel_favorite, R.drawable.ic_lanneto_favorited, false));
		else
			result.add(new MenuItem(R.string.lanneto_favorite, R.drawable.ic_lanneto_unfavorite, false));
		
		return result;
	}

	@Override
	protected int getItemHeight()
	{
		return context.getResources().getDimensionPixelSize(R.dimen.menu_item_height);
	}
}
