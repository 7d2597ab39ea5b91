/*
 * Creates and shuts down Commons HttpClient instances. createClient gives each client its own
 * SimpleHttpConnectionManager with 30-second connect and read timeouts, an 8 KB send buffer and
 * the system default proxy. shutdownClient shuts that manager down.
 */
package com.lanneto.http.transfer;

import android.net.Proxy;
import android.text.TextUtils;

import org.apache.commons.httpclient.HostConfiguration;
import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpHost;
import org.apache.commons.httpclient.SimpleHttpConnectionManager;
import org.apache.commons.httpclient.cookie.CookiePolicy;
import org.apache.commons.httpclient.params.DefaultHttpParams;
import org.apache.commons.httpclient.params.HttpMethodParams;
import org.apache.commons.httpclient.protocol.Protocol;

public abstract class HttpClientHelper {


    /**
     * In seconds; multiplied by 1000 where the millisecond timeouts are set.
     */
    private static int timeoutSeconds = 30;


    public static HttpClient createClient(){
        HttpClient client = new HttpClient(new SimpleHttpConnectionManager(true));
        client.getHttpConnectionManager().getParams().setConnectionTimeout(timeoutSeconds*1000);
        client.getHttpConnectionManager().getParams().setSoTimeout(timeoutSeconds* 1000);

        client.getHttpConnectionManager().getParams().setSendBufferSize(8*1024);

        // Sets the cookie policy on the global default params, so it applies process-wide, not
        // just to this client.
        DefaultHttpParams.getDefaultParams().setParameter(HttpMethodParams.COOKIE_POLICY, CookiePolicy.BROWSER_COMPATIBILITY);

        client = applyProxy(client);
        return client;
    }

    public static  HttpClient applyProxy(HttpClient client){
        String host = Proxy.getDefaultHost();
        // The platform reports -1 for an unset port, which falls back to 80.
        int port = Proxy.getDefaultPort() == -1 ? 80 : Proxy.getDefaultPort();
        // With no default proxy host, the client is returned unchanged.
        if(!TextUtils.isEmpty(host)){
            HttpHost proxy = new HttpHost(host,port, Protocol.getProtocol("http"));
            HostConfiguration hostConfig = new HostConfiguration();
            hostConfig.setProxy(proxy.getHostName(), proxy.getPort());
            client.setHostConfiguration(hostConfig);
        }
        return  client;
    }

    public static void shutdownClient(HttpClient client){
        if(client !=null){
            try {
                // The cast matches managers built by createClient; any exception here is caught
                // and printed.
                SimpleHttpConnectionManager conn = (SimpleHttpConnectionManager) client.getHttpConnectionManager() ;
                conn.shutdown();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
