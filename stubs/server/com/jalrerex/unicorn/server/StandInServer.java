/*
 * Stand-in for the app's own server (Constant.APP_API_URL = baseUrl + "/App/Api",
 * Constant.LOGIN_API_URL = baseUrl + "/App/Login") and for the SMS gateway (codes are printed on
 * the console), on loopback only. Requests: POST of the form fields c (command), t (token or
 * "Unicorn2"), d (JSON), or multipart with the same fields and a "file" part. Replies: JSON
 * {S, M, H, D}, success when S > 0, S = -81 for a token command whose token is unknown. Every
 * answer is computed from the request and an in-memory store seeded from seed.json (Store).
 * Also serves: /App/AuthRelationCallBack (the Taobao OAuth callback page), /App/PddAuth (the
 * Pinduoduo authorization page; opening it authorizes), /App/CouponDetail and /App/Page/...
 * (small HTML pages the seed links to), /img/<name>.png (a solid-colour PNG, colour from the name)
 * and /file/<name> (the files it holds: seeded from seed.json or uploaded; any other name is 404).
 * For tests and the start command only.
 */
package com.jalrerex.unicorn.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

public class StandInServer {
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private final HttpServer mServer;
    private final ExecutorService mExecutor;
    private final Commands mCommands;
    private Store mStore;

    private StandInServer(int port) throws IOException {
        mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        mExecutor = Executors.newCachedThreadPool(r -> {
            Thread thread = new Thread(r, "stand-in-server");
            thread.setDaemon(true);
            return thread;
        });
        mServer.setExecutor(mExecutor);
        mServer.createContext("/", this::handle);
        mCommands = new Commands(this);
    }

    /** Starts the stand-in on loopback; port 0 takes a free port. */
    public static StandInServer start(int port) {
        try {
            StandInServer server = new StandInServer(port);
            server.reset();
            server.mServer.start();
            return server;
        } catch (IOException e) {
            throw new IllegalStateException("服务启动失败：" + e.getMessage(), e);
        }
    }

