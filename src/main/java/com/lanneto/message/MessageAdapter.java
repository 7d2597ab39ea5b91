/*
 * Binds each MessageItem to a recycled row: avatar, preview image, username, game area, a
 * notification line and a relative time. The page type given by MessageActivity decides the
 * notification line. The context field is also read by ProfileClickListener to start the profile
 * screen. Rows are reused through a ViewHolder stored as the view's tag.
 */
package com.lanneto.message;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanneto.R;
import com.lanneto.base.ListAdapter;
import com.lanneto.util2.DateFormatter;
import com.lanneto.util2.LinkifyHelper;
import com.lanneto.image.ImageLoader;

public class MessageAdapter extends ListAdapter<MessageItem>
{
	Context context;
	private int pageType;

	public MessageAdapter(Context context, int pageType)
	{
		super(context);
		this.context = context;
		this.pageType = pageType;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup viewGroup)
	{
		ViewHolder holder;
		// A new row is inflated and its views are looked up once. Recycled rows reuse the holder
		// kept in the tag, so every view below must be set again on each bind.
		if (convertView == null)
		{
			convertView = inflater.inflate(R.layout.message_of_mine_item, null);
			holder = new ViewHolder();

			holder.avatarImage = (ImageView)convertView.findViewById(R.id.user_face_img);
			holder.usernameText = (TextView)convertView.findViewById(R.id.username_textview);
			holder.gameAreaText = (TextView)convertView.findViewById(R.id.gamearea_textview);
			holder.timeText = (TextView)convertView.findViewById(R.id.time_textview);
			holder.commentText = (TextView)convertView.findViewById(R.id.comment_textview);
			holder.previewImage = (ImageView)convertView.findViewById(R.id.lanneto_preview_img);
			convertView.setTag(holder);
		} else
		{
			holder = (ViewHolder)convertView.getTag();
		}
		final MessageItem item = items.get(position);

		// user face image
		ImageLoader.getInstance().displayUserFace(item.getAvatarUrl(), holder.avatarImage);
		ImageLoader.getInstance().displayRounded(item.getPreviewImageUrl(), holder.previewImage);
		holder.usernameText.setText(item.getUsername());
		holder.gameAreaText.setText(item.getGameArea());

		// Open the sender's profile from the avatar or the username
		long userId = item.getUserId();
		// A new listener on each bind ties the clicks to this position's item and replaces the one
		// left on a recycled row.
		ProfileClickListener clickListener = new ProfileClickListener(this, userId, item);

		holder.avatarImage.setOnClickListener(clickListener);
		holder.usernameText.setOnClickListener(clickListener);

		// Stays null for type 17 with an empty comment and for unknown types, and a null value
		// hides the line below.
		String innerContent = null;
		switch (pageType)
		{
			case 16:
				innerContent = context.getString(R.string.notification_at);
				break;

			case 17:
				String commentText = item.getContent();
				if (!TextUtils.isEmpty(commentText))
				{
					innerContent = context.getString(R.string.notification_comment) + commentText;
				}
				break;

			case 18:
				innerContent = context.getString(R.string.notification_like);
				break;

			default:
				break;
		}

		// Both lines set VISIBLE again when they have text, because a recycled row may have been
		// hidden for an earlier item.
		if (TextUtils.isEmpty(innerContent))
		{
			holder.commentText.setVisibility(View.GONE);
		}else
        {
            SpannableStringBuilder sb = LinkifyHelper.getInstance().toLinkedText(context,
                    innerContent);
            holder.commentText.setVisibility(View.VISIBLE);
            holder.commentText.setText(sb);
        }

		// time text
		String timeOfNotice = DateFormatter.formatRelativeTime(item.getCreateTime());
		if (TextUtils.isEmpty(timeOfNotice))
		{
			holder.timeText.setVisibility(View.GONE);
		}else{
            holder.timeText.setVisibility(View.VISIBLE);
            holder.timeText.setText(timeOfNotice);
        }


		return convertView;
	}
}
