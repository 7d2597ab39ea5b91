package com.lanneto.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * A row of adapter items that scrolls sideways by drag and fling. Only the items in view are
 * children; items scrolled out are kept for reuse. Taps and long presses reach the item
 * listeners through HorizontalListGestureListener; a tap beside the items goes to the
 * OnClickListener.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

    ListAdapter adapter;
    /** Adapter index of child 0. */
    int firstVisiblePosition;
    /** Scroll position, in pixels from the start of the row, of the next layout. */
    int scrollOffset;
    /** Set when a touch stopped a fling: that touch clicks nothing. */
    boolean isTouchIgnored;
    View.OnClickListener emptyClickListener;

    private int lastVisiblePosition = -1;
    /** Scroll position of the current layout. */
    private int currentX;
    /** Largest scroll position, known once the last item has been laid out. */
    private int maxX = Integer.MAX_VALUE;
    /** Left of child 0, relative to the left padding. */
    private int displayOffset;
    private boolean dataChanged;
    private boolean parentBlocked;
    private ScrollState currentScrollState = ScrollState.SCROLL_STATE_IDLE;
    private View pressedView;

    private final Scroller flingScroller;
    private final GestureDetector gestureDetector;
    private final List<LinkedList<View>> recycledViews = new ArrayList<LinkedList<View>>();
    private final DataSetObserver dataObserver = new AdapterObserver();
    private final Rect hitRect = new Rect();

    public HorizontalListView(Context context) {
        this(context, null);
    }

    public HorizontalListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HorizontalListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        flingScroller = new Scroller(context);
        gestureDetector = new GestureDetector(context, new HorizontalListGestureListener(this));
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(dataObserver);
        }
        this.adapter = adapter;
        recycledViews.clear();
        if (adapter != null) {
            adapter.registerDataSetObserver(dataObserver);
            for (int i = 0; i < adapter.getViewTypeCount(); i++) {
                recycledViews.add(new LinkedList<View>());
            }
        }
        resetList();
        removeAllViewsInLayout();
        requestLayout();
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    /**
     * Items are not selectable.
     */
    @Override
    public void setSelection(int position) {
    }

    /**
     * AdapterView refuses a plain click listener; here it gets taps that hit no item.
     */
    @Override
    public void setOnClickListener(View.OnClickListener listener) {
        emptyClickListener = listener;
    }

    private void resetList() {
        firstVisiblePosition = 0;
        lastVisiblePosition = -1;
        displayOffset = 0;
        currentX = 0;
        scrollOffset = 0;
        maxX = Integer.MAX_VALUE;
        setCurrentScrollState(ScrollState.SCROLL_STATE_IDLE);
    }

    /**
     * With a height that is not fixed, the row is as high as its first item.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        if (heightMode == MeasureSpec.EXACTLY || adapter == null || adapter.getCount() == 0) {
            return;
        }
        View child = getChildCount() > 0 ? getChildAt(0) : null;
        if (child == null) {
            child = adapter.getView(0, takeRecycledView(0), this);
            measureItem(child, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            recycledViews.get(adapter.getItemViewType(0)).add(child);
        }
        int height = child.getMeasuredHeight() + getPaddingTop() + getPaddingBottom();
        if (heightMode == MeasureSpec.AT_MOST) {
            height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
        }
        setMeasuredDimension(getMeasuredWidth(), height);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The largest scroll position depends on the width.
        dataChanged = true;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (adapter == null) {
            return;
        }
        if (dataChanged) {
            // Rebuilds the children from the adapter and scrolls back to where the row was.
            int oldX = currentX;
            recycleAllChildren();
            resetList();
            scrollOffset = oldX;
            dataChanged = false;
        }
        if (flingScroller.computeScrollOffset()) {
            scrollOffset = flingScroller.getCurrX();
        }
        if (scrollOffset < 0) {
            scrollOffset = 0;
            stopFlingAtEdge();
        } else if (scrollOffset > maxX) {
            scrollOffset = maxX;
            stopFlingAtEdge();
        }

        int dx = currentX - scrollOffset;
        fillList(dx);
        positionChildren(dx);
        removeHiddenChildren();
        currentX = scrollOffset;

        // The last item was just met: lay out again within the end.
        if (currentX > maxX) {
            scrollOffset = maxX;
            onLayout(changed, left, top, right, bottom);
            return;
        }
        if (flingScroller.isFinished()) {
            if (currentScrollState == ScrollState.SCROLL_STATE_FLING) {
                setCurrentScrollState(ScrollState.SCROLL_STATE_IDLE);
            }
        } else {
            // computeScroll asks for the next layout of the fling.
            postInvalidate();
        }
    }

    @Override
    public void computeScroll() {
        if (!flingScroller.isFinished()) {
            requestLayout();
        }
    }

    private void stopFlingAtEdge() {
        if (!flingScroller.isFinished()) {
            flingScroller.forceFinished(true);
            setCurrentScrollState(ScrollState.SCROLL_STATE_IDLE);
        }
    }

    private void fillList(int dx) {
        int innerLeft = getPaddingLeft();
        int innerRight = getWidth() - getPaddingRight();

        // Both edges come from the last layout; appending on the right does not move the left.
        int leftEdgeX = getChildCount() > 0 ? getChildAt(0).getLeft() : innerLeft + displayOffset;
        int rightEdgeX = getChildCount() > 0 ? getChildAt(getChildCount() - 1).getRight() : innerLeft + displayOffset;
        while (rightEdgeX + dx < innerRight && lastVisiblePosition + 1 < adapter.getCount()) {
            lastVisiblePosition++;
            View child = obtainChild(lastVisiblePosition, -1);
            rightEdgeX += child.getMeasuredWidth();
            if (lastVisiblePosition == adapter.getCount() - 1) {
                // Right end of the row in scroll coordinates, less the visible width.
                maxX = Math.max(0, rightEdgeX - innerLeft + currentX - (innerRight - innerLeft));
            }
        }

        while (leftEdgeX + dx > innerLeft && firstVisiblePosition > 0) {
            firstVisiblePosition--;
            View child = obtainChild(firstVisiblePosition, 0);
            leftEdgeX -= child.getMeasuredWidth();
            displayOffset -= child.getMeasuredWidth();
        }
    }

    private View obtainChild(int position, int index) {
        View child = adapter.getView(position, takeRecycledView(position), this);
        ViewGroup.LayoutParams params = child.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        addViewInLayout(child, index, params, true);
        measureItem(child, MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.EXACTLY));
        return child;
    }

    private void measureItem(View child, int parentHeightSpec) {
        ViewGroup.LayoutParams params = child.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        int heightSpec = ViewGroup.getChildMeasureSpec(parentHeightSpec, getPaddingTop() + getPaddingBottom(), params.height);
        int widthSpec = params.width > 0
                ? MeasureSpec.makeMeasureSpec(params.width, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        child.measure(widthSpec, heightSpec);
    }

    private void positionChildren(int dx) {
        displayOffset += dx;
        int left = getPaddingLeft() + displayOffset;
        int top = getPaddingTop();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int width = child.getMeasuredWidth();
            child.layout(left, top, left + width, top + child.getMeasuredHeight());
            left += width;
        }
    }

    private void removeHiddenChildren() {
        View child = getChildAt(0);
        while (child != null && child.getRight() <= getPaddingLeft()) {
            displayOffset += child.getMeasuredWidth();
            recycleChild(firstVisiblePosition, child);
            firstVisiblePosition++;
            child = getChildAt(0);
        }
        child = getChildAt(getChildCount() - 1);
        while (child != null && child.getLeft() >= getWidth() - getPaddingRight()) {
            recycleChild(lastVisiblePosition, child);
            lastVisiblePosition--;
            child = getChildAt(getChildCount() - 1);
        }
    }

    private void recycleChild(int position, View child) {
        removeViewInLayout(child);
        int type = adapter.getItemViewType(position);
        if (type >= 0 && type < recycledViews.size()) {
            recycledViews.get(type).add(child);
        }
    }

    private void recycleAllChildren() {
        clearPressedState();
        while (getChildCount() > 0) {
            recycleChild(firstVisiblePosition, getChildAt(0));
            firstVisiblePosition++;
        }
    }

    private View takeRecycledView(int position) {
        int type = adapter.getItemViewType(position);
        if (type >= 0 && type < recycledViews.size()) {
            return recycledViews.get(type).poll();
        }
        return null;
    }

    /**
     * Child index (not adapter position) of the item under x, y, or -1.
     */
    int pointToPosition(int x, int y) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).getHitRect(hitRect);
            if (hitRect.contains(x, y)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = gestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            if (flingScroller.isFinished()) {
                setCurrentScrollState(ScrollState.SCROLL_STATE_IDLE);
            }
            updateScrollStatus(false);
            clearPressedState();
        }
        return handled || super.onTouchEvent(event);
    }

    /**
     * A touch stops a running fling, and shows the item under it pressed.
     */
    boolean handleDown(MotionEvent event) {
        isTouchIgnored = !flingScroller.isFinished();
        flingScroller.forceFinished(true);
        setCurrentScrollState(ScrollState.SCROLL_STATE_IDLE);
        clearPressedState();
        if (!isTouchIgnored) {
            int index = pointToPosition((int) event.getX(), (int) event.getY());
            if (index >= 0) {
                pressedView = getChildAt(index);
                pressedView.setPressed(true);
                refreshDrawableState();
            }
        }
        return true;
    }

    boolean handleFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        flingScroller.fling(scrollOffset, 0, (int) -velocityX, 0, 0, maxX, 0, 0);
        setCurrentScrollState(ScrollState.SCROLL_STATE_FLING);
        requestLayout();
        return true;
    }

    void clearPressedState() {
        if (pressedView != null) {
            pressedView.setPressed(false);
            pressedView = null;
            refreshDrawableState();
        }
    }

    /**
     * While the row is dragged, the parent (e.g. a vertical list) must not take the touch.
     */
    void updateScrollStatus(boolean scrolling) {
        if (parentBlocked != scrolling) {
            parentBlocked = scrolling;
            ViewParent parent = getParent();
            if (parent != null) {
                parent.requestDisallowInterceptTouchEvent(scrolling);
            }
        }
    }

    void setCurrentScrollState(ScrollState state) {
        currentScrollState = state;
    }

    /**
     * Called by each drag with its distance; the row draws nothing past its ends.
     */
    void updateScroll(int deltaX) {
    }

    /**
     * Lays the row out again when the adapter's data changes, keeping the scroll position.
     */
    private class AdapterObserver extends DataSetObserver {
        @Override
        public void onChanged() {
            dataChanged = true;
            isTouchIgnored = false;
            invalidate();
            requestLayout();
        }

        @Override
        public void onInvalidated() {
            onChanged();
        }
    }
}
