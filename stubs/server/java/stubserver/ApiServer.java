// Replacement for the app's API server, which can't be had: a small working server for the tests and
// the local start, on JDK com.sun.net.httpserver and Gson with its state in memory (see Endpoints).
// Each request carries one form field "data" (query string, urlencoded or multipart body) holding
// Base64(DES/CBC/PKCS5(JSON of the parameters)) and a "token" header; each answer is the JSON
// envelope {code, msg, ...} the app parses. Uploaded files are kept in a temp folder and served back
// from this server's address under their own names. Run alone: java stubserver.ApiServer [port].
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;
import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

public final class ApiServer {
    /** The key and IV of com.valtatia.tzlib.util.DesEncryptor, which encrypts every request's data. */
    static final String DES_KEY = "YOUR_KEY", DES_IV = "YOUR_IV_";

    static final class Upload {
        final String name;
        final byte[] bytes;

        Upload(String name, byte[] bytes) {
            this.name = name;
            this.bytes = bytes;
        }
    }

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private final HttpServer http;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final Path fileDir;
    private final Map<String, Path> files = new HashMap<>();
    private final AtomicLong fileCounter = new AtomicLong();
    final Endpoints endpoints;

    private ApiServer(int port) throws IOException {
        fileDir = Files.createTempDirectory("stubserver-files");
        endpoints = new Endpoints(this, new Store());
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(executor);
    }

