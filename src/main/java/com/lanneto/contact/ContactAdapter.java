/*
 * Feeds a list of selectable contacts. setContacts stores the list, caches its size for getCount
 * and maps each first index character to its first position for letter jumps. getView reuses or
 * inflates a row, and bindView fills it, showing a section letter only where it differs from the
 * previous row's. Checkbox toggles come back through CheckedChangeListener to setItemSelected,
 * which keeps a map by user id and an ordered list in step and caps the selection at 10 people.
 */
package com.lanneto.contact;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lanneto.R;
import com.lanneto.util.AppUtils;
import com.lanneto.util.Logger;
import com.lanneto.image.ImageLoader;
import com.lanneto.profile.ProfileUser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** 联系人列表item adapter **/
public class ContactAdapter extends BaseAdapter {

	/**
	 * Cached by updateCount; getCount returns this value, so it only changes when setContacts
	 * runs.
	 */
	private int count = 0;
	private Context context;
	private LayoutInflater inflater;
	private List<ProfileUser> contacts;

	/**
	 * 已选的联系人
	 */
	private Map<Long, ProfileUser> selectedMap = new HashMap<Long, ProfileUser>();
	
	/**
	 * 已选的联系人列表，按选择顺序排序
	 */
	private ArrayList<ProfileUser> selectedList = new ArrayList<ProfileUser>();
	
	/** Data structure, letter to the first occurrence in list table location **/
	private HashMap<String, Integer> nameIndex;

