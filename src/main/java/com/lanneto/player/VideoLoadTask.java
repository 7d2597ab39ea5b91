/*
 * Runs the player's load in three steps: onPreExecute shows a cancelable loading dialog,
 * doInBackground may swap an http address for a downloaded local path and, unless the video came
 * from the publisher, reports a browse to the network manager, and onPostExecute gives the final
 * address to the video view. The dialog is closed later by the prepared or error listener, by
 * cancelling, or by the failure path in playVideo.
 */
package com.lanneto.player;

import android.app.ProgressDialog;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.MediaController;

import com.lanneto.R;
import com.lanneto.util.Logger;
import com.lanneto.network.NetworkManager;
import com.lanneto.network.ParserRegistry;
import com.lanneto.download2.DownloadManager;

class VideoLoadTask extends AsyncTask<Void, Void, Void> {

    final VideoPlayerActivity activity;

    VideoLoadTask(VideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Void doInBackground(Void... params) {

        if (activity.videoUrl.startsWith("http://")) {
            // prefer an already downloaded local copy of the video
            DownloadManager manager = DownloadManager.getInstance(activity);
            String localPath = manager.getFinalPathById(activity.lannetoId);
            if (!TextUtils.isEmpty(localPath)) {
                // Swapping the field here is what makes playVideo open the local copy; a null or
                // empty path keeps the network address.
                activity.videoUrl = localPath;
                Logger.info("dev, 从本地播放....");
            }

            if (!activity.fromPublisher) {
                NetworkManager networkManager = (NetworkManager) ParserRegistry.getInstance()
                        .getPayload();
                // On success the callback broadcasts an update for this id.
                networkManager
                        .browseLanneto(new LannetoUpdateCallback(this), activity.lannetoId);
            }
        }

        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        playVideo(aVoid);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        activity.loadingDialog = new ProgressDialog(activity);
        activity.loadingDialog.setMessage(activity.getString(R.string.video_loading));
        activity.loadingDialog.setIndeterminate(false);
        activity.loadingDialog.setCancelable(true);
        activity.loadingDialog.setCanceledOnTouchOutside(false);
        // With no dismiss listener, only a cancel closes the activity; dismissals by the prepared
        // or error listener leave it running.
        activity.loadingDialog.setOnDismissListener(null);
        activity.loadingDialog.setOnCancelListener(new LoadCancelListener(this));

        activity.loadingDialog.show();
    }

    protected void playVideo(Void result) {
        try {
            MediaController mediaCtrl = new MediaController(activity);
            mediaCtrl.setAnchorView(activity.videoView);

            Uri videoUri = Uri.parse(activity.videoUrl);
            activity.videoView.setMediaController(mediaCtrl);
            activity.videoView.setVideoURI(videoUri);
            activity.videoView.requestFocus();

            activity.videoView.setOnPreparedListener(new PlayerPreparedListener(this));
            activity.videoView.setOnErrorListener(new PlayerErrorListener(this));
            activity.videoView.setOnCompletionListener(new PlayerCompletionListener(this));

        } catch (Exception e) {
            // Listeners are attached after the URI, so an earlier exception leaves nothing else to
            // dismiss the dialog; the screen is closed too.
            activity.loadingDialog.dismiss();
            activity.finish();

            Logger.debug("VideoPlayer", e.getMessage());
        }
    }
}