    /** Starts the server on the loopback address 127.0.0.1; port 0 picks a free port. */
    public static ApiServer start(int port) {
        try {
            ApiServer server = new ApiServer(port);
            server.http.start();
            return server;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The API root; the app appends paths such as "user/login" to it. */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    /**
     * Stored files are linked by host name: the app reads a recording's seconds between the first
     * "_" and the first "." of the whole URL, which a dotted IP address would break.
     */
    String fileBase() {
        return "http://localhost:" + port() + "/files/";
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
        synchronized (files) {
            for (Path path : files.values()) {
                path.toFile().delete();
                path.getParent().toFile().delete();
            }
            files.clear();
        }
        fileDir.toFile().delete();
    }

    /** The last SMS code "sent" to the phone (also printed to System.out), or null. */
    public String lastSmsCode(String phone) {
        return endpoints.lastSmsCode(phone);
    }

    /**
     * Billing stand-in for a test's own call: marks the user's order for the course paid (creating
     * it if the app made none), so the user joins the course. Returns the order id.
     */
    public String payOrder(String phone, long courseId) {
        return endpoints.payOrder(phone, courseId);
    }

    /**
     * Update stand-in for a test's own call: puts out a release that apk/update then offers, its
     * APK (the given bytes) served from this server. Returns the APK's URL.
     */
    public String publishRelease(int versionCode, String versionName, String notes, boolean forced, byte[] apk) throws IOException {
        String url = saveFile("xnbs-" + versionName + ".apk", apk);
        endpoints.publish(Endpoints.map("versionCode", versionCode, "versionName", versionName, "content", notes,
                "url", url, "forceUpdate", forced ? 1 : 0));
        return url;
    }

    String saveFile(String originalName, byte[] bytes) throws IOException {
        String name = originalName.replaceAll(".*[/\\\\]", "").replaceAll("[^A-Za-z0-9._-]", "-");
        if (name.isEmpty()) name = "file";
        String folder = String.valueOf(fileCounter.incrementAndGet()), key = folder + "/" + name;
        Path dir = Files.createDirectories(fileDir.resolve(folder));
        Path path = Files.write(dir.resolve(name), bytes);
        synchronized (files) {
            files.put(key, path);
        }
        return fileBase() + key;
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath().replaceFirst("^/+", "");
            byte[] body = exchange.getRequestBody().readAllBytes();
            if (path.startsWith("files/")) {
                Path file;
                synchronized (files) {
                    file = files.get(path.substring(6));
                }
                if (file == null) send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                else {
                    String type = URLConnection.guessContentTypeFromName(file.getFileName().toString());
                    send(exchange, 200, type == null ? "application/octet-stream" : type, Files.readAllBytes(file));
                }
                return;
            }
            String page = endpoints.page(path);
            if (page != null) {
                send(exchange, 200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
                return;
            }
            Map<String, String> form = new HashMap<>();
            List<Upload> uploads = new ArrayList<>();
            parseUrlEncoded(exchange.getRequestURI().getRawQuery(), form);
            String contentType = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
            if (contentType.startsWith("multipart/form-data")) {
                parseMultipart(body, contentType.replaceFirst(".*boundary=\"?([^\";]+)\"?.*", "$1"), form, uploads);
            } else if (body.length > 0) {
                parseUrlEncoded(new String(body, StandardCharsets.UTF_8), form);
            }
            Map<String, String> params;
            try {
                params = decrypt(form.get("data"));
            } catch (Exception e) {
                sendJson(exchange, 200, Endpoints.error(400, "参数解析失败"));
                return;
            }
            String token = exchange.getRequestHeaders().getFirst("token");
            Map<String, Object> answer = endpoints.handle(path, params, token == null ? "" : token, uploads);
            sendJson(exchange, answer == null ? 404 : 200, answer == null ? Endpoints.error(404, "接口不存在") : answer);
        } catch (Exception e) {
            e.printStackTrace();
            sendJson(exchange, 500, Endpoints.error(500, "服务器错误"));
        } finally {
            exchange.close();
        }
    }

    private static void sendJson(HttpExchange exchange, int status, Map<String, Object> answer) throws IOException {
        send(exchange, status, "application/json; charset=utf-8", GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static void parseUrlEncoded(String text, Map<String, String> into) {
        if (text == null || text.isEmpty()) return;
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) into.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                    URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    /** Text parts go into the form, file parts into uploads, in their order. */
    private static void parseMultipart(byte[] body, String boundary, Map<String, String> form, List<Upload> uploads) {
        byte[] all = new byte[body.length + 2];
        all[0] = '\r';
        all[1] = '\n';
        System.arraycopy(body, 0, all, 2, body.length);
        byte[] delimiter = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(all, delimiter, 0);
        while (at >= 0) {
            int start = at + delimiter.length;
            if (start + 1 >= all.length || (all[start] == '-' && all[start + 1] == '-')) break;
            start += 2;
            int next = indexOf(all, delimiter, start);
            int headersEnd = indexOf(all, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (next < 0 || headersEnd < 0 || headersEnd > next) break;
            String headers = new String(all, start, headersEnd - start, StandardCharsets.UTF_8);
            byte[] content = java.util.Arrays.copyOfRange(all, headersEnd + 4, next);
            String name = headers.replaceFirst("(?s).*?\\bname=\"([^\"]*)\".*", "$1");
            if (headers.contains("filename=\"")) {
                uploads.add(new Upload(headers.replaceFirst("(?s).*filename=\"([^\"]*)\".*", "$1"), content));
            } else {
                form.put(name, new String(content, StandardCharsets.UTF_8));
            }
            at = next;
        }
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) if (data[i + j] != pattern[j]) continue outer;
            return i;
        }
        return -1;
    }

    /** Base64, DES/CBC/PKCS5 with DesEncryptor's key and IV, then the JSON object of strings. */
    static Map<String, String> decrypt(String data) throws Exception {
        Map<String, String> params = new HashMap<>();
        if (data == null || data.isEmpty()) return params;
        Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE,
                SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(DES_KEY.getBytes(StandardCharsets.UTF_8))),
                new IvParameterSpec(DES_IV.getBytes(StandardCharsets.UTF_8)));
        byte[] json = cipher.doFinal(Base64.getMimeDecoder().decode(data.replace(' ', '+')));
        JsonObject object = JsonParser.parseString(new String(json, StandardCharsets.UTF_8)).getAsJsonObject();
        for (Map.Entry<String, JsonElement> entry : object.entrySet()) {
            JsonElement value = entry.getValue();
            params.put(entry.getKey(), value.isJsonNull() ? "" : value.isJsonPrimitive() ? value.getAsString() : value.toString());
        }
        return params;
    }

    public static void main(String[] args) throws Exception {
        ApiServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Replacement API server at " + server.baseUrl());
        Thread.currentThread().join();
    }
}
