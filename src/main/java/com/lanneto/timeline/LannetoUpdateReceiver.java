/*
 * Applies comment, like and view-count changes broadcast from elsewhere to the matching timeline
 * item. It finds the item by id in the fragment's items, updates that holder's info and the
 * adapter's item at the same index, asks the adapter to redraw the visible row and stores the
 * updated info through dbHelper. Forward broadcasts change no data but still trigger the redraw
 * and the save.
 */
package com.lanneto.timeline;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lanneto.util.Logger;
import com.lanneto.favorite.LannetoInfo;
import com.lanneto.favorite.LannetoItemHolder;

class LannetoUpdateReceiver extends BroadcastReceiver {

    final TimelineFragment fragment;

    LannetoUpdateReceiver(TimelineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }

        // A missing id extra reads as 0, which is treated as invalid.
        long id = intent.getLongExtra("com.lanneto.EXTRA_LANNETO_ID", 0);
        String action = intent.getAction();
        if (id == 0) {
            // 数据不对，停止更新逻辑
            Logger.debug("TimelineFragment", "mUpdateLannetoReceiver, action=" + action + ", id==0");
            return;
        }

        // The loop index is used for both fragment.items and the adapter, so both are expected in
        // the same order.
        int size = fragment.items.size();

        for (int index = 0; index < size; index++) {
            LannetoItemHolder holder = fragment.items.get(index);
            if (holder.getId() == id) {
                LannetoInfo updateInfo = holder.getInfo();
                // May be null, in which case only the holder from fragment.items is changed.
                LannetoItemHolder visibleHolder = fragment.adapter.getItemAt(index);

                if ("com.lanneto.action.ACTION_UPDATE_LANNETO_COMMENT".equals(action)) {
                    // If the broadcast lacks the count extra, the current count is kept.
                    int newCount = intent.getIntExtra("com.lanneto.EXTRA_LANNETO_COMMENT_COUNT",
                            updateInfo.getCommentCount());
                    updateInfo.setCommentCount(newCount);
                    if (visibleHolder != null) {
                        LannetoInfo info = visibleHolder.getInfo();
                        info.setCommentCount(newCount);

                    }
                } else if ("com.lanneto.action.ACTION_UPDATE_LANNETO_FORWARD".equals(action)) {
                    // 暂时没数据可以更新
                } else if ("com.lanneto.action.ACTION_UPDATE_LANNETO_LIKE".equals(action)) {
                    int newCount = intent.getIntExtra("com.lanneto.EXTRA_LANNETO_LIKE_COUNT",
                            updateInfo.getLikeCount());
                    updateInfo.setLikeCount(newCount);
                    // A like broadcast always sets liked to true and never clears it.
                    updateInfo.setLiked(true);
                    if (visibleHolder != null) {
                        LannetoInfo info = visibleHolder.getInfo();
                        info.setLikeCount(newCount);
                    }
                } else if ("com.lanneto.action.ACTION_UPDATE_LANNETO_BROWSER".equals(action)) {
                    // For example a view count of 7 becomes 8 on both infos, since the
                    // pre-increment makes browserCount hold the new value before it is copied.
                    int browserCount = updateInfo.getViewCount();
                    // 此处加 1，主要用于显示
                    updateInfo.setViewCount(++browserCount);
                    if (visibleHolder != null) {
                        LannetoInfo info = visibleHolder.getInfo();
                        info.setViewCount(browserCount);
                    }
                }

                // 更新可视区域
                fragment.adapter.updateVisibleItem(
                        fragment.listView, action, fragment.listView.getHeaderViewsCount(), index);
                // Any exception from the store is caught so the broadcast handling finishes.
                try {
                    fragment.dbHelper.saveLanneto(context, updateInfo);
                } catch (Exception e) {
                }
                // Returns after the first match, so any later item with the same id is left
                // unchanged.
                return;
            }
        }
    }
}
