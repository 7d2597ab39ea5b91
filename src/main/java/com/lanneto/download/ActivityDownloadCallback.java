/*
 * Holds the download activity as a DownloadCallback, which declares no methods.
 */
package com.lanneto.download;

class ActivityDownloadCallback implements DownloadCallback {
    final LannetoDownloadActivity activity;

    ActivityDownloadCallback(LannetoDownloadActivity activity) {
        this.activity = activity;
    }
}
