/*
 * Shows each honor's icon as a rounded image whose fixed size comes from honor_item_width and
 * honor_item_height. setHonors keeps the given list and notifies the view, and a null list counts
 * as empty.
 */
package com.lanneto.timeline.detail;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.lanneto.R;
import com.lanneto.favorite.LannetoComment;
import com.lanneto.image.ImageLoader;

import java.util.List;

public class HonorAdapter extends BaseAdapter
{
	private List<LannetoComment> honors;
	private Context context;

	public HonorAdapter(Context context)
	{
		super();
		this.context = context;
	}

	public void setHonors(List<LannetoComment> honors)
	{
		this.honors = honors;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount()
	{
		return this.honors == null ? 0 : this.honors.size();
	}

	@Override
	public Object getItem(int position)
	{
		// Null when no list is set; with a list, an out-of-range position throws from List.get.
		return this.honors == null ? null : this.honors.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		// A new ImageView is built on every call and convertView is not used, so no view holder is
		// involved.
		ImageView imageView = new ImageView(this.context);
		int width = this.context.getResources().getDimensionPixelSize(R.dimen.honor_item_width);
		int height = this.context.getResources().getDimensionPixelSize(R.dimen.honor_item_height);
		
		AbsListView.LayoutParams params = new AbsListView.LayoutParams(width, height);
		imageView.setLayoutParams(params);
		
		// Reads honors without a null check; the list only asks for positions below getCount,
		// which is 0 when honors is null.
		LannetoComment comment = this.honors.get(position);
		ImageLoader loader = ImageLoader.getInstance();
		loader.displayRounded(comment.getIconUrl(), imageView);

		return imageView;
	}
}
