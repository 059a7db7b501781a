package stubserver;

import static stubserver.PosterStubServer.parse;
import static stubserver.PosterStubServer.readAll;
import static stubserver.PosterStubServer.send;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.Base64;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the card payment gateways the app calls over HTTPS (LiqPay, WayForPay, UniPay's proxy,
 * Viva Wallet, Agroprombank's Clever, Yandex Kassa): payments are billing services, so nothing is paid.
 *
 * One HTTPS server on 127.0.0.1 (port 443, or the system property gateway.stub.port) with the
 * certificate of stubs/gateways/gateway-stub.p12 for the gateways' host names. The app reaches it by
 * its own URLs when the JVM's hosts file (-Djdk.net.hosts.file=stubs/gateways/hosts) points those
 * hosts at 127.0.0.1 and the trust store (-Djavax.net.ssl.trustStore=stubs/gateways/gateway-truststore.p12)
 * trusts that certificate. It keeps the orders it is sent and answers each status query with the
 * gateway's "declined" status; only a test may call {@link #setPaid} to have them answered as paid.
 * Tests run it in a process of its own (in Robolectric's JVM the JDK's HTTPS server resets every connection).
 */
public class PaymentGatewayStubServer {

    public static final String DEFAULT_KEYSTORE = "stubs/gateways/gateway-stub.p12";
    private static final char[] PASSWORD = "changeit".toCharArray();

    private final int port;
    private final Map<String, JsonObject> orders = new ConcurrentHashMap<>();
    private final Set<String> requests = ConcurrentHashMap.newKeySet();
    private final AtomicLong orderCodes = new AtomicLong(1000000000000000L);
    private volatile boolean paid;
    private HttpsServer server;

    public PaymentGatewayStubServer() {
        port = Integer.parseInt(System.getProperty("gateway.stub.port", "443"));
    }

    /** Tests only: answer the payments' status as paid (true) or declined (false, the default). */
    public void setPaid(boolean paid) {
        this.paid = paid;
    }

    /** The orders received, by their order id, as the gateway got them. */
    public Map<String, JsonObject> getOrders() {
        return orders;
    }

    /** "host path" of every request received. */
    public Set<String> getRequests() {
        return requests;
    }

    public synchronized PaymentGatewayStubServer start() throws Exception {
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("gateway.stub.keystore", DEFAULT_KEYSTORE))) {
            keyStore.load(in, PASSWORD);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, PASSWORD);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keys.getKeyManagers(), null, null);

        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/", this::serve);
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
        String host = exchange.getRequestHeaders().getFirst("Host");
        host = host == null ? "" : host.replaceFirst(":\\d+$", "");
        String path = exchange.getRequestURI().getPath();
        String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
        requests.add(host + " " + path);
        try {
            switch (host) {
                case "www.liqpay.ua":
                    liqPay(exchange, path, body);
                    break;
                case "secure.wayforpay.com":
                case "api.wayforpay.com":
                    wayForPay(exchange, path, body);
                    break;
                case "payments-gateway.example":
                    uniPay(exchange, path, body);
                    break;
                case "www.vivapayments.com":
                    vivaWallet(exchange, path, body);
                    break;
                case "www.agroprombank.com":
                case "ws.agroprombank.com":
                    clever(exchange, path, body);
                    break;
                default:
                    yandexKassa(exchange, path, body);
                    break;
            }
        } catch (RuntimeException e) {
            send(exchange, 400, "text/plain", String.valueOf(e));
        }
    }

    // LiqPay: POST api/3/checkout (form data + signature) redirects to the checkout page; POST api/request
    // answers "status" queries and Google Pay charges.
    private void liqPay(HttpExchange exchange, String path, String body) throws IOException {
        Map<String, String> form = parse(body);
        JsonObject data = form.containsKey("data")
                ? JsonParser.parseString(new String(Base64.getDecoder().decode(form.get("data")), StandardCharsets.UTF_8)).getAsJsonObject()
                : new JsonObject();
        if (path.equals("/api/3/checkout")) {
            String orderId = data.get("order_id").getAsString();
            orders.put(orderId, data);
            String language = data.has("language") ? data.get("language").getAsString() : "uk";
            exchange.getResponseHeaders().set("Location", "https://www.liqpay.ua/" + language + "/checkout/" + orderId);
            exchange.sendResponseHeaders(302, -1);
            exchange.close();
        } else if (path.matches("/\\w+/checkout/.*")) {
            send(exchange, 200, "text/html", page("LiqPay", path.substring(path.lastIndexOf('/') + 1)));
        } else if (path.equals("/api/request")) {
            JsonObject answer = new JsonObject();
            String orderId = data.has("order_id") ? data.get("order_id").getAsString() : "";
            answer.addProperty("action", data.has("action") ? data.get("action").getAsString() : "");
            answer.addProperty("order_id", orderId);
            if ("status".equals(answer.get("action").getAsString()) && !orders.containsKey(orderId)) {
                answer.addProperty("result", "error");
                answer.addProperty("status", "error");
                answer.addProperty("err_code", "payment_not_found");
            } else {
                orders.putIfAbsent(orderId, data);
                answer.addProperty("result", "ok");
                answer.addProperty("status", paid ? "success" : "failure");
            }
            send(exchange, 200, "application/json", answer.toString());
        } else {
            send(exchange, 404, "text/plain", "");
        }
    }

    // WayForPay: POST secure.../pay (multipart form) answers the payment page; POST api.../api answers
    // CHECK_STATUS and CHARGE (Google Pay) requests.
    private void wayForPay(HttpExchange exchange, String path, String body) throws IOException {
        if (path.equals("/pay")) {
            String orderReference = multipartField(body, "orderReference");
            JsonObject order = new JsonObject();
            order.addProperty("orderReference", orderReference);
            order.addProperty("amount", multipartField(body, "amount"));
            orders.put(orderReference, order);
            send(exchange, 200, "text/html", page("WayForPay", orderReference));
        } else if (path.equals("/api")) {
            JsonObject request = JsonParser.parseString(body).getAsJsonObject();
            String orderReference = request.has("orderReference") ? request.get("orderReference").getAsString() : "";
            JsonObject answer = new JsonObject();
            answer.addProperty("merchantAccount", request.has("merchantAccount") ? request.get("merchantAccount").getAsString() : "");
            answer.addProperty("orderReference", orderReference);
            if ("CHARGE".equals(request.get("transactionType").getAsString())) orders.putIfAbsent(orderReference, request);
            if (!orders.containsKey(orderReference)) {
                answer.addProperty("reasonCode", 1113);
                answer.addProperty("reason", "Order not found");
            } else {
                answer.addProperty("transactionStatus", paid ? "Approved" : "Declined");
                answer.addProperty("reasonCode", paid ? 1100 : 1101);
                answer.addProperty("reason", paid ? "Ok" : "Declined");
            }
            send(exchange, 200, "application/json", answer.toString());
        } else {
            send(exchange, 404, "text/plain", "");
        }
    }

    // UniPay (through the vendor's proxy): createOrder.php gives the checkout page, getStatus.php the status.
    private void uniPay(HttpExchange exchange, String path, String body) throws IOException {
        JsonObject request = JsonParser.parseString(body).getAsJsonObject();
        JsonObject answer = new JsonObject();
        JsonObject data = new JsonObject();
        if (path.equals("/unipay/createOrder.php")) {
            String hash = UUID.randomUUID().toString().replace("-", "");
            orders.put(hash, request);
            data.addProperty("Checkout", "https://www.unipay.com/inapp?id=" + hash);
            data.addProperty("UnipayOrderHashID", hash);
        } else if (path.equals("/unipay/getStatus.php")) {
            JsonObject order = orders.get(request.get("TransactionID").getAsString());
            if (order == null) {
                answer.addProperty("Errorcode", 404);
                answer.addProperty("Message", "Order not found");
                send(exchange, 200, "application/json", answer.toString());
                return;
            }
            data.addProperty("Status", paid ? "COMPLETED" : "DECLINED");
            data.add("MerchantOrderID", order.get("MerchantOrderID"));
        } else {
            send(exchange, 404, "text/plain", "");
            return;
        }
        answer.addProperty("Errorcode", 0);
        answer.addProperty("Message", "OK");
        answer.add("Data", data);
        send(exchange, 200, "application/json", answer.toString());
    }

    // Viva Wallet: POST api/orders creates the payment order, GET api/transactions/?ordercode= lists its
    // transactions (StatusId "F" finished, "E" error).
    private void vivaWallet(HttpExchange exchange, String path, String body) throws IOException {
        JsonObject answer = new JsonObject();
        answer.addProperty("ErrorCode", 0);
        answer.addProperty("Success", true);
        if (path.equals("/api/orders")) {
            String orderCode = String.valueOf(orderCodes.incrementAndGet());
            orders.put(orderCode, JsonParser.parseString(body).getAsJsonObject());
            answer.addProperty("OrderCode", Long.parseLong(orderCode));
        } else if (path.equals("/api/transactions/")) {
            String orderCode = parse(exchange.getRequestURI().getRawQuery()).get("ordercode");
            JsonArray transactions = new JsonArray();
            if (orders.containsKey(orderCode)) {
                JsonObject transaction = new JsonObject();
                transaction.addProperty("StatusId", paid ? "F" : "E");
                transaction.add("Amount", orders.get(orderCode).get("Amount"));
                transactions.add(transaction);
            }
            answer.add("Transactions", transactions);
        } else if (path.startsWith("/web/checkout")) {
            send(exchange, 200, "text/html", page("Viva Wallet", exchange.getRequestURI().getRawQuery()));
            return;
        } else {
            send(exchange, 404, "text/plain", "");
            return;
        }
        send(exchange, 200, "application/json", answer.toString());
    }

    // Clever (Agroprombank): the payments/PaymentStart page, and the SOAP GetState whose <response> holds
    // Base64 of <state> ("1" paid).
    private void clever(HttpExchange exchange, String path, String body) throws IOException {
        if (path.equals("/payments/PaymentStart")) {
            Map<String, String> query = parse(exchange.getRequestURI().getRawQuery());
            JsonObject order = new JsonObject();
            query.forEach(order::addProperty);
            orders.put(query.getOrDefault("nivid", ""), order);
            send(exchange, 200, "text/html", page("Agroprombank", query.get("nivid")));
        } else if (path.equals("/merchant/APB.SV.WebPayment.AgentService.asmx")) {
            Matcher invoice = Pattern.compile("<invoiceId>(.*?)</invoiceId>").matcher(body);
            String invoiceId = invoice.find() ? invoice.group(1) : "";
            orders.putIfAbsent(invoiceId, new JsonObject());
            String state = "<result><state>" + (paid ? "1" : "2") + "</state></result>";
            String response = "<response>" + Base64.getEncoder().encodeToString(state.getBytes(StandardCharsets.UTF_8)) + "</response>";
            String envelope = "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap12:Envelope xmlns:soap12=\"http://www.w3.org/2003/05/soap-envelope\">"
                    + "<soap12:Body><GetStateResponse xmlns=\"http://webpayment.services.agroprombank.com/\"><GetStateResult>"
                    + response.replace("<", "&lt;").replace(">", "&gt;")
                    + "</GetStateResult></GetStateResponse></soap12:Body></soap12:Envelope>";
            send(exchange, 200, "application/soap+xml; charset=utf-8", envelope);
        } else {
            send(exchange, 404, "text/plain", "");
        }
    }

    // Yandex Kassa v3: POST payments creates a payment, GET payments/{id} reads it, POST payments/{id}/capture
    // captures it; unpaid, a payment is "canceled". A request without HTTP Basic credentials (the shop's id and
    // secret key) is refused, as YooKassa refuses it.
    private void yandexKassa(HttpExchange exchange, String path, String body) throws IOException {
        String authorization = exchange.getRequestHeaders().getFirst("Authorization");
        if (authorization == null || !authorization.startsWith("Basic ")) {
            send(exchange, 401, "application/json", "{\"type\":\"error\",\"code\":\"invalid_credentials\"}");
            return;
        }
        JsonObject payment;
        if (path.equals("/v3/payments") || path.equals("/api/v3/payments")) {
            payment = new JsonObject();
            payment.addProperty("id", UUID.randomUUID().toString());
            payment.add("amount", JsonParser.parseString(body).getAsJsonObject().get("amount"));
            orders.put(payment.get("id").getAsString(), payment);
        } else {
            Matcher id = Pattern.compile("/v3/payments/([^/]+)").matcher(path);
            payment = id.find() ? orders.get(id.group(1)) : null;
            if (payment == null) {
                send(exchange, 404, "application/json", "{\"type\":\"error\",\"code\":\"not_found\"}");
                return;
            }
        }
        payment.addProperty("status", paid ? "succeeded" : "canceled");
        payment.addProperty("paid", paid);
        send(exchange, 200, "application/json", payment.toString());
    }

    private static String page(String gateway, String order) {
        return "<html><body><h1>" + gateway + "</h1><p>Order " + order + "</p><form><input name=\"card\"/>"
                + "<button type=\"submit\">Pay</button></form></body></html>";
    }

    private static String multipartField(String body, String name) {
        Matcher field = Pattern.compile("name=\"" + Pattern.quote(name) + "\"\\r?\\n(?:[^\\r\\n]+\\r?\\n)*\\r?\\n([^\\r\\n]*)").matcher(body);
        return field.find() ? field.group(1) : "";
    }

    /**
     * Runs the stand-in until its standard input ends. A test that started it may write "paid" or
     * "unpaid" lines to it (see {@link #setPaid}); each is answered with "ok".
     */
    public static void main(String[] args) throws Exception {
        PaymentGatewayStubServer server = new PaymentGatewayStubServer().start();
        System.out.println("Payment gateway stand-in on https://127.0.0.1:" + server.port + "/");
        java.io.BufferedReader commands = new java.io.BufferedReader(new java.io.InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = commands.readLine()) != null; ) {
            if (line.trim().equals("paid") || line.trim().equals("unpaid")) server.setPaid(line.trim().equals("paid"));
            System.out.println("ok");
        }
        server.stop();
    }
}
