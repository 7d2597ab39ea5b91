/*
 * Adapter whose getView returns null for every position; MessageFragment sets it on its list,
 * under the header that holds the three message entries.
 */
package com.lanneto.message;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.lanneto.base.ListAdapter;

public class EmptyAdapter extends ListAdapter {
    public EmptyAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return null;
    }
}
