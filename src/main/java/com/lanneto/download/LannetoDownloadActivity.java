/*
 * Screen with two tabs, unfinished and finished downloads, each a ListView backed by its own
 * adapter but sharing one footer, delete button, select-all button and title action text. The
 * show*Tab methods swap list visibility and then call the matching update*View, which sets
 * empty-hint, action-text and footer visibility from the adapter's count and delete or edit mode.
 * onResume registers a manager callback, refreshes both adapters, picks a tab and updates the tab
 * counts; onPause removes the callback. Listener objects built from this activity receive the
 * clicks and manager events.
 */
package com.lanneto.download;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.lanneto.R;
import com.lanneto.base.BaseActivity;
import com.lanneto.util.Logger;
import com.lanneto.download2.DownloadManager;
import com.lanneto.download2.ManagerCallback;
import com.lanneto.view.CommonTitleView;
import com.lanneto.view.DialogBuilder;
import com.lanneto.view.TitleModeBuilder;
import com.lanneto.view.VideoStorageView;

public class LannetoDownloadActivity extends BaseActivity {
    ListView unfinList;
    DownloadListAdapter unfinAdapter;
    ListView finList;
    FinishAdapter finAdapter;
    private View unfinTab;
    private View finTab;
    private View emptyImage;
    private TextView emptyText;
    private Button deleteButton;
    private Button allStopButton;
    private View footerView;
    private View footerSubContainer;
    private DownloadManager downloadManager;
    private VideoStorageView storageView;
    private Button selectAllButton;
    private TextView finCountText, unfinCountText;

    /**
     * Title-bar action label; reads delete or cancel depending on the shown list's mode and is
     * hidden when that list is empty.
     */
    TextView actionText;

    /**
     * Registered with DownloadManager only between onResume and onPause.
     */
    private ManagerCallback downloadListener = new DownloadStateListener(this);

    private android.view.View.OnClickListener clickListener = new DeleteModeToggleListener(this);

    /**
     * Re-enables the button on every call; the label is start-all when the manager reports paused,
     * pause-all otherwise.
     */
    final void updateAllButton() {
        allStopButton.setEnabled(true);
        if (DownloadManager.getInstance(this).isPaused()) {
            allStopButton.setText(R.string.download_start_all);
        } else {
            allStopButton.setText(R.string.download_pause_all);
        }
    }

    /**
     * Finished-tab layout. With no items, the empty hint shows and the action text hides.
     */
    final void updateFinishedView() {
        int count = finAdapter.getCount();
        if (count > 0) {
            setEmptyVisibility(View.GONE);
            actionText.setVisibility(View.VISIBLE);
            if (finAdapter.isEditMode()) {
                actionText.setText(R.string.cancel);
            } else {
                actionText.setText(R.string.delete);
            }
        } else {
            setEmptyVisibility(View.VISIBLE);
            actionText.setVisibility(View.GONE);
        }
        // The footer appears on this tab only in edit mode with rows; there the pause-all button
        // is made invisible so the delete and select-all area holds the space, and finAdapter
        // refreshes those shared buttons.
        if (finAdapter.isEditMode() && count != 0) {
            if (count > 0) {
                footerView.setVisibility(View.VISIBLE);
                footerSubContainer.setVisibility(View.VISIBLE);
                allStopButton.setVisibility(View.INVISIBLE);
                finAdapter.updateButtons();
            }
        } else {
            footerView.setVisibility(View.GONE);
        }
    }

    final void updateUnfinishedView() {
        int count = unfinAdapter.getCount();
        if (count > 0) {
            setEmptyVisibility(View.GONE);
            actionText.setVisibility(View.VISIBLE);
            footerView.setVisibility(View.VISIBLE);
            if (unfinAdapter.isDeleteMode()) {
                actionText.setText(R.string.cancel);
            } else {
                actionText.setText(R.string.delete);
            }
        } else {
            setEmptyVisibility(View.VISIBLE);
            actionText.setVisibility(View.GONE);
            footerView.setVisibility(View.GONE);
        }

        // Normal mode shows the pause-all button and hides the delete area; delete mode swaps them
        // and lets unfinAdapter relabel the shared buttons. With no rows neither branch runs and
        // the footer stays hidden from above.
        if (count > 0 && (!unfinAdapter.isDeleteMode())) {
            footerSubContainer.setVisibility(View.INVISIBLE);
            allStopButton.setVisibility(View.VISIBLE);
            updateAllButton();
        } else if (count > 0 && unfinAdapter.isDeleteMode()) {
            footerView.setVisibility(View.VISIBLE);
            footerSubContainer.setVisibility(View.VISIBLE);
            allStopButton.setVisibility(View.INVISIBLE);
            unfinAdapter.updateButtons();
        }
    }

    /**
     * Marks this tab selected and the other not, then lays out the footer for unfinished
     * downloads.
     */
    final void showUnfinishedTab() {
        finTab.setSelected(false);
        unfinTab.setSelected(true);
        finList.setVisibility(View.GONE);
        unfinList.setVisibility(View.VISIBLE);

        updateUnfinishedView();
    }

    final void showFinishedTab() {

        finTab.setSelected(true);
        unfinTab.setSelected(false);
        unfinList.setVisibility(View.GONE);
        finList.setVisibility(View.VISIBLE);

        updateFinishedView();
    }

