/*
 * Applies broadcasts about a lanneto's comment, like or view count to the matching rows of the
 * search results. It reads the id extra and scans every item of activity.lannetoAdapter for that
 * id. Each match has its LannetoInfo updated from the intent, and
 * HotLannetoAdapter.updateItemForAction then redraws that row if it is on screen.
 */
package com.lanneto.find;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lanneto.util.Logger;
import com.lanneto.favorite.LannetoInfo;
import com.lanneto.favorite.LannetoItemHolder;

class UpdateLannetoReceiver extends BroadcastReceiver {
    final SearchActivity activity;
    UpdateLannetoReceiver(SearchActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onReceive(Context context, Intent intent) {
        // 刷新请求事件
        if (intent != null) {
            // A missing id extra defaults to 0, which the next check treats as nothing to update.
            long id = intent.getLongExtra("com.lanneto.EXTRA_LANNETO_ID", 0);
            String action = intent.getAction();
            if (id == 0) {
                Logger.debug("SearchActivity", "mUpdateLannetoReceiver, action=" + action + ", id==0");
            } else {
                int counter = activity.lannetoAdapter.getCount();
                // The scan does not stop at the first match, so every item with a duplicate id is
                // updated and redrawn.
                for (int i = 0; i < counter; i++) {
                    LannetoItemHolder item = (LannetoItemHolder) activity.lannetoAdapter.getItem(i);
                    // 对应Littdeo
                    if (item.getId() == id) {
                        // After the data is updated, the redraw below runs for every match with i
                        // as the adapter index, whatever the action, including forward and
                        // unrecognised ones.
                        LannetoInfo info = item.getInfo();
                        if ("com.lanneto.action.ACTION_UPDATE_LANNETO_COMMENT".equals(action)) {
                            // 更新评论数
                            int count = intent.getIntExtra(
                                    "com.lanneto.EXTRA_LANNETO_COMMENT_COUNT",
                                    info.getCommentCount());
                            // The count extra defaults to the stored value when absent, so an
                            // action without that extra leaves the count unchanged.
                            info.setCommentCount(count);
                            if (item != null) {
                                item.getInfo().setCommentCount(count);
                            }
                        } else if ("com.lanneto.action.ACTION_UPDATE_LANNETO_FORWARD".equals(action)) {

                        } else if ("com.lanneto.action.ACTION_UPDATE_LANNETO_LIKE".equals(action)) {
                            int count = intent.getIntExtra(
                                    "com.lanneto.EXTRA_LANNETO_LIKE_COUNT",
                                    info.getLikeCount());
                            info.setLikeCount(count);
                            // A like broadcast always marks the item liked, so bindLikeCount
                            // switches to the liked icon.
                            info.setLiked(true);
                            if (item != null) {
                                item.getInfo().setLikeCount(count);
                            }
                        } else if ("com.lanneto.action.ACTION_UPDATE_LANNETO_BROWSER".equals(action)) {
                            // A browse action carries no count and adds one to the stored view
                            // count; for example, 41 becomes 42.
                            int viewCount = info.getViewCount() + 1;
                            info.setViewCount(viewCount);
                            if (item != null) {
                                item.getInfo().setViewCount(viewCount);
                            }
                        }
                        // 再更新对应位置上的view
                        ((HotLannetoAdapter) activity.lannetoAdapter).updateItemForAction(
                                activity.lannetoListView,
                                action, activity.lannetoListView.getHeaderViewsCount(), i);
                    }
                }
            }
        }
    }

}
