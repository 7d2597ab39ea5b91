/*
 * Passes each checkbox toggle to ContactAdapter.setItemSelected, recovering the contact from the
 * ProfileUser that bindView stored as the checkbox's tag.
 */
package com.lanneto.contact;

import android.widget.CompoundButton;

import com.lanneto.profile.ProfileUser;

/**
 * 监听联系人item checkbox的选中事件
 * @ clazz CheckedChangeListener
 */
class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

	final ContactAdapter adapter;
	
	CheckedChangeListener(ContactAdapter adapter) {
		this.adapter = adapter;
	}
	
	@Override
	public void onCheckedChanged(CompoundButton checkBox, boolean checked) {
		ProfileUser contact = (ProfileUser) checkBox.getTag();
		adapter.setItemSelected(checked, contact);
	}

}
