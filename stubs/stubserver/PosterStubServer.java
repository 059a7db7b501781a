package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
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
 * incomingOrders.getIncomingOrders (date_from, date_to), clients.getClients (phone), clients.createClient and
 * clients.updateClient (form, stored under "clients"), clients.changeClientBonus (client_id, count), dash.getTransactions (id, date_from, date_to) and
 * dash.getTransactionProducts (transaction_id) of the closed orders under "transactions",
 * clients.getGroups ("client_groups"), clients.getLoyaltyRules ("loyalty_rules"),
 * incomingOrders.getTablesForReservation and incomingOrders.createReservation ("tables", stored
 * under "reservations"). Beside the Poster API, the same port answers the Telegram Bot API's
 * sendMessage (/bot{token}/) and CardPr's user_create_or_update (/cardpr/api/v2/). Further
 * methods are added with {@link #handle}.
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
    private final Map<String, Method> wholeAnswers = new ConcurrentHashMap<>();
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
        handle("clients.getClients", this::getClients);
        handle("clients.createClient", this::createClient);
        handle("clients.updateClient", this::updateClient);
        handle("clients.changeClientBonus", this::changeClientBonus);
        handle("dash.getTransactions", this::getTransactions);
        handle("dash.getTransactionProducts", this::getTransactionProducts);
        handle("clients.getGroups", params -> state.get("client_groups"));
        handle("clients.getLoyaltyRules", params -> state.get("loyalty_rules"));
        handle("incomingOrders.getTablesForReservation", this::getTablesForReservation);
        handleWhole("incomingOrders.createReservation", this::createReservation);
    }

    /**
     * The tables of spot_id (array "tables") seating guests_count that no stored reservation holds
     * during [date_reservation, + duration seconds).
     */
    private JsonElement getTablesForReservation(Map<String, String> params) {
        JsonArray free = new JsonArray();
        for (JsonElement element : array("tables")) {
            JsonObject table = element.getAsJsonObject();
            if (table.get("spot_id").getAsString().equals(params.get("spot_id"))
                    && table.get("table_capacity").getAsInt() >= Integer.parseInt(params.getOrDefault("guests_count", "1"))
                    && reservationOf(table.get("table_id").getAsString(), params) == null) {
                free.add(table);
            }
        }
        JsonObject result = new JsonObject();
        result.add("freeTables", free);
        return result;
    }

    /** The stored reservation of the table that overlaps the asked time, or null. */
    private JsonObject reservationOf(String tableId, Map<String, String> params) {
        long start = time(params.get("date_reservation"));
        long end = start + Long.parseLong(params.get("duration")) * 1000;
        for (JsonElement element : array("reservations")) {
            JsonObject reservation = element.getAsJsonObject();
            long from = time(reservation.get("date_reservation").getAsString());
            long to = from + reservation.get("duration").getAsLong() * 1000;
            if (reservation.get("table_id").getAsString().equals(tableId) && from < end && start < to) return reservation;
        }
        return null;
    }

    private static long time(String date) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(date).getTime();
        } catch (java.text.ParseException e) {
            throw new IllegalArgumentException("date_reservation " + date, e);
        }
    }

    /**
     * Stores the reservation (the form fields) under "reservations" when its table is free then;
     * the whole answer is {"success": "true"|"false", "response": the reservation}.
     */
    private JsonElement createReservation(Map<String, String> params) {
        boolean free = reservationOf(params.get("table_id"), params) == null;
        JsonObject reservation = new JsonObject();
        for (Map.Entry<String, String> field : params.entrySet()) {
            if (!field.getKey().equals("token") && !field.getKey().equals("format")) reservation.addProperty(field.getKey(), field.getValue());
        }
        if (free) array("reservations").add(reservation);
        JsonObject result = new JsonObject();
        result.addProperty("success", String.valueOf(free));
        result.add("response", reservation);
        return result;
    }

    /** The stored clients (array "clients" of the state) whose phone_number is the phone's digits. */
    private JsonElement getClients(Map<String, String> params) {
        JsonArray result = new JsonArray();
        String phone = params.getOrDefault("phone", "").replaceAll("[^0-9]", "");
        for (JsonElement client : array("clients")) {
            if (phone.isEmpty() || phone.equals(client.getAsJsonObject().get("phone_number").getAsString())) result.add(client);
        }
        return result;
    }

    /**
     * Stores a new client under the next client_id and answers with that id. client_name is
     * "lastname firstname" as Poster reads it; a single word is the last name.
     */
    private JsonElement createClient(Map<String, String> params) {
        JsonArray clients = array("clients");
        int id = 1;
        for (JsonElement client : clients) id = Math.max(id, client.getAsJsonObject().get("client_id").getAsInt() + 1);
        JsonObject client = new JsonObject();
        client.addProperty("client_id", String.valueOf(id));
        client.addProperty("phone_number", params.getOrDefault("phone", "").replaceAll("[^0-9]", ""));
        client.addProperty("client_groups_id", params.getOrDefault("client_groups_id_client", ""));
        client.addProperty("client_groups_discount", "0");
        client.addProperty("bonus", "0");
        client.addProperty("total_payed_sum", "0");
        setClientFields(client, params);
        clients.add(client);
        return new JsonPrimitive(id);
    }

    /** Changes the name, e-mail, birthday, city and card number of the client client_id; answers with the id. */
    private JsonElement updateClient(Map<String, String> params) {
        for (JsonElement client : array("clients")) {
            if (client.getAsJsonObject().get("client_id").getAsString().equals(params.get("client_id"))) {
                setClientFields(client.getAsJsonObject(), params);
                return new JsonPrimitive(Integer.parseInt(params.get("client_id")));
            }
        }
        return null;
    }

    /** Adds count (in money) to the bonus (kept in hundredths) of the client client_id; answers with the id. */
    private JsonElement changeClientBonus(Map<String, String> params) {
        for (JsonElement client : array("clients")) {
            JsonObject stored = client.getAsJsonObject();
            if (stored.get("client_id").getAsString().equals(params.get("client_id"))) {
                double bonus = stored.get("bonus").getAsDouble() + Double.parseDouble(params.get("count")) * 100;
                stored.addProperty("bonus", String.valueOf(Math.round(bonus)));
                return new JsonPrimitive(Integer.parseInt(params.get("client_id")));
            }
        }
        return null;
    }

    private static void setClientFields(JsonObject client, Map<String, String> params) {
        if (params.containsKey("client_name")) {
            String[] name = params.get("client_name").trim().split("\\s+", 2);
            client.addProperty("lastname", name[0]);
            client.addProperty("firstname", name.length > 1 ? name[1] : "");
        }
        for (String[] field : new String[][]{{"email", "email"}, {"birthday", "birthday"}, {"city", "city"}, {"card_number", "card_number"}}) {
            if (params.containsKey(field[0])) client.addProperty(field[1], params.get(field[0]));
        }
    }

    /**
     * The closed transactions (array "transactions" of the state) of the client "id", closed
     * between date_from and date_to (yyyy-MM-dd, both optional), without their product lines.
     */
    private JsonElement getTransactions(Map<String, String> params) {
        JsonArray result = new JsonArray();
        String from = params.get("date_from");
        String to = params.get("date_to");
        for (JsonElement element : array("transactions")) {
            JsonObject transaction = element.getAsJsonObject().deepCopy();
            String day = transaction.get("date_close").getAsString().substring(0, 10);
            if (transaction.get("client_id").getAsString().equals(params.get("id"))
                    && (from == null || day.compareTo(from) >= 0) && (to == null || day.compareTo(to) <= 0)) {
                transaction.remove("products");
                result.add(transaction);
            }
        }
        return result;
    }

    /** The product lines of the transaction transaction_id. */
    private JsonElement getTransactionProducts(Map<String, String> params) {
        for (JsonElement element : array("transactions")) {
            JsonObject transaction = element.getAsJsonObject();
            if (transaction.get("transaction_id").getAsString().equals(params.get("transaction_id"))) {
                return transaction.get("products");
            }
        }
        return new JsonArray();
    }

    private JsonArray array(String name) {
        if (!state.has(name)) state.add(name, new JsonArray());
        return state.getAsJsonArray(name);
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
        // The order belongs to the client with its phone number, if there is one.
        String phone = order.has("phone") ? order.get("phone").getAsString().replaceAll("[^0-9]", "") : "";
        for (JsonElement client : array("clients")) {
            if (!phone.isEmpty() && phone.equals(client.getAsJsonObject().get("phone_number").getAsString())) {
                order.add("client_id", client.getAsJsonObject().get("client_id"));
            }
        }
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

    /** A method whose answer is the whole body, not wrapped in {"response": ...}. */
    public void handleWhole(String method, Method answer) {
        wholeAnswers.put(method, answer);
    }

    public synchronized PosterStubServer start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/api/", this::serve);
        server.createContext("/bot", this::telegram);
        server.createContext("/cardpr/", this::cardPr);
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
            byte[] body = readAll(exchange.getRequestBody());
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
        } else if (wholeAnswers.containsKey(method)) {
            JsonElement whole;
            synchronized (state) {
                whole = wholeAnswers.get(method).answer(params);
            }
            send(exchange, 200, new Gson().toJson(whole));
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

    /**
     * Telegram Bot API stand-in: POST /bot{token}/sendMessage?chat_id&text stores the message under
     * "telegram_messages" ({token, chat_id, text}) and answers as the Bot API does.
     */
    private void telegram(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> params = parse(exchange.getRequestURI().getRawQuery());
        readAll(exchange.getRequestBody());
        if (!path.endsWith("/sendMessage") || params.get("chat_id") == null || params.get("text") == null) {
            send(exchange, 400, "{\"ok\":false,\"error_code\":400,\"description\":\"Bad Request\"}");
            return;
        }
        JsonObject message = new JsonObject();
        JsonObject answer = new JsonObject();
        synchronized (state) {
            message.addProperty("token", path.substring("/bot".length(), path.lastIndexOf('/')));
            message.addProperty("chat_id", params.get("chat_id"));
            message.addProperty("text", params.get("text"));
            array("telegram_messages").add(message);
            JsonObject result = new JsonObject();
            result.addProperty("message_id", array("telegram_messages").size());
            result.addProperty("date", System.currentTimeMillis() / 1000);
            result.addProperty("text", params.get("text"));
            answer.addProperty("ok", true);
            answer.add("result", result);
        }
        send(exchange, 200, answer.toString());
    }

    /**
     * CardPr stand-in: POST /cardpr/api/v2/crm/user_create_or_update (JSON) keeps the user by phone
     * under "cardpr_users" with a card number of its own and answers with the card's links.
     */
    private void cardPr(HttpExchange exchange) throws IOException {
        String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
        if (!exchange.getRequestURI().getPath().endsWith("/crm/user_create_or_update") || body.isEmpty()) {
            send(exchange, 404, "{\"success\":false}");
            return;
        }
        JsonObject user = JsonParser.parseString(body).getAsJsonObject();
        JsonObject answer = new JsonObject();
        synchronized (state) {
            JsonObject stored = null;
            for (JsonElement element : array("cardpr_users")) {
                if (element.getAsJsonObject().get("phone").equals(user.get("phone"))) stored = element.getAsJsonObject();
            }
            if (stored == null) {
                stored = new JsonObject();
                stored.addProperty("card_number", String.format(Locale.US, "%08d", array("cardpr_users").size() + 1));
                array("cardpr_users").add(stored);
            }
            for (Map.Entry<String, JsonElement> field : user.entrySet()) stored.add(field.getKey(), field.getValue());
            String card = stored.get("card_number").getAsString();
            String base = "http://127.0.0.1:" + port + "/cardpr/";
            answer.addProperty("success", true);
            answer.addProperty("card", card);
            answer.addProperty("card_number", card);
            answer.addProperty("card_track", card);
            answer.addProperty("card_url", base + "card/" + card);
            answer.addProperty("card_gpay_url", base + "gpay/" + card);
            answer.addProperty("form_url", base + "form/" + card);
            answer.addProperty("user_hash", Integer.toHexString(card.hashCode()));
        }
        send(exchange, 200, answer.toString());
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
        send(exchange, status, "application/json; charset=utf-8", body);
    }

    /** Answers with the body; an empty body is sent as none. PaymentGatewayStubServer shares it. */
    static void send(HttpExchange exchange, int status, String contentType, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    static Map<String, String> parse(String query) throws UnsupportedEncodingException {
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

    static byte[] readAll(InputStream in) throws IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) out.write(buffer, 0, n);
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
