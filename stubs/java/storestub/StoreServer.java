/*
 * Stand-in for the store's server, which can't be had here. A small HTTP server on a free port of 127.0.0.1,
 * inside the JVM that runs the app, that answers the API as the app reads it (section, category_app,
 * searchApps, app_data) from its own catalogue, stubs/data/catalogue.json, and serves the icons and the
 * APK and XAPK files that the build makes from stubs/data/apk (target/stub-files).
 * start() points Constants.Api_Root at it and sends the app's fixed https://*.example hosts to it.
 */
package storestub;

import app.elvelor.com.app.Constants;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.net.URLStreamHandler;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class StoreServer {
    public static final int PAGE_SIZE = 6;
    private static final int SECTION_SIZE = 6;
    private static final String PORT_PROPERTY = "storestub.port";

    private static HttpServer server;
    private static String base;
    /** The data every answer is computed from, read afresh by each start(); a test may change it. */
    public static JSONObject catalogue;

    private StoreServer() {
    }

    /** Starts the server once per JVM, reloads the catalogue and returns the server's base URL. */
    public static synchronized String start() throws IOException, JSONException {
        catalogue = new JSONObject(Files.readString(Paths.get("stubs/data/catalogue.json")));
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.createContext("/", StoreServer::handle);
            server.start();
            base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
            routeExampleHosts(server.getAddress().getPort());
        }
        Constants.Api_Root = base + "api_app/";
        return base;
    }

    /** Sends https://store.example/... and https://search.example/... to this server; the app's URLs stay. */
    private static void routeExampleHosts(int port) {
        System.setProperty(PORT_PROPERTY, String.valueOf(port));
        try {
            URL.setURLStreamHandlerFactory(protocol -> !"https".equals(protocol) ? null : new URLStreamHandler() {
                @Override
                protected URLConnection openConnection(URL url) throws IOException {
                    if (!url.getHost().endsWith(".example")) {
                        throw new UnknownHostException(url.getHost());
                    }
                    int stub = Integer.parseInt(System.getProperty(PORT_PROPERTY));
                    return new URL("http", "127.0.0.1", stub, url.getFile()).openConnection();
                }
            });
        } catch (Error alreadySet) {
            // Set by an earlier class loader of this JVM; it reads the port from the property.
        }
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        try {
            if (path.equals("/api_app/section")) {
                json(exchange, section());
            } else if (path.equals("/api_app/category_app")) {
                String category = query.getOrDefault("category", "");
                json(exchange, page(apps(app -> category.equals(app.optString("category"))), query));
            } else if (path.equals("/api/searchApps")) {
                String words = query.getOrDefault("query", "").trim().toLowerCase();
                json(exchange, page(apps(app -> app.optString("name").toLowerCase().contains(words)), query));
            } else if (path.equals("/api_app/app_data")) {
                json(exchange, appData(query.getOrDefault("pkg", "")));
            } else if (path.startsWith("/icons/")) {
                file(exchange, Paths.get("stubs/data/icon.png"), "image/png");
            } else if (path.startsWith("/files/")) {
                Path file = Paths.get("target/stub-files").resolve(Paths.get(path).getFileName());
                file(exchange, file, "application/vnd.android.package-archive");
            } else {
                send(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (JSONException e) {
            send(exchange, 500, "text/plain", e.toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    /** A catalogue that holds an "error" is a store that refuses: the section answer fails with that message. */
    private static JSONObject section() throws JSONException {
        if (catalogue.has("error")) {
            return new JSONObject().put("success", false).put("msg", catalogue.getString("error"));
        }
        JSONObject sections = catalogue.getJSONObject("sections");
        JSONObject categories = catalogue.getJSONObject("categories");
        return new JSONObject()
                .put("success", true)
                .put("app", catalogue.getJSONObject("app"))
                .put("section_app", sections(sections.getJSONArray("app")))
                .put("section_game", sections(sections.getJSONArray("game")))
                .put("categories", new JSONArray()
                        .put(new JSONObject().put("categories", categories.getJSONArray("apps")))
                        .put(new JSONObject().put("categories", categories.getJSONArray("games"))));
    }

    /** A category section lists the category's apps; any other lists the apps placed in it. */
    private static JSONArray sections(JSONArray list) throws JSONException {
        JSONArray out = new JSONArray();
        for (int i = 0; i < list.length(); i++) {
            JSONObject section = list.getJSONObject(i);
            String slug = section.getString("slug");
            boolean isCategory = section.getBoolean("is_category");
            List<JSONObject> apps = apps(app -> isCategory
                    ? slug.equals(app.optString("category"))
                    : app.optJSONArray("sections").toString().contains("\"" + slug + "\""));
            JSONArray items = new JSONArray();
            for (JSONObject app : apps.subList(0, Math.min(SECTION_SIZE, apps.size()))) {
                items.put(summary(app));
            }
            out.put(new JSONObject(section.toString()).put("items", items));
        }
        return out;
    }

    private static JSONObject page(List<JSONObject> apps, Map<String, String> query) throws JSONException {
        int page = Math.max(1, Integer.parseInt(query.getOrDefault("page", "1")));
        int from = Math.min(apps.size(), (page - 1) * PAGE_SIZE);
        int to = Math.min(apps.size(), from + PAGE_SIZE);
        JSONArray list = new JSONArray();
        for (JSONObject app : apps.subList(from, to)) {
            list.put(summary(app));
        }
        return new JSONObject().put("apps", list).put("hasMore", to < apps.size());
    }

    private static JSONObject appData(String pkg) throws JSONException {
        List<JSONObject> found = apps(app -> pkg.equals(app.optString("package")));
        if (found.isEmpty()) {
            return new JSONObject().put("success", false).put("msg", "No app " + pkg);
        }
        JSONObject data = new JSONObject(found.get(0).toString())
                .put("icon", base + "icons/" + pkg + ".png")
                .put("fpath", base + "files/" + pkg + "." + found.get(0).getString("file_type"));
        return new JSONObject().put("success", true).put("data", data);
    }

    private static JSONObject summary(JSONObject app) throws JSONException {
        return new JSONObject()
                .put("package", app.getString("package"))
                .put("name", app.getString("name"))
                .put("icon", base + "icons/" + app.getString("package") + ".png")
                .put("rating", app.getString("rating"));
    }

    private static List<JSONObject> apps(Predicate<JSONObject> filter) throws JSONException {
        JSONArray all = catalogue.getJSONArray("apps");
        List<JSONObject> out = new ArrayList<>();
        for (int i = 0; i < all.length(); i++) {
            if (filter.test(all.getJSONObject(i))) {
                out.add(all.getJSONObject(i));
            }
        }
        return out;
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> out = new HashMap<>();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            out.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                    kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        return out;
    }

    private static void json(HttpExchange exchange, JSONObject body) throws IOException {
        send(exchange, 200, "application/json", body.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void file(HttpExchange exchange, Path file, String type) throws IOException {
        if (Files.isRegularFile(file)) {
            send(exchange, 200, type, Files.readAllBytes(file));
        } else {
            send(exchange, 404, "text/plain", ("No file " + file.getFileName()).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