    public int port() {
        return mServer.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    /** Reseeds the store from seed.json: users, logins, codes, collections and uploads start afresh. */
    public synchronized void reset() {
        mStore = Store.load(baseUrl());
    }

    public void stop() {
        mServer.stop(0);
        mExecutor.shutdownNow();
    }

    /** The last SMS code made for the phone, or null. */
    public synchronized String lastSmsCode(String phone) {
        return mStore.lastSms.get(phone);
    }

    /** A login token for the user with this phone, as a login would hand out (null if none). */
    public synchronized String tokenFor(String phone) {
        Store.User u = mStore.byPhone(phone);
        return u == null ? null : mStore.login(u);
    }

    synchronized Store store() {
        return mStore;
    }

    public static void main(String[] args) throws InterruptedException {
        StandInServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("服务替身已启动：" + server.baseUrl() + "  (APP_API_URL " + server.baseUrl() + "/App/Api)");
        Thread.currentThread().join();
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> query = parseForm(ex.getRequestURI().getRawQuery());
            if (path.startsWith("/img/")) {
                send(ex, 200, "image/png", png(path.substring(5)));
            } else if (path.startsWith("/file/")) {
                String name = path.substring(6);
                byte[] bytes;
                synchronized (this) {
                    bytes = mStore.files.get(name);
                }
                if (bytes == null) {
                    ex.sendResponseHeaders(404, -1);
                } else {
                    ex.getResponseHeaders().add("Content-Disposition", "attachment; filename=\"" + name + "\"");
                    send(ex, 200, contentType(name), bytes);
                }
            } else if (path.equals("/App/Api") || path.equals("/App/Login")) {
                Map<String, String> fields = new HashMap<>(query);
                byte[] file = readRequest(ex, fields);
                String c = fields.get("c"), t = fields.get("t"), d = fields.get("d");
                JsonObject data = d == null || d.trim().isEmpty() ? new JsonObject() : JsonParser.parseString(d).getAsJsonObject();
                Map<String, Object> reply;
                synchronized (this) {
                    reply = mCommands.run(c == null ? "" : c, t == null ? "" : t, data, file);
                }
                System.out.println("[替身] " + c + " " + (d == null ? "" : d) + " -> S=" + reply.get("S") + " " + reply.get("M"));
                send(ex, 200, "application/json; charset=utf-8", GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/App/")) {
                String html;
                synchronized (this) {
                    html = mCommands.page(path.substring(5), query);
                }
                send(ex, html == null ? 404 : 200, "text/html; charset=utf-8", page(html == null ? "页面不存在" : html));
            } else {
                send(ex, 404, "text/plain; charset=utf-8", "Not Found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            Map<String, Object> reply = new LinkedHashMap<>();
            reply.put("S", -1);
            reply.put("M", "请求参数有误");
            send(ex, 200, "application/json; charset=utf-8", GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static byte[] page(String body) {
        return ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "</head><body>" + body + "</body></html>").getBytes(StandardCharsets.UTF_8);
    }

    private static String contentType(String name) {
        if (name.endsWith(".apk")) return "application/vnd.android.package-archive";
        if (name.endsWith(".png")) return "image/png";
        if (name.endsWith(".jpg") || name.endsWith(".jpeg")) return "image/jpeg";
        if (name.endsWith(".html")) return "text/html; charset=utf-8";
        return "application/octet-stream";
    }

    /** Reads the form or multipart fields into the map; returns the bytes of the "file" part, if any. */
    private static byte[] readRequest(HttpExchange ex, Map<String, String> fields) throws IOException {
        byte[] body = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type == null || !type.startsWith("multipart/")) {
            fields.putAll(parseForm(new String(body, StandardCharsets.UTF_8)));
            return null;
        }
        byte[] file = null;
        byte[] boundary = ("--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "")).getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, boundary, 0);
        while (start >= 0) {
            int headStart = start + boundary.length + 2;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headStart);
            int next = indexOf(body, boundary, headStart);
            if (headEnd < 0 || next < 0) break;
            String head = new String(body, headStart, headEnd - headStart, StandardCharsets.UTF_8);
            byte[] content = java.util.Arrays.copyOfRange(body, headEnd + 4, next - 2);
            String name = head.replaceAll("(?s).*name=\"([^\"]*)\".*", "$1");
            if (head.contains("filename=")) {
                file = content;
            } else if (head.contains("name=\"")) {
                fields.put(name, new String(content, StandardCharsets.UTF_8));
            } else if (content.length > 0 && content[0] == '{') {
                fields.put("d", new String(content, StandardCharsets.UTF_8));
            }
            start = next;
        }
        return file;
    }

    private static Map<String, String> parseForm(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw == null || raw.isEmpty()) return map;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            try {
                if (eq > 0) map.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            } catch (java.io.UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
        return map;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) if (data[i + j] != pattern[j]) continue outer;
            return i;
        }
        return -1;
    }

    // ---------------------------------------------------------------- images

    /** A colour made from a name. */
    static int colour(String name) {
        int h = name.hashCode();
        return 0x404040 | (h & 0xBFBFBF);
    }

    /** A small solid-colour PNG, colour from the name. */
    static byte[] png(String name) {
        int rgb = colour(name);
        return png(96, 96, (x, y) -> rgb);
    }

    interface Pixels {
        int rgb(int x, int y);
    }

    /** A poster: a coloured top from the picture, a band from the title and a code square from the content. */
    static byte[] poster(String picture, String band, String content, int width, int height) {
        int top = colour(picture), mid = colour(band);
        int cells = 21, size = width / 2, left = (width - size) / 2, y0 = height - size - 16;
        byte[] bits = sha256(content);
        return png(width, height, (x, y) -> {
            if (y < height / 2) return top;
            if (x >= left && x < left + size && y >= y0 && y < y0 + size) {
                int cx = (x - left) * cells / size, cy = (y - y0) * cells / size;
                int lx = cx < 7 ? cx : cx - (cells - 7), ly = cy < 7 ? cy : cy - (cells - 7);
                boolean finder = lx >= 0 && lx < 7 && ly >= 0 && ly < 7 && !(cx >= 7 && cy >= 7);
                boolean dark = finder ? (lx == 0 || lx == 6 || ly == 0 || ly == 6 || (lx > 1 && lx < 5 && ly > 1 && ly < 5))
                        : ((bits[(cy * cells + cx) % 256 / 8] >> (cx % 8)) & 1) == 1;
                return dark ? 0x000000 : 0xFFFFFF;
            }
            return y < height / 2 + 40 ? mid : 0xFFFFFF;
        });
    }

    private static byte[] sha256(String s) {
        try {
            byte[] d = java.security.MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8));
            byte[] bits = new byte[32];
            System.arraycopy(d, 0, bits, 0, 32);
            return bits;
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    static byte[] png(int width, int height, Pixels pixels) {
        byte[] raw = new byte[height * (width * 3 + 1)];
        int i = 0;
        for (int y = 0; y < height; y++) {
            raw[i++] = 0;
            for (int x = 0; x < width; x++) {
                int rgb = pixels.rgb(x, y);
                raw[i++] = (byte) (rgb >> 16);
                raw[i++] = (byte) (rgb >> 8);
                raw[i++] = (byte) rgb;
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw);
        deflater.finish();
        ByteArrayOutputStream zipped = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        while (!deflater.finished()) zipped.write(buf, 0, deflater.deflate(buf));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'}, 0, 8);
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(width).putInt(height).put((byte) 8).put((byte) 2).put((byte) 0).put((byte) 0).put((byte) 0).array());
        chunk(out, "IDAT", zipped.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] head = ByteBuffer.allocate(8).putInt(data.length).put(type.getBytes(StandardCharsets.ISO_8859_1)).array();
        CRC32 crc = new CRC32();
        crc.update(head, 4, 4);
        crc.update(data, 0, data.length);
        out.write(head, 0, 8);
        out.write(data, 0, data.length);
        out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array(), 0, 4);
    }
}
