/*
 * Narrows its measured width to a whole number of head photos: from the available width it works
 * out how many fixed-width items with spacing fit, keeps that count in lineCount, and passes the
 * base measure a width of exactly that many items.
 */
package com.lanneto.contact;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;

import com.lanneto.R;

public final class ContactHeadGallery extends Gallery {

	public final String className = "com.quad.contact.contacts.ContactHeadGallery";

	/**
	 * Both start at -1 until loadDimens reads the resources; onMeasure falls back to the plain
	 * spec while either stays negative.
	 */
	private float itemWidth = -1;
	private float spacing = -1;

	int lineCount;

	public ContactHeadGallery(Context context) {
		super(context);
		loadDimens(context);
	}

	public ContactHeadGallery(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		loadDimens(context);
	}

	public ContactHeadGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
		loadDimens(context);
	}

	// 计算当前宽度最多可以容纳几个
	private int measureWidthSpec(int widthMeasureSpec) {
		int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
		// n items fit when n*width + (n-1)*spacing fits the inner width: with 300 px, 10 px
		// padding on each side, 40 px items and 8 px spacing, (280 + 8) / 48 gives 6, and the spec
		// below becomes 6*48 - 8 + 20 + 1 = 301 px with the original mode kept.
		lineCount = (int) ((widthSpecSize - getPaddingLeft() - getPaddingRight() + spacing) / (itemWidth + spacing));
		return MeasureSpec.makeMeasureSpec((int) ((lineCount * (itemWidth + spacing)) - spacing + getPaddingLeft()
				+ getPaddingRight() + 1), MeasureSpec.getMode(widthMeasureSpec));
	}

	public int getLineCount() {
		return lineCount;
	}

	private void loadDimens(Context ctx) {
		itemWidth = ctx.getResources().getDimension(R.dimen.at_users_head_preview_width);
		spacing = ctx.getResources().getDimension(R.dimen.HEADPHOTO_SPACING);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if ((itemWidth >= 0) && (spacing >= 0)) {
			super.onMeasure(measureWidthSpec(widthMeasureSpec), heightMeasureSpec);
		} else {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}
}
