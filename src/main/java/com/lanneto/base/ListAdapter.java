/*
 * Generic BaseAdapter over a list the caller supplies, plus a total count that the load-more
 * scroll listener compares with the loaded size. A null list counts as empty.
 */
package com.lanneto.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class ListAdapter<T> extends BaseAdapter {
    protected List<T> items;
    protected LayoutInflater inflater;
    private int totalCount;

    public ListAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    public List<T> getItems() {
        return items;
    }

    public void setItems(List<T> items) {
        // Keeps the given list itself, so later changes to that list show after the next notify.
        this.items = items;
        notifyDataSetChanged();
    }

    public void clear() {
        // Empties the list in place without calling notifyDataSetChanged.
        if (items != null) {
            items.clear();
        }
    }

    public void setTotalCount(int totalCount) {
        // Written under the adapter's lock, while getTotalCount reads it without one.
        synchronized (this) {
            this.totalCount = totalCount;
        }
    }

    public int getTotalCount() {
        return totalCount;
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        if (items != null && position >= 0 && position < items.size()) {
            return items.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The id is the position.
        return position;
    }
}
