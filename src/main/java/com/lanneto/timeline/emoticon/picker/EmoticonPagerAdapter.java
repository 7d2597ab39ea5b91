/*
 * Pages through a fixed list of prebuilt views. Each page's object is the view itself: it is added
 * to the container when instantiated and removed when destroyed, so isViewFromObject compares
 * identity. The context argument is not stored.
 */
package com.lanneto.timeline.emoticon.picker;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class EmoticonPagerAdapter extends PagerAdapter {
	// 页面容器
	private List<View> pages; 
	
	// 构造器，页面容器
	public EmoticonPagerAdapter(List<View> pages, Context context) {
		this.pages = pages;
	}
	
	// 返回页面数量
	@Override
	public int getCount() {
		return pages.size();
	}
	// 返回页面位置
	@Override
	public int getItemPosition(Object object) {
		// The default result is POSITION_UNCHANGED, so notifyDataSetChanged keeps existing pages,
		// and panels replace the whole adapter instead.
		return super.getItemPosition(object);
	}
	
	// 新建一个Item
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		container.addView(pages.get(position)); 
		
		return pages.get(position);
	}

	// 删除一个Item
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView(pages.get(position));
	}

	// 判断页面视图与对象是否一致
	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
