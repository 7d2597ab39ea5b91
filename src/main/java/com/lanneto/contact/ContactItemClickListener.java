package com.lanneto.contact;

import android.view.View;
import android.widget.AdapterView;

import com.lanneto.profile.ProfileUser;

/**
 * 联系人列表项点击事件
 * @ clazz ContactItemClickListener
 */
class ContactItemClickListener implements AdapterView.OnItemClickListener {

	final SelectContactActivity activity;
	
	ContactItemClickListener(SelectContactActivity activity) {
		this.activity = activity;
	}
	
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The view tag is read as the contact's photo URL and mapped to its raw id through the
        // activity's photo URL index.
        String photoUrl = (String) view.getTag();
        Long rawID = activity.contactIdsByPhotoUrl.get(photoUrl);
        ProfileUser selectedContact = activity.contactAdapter.getSelectedContact(rawID);
        // A click can only deselect. It acts only when the contact is already selected and its
        // relation is non-zero, then reports the new selection to the activity.
        if (selectedContact != null && selectedContact.getRelation() != 0) {
            activity.contactAdapter.setItemSelected(false, selectedContact);
            activity.updateSelection(activity.contactAdapter.getSelectedCount(), activity.contactAdapter.getSelectedContacts(), position);
        }
    }
}
