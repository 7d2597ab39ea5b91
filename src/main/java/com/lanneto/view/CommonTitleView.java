/*
 * A title bar that finds its left, title and right child views once inflation finishes, then
 * applies a TitleBar description in setMode. A null TitleBar is replaced by a default one. Title,
 * left button and right action are set separately: clicks go to the container views, while
 * visibility is switched on the inner icon and action views.
 */
package com.lanneto.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanneto.R;

public class CommonTitleView extends RelativeLayout {

	private View leftView;

	private ImageView backView;
	private TextView titleView;
	private View rightView;
	private TextView actionView;
	private View notificationView;

	public CommonTitleView(Context context) {
		super(context);
	}

	public CommonTitleView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		leftView = findViewById(R.id.v_top_left);
		backView = (ImageView) findViewById(R.id.menu_back_img);
		titleView = (TextView) findViewById(R.id.title_text);

		rightView = findViewById(R.id.top_right);
		actionView = (TextView) findViewById(R.id.action);
		notificationView = findViewById(R.id.notification_new_view);
	}

	public void setMode(TitleBar titleBar) {
		if (titleBar == null)
			titleBar = new TitleBar();

		/** 配置标题 */
		if (titleBar.titleText != null) {
			titleView.setText(titleBar.titleText);
			// A clickable title gets the filter-down drawable on its right, with padding and the
			// given listener; otherwise both are removed.
			if (titleBar.titleClickable) {
				titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_lanneto_filter_down, 0);
				titleView.setCompoundDrawablePadding(getResources().getDimensionPixelSize(R.dimen.title_text_drawable_padding));
				titleView.setOnClickListener(titleBar.titleClickListener);
			} else {
				titleView.setOnClickListener(null);
				titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			}
		}

		/** 配置左侧按钮 */
		if (titleBar.leftVisible) {
			// A drawable wins over a resource id; with neither, the previous image stays.
			if (titleBar.leftDrawable != null) {
				backView.setImageDrawable(titleBar.leftDrawable);
			} else if (titleBar.leftResId > 0) {
				backView.setImageResource(titleBar.leftResId);
			}
			leftView.setOnClickListener(titleBar.leftClickListener);
			backView.setVisibility(View.VISIBLE);
		} else {
			backView.setVisibility(View.GONE);
		}

		/** 配置右侧按钮 */
		if (titleBar.rightVisible) {
			if (titleBar.rightDrawable != null) {
				// setCompoundDrawables uses the drawable's own bounds, so rightDrawable needs its
				// bounds set beforehand.
				actionView.setCompoundDrawables(null, null,
						titleBar.rightDrawable, null);
			} else if (titleBar.rightResId > 0) {
				actionView.setCompoundDrawablesWithIntrinsicBounds(0, 0,
						titleBar.rightResId, 0);
			}
			if (titleBar.rightTextStyle != 0) {
				actionView.setTextAppearance(getContext(), titleBar.rightTextStyle);
			}
			// An empty right text clears text left from an earlier mode.
			if (!TextUtils.isEmpty(titleBar.rightText)) {
				actionView.setText(titleBar.rightText);
			} else {
				actionView.setText(null);
			}
			rightView.setOnClickListener(titleBar.rightClickListener);
			actionView.setVisibility(View.VISIBLE);
			// The notification mark can only show while the right action is visible.
			notificationView.setVisibility(titleBar.notificationVisible ? View.VISIBLE : View.GONE);
		} else {
			actionView.setVisibility(View.GONE);
			notificationView.setVisibility(View.GONE);
		}
	}
}
