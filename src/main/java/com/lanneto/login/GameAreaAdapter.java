/*
 * List adapter that shows each LannetoTag of the given list as a row holding its name.
 */
package com.lanneto.login;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanneto.R;
import com.lanneto.favorite.LannetoTag;

import java.util.List;

class GameAreaAdapter extends BaseAdapter{
	final GameAreaActivity activity;
	
	private Context context;
	private List<LannetoTag> areas;
	
	/**
	 * The raw List is kept by reference, so changes to it appear once the list view refreshes. A
	 * null list makes getCount and getItem throw a NullPointerException.
	 */
	public GameAreaAdapter(GameAreaActivity activity,Context context, List areas){
		super();
		this.activity=activity;
		this.context = context;
		this.areas = areas;
	}
	
	@Override
	public int getCount() {
		return areas.size();
	}

	@Override
	public Object getItem(int index) {
		return areas.get(index);
	}

	@Override
	public long getItemId(int index) {
		// The id is just the position, so it is not stable when the list changes.
		return index;
	}

	@Override
	public View getView(int index, View convertView, ViewGroup parent) {
		GameAreaViewHolder holder = null;
		// Rows are recycled. A new row is inflated and gets a holder stored as its tag, while a
		// reused row gets its holder back from the tag, so findViewById runs once per row view.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.game_area_list_item, null);
			holder = new GameAreaViewHolder(this);
			holder.nameText = (TextView) convertView
					.findViewById(R.id.game_area_name);
			convertView.setTag(holder);
		} else {
			holder = (GameAreaViewHolder) convertView.getTag();
		}

		holder.nameText.setText(areas.get(index).getName());
		return convertView;
	}
}
