/*
 * Switches the selector screen between its loading, empty, grid and no-network states according to
 * message codes sent by the callbacks and listeners. Every message first hides the loading view.
 * Message 1 builds a tip with a tappable help link, 2 attaches the adapter and item listener to
 * the grid, 3 refreshes after a delete and 16 shows the offline view. Any other code only hides
 * the spinner.
 */
package com.lanneto.publish;

import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.lanneto.R;
import com.lanneto.util2.LinkSpan;

class SelectorHandler extends Handler {
	final PublishSelectorActivity activity;
	SelectorHandler(PublishSelectorActivity activity) {
		this.activity = activity;
	}
	
	 @Override
	    public void handleMessage(Message msg) {
	        activity.loadingView.setVisibility(View.GONE);
	        switch (msg.what) {
	        case 1:
	            // nothing published yet: show the tip with a help link
	            activity.loadingView.setVisibility(View.GONE);
	            activity.noNetworkLayout.setVisibility(View.GONE);
	            TextView noUploadView = (TextView) activity.noUploadLayout.findViewById(R.id.no_upload_textview);
	            String clickHere = activity.getString(R.string.click_here);
	            String tips = activity.getString(R.string.no_lanneto_publish, clickHere);
	            
	            SpannableStringBuilder spaString = new SpannableStringBuilder(tips);
	            // The link covers the first occurrence of the click-here text in the formatted
	            // tip. For example, if that text has 4 characters and starts at index 10, the span
	            // runs from 10 to 14 with the end excluded. This relies on the tip containing that
	            // text.
	            int clickFrom = tips.indexOf(clickHere);
	            int clickTo = clickFrom + clickHere.length();
	            spaString.setSpan(new LinkSpan(activity.getResources().getColor(R.color.tab_text_select),
	                    new HelpClickListener(this)), clickFrom, clickTo, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
	           
	            noUploadView.setText(spaString);
	            // Without LinkMovementMethod, taps on the text would not reach the span's click
	            // listener.
	            noUploadView.setMovementMethod(LinkMovementMethod.getInstance());
	            
	            activity.noUploadLayout.setVisibility(View.VISIBLE);
	            break;
	        case 2:
	            // list loaded: show the grid
	            activity.loadingView.setVisibility(View.GONE);
	            activity.noNetworkLayout.setVisibility(View.GONE);
	            activity.noUploadLayout.setVisibility(View.GONE);
	            activity.topRightView.setVisibility(View.VISIBLE);
	            // The adapter and item listener are attached here, after data arrives, rather than
	            // when the activity is created.
	            activity.littdeosGrid.setAdapter(activity.listAdapter);
	            activity.littdeosGrid.setOnItemClickListener(activity.itemClickListener);
	            activity.listAdapter.notifyDataSetChanged();
	            break;
	        case 3:
	            // an item was removed: refresh or fall back to the empty tip
	           if (activity.littdeos.size() > 0) {
	        	   activity.actionLayout.setVisibility(View.GONE);
	        	   activity.littdeosGrid.setItemChecked(-1, true);
	        	   activity.listAdapter.notifyDataSetChanged();
	           } else {
	        	   // An empty list reuses message 1, so the empty tip is built the same way as on
	        	   // the first load.
	        	   activity.handler.sendEmptyMessage(1);
	           }
	            break;
	        case 16:
	            // no network
	            activity.loadingView.setVisibility(View.GONE);
	            activity.noNetworkLayout.setVisibility(View.VISIBLE);
	            break;
	        default:
	            break;
	        }
	    }
}
