/*
 * Wraps the inner letter column and sends every touch on itself to it, so the whole outer area
 * drives letter selection.
 */
package com.lanneto.contact;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.lanneto.R;

public class ContactSectionSelector extends LinearLayout implements View.OnTouchListener {

	private ContactSectionSelectorInner selectorInner;
	private SectionSelectorListener listener;

	public ContactSectionSelector(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnTouchListener(this);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// The inner view exists only after inflation, so a listener set earlier is handed over
		// here.
		selectorInner = (ContactSectionSelectorInner) findViewById(R.id.contact_sectionselectorinner);
		if (null != listener) {
			selectorInner.setSectionSelectorListener(listener);
		}
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		return selectorInner.onTouch(view, event);
	}

	public void setSectionSelectorListener(SectionSelectorListener listener) {
		if (selectorInner != null) {
			selectorInner.setSectionSelectorListener(listener);
		}
		// Kept so onFinishInflate can pass it on when it is set before inflation.
		this.listener = listener;
	}
}
