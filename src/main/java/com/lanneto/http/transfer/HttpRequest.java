/*
 * Request parameters plus the HTTP verb, which defaults to GET.
 */
package com.lanneto.http.transfer;

public class HttpRequest extends RequestParams {
    private RequestMethod method = RequestMethod.Get;

    public HttpRequest(){
        super();
    }


    public void setMethod(RequestMethod method){
        this.method = method;
    }

    public RequestMethod getMethod(){
        return this.method;
    }
}
