// Stand-in for the app's backend, which isn't part of the project: a small HTTP server on the loopback with the app's endpoints.
package com.ixdazo.meat.stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Serves what repository/request/*Request.java declare, answering in the ResultModel envelope
 * (status 0 for success, message, data), plus the news page and the image download. Start it with
 * {@code main} (port from args[0], default 8090) or, in tests, with {@link #start(int)} and {@link #stop()}.
 */
public final class StubServer {

    private final HttpServer http;
    private final ExecutorService executor;
    private final Store store = new Store();
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();

    /** A POST endpoint with a JSON body (Retrofit's @Body) and the "authorization" header. */
    private interface Endpoint {
        Object call(JsonObject body, String token, String base);
    }

    private final Map<String, Endpoint> posts = new HashMap<>();

    {
        posts.put("/login/account", (body, token, base) -> store.login(body, base));
        posts.put("/login/wx", (body, token, base) -> store.wxLogin(body, base));
        posts.put("/user/my", (body, token, base) -> store.my(token, base));
        posts.put("/user/updatePic", (body, token, base) -> store.updatePic(token, body));
        posts.put("/user/updateNickname", (body, token, base) -> store.updateNickname(token, body));
        posts.put("/meat/query", (body, token, base) -> store.query(body, base, null));
        posts.put("/meat/myMeat", (body, token, base) -> store.query(body, base, store.user(token)));
        posts.put("/meat/lbs", (body, token, base) -> store.lbs(body, base));
        posts.put("/meat/add", (body, token, base) -> store.addOffer(token, body, base));
        posts.put("/meat/update", (body, token, base) -> store.updateOffer(token, body));
        posts.put("/meat/get", (body, token, base) -> store.getOffer(token, body, base));
        posts.put("/meat/remove", (body, token, base) -> store.removeOffer(token, body));
        posts.put("/complaint/submit", (body, token, base) -> store.complaint(token, body));
        posts.put("/category/getList", (body, token, base) -> store.categories());
        posts.put("/meat/index/getTrendMap", (body, token, base) -> store.trendMap(body, base));
        posts.put("/company/add", (body, token, base) -> store.addCompany(token, body));
        posts.put("/company/update", (body, token, base) -> store.updateCompany(token, body));
        posts.put("/company/get", (body, token, base) -> store.getCompany(token, body));
        posts.put("/system/appVersion", (body, token, base) -> store.appVersion(base));
        posts.put("/sysmessage/load", (body, token, base) -> store.messages(body));
        posts.put("/suggestion/submit", (body, token, base) -> store.suggestion(token, body));
    }

    private StubServer(HttpServer http, ExecutorService executor) {
        this.http = http;
        this.executor = executor;
    }

