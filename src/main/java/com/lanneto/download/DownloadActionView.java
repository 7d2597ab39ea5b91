/*
 * Shows a download row's status label with an icon above it, chosen from an integer state code set
 * by setState. Each state change invalidates the view, and onDraw draws and then sets the text and
 * top drawable that match the code.
 */
package com.lanneto.download;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

import com.lanneto.R;

public class DownloadActionView extends TextView {

	private Paint paint = new Paint();

    /**
     * The three icons are read from resources when the view is constructed and cast to
     * BitmapDrawable, so those resources must be bitmaps.
     */
    private BitmapDrawable waitingIcon = (BitmapDrawable) getResources()
            .getDrawable(R.drawable.ico_timehistory);
    private BitmapDrawable downloadingIcon = (BitmapDrawable) getResources()
            .getDrawable(R.drawable.ico_loading);
    private BitmapDrawable pauseIcon = (BitmapDrawable) getResources()
            .getDrawable(R.drawable.ico_stop);

    private int state = 0;

	public DownloadActionView(Context context, AttributeSet attrs) {
		super(context, attrs);

		paint.setStyle(Paint.Style.FILL);
	}

    @Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// Codes 3 and 6 share the paused look; codes 1, 4, 5 and any other value leave the current
		// text and icon as they are.
		switch (state) {
		case 0:
            setText(R.string.download_wating);
            setCompoundDrawablesWithIntrinsicBounds(null, waitingIcon, null, null);
			break;

        case 2:
            setText(R.string.downloading);
            setCompoundDrawablesWithIntrinsicBounds(null, downloadingIcon, null, null);

			break;
		case 3:
        case 6:
            setText(R.string.download_pause_one);
            setCompoundDrawablesWithIntrinsicBounds(null, pauseIcon, null, null);
			break;

        default:
            break;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return super.onTouchEvent(event);
	}

    /**
     * Stores the code and requests a redraw, which is what makes onDraw apply it.
     */
    public void setState(int state) {
        this.state = state;
        invalidate();
    }
}
