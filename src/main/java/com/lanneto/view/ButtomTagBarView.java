/*
 * A tab-bar cell that finds its child views once inflation finishes and then offers setters for
 * the icon, title, number badge and red dot. The badge and red dot start hidden. The selected flag
 * mirrors the icon's selected state. Child views are null before inflation, so several setters
 * check for null first.
 */
package com.lanneto.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanneto.R;

public class ButtomTagBarView extends RelativeLayout {

	private TextView titleView;// 描述
	private ImageView lineView;// 分割线
	private TextView numView;// 数字
	private ImageView barView;// 图标
	private boolean selected;// 是否被选中
	private ImageView redPointView;

	public void select() {
		// Returns early when already selected, so the icon's state is not set again.
		if (selected) {
			return;
		}
		selected = true;
		barView.setSelected(true);
	}

	public void deselect() {
		if (!selected) {
			return;
		}
		selected = false;
		barView.setSelected(false);
	}

	private boolean redPointVisible;

	public void showRedPoint() {
		// redPointVisible changes only when the view exists, so isRedPointVisible stays false
		// before inflation.
		if (redPointView != null) {
			redPointView.setVisibility(View.VISIBLE);
			redPointVisible = true;
		}
	}

	public void hideRedPoint() {
		if (redPointView != null) {
			redPointView.setVisibility(View.GONE);
			redPointVisible = false;
		}
	}

	public boolean isRedPointVisible() {
		return redPointVisible;
	}

	public String getNum() {
		// Null before inflation; after setNum(null) it returns an empty string.
		return numView == null ? null : numView.getText().toString();
	}

	public ButtomTagBarView(Context context) {
		super(context);
	}

	public ButtomTagBarView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ButtomTagBarView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		titleView = (TextView) findViewById(R.id.main_tag_title);
		lineView = (ImageView) findViewById(R.id.main_tag_line);
		numView = (TextView) findViewById(R.id.main_tag_num);
		barView = (ImageView) findViewById(R.id.main_tag_bar);
		redPointView = (ImageView) findViewById(R.id.main_red_point);
		numView.setVisibility(GONE);
		redPointView.setVisibility(View.GONE);
	}

	public void setIconBitmap(Bitmap bitmap) {
		if (barView != null) {
			barView.setImageBitmap(bitmap);
		}
	}

	public void setIconRes(int resId) {
		if (barView != null) {
			barView.setImageResource(resId);
			barView.setVisibility(View.VISIBLE);
		}
	}

	public void setNum(String num) {
		if (numView != null) {
			// A null number clears and hides the badge; an empty string still shows it.
			if (num == null) {
				numView.setText("");
				numView.setVisibility(View.GONE);
			} else {
				numView.setText(num);
				numView.setVisibility(View.VISIBLE);
			}
		}
	}

	public void setNumViewBackground(int resid) {
		numView.setBackgroundResource(resid);

	}

	public void setTitle(String title) {
		// Null or empty hides the title; any other text is shown in the unselected tab colour.
		if (TextUtils.isEmpty(title)) {
			titleView.setVisibility(GONE);
		} else {
			titleView.setText(title);
			titleView.setTextColor(getResources().getColor(
					R.color.tab_text_unselect));
			titleView.setVisibility(VISIBLE);
		}
	}

}
