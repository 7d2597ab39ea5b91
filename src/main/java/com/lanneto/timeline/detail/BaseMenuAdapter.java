/*
 * Base ListView adapter for menus: subclasses supply the item list and row height, and getView
 * inflates menu rows, reusing each row's view holder. It colors the title of the item whose title
 * resource matches selectedId and shows or hides the icon and highlight.
 */
package com.lanneto.timeline.detail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanneto.R;

import java.util.Collections;
import java.util.List;

public abstract class BaseMenuAdapter extends BaseAdapter
{
	protected Context context;
	private List<MenuItem> items;
	/**
	 * Holds a title resource id, not a position, and is compared with MenuItem.titleRes in
	 * getView; it stays -1 until setSelectedId.
	 */
	private int selectedId = -1;
	
	public void setSelectedId(int id)
	{
		// Only stored: rows already on screen change color when the list next calls getView, for
		// example after notifyDataSetChanged.
		selectedId = id;
	}
	
	/**
	 * Leaves context and items null, so a subclass using it must set context and call reloadItems
	 * before the adapter is queried, since getCount reads items.
	 */
	public BaseMenuAdapter()
	{
		
	}
	
	public BaseMenuAdapter(Context context)
	{
		super();
		this.context = context;
		
		// Runs buildItems during super-construction, before any subclass field is assigned.
		items = buildItems();
	}
	
	protected abstract List<MenuItem> buildItems();
	protected abstract int getItemHeight();
	
	protected void reloadItems()
	{
		items = buildItems();
	}
	
	public List<MenuItem> getItems()
	{
		return Collections.unmodifiableList(items);
	}
	
	@Override
	public int getCount()
	{
		return items.size();
	}
	
	@Override
	public Object getItem(int position)
	{
		return items.get(position);
	}
	
	@Override
	public long getItemId(int position)
	{
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		MenuItemViewHolder holder;
		
		if(convertView==null)
		{
			convertView = LayoutInflater.from(context).inflate(R.layout.menu_item, null);
			AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, getItemHeight());
			convertView.setLayoutParams(params);
			
			holder = new MenuItemViewHolder();
			holder.icon = (ImageView)convertView.findViewById(R.id.img);
			holder.title = (TextView)convertView.findViewById(R.id.title);
			holder.highlight = (ImageView)convertView.findViewById(R.id.highlight_imageview);
			
			convertView.setTag(holder);
		}
		else
		{
			holder = (MenuItemViewHolder)convertView.getTag();
		}
		
		MenuItem item = items.get(position);
		
		holder.title.setText(item.titleRes);
		if(selectedId!=item.titleRes)
			holder.title.setTextColor(context.getResources().getColor(R.color.white));
		else
			holder.title.setTextColor(context.getResources().getColor(R.color.filter_selected));
		
		if(item.iconRes!=0)
		{
			holder.icon.setImageResource(item.iconRes);
			holder.icon.setVisibility(View.VISIBLE);
		}
		else
			holder.icon.setVisibility(View.GONE);
		
		if(item.highlighted)
			holder.highlight.setVisibility(View.VISIBLE);
		else
			holder.highlight.setVisibility(View.GONE);
		
		return convertView;
	}
}
