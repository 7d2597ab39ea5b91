/*
 * A ListView with a pull-down refresh header and a footer with a progress bar. The header is
 * measured once and hidden by a negative top padding equal to its height. onTouchEvent tracks a
 * drag that begins while the first item is at the top, moves through the state constants and
 * shifts the header by a third of the finger distance. Releasing past the threshold enters
 * REFRESHING and calls the DragRefreshListener, and the owner must call onRefreshComplete to hide
 * the header and accept pulls again. Scroll events set the first visible position and go on to an
 * optional ScrollListener.
 */
package com.lanneto.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanneto.R;
import com.lanneto.util.Logger;

public class DragListView extends ListView implements AbsListView.OnScrollListener {

	private static final String TAG = "DragListView";

	private final static int RELEASE_To_REFRESH = 0;
	private final static int PULL_To_REFRESH = 1;
	private final static int REFRESHING = 2;
	private final static int DONE = 3;
	private final static int LOADING = 4;

	RelativeLayout footerView;
	ProgressBar footerProgress;
	boolean footerFlag;
	private RotateAnimation flipUpAnimation;
	private RotateAnimation flipDownAnimation;

	private LayoutInflater inflater;

	private LinearLayout headerView;
	private TextView tipsView;
	private ImageView arrowView;
	private ProgressBar progressBar;

	private int headerHeight;
	private int headerWidth;

	private int firstVisible;
	private boolean touchRecorded;

	private int startY;
	private int state;

	private boolean needsFlip;
	private boolean refreshEnabled;

	private ScrollListener scrollListener;
	private DragRefreshListener refreshListener;

	public DragListView(Context context) {
		super(context);
		initView(context);
	}

	public DragListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	private void initView(Context context) {
		inflater = LayoutInflater.from(context);
		// A transparent cache colour hint and no fading edges stop the list painting a solid
		// background or edge shadows while it scrolls.
		setCacheColorHint(0);
		setFadingEdgeLength(0);
		setVerticalFadingEdgeEnabled(false);
		setHorizontalFadingEdgeEnabled(false);

		headerView = (LinearLayout) inflater.inflate(R.layout.head, null);

		arrowView = (ImageView) headerView.findViewById(R.id.head_arrowImageView);
		arrowView.setMinimumWidth(70);
		arrowView.setMinimumHeight(50);

		progressBar = (ProgressBar) headerView.findViewById(R.id.head_progressBar);

		tipsView = (TextView) headerView.findViewById(R.id.head_tipsTextView);

		// The header is measured before it is attached, so its height is known for the hidden
		// padding and the pull threshold.
		measureView(headerView);

		headerHeight = headerView.getMeasuredHeight();
		headerWidth = headerView.getMeasuredWidth();

		headerView.setPadding(0, -1 * headerHeight, 0, 0);
		headerView.invalidate();

		Logger.error("size", "width:" + headerWidth + " height:" + headerHeight);

		// false makes the header row not selectable.
		addHeaderView(headerView, null, false);
		setOnScrollListener(this);

		// Turns the arrow 180 degrees about its centre; setFillAfter keeps the end angle once the
		// animation stops.
		flipUpAnimation = new RotateAnimation(0.0f, -180f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		flipUpAnimation.setInterpolator(new LinearInterpolator());
		flipUpAnimation.setDuration(250);
		flipUpAnimation.setFillAfter(true);

		// The reverse turn back to 0 degrees, played when a drag falls back below the threshold.
		flipDownAnimation = new RotateAnimation(-180f, 0.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		flipDownAnimation.setInterpolator(new LinearInterpolator());
		flipDownAnimation.setDuration(200);
		flipDownAnimation.setFillAfter(true);

		initFooter(context);
		// Pulls are ignored until setonRefreshListener or onRefreshComplete enables them.
		state = DONE;
		refreshEnabled = false;
	}

	private void measureView(View header) {
		ViewGroup.LayoutParams params = header.getLayoutParams();
		// A view inflated with a null parent has no layout params, so a match-parent width and
		// wrap-content height are assumed.
		if (params == null) {
			params = new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		}

		int height;
		// A parent spec of 0 is UNSPECIFIED, so a fixed width is measured exactly and match-parent
		// or wrap-content widths are left unconstrained.
		int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, params.width);
		// A fixed height is used exactly; otherwise the header takes its natural height.
		if (params.height > 0) {
			height = MeasureSpec.makeMeasureSpec(params.height, MeasureSpec.EXACTLY);
		} else {
			height = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		}

		header.measure(childWidthSpec, height);
	}

	private void initFooter(Context context) {
		footerView = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.pulldown_footer, null);
		footerProgress = (ProgressBar) footerView.findViewById(R.id.pulldown_footer_loading);

		footerView.setOnClickListener(new FooterClickListener(this));
		addFooterView(footerView);

		hideFooter();
	}

