/*
 * Click listener that opens its stored text in a browser through AppUtils.openInBrowser, passing
 * the context given at construction and false.
 */
package com.lanneto.util2;

import android.content.Context;
import android.view.View;

import com.lanneto.util.AppUtils;

class TextClickListener implements View.OnClickListener {
	final LinkifyHelper owner;
	final String text;
	final Context context;
	
	TextClickListener(LinkifyHelper linkifyUtils, String text, Context context) {
		owner = linkifyUtils;
		this.context = context;
		this.text = text;
	}

	@Override
	public void onClick(View v) {
		AppUtils.openInBrowser(text, context, false);
	}
}
