/*
 * Feeds a list of LannetoComment honors into the honors GridView, one icon tile each.
 * HonorsActivity creates the adapter empty, so every count is zero until HonorsHandler calls
 * setHonors with a non-empty page. Rows are recycled through a HonorViewHolder kept in each view's
 * tag.
 */
package com.lanneto.profile.honor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.lanneto.R;
import com.lanneto.favorite.LannetoComment;
import com.lanneto.image.ImageLoader;

import java.util.List;

/** 荣誉墙 */
public class HonorAdapter extends BaseAdapter {
	private Context context;
	private List<LannetoComment> honors;

	public HonorAdapter(Context context) {
		super();
		this.context = context;
	}
	
	/**
	 * Keeps the list object it is given and asks the grid to redraw. Passing null empties the
	 * grid, because getCount then returns 0.
	 */
	public void setHonors(List<LannetoComment> honors) {
		this.honors = honors;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return honors != null ? honors.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Returns null instead of throwing when the list is missing or the index is outside
		// 0..size-1.
		return honors != null && position >= 0 && position < honors.size() ? honors
				.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HonorViewHolder holder;
		// A null convertView means no recycled row. The row is inflated and its three ImageViews
		// are cached in a holder stored as the tag; later binds read the holder back from the tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.honor_show_item, null);
			holder = new HonorViewHolder(this);
			holder.honorImage = (ImageView) convertView
					.findViewById(R.id.honor_imgview);
			holder.lightImage = (ImageView) convertView
					.findViewById(R.id.honor_light);
			holder.showImage = (ImageView) convertView
					.findViewById(R.id.show_imageview);
			convertView.setTag(holder);
		} else {
			holder = (HonorViewHolder) convertView.getTag();
		}

		LannetoComment honor = honors.get(position);
		if (honor != null) {
			ImageLoader.getInstance().displayRounded(honor.getIconUrl(), holder.honorImage);
			holder.showImage.setImageResource(R.drawable.ic_honor_show);
			holder.lightImage.setImageResource(R.drawable.ic_honor_light);
			// 设置奖章显示动画
			holder.lightImage.startAnimation(AnimationUtils.loadAnimation(context,
					R.anim.fade_in));
		}
		return convertView;
	}
}