	private void updateHeaderState() {

		// Applies the current state to arrow, spinner, tip text and padding, so state must be
		// assigned before each call.
		switch (state) {
		case RELEASE_To_REFRESH:

			arrowView.setVisibility(VISIBLE);
			progressBar.setVisibility(GONE);
			tipsView.setVisibility(VISIBLE);
			arrowView.clearAnimation();
			arrowView.startAnimation(flipUpAnimation);
			tipsView.setText(getContext().getString(R.string.list_songkai));
			Logger.error(TAG, "当前状态，松开刷新");

			break;

		case PULL_To_REFRESH:

			progressBar.setVisibility(GONE);
			tipsView.setVisibility(VISIBLE);
			arrowView.clearAnimation();
			arrowView.setVisibility(VISIBLE);

			// needsFlip is set only on entering RELEASE_To_REFRESH, so the arrow turns back only
			// if it was turned up.
			if (needsFlip == true) {
				needsFlip = false;
				arrowView.clearAnimation();
				arrowView.startAnimation(flipDownAnimation);
				tipsView.setText(getContext().getString(R.string.list_drag));
			} else {
				tipsView.setText(getContext().getString(R.string.list_drag));
			}

			Logger.error(TAG, "当前状态，下拉刷新");

			break;

		case REFRESHING:

			// Zero top padding keeps the whole header in view during the refresh.
			headerView.setPadding(0, 0, 0, 0);

			progressBar.setVisibility(View.VISIBLE);
			arrowView.clearAnimation();
			arrowView.setVisibility(GONE);
			tipsView.setText(getContext().getString(R.string.list_refreshing));

			Logger.error(TAG, "当前状态,正在刷新...");

			break;

		case DONE:

			headerView.setPadding(0, -1 * headerHeight, 0, 0);
			progressBar.setVisibility(GONE);
			arrowView.clearAnimation();
			arrowView.setImageResource(R.drawable.arrow_down);
			tipsView.setText(getContext().getString(R.string.list_drag));

			Logger.error(TAG, "当前状态，done");
			break;
		}
	}

	/**
	 * Pull tracking stays off until onRefreshComplete is called, so the ongoing refresh cannot be
	 * restarted by a new pull.
	 */
	private void triggerRefresh() {
		refreshEnabled = false;
		if (refreshListener != null) {
			refreshListener.onRefresh();
		}
	}

	public void hideFooter() {
		footerView.setVisibility(GONE);
		footerProgress.setVisibility(GONE);
		// Besides GONE, a large negative top padding keeps the footer row from taking height in
		// the list.
		footerView.setPadding(0, -10000, 0, 0);
	}

	public void showFooter() {
		footerView.setVisibility(VISIBLE);
		footerProgress.setVisibility(VISIBLE);
		footerView.setPadding(0, 0, 0, 0);
	}

