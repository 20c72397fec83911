/*
 * The replacement backend: a small working stand-in for the city-services server, which can't be had here.
 * Plain JDK HTTP server (com.sun.net.httpserver). The app POSTs form fields method, v and data to /router;
 * each method is answered by an endpoint that one of the area classes registers. It also serves the pictures
 * that were uploaded to it and a solid placeholder PNG for any other picture its data names (/img/NAME), and
 * the articles its news lists hand out as plain pages (/news/SECTION/N).
 * Run on its own: see README.
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

public final class Server {

    /** One method of the backend: answers the fields of one call. */
    public interface Endpoint {
        JSONObject handle(Call call) throws Exception;
    }

    private final Map<String, Endpoint> endpoints = new HashMap<>();
    private final HttpServer http;
    public final Users users = new Users();
    public final Sms sms = new Sms();
    /** Pictures stored at run time (e.g. uploaded avatars), served under /img/ by name before the seed files. */
    public final Map<String, byte[]> images = new ConcurrentHashMap<>();

    private Server(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/router", this::router);
        http.createContext("/img/", this::image);
        http.createContext("/news/", this::news);
        http.setExecutor(Executors.newFixedThreadPool(4));
        HomeApi.install(this);
        AccountApi.install(this);
        PersonApi.install(this);
        TripApi.install(this);
        QueryApi.install(this);
        HallApi.install(this);
        CityApi.install(this);
        http.start();
    }

    /** Starts a server on the loopback address; port 0 takes a free one. */
    public static Server start(int port) throws IOException {
        return new Server(port);
    }

    public void register(String method, Endpoint endpoint) {
        endpoints.put(method, endpoint);
    }

    /** What the app's GlobalVariable.SY_SERVICE_URL is set to. */
    public String url() {
        return base() + "/router";
    }

    /** http://127.0.0.1:PORT: the seed data's {base}. */
    public String base() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    private void router(HttpExchange ex) throws IOException {
        Map<String, String> form = parseForm(readAll(ex.getRequestBody()));
        Call call = new Call(this, form.get("method"), form.get("data"));
        JSONObject answer;
        Endpoint endpoint = endpoints.get(call.method);
        try {
            answer = endpoint == null ? Reply.error(3) : endpoint.handle(call);
        } catch (Exception e) {
            e.printStackTrace();
            answer = Reply.error(3);
        }
        send(ex, 200, "application/json; charset=utf-8", answer.toString().getBytes(StandardCharsets.UTF_8));
    }

    private void image(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath().substring("/img/".length());
        byte[] stored = images.get(name);
        send(ex, 200, "image/png", stored != null ? stored : Png.solid(name.hashCode() | 0xFF000000, 64, 64));
    }

    /** An article's page: its title and body from city.json. */
    private void news(HttpExchange ex) throws IOException {
        JSONObject article;
        try {
            article = CityApi.article(this, base() + ex.getRequestURI().getPath());
        } catch (Exception e) {
            article = null;
        }
        if (article == null) {
            send(ex, 404, "text/plain; charset=utf-8", "no such article".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String title = article.optString("title");
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
                + title + "</h1><p>" + article.optString("content").replace("\n", "</p><p>") + "</p></body></html>";
        send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static Map<String, String> parseForm(byte[] body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : new String(body, StandardCharsets.UTF_8).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    public static void main(String[] args) throws Exception {
        Server server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("replacement backend at " + server.url());
    }
}
