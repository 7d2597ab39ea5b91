/*
 * Returns the selected contacts to the calling activity: on a click it copies the adapter's
 * selection, joins user ids and photo URLs into two '&'-separated strings in the same order, sets
 * them as an OK result and finishes with animation. With nothing selected it does nothing.
 */
package com.lanneto.contact;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.lanneto.profile.ProfileUser;
import com.lanneto.util.Logger;

import java.util.ArrayList;
import java.util.List;

class SendClickListener implements View.OnClickListener {

	final SelectContactActivity contactActivity;

	SendClickListener(SelectContactActivity activity) {
		contactActivity = activity;
	}

	@Override
	public void onClick(View v) {
		List<ProfileUser> items = new ArrayList<ProfileUser>(contactActivity.contactAdapter.getSelectedContacts());

		Logger.info("SelectContactActivity", "abc, selected items size:" + items.size());
		if (items != null && items.size() > 0) {
			StringBuilder infoIds = new StringBuilder();
			StringBuilder infoHeadUrls = new StringBuilder();
			for (int i = 0, size = items.size(); i < size; i++) {
				ProfileUser profileUser = items.get(i);
				// The first item has no leading '&': ids 5 then 12 give "5&12", the same form
				// showContacts parses from its existence-ids extra.
				if (i == 0) {
					infoIds.append(profileUser.getUserId());
					infoHeadUrls.append(profileUser.getPhotoUrl());
				} else {
					infoIds.append("&" + profileUser.getUserId());
					infoHeadUrls.append("&" + profileUser.getPhotoUrl());
				}
			}
			Logger.verbose("SelectContactActivity", "abc, infoIds:" + infoIds);
			Logger.verbose("SelectContactActivity", "abc, infoHeadUrls:" + infoHeadUrls);

			final Intent data = new Intent();
			data.putExtra("com.lanneto.EXTRA_AT_USERS_IDS", infoIds.toString());
			data.putExtra("com.lanneto.EXTRA_AT_USERS_HEAD_URLS", infoHeadUrls.toString());
			contactActivity.setResult(Activity.RESULT_OK, data);
			contactActivity.finishWithAnimation();
		}
	}
}