    /**
     * For 3 unfinished tasks the label is the downloading text followed by download_count
     * formatted with 3; with zero tasks the bare label is used.
     */
    final void updateCounts() {
        String finished = getString(R.string.download_complete);
        String unfinished = getString(R.string.downloading);
        if (unfinAdapter.getCount() > 0) {
            unfinCountText.setText(unfinished
                    + getString(R.string.download_count, unfinAdapter.getCount()));
        } else {
            unfinCountText.setText(unfinished);
        }

        if (finAdapter.getCount() > 0) {
            finCountText.setText(finished + getString(R.string.download_count, finAdapter.getCount()));
        } else {
            finCountText.setText(finished);
        }
    }

    final void initStorage() {
        storageView.updateStorageInfo();
    }

    /**
     * emptyImage and emptyText are found at the end of onCreate, so this may only run after
     * onCreate returns, as it does through onResume.
     */
    public void setEmptyVisibility(int visibility) {
        emptyImage.setVisibility(visibility);
        emptyText.setVisibility(visibility);
        emptyText.setText("您没有下载的视频");
    }

    protected void showDeleteDialog() {
        DialogBuilder dialogBuilder = new DialogBuilder(this);
        dialogBuilder.setTitle(getString(R.string.attention)).setMessage("您确认删除所选的下载视频?")

                .setNegativeButton(getString(R.string.cancel), new DismissDialogListener(this))
                .setPositiveButton(getString(R.string.ok), new ConfirmDeleteListener(this));
        dialogBuilder.create().show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_video_download_list);

        CommonTitleView ctView = (CommonTitleView) findViewById(R.id.title_layout);

        actionText = (TextView) ctView.findViewById(R.id.action);
        ctView.setMode(new TitleModeBuilder().setBackVisible(true).setBackListener(backClickListener)
                .setTitle(getString(R.string.download_title)).setActionVisible(true)
                .setActionListener(clickListener).build());

        selectAllButton = (Button) findViewById(R.id.video_downloadlist_all_btn);
        selectAllButton.setOnClickListener(new SelectAllClickListener(this));
        storageView = (VideoStorageView) findViewById(R.id.video_downloadlist_storage_id);
        initStorage();

        footerView = findViewById(R.id.video_downloadlist_footer);
        footerSubContainer = findViewById(R.id.video_footer_sub_container);
        allStopButton = (Button) findViewById(R.id.video_downloadlist_footer_all_stop);
        allStopButton.setOnClickListener(new PauseAllToggleListener(this));

        // Taken with the application context; this reference is the one onResume and onPause set
        // the callback on.
        downloadManager = DownloadManager.getInstance(getApplicationContext());

        deleteButton = (Button) findViewById(R.id.video_downloadlist_delete_btn);
        deleteButton.setOnClickListener(new DeleteClickListener(this));

        finList = (ListView) findViewById(R.id.video_downloadlist_fin_list_id);
        // The finished adapter gets this activity as context, and its row clicks call
        // startActivity on it; the unfinished adapter below gets the application context.
        finAdapter = new FinishAdapter(this, deleteButton, selectAllButton);
        finAdapter.setListener(new ActivityDownloadCallback(this));
        finList.setAdapter(finAdapter);
        // Row taps go to FinishAdapter.onItemClick, which opens the player.
        finList.setOnItemClickListener(finAdapter);
        finList.setCacheColorHint(0x000000);
        finList.setDividerHeight(0);

        unfinList = (ListView) findViewById(R.id.video_downloadlist_unfin_list_id);
        // Both adapters receive the same delete and select-all buttons, so whichever list is shown
        // decides their labels.
        unfinAdapter = new DownloadListAdapter(getApplicationContext(), unfinList, deleteButton,
                selectAllButton);

        unfinList.setAdapter(unfinAdapter);
        unfinList.setCacheColorHint(0x000000);
        unfinList.setDividerHeight(0);

        finTab = findViewById(R.id.video_downloadlist_fin_btn);
        finTab.setOnClickListener(new FinishButtonListener(this));
        unfinTab = findViewById(R.id.video_downloadlist_unfin_btn);
        unfinTab.setOnClickListener(new UnfinishButtonListener(this));

        // Starts on the unfinished tab; onResume may switch to finished.
        finTab.setSelected(false);
        unfinTab.setSelected(true);

        finCountText = (TextView) finTab.findViewById(R.id.download_fin_txt);
        unfinCountText = (TextView) findViewById(R.id.download_unfin_txt);
        updateCounts();

        emptyImage = findViewById(R.id.emptydownload_img);
        emptyText = (TextView) findViewById(R.id.emptydownload_text);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        Logger.info("onPause");
        // Drops the callback set in onResume, so manager events stop reaching this activity while
        // it is paused.
        downloadManager.setCallback(null);

    }

    @Override
    protected void onResume() {
        super.onResume();
        downloadManager.setCallback(downloadListener);
        // Both adapters re-read the manager's lists before their counts are compared below.
        unfinAdapter.notifyDataSetChanged();
        finAdapter.notifyDataSetChanged();
        int unfinSize = unfinAdapter.getCount();
        int finSize = finAdapter.getCount();
        // Finished tab only when nothing is unfinished and something is finished: counts 0 and 2
        // open finished; 0 and 0 open unfinished, showing the empty hint.
        if (unfinSize == 0 && finSize > 0) {
            showFinishedTab();
        } else {
            showUnfinishedTab();
        }
        updateCounts();
    }
}
