/*
 * Runs one HTTP transfer and streams its body into a file or an in-memory buffer, reporting to a
 * TransferListener. download() builds the method through the HttpTransport helpers and checks
 * isStopped() between each step. It then executes the method, opens the output and reads the body
 * chunk by chunk through writeChunk, and always finishes by closing both streams, shutting down
 * the client and calling onFinish. The int state goes 1 when constructed, 2 while running, and 4
 * or 5 at the end; stop() sets 3. The lock field serializes writes to outputStream with its
 * closing, so stop() cannot close it in the middle of a write.
 */
package com.lanneto.http.transfer;

import com.lanneto.util.Logger;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpException;
import org.apache.commons.httpclient.HttpMethod;
import org.apache.commons.httpclient.HttpMethodBase;
import org.apache.commons.httpclient.HttpStatus;

public abstract class DownloadTask extends HttpTransport {

    /**
     * Reassigned in the constructor to the runtime class's simple name; being static, it holds the
     * name of the most recently constructed task.
     */
    public  static  String TAG = DownloadTask.class.getSimpleName();

    /**
     * Values used here: 1 constructed, 2 running, 3 stopped, 4 finished with status SC_OK, 5
     * finished any other way.
     */
    private  int state = 0;

    private Object lock = new Object();

    private  HttpRequest request;
    private  TransferListener listener;
    private InputStream responseStream;
    private HttpClient httpClient;

    /**
     * ByteArrayOutputStream when the request has no file path, an appending FileOutputStream
     * otherwise, and null when output is discarded or after closing.
     */
    private OutputStream outputStream = null;

    /**
     * One result per task; download() fills it and returns it, and onFinish receives it.
     */
    private HttpResult response = null;

    public DownloadTask(){
        this.state = 1;
        this.response = new HttpResult();
        TAG = getClass().getSimpleName();
    }

    /**
     * 读取返回数据
     * @param method 方法
     * @param inputStream 返回数据流
     */
    private void readResponseBody(HttpMethod method,InputStream inputStream){
        try {
            long count = 0;
            byte[] buffer = new byte[4096];
            // HttpClient reports -1 when the length is unknown, so onStart fires only for a known
            // length.
            long totalLength = ((HttpMethodBase) method).getResponseContentLength();
            Logger.info("Download getResponseContentLength:" + totalLength);
            Logger.info(method.getStatusText());

            getResponse().setContentLength(totalLength);
            if ((totalLength >= 0L) && (getListener() != null)) {
                getListener().onStart(this,getRequest(), totalLength);
            }

            if (isStopped()) {
                return;
            }
            long interST = System.currentTimeMillis();
            // The loop ends when read returns -1 at end of stream, and also on a 0-byte read.
            int len = inputStream.read(buffer);
            // Stop is checked before and after each write, so a cancel takes effect within one
            // 4096-byte chunk. A chunk that cannot be written ends the read.
            while (len >0) {
                getResponse().setStatus(103);
                if (isStopped()) {
                    return;
                }
                count += len;
                long interET = System.currentTimeMillis();
                // Speed is the average since the first read and is passed only after one second
                // has elapsed; earlier chunks pass -1. Example: 3,145,728 bytes after 1500 ms
                // gives 3 MB * 1000 / 1500 = 2.0 MB/s.
                if (interET - interST > 1000L) {
                    // 平均速度，单位 MB/s
                    double downloadSpeed = count * 1.0D / 1024.0D / 1024.0D * 1000.0D / (interET - interST);
                    if (!writeChunk(buffer,len, totalLength, count, downloadSpeed)) {
                        return;
                    }
                } else {
                    if (!writeChunk(buffer,len, totalLength, count, -1.0D)) {
                        return;
                    }
                }
                if (isStopped()) {
                    return;
                }
                len = inputStream.read(buffer);

            }
            // SC_OK is recorded only when the stream ends normally; a stop, a failed write or an
            // exception leaves the earlier status.
            getResponse().setStatus(HttpStatus.SC_OK);
        } catch (Exception e) {
            Logger.info("Download downloadDataByStream exception" + e.toString());
        } finally {
            try {
                // In memory mode the buffer is copied into the result even after a stop or an
                // error. If outputStream is already null, the exception is swallowed and data
                // stays unset.
                if (!getRequest().hasFilePath())
                    getResponse().setData(((ByteArrayOutputStream) outputStream).toByteArray());
            } catch (Exception e) {
            }
        }
    }

    /**
     * Returns the body stream only for 200 or 206; any other code is recorded with status 102 and
     * returns null.
     */
    private InputStream executeRequest(HttpMethod method){
        InputStream inputStream = null;
        Logger.info("Download Request Path:"+method.getPath());
        boolean status = true;
        try {
            // Either exception type records status 101, and no HTTP code is stored.
            httpClient.executeMethod(method);
        } catch (HttpException e) {
            e.printStackTrace();
            status = false;
        } catch (IOException e) {
            e.printStackTrace();
            status = false;
        }
        if(status){
            getResponse().setHttpStatusCode(method.getStatusCode());
            getResponse().setStatus(102);
            if(getResponse().getHttpStatusCode() == HttpStatus.SC_OK
                    || getResponse().getHttpStatusCode() == HttpStatus.SC_PARTIAL_CONTENT){
                inputStream = getResponseStream(method);
            }
        }else{
            getResponse().setStatus(101);
        }
        return inputStream;
    }

