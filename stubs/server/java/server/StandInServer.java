// Stand-in for the program's own back end (its servers can't be had): one small HTTP server on 127.0.0.1.
package server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

/**
 * Answers the endpoints the app calls from its own small data (stubs/server/data) and from what the
 * app sent before (kept in {@link #store}). Each module of the app adds its endpoints in its own class
 * (one {@link Endpoints} per module), listed once in {@link #MODULES}.
 * Run alone: {@code java server.StandInServer [port]}; in the tests: {@link #start()}.
 */
public class StandInServer {

    /** The endpoint classes, one per module of the app. */
    private static final List<Endpoints> MODULES = List.of(new StartEndpoints(), new HmEndpoints(), new I61Endpoints(), new BelrotecEndpoints(), new ObberenEndpoints(), new ObberenUiEndpoints(), new LiveEndpoints(), new MainpageEndpoints(), new AiRecordEndpoints(), new EvaluationEndpoints(), new HomeworkEndpoints());

    public interface Endpoints {
        void register(StandInServer server);
    }

    public interface Handler {
        /** Returns a {@link Reply}, or any other object sent as the data of a code-200 envelope. */
        Object handle(Call call) throws IOException;
    }

    /** What the app sent: values stored by one call and read back by later ones. */
    public final Map<String, Object> store = new ConcurrentHashMap<>();
    /** "METHOD /path" of every call, in order. */
    public final List<String> calls = new CopyOnWriteArrayList<>(); // tests stream it while the server adds
    public final Path data;
    public final Gson gson = new Gson();

    private final HttpServer http;
    private final ExecutorService answering = Executors.newCachedThreadPool(); // one call at a time (dispatch), but a waiting one lets the next in
    private OssServer oss;
    private final Map<String, Handler> exact = new HashMap<>();
    private final Map<String, Handler> prefixes = new LinkedHashMap<>();

