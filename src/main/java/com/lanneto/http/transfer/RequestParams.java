/*
 * Mutable holder for one request's parts: URL, query params, headers, raw body, form fields,
 * resume offset and target file. The constructor creates the three maps empty, and the getters
 * return those same maps, so callers fill them in place. setRangeStart keeps the "Range" entry in
 * the header map in step with rangeStart. With no file path, a download is kept in memory.
 */
package com.lanneto.http.transfer;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class RequestParams {
    private  String url;
    private Map<String,String> queryParams;
    private  byte[] body;
    private Map<String,String> headers;
    private Map<String,Object> formParams;
    private  long rangeStart;
    private  String filePath;

    /**
     * When true, DownloadTask opens no output and writes nothing, but still passes each chunk to
     * onData.
     */
    private  boolean discardOutput = false;//是否舍弃输出

    public RequestParams(){
        queryParams = new HashMap<String, String>();
        headers = new HashMap<String, String>();
        formParams = new HashMap<String, Object>();
    }








    /**
     * A positive start stores, for example, "bytes=2048-" for 2048; zero or a negative value
     * removes any Range entry.
     */
    public void setRangeStart(long start){
        rangeStart = start;
        if(hasRangeStart()){
            headers.put("Range","bytes="+start +"-");
        }else{
            if(headers.containsKey("Range"))
                headers.remove("Range");
        }
    }

    public void setUrl(String url){
        this.url = url;
    }

    public void setBody(byte[] body){
        this.body = body;
    }


    public boolean isDiscardOutput() {
        return discardOutput;
    }

    public String getUrl(){
        return this.url;
    }

    public void setFilePath(String filePath){
        this.filePath = filePath;
    }

    public Map<String,String> getQueryParams() {
        return queryParams;
    }



    public Map<String,String> getHeaders(){
        return this.headers;
    }
    public Map<String,Object> getFormParams(){
        return this.formParams;
    }
    public byte[] getBody(){
        return this.body;
    }

    /**
     * Null or empty means the body is kept in memory.
     */
    public  boolean hasFilePath(){
        return !TextUtils.isEmpty(getFilePath());
    }

    public boolean hasRangeStart() {
        return getRangeStart()>0;
    }

    public String getFilePath(){
        return  this.filePath;
    }

    public long getRangeStart() {
        return rangeStart;
    }
}
