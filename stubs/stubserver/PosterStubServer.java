package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the Poster POS web API (what the app's APIInterfacePoster calls), on 127.0.0.1.
 *
 * It answers GET/POST {@code /api/<method>} with {@code {"response": ...}} built from its own state,
 * which it reads at start from the menu data file (stubs/poster-menu.json: categories, products,
 * storage_leftovers, promotions). Every call must carry the {@code token} query that the settings
 * give the app (settings/appSettings/token of stubs/firebase-database.json); other calls get
 * Poster's error object. The port is the one in settings/appSettings/domain of the same file
 * (http://127.0.0.1:8089/), unless the system property poster.stub.port names another.
 *
 * Served: menu.getCategories, menu.getProducts, storage.getStorageLeftovers (optionally
 * storage_id), clients.getPromotions, incomingOrders.createIncomingOrder (JSON body, stored) and
 * incomingOrders.getIncomingOrders (date_from, date_to). Further methods are added with
 * {@link #handle}.
 *
 * Run: java -cp target/classes:&lt;gson.jar&gt; stubserver.PosterStubServer [menu.json] [database.json]
 */
public class PosterStubServer {

    /** One API method: the query (and form) parameters in, the "response" value out. */
    public interface Method {
        JsonElement answer(Map<String, String> params);
    }

    public static final String DEFAULT_MENU_FILE = "stubs/poster-menu.json";
    public static final String DEFAULT_DATABASE_FILE = "stubs/firebase-database.json";

    private final JsonObject state;
    private final String token;
    private final int port;
    private final Map<String, Method> methods = new ConcurrentHashMap<>();
    private HttpServer server;

    public PosterStubServer(File menuFile, File databaseFile) throws IOException {
        state = JsonParser.parseString(read(menuFile)).getAsJsonObject();
        JsonObject appSettings = JsonParser.parseString(read(databaseFile)).getAsJsonObject()
                .getAsJsonObject("settings").getAsJsonObject("appSettings");
        token = appSettings.get("token").getAsString();
        String portProperty = System.getProperty("poster.stub.port");
        port = portProperty != null ? Integer.parseInt(portProperty)
                : URI.create(appSettings.get("domain").getAsString()).getPort();

        handle("menu.getCategories", params -> state.get("categories"));
        handle("menu.getProducts", params -> state.get("products"));
        handle("storage.getStorageLeftovers", params -> state.get("storage_leftovers"));
        handle("clients.getPromotions", params -> state.get("promotions"));
        handle("incomingOrders.createIncomingOrder", this::createIncomingOrder);
        handle("incomingOrders.getIncomingOrders", this::getIncomingOrders);
    }

    /**
     * Stores the posted order (JSON body) under "incoming_orders" with a new incoming_order_id,
     * status 0 and created_at now, and answers with the stored order.
     */
    private JsonElement createIncomingOrder(Map<String, String> params) {
        JsonObject order = params.containsKey("body")
                ? JsonParser.parseString(params.get("body")).getAsJsonObject() : new JsonObject();
        if (!state.has("incoming_orders")) state.add("incoming_orders", new JsonArray());
        JsonArray orders = state.getAsJsonArray("incoming_orders");
        order.addProperty("incoming_order_id", String.valueOf(orders.size() + 1));
        order.addProperty("status", "0");
        order.addProperty("created_at", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()));
        orders.add(order);
        return order;
    }

    /**
     * The stored orders created between date_from and date_to (yyyy-MM-dd, both optional).
     */
    private JsonElement getIncomingOrders(Map<String, String> params) {
        JsonArray result = new JsonArray();
        if (!state.has("incoming_orders")) return result;
        String from = params.get("date_from");
        String to = params.get("date_to");
        for (JsonElement element : state.getAsJsonArray("incoming_orders")) {
            String day = element.getAsJsonObject().get("created_at").getAsString().substring(0, 10);
            if ((from == null || day.compareTo(from.substring(0, Math.min(10, from.length()))) >= 0)
                    && (to == null || day.compareTo(to.substring(0, Math.min(10, to.length()))) <= 0)) {
                result.add(element);
            }
        }
        return result;
    }

    /** The stored state (the menu data file's object); methods may read and change it. */
    public JsonObject getState() {
        return state;
    }

    public int getPort() {
        return port;
    }

    public void handle(String method, Method answer) {
        methods.put(method, answer);
    }

    public synchronized PosterStubServer start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/api/", this::serve);
        server.createContext("/", exchange -> send(exchange, 404, "{}"));
        server.start();
        return this;
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String method = path.substring(path.lastIndexOf('/') + 1);
        Map<String, String> params = parse(exchange.getRequestURI().getRawQuery());
        if ("POST".equals(exchange.getRequestMethod())) {
            byte[] body = readAll(exchange);
            String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
            if (contentType != null && contentType.startsWith("application/x-www-form-urlencoded")) {
                params.putAll(parse(new String(body, StandardCharsets.UTF_8)));
            } else if (body.length > 0) {
                params.put("body", new String(body, StandardCharsets.UTF_8));
            }
        }

        Method answer = methods.get(method);
        if (!token.equals(params.get("token"))) {
            send(exchange, 200, error(10, "Invalid token"));
        } else if (answer == null) {
            send(exchange, 200, error(30, "Unknown method " + method));
        } else {
            JsonElement response;
            synchronized (state) {
                response = answer.answer(params);
            }
            JsonObject result = new JsonObject();
            result.add("response", response == null ? new JsonArray() : response);
            send(exchange, 200, new Gson().toJson(result));
        }
    }

    private static String error(int code, String message) {
        JsonObject error = new JsonObject();
        error.addProperty("code", code);
        error.addProperty("message", message);
        JsonObject result = new JsonObject();
        result.add("error", error);
        return result.toString();
    }

    private static void send(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, String> parse(String query) throws UnsupportedEncodingException {
        Map<String, String> params = new HashMap<>();
        if (query == null || query.isEmpty()) return params;
        for (String pair : query.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            params.put(key, value);
        }
        return params;
    }

    private static byte[] readAll(HttpExchange exchange) throws IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = exchange.getRequestBody().read(buffer)) > 0) out.write(buffer, 0, n);
        return out.toByteArray();
    }

    private static String read(File file) throws IOException {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    public static void main(String[] args) throws IOException {
        File menu = new File(args.length > 0 ? args[0] : DEFAULT_MENU_FILE);
        File database = new File(args.length > 1 ? args[1] : DEFAULT_DATABASE_FILE);
        PosterStubServer server = new PosterStubServer(menu, database).start();
        System.out.println("Poster stub server on http://127.0.0.1:" + server.getPort() + "/ serving " + menu);
    }
}