	public ContactAdapter(Context context) {
		super();
		this.context = context;
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	private void updateCount() {
		if (contacts != null) {
            count = contacts.size();
        } else {
            count = 0;
        }
	}
	
	/**
	 * Inflates a row without attaching it to the parent and stores a ViewHolder as its tag, which
	 * bindView reads back on every bind, including recycled rows.
	 */
	public View createItemView(Context context, ViewGroup parent) {
		View view = inflater.inflate(R.layout.select_contact_item, null);
		ViewHolder holder = new ViewHolder(this);
		holder.letterView = (TextView) view.findViewById(R.id.contact_select_item_txt_letter);
		holder.avatarView = (ImageView) view.findViewById(R.id.contact_select_imageview_head);
		holder.nameView = (TextView) view.findViewById(R.id.contact_select_item_txt_name);
		holder.checkBox = (CheckBox) view.findViewById(R.id.contact_select_checkbox);
		view.setTag(holder);
		return view;
	}
	
	public ProfileUser getSelectedContact(long userId) {
        return selectedMap.get(userId);
    }

	/**
	 * Returns -1 when no contact's index letters start with this letter. Keys keep the index
	 * letters' original case, so the lookup is case-sensitive.
	 */
	public Integer getLetterPosition(String letter) {
		Integer position = nameIndex.get(letter);
		if (position == null) {
			position = -1;
		}
		return position;
	}
	
	public synchronized ArrayList<ProfileUser> getSelectedContacts() {
        return selectedList;
    }
	
	public void bindView(View view, Context context, ProfileUser contact, ProfileUser lastContact, int position) {
		ViewHolder holder = (ViewHolder) view.getTag();
		
		long rawId = contact.getUserId();
		String name = contact.getName();
		// The section letter is the upper-cased first character of the index letters, not of the
		// display name. The index letters must be non-empty.
		String firstChar = String.valueOf(contact.getIndexLetters().charAt(0)).toUpperCase();

		// Section header rule, compared case-insensitively: index letters "ann" after "Adam" hide
		// the letter, "bob" after "Adam" shows "B", and the first row always shows its letter.
		if (lastContact != null) {
			// Get the first letter of the previous contacts
			String lastFirstChar = String.valueOf(lastContact.getIndexLetters().charAt(0)).toUpperCase();
			// not equal to the first letter of the current, the display section
			// letters
			if (!firstChar.equalsIgnoreCase(lastFirstChar)) {
				holder.letterView.setVisibility(View.VISIBLE);
				holder.letterView.setText(firstChar);
			} else {
				holder.letterView.setVisibility(View.GONE);
			}
		} else {
			holder.letterView.setVisibility(View.VISIBLE);
			if (firstChar != null)
				holder.letterView.setText(firstChar);
		}

		ImageLoader.getInstance().displayUserFace(contact.getPhotoUrl(), holder.avatarView);
		holder.nameView.setText(name);
		
		// The contact is set as the tag before the new listener is attached, so the setChecked
		// call below reaches CheckedChangeListener with this row's contact; since setItemSelected
		// skips already-selected ids and unchecking an unselected id removes nothing, replaying
		// the stored state changes no selection.
		holder.checkBox.setTag(contact);
		holder.checkBox.setOnCheckedChangeListener(new CheckedChangeListener(this));
		
		holder.checkBox.setChecked(selectedMap.containsKey(rawId));
		view.setTag(holder);
	}

	/**
	 * The list must be non-null: updateCount tolerates null, but buildLetterIndex calls
	 * contacts.size().
	 */
	public void setContacts(List<ProfileUser> contacts) {
		this.contacts = contacts;
		updateCount();
		notifyDataSetChanged();
		buildLetterIndex();
	}
	
	/**
     * 设置是否选择了此联系人
     * @param checked
     * @param profileUser
     */
	public void setItemSelected(boolean checked, ProfileUser profileUser) {
        long rawID = profileUser.getUserId();
        if (checked) {
            // A user id already in selectedMap is ignored, so checking it again never adds a
            // duplicate to selectedList.
            if (!selectedMap.containsKey(rawID) && selectedList != null) {
                // canSelectMore shows the limit message itself when it refuses.
                if (canSelectMore(selectedList.size())) {
                    selectedMap.put(rawID, profileUser);
                    selectedList.add(profileUser);
                }
            }
        } else {
            // Unchecking removes the id from the map and the same object from the ordered list;
            // for an id never selected, get returns null and neither collection changes.
            ProfileUser userContact = selectedMap.get(rawID);
            selectedMap.remove(rawID);
            selectedList.remove(userContact);
        }
	}
	
	/**
     * 是否可以继续选人，限制为最多10人 
     * @param currentCount
     * @return
     */
    public boolean canSelectMore(int currentCount) {
        // Tests the count after adding one: with 9 selected, 10 is allowed; with 10 selected, 11
        // exceeds the cap, so it logs, shows a toast and returns false.
        boolean flag = true;
        int count = 1 + currentCount;
        if (count > 10) {
            Logger.info("超过了10人的限制了" + count);
            flag = false;
            AppUtils.showToast("最多只能@10个人哦", Toast.LENGTH_SHORT);
        }
        return flag;
    }
    
    public synchronized int getSelectedCount() {
        return selectedList.size();
    }
	
	/**
	 * Keeps the raw first character without upper-casing: for "adam", "anna", "bob" it stores a→0
	 * and b→2.
	 */
	public void buildLetterIndex() {
		nameIndex = new HashMap<String, Integer>();
		for (int i = 0; i < contacts.size(); i++) {
			String currentStr = String.valueOf(contacts.get(i).getIndexLetters().charAt(0));
			if (!nameIndex.containsKey(currentStr)) {
				nameIndex.put(currentStr, i);
			}
		}
	}
	
	@Override
	public int getCount() {
		return count;
	}

	@Override
	public Object getItem(int index) {
		return null;
	}

	@Override
	public long getItemId(int index) {
		return index;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The previous contact lets bindView decide whether this row starts a new letter section;
		// a supplied convertView is reused instead of inflating.
		ProfileUser contact = contacts.get(position);
		ProfileUser lastContact = null;
		if (position > 0) {
			lastContact = contacts.get(position - 1);
		}
		View itemView = convertView;
		if (itemView == null) {
			itemView = createItemView(context, parent);
		}
		bindView(itemView, context, contact, lastContact, position);
		return itemView;
	}
}
