/*
 * Helpers that turn a request's parts into a Commons HttpClient method and open its response.
 * DownloadTask applies them in order: query string, method by verb, headers, resume Range header,
 * then body or multipart form. getResponseStream unwraps gzip when the response declares it.
 * onProgress is an empty hook here; multipart file parts report upload progress into it through
 * ProgressForwarder, so subclasses override it to observe uploads.
 */
package com.lanneto.http.transfer;

import android.text.TextUtils;

import com.lanneto.util.Logger;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import org.apache.commons.httpclient.Header;
import org.apache.commons.httpclient.HttpMethod;
import org.apache.commons.httpclient.methods.ByteArrayRequestEntity;
import org.apache.commons.httpclient.methods.DeleteMethod;
import org.apache.commons.httpclient.methods.EntityEnclosingMethod;
import org.apache.commons.httpclient.methods.GetMethod;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.httpclient.methods.PutMethod;
import org.apache.commons.httpclient.methods.multipart.MultipartRequestEntity;
import org.apache.commons.httpclient.methods.multipart.Part;
import org.apache.commons.httpclient.methods.multipart.StringPart;
import org.apache.commons.httpclient.params.HttpMethodParams;

public abstract class HttpTransport extends HttpClientHelper {


    /**
     * 获取返回流
     * @param method 请求
     * @return 返回流
     */
    protected InputStream getResponseStream(HttpMethod method){
        InputStream inputStream = null;
        boolean isGzip = false;
        Header headerEncoding = method.getResponseHeader("content-encoding");
        if (headerEncoding != null) {
            String encoding = headerEncoding.getValue();
            // Exact, case-sensitive match; any other encoding returns the raw stream.
            if (encoding.equals("gzip")) {
                isGzip = true;
            }
        }
        if (isGzip) {
            try {
                // On IOException the method returns null.
                inputStream = new GZIPInputStream(method.getResponseBodyAsStream());
            } catch (IOException e) {

                e.printStackTrace();
            }

        }else{
            try {
                inputStream = method.getResponseBodyAsStream();
            } catch (IOException e) {

                e.printStackTrace();
            }

        }
        return inputStream;
    }

    /**
     * url后附带的参数
     * @param url url
     * @param params 参数
     * @return 最后的url
     */
    protected String appendQueryParams(String url,Map<String,String> params){
        // An empty URL or no params returns the URL unchanged.
        if(!TextUtils.isEmpty(url) && params !=null && params.size()!=0){
            for(Map.Entry<String,String> entry : params.entrySet()){
                url += url.contains("?") ? "&" : "?";
                String key = entry.getKey();
                String value = entry.getValue();
                try {
                    value = URLEncoder.encode(value,"utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                url += key + "="+ value;
            }
        }
        return url;
    }

    /**
     * 初始化Http方法
     * @param method 请求方式
     * @param url 连接
     * @return 方法
     */
    protected HttpMethod createMethod(RequestMethod method, String url){
        HttpMethod hm = null;
        switch (method){
            case Get:
                hm = new GetMethod(url);
                break;
            case Post:
                hm = new PostMethod(url);
                break;
            case Put:
                hm = new PutMethod(url);
                break;
            case Del:
                hm = new DeleteMethod(url);
                break;
            default:
                hm = null;
        }
        return hm;
    }

    protected void onProgress(long total, long current){

    }



    /**
     * Method add param
     * @param method HttpMethod
     * @param header header
     */
    protected void addHeaders(HttpMethod method, Map<String,String> header){
        // addRequestHeader adds rather than replaces, so a header already on the method gains a
        // second value.
        if(header !=null && header.size()!=0){
            for(Map.Entry<String,String> entry : header.entrySet()){
                method.addRequestHeader(entry.getKey(),entry.getValue());
                Logger.info(entry.getKey(),entry.getValue());
            }
        }
    }

    /**
     * Method add param
     * @param method HttpMethod
     * @param hasFilePath 是否有文件存储地址
     * @param hasRangeCount 是否有断点位置
     * @param path 文件存储地址
     */
    protected void addRangeHeader(HttpMethod method, boolean hasFilePath, boolean hasRangeCount, String path){

        if(hasFilePath && hasRangeCount){
            // A rangeStart set through setRangeStart is already in the header map, so addHeaders
            // has set Range and that offset takes precedence over the file length.
            Header rangeHeader = method.getRequestHeader("Range");
            // The file length becomes the resume offset only when no Range header is set, or it has
            // no value. For example, a 5000-byte file gives "bytes=5000-".
            if(rangeHeader == null || rangeHeader.getValue() ==null){
                File file = new File(path);
                if(file.exists() && file.isFile()){
                    long count = file.length();
                    Logger.info("Download Url:" + method.getPath() + "Range:" + count);
                    method.addRequestHeader("Range","bytes="+count+"-");
                    Logger.info(method.getRequestHeader("Range").getValue());
                }
            }
        }
    }

    /**
     * Method add param
     * @param method HttpMethod
     * @param body body
     * @param formParam formParam
     */
    protected void setRequestBody(HttpMethod method, byte[] body, Map<String,Object> formParam){
        // Only POST and PUT carry a body; GET and DELETE ignore both arguments.
        if(method instanceof EntityEnclosingMethod){
            if((body ==null || body.length==0) && ((formParam ==null ||  formParam.size()==0))){
                return;
            }
            EntityEnclosingMethod hm = (EntityEnclosingMethod)method;
            hm.getParams().setParameter(HttpMethodParams.HTTP_CONTENT_CHARSET, "utf-8");
            // A non-empty raw body takes precedence, and form params are then ignored.
            if(body !=null && body.length !=0){
                hm.setRequestEntity(new ByteArrayRequestEntity(body));
            }else{
                List<Part> list = new LinkedList<Part>();
                for(Map.Entry<String,Object> entry : formParam.entrySet()){
                    String key = entry.getKey();
                    Object value = entry.getValue();
                    // Values other than String or File are skipped, as is a File that cannot be
                    // opened.
                    if(value instanceof String){
                        list.add(new StringPart(key,(String)value));
                    }else if(value instanceof File){
                        try {
                            ProgressFilePart fp = new ProgressFilePart(key,(File)value);
                            // Routes this part's upload progress to this transport's onProgress.
                            fp.setListener(new ProgressForwarder(this));
                            list.add(fp);
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                }
                hm.setRequestEntity(new MultipartRequestEntity(list.toArray(new Part[0]),method.getParams()));
            }
        }
    }




}
