/*
 * Play button tap: without a network it shows a toast. Otherwise, if playUrl is non-empty, it
 * starts VideoPlayerActivity with the URL and the detail id as extras and then calls onPlayed. An
 * empty or null URL does nothing beyond the log line.
 */
package com.lanneto.timeline.detail;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.lanneto.R;
import com.lanneto.util.AppUtils;
import com.lanneto.util.Logger;
import com.lanneto.player.VideoPlayerActivity;

class PlayVideoClickListener
    implements View.OnClickListener
{

    final LannetoDetailActivity activity;

    @Override
    public void onClick(View view)
    {
        // The activity serves as the Context for the network check, the intent and startActivity.
        Context context = activity;
        // The network is checked first, so offline taps never log or read playUrl.
        if(!AppUtils.isNetworkAvailable(context))
            AppUtils.showToast(R.string.prompt_net, Toast.LENGTH_SHORT);
        else
        {
            Logger.info("LannetoDetailActivity", "play lanneto with url: " + activity.playUrl);
            if(!TextUtils.isEmpty(activity.playUrl))
                try
                {
                    Intent intent = new Intent(context, VideoPlayerActivity.class);
                    intent.putExtra("com.lanneto.EXTRA_VIDEO_URL", activity.playUrl);
                    intent.putExtra("com.lanneto.EXTRA_LANNETO_ID", activity.detailId);
                    context.startActivity(intent);
                    // Reached only after startActivity returns; if starting throws, the exception
                    // is ignored and onPlayed is skipped.
                    activity.onPlayed();
                }
                catch(Exception exception) { }
        }
    }

    PlayVideoClickListener(LannetoDetailActivity littdeodetailactivity)
    {
        super();
        activity = littdeodetailactivity;
    }
}
