/*
 * Draws a vertical index bar of the 27 characters # and A to Z and turns touches into section
 * numbers for a listener. onSizeChanged rebuilds one bold TextView per character, each an equal
 * slice of the height; onTouch maps the touch y to a row, reports the row's section when it
 * changes or on a new press, and reports its letter on every down or move event. Touches may come
 * from this view itself or from the wrapping ContactSectionSelector.
 */
package com.lanneto.contact;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanneto.R;
import com.lanneto.util.Logger;

@SuppressLint("DrawAllocation")
public class ContactSectionSelectorInner extends LinearLayout implements View.OnClickListener, View.OnTouchListener {

	private SectionSelectorListener listener;
	private final int minLetterSize = 10;
	private final int letterSize = 12;
	/**
	 * Row of the last section reported, so a drag reports each section once.
	 */
	private int lastSection = -1;
	/**
	 * One row per character of letters; also the divisor for row height.
	 */
	private int sectionCount = 26 + 1;
	private Context context;

	private String letters = "#ABCDEFGHIJKLMNOPQRSTUVWXYZ";

	private boolean[] sectionDictionary;

	public ContactSectionSelectorInner(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		setOrientation(LinearLayout.VERTICAL);
		setOnTouchListener(this);
	}

	private int sectionForY(float y) {
		// Row = (y - paddingTop) / (height / sectionCount), y in this view's coordinates, in integer
		// steps and clamped to the rows shown. With height 540 and 27 sections each row is 20 px,
		// so an offset of 65 gives row 3.
		int section = ((int) y - getPaddingTop()) / (getHeight() / sectionCount);
		if (section < 0)
			section = 0;
		if (section > getChildCount() - 1)
			section = getChildCount() - 1;

		return section;
	}

	private int getFontSize() {
		// Defaults to 12 sp, since setTextSize with a bare number uses scaled pixels; only a
		// 240-pixel-wide screen with more than 18 sections drops to 10.
		int fontSize = letterSize;
		DisplayMetrics outMetrics = context.getResources().getDisplayMetrics();
		switch (outMetrics.widthPixels) {
		case 240: // qvga and other 240x320
			if (sectionCount > 18)
				fontSize = minLetterSize;
			break;
		case 320: // hvga
		case 480: // wvga 480x800 and others
			break;
		default:
			Logger.info("abc, dm.widthPixels=" + outMetrics.widthPixels);
			break;
		}
		return fontSize;
	}

	@Override
	public void onClick(View v) {
		if (listener != null) {
			// first char is the letter
			TextView textView = (TextView) v;
			char c = textView.getText().charAt(0);
			// Uses c - 'A' directly, so A gives 0 and Z gives 25, while '#' gives -30, which the
			// activity's onSectionSelected skips.
			listener.onSectionSelected(c - 'A');
			listener.onLetterSelected(c);
		}
	}

	@Override
	public void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Children are rebuilt from scratch on every size change, so row heights follow the
		// current height; 540 px over 27 sections gives 20 px rows.
		removeAllViews();
		// 每个TextView要平分此LinearLayout的高
		int height = getHeight() / sectionCount;
		int fontsize = getFontSize();
		for (int i = 0; i < letters.length(); i++) {
			TextView textView = new TextView(context);
			textView.setText(letters.substring(i, i + 1));
			textView.setTextSize(fontsize);
			textView.setGravity(Gravity.CENTER_HORIZONTAL);
            textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

			// 设定各TextView的宽 高
			int letterWidth = getResources().getDimensionPixelSize(R.dimen.at_users_indexer_width);
			LayoutParams param = new LayoutParams(letterWidth, height);
			param.gravity = Gravity.CENTER_HORIZONTAL;
			param.leftMargin = getResources().getDimensionPixelSize(R.dimen.at_users_indexer_margin_left);
			textView.setLayoutParams(param);
			measureChild(textView, letterWidth, getMeasuredHeight());
			addView(textView);
		}
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		int action = event.getAction();
		switch (action) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE:
			// 按下时初始化状态
			if (action == MotionEvent.ACTION_DOWN) {
				for (int i = 0; i < getChildCount(); i++) {
					TextView textView = (TextView) getChildAt(i);
					// A new press resets every letter to the same grey used on release.
					textView.setTextColor(0xFF6A737D);
				}
			}

			// Touches forwarded by ContactSectionSelector come in its coordinates.
			int section = sectionForY(view == this ? event.getY() : event.getY() - getTop());

			TextView textView = (TextView) getChildAt(section);
			char c = textView.getText().charAt(0);
			// During a drag the listener hears a section only when the row changes; a fresh press
			// always reports, even on the same row.
			if (((section != lastSection)) || (action == MotionEvent.ACTION_DOWN)) {
				if (listener != null) {
					// # 对应第26个section
					if (c == '#') {
						// '#' is the first row but maps to section 26, the index of '#' in the
						// activity's letter string.
						listener.onSectionSelected(26);
					} else {
						listener.onSectionSelected(c - 'A');
					}
					// Only recorded when a listener exists, so without one every event counts as a
					// change.
					lastSection = section;
				}
			}
			if (listener != null) {
				listener.onLetterSelected(c);
			}
			break;

		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			setBackgroundDrawable(null);
			// 初始化状态
			for (int i = 0; i < getChildCount(); i++) {
				textView = (TextView) getChildAt(i);
				textView.setTextColor(0xFF6A737D);
			}
			break;
		}
		// Consumes every action, including unhandled ones, so move and up events keep arriving for
		// the whole gesture.
		return true;
	}

	@Override
	public void requestLayout() {
		super.requestLayout();
	}

	public void setSectionDictionary(boolean[] sectionDictionary) {
		// Each true entry adds one to sectionCount, which shortens every row in later sizing and
		// hit tests.
		this.sectionDictionary = sectionDictionary;
		for (int i = 0; i < this.sectionDictionary.length; i++) {
			if (this.sectionDictionary[i]) {
				sectionCount++;
			}
		}
	}

	public void setSectionSelectorListener(SectionSelectorListener listener) {
		this.listener = listener;
	}

	public void setValidLetterArray(String[] letterArray) {
	}
}
