/*
 * Search field with a clear zone in its rightmost 60 pixels: a press there while text exists
 * empties the field at once, and emptying the field removes its compound drawables. Text changes
 * reach an optional SearchTextListener through the attached SearchTextWatcher.
 */
package com.lanneto.contact;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.EditText;

public class SearchEditText extends EditText {

	SearchTextListener listener;

	public SearchEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		initTextWatcher();
	}

	private void initTextWatcher() {

		addTextChangedListener(new SearchTextWatcher(this));
	}

	final void onTextNotEmpty() {
	}

	final void onTextEmpty() {
		// Clears all four drawables, so a left icon set by setDrawableLeft goes too.
		hideClearIcon();
	}

	public void hideClearIcon() {
		setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
	}

	public void clearText() {
		// Setting empty text fires the watcher, which calls onTextEmpty.
		setText("");
		requestFocus();
		setCursorVisible(true);
	}

	/**
	 * 控制编辑框右边的"X"的点击反应的问题
	 */
	private boolean clearPending = false;

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float x = event.getX();
		// The clear zone is a fixed 60 px from the right edge, not the icon's size.
		float canClearX = getWidth() - 60;
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// 当摁下的时候，一定是处于不清除模式的
			clearPending = false;
			if (x > canClearX && x < getWidth()) { // 再看"X"所在区域
				if (TextUtils.isEmpty(getText().toString())) {
					clearPending = true;
					return super.onTouchEvent(event);
				} else {
					// 点击清除在DOWN里面清除
					clearText();
					// The matching up then finds empty text and goes to the base view if it stays
					// in the zone.
					return true;
				}
			} else {
				clearPending = true;
				return super.onTouchEvent(event);
			}

		case MotionEvent.ACTION_UP:
			if (x > canClearX && x < getWidth()) { // 再看"X"所在区域
				if (TextUtils.isEmpty(getText().toString())) {
					return super.onTouchEvent(event);
				} else {
					// Text remains, so an up in the zone is swallowed.
					return true;
				}
			} else {
				Log.d("XY", "6");
				if (clearPending && "".equals(getText().toString())) {
					return super.onTouchEvent(event);
				}
				return super.onTouchEvent(event);
			}

		}

		// 其他事件直接消费，不交给系统处理
		return true;
	}

	public void setDrawableLeft(int id) {
		setCompoundDrawablesWithIntrinsicBounds(id, 0, 0, 0);
	}

	public void setDrawableRight(int id) {
		setCompoundDrawablesWithIntrinsicBounds(0, 0, id, 0);
	}

	public void setISearchEditTextListerner(SearchTextListener listener) {
		this.listener = listener;
	}
}
