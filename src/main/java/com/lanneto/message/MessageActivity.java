/*
 * Shows one list of messages aimed at the user, chosen by page type: 16 for mentions, 17 for
 * comments and 18 for likes. The page type picks the title, the empty text and, in loadData, which
 * network request runs. Each request carries a callback that returns the JSON to showMessages.
 * showMessages reads the total and the objects array, parses the items and appends them. It relies
 * on refreshing, loadingMore, pageIndex, adapter and listView from the base class.
 */
package com.lanneto.message;

import android.widget.AdapterView;

import com.lanneto.R;
import com.lanneto.base.BaseDragListActivity;
import com.lanneto.base.ListAdapter;
import com.lanneto.base.ListPage;
import com.lanneto.util.JsonUtils;
import com.lanneto.util.Logger;
import com.lanneto.view.DragListView;
import com.lanneto.view.TitleBar;
import com.lanneto.view.TitleModeBuilder;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;

public class MessageActivity extends BaseDragListActivity implements ListPage
{
	void showMessages(JSONObject response)
	{
		if (response == null)
		{
			Logger.debug("MessageActivity", "response is null");
			return;
		}
		// On a refresh the old items and count are dropped first, so the new page replaces the
		// list instead of extending it.
		if (refreshing)
		{
			getItems().clear();
			adapter.setTotalCount(0);
		}

		// The total from allNum is stored on the adapter before this page's objects are parsed and
		// appended.
		int totalCount = JsonUtils.optInt(response, "allNum");
		Logger.info("MessageActivity", "totalCount=" + totalCount);

		if (adapter != null)
		{
            adapter.setTotalCount(totalCount);
            JSONArray messages = JsonUtils.getJsonArray(response, "objects");

            //Add new items to the list.
            List<MessageItem> items = responseParser.parseMessages(messages);
            appendItems(items);
            // A load-more request leaves the pull-to-refresh state as it is; only a refresh or a
            // first load completes it.
            if (!loadingMore)
            {
                listView.onRefreshComplete();
            }
			getHandler().sendEmptyMessage(1);
		}
	}

	@Override
	protected void setupListView(DragListView listView)
	{
		if (listView != null)
		{
			listView.setDivider(getResources().getDrawable(R.color.divider_color));
			listView.setDividerHeight(getResources().getDimensionPixelSize(R.dimen.drag_listview_divider_line_height));
		}
	}

	@Override
	public ListAdapter<MessageItem> createAdapter()
	{
		return new MessageAdapter(this, getPageType());
	}

	@Override
	protected String getEmptyText()
	{
		final String defaultText;
		// Unknown page types fall back to the base class's empty text instead of failing.
		switch (getPageType())
		{
			case 16:
				defaultText = getString(R.string.no_content_at);
				break;

			case 17:
				defaultText = getString(R.string.no_content_comment);
				break;

			case 18:
				defaultText = getString(R.string.no_content_like);
				break;

			default:
				defaultText = super.getEmptyText();
		}

		return defaultText;
	}

	@Override
	protected AdapterView.OnItemClickListener getItemClickListener()
	{
		return new ItemClickListener(this);
	}

	@Override
	public TitleBar createTitleMode()
	{
		final TitleBar titleMode;
		final int pageType = getPageType();

		switch (pageType)
		{
			case 16:
				titleMode = new TitleModeBuilder().setTitle(getResources().getString(R.string.message_at_mine))
						.setLeftIcon(R.drawable.ic_back).setLeftClickListener(backClickListener).build();
				break;

			case 17:
				titleMode = new TitleModeBuilder().setTitle(getResources().getString(R.string.message_comment_mine))
						.setLeftIcon(R.drawable.ic_back).setLeftClickListener(backClickListener).build();
				break;

			case 18:
				titleMode = new TitleModeBuilder().setTitle(getResources().getString(R.string.message_like_mine))
						.setLeftIcon(R.drawable.ic_back).setLeftClickListener(backClickListener).build();
				break;

			// Unlike getEmptyText, an unknown page type throws here, so the activity has to be
			// started with 16, 17 or 18.
			default:
				throw new IllegalArgumentException("Error pageType:" + pageType);
		}
		return titleMode;
	}

	@Override
	public void loadData()
	{
		// Each call requests the current page of 20 and then advances pageIndex; from 0 it asks
		// for page 0 and leaves 1 for the next load. An unknown type requests nothing.
		switch (getPageType())
		{
			case 16:
				networkManager.getAtMe(new AtMineCallback(this), pageIndex++, 20);
				break;

			case 17:
				networkManager.getCommentMe(new CommentMineCallback(this), pageIndex++, 20);
				break;

			case 18:
				networkManager.getFavorMe(new LikeMineCallback(this), pageIndex++, 20);
				break;
		}
	}
}
