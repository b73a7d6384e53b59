/*
 * Stand-in for the app's REST API: a small HTTP server on 127.0.0.1 that
 * computes every answer from a JSON data file read at start
 * ({"api_version", "categories", "sources", "ads", "items"}). Other paths serve files from the data
 * file's folder. Feedback posts are kept in memory.
 */
package api.standin;

import com.google.gson.JsonArray;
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
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class ApiServer {

    static final int PAGE_SIZE = 10;
    static final String[] ITEM_KEYS = {"id", "title", "preview", "body", "view_counter", "url",
            "youtube_video_id", "content_type", "date_created", "category_id", "category_name",
            "category_icon_path", "source_id", "source_name", "source_logo_small", "source_logo_medium",
            "image_small_path", "image_medium_path", "image_large_path", "large_image_width",
            "large_image_height"};
    static final String[] SOURCE_KEYS = {"source_id", "source_name", "source_description",
            "source_logo_small", "source_logo_medium", "source_website_url", "image_small_path",
            "image_medium_path", "image_large_path", "large_image_width", "large_image_height"};
    static final String[] CATEGORY_KEYS = {"category_id", "category_name"};
    static final String[] AD_KEYS = {"title", "description", "image_url", "icon_url", "url",
            "package_name", "button_text"};

    private final HttpServer server;
    private final Path folder;
    private final JsonObject data;
    /** Every item of the data file, newest date_created first. */
    private final List<JsonObject> items = new ArrayList<>();
    private final List<Map<String, String>> feedback = new ArrayList<>();

    private ApiServer(int port, String dataFile) throws IOException {
        Path file = Paths.get(dataFile).toAbsolutePath().normalize();
        folder = file.getParent();
        data = JsonParser.parseString(Files.readString(file)).getAsJsonObject();
        for (JsonElement e : array("items")) items.add(e.getAsJsonObject());
        items.sort(Comparator.comparing((JsonObject o) -> str(o, "date_created")).reversed());
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts the server on port (0 = a free port) with the answers of dataFile. */
    public static ApiServer start(int port, String dataFile) {
        try {
            return new ApiServer(port, dataFile);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) {
        System.out.println(start(Integer.parseInt(args[0]), args[1]).port());
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
        Map<String, String> q = form(ex.getRequestURI().getRawQuery());
        int page = q.containsKey("page") ? Integer.parseInt(q.get("page")) : 0;
        String id = q.getOrDefault("id", "");
        JsonObject answer;
        switch (path) {
            case "category/get":
                answer = new JsonObject();
                answer.addProperty("api_version", apiVersion());
                answer.add("category", fill(array("categories"), CATEGORY_KEYS));
                break;
            case "home/get":
                answer = home();
                break;
            case "news/get":
                answer = news(o -> true, page);
                break;
            case "news/getByCategory":
                answer = news(o -> str(o, "category_id").equals(q.get("category_id")), page);
                break;
            case "news/getBySource":
                answer = news(o -> str(o, "source_id").equals(q.get("source_id")), page);
                break;
            case "news/getVideos":
                answer = news(o -> !str(o, "youtube_video_id").isEmpty(), page);
                break;
            case "search/get":
                String key = q.getOrDefault("key", "").toLowerCase();
                answer = news(o -> str(o, "title").toLowerCase().contains(key)
                        || str(o, "preview").toLowerCase().contains(key), page);
                break;
            case "news/getNewsDetails":
                answer = timed();
                answer.add("news", items(items.stream().filter(o -> str(o, "id").equals(id)), true));
                answer.add("ad", fill(array("ads"), AD_KEYS));
                break;
            case "source/getById":
                answer = new JsonObject();
                JsonArray sources = new JsonArray();
                for (JsonElement s : array("sources")) {
                    if (str(s.getAsJsonObject(), "source_id").equals(id)) sources.add(s);
                }
                answer.add("source", fill(sources, SOURCE_KEYS));
                break;
            case "feedback/post":
                Map<String, String> post = form(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
                answer = new JsonObject();
                if (post.getOrDefault("body", "").trim().isEmpty()) {
                    answer.addProperty("status", "error");
                    answer.addProperty("message", "body is empty");
                    send(ex, 400, "application/json; charset=utf-8", answer.toString().getBytes(StandardCharsets.UTF_8));
                    return;
                }
                synchronized (feedback) {
                    feedback.add(post);
                    answer.addProperty("status", "ok");
                    answer.addProperty("id", feedback.size());
                }
                break;
            default:
                Path file = folder.resolve(path).normalize();
                if (file.startsWith(folder) && Files.isRegularFile(file)) {
                    String type = Files.probeContentType(file);
                    send(ex, 200, type == null ? "application/octet-stream" : type, Files.readAllBytes(file));
                } else {
                    send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
                }
                return;
        }
        send(ex, 200, "application/json; charset=utf-8", answer.toString().getBytes(StandardCharsets.UTF_8));
    }

    private JsonObject home() {
        JsonObject answer = timed();
        answer.addProperty("api_version", apiVersion());
        answer.add("trendingNews", items(items.stream()
                .sorted(Comparator.comparingInt((JsonObject o) -> num(o, "view_counter")).reversed()).limit(5), false));
        answer.add("featuredNews", items(items.stream().filter(o -> flag(o, "featured")), false));
        JsonArray perCategory = new JsonArray();
        for (JsonElement c : array("categories")) {
            String categoryId = str(c.getAsJsonObject(), "category_id");
            perCategory.add(items(items.stream().filter(o -> str(o, "category_id").equals(categoryId)).limit(2), false));
        }
        answer.add("categoricalTwoNews", perCategory);
        answer.add("breakingNews", items(items.stream().filter(o -> flag(o, "breaking")).limit(1), false));
        answer.add("ad", fill(array("ads"), AD_KEYS));
        answer.add("drama", fill(array("sources"), SOURCE_KEYS));
        return answer;
    }

    /** One page of the items kept by the filter, newest first. */
    private JsonObject news(Predicate<JsonObject> keep, int page) {
        JsonObject answer = timed();
        answer.add("news", items(items.stream().filter(keep).skip((long) page * PAGE_SIZE).limit(PAGE_SIZE), false));
        return answer;
    }

    private JsonObject timed() {
        JsonObject answer = new JsonObject();
        answer.addProperty("server_time", System.currentTimeMillis());
        return answer;
    }

    /** Items as answered: every key of an item (missing ones ""), body only in details, no flags. */
    private static JsonArray items(Stream<JsonObject> stream, boolean withBody) {
        JsonArray out = new JsonArray();
        for (JsonObject o : stream.collect(Collectors.toList())) {
            JsonObject item = new JsonObject();
            for (String k : ITEM_KEYS) {
                if (k.equals("view_counter")) item.addProperty(k, num(o, k));
                else if (withBody || !k.equals("body")) item.addProperty(k, str(o, k));
            }
            if (o.has("duration")) item.addProperty("duration", str(o, "duration"));
            out.add(item);
        }
        return out;
    }

    /** The objects with every one of keys as a string ("" when missing). */
    private static JsonArray fill(JsonArray objects, String[] keys) {
        JsonArray out = new JsonArray();
        for (JsonElement e : objects) {
            JsonObject o = new JsonObject();
            for (String k : keys) o.addProperty(k, str(e.getAsJsonObject(), k));
            out.add(o);
        }
        return out;
    }

    private JsonArray array(String key) {
        return data.has(key) ? data.getAsJsonArray(key) : new JsonArray();
    }

    private int apiVersion() {
        return num(data, "api_version");
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private static int num(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsInt() : 0;
    }

    private static boolean flag(JsonObject o, String key) {
        return o.has(key) && o.get(key).getAsBoolean();
    }

    /** Decodes a query string or form body (a=1&b=2). */
    private static Map<String, String> form(String raw) {
        Map<String, String> out = new HashMap<>();
        if (raw == null || raw.isEmpty()) return out;
        for (String pair : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            out.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                    kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        return out;
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