    /**
     * Opens the sink for the body; the file branch can return null if the file cannot be opened,
     * and writeChunk then returns false on the first chunk.
     */
    private OutputStream openOutputStream(){
        OutputStream outputStream = null;
        if (!getRequest().hasFilePath()) {
            synchronized (lock){
                outputStream = new ByteArrayOutputStream();
            }

        } else {
            File file = new File(getRequest().getFilePath());
            Logger.info("Download filename:" + getRequest().getFilePath());
            // Without a resume offset, any old file is deleted so the download starts from byte 0.
            // With an offset, the file is kept and appended to, matching the Range header.
            if (!getRequest().hasRangeStart() && file.exists()) {
                file.delete();
            }
            if(!file.exists()){
                try {
                    file.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            try {
                synchronized (lock){
                    outputStream = new FileOutputStream(file,true);
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }


        }
        return outputStream;
    }

    /**
     * Runs under lock so an in-progress writeChunk finishes first; nulling the field makes later
     * writes return false and a second call a no-op.
     */
    private void closeOutputStream(){

        synchronized (lock){
            if (this.outputStream != null) {
                try {
                    this.outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                this.outputStream = null;
            }
        }

    }

    /**
     * Nulling the field makes the second call, from stop() and then from download(), do nothing.
     */
    private void closeInputStream(){
        if (responseStream != null) {
            try {
                responseStream.close();
            } catch (IOException ioe) {
                Logger.info("IOException:" + ioe.toString());
            }
            responseStream = null;
        }
    }

    /**
     * Receives multipart upload progress via ProgressForwarder and passes it to the listener.
     */
    @Override
    protected void onProgress(long total, long current) {
        if(getListener() !=null){
            getListener().onProgress(this,getRequest(), total,current);
        }
    }

    protected void setListener(TransferListener listener){
        this.listener = listener;
    }

    protected void setRequest(HttpRequest request){
        this.request = request;
    }

    /**
     * Returns false to end the read loop. With discardOutput, nothing is written, but the listener
     * still gets onData for every chunk.
     */
    protected boolean writeChunk(byte[] buffer,long lenght, long totalLength, long totalCount, double speed){
        if (!getRequest().isDiscardOutput()){
            synchronized (lock){
                // Null once stop() has closed the stream, or when the file could not be opened.
                if (outputStream == null)
                    return false;
                try {
                    outputStream.write(buffer,0,(int) lenght);
                    // Flushing per chunk puts each chunk into the file before the listener is told
                    // about it.
                    outputStream.flush();
                } catch (IOException e) {
                    e.printStackTrace();
                    return false;
                }
            }
        }
        if (getListener() != null) {
            getListener().onData(this,getRequest(),buffer,lenght ,totalLength, totalCount, speed);
        }
        return true;
    }

    protected HttpResult download(HttpRequest request, TransferListener listener){
        HttpMethod method = null;
        // Running from here on; stop() switches to 3, which every isStopped() check below sees.
        this.state = 2;
        this.request = request;
        this.listener = listener;
        this.httpClient = createClient();
        String url = null;
        // Each step is skipped once stopped, so a stop between steps goes straight to cleanup.
        if(!isStopped()){
            url = appendQueryParams(request.getUrl(),request.getQueryParams());
        }
        if(!isStopped()){
            method = createMethod(request.getMethod(),url);
        }
        if(!isStopped()){
            addHeaders(method,request.getHeaders());
        }
        if(!isStopped()){
            addRangeHeader(method,request.hasFilePath(),request.hasRangeStart(),request.getFilePath());
        }
        if(!isStopped()){
            setRequestBody(method,request.getBody(),request.getFormParams());
        }
        if(!isStopped()){
            responseStream = executeRequest(method);
        }
        // Discarded output opens no stream, so outputStream stays null.
        if(!isStopped()&& !getRequest().isDiscardOutput()){
            outputStream = openOutputStream();
        }
        if(!isStopped()){
            readResponseBody(method,responseStream);
        }
        // Cleanup runs on every path, including after stop(), which already nulled these fields.
        closeInputStream();
        closeOutputStream();
        shutdownClient(httpClient);
        // Only a fully read stream sets SC_OK. A stopped task keeps 3, and anything else becomes
        // 5; for example, a 404 response leaves status 102 and ends in state 5.
        if (getResponse().getStatus() == HttpStatus.SC_OK) {
            state = 4;
        } else if (state != 3) {
            state = 5;
        }
        if (listener != null) {
            listener.onFinish(this,getRequest(), getResponse(), state);
        }
        return  getResponse();
    }

    /**
     * Uses the request and listener stored earlier with setRequest and setListener.
     */
    protected HttpResult start(){
        return download(getRequest(), getListener());
    }

    protected boolean isStopped(){
        return this.state == 3;
    }

    protected void stop() {
        // Does nothing once already stopped or finished.
        if ((getState() == 3) || (getState() == 4) || (getState() == 5))
            return;
        // Set before any closing so the download thread's next isStopped() check sees it.
        this.state = 3;
        Logger.info("Http is stoppeding");
        closeOutputStream();
        closeInputStream();
        shutdownClient(httpClient);
        Logger.info("Http has been stopped");
    }

    public int getState(){
        return this.state;
    }

    public HttpResult getResponse() {
        return response;
    }

    public HttpRequest getRequest() {
        return request;
    }

    public TransferListener getListener() {
        return listener;
    }
}
