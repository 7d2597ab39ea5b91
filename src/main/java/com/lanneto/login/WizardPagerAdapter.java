/*
 * Pager adapter and page-change listener for the wizard. Each page is a new ImageView that fills
 * the pager and shows the matching pageImages entry stretched to fit; destroyItem removes it
 * again. Selecting the last page schedules SHOW_ENTRANCE after 300 ms. Selecting any other page
 * cancels a pending one and sends SHOW_INDICATOR at once.
 */
package com.lanneto.login;

import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lanneto.util.Logger;

/**
 * Manager views in ViewPager
 */
class WizardPagerAdapter extends PagerAdapter implements ViewPager.OnPageChangeListener {

	final WizardActivity activity;
	private Handler pageHandler = new WizardPageHandler(this);

	WizardPagerAdapter(WizardActivity activity) {
		this.activity = activity;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public int getCount() {
		return WizardActivity.pageImages.length;
	}

	// Create the page for the given position.
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// Views are not recycled: every call creates a new ImageView.
		ImageView imageView = new ImageView(activity);
		// 编码直接设置layoutParams
		ViewPager.LayoutParams lp = new ViewPager.LayoutParams();
		lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
		lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
		imageView.setLayoutParams(lp);
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		imageView.setImageResource(WizardActivity.pageImages[position]);
		container.addView(imageView);

		return imageView;
	}

	// 可以监听当前的ViewPager指向哪一页，如果是最后一页的话，那么就可以显示一个按钮
	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float offset, int offsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		Logger.info("WinzardActivity", "dev, onPageSelected: " + position);
		// With four images the last index is 3. A swipe from 3 back to 2 within 300 ms removes the
		// queued SHOW_ENTRANCE, so the button does not appear on page 2.
		if (position == getCount() - 1) {
			pageHandler.sendEmptyMessageDelayed(WizardPageHandler.SHOW_ENTRANCE, 300);
		} else {
			pageHandler.removeMessages(WizardPageHandler.SHOW_ENTRANCE);
			pageHandler.sendEmptyMessage(WizardPageHandler.SHOW_INDICATOR);
		}
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the view itself as the key, so an identity check is enough.
		return view == object;
	}

}
