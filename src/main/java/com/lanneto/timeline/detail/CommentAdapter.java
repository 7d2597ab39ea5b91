/*
 * Adapter for the comment list: setComments stores the caller's list and notifies the view, and
 * getView reuses a CommentViewHolder per row. bindView fills the avatar, name, relative time and
 * linked content, and the avatar and name open the commenter's profile. It also keeps the server's
 * total count, which is separate from getCount, the number of comments loaded.
 */
package com.lanneto.timeline.detail;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanneto.R;
import com.lanneto.util2.DateFormatter;
import com.lanneto.util2.LinkifyHelper;
import com.lanneto.image.ImageLoader;

import java.util.List;

public class CommentAdapter extends BaseAdapter
{
	private CommentListener listener;
	private List<Comment> comments;
	private LayoutInflater inflater;
	/**
	 * Holds the server's total comment count; see CommentsLoadedCallback.
	 */
	private int totalCount;
	Context context;

	public CommentAdapter(Context context)
	{
		super();

		this.context = context;

		this.inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	private void bindView(CommentViewHolder holder, int position)
	{
		if (holder != null)
		{
			Comment comment = comments.get(position);

			ImageLoader loader = ImageLoader.getInstance();
			loader.displayUserFace(comment.getAvatarUrl(), holder.avatar);
			holder.name.setText(comment.getUserName());
			// One listener instance serves both the avatar and the name and is bound to this row's
			// comment; rebinding a recycled row replaces it.
			View.OnClickListener listener = new CommentUserClickListener(this, comment);
			holder.avatar.setOnClickListener(listener);
			holder.name.setOnClickListener(listener);
			
			String timeStr = DateFormatter.formatRelativeTime(comment.getCreateTime());
			// Hidden first because holders are reused: without this, a row with no time text would
			// keep the time shown for an earlier comment.
			holder.time.setVisibility(View.GONE);
			if (!TextUtils.isEmpty(timeStr))
			{
				holder.time.setVisibility(View.VISIBLE);
				holder.time.setText(timeStr);
			}
			
			String desp = comment.getContent();
			SpannableStringBuilder ssb = LinkifyHelper.getInstance().toLinkedText(context, desp);
			holder.content.setText(ssb);
		}
	}
	
	public void clear()
	{
		// The list is the one passed to setComments, so clearing it also empties the caller's
		// list; afterwards getCount returns 0.
		if(this.comments!=null)
			this.comments.clear();
		
		this.comments = null;
		this.inflater = null;
		this.listener = null;
	}

	public void setTotalCount(int totalCount)
	{
		this.totalCount = totalCount;
	}

	public void setComments(List<Comment> comments)
	{
		// Keeps the reference, not a copy, so later changes to the caller's list appear on the
		// next notify.
		this.comments = comments;
		this.notifyDataSetChanged();
	}

	public int getTotalCount()
	{
		return this.totalCount;
	}

	@Override
	public int getCount()
	{
		return comments != null ? comments.size() : 0;
	}

	@Override
	public Object getItem(int position)
	{
		// Returns null for a missing list or an out-of-range position, such as -1 or size, instead
		// of throwing.
		return comments != null && position >= 0 && position < comments.size() ? comments.get(position) : null;
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		CommentViewHolder holder;
		if (convertView == null)
		{
			holder = new CommentViewHolder(this);
			convertView = this.inflater.inflate(R.layout.comment_item_template, null);
			holder.avatar = (ImageView)convertView.findViewById(R.id.user_head_img);
			holder.name = (TextView)convertView.findViewById(R.id.username_textview);
			holder.time = (TextView)convertView.findViewById(R.id.time_textview);
			holder.content = (TextView)convertView.findViewById(R.id.lanneto_desp_textview);

			convertView.setTag(holder);
		}
		else
		{
			holder = (CommentViewHolder)convertView.getTag();
		}

		bindView(holder, position);

		return convertView;
	}
}
