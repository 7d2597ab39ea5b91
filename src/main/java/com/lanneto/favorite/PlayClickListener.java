/*
 * Starts the video player for a row's item when its preview is tapped, after checking the network
 * and that the item has a video URL.
 */
package com.lanneto.favorite;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.lanneto.R;
import com.lanneto.util.AppUtils;
import com.lanneto.util.Logger;
import com.lanneto.player.VideoPlayerActivity;

class PlayClickListener implements View.OnClickListener {
    final LannetoItemHolder holder;
    final Context context;

    PlayClickListener(LannetoItemHolder holder, Context context) {
        this.holder = holder;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        // Without a network a short prompt is shown and the item is not read.
        if (!AppUtils.isNetworkAvailable(context)) {
            AppUtils.showToast(R.string.prompt_net, Toast.LENGTH_SHORT);
            return;
        }

        String url = holder.info.getVideoUrl();
        Logger.info("LannetoItemEvent", "play lanneto with url: " + url);
        // A null or empty URL is logged and then ignored, with no message to the user.
        if (!TextUtils.isEmpty(url)) {
            try {
                Intent intent = new Intent(context, VideoPlayerActivity.class);
                intent.putExtra("com.lanneto.EXTRA_VIDEO_URL", url);
                intent.putExtra("com.lanneto.EXTRA_LANNETO_ID", holder.getId());
                // Any exception while starting the player is caught below, so such a tap just has
                // no visible effect.
                context.startActivity(intent);
            } catch (Exception e) {
                // do nothing
            }
        }
    }
}
