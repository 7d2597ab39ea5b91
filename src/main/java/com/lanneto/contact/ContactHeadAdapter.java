/*
 * Feeds a horizontal strip of selected contacts' head photos: the activity hands it a list of
 * photo URLs, and each item becomes a square image sized from one dimension resource and loaded
 * through the shared image loader.
 */
package com.lanneto.contact;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.lanneto.R;
import com.lanneto.image.ImageLoader;

import java.util.List;

public class ContactHeadAdapter extends BaseAdapter {

	private int count = 0;
	private Context context;
	private List<String> photoUrls;
	private int itemWidth;
	private int itemHeight;

	public ContactHeadAdapter(Context context) {
		this.context = context;
		// Width and height are both this dimension, so every head is square.
		this.itemWidth = this.context.getResources().getDimensionPixelSize(R.dimen.at_users_head_preview_width);
		this.itemHeight = itemWidth;
	}

	public void setPhotoUrls(List<String> photoUrls) {
		this.photoUrls = photoUrls;
	}

	@Override
	public int getCount() {
		// A null list, as before the first setPhotoUrls call, counts as zero items.
		if (null == this.photoUrls) {
			this.count = 0;
		} else {
			this.count = this.photoUrls.size();
		}
		return this.count;
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the URL.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// A new view is inflated on every call, and the layout's root must be an ImageView for the
		// cast below.
		View view = inflater.inflate(R.layout.select_contact_imageview, null);
		ImageView imageView = (ImageView) view;

		AbsListView.LayoutParams imageLayoutParam = new AbsListView.LayoutParams(this.itemWidth, this.itemHeight);
		imageView.setLayoutParams(imageLayoutParam);

		// photoUrls holds the URLs supplied by updateSelection. The URL is also stored as the view
		// tag.
		String photoUrl = photoUrls.get(position);
		ImageLoader.getInstance().displayUserFace(photoUrl, imageView);
		imageView.setTag(photoUrl);

		return view;
	}
}
