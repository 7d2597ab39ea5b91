package com.lanneto.http.transfer;

/**
 * What a DownloadTask received. status is 101 when the request could not be executed, 102 once the
 * headers arrived, 103 while the body is read and 200 when it was read to the end.
 */
public class HttpResult {
    private long contentLength;
    private int status;
    private int httpStatusCode;
    private byte[] data;

    public void setContentLength(long contentLength) {
        this.contentLength = contentLength;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getHttpStatusCode() {
        return httpStatusCode;
    }

    public void setHttpStatusCode(int httpStatusCode) {
        this.httpStatusCode = httpStatusCode;
    }

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }
}
