/*
 * Callback for upload progress of a ProgressFilePart.
 */
package com.lanneto.http.transfer;

public interface ProgressListener {


    void onProgress(ProgressFilePart part, long total, long current);
}
