/*
 * Feeds the activity's item list to the grid and reads the list afresh on each call, so a replaced
 * or shortened list appears after the next notifyDataSetChanged.
 */
package com.lanneto.publish;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanneto.R;
import com.lanneto.image.ImageLoader;

class VideoListAdapter extends BaseAdapter {
	final PublishSelectorActivity activity;
	VideoListAdapter(PublishSelectorActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public int getCount() {
		// A null list, as before the first successful load, gives zero cells.
		return activity.littdeos != null ? activity.littdeos.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return activity.littdeos != null ? activity.littdeos.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		// The row id is just the position; the item ids used for delete and publish come from the
		// list entries themselves.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ItemViewHolder holder;
		// Child views are inflated and looked up only for new cells; a recycled cell carries its
		// holder as its tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.publish_item, null);
			holder = new ItemViewHolder(this);
			holder.thumbnailView = (ImageView) convertView.findViewById(R.id.item_thumbnail_img);
			holder.lengthView = (TextView) convertView.findViewById(R.id.video_length_textview);
			holder.dateView = (TextView) convertView.findViewById(R.id.video_date_textview);
			
			convertView.setTag(holder);
		} else {
			holder = (ItemViewHolder) convertView.getTag();
		}
		
		// This assumes the list is non-null, which holds whenever getCount has reported any cells.
		LannetoItem item = activity.littdeos.get(position);
		// The thumbnail is loaded from the item's thumbnailUrl field.
		ImageLoader.getInstance().displayThumb(item.getThumbnailUrl(), holder.thumbnailView);
		holder.dateView.setText(item.getDate());
		return convertView;
	}
}
