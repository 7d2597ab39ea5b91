/*
 * Adapts part progress to HttpTransport.onProgress, dropping the part argument.
 */
package com.lanneto.http.transfer;

class ProgressForwarder implements ProgressListener{
    final HttpTransport transport;

    ProgressForwarder(HttpTransport transport){
        this.transport = transport;
    }

    @Override
    public void onProgress(ProgressFilePart part, long total, long current) {
        transport.onProgress(total,current);
    }
}
