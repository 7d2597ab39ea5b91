package com.lanneto.timeline.detail;

import android.widget.Toast;

import org.json.JSONObject;

import com.lanneto.R;
import com.lanneto.callback.SuccessCallback;
import com.lanneto.util.AppUtils;
import com.lanneto.util.Logger;

class CommentCallback implements SuccessCallback<JSONObject>
{
    CommentCallback(final LannetoDetailActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onSuccess(final JSONObject jsonObj)
    {
        Logger.error("LannetoDetailActivity", "actionComment, " + jsonObj.toString());
        AppUtils.showToast(R.string.comment_success, Toast.LENGTH_LONG);
        ++this.activity.commentCount;
        this.activity.updateCommentCount();
        // Comments reload only while the first page is shown. Resetting pageIndex to 0 and setting
        // isRefreshing makes loadComments fetch from the start; deeper pages keep their list. Before
        // loadInitialData has made the list, its own first load brings the new comment.
        if (this.activity.pageIndex <= 1 && this.activity.comments != null)
        {
            this.activity.pageIndex = 0;
            this.activity.isRefreshing = true;
            this.activity.commentLoading = false;
            this.activity.loadComments();
        }
        this.activity.broadcastCommentCount();
    }

    final LannetoDetailActivity activity;
}