	public void onRefreshComplete() {
		// Turns back on the pulls that triggerRefresh turned off, and hides the header.
		refreshEnabled = true;
		state = DONE;
		updateHeaderState();
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Stored so that a touch only begins a pull when the list is at its top.
		firstVisible = firstVisibleItem;

		if (scrollListener != null) {
			scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollListener != null) {
			scrollListener.onScrollStateChanged(view, scrollState);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {

		// While pulls are off, touches go straight to the list.
		if (refreshEnabled) {
			switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// Only a touch at the top starts a pull; the first down or move there fixes
				// startY.
				if (firstVisible == 0 && !touchRecorded) {
					touchRecorded = true;
					startY = (int) ev.getY();
				}
				break;

			case MotionEvent.ACTION_UP:

				// Releasing in PULL_To_REFRESH cancels the pull; releasing in RELEASE_To_REFRESH
				// starts a refresh.
				if (state != REFRESHING && state != LOADING) {
					if (state == DONE) {
					}
					if (state == PULL_To_REFRESH) {
						state = DONE;
						updateHeaderState();
					}
					if (state == RELEASE_To_REFRESH) {
						state = REFRESHING;
						updateHeaderState();
						triggerRefresh();
					}
				}

				// Clearing touchRecorded makes the next gesture record a new start point.
				touchRecorded = false;
				needsFlip = false;
				break;

			case MotionEvent.ACTION_MOVE:
				int tempY = (int) ev.getY();

				// If the list reaches the top in the middle of a gesture, the start point is taken
				// from this move.
				if (!touchRecorded && firstVisible == 0) {
					Logger.error(TAG, "在move时候记录下位置");
					touchRecorded = true;
					startY = tempY;
				}

				if (state != REFRESHING && touchRecorded && state != LOADING) {
					if (state == RELEASE_To_REFRESH) {

						// Keeps the list pinned at the top while the header is pulled.
						setSelection(0);
						// With a 60 px header, a 150 px drag gives 50 < 60 and falls back to
						// PULL_To_REFRESH; a drag at or above the start ends the pull.
						if (((tempY - startY) / 3 < headerHeight) && (tempY - startY) > 0) {
							state = PULL_To_REFRESH;
							updateHeaderState();

							Logger.error(TAG,  "由松开刷新状态转变到下拉刷新状态");
						} else if (tempY - startY <= 0) {

							state = DONE;
							updateHeaderState();

							Logger.error(TAG, "由松开刷新状态转变到done状态");
						}
					}

					if (state == PULL_To_REFRESH) {
						setSelection(0);
						// The threshold is a drag of three header heights: 180 px for a 60 px
						// header.
						if ((tempY - startY) / 3 >= headerHeight) {
							state = RELEASE_To_REFRESH;
							needsFlip = true;
							updateHeaderState();
						} else if (tempY - startY <= 0) {
							state = DONE;
							updateHeaderState();
						}
					}

					// Any downward move from DONE begins a pull, and the checks below then set the
					// padding in the same event.
					if (state == DONE) {
						if (tempY - startY > 0) {
							state = PULL_To_REFRESH;
							updateHeaderState();
						}
					}

					if (state == PULL_To_REFRESH) {
						// Padding is a third of the drag minus the height: with a 60 px header, a
						// 90 px drag gives -30, showing half the header.
						headerView.setPadding(0, -1 * headerHeight + (tempY - startY) / 3, 0, 0);
					}

					if (state == RELEASE_To_REFRESH) {
						// Past the threshold the padding turns positive and pushes the header
						// below its natural spot.
						headerView.setPadding(0, (tempY - startY) / 3 - headerHeight, 0, 0);
					}
				}
				break;
			}
		}
		// The event always reaches ListView, so normal scrolling keeps working.
		return super.onTouchEvent(ev);
	}

	public void setAdapter(BaseAdapter adapter) {
		super.setAdapter(adapter);
	}

	public void setOutterScrollerListener(ScrollListener listener) {
		scrollListener = listener;
	}

	public void setonRefreshListener(DragRefreshListener listener) {
		refreshListener = listener;
		// Setting a listener turns pulls on.
		refreshEnabled = true;
	}
}
