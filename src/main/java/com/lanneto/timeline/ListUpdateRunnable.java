/*
 * Applies one fetched page on the handler's thread: it adds the new items and records the server
 * total that the scroll listener compares against.
 */
package com.lanneto.timeline;

import com.lanneto.util.Logger;
import com.lanneto.favorite.LannetoInfo;

import java.util.List;

class ListUpdateRunnable implements Runnable {
    final List<LannetoInfo> list;
    final int totalCount;
    final LannetoListCallback callback;
    ListUpdateRunnable(LannetoListCallback callback, List<LannetoInfo> list, int totalCount) {
        this.callback = callback;
        this.list = list;
        this.totalCount = totalCount;
    }
    
    @Override
    public void run() {
        // Clearing only now, once the page has arrived, keeps the old rows on screen until new
        // data replaces them.
        if (callback.fragment.refreshing) {
            // 刷新，清空僵尸数据
            callback.fragment.clearItems();
        }
        callback.fragment.addItems(list);
        Logger.info("TimelineFragment", "totalCount=" + totalCount);
        callback.fragment.adapter.setTotalCount(totalCount);
    }
}
