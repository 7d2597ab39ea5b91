/*
 * Tests the request layer against a local HttpServer used as the HTTP proxy. Three calls produce
 * three failure reports: a server-side reject, a non-JSON reply, and a call made after the server
 * stops. The type and text of each are checked. The first recorded body is then split into pairs
 * to check the field set. The test also checks that the signature is the upper-case MD5 of the
 * sorted pairs wrapped in the secret.
 */
package com.lanneto.network;

import static com.lanneto.TestSupport.network;
import static com.lanneto.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lanneto.callback.FailureCallback;
import com.lanneto.util.AppConfig;
import com.lanneto.util.Md5Util;
import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NetworkManagerTest {

    @Test
    public void sendsASignedFormAndReportsRejectsAndTransportErrors() throws Exception {
        final List<String> bodies = new ArrayList<String>();
        // The one-element array lets the reply change between calls. A reply starting with "{" is
        // served with status 200, anything else with 500.
        final String[] answer = {"{\"errCode\":\"4444\",\"errDesc\":\"原密码错误\"}"};
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", exchange -> {
            bodies.add(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            byte[] reply = answer[0].getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(answer[0].startsWith("{") ? 200 : 500, reply.length);
            exchange.getResponseBody().write(reply);
            exchange.close();
        });
        http.start();
        // The proxy properties point plain HTTP traffic from clients that honour them at the local
        // server, whichever host the request names.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(http.getAddress().getPort()));
        AppConfig.accessToken = "tok";
        final List<String> got = new ArrayList<String>();
        FailureCallback callback = new FailureCallback() {
            @Override
            public void onSuccess(Object data) {
                got.add("ok");
            }

            @Override
            public void onFailure(int errType, String errDesc) {
                got.add(errType + ":" + errDesc);
            }
        };
        try {
            network().updatePassword(callback, "OLD", "NEW", "b2xk", "bmV3");
            // The waits are not asserted. The final list comparison checks all three results at
            // once.
            waitFor(() -> got.size() == 1);
            // The non-JSON "boom" reply gets status 500 and is expected to be reported as type 2
            // with null text.
            answer[0] = "boom";
            network().updatePassword(callback, "OLD", "NEW", "b2xk", "bmV3");
            waitFor(() -> got.size() == 2);
        } finally {
            http.stop(0);
        }
        // With the server stopped the call cannot connect, which is expected to be reported as
        // type 1 with null text.
        network().updatePassword(callback, "OLD", "NEW", "b2xk", "bmV3");
        waitFor(() -> got.size() == 3);
        assertEquals("[4444:原密码错误, 2:null, 1:null]", got.toString());

        String body = bodies.get(0);
        // The body ends with "&", and split drops the trailing empty string, so every piece holds
        // a key=value pair.
        assertTrue(body.endsWith("&"));
        List<String> pairs = new ArrayList<String>();
        String signature = null;
        for (String pair : body.split("&")) {
            // Key and value are URL-decoded and joined with nothing between, so accessToken=tok
            // becomes accessTokentok. Every pair except signature goes into the list.
            String key = URLDecoder.decode(pair.substring(0, pair.indexOf('=')), "UTF-8");
            String value = URLDecoder.decode(pair.substring(pair.indexOf('=') + 1), "UTF-8");
            if (key.equals("signature")) {
                signature = value;
            } else {
                pairs.add(key + value);
            }
        }
        Collections.sort(pairs);
        // The imei entry is removed from the printed list before comparing, so its value plays no
        // part in this check.
        assertEquals("[accessTokentok, appKeyYOUR_APP_KEY, baseDateb2xk, configDatebmV3, oldPasswordOLD, "
                + "platformandroid, theNewPasswordNEW, v1.0.0]", pairs.toString().replaceAll(", imei[^,]*", ""));
        // The list used here is not filtered, so the expected signature covers the imei pair as
        // well. It is secret + sorted joined pairs + secret, hashed with MD5 and upper-cased.
        assertEquals(Md5Util.md5("YOUR_SIGNATURE_SECRET" + String.join("", pairs) + "YOUR_SIGNATURE_SECRET")
                .toUpperCase(), signature);
    }
}
