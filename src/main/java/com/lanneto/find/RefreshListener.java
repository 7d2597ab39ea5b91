/*
 * Handles the feed's pull-to-refresh: with a network it reloads both Find lists, otherwise it
 * shows a toast.
 */
package com.lanneto.find;

import android.widget.Toast;

import com.lanneto.R;
import com.lanneto.util.AppUtils;
import com.lanneto.view.DragRefreshListener;

class RefreshListener implements DragRefreshListener
{
	final FindFragment fragment;
	RefreshListener(FindFragment fragment)
	{
		this.fragment = fragment;
	}
	
	@Override
	public void onRefresh()
	{
		if (AppUtils.isNetworkAvailable(fragment.activity))
		{
			fragment.loadData();
		}
		else
		{
			AppUtils.showToast(R.string.prompt_net, Toast.LENGTH_LONG);
			// Ends the refresh at once, since no callback will end it.
			fragment.listView.onRefreshComplete();
		}
	}
}
