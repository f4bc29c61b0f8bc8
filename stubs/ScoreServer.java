/*
 * Stand-in for the game's score server, which cannot be had: a small local HTTP server that the
 * emulator reaches as its HTTP proxy (-Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=<port>), so the
 * code's own URLs stay as written. It records every score submission and answers the scorecard
 * request from what it recorded, best first, one "name score country" line each.
 * Start: java -cp target/classes ScoreServer [port]   (port 8642 by default)
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ScoreServer {

    final List<Map<String, String>> scores = new ArrayList<Map<String, String>>();
    final HttpServer server;

    public ScoreServer(int port) throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/backend/scoresubmission.asp", this::submit);
        server.createContext("/backend/scorecard.asp", this::scorecard);
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    static Map<String, String> query(HttpExchange ex) throws Exception {
        Map<String, String> q = new HashMap<String, String>();
        String raw = ex.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    q.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        return q;
    }

    void submit(HttpExchange ex) throws java.io.IOException {
        try {
            Map<String, String> q = query(ex);
            Integer.parseInt(q.get("score"));
            synchronized (scores) {
                scores.add(q);
            }
            answer(ex, 200, "OK");
        } catch (Exception e) {
            answer(ex, 400, "bad submission");
        }
    }

    void scorecard(HttpExchange ex) throws java.io.IOException {
        List<Map<String, String>> best;
        synchronized (scores) {
            best = new ArrayList<Map<String, String>>(scores);
        }
        best.sort((a, b) -> Integer.parseInt(b.get("score")) - Integer.parseInt(a.get("score")));
        StringBuilder body = new StringBuilder();
        for (Map<String, String> s : best) {
            body.append(s.get("name")).append(' ').append(s.get("score")).append(' ')
                .append(s.get("country")).append('\n');
        }
        answer(ex, 200, body.toString());
    }

    static void answer(HttpExchange ex, int status, String body) throws java.io.IOException {
        byte[] bytes = body.getBytes("UTF-8");
        ex.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        OutputStream out = ex.getResponseBody();
        out.write(bytes);
        out.close();
    }

    public static void main(String[] args) throws Exception {
        ScoreServer s = new ScoreServer(args.length > 0 ? Integer.parseInt(args[0]) : 8642);
        System.out.println("score server on 127.0.0.1:" + s.port());
    }
}
