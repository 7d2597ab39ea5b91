/*
 * Runs the message tab. Its list header holds three entries, for mentions, comments and likes, and
 * each opens MessageActivity with page type 16, 17 or 18. onCreateView builds the list with the
 * header and an EmptyAdapter, then fetches a message page whose callback does nothing. On each
 * resume, onLazyLoad reads the shared pushTypes set in MainActiivity and shows a new-item badge
 * for each matching entry; tapping an entry hides its badge. The layout fields are set in
 * createHeaderView, so onLazyLoad and onClick need the view to exist first.
 */
package com.lanneto.message;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanneto.MainActiivity;
import com.lanneto.R;
import com.lanneto.base.BaseTabFragment;
import com.lanneto.util.Logger;
import com.lanneto.network.NetworkManager;
import com.lanneto.network.ParserRegistry;
import com.lanneto.network.ResponseParser;
import com.lanneto.view.ButtomTagBarView;
import com.lanneto.view.DragListView;
import com.lanneto.view.TitleBar;
import com.lanneto.view.TitleModeBuilder;

import java.util.Set;

public class MessageFragment extends BaseTabFragment implements View.OnClickListener
{
	private View atMineLayout;
	private View commentMineLayout;
	private View likeMineLayout;
	private DragListView messageListView;
	private EmptyAdapter messageAdapter;
	private ResponseParser dataSource;
	private NetworkManager messageLoader;
	/**
	 * Next page to request; loadMessageData sends the current value and then increments it.
	 */
	private int pageIndex;

	private void initListView(final View rootView)
    {
		messageListView = (DragListView)rootView.findViewById(R.id.message_listview);
		final View headerView = createHeaderView();
		messageListView.addHeaderView(headerView);
		messageAdapter = new EmptyAdapter(activity);
		messageListView.setAdapter(messageAdapter);
	}

	private void loadMessageData()
	{
		// The parser and the loader come from the ParserRegistry singleton and are cast to their
		// types, so the casts throw if the registry holds other types.
		dataSource = (ResponseParser)ParserRegistry.getInstance().getRequest();
		messageLoader = (NetworkManager)ParserRegistry.getInstance().getPayload();
		// Asks for 20 messages per page.
		messageLoader.getMessages(new MessageFragmentCallback(this), pageIndex++,
				20);
	}

	private View createHeaderView()
    {
		final View headerView = LayoutInflater.from(activity).inflate(R.layout.message_listview_header, null);
        this.atMineLayout = headerView.findViewById(R.id.at_mine_layout);
        this.commentMineLayout = headerView.findViewById(R.id.comment_mine_layout);
        this.likeMineLayout = headerView.findViewById(R.id.like_mine_layout);
        this.atMineLayout.setOnClickListener(this);
        this.commentMineLayout.setOnClickListener(this);
        this.likeMineLayout.setOnClickListener(this);
		return headerView;
	}

	@Override
	public View createTabView(Context context, LayoutInflater inflater, View customActionBarView)
	{
		// The tab button is inflated without attaching it to the action bar view; false leaves
		// adding it to the caller.
		tagBarView = (ButtomTagBarView)LayoutInflater.from(context).inflate(R.layout.main_tag_bar,
				(ViewGroup)customActionBarView, false);
		tagBarView.setIconRes(R.drawable.tab_message_selector);
		tagBarView.setTitle("");
		return tagBarView;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
        final View rootView = inflater.inflate(R.layout.message_layout, container, false);
        initListView(rootView);
        loadMessageData();
		return rootView;
	}

	@Override
	public TitleBar createTitleMode(Context context)
	{
		titleMode = new TitleModeBuilder().setTitle(context.getResources().getString(R.string.message_bottom_title))
				.setLeftVisible(false).setRightVisible(false).build();
		return titleMode;
	}

	@Override
	protected void onTabSelected(View content)
	{
		super.onTabSelected(content);
		tagBarView.select();
		// Selecting the tab clears its red dot if one is shown.
		if (tagBarView.isRedPointVisible())
		{
			tagBarView.hideRedPoint();
		}
	}

	@Override
	protected void onTabUnselected(View header)
	{
		super.onTabUnselected(header);
		tagBarView.deselect();
	}

	@Override
	public void onResume()
	{
		super.onResume();
		Logger.info("MessageFragment", "onResume...");
		// Badges are refreshed on every resume, so push types that arrive while the user is away
		// appear when the user returns.
		onLazyLoad();
	}

	@Override
	public void onDestroyView()
	{
		super.onDestroyView();
	}

	@Override
	public void onClick(View v)
	{
        Intent intent = null;
        switch (v.getId())
        {
            case R.id.at_mine_layout:
                intent = new Intent(this.activity, MessageActivity.class);
                // The page type extra decides the title, empty text and request in
                // MessageActivity. The badge is hidden now, before the activity opens.
                intent.putExtra("com.lanneto.EXTRA_PAGE_TYPE", 16);
                this.atMineLayout.findViewById(R.id.new_at_count_textview).setVisibility(View.GONE); //Clear new message notification
			break;

            case R.id.comment_mine_layout:
                intent = new Intent(this.activity, MessageActivity.class);
                intent.putExtra("com.lanneto.EXTRA_PAGE_TYPE", 17);
                this.commentMineLayout.findViewById(R.id.new_comment_count_textview).setVisibility(View.GONE);
			break;

            case R.id.like_mine_layout:
                intent = new Intent(this.activity, MessageActivity.class);
                intent.putExtra("com.lanneto.EXTRA_PAGE_TYPE", 18);
                this.likeMineLayout.findViewById(R.id.new_like_count_textview).setVisibility(View.GONE);
			break;
		}

        // A click on any view other than the three entries leaves intent null and starts nothing.
        if (intent != null){
            this.startActivity(intent);
        }
	}


	@Override
    protected void onLazyLoad(){
        //Show new message notifications.
		Set<Integer> pushTypes = MainActiivity.pushTypes;

        // remove both tests for a push type and consumes it, so each pushed type lights its badge
        // once. Types 4, 2 and 3 map to mentions, comments and likes. For example, the set {2, 4}
        // shows the mentions and comments badges and ends empty.
        if (pushTypes != null && pushTypes.size() > 0){
            if (pushTypes.remove(4)){
				atMineLayout.findViewById(R.id.new_at_count_textview).setVisibility(View.VISIBLE);
			}
			if (pushTypes.remove(2)){
				commentMineLayout.findViewById(R.id.new_comment_count_textview).setVisibility(View.VISIBLE);
			}
            if (pushTypes.remove(3)){
				likeMineLayout.findViewById(R.id.new_like_count_textview).setVisibility(View.VISIBLE);
			}
		}
	}
}
