// Part of the backend stand-in used by the tests and the Start example (not the real server).
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One HTTP server on 127.0.0.1 for every host the app names: routes by the URL path (without the
 * leading "/"), answers with the envelope {errorcode, errormsg, data, ticket, total} and serves the
 * uploaded files at /upload/NAME.
 */
public class Server {
    private static final Gson GSON = new GsonBuilder().serializeNulls().create();

    public final Store store;
    private final Map<String, Endpoint> endpoints = new ConcurrentHashMap<>();
    private final Map<String, Boolean> needsTicket = new ConcurrentHashMap<>();
    private final HttpServer http;
    private final ExecutorService pool;

    private Server(int port) throws IOException {
        store = new Store();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::serve);
        CoreApi.register(this);
        ApplicationApi.register(this);
        FaceCardApi.register(this);
        MasterApi.register(this);
    }

    /** Starts a server on port (0 = a free port). Its threads are daemons: they never keep the JVM alive. */
    public static Server start(int port) {
        final Server s;
        try {
            s = new Server(port);
        } catch (IOException e) {
            throw new IllegalStateException("backend: cannot listen on port " + port, e);
        }
        // The JDK's dispatcher thread inherits the daemon flag of the thread that starts it.
        Thread starter = new Thread(s.http::start, "backend-start");
        starter.setDaemon(true);
        starter.start();
        try {
            starter.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return s;
    }

    public String origin() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** An endpoint that needs a valid ticket. */
    public void on(String path, Endpoint e) {
        endpoints.put(path, e);
        needsTicket.put(path, true);
    }

    /** An endpoint open to calls without a ticket. */
    public void open(String path, Endpoint e) {
        endpoints.put(path, e);
        needsTicket.put(path, false);
    }

    /** Puts e in the place of the path's endpoint, keeping its ticket rule; the one replaced, for a test to put back. */
    public Endpoint replace(String path, Endpoint e) {
        return endpoints.put(path, e);
    }

    /** The employee row a ticket was issued to, or null. */
    JsonObject employeeOf(String ticket) {
        JsonObject t = store.find("Ticket", "Ticket", ticket);
        return t == null ? null : store.find("Employee", "Id", Store.str(t, "EmployeeId"));
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceAll("^/+|/+$", "");
            if (path.startsWith("upload/") && "GET".equals(ex.getRequestMethod())) {
                String name = path.substring("upload/".length());
                byte[] bytes = store.file(name);
                if (bytes != null) {
                    send(ex, 200, contentType(name), bytes);
                } else {
                    sendEnvelope(ex, 404, 404, "文件不存在", null, "", 0);
                }
                return;
            }
            Endpoint e = endpoints.get(path);
            if (e == null) {
                sendEnvelope(ex, 404, 404, "接口不存在: /" + path, null, "", 0);
                return;
            }
            Request req = parse(ex);
            if (needsTicket.get(path) && req.user() == null) {
                String refusal = "登录已失效，请重新登录";
                sendEnvelope(ex, 200, 1101, refusal, refusal, "", 0);
                return;
            }
            Object out;
            try {
                out = e.handle(req);
            } catch (ApiError err) {
                sendEnvelope(ex, 200, err.code, err.getMessage(), err.data, "", 0);
                return;
            }
            if (out instanceof Reply) {
                Reply r = (Reply) out;
                sendEnvelope(ex, 200, 0, "", r.data, r.ticket == null ? "" : r.ticket, r.total);
            } else {
                sendEnvelope(ex, 200, 0, "", out, "", 0);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            sendEnvelope(ex, 500, 500, "服务器错误: " + e, null, "", 0);
        } finally {
            ex.close();
        }
    }

    private Request parse(HttpExchange ex) throws IOException {
        Map<String, String> params = new HashMap<>();
        formFields(ex.getRequestURI().getRawQuery(), params);
        byte[] body = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        byte[] fileBytes = null;
        String fileName = null;
        if (type != null && type.toLowerCase().startsWith("multipart/form-data")) {
            Multipart m = new Multipart(body, boundary(type), params);
            fileBytes = m.fileBytes;
            fileName = m.fileName;
        } else {
            formFields(new String(body, StandardCharsets.UTF_8), params);
        }
        String ticket = firstNonEmpty(ex.getRequestHeaders().getFirst("ticket"),
                valueOf(params, "ticket"), valueOf(params, "token"));
        return new Request(params, ticket, employeeOf(ticket), fileBytes, fileName, origin());
    }

    private static String valueOf(Map<String, String> params, String name) {
        for (Map.Entry<String, String> p : params.entrySet()) {
            if (p.getKey().equalsIgnoreCase(name)) return p.getValue();
        }
        return null;
    }

    private static String firstNonEmpty(String... values) {
        for (String v : values) {
            if (v != null && !v.isEmpty()) return v;
        }
        return null;
    }

    private static void formFields(String text, Map<String, String> into) throws UnsupportedEncodingException {
        if (text == null || text.isEmpty()) return;
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
    }

    private static String boundary(String contentType) {
        for (String part : contentType.split(";")) {
            part = part.trim();
            if (part.toLowerCase().startsWith("boundary=")) {
                return part.substring("boundary=".length()).replace("\"", "");
            }
        }
        throw new IllegalArgumentException("multipart body without boundary");
    }

    /** The fields and the file of a multipart/form-data body. */
    private static class Multipart {
        byte[] fileBytes;
        String fileName;

        Multipart(byte[] body, String boundary, Map<String, String> fields) {
            byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
            byte[] crlf2 = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
            int pos = indexOf(body, delim, 0);
            while (pos >= 0) {
                int start = pos + delim.length;
                if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
                int headEnd = indexOf(body, crlf2, start);
                int next = indexOf(body, delim, start);
                if (headEnd < 0 || next < 0) break;
                String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
                int end = next - 2; // the CRLF before the next delimiter
                byte[] content = java.util.Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, end));
                String name = attribute(head, "name");
                String file = attribute(head, "filename");
                if (file != null) {
                    fileBytes = content;
                    fileName = file;
                } else if (name != null) {
                    fields.put(name, new String(content, StandardCharsets.UTF_8));
                }
                pos = next;
            }
        }

        private static String attribute(String head, String attr) {
            java.util.regex.Matcher m = java.util.regex.Pattern
                    .compile("(?i)[;\\s]" + attr + "=\"([^\"]*)\"").matcher(head);
            return m.find() ? m.group(1) : null;
        }

        private static int indexOf(byte[] data, byte[] pat, int from) {
            outer:
            for (int i = from; i <= data.length - pat.length; i++) {
                for (int j = 0; j < pat.length; j++) {
                    if (data[i + j] != pat[j]) continue outer;
                }
                return i;
            }
            return -1;
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        return out.toByteArray();
    }

    static String contentType(String name) {
        String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase();
        switch (ext) {
            case "png": return "image/png";
            case "jpg": case "jpeg": return "image/jpeg";
            default: return "application/octet-stream";
        }
    }

    private static void sendEnvelope(HttpExchange ex, int status, int code, String msg, Object data,
                                     String ticket, int total) throws IOException {
        JsonObject env = new JsonObject();
        env.addProperty("errorcode", code);
        env.addProperty("errormsg", msg);
        env.add("data", data instanceof JsonElement ? (JsonElement) data : GSON.toJsonTree(data));
        env.addProperty("ticket", ticket);
        env.addProperty("total", total);
        send(ex, status, "application/json; charset=utf-8", GSON.toJson(env).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws InterruptedException {
        Server s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("backend stand-in listening at " + s.origin());
        Thread.currentThread().join();
    }
}
