/*
 * Stand-in for the app's backend (http://203.0.113.1:8080/lidou/app/..., pages on 203.0.113.10:8080/app/),
 * used for tests and runs on this machine: an in-memory HTTP server on 127.0.0.1, seeded from
 * stubs/server/seed.json, serving stubs/server/media/. The app reaches it through the
 * http.proxyHost/http.proxyPort settings, so requests arrive in absolute form; routing uses the path only.
 * Start alone (README): mvn -q test-compile, then
 *   mvn -q exec:java -Dexec.mainClass=stub.backend.BackendServer -Dexec.classpathScope=test -Dexec.args=8080
 * In process: BackendServer.start(0), then port() and stop().
 */
package stub.backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

public class BackendServer {

    /** Folder holding seed.json and media/; the project root is the working directory. */
    public static final String DIR_PROPERTY = "stub.backend.dir";

    /** One API call: the form parameters and, past the token check, the calling user. */
    public interface Api {
        JSONObject call(Call call) throws Exception;
    }

    /** A business error: answered as {errCode, errDesc} with HTTP 200. */
    public static class Reject extends RuntimeException {
        final String code;

        public Reject(int code, String desc) {
            super(desc);
            this.code = String.valueOf(code);
        }
    }

    public static class Call {
        final Map<String, String> params;
        Store.User me;

        Call(Map<String, String> params) {
            this.params = params;
        }

        String str(String key) {
            return params.get(key);
        }

        String need(String key) {
            String value = params.get(key);
            if (value == null || value.trim().isEmpty()) {
                throw new Reject(10, "缺少参数 " + key);
            }
            return value.trim();
        }

        long id(String key) {
            try {
                return Long.parseLong(need(key));
            } catch (NumberFormatException e) {
                throw new Reject(10, "参数错误 " + key);
            }
        }

        int num(String key, int fallback) {
            try {
                return params.containsKey(key) ? (int) Double.parseDouble(params.get(key).trim()) : fallback;
            } catch (NumberFormatException e) {
                throw new Reject(10, "参数错误 " + key);
            }
        }

        double dbl(String key) {
            try {
                return params.containsKey(key) ? Double.parseDouble(params.get(key).trim()) : 190;
            } catch (NumberFormatException e) {
                throw new Reject(10, "参数错误 " + key);
            }
        }
    }

    private final Store store;
    private final File media;
    private final Map<String, Api> apis = new HashMap<String, Api>();
    private HttpServer http;
    private ExecutorService workers;

    private BackendServer(File dir) throws Exception {
        store = new Store(new File(dir, "seed.json"));
        media = new File(dir, "media");
        UserApi.register(apis, store);
        VideoApi.register(apis, store);
    }

    public static BackendServer start(int port) throws Exception {
        BackendServer server = new BackendServer(new File(System.getProperty(DIR_PROPERTY, "stubs/server")));
        server.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.http.createContext("/", server::handle);
        server.workers = Executors.newCachedThreadPool(r -> {
            Thread thread = new Thread(r, "backend-stub");
            thread.setDaemon(true);
            return thread;
        });
        server.http.setExecutor(server.workers);
        server.http.start();
        return server;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        workers.shutdownNow();
    }

    public static void main(String[] args) throws Exception {
        BackendServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Stand-in backend on http://127.0.0.1:" + server.port()
                + "/ (run the app with -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=" + server.port() + ")");
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if (path.startsWith("/lidou/app/")) {
                answerApi(exchange, path.substring("/lidou/app/".length()));
            } else if (path.startsWith("/app/")) {
                sendFile(exchange, path.substring("/app/".length()));
            } else if (path.startsWith("/media/")) {
                sendFile(exchange, path.substring("/media/".length()));
            } else {
                sendBytes(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            sendBytes(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    private void answerApi(HttpExchange exchange, String name) throws Exception {
        Api api = apis.get(name);
        if (api == null) {
            sendBytes(exchange, 404, "text/plain", ("no api " + name).getBytes(StandardCharsets.UTF_8));
            return;
        }
        Map<String, String> params = new LinkedHashMap<String, String>();
        readForm(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), params);
        readForm(exchange.getRequestURI().getRawQuery(), params);
        Call call = new Call(params);
        JSONObject reply;
        synchronized (store) {
            try {
                if (!name.equals("lduser/userLogin") && !name.equals("lduser/addUser")) {
                    call.me = store.byToken(call.str("accessToken"));
                    if (call.me == null) {
                        // 1111: the account has logged in again elsewhere since this token was given.
                        throw store.retiredTokens.contains(call.str("accessToken"))
                                ? new Reject(1111, "账号已在其他设备登录") : new Reject(3333, "登录已过期，请重新登录");
                    }
                }
                reply = api.call(call);
            } catch (Reject reject) {
                reply = Store.obj("errCode", reject.code, "errDesc", reject.getMessage());
            }
        }
        sendBytes(exchange, 200, "application/json; charset=utf-8", reply.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** Form pairs k=v&k=v&... (URL-encoded UTF-8); a key already read keeps its first value. */
    private static void readForm(String form, Map<String, String> into) {
        if (form == null) {
            return;
        }
        for (String pair : form.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            into.putIfAbsent(key, value);
        }
    }

    /** Media and pages; "Range: bytes=N-" (or N-M) gives 206 with the bytes from N. */
    private void sendFile(HttpExchange exchange, String name) throws IOException {
        File file = new File(media, name);
        if (name.contains("/") || !file.isFile()) {
            sendBytes(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        long length = file.length();
        long from = 0;
        long to = length - 1;
        String range = exchange.getRequestHeaders().getFirst("Range");
        if (range != null && range.startsWith("bytes=") && !range.contains(",")) {
            String[] ends = range.substring(6).trim().split("-", -1);
            try {
                from = Long.parseLong(ends[0].trim());
                if (ends.length > 1 && !ends[1].trim().isEmpty()) {
                    to = Math.min(to, Long.parseLong(ends[1].trim()));
                }
            } catch (NumberFormatException e) {
                range = null;
                from = 0;
            }
            if (range != null && (from >= length || from > to)) {
                exchange.getResponseHeaders().set("Content-Range", "bytes */" + length);
                exchange.sendResponseHeaders(416, -1);
                return;
            }
        } else {
            range = null;
        }
        exchange.getResponseHeaders().set("Content-Type", contentType(name));
        exchange.getResponseHeaders().set("Accept-Ranges", "bytes");
        long count = to - from + 1;
        if (range != null) {
            exchange.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + length);
        }
        exchange.sendResponseHeaders(range != null ? 206 : 200, count == 0 ? -1 : count);
        if (count == 0) {
            return;
        }
        try (RandomAccessFile in = new RandomAccessFile(file, "r"); OutputStream out = exchange.getResponseBody()) {
            in.seek(from);
            byte[] buffer = new byte[8192];
            while (count > 0) {
                int read = in.read(buffer, 0, (int) Math.min(buffer.length, count));
                if (read < 0) {
                    break;
                }
                out.write(buffer, 0, read);
                count -= read;
            }
        }
    }

    private static String contentType(String name) {
        if (name.endsWith(".mp4")) {
            return "video/mp4";
        } else if (name.endsWith(".png")) {
            return "image/png";
        } else if (name.endsWith(".apk")) {
            return "application/vnd.android.package-archive";
        } else if (name.endsWith(".html")) {
            return "text/html; charset=utf-8";
        }
        return "application/octet-stream";
    }

    private static void sendBytes(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
