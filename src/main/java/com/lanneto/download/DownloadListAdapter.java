/*
 * Adapts the unfinished downloads for a list view. Every count, item and row is read directly from
 * DownloadManager's unfinished task list, so the adapter keeps no copy and shows whatever the
 * manager holds when asked. Rows are recycled through ItemViewHolder, and bindItem draws progress
 * both from getView and from updateItemView, which updates a single visible row. The selection is
 * a set of vids shared with SelectionCheckListener and read by the delete and select-all buttons.
 * Delete mode only switches each row between its checkbox and its action button.
 */
package com.lanneto.download;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lanneto.R;
import com.lanneto.download2.DownloadManager;
import com.lanneto.image.ImageLoader;
import com.lanneto.util.Logger;

import java.util.ArrayList;
import java.util.Set;
import java.util.TreeSet;

public class DownloadListAdapter extends BaseAdapter {

    /**
     * Vids of the selected tasks, so a selection stays on its task when rows above it leave the
     * list.
     */
    Set<Long> selectedIds = new TreeSet<>();
    /**
     * Shared manager instance; its unfinished task list is the adapter's only data source and the
     * target of the stop, resume and remove calls.
     */
    DownloadManager downloadManager;
    private Context context;
    private LayoutInflater inflater;
    private ListView listView;
    /**
     * When true, rows show checkboxes instead of the action button; the setter only changes the
     * flag, so callers must notify the adapter to redraw.
     */
    private boolean inDeleteMode;
    private Button selectAllButton;
    private Button deleteButton;

