// The stand-in for the shop backend (the real one is not served): a small HTTP server on the JDK's
// com.sun.net.httpserver with its state in memory (Store), started from a seed file that holds what
// other parties made. Every answer is HTTP 200; a route's outcome is in the envelope
// {"result":"success"|"failed","message":...,"data":...}. Each area of the backend adds its routes
// (see AREAS).
//
// From the command line:  java shopserver.ShopServer [port [seed.json]]   (defaults 8080,
// stubs/server/seed.json). In a test:  ShopServer server = ShopServer.start();  then point the app at
// server.url() through the shop.service system property, read server.store(), and server.stop().
package shopserver;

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
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ShopServer {

    public static final Path DEFAULT_SEED = Paths.get("stubs", "server", "seed.json");

    /** The areas of the backend; a new area adds its line here. */
    private static final Area[] AREAS = {
            new Uploads(),
            new Accounts(),
            new Goods(),
            new GoodsEditor(),
            new Orders(),
            new Circle(),
            new Person(),
            new Marketing(),
    };

    private final HttpServer http;
    private final ExecutorService executor;
    private final Store store;
    private final Router router = new Router();

    private ShopServer(HttpServer http, Store store) {
        this.http = http;
        this.store = store;
        for (Area area : AREAS) {
            area.routes(router, store);
        }
        executor = Executors.newSingleThreadExecutor(runnable -> {
            Thread thread = new Thread(runnable, "shop-server");
            thread.setDaemon(true);
            return thread;
        });
        http.setExecutor(executor);
        http.createContext("/", this::serve);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        Path seed = args.length > 1 ? Paths.get(args[1]) : DEFAULT_SEED;
        ShopServer server = start(port, seed);
        System.out.println("Shop backend stand-in at " + server.url() + " (seed " + seed + ")");
        System.out.println("Point the app at it with -D" + "shop.service=" + server.url());
    }

    /** Starts on a free loopback port with the default seed. */
    public static ShopServer start() throws IOException {
        return start(0, DEFAULT_SEED);
    }

    /** Starts on the loopback port (0: a free one) with the seed file. */
    public static ShopServer start(int port, Path seed) throws IOException {
        Store store = Store.load(seed);
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        ShopServer server = new ShopServer(http, store);
        http.start();
        return server;
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The address to set as shop.service, ending in "/". */
    public String url() {
        return "http://" + http.getAddress().getAddress().getHostAddress() + ":" + port() + "/";
    }

    public Store store() {
        return store;
    }

    private void serve(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            reply = dispatch(exchange);
        } catch (Exception e) {
            e.printStackTrace();
            reply = Reply.failed("服务器错误: " + e);
        }
        exchange.getResponseHeaders().set("Content-Type", reply.contentType);
        exchange.sendResponseHeaders(200, reply.bytes.length == 0 ? -1 : reply.bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply.bytes);
        }
    }

    private Reply dispatch(HttpExchange exchange) throws Exception {
        String method = exchange.getRequestMethod().toUpperCase(Locale.ROOT);
        URI uri = exchange.getRequestURI();
        String rawPath = uri.getRawPath();
        if (uri.getScheme() == null && uri.getRawAuthority() != null) {
            // a path that starts with "//" reads as a host; it is a path all the same
            rawPath = "/" + uri.getRawAuthority() + rawPath;
        }
        String host = exchange.getRequestHeaders().getFirst("Host");
        String base = host != null ? "http://" + host + "/" : url();
        Call call = new Call(method, rawPath, exchange.getRequestHeaders().getFirst("Auth-Token"), base, store);
        readQuery(uri.getRawQuery(), call.params);
        readBody(exchange, call);
        synchronized (store) {
            Router.Handler handler = router.find(method, rawPath, call.pathVariables);
            if (handler == null) {
                return Reply.failed("接口不存在: " + method + " " + rawPath);
            }
            try {
                return handler.handle(call);
            } catch (Failure failure) {
                return Reply.failed(failure.getMessage());
            }
        }
    }

    private static void readQuery(String query, Map<String, String> params) {
        if (query == null) {
            return;
        }
        for (String pair : query.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = Call.decode(eq < 0 ? pair : pair.substring(0, eq), true);
            String value = eq < 0 ? "" : Call.decode(pair.substring(eq + 1), true);
            params.put(key, value);
        }
    }

    private static void readBody(HttpExchange exchange, Call call) throws IOException {
        byte[] body = readAll(exchange.getRequestBody());
        if (body.length == 0) {
            return;
        }
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        type = type == null ? "" : type;
        String lower = type.toLowerCase(Locale.ROOT);
        if (lower.startsWith("application/json")) {
            call.json = new JsonParser().parse(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
        } else if (lower.startsWith("multipart/form-data")) {
            readMultipart(type, body, call);
        } else {
            readQuery(new String(body, StandardCharsets.UTF_8), call.params);
        }
    }

    /** Fields of a multipart body become parameters, its files uploads. */
    private static void readMultipart(String type, byte[] body, Call call) {
        String boundary = null;
        for (String part : type.split(";")) {
            part = part.trim();
            if (part.startsWith("boundary=")) {
                boundary = part.substring("boundary=".length()).replace("\"", "");
            }
        }
        if (boundary == null) {
            throw new Failure("multipart 缺少 boundary");
        }
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int partStart = start + delimiter.length;
            if (partStart + 1 < body.length && body[partStart] == '-' && body[partStart + 1] == '-') {
                break;
            }
            partStart += 2; // CRLF after the delimiter
            int next = indexOf(body, delimiter, partStart);
            if (next < 0) {
                break;
            }
            int partEnd = next - 2; // CRLF before the next delimiter
            byte[] crlf2 = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
            int headersEnd = indexOf(body, crlf2, partStart);
            if (headersEnd >= 0 && headersEnd < partEnd) {
                String headers = new String(body, partStart, headersEnd - partStart, StandardCharsets.UTF_8);
                byte[] content = new byte[partEnd - headersEnd - 4];
                System.arraycopy(body, headersEnd + 4, content, 0, content.length);
                String name = headerParameter(headers, "name");
                String fileName = headerParameter(headers, "filename");
                if (fileName != null) {
                    call.files.add(new Call.Upload(name, fileName, contentType(headers), content));
                } else if (name != null) {
                    call.params.put(name, new String(content, StandardCharsets.UTF_8));
                }
            }
            start = next;
        }
    }

    private static String headerParameter(String headers, String parameter) {
        for (String line : headers.split("\r\n")) {
            if (!line.toLowerCase(Locale.ROOT).startsWith("content-disposition:")) {
                continue;
            }
            for (String part : line.split(";")) {
                part = part.trim();
                if (part.startsWith(parameter + "=")) {
                    return part.substring(parameter.length() + 1).replaceAll("^\"|\"$", "");
                }
            }
        }
        return null;
    }

    private static String contentType(String headers) {
        for (String line : headers.split("\r\n")) {
            if (line.toLowerCase(Locale.ROOT).startsWith("content-type:")) {
                return line.substring("content-type:".length()).trim();
            }
        }
        return "application/octet-stream";
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
