/*
 * Opens SearchActivity as soon as the Find header's search field is pressed. It consumes the
 * ACTION_DOWN so the field itself never gets it; other touch actions return false and reach the
 * field.
 */
package com.lanneto.find;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

class SearchTouchListener implements OnTouchListener
{
	final FindFragment fragment;
	SearchTouchListener(FindFragment fragment)
	{
		this.fragment = fragment;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		boolean res = false;
		if (event.getAction() == MotionEvent.ACTION_DOWN)
		{
			Intent intent = new Intent(fragment.activity, SearchActivity.class);
			fragment.startActivity(intent);
			res = true;
		}
		return res;
	}

}
