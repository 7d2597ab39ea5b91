/*
 * After a like succeeds, it raises the activity's like count, marks it liked, puts the current
 * user first in the liker list and redraws it, then broadcasts the detail id and new count to
 * registered receivers.
 */
package com.lanneto.timeline.detail;

import android.content.Intent;

import com.lanneto.callback.SuccessCallback;
import com.lanneto.util.AppConfig;

class LikeCallback implements SuccessCallback
{
    LikeCallback(final LannetoDetailActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onSuccess(final Object obj)
    {
        this.activity.likeCount++;
        this.activity.hasLiked = true;

        // The new entry carries only the id and avatar from AppConfig; no name is set.
        final UserInfo item = new UserInfo();
        item.setId(AppConfig.userId);
        item.setAvatarUrl(AppConfig.avatarUrl);
        this.activity.likeUsers.add(0, item);
        // The handler message goes out before showLikeUsers redraws the list.
        this.activity.messageHandler.sendEmptyMessage(2);

        this.activity.showLikeUsers(this.activity.likeUsers);
        final Intent intent = new Intent("com.lanneto.action.ACTION_UPDATE_LANNETO_LIKE");
        intent.putExtra("com.lanneto.EXTRA_LANNETO_ID", this.activity.detailId);
        intent.putExtra("com.lanneto.EXTRA_LANNETO_LIKE_COUNT", this.activity.likeCount);
        this.activity.sendBroadcast(intent);
    }

    final LannetoDetailActivity activity;
}