    public StandInServer(Path data, int port) throws IOException {
        this.data = data;
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::dispatch);
        http.setExecutor(answering);
        for (Endpoints module : MODULES) {
            module.register(this);
        }
    }

    /** Starts a server on a free port with the data folder stubs/server/data. */
    public static StandInServer start() throws IOException {
        StandInServer server = new StandInServer(Paths.get("stubs/server/data"), 0);
        server.http.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        StandInServer server = new StandInServer(Paths.get("stubs/server/data"), args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        server.http.start();
        System.out.println("stand-in server at " + server.baseUrl());
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        answering.shutdown();
        if (oss != null) {
            oss.stop();
        }
    }

    /** The OSS stand-in beside this server (it shares the store): started when a module first hands out OSS credentials, stopped with this server. */
    public synchronized OssServer oss() throws IOException {
        if (oss == null) {
            oss = OssServer.start(this);
        }
        return oss;
    }

    /** Registers a handler for a path; a path ending in "/*" takes every path below it. */
    public void on(String path, Handler handler) {
        if (path.endsWith("/*")) {
            prefixes.put(path.substring(0, path.length() - 1), handler);
        } else {
            exact.put(path, handler);
        }
    }

    /** The handler of a path registered whole (a test may wrap it). */
    public Handler handler(String path) {
        return exact.get(path);
    }

    /** For a handler that answers late, as a slow back end does: waits until done holds (30 s at most), the other calls answered meanwhile. */
    public synchronized void awaitUntil(BooleanSupplier done) {
        try {
            for (long end = System.nanoTime() + 30_000_000_000L; !done.getAsBoolean() && System.nanoTime() - end < 0; ) {
                wait(100);
            }
        } catch (InterruptedException e) { // answered now
            Thread.currentThread().interrupt();
        }
    }

    /** The pupil a token of the back end's sign-in (MainpageEndpoints' mainpage.tokens) belongs to, or null. */
    @SuppressWarnings("unchecked")
    public JsonObject pupil(String token) {
        Map<String, String> tokens = (Map<String, String>) store.get("mainpage.tokens");
        String phone = tokens == null || token == null ? null : tokens.get(token);
        return phone == null ? null : ((Map<String, JsonObject>) store.get("mainpage.users")).get(phone);
    }

    /** A JSON file of the data folder. */
    public JsonObject dataJson(String name) throws IOException {
        return JsonParser.parseString(Files.readString(data.resolve(name))).getAsJsonObject();
    }

    private synchronized void dispatch(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceAll("/{2,}", "/");
        Handler handler = exact.get(path);
        if (handler == null) {
            for (Map.Entry<String, Handler> e : prefixes.entrySet()) {
                if (path.startsWith(e.getKey())) {
                    handler = e.getValue();
                    break;
                }
            }
        }
        Reply reply;
        try {
            if (handler == null) {
                reply = Reply.status(404, "no endpoint " + path);
            } else {
                Object result = handler.handle(new Call(exchange, path));
                reply = result instanceof Reply ? (Reply) result : Reply.json(envelope(result));
            }
        } catch (RuntimeException | IOException e) { // answered: a dropped connection would fail the client's next request on it
            reply = Reply.status(500, String.valueOf(e));
        } finally {
            calls.add(exchange.getRequestMethod() + " " + path); // once handled: a test that sees the call sees what it stored
        }
        // the JDK server drops a connection whose request body was left unread (beyond 64 KB) without telling the client,
        // whose next fixed-length PUT on it then fails with "Unexpected end of file from server"
        exchange.getRequestBody().transferTo(OutputStream.nullOutputStream());
        exchange.getResponseHeaders().set("Content-Type", reply.contentType);
        exchange.getResponseHeaders().set("Content-Length", String.valueOf(reply.body.length));
        // the JDK server closes the connection of a request that asks Connection: close without saying so in the answer, so
        // the client would keep it for its next request
        if ("close".equalsIgnoreCase(exchange.getRequestHeaders().getFirst("Connection"))) {
            exchange.getResponseHeaders().set("Connection", "close");
        }
        boolean head = "HEAD".equals(exchange.getRequestMethod());
        // -1: no body (0 would mean a chunked body of any length)
        exchange.sendResponseHeaders(reply.status, head || reply.body.length == 0 ? -1 : reply.body.length);
        if (!head) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply.body);
            }
        }
        exchange.close();
    }

    /** The envelope every JSON API of the app reads: code 200 means success. */
    public JsonObject envelope(Object data) {
        JsonObject body = new JsonObject();
        body.addProperty("code", 200);
        body.addProperty("msg", "ok");
        body.add("data", data instanceof JsonElement ? (JsonElement) data : gson.toJsonTree(data));
        return body;
    }

    /** One request. */
    public class Call {
        public final HttpExchange exchange;
        public final String path;
        private String body;

        Call(HttpExchange exchange, String path) {
            this.exchange = exchange;
            this.path = path;
        }

        public String method() {
            return exchange.getRequestMethod();
        }

        public String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }

        public String query(String name) {
            String raw = exchange.getRequestURI().getRawQuery();
            if (raw != null) {
                for (String pair : raw.split("&")) {
                    String[] kv = pair.split("=", 2);
                    if (kv[0].equals(name)) {
                        return kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "";
                    }
                }
            }
            return null;
        }

        public String body() throws IOException {
            if (body == null) {
                body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            }
            return body;
        }

        /** The JSON body, or an empty object when the app sent none. */
        public JsonObject json() throws IOException {
            String text = body();
            return text.isBlank() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
        }

        public String remoteAddress() {
            return exchange.getRemoteAddress().getAddress().getHostAddress();
        }
    }

    public static class Reply {
        final int status;
        final String contentType;
        final byte[] body;

        Reply(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }

        public static Reply json(JsonElement json) {
            return new Reply(200, "application/json; charset=utf-8", json.toString().getBytes(StandardCharsets.UTF_8));
        }

        public static Reply bytes(String contentType, byte[] body) {
            return new Reply(200, contentType, body);
        }

        public static Reply status(int status, String text) {
            return new Reply(status, "text/plain; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
        }
    }
}