    public DownloadListAdapter(Context context, ListView listView, Button deleteButton, Button selectAllButton) {

        this.deleteButton = deleteButton;
        this.listView = listView;
        this.selectAllButton = selectAllButton;
        this.inDeleteMode = false;
        this.context = context;
        downloadManager = DownloadManager.getInstance(context);
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    /**
     * Rebinds one row without a full redraw. The list position becomes a child index by
     * subtracting the first visible position, for example index 7 with first visible 5 gives child
     * 2. Rows off screen return early because they have no child view.
     */
    public void updateItemView(int index) {
        int pos = listView.getFirstVisiblePosition();
        int offset = index - pos;
        Logger.info("index=" + index + "visiblePos=" + pos + "offset=" + offset);
        // getLastVisiblePosition minus pos is the last valid child offset.
        if (offset < 0 || offset > listView.getLastVisiblePosition() - pos) {
            Logger.info("updateView Invisible not set");
            return;
        }

        // The tag is the holder that getView stored when it built or reused this row.
        ItemViewHolder holder = (ItemViewHolder) listView.getChildAt(offset)
                .getTag();
        DownloadItem item = (DownloadItem) getItem(index);

        bindItem(holder, item);

    }

    /**
     * Writes one task's progress and action state into a row; getView and updateItemView both use
     * it, so a row looks the same whichever path draws it.
     */
    public void bindItem(ItemViewHolder holder, DownloadItem item) {
        // A zero total size shows empty progress and no text, rather than computing a fraction of
        // zero.
        if (item.totalSize != 0) {

            // Progress is the downloaded fraction scaled to 0-100 and truncated, for example
            // 3,500,000 of 10,000,000 bytes gives 35.
            double factor = item.downloadedSize * 1.0 / item.totalSize;
            holder.progressBar.setProgress((int) (factor * 100));

            StringBuilder sb = new StringBuilder();

            // Units follow the total size. Above 1 MiB both sizes are shown in M with one decimal,
            // for example 3,145,728 of 10,485,760 shows 3.0M/10.0M; otherwise they are in K, for
            // example 512,000 of 1,024,000 shows 500.0K/1000.0K.
            if (item.totalSize > 1024 * 1024) {
                sb.append(String.format("%.01fM/%.01fM", (double) item.downloadedSize / 1024 / 1024, (double) item.totalSize / 1024 / 1024));
            } else {
                sb.append(String.format("%.01fK/%.01fK", (double) item.downloadedSize / 1024, (double) item.totalSize / 1024));
            }


            holder.percentText.setText(sb.toString());

        } else {
            holder.progressBar.setProgress(0);
            holder.percentText.setText("");
        }
        // Maps the task state onto the action view: 0, 1 and 5 become 0, 2 stays 2, and 3 and 6
        // become 3, matching the stop and resume choices in DownloadActionClickListener; other
        // states leave the view's state unchanged.
        switch (item.downloadState) {
            case 0:
            case 1:
            case 5:
                holder.actionView.setState(0);
                break;
            case 2:
                holder.actionView.setState(2);
                break;
            case 3:
            case 6:
                holder.actionView.setState(3);
                break;
            default:
                break;
        }
    }

    /**
     * Entering delete mode refreshes the button labels from the current selection; leaving it does
     * not clear selectedIds.
     */
    public void setDeleteMode(boolean inDeleteMode) {
        this.inDeleteMode = inDeleteMode;
        if (this.inDeleteMode) {
            updateButtons();
        }
    }

    public boolean isDeleteMode() {
        return inDeleteMode;
    }

    /**
     * Returns 0 when the set is null.
     */
    public int getSelectedCount() {
        return selectedIds == null ? 0 : selectedIds.size();
    }

    /**
     * The delete label gets the selection count appended and is disabled when nothing is selected;
     * select-all switches to unselect once the selection size equals the row count.
     */
    protected void updateButtons() {
        if (selectedIds != null) {
            String deleteText = context.getString(R.string.delete);
            if (selectedIds.size() == 0) {
                deleteButton.setText(deleteText);
                deleteButton.setEnabled(false);
            } else {
                deleteButton.setText(deleteText + context.getString(R.string.download_count, selectedIds.size()));
                deleteButton.setEnabled(true);
            }

            if (selectedIds.size() == this.getCount()) {
                selectAllButton.setText(R.string.unselect_all);
            } else {
                selectAllButton.setText(R.string.select_all);
            }
        }
    }

    /**
     * Items are collected before removal so that removing does not disturb the list being read.
     * Selected tasks no longer in the list are skipped.
     */
    public void deleteSelected() {
        ArrayList<DownloadItem> itemList = new ArrayList<DownloadItem>();
        for (DownloadItem item : downloadManager.getUnfinishedTasks()) {

            if (selectedIds.contains(item.vid)) {
                itemList.add(item);
            }

        }
        // Cleared before removeTasks, so the selection does not keep the vids of the removed
        // tasks.
        selectedIds.clear();

        downloadManager.removeTasks(itemList);

    }

    /**
     * Clears the selection when every row is selected, otherwise selects all. The set ignores
     * vids already present.
     */
    public void toggleSelectAll() {

        if (selectedIds.size() == this.getCount()) {
            selectedIds.clear();
        } else {
            // Adds each vid in the current unfinished list, reading the list again on every step.
            for (int i = 0; i < downloadManager.getUnfinishedTasks().size(); i++) {
                selectedIds.add(downloadManager.getUnfinishedTasks().get(i).vid);
            }
        }
        updateButtons();
        notifyDataSetChanged();

    }


    @Override
    public int getCount() {

        // The count and items come straight from the manager's list, so positions shift as soon as
        // that list changes.
        return downloadManager.getUnfinishedTasks().size();
    }


    @Override
    public Object getItem(int index) {
        return downloadManager.getUnfinishedTasks().get(index);
    }

    @Override
    public long getItemId(int index) {
        // Row ids are list positions, not vids.
        return index;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DownloadItem item = downloadManager.getUnfinishedTasks().get(position);

        ItemViewHolder holder = null;
        // A new row is inflated once and its child views are cached in an ItemViewHolder tag,
        // which recycled rows reuse.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.layout_video_download_list_unfinish_item, parent, false);
            holder = new ItemViewHolder(this);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.video_download_checkbox_id);
            holder.thumbnail = (ImageView) convertView.findViewById(R.id.video_download_img_id);
            holder.nameText = (TextView) convertView.findViewById(R.id.video_download_name);
            holder.actionView = (DownloadActionView) convertView.findViewById(R.id.download_action_btn);
            holder.percentText = (TextView) convertView.findViewById(R.id.video_download_percentage);
            holder.progressBar = (ProgressBar) convertView.findViewById(R.id.progress_bar);
            convertView.setTag(holder);


        } else {
            holder = (ItemViewHolder) convertView.getTag();
        }

        // A new listener on every bind makes the action button act on this position's task rather
        // than the row's previous one.
        holder.actionView.setOnClickListener(new DownloadActionClickListener(this, item));

        // The checkbox and the action button never show together; delete mode shows only the
        // checkbox.
        if (inDeleteMode) {
            holder.checkBox.setVisibility(View.VISIBLE);
            holder.actionView.setVisibility(View.GONE);
        } else {
            holder.actionView.setVisibility(View.VISIBLE);
            holder.checkBox.setVisibility(View.GONE);
        }

        // detach the recycled row's listener so setChecked does not change another position's selection
        holder.checkBox.setOnCheckedChangeListener(null);

        if (selectedIds.contains(item.vid)) {
            Logger.info("mDeleteIdSet contains position:" + position);
            holder.checkBox.setChecked(true);
        } else {
            Logger.info("mDeleteIdSet not contains position:" + position);
            holder.checkBox.setChecked(false);
        }

        bindItem(holder, item);

        // Bound to this row's task. From here on, taps add or remove its vid in selectedIds.
        holder.checkBox.setOnCheckedChangeListener(new SelectionCheckListener(this, item.vid));

        // ImageLoader loads the thumbnail and draws it rounded into the row.
        ImageLoader.getInstance().displayRounded(item.pictureUrl, holder.thumbnail);

        holder.nameText.setText(item.videoName);

        return convertView;
    }
}
