package com.lanneto.network;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.lanneto.callback.FailureCallback;
import com.lanneto.login.Account;
import com.lanneto.login.LoginListener;
import com.lanneto.util.AppConfig;
import com.lanneto.util.Base64Encoder;
import com.lanneto.util.Md5Util;
import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class NetworkManagerTest {

    private static void proxyTo(int port) {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
    }

    /** Waits for the request worker, running what it posts to the paused main looper. */
    private static void await(List<?> got, int count) throws InterruptedException {
        for (int i = 0; i < 1000 && got.size() < count; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(count, got.size());
    }

    private static FailureCallback recorder(final List<Object> got) {
        return new FailureCallback() {
            @Override
            public void onSuccess(Object data) {
                got.add(data);
            }

            @Override
            public void onFailure(int errType, String errDesc) {
                got.add(errType + ":" + errDesc);
            }
        };
    }

    @Test
    public void registerThenLoginKeepsTheServersAccount() throws Exception {
        BackendServer server = BackendServer.start(0);
        try {
            proxyTo(server.port());
            ParserRegistry.setImplementation(ParserProvider.class);
            NetworkManager network = (NetworkManager) ParserRegistry.getInstance().getPayload();
            final List<Object> got = new ArrayList<Object>();
            String password = Md5Util.md5("secret1").toUpperCase();
            String configDate = Base64Encoder.asString(Base64Encoder.encode("secret1".getBytes()));

            network.register("tester", password, "测试者", 2, "1", configDate, recorder(got));
            await(got, 1);
            AppConfig.accessToken = "tester";
            network.login("tester", password, configDate, new LoginListener() {
                @Override
                public void onSuccess(Object user) {
                    got.add(user);
                }

                @Override
                public void onFailure(long statusCode, String reason) {
                    got.add(reason);
                }

                @Override
                public void onFailure(int errType, String errDesc) {
                    got.add(errDesc);
                }
            });
            await(got, 2);

            JSONObject object = (JSONObject) got.get(1);
            assertEquals("测试者", object.getString("nickName"));
            Context context = RuntimeEnvironment.getApplication();
            UserManager users = (UserManager) ParserRegistry.getInstance().getSession();
            Account account = users.parseUser(context, object);
            account.setStatus(1);
            users.saveUser(context, account);
            Account cached = users.getCachedUser(context);
            assertEquals(object.getLong("id"), cached.getUserId());
            assertEquals(object.getString("accessToken"), cached.getSignature());
            assertEquals("tester", cached.getPhone());
        } finally {
            server.stop();
        }
    }

    @Test
    public void sendsASignedFormAndReportsRejectsAndTransportErrors() throws Exception {
        final List<String> bodies = new ArrayList<String>();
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
        proxyTo(http.getAddress().getPort());
        AppConfig.sessionKey = "tok";
        NetworkManager network = new NetworkManager();
        List<Object> got = new ArrayList<Object>();
        try {
            network.updatePassword(recorder(got), "OLD", "NEW", "b2xk", "bmV3");
            await(got, 1);
            assertEquals("4444:原密码错误", got.get(0));
            answer[0] = "boom";
            network.updatePassword(recorder(got), "OLD", "NEW", "b2xk", "bmV3");
            await(got, 2);
            assertEquals("2:null", got.get(1));
        } finally {
            http.stop(0);
        }
        network.updatePassword(recorder(got), "OLD", "NEW", "b2xk", "bmV3");
        await(got, 3);
        assertEquals("1:null", got.get(2));

        String body = bodies.get(0);
        assertEquals('&', body.charAt(body.length() - 1));
        List<String> pairs = new ArrayList<String>();
        String signature = null;
        for (String pair : body.split("&")) {
            String key = URLDecoder.decode(pair.substring(0, pair.indexOf('=')), "UTF-8");
            String value = URLDecoder.decode(pair.substring(pair.indexOf('=') + 1), "UTF-8");
            if (key.equals("signature")) {
                signature = value;
            } else {
                pairs.add(key + value);
            }
        }
        Collections.sort(pairs);
        assertEquals("[accessTokentok, appKeyYOUR_APP_KEY, baseDateb2xk, configDatebmV3, oldPasswordOLD, "
                + "platformandroid, theNewPasswordNEW, v1.0.0]", pairs.toString().replaceAll(", imei[^,]*", ""));
        assertEquals(Md5Util.md5("YOUR_SIGNATURE_SECRET" + String.join("", pairs) + "YOUR_SIGNATURE_SECRET")
                .toUpperCase(), signature);
    }
}
