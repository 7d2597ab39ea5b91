/*
 * Opens the profile screen of the recommended user tapped in the Find header's horizontal list,
 * passing that user's id and name.
 */
package com.lanneto.find;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.lanneto.profile.ProfileActivity;
import com.lanneto.timeline.detail.UserInfo;

class HotUserItemClickListener implements OnItemClickListener {

	private final FindFragment fragment;
	
	HotUserItemClickListener(FindFragment findFragment) {
		fragment = findFragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Each item of this list's adapter must be a UserInfo, or the cast throws
		// ClassCastException.
		UserInfo user = (UserInfo) parent.getAdapter().getItem(position);
		ProfileActivity.start(fragment.activity, user.getId(), user.getName());
	}

}
