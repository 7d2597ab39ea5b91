/*
 * FilePart that sends its file in 4096-byte chunks and, after each chunk, reports the bytes sent
 * so far to an optional ProgressListener. The total is read from available() on the freshly opened
 * stream.
 */
package com.lanneto.http.transfer;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.commons.httpclient.methods.multipart.FilePart;

public class ProgressFilePart extends FilePart {
    private ProgressListener listener;


    public ProgressFilePart(String name, File file)
            throws FileNotFoundException {
        super(name, file);
    }


    private void notifyProgress(long total, long current) {
        if (getListener() != null) {
            getListener().onProgress(this, total, current);
        }
    }


    public ProgressListener getListener() {
        return listener;
    }

    public void setListener(ProgressListener listener) {
        this.listener = listener;
    }


    @Override
    protected void sendData(OutputStream out) throws IOException {
        // An empty file sends nothing and reports no progress.
        if (lengthOfData() == 0) {
            return;
        }
        byte[] tmp = new byte[4096];
        int current = 0;
        InputStream instream = getSource().createInputStream();
        long total = (long) instream.available();
        try {
            int len;
            while ((len = instream.read(tmp)) >= 0) {
                out.write(tmp, 0, len);
                current += len;
                notifyProgress(total, current);
            }
        } finally {
            // Closed in finally so a failed write still releases the file.
            instream.close();
        }
    }


}
