/*
 * Intro pager over four full-screen images, with a dot indicator and a start button.
 * WizardPagerAdapter builds the pages and gets page changes through the indicator. Its
 * WizardPageHandler swaps the indicator for the start button on the last page. The button runs
 * WizardSkipListener with the fromAbout flag.
 */
package com.lanneto.login;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;

import com.lanneto.R;
import com.lanneto.base.BaseActivity;
import com.viewpagerindicator.CirclePageIndicator;

public class WizardActivity extends BaseActivity {
	/**
	 * The page count and order come from this array; WizardPagerAdapter reads it for getCount and
	 * for each page's image.
	 */
	static final int[] pageImages = new int[] { R.drawable.part1,
			R.drawable.part2, R.drawable.part3, R.drawable.part4 };

	private WizardPagerAdapter pagerAdapter;
	private ViewPager viewPager;
	/**
	 * Package-visible so that WizardPageHandler can toggle visibility.
	 */
	CirclePageIndicator indicator;
	View startButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wizard_layout);

		boolean fromAbout = getIntent().getBooleanExtra(
				"com.lanneto.EXTRA_WIZARD_FROM_ABOUT", false);

		pagerAdapter = new WizardPagerAdapter(this);
		viewPager = (ViewPager) findViewById(R.id.pager);
		viewPager.setAdapter(pagerAdapter);

		// 导航页的小圆圈
		indicator = (CirclePageIndicator) findViewById(R.id.indicator);
		indicator.setViewPager(viewPager);
		// The listener is set on the indicator rather than the pager, because the indicator
		// registers itself with the pager and forwards page events.
		indicator.setOnPageChangeListener(pagerAdapter);

		// 底部开始按钮
		startButton = findViewById(R.id.btn_go);
		
		// Hidden until the last page is reached.
		startButton.setVisibility(View.GONE);
		startButton.setOnClickListener(new WizardSkipListener(this, fromAbout));
	}

	// 这个界面屏蔽返回键
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

}
