/*
 * Holds one video download: its id, name, thumbnail and source URLs, sizes, speed and state code.
 * The four-argument constructor derives fileName from vid and URL, and the copy constructor
 * duplicates every field. Equality and hashing use only vid, so items with the same vid match in
 * contains checks even if their URLs differ.
 */
package com.lanneto.download;

import com.lanneto.util.AppUtils;
import com.lanneto.util.Logger;

public class DownloadItem {


    public long vid;
    public String videoName;
    public String pictureUrl;
    public String downloadUrl;
    public long totalSize;

    public String fileName;
    public long downloadedSize;

    public double speed = 0;

    public int downloadState;

    /**
     * Leaves every string null and totalSize and speed at zero; only state and downloaded size are
     * set explicitly.
     */
    public DownloadItem() {
        downloadState = 0;
        downloadedSize = 0;
    }

    /**
     * downloadUrl must not be null, since indexOf is called on it to build fileName.
     */
    public DownloadItem(long vid, String videoName,
                        String pictureUrl, String downloadUrl) {
        this.vid = vid;
        this.videoName = videoName;
        this.pictureUrl = pictureUrl;
        this.downloadUrl = downloadUrl;
        this.totalSize = 0;

        // The key is the vid, then "##", then downloadUrl up to the first "mp4". For example, vid
        // 42 and "x/a.mp4" give "42##x/a.". A URL without "mp4" is taken whole.
        int end = this.downloadUrl.indexOf("mp4");
        // The truncated key goes through AppUtils.toBase36Id and the result is stored as fileName.
        this.fileName = AppUtils.toBase36Id(this.vid + "##" + this.downloadUrl.substring(0, end < 0 ? this.downloadUrl.length() : end));
        Logger.info("fileNameString:" + this.fileName + " for downloadUrlString:" + this.downloadUrl);
        speed = 0;
        downloadState = 0;
        downloadedSize = 0;
    }

    public DownloadItem(DownloadItem task) {
        this.vid = task.vid;
        this.videoName = task.videoName;
        this.pictureUrl = task.pictureUrl;
        this.downloadUrl = task.downloadUrl;
        this.totalSize = task.totalSize;

        this.fileName = task.fileName;
        this.downloadedSize = task.downloadedSize;
        this.downloadState = task.downloadState;
        this.speed = task.speed;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof DownloadItem) {
            DownloadItem f = (DownloadItem) o;
            // Two items with vid 7 are equal even when their names, URLs or states differ.
            return (this.vid == f.vid);
        }
        return false;
    }

    /**
     * Built from the vid alone, as equals compares only the vid.
     */
    @Override
    public int hashCode() {
        int result = 17;
        // Folds the high 32 bits of vid into the low ones; for vid 42 this is 17 * 31 + 42 = 569.
        result = 31 * result + (int) (vid ^ (vid >>> 32));
        return result;
    }

    @Override
    public String toString() {
        return "[Download File Model]vid:" + vid + ", videoname:" + videoName + ", pictureUrl:" + pictureUrl + ", downloadUrl:" + downloadUrl
                + ", fileTotalSize:" + totalSize + ", fileName:" + fileName + ", fileDownloadSize:" + downloadedSize
                + ", downloadState:" + downloadState + ", speed:" + speed;
    }

}
