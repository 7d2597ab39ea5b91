/*
 * Lets the user pick followed users to mention. onCreate builds the views, the UI handler and the
 * listeners, then loads contacts from the cached profiles if the last successful load is under 12
 * hours old, or from the network otherwise; handler message 1 then shows them. The contact list,
 * letter index bar, search box and strip of selected heads all read the shared contacts list and
 * the adapter's selection, and updateSelection keeps the send button and head strip in step after
 * each change.
 */
package com.lanneto.contact;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanneto.R;
import com.lanneto.base.BaseActivity;
import com.lanneto.network.NetworkManager;
import com.lanneto.network.ParserRegistry;
import com.lanneto.network.ResponseParser;
import com.lanneto.profile.ProfileUser;
import com.lanneto.util.AppUtils;
import com.lanneto.util.Logger;
import com.lanneto.view.CommonTitleView;
import com.lanneto.view.HorizontalListView;
import com.lanneto.view.TitleModeBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class SelectContactActivity extends BaseActivity implements AdapterView.OnItemClickListener, SectionSelectorListener {

	private ListView contactListView;
	ContactAdapter contactAdapter;
	private ProgressDialog progressDialog;
	private Animation popAnimation = null;
	private TextView popTextView;
	private ProgressBar progressBar;
	private SearchEditText searchEditText;
	private HorizontalListView horizontalList;
	private ContactHeadAdapter headAdapter;
	private TextView noResultView;
	/**
	 * Full loaded list; searches filter from it, and showing the list uses it rather than any
	 * filtered copy.
	 */
	List<ProfileUser> contacts;
	/**
	 * Photo URL to user id for heads in the strip; filled by updateSelection, which needs it
	 * created first by showContacts.
	 */
	Map<String, Long> contactIdsByPhotoUrl;
	public Handler uiHandler;
	private RelativeLayout blankLayout;
	ContactSectionSelector sectionSelector;
	View searchLayout;
	private Button sendButton;
	int totalCount;
	int pageOffset;
	/**
	 * '&'-separated ids of users to preselect, read from the starting intent.
	 */
	private String existingIds;

	private boolean hasHeader = true;

	private View.OnClickListener refreshClickListener = new SelectClickListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_contact);
		existingIds = getIntent().getStringExtra("com.lanneto.EXTRA_AT_USERS_EXISTENCE_IDS");

		initViews();
		// Must exist before loadContacts, whose cached path sends message 1 straight away.
		uiHandler = new ContactHandler(this);
		bindListeners();
		// Shown before loading so ContactHandler's dismissProgress has a dialog to close.
		showProgress();
		loadContacts();
	}

	private void initViews() {
		CommonTitleView titleView = (CommonTitleView) findViewById(R.id.title_layout);
		titleView.setMode(new TitleModeBuilder().setTitle(getString(R.string.publish_select_at_title)).setLeftVisible(true)
				.setLeftListener(backClickListener).setRightVisible(true).setRightButton(getString(R.string.refresh), 0)
				.setRightListener(refreshClickListener).build());

		blankLayout = (RelativeLayout) findViewById(R.id.blank_layout);
		contactListView = (ListView) findViewById(R.id.contact_listview_contactlist);
		searchLayout = findViewById(R.id.contact_search_layout);
		searchEditText = (SearchEditText) searchLayout.findViewById(R.id.friend_search_edittext);
		noResultView = (TextView) searchLayout.findViewById(R.id.friend_search_textview_noresult);
		sendButton = (Button) findViewById(R.id.select_contact_btn_send);
		horizontalList = (HorizontalListView) findViewById(R.id.select_contact_gallery);
		sectionSelector = (ContactSectionSelector) findViewById(R.id.contact_section_selector);

		popTextView = (TextView) findViewById(R.id.contact_pop_textview);

		progressBar = (ProgressBar) findViewById(R.id.contact_load_progressbar);

		popAnimation = AnimationUtils.loadAnimation(this, R.anim.contact_pop_anim);
		popAnimation.setFillAfter(true);

		progressDialog = ProgressDialogs.createProgressDialog(this);

		contactAdapter = new ContactAdapter(this);
		contactListView.setAdapter(contactAdapter);

		headAdapter = new ContactHeadAdapter(this);
		horizontalList.setAdapter(headAdapter);
	}

	private void bindListeners() {
		searchEditText.addTextChangedListener(new ContactSearchWatcher(this));
		sectionSelector.setClickable(false);
		sectionSelector.setSectionSelectorListener(this);
		contactListView.setOnItemClickListener(this);
		sendButton.setOnClickListener(new SendClickListener(this));
		horizontalList.setOnItemClickListener(new ContactItemClickListener(this));
	}

	private void loadContacts() {
		contacts = new ArrayList<ProfileUser>();

		long currentTime = System.currentTimeMillis();
		long lastLoadedTime = AppUtils.getLongPref("followered_last_time", 0);
		// 12 hours is 43,200,000 ms: a last load 5 hours ago gives 18,000,000, under the limit, so
		// the cache is used; a stored 0 means never loaded and always exceeds it.
		long interval = 12 * 60 * 60 * 1000;

		if ((currentTime - lastLoadedTime) >= interval) {
			Logger.info("SelectContactActivity", "现在距离上次成功获取数据的时间>=12小时，那么要重新获取一次数据");
			requestContacts();
		} else {
			if (lastLoadedTime > 0) {
				// Loads the cached profiles synchronously, then lets the handler show them.
				contacts = ((ResponseParser) ParserRegistry.getInstance().getRequest()).loadProfiles(this);
				// 1: 联系人数据已就绪
				uiHandler.sendEmptyMessage(1);
			} else {
				requestContacts();
			}
		}
	}

	final void dismissProgress() {
		ProgressDialogs.dismissSafely(progressDialog);
	}

	void showContacts(List<ProfileUser> contacts) {
		// Null or empty shows the blank layout and returns before contactIdsByPhotoUrl is recreated.
		if (contacts == null || contacts.size() == 0) {
			setBlankVisible(true);
			return;
		}
		// Kept across calls, so heads shown before the list is shown again still map to their ids.
		if (contactIdsByPhotoUrl == null) {
			contactIdsByPhotoUrl = new HashMap<String, Long>();
		}
		setBlankVisible(false);
		if (contactAdapter != null) {
			// Uses the field, not the parameter; the parameter only decides between the blank
			// layout and the list.
			contactAdapter.setContacts(this.contacts);
			if (!TextUtils.isEmpty(existingIds)) {
				List<String> names = new ArrayList<String>();
				Iterator<ProfileUser> iterator = this.contacts.iterator();
				while (iterator.hasNext()) {
					ProfileUser next = iterator.next();
					String userId = String.valueOf(next.getUserId());
					// Wrapping both sides in '&' matches whole ids only: with "5&12", user 12
					// finds "&12&" in "&5&12&", but user 2 does not find "&2&".
					if (("&" + existingIds + "&").contains("&" + userId + "&")) {
						contactAdapter.setItemSelected(true, next);
						names.add(next.getPhotoUrl());
					}
				}

				contactAdapter.notifyDataSetChanged();
				// Refreshes the send button and head strip so they show the preselected users.
				updateSelection(contactAdapter.getSelectedCount(), contactAdapter.getSelectedContacts(), -1);
				// Applied once, so showing the list again (search cleared, refresh) keeps the
				// user's own changes.
				existingIds = null;
			}
		}
	}

	private void setBlankVisible(boolean value) {
		if (value) {
			blankLayout.setVisibility(View.VISIBLE);
		} else {
			blankLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		ViewHolder holder = (ViewHolder) view.getTag();
		// Toggles the row's checkbox through its ViewHolder tag, then reads the count and
		// selection back from the adapter.
		holder.checkBox.toggle();

		updateSelection(contactAdapter.getSelectedCount(), contactAdapter.getSelectedContacts(), -1);
	}

	@Override
	public void onLetterSelected(char letter) {
		showLetterPopup(letter);
	}

	@Override
	public void onSectionSelected(int section) {
		if (section >= 0) {
			// Index 26 is '#', matching the 26 that the index bar sends for its '#' row; a bar
			// section of 2 gives 'C'.
			char c = "ABCDEFGHIJKLMNOPQRSTUVWXYZ#".charAt(section);
			if (contactListView.getAdapter() != null) {
				int sel = contactAdapter.getLetterPosition(c + "");
				hideKeyboard();
				// A negative position means no contact is listed under that letter, so the list
				// stays put, though the keyboard still closes.
				if (sel >= 0) {
					// Skips the list's header rows, if any.
					contactListView.setSelectionFromTop(sel + contactListView.getHeaderViewsCount(), 0);
				}
			}
		}
	}

	private void showLetterPopup(char letter) {
		popTextView.setVisibility(View.VISIBLE);
		popTextView.setText(letter + "");
		popTextView.startAnimation(popAnimation);
	}

	public void updateSelection(int count, ArrayList<ProfileUser> list, int position) {
		// The button label takes the count and 10, and the button stays disabled at 0 selected.
		if (count == 0) {
			sendButton.setText(getString(R.string.select_at_users_ok, Integer.valueOf(0),
					Integer.valueOf(10)));
			sendButton.setEnabled(false);
		} else {
			sendButton.setText(getString(R.string.select_at_users_ok, Integer.valueOf(count),
					Integer.valueOf(10)));
			sendButton.setEnabled(true);
		}

		if (list != null) {

			List<String> data = new ArrayList<String>(list.size());
			// Heads follow the adapter's selection order; a repeated photo URL keeps the id of the
			// later user.
			for (int index = 0, length = list.size(); index < length; index++) {
				ProfileUser profileUser = list.get(index);
				data.add(profileUser.getPhotoUrl());
				contactIdsByPhotoUrl.put(profileUser.getPhotoUrl(), profileUser.getUserId());
			}
			headAdapter.setPhotoUrls(data);
			headAdapter.notifyDataSetChanged();
			refreshList();
		}
	}

	public void filterContacts(String content) {
		// Emptiness is judged from the field's own text after trimming, so a field of only spaces
		// restores the full list.
		if (TextUtils.isEmpty(searchEditText.getText().toString().trim())) {
			showContacts(contacts);
			sectionSelector.setVisibility(View.VISIBLE);
			noResultView.setVisibility(View.GONE);
		} else {
			// Case-insensitive substring match on names: "AN" becomes "an" and matches any name
			// containing "an" in any case.
			List<ProfileUser> filtered = searchContacts(content.trim().toLowerCase());
			contactAdapter.setContacts(filtered);
			sectionSelector.setVisibility(View.GONE);
			// A null result, when contacts was never set, counts as no results.
			if (filtered == null || filtered.size() == 0) {
				noResultView.setVisibility(View.VISIBLE);
			} else {
				noResultView.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Returns null when contacts is null, else a new list in the loaded order.
	 */
	public List<ProfileUser> searchContacts(String filter) {
		List<ProfileUser> array = null;
		if (contacts != null) {
			array = new ArrayList<ProfileUser>();
			for (int index = 0, length = contacts.size(); index < length; index++) {
				ProfileUser profileUser = contacts.get(index);
				if (profileUser.getName().toLowerCase().contains(filter)) {
					array.add(profileUser);
				}
			}
		}
		return array;
	}

	public void showProgress() {
		progressDialog.show();
	}

	public void requestContacts() {
		NetworkManager networkInterface = (NetworkManager) ParserRegistry.getInstance().getPayload();
		// Asks for followed users from pageOffset; ContactListCallback receives the reply.
		networkInterface.getMyFollowingUsers(new ContactListCallback(this), pageOffset, 1000);
	}

	public void hideKeyboard() {
		AppUtils.hideKeyboard(searchEditText);
	}

	public void refreshList() {
		contactAdapter.notifyDataSetChanged();
	}
}
