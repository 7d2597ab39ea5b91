/*
 * Gesture callbacks for HorizontalListView that forward down and fling to the view and turn long
 * press, scroll and confirmed single tap into item listener calls, scroll-state updates and
 * relayout. The listener reads and writes the view's fields directly, so it shares scrollOffset,
 * firstVisiblePosition and isTouchIgnored with it.
 */
package com.lanneto.view;

import android.view.GestureDetector;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;

class HorizontalListGestureListener extends GestureDetector.SimpleOnGestureListener {
    final HorizontalListView listView;

    HorizontalListGestureListener(HorizontalListView listView) {
        this.listView = listView;
    }


    @Override
    public boolean onDown(MotionEvent ev) {
        return listView.handleDown(ev);
    }

    @Override
    public boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent2, float velocityX, float velocityY) {
        return listView.handleFling(motionEvent, motionEvent2, velocityX, velocityY);
    }

    @Override
    public void onLongPress(MotionEvent ev) {
        listView.clearPressedState();

        // pos is a child index among the visible views, not an adapter position.
        int pos = listView.pointToPosition((int) ev.getX(), (int) ev.getY());

        if (pos >= 0 && !listView.isTouchIgnored) {
            View view = listView.getChildAt(pos);
            AdapterView.OnItemLongClickListener listener = listView.getOnItemLongClickListener();
            if (listener != null) {
                // Adapter position is first visible position plus child index, e.g. 10 + 2 = 12.
                int pointIndex = listView.firstVisiblePosition + pos;
                // Haptic feedback only fires when the listener reports it consumed the long press.
                if (listener.onItemLongClick(listView, view, pointIndex, listView.adapter.getItemId(pointIndex))) {
                    listView.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
                }
            }
        }
    }

    @Override
    public boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent2, float distanceX, float distanceY) {
        listView.updateScrollStatus(true);

        listView.setCurrentScrollState(ScrollState.SCROLL_STATE_TOUCH_SCROLL);

        listView.clearPressedState();

        // The offset adds the truncated distance while updateScroll gets the rounded one, so 2.6
        // px adds 2 here and passes 3.
        listView.scrollOffset += (int) distanceX;
        listView.updateScroll(Math.round(distanceX));

        listView.requestLayout();
        // Returning true consumes the scroll.
        return true;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent ev) {
        listView.clearPressedState();

        AdapterView.OnItemClickListener listener = listView.getOnItemClickListener();
        int pos = listView.pointToPosition((int) ev.getX(), (int) ev.getY());
        if (pos >= 0 && !listView.isTouchIgnored) {
            View view = listView.getChildAt(pos);
            int index = listView.firstVisiblePosition + pos;

            if (listener != null) {
                listener.onItemClick(listView, view, index, listView.adapter.getItemId(index));
                // An item click consumes the tap.
                return true;
            }
        }

        // Reached when no child was hit or no item listener is set, so an empty-area click can
        // also follow a tap on an item.
        if (listView.emptyClickListener != null && !listView.isTouchIgnored) {
            listView.emptyClickListener.onClick(listView);
        }
        return false;
    }

}
