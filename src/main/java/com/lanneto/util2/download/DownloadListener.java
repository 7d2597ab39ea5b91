package com.lanneto.util2.download;

/**
 * Told the path of a file once FileDownloader has fetched it completely.
 */
public interface DownloadListener {
    void onFileReady(String fileName);
}
