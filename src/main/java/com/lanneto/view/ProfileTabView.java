/*
 * A profile tab cell with count, name and new-marker text views. They are looked up in
 * onFinishInflate, so the setters work only after inflation. Each setter returns this, so calls
 * can be chained.
 */
package com.lanneto.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanneto.R;

public class ProfileTabView extends RelativeLayout {

  private TextView countView;
  private TextView tabNameView;
  private TextView newPointView;


  public ProfileTabView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  public ProfileTabView(Context context) {
    super(context);
  }

  public ProfileTabView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public ProfileTabView setCount(int count) {
    // Negative counts are clamped to 0, so -3 is shown as "0". The count view is made visible even
    // when it was hidden.
    if(count < 0){
      count = 0;
    }
    countView.setText(count + "");
    countView.setVisibility(VISIBLE);
    return this;
  }

  public ProfileTabView setTabName(String tabName) {
    // A null name leaves the earlier text and visibility as they were.
    if(null != tabName) {
      tabNameView.setText(tabName);
      tabNameView.setVisibility(VISIBLE);
    }
    return this;
  }

  public ProfileTabView setNewPointVisible(boolean visible){
    newPointView.setVisibility(visible ? VISIBLE : GONE);
    return this;
  }

  @Override protected void onFinishInflate() {
    super.onFinishInflate();
    countView = (TextView) findViewById(R.id.count_textview);
    tabNameView = (TextView) findViewById(R.id.tab_name);
    newPointView = (TextView) findViewById(R.id.new_point);
  }

}
