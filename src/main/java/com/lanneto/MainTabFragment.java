/*
 * Builds the main screen's tabs when its view is created. The order is timeline, find, a publisher
 * entry, message and profile, and the timeline is then selected. The tab tags added here are the
 * ones MainActiivity passes to selectTag and resetTab.
 */
package com.lanneto;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanneto.base.BaseTabFragment;
import com.lanneto.base.TagsFragment;
import com.lanneto.util.Logger;
import com.lanneto.find.FindFragment;
import com.lanneto.message.MessageFragment;
import com.lanneto.profile.ProfileFragment;
import com.lanneto.timeline.TimelineFragment;

public class MainTabFragment extends TagsFragment {
	private BaseTabFragment	timelineFragment, findFragment, messageFragment, profileFragment;

	/**
	 * Every call creates new fragment instances for all four tabs, and it runs on each
	 * onCreateView. The find fragment is registered under the contact tag.
	 */
	private void initTabFragments(LayoutInflater inflater) {
		Logger.info("LannetoTagsFragment", "dev, initTagFragment...");

		timelineFragment = new TimelineFragment();
		findFragment = new FindFragment();
		messageFragment = new MessageFragment();
		profileFragment = new ProfileFragment();

		addTab(timelineFragment, getActivity(), "com.lanneto.TAG_TIMELINE", inflater);
		addTab(findFragment, getActivity(), "com.lanneto.TAG_CONTACT", inflater);
		addPublisherEntry(this.activity, inflater);
		addTab(messageFragment, getActivity(), "com.lanneto.TAG_MESSAGE", inflater);
		addTab(profileFragment, getActivity(), "com.lanneto.TAG_PROFILE", inflater);

		// The timeline is always the initial tab. Tags selected later come from onNewIntent.
		selectTag("com.lanneto.TAG_TIMELINE");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);
		initTabFragments(inflater);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
}
