/*
 * Finishes contact loading on the handler's thread: message 1 closes the progress dialog, shows
 * the activity's contacts, then shows the index bar and search box only when the list has entries.
 * Other message codes are ignored.
 */
package com.lanneto.contact;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class ContactHandler extends Handler {

	final SelectContactActivity contactActivity;

	ContactHandler(SelectContactActivity contactActivity) {
		this.contactActivity = contactActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		default:
			break;
		// 联系人数据已就绪
		case 1:
			contactActivity.dismissProgress();
			contactActivity.showContacts(contactActivity.contacts);

			// Null and empty both hide the bar and the search box.
			if (contactActivity.contacts == null || contactActivity.contacts.size() == 0) {
				contactActivity.sectionSelector.setVisibility(View.GONE);
				contactActivity.searchLayout.setVisibility(View.GONE);
			} else {
				contactActivity.searchLayout.setVisibility(View.VISIBLE);
				contactActivity.sectionSelector.setVisibility(View.VISIBLE);
			}
			break;
		}
	}
}