    public static void main(String[] args) throws IOException {
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8090);
        System.out.println("Stub server on http://127.0.0.1:" + server.getPort() + "/  (commands: accept <mobile>, reject <mobile>, version <v> [force])");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            String[] words = line.trim().split("\\s+");
            if (words.length >= 2 && words[0].equals("accept")) {
                System.out.println(server.acceptCompany(words[1]) ? "accepted" : "no company for " + words[1]);
            } else if (words.length >= 2 && words[0].equals("reject")) {
                System.out.println(server.rejectCompany(words[1]) ? "rejected" : "no company for " + words[1]);
            } else if (words.length >= 2 && words[0].equals("version")) {
                server.setAppVersion(words[1], words.length > 2 && words[2].equals("force"));
                System.out.println("version " + words[1]);
            } else if (!line.trim().isEmpty()) {
                System.out.println("commands: accept <mobile>, reject <mobile>, version <v> [force]");
            }
        }
    }

    /** Starts on 127.0.0.1 at that port (0 picks a free one, see {@link #getPort()}). */
    public static StubServer start(int port) {
        System.setProperty("java.awt.headless", "true");
        try {
            HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
            ExecutorService executor = Executors.newCachedThreadPool();
            StubServer server = new StubServer(http, executor);
            http.createContext("/", server::handle);
            http.setExecutor(executor);
            http.start();
            return server;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    /** The last SMS code made for that mobile number and not yet used, or null. */
    public String codeFor(String mobile) {
        synchronized (store) {
            return store.codes.get(mobile);
        }
    }

    /** Moves the company of the user with that mobile number (or user id) to 1, accepted; false if there is none. */
    public boolean acceptCompany(String mobile) {
        synchronized (store) {
            return store.review(mobile, 1);
        }
    }

    /** Moves it to 2, rejected. */
    public boolean rejectCompany(String mobile) {
        synchronized (store) {
            return store.review(mobile, 2);
        }
    }

    /** The version /system/appVersion announces (seeded "1.0"). */
    public void setAppVersion(String version, boolean force) {
        synchronized (store) {
            store.version = version;
            store.forceUpdate = force;
        }
    }

    /** Complaints received, each with userId, meatId, content and createTime. */
    public List<Map<String, String>> complaints() {
        synchronized (store) {
            return new ArrayList<>(store.complaints);
        }
    }

    /** Feedback received, each with userId, content and createTime. */
    public List<Map<String, String>> suggestions() {
        synchronized (store) {
            return new ArrayList<>(store.suggestions);
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String method = ex.getRequestMethod();
            // NewsFragment and getImageUrl append to a base that ends in "/", so "//" arrives; URI
            // would take "//upload/get" for a host, so the target is split here.
            URI uri = ex.getRequestURI();
            String target = uri.getScheme() == null ? uri.toString()
                    : uri.getRawPath() + (uri.getRawQuery() == null ? "" : "?" + uri.getRawQuery());
            int q = target.indexOf('?');
            String path = URLDecoder.decode(q < 0 ? target : target.substring(0, q), StandardCharsets.UTF_8).replaceAll("/{2,}", "/");
            Map<String, String> query = query(q < 0 ? null : target.substring(q + 1));
            String token = ex.getRequestHeaders().getFirst("authorization");
            String base = "http://" + ex.getRequestHeaders().getFirst("Host");
            byte[] body = ex.getRequestBody().readAllBytes();
            System.out.println(method + " " + path + " (channel " + ex.getRequestHeaders().getFirst("channel")
                    + ", os " + ex.getRequestHeaders().getFirst("os") + ")");

            if (path.equals("/upload/get")) {
                expect(method, "GET");
                byte[] file;
                synchronized (store) {
                    file = store.file(query.get("fodler"), query.get("fileName"));
                }
                if (file == null) throw new HttpError(404);
                send(ex, 200, contentType(query.get("fileName")), file);
                return;
            }
            if (path.equals("/news/index")) {
                expect(method, "GET");
                String page;
                synchronized (store) {
                    page = store.newsPage();
                }
                send(ex, 200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
                return;
            }

            Object data;
            synchronized (store) {
                data = route(method, path, query, body, ex.getRequestHeaders().getFirst("Content-Type"), token, base);
            }
            reply(ex, 0, "成功", data);
        } catch (Store.Failure f) {
            reply(ex, f.status, f.getMessage(), null);
        } catch (HttpError e) {
            send(ex, e.code, "text/plain; charset=utf-8", (e.code == 404 ? "Not Found" : "Method Not Allowed").getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain; charset=utf-8", e.toString().getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private Object route(String method, String path, Map<String, String> query, byte[] bytes, String contentType,
                         String token, String base) {
        if (path.startsWith("/user/identifyingCode/")) {
            expect(method, "GET");
            return store.sendCode(path.substring("/user/identifyingCode/".length()));
        }
        if (path.equals("/system/setting")) {
            expect(method, "GET");
            return store.setting(base);
        }
        if (path.equals("/upload/post") || path.equals("/upload/put")) {
            expect(method, "POST");
            byte[] file = contentType == null ? null : filePart(bytes, contentType);
            return store.upload(token, query.get("fodler"), query.get("fileName"), file, path.equals("/upload/put"));
        }
        Endpoint endpoint = posts.get(path);
        if (endpoint == null) throw new HttpError(404);
        expect(method, "POST");
        return endpoint.call(json(bytes), token, base);
    }

    private static final class HttpError extends RuntimeException {
        final int code;

        HttpError(int code) {
            this.code = code;
        }
    }

    private static void expect(String method, String wanted) {
        if (!method.equals(wanted)) throw new HttpError(405);
    }

    private void reply(HttpExchange ex, int status, String message, Object data) throws IOException {
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("status", status);
        result.put("message", message);
        result.put("data", data);
        send(ex, 200, "application/json; charset=utf-8", gson.toJson(result).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static JsonObject json(byte[] bytes) {
        String text = new String(bytes, StandardCharsets.UTF_8).trim();
        if (text.isEmpty()) return new JsonObject();
        try {
            JsonElement e = JsonParser.parseString(text);
            return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        } catch (RuntimeException e) {
            throw new Store.Failure(1, "请求格式不正确");
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw == null) return map;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                map.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return map;
    }

    /** The content of the multipart part named "file", as Retrofit's MultipartBody.Part sends it. */
    private static byte[] filePart(byte[] body, String contentType) {
        int at = contentType.indexOf("boundary=");
        if (at < 0) return null;
        String boundary = contentType.substring(at + 9).split(";")[0].replace("\"", "").trim();
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] blankLine = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length;
            int headersEnd = indexOf(body, blankLine, start);
            if (headersEnd < 0) return null;
            int next = indexOf(body, delimiter, headersEnd + 4);
            if (next < 0) return null;
            String headers = new String(body, start, headersEnd - start, StandardCharsets.UTF_8);
            if (headers.contains("; name=\"file\"")) return Arrays.copyOfRange(body, headersEnd + 4, next - 2);
            pos = next;
        }
        return null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) if (data[i + j] != pattern[j]) continue outer;
            return i;
        }
        return -1;
    }

    private static String contentType(String name) {
        String n = name.toLowerCase();
        if (n.endsWith(".png")) return "image/png";
        if (n.endsWith(".jpg") || n.endsWith(".jpeg")) return "image/jpeg";
        if (n.endsWith(".gif")) return "image/gif";
        if (n.endsWith(".webp")) return "image/webp";
        return "application/octet-stream";
    }
}
