package com.lanneto.util2.download;

import android.net.Uri;

import com.lanneto.LannetoApplication;
import com.lanneto.http.transfer.HttpRequest;
import com.lanneto.http.transfer.SimpleDownloader;
import com.lanneto.image.StoragePaths;

import java.io.File;

/**
 * Fetches url into the app's download folder under the url's file name, then tells the listener
 * the file's path; a failed download tells nothing.
 */
public class FileDownloader implements Runnable {
    private final String url;
    private final DownloadListener listener;

    public FileDownloader(String url, DownloadListener listener) {
        this.url = url;
        this.listener = listener;
    }

    @Override
    public void run() {
        String name = Uri.parse(url).getLastPathSegment();
        File file = new File(StoragePaths.getDownloadDir(LannetoApplication.getContext()),
                name != null ? name : "lanneto.apk");
        HttpRequest request = new HttpRequest();
        request.setUrl(url);
        request.setFilePath(file.getAbsolutePath());
        SimpleDownloader downloader = new SimpleDownloader();
        downloader.execute(request, null);
        if (downloader.getState() == 4 && listener != null) {
            listener.onFileReady(file.getAbsolutePath());
        }
    }
}
