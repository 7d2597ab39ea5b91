/*
 * Opens the profile screen, with user id and name, for a tapped row in a search result list whose
 * adapter holds ProfileUser items.
 */
package com.lanneto.find;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.lanneto.profile.ProfileActivity;
import com.lanneto.profile.ProfileUser;

class ProfileItemClickListener implements OnItemClickListener {

	private final SearchPagerAdapter pagerAdapter;

	ProfileItemClickListener(SearchPagerAdapter searchPagerAdapter) {
		pagerAdapter = searchPagerAdapter;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		ProfileUser user = (ProfileUser)parent.getAdapter().getItem(position);
		// A row with a null item opens nothing.
		if (user != null)
		{
			ProfileActivity.start(pagerAdapter.activity, user.getUserId(),
					user.getName());
		}
	}

}
