package com.lanneto.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lanneto.R;
import com.lanneto.util2.StorageUtil;

/**
 * Storage bar of the download list: a bar filled by the used part of the SD card and a line with
 * the total and the free space. updateStorageInfo reads the current figures.
 */
public class VideoStorageView extends LinearLayout {

    private final ProgressBar usedBar;
    private final TextView infoText;

    public VideoStorageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        usedBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        usedBar.setMax(100);
        addView(usedBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        infoText = new TextView(context);
        infoText.setTextColor(context.getResources().getColor(R.color.tab_text_unselect));
        addView(infoText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void updateStorageInfo() {
        if (!StorageUtil.isSdCardMounted()) {
            usedBar.setProgress(0);
            infoText.setText(R.string.video_storage_unmounted);
            return;
        }
        double total = StorageUtil.getTotalSpaceGb();
        double available = StorageUtil.getAvailableSpaceGb();
        usedBar.setProgress(total > 0 ? (int) Math.round((total - available) * 100 / total) : 0);
        infoText.setText(getContext().getString(R.string.video_storage_info, total, available));
    }
}
