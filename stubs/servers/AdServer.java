/*
 * Stand-in for the bidder ad server (an ad service, which is another program and is not rebuilt).
 * It lets the app's bid request, native ad screen, click and click tracker run on this machine.
 *
 * Run from the project root:  java stubs/servers/AdServer.java [port] [data dir]
 * (defaults: 18082, stubs/servers/data/ad). The app's setting R.string.ox_endpoint points here.
 *
 *   POST /bid               bid request JSON (adType, placementId, ...). Answers
 *                           {"code":0,"msg":"ok","data":<data/ad/<adType>/<placementId>.json>},
 *                           or {"code":1,"msg":"no fill"} when there is no such file,
 *                           or {"code":2,"msg":"bad request"} when the request names none.
 *                           "{base}" in a data file becomes this server's http://localhost:port.
 *   GET  /click/<id>        the landing page of a click
 *   GET  /track/<kind>/<id> a tracker (impression, click): counts the hit
 *   GET  /hits/<kind>/<id>  the number of hits that tracker has had so far
 *   GET  /img/<file>        the images the ads name, from <data dir>/img
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AdServer {
    private static final Pattern NAME = Pattern.compile("[A-Za-z0-9_-]+");
    private static final Map<String, AtomicInteger> hits = new ConcurrentHashMap<>();
    private static Path dataDir;
    private static String base;

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18082;
        dataDir = Paths.get(args.length > 1 ? args[1] : "stubs/servers/data/ad");
        base = "http://localhost:" + port;
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/bid", AdServer::bid);
        server.createContext("/click/", ex -> send(ex, 200, "text/html",
                ("<html><body><h1>Ad landing page</h1><p>" + tail(ex, "/click/")
                        + "</p></body></html>").getBytes(StandardCharsets.UTF_8)));
        server.createContext("/track/", ex -> {
            hits.computeIfAbsent(tail(ex, "/track/"), k -> new AtomicInteger()).incrementAndGet();
            send(ex, 200, "text/plain", new byte[0]);
        });
        server.createContext("/hits/", ex -> {
            AtomicInteger count = hits.get(tail(ex, "/hits/"));
            send(ex, 200, "text/plain", String.valueOf(count == null ? 0 : count.get())
                    .getBytes(StandardCharsets.UTF_8));
        });
        server.createContext("/img/", ex -> {
            String name = tail(ex, "/img/");
            Path file = dataDir.resolve("img").resolve(name);
            if (name.contains("/") || name.startsWith(".") || !Files.isRegularFile(file)) {
                send(ex, 404, "text/plain", new byte[0]);
            } else {
                send(ex, 200, "image/png", Files.readAllBytes(file));
            }
        });
        server.start();
        System.out.println("AdServer listening on " + base + ", data " + dataDir.toAbsolutePath());
    }

    private static void bid(HttpExchange ex) throws IOException {
        if (!"POST".equals(ex.getRequestMethod())) {
            send(ex, 405, "text/plain", new byte[0]);
            return;
        }
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String adType = field(body, "adType");
        String placementId = field(body, "placementId");
        String answer;
        if (adType == null || placementId == null) {
            answer = "{\"code\":2,\"msg\":\"bad request\"}";
        } else {
            Path file = dataDir.resolve(adType).resolve(placementId + ".json");
            if (Files.isRegularFile(file)) {
                String data = new String(Files.readAllBytes(file), StandardCharsets.UTF_8);
                answer = "{\"code\":0,\"msg\":\"ok\",\"data\":" + data.replace("{base}", base) + "}";
            } else {
                answer = "{\"code\":1,\"msg\":\"no fill\"}";
            }
        }
        System.out.println("bid " + adType + "/" + placementId + " -> "
                + answer.substring(0, Math.min(answer.length(), 40)));
        send(ex, 200, "application/json", answer.getBytes(StandardCharsets.UTF_8));
    }

    /** The string value of a top-level key of the request, if it is a plain name. */
    private static String field(String json, String key) {
        Matcher m = Pattern.compile("\"" + key + "\"\\s*:\\s*\"([^\"]*)\"").matcher(json);
        return m.find() && NAME.matcher(m.group(1)).matches() ? m.group(1) : null;
    }

    private static String tail(HttpExchange ex, String prefix) {
        return ex.getRequestURI().getPath().substring(prefix.length());
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
        ex.close();
    }
}
