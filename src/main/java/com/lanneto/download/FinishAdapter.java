/*
 * Feeds the finished-download list from DownloadManager's finished tasks and, in edit mode, tracks
 * which row positions are checked. selectedIds is a position set kept in descending order by
 * DescendingIdComparator; PositionCheckListener writes to it from each row's checkbox, and
 * checkbox changes and select-all toggles are mirrored onto the delete and select-all buttons
 * through updateButtons. deleteSelected turns positions into tasks and hands them to the manager,
 * while a row click opens VideoPlayerActivity on the task's final file path.
 */
package com.lanneto.download;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanneto.R;
import com.lanneto.util.Logger;
import com.lanneto.download2.DownloadManager;
import com.lanneto.image.ImageLoader;
import com.lanneto.player.VideoPlayerActivity;

import java.util.ArrayList;
import java.util.Set;
import java.util.TreeSet;

public class FinishAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {

    /**
     * Row positions, not video ids, iterated from highest to lowest; package-visible so
     * PositionCheckListener can edit it.
     */
    Set<Integer> selectedIds;
    private Context context;
    private DownloadManager downloadManager;
    private DownloadCallback listener;
    private LayoutInflater inflater = null;

    private Button deleteButton;
    private Button selectAllButton;
    private boolean editMode;

    public FinishAdapter(Context context, Button deleteButton, Button selectAllButton) {
        Logger.info("FinishAdapter created");
        this.context = context;
        this.selectedIds = new TreeSet<Integer>(new DescendingIdComparator(this));
        this.deleteButton = deleteButton;
        this.selectAllButton = selectAllButton;
        editMode = false;
        downloadManager = DownloadManager.getInstance(context);
        inflater = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setListener(DownloadCallback listener) {
        this.listener = listener;
    }

    /**
     * Buttons are refreshed only on entering edit mode; leaving it keeps selections and button
     * text as they were.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        if (editMode) {
            updateButtons();
        }
    }

    public boolean isEditMode() {
        return editMode;
    }

    public int getSelectedCount() {
        return this.selectedIds == null ? 0 : this.selectedIds.size();
    }

    /**
     * Example: 2 of 5 rows selected gives the delete label plus download_count formatted with 2,
     * enabled, and select-all reads select; with 5 of 5 it reads unselect. An empty list with
     * nothing selected also counts as all selected.
     */
    protected void updateButtons() {
        if (this.selectedIds == null)
            return;
        String deleteText = context.getString(R.string.delete);
        if (this.selectedIds.size() == 0) {
            deleteButton.setText(deleteText);
            deleteButton.setEnabled(false);
        } else {
            deleteButton.setText(deleteText + context.getString(R.string.download_count, this.selectedIds.size()));
            deleteButton.setEnabled(true);
        }

        if (this.selectedIds.size() == getCount()) {
            selectAllButton.setText(R.string.unselect_all);
        } else {
            selectAllButton.setText(R.string.select_all);
        }
    }

    public void deleteSelected() {
        ArrayList deleteList = new ArrayList();
        // Positions at or past the current finished-task count are skipped, so such a position
        // picks no task.
        for (int i : this.selectedIds) {
            if (i < downloadManager.getFinishedTasks().size()) {
                deleteList.add(downloadManager.getFinishedTasks().get(i));
            }
        }
        // Cleared before the tasks are removed, so no stored position outlives the rows it pointed
        // at.
        selectedIds.clear();
        downloadManager.removeTasks(deleteList);
    }

    public void toggleSelectAll() {
        // Clears when every row is selected; otherwise adds each position from 0 to n-1, where
        // re-adding a present one has no effect in a set.
        if (this.selectedIds.size() == getCount()) {
            this.selectedIds.clear();
        } else {
            for (int i = 0; i < downloadManager.getFinishedTasks().size(); ++i) {
                this.selectedIds.add(i);
            }
        }
        updateButtons();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return downloadManager.getFinishedTasks().size();
    }

    @Override
    public Object getItem(int position) {
        return downloadManager.getFinishedTasks().get(position);
    }

    /**
     * The id is just the position, matching how selectedIds identifies rows.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int postion, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        DownloadItem task = downloadManager.getFinishedTasks().get(postion);
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.layout_video_download_list_finish_item, parent,
                    false);
            holder = new ViewHolder(this);
            holder.checkBox = (CheckBox) convertView
                    .findViewById(R.id.video_download_checkbox_id);
            holder.thumbnail = (ImageView) convertView
                    .findViewById(R.id.video_download_img_downlayer_id);
            holder.nameText = (TextView) convertView.findViewById(R.id.video_download_name);
            holder.speedText = (TextView) convertView.findViewById(R.id.video_download_speed);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            // A recycled row may still show the previous task's thumbnail until the loader fills
            // it, so it is blanked first.
            holder.thumbnail.setImageDrawable(null);
        }
        if (editMode) {
            holder.checkBox.setVisibility(View.VISIBLE);
        } else {
            holder.checkBox.setVisibility(View.GONE);
        }
        // The old listener is removed before setChecked, because setChecked fires it and a
        // recycled row's listener would add or remove its previous position.
        holder.checkBox.setOnCheckedChangeListener(null);
        if (selectedIds.contains(postion)) {
            holder.checkBox.setChecked(true);
        } else {
            holder.checkBox.setChecked(false);
        }
        holder.checkBox.setOnCheckedChangeListener(new PositionCheckListener(this, postion));
        ImageLoader.getInstance().displayRounded(task.pictureUrl, holder.thumbnail);
        holder.nameText.setText(task.videoName);
        // Shows total size in MiB with one decimal: 5,242,880 bytes / 1,048,576 = 5.0, displayed
        // as 5.0M.
        holder.speedText.setText(String.format("%.01fM", task.totalSize / (1024 * 1024.0)));

        return convertView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        DownloadItem item = downloadManager.getFinishedTasks().get(position);
        Intent intent = new Intent(context, VideoPlayerActivity.class);
        // The player receives the path DownloadManager builds from the item's fileName, not the
        // download URL.
        intent.putExtra("com.lanneto.EXTRA_VIDEO_URL",
                downloadManager.getFinalPath(item.fileName));
        intent.putExtra("com.lanneto.EXTRA_LANNETO_ID", item.vid);
        context.startActivity(intent);
    }
}
