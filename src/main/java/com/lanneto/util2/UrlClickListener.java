/*
 * Click listener that opens the URL of its URLSpan through AppUtils.openInBrowser with the stored
 * context; the URL is read from the span at click time.
 */
package com.lanneto.util2;

import android.content.Context;
import android.text.style.URLSpan;
import android.view.View;

import com.lanneto.util.AppUtils;

class UrlClickListener implements View.OnClickListener {
	final LinkifyHelper owner;
	final URLSpan span;
	final Context context;

	UrlClickListener(LinkifyHelper linkifyUtils, URLSpan urlSpan, Context context) {
		owner = linkifyUtils;
		span = urlSpan;
		this.context = context;
	}

	@Override
	public void onClick(View v) {
		AppUtils.openInBrowser(span.getURL(), context, false);
	}
}
