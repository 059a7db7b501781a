package com.galmevio.shifu.data.repository.impl;

import com.galmevio.shifu.data.net.api.firebaseAPI.IFirebaseSettings;
import com.galmevio.shifu.di.KodeinX;
import com.galmevio.shifu.domain.model.shifu.PostOrderData;
import com.galmevio.shifu.domain.model.shifu.Product;
import com.galmevio.shifu.domain.model.shifu.User;
import com.galmevio.shifu.view.utils.constants.Constants;
import com.galmevio.shifu.view.utils.constants.PaymentMethods;
import com.galmevio.shifu.view.utils.constants.ServerTypes;
import com.github.salomonbrys.kodein.Kodein;
import com.github.salomonbrys.kodein.bindings.InstanceBinding;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.schedulers.Schedulers;
import kotlin.Unit;

import static com.github.salomonbrys.kodein.TypesKt.TT;

/** Shared by the back-end tests: Constants bound with a server type, and a local server answering as a POS API does. */
public final class PosBackEnds {

    private PosBackEnds() {
    }

    /**
     * Binds, over the app's container, a Constants whose serverType is the given one, with the
     * settings of the database stand-in, the first city and its spot. The main thread's scheduler
     * runs at once, so the test thread can wait for the results.
     */
    public static Constants bindConstants(ServerTypes type) {
        RxAndroidPlugins.setMainThreadSchedulerHandler(scheduler -> Schedulers.trampoline());
        Constants constants = new Constants() {
            @Override
            public ServerTypes getServerType() {
                return type;
            }
        };
        Kodein app = KodeinX.kodein;
        KodeinX.kodein = Kodein.Companion.invoke(false, builder -> {
            builder.extend(app, true);
            builder.Bind(TT(Constants.class), null, true).with(new InstanceBinding<>(TT(Constants.class), constants));
            return Unit.INSTANCE;
        });
        IFirebaseSettings settings = KodeinX.kodein.Instance(TT(IFirebaseSettings.class), null);
        constants.setSettings(settings.settings().blockingFirst());
        constants.setCurrentCityId("1");
        constants.setSpotId("1");
        return constants;
    }

    /** Undoes what the back-end tests change beyond their container: the main-thread scheduler and the base-URL settings. */
    public static void reset() {
        RxAndroidPlugins.reset();
        for (String url : new String[]{"shifu.plaziusUrl", "shifu.smartTouchUrl", "shifu.ucsUrl", "shifu.relayUrl"}) {
            System.clearProperty(url);
        }
    }

    /** An order of the given products for pickup, paid in cash. */
    public static PostOrderData order(Product... products) {
        User user = new User();
        user.setId("7");
        user.setFirstName("Anna");
        user.setPhone("380501112233");
        PostOrderData order = new PostOrderData();
        order.setUser(user);
        order.setProducts(new ArrayList<>(java.util.Arrays.asList(products)));
        order.setPayMethod(PaymentMethods.CASH);
        order.setComment("no onions");
        order.setQtyPerson(2);
        order.setDate(System.currentTimeMillis());
        return order;
    }

    /** A local HTTP server on the host and port of a base URL, answering each path by the given function. */
    public static final class Api {
        final HttpServer server;
        private final String base;
        /** Requests received, by path: the query and then the body, as text. */
        public final Map<String, List<String>> received = new ConcurrentHashMap<>();
        /** Paths answered with 403 Forbidden. */
        public final java.util.Set<String> refused = ConcurrentHashMap.newKeySet();

        public Api(String baseUrl, Map<String, Function<String, String>> answers) throws IOException {
            URI uri = URI.create(baseUrl);
            base = uri.getPath();
            InetSocketAddress address = new InetSocketAddress("127.0.0.1", Math.max(uri.getPort(), 0));
            if ("https".equals(uri.getScheme())) {
                HttpsServer https = HttpsServer.create(address, 0);
                https.setHttpsConfigurator(new HttpsConfigurator(selfSigned()));
                server = https;
            } else {
                server = HttpServer.create(address, 0);
            }
            server.createContext("/", exchange -> {
                String path = exchange.getRequestURI().getPath().substring(base.length());
                String query = exchange.getRequestURI().getRawQuery();
                String body = read(exchange.getRequestBody());
                if ("application/x-www-form-urlencoded".equals(exchange.getRequestHeaders().getFirst("Content-Type"))) {
                    body = URLDecoder.decode(body, "UTF-8");
                }
                received.computeIfAbsent(path, p -> Collections.synchronizedList(new ArrayList<>()))
                        .add(URLDecoder.decode(query == null ? "" : query, "UTF-8") + "\n" + body);
                Function<String, String> answer = answers.get(path);
                boolean refuse = refused.contains(path);
                byte[] out = (answer == null ? "" : answer.apply(body)).getBytes(StandardCharsets.UTF_8);
                int status = answer == null ? 404 : refuse ? 403 : 200;
                exchange.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
                if (out.length > 0) exchange.getResponseBody().write(out);
                exchange.close();
            });
            server.start();
        }

        /** The base URL, with the port the server got (a base URL without a port gets a free one). */
        public String url() {
            return (server instanceof HttpsServer ? "https" : "http") + "://127.0.0.1:" + server.getAddress().getPort() + base;
        }

        public String last(String path) {
            List<String> list = received.get(path);
            return list == null ? null : list.get(list.size() - 1);
        }

        public void stop() {
            server.stop(0);
        }

        /** A TLS context with a fresh self-signed certificate for 127.0.0.1, made by the JDK's keytool. */
        private static SSLContext selfSigned() throws IOException {
            try {
                File store = new File(Files.createTempDirectory("pos-tls").toFile(), "server.p12");
                char[] password = "changeit".toCharArray();
                Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
                        "-alias", "pos", "-keyalg", "RSA", "-keysize", "2048", "-dname", "CN=127.0.0.1", "-validity", "2",
                        "-storetype", "PKCS12", "-keystore", store.getPath(), "-storepass", "changeit", "-keypass", "changeit")
                        .redirectErrorStream(true).start();
                read(keytool.getInputStream());
                keytool.waitFor();
                KeyStore keys = KeyStore.getInstance("PKCS12");
                try (InputStream in = new FileInputStream(store)) {
                    keys.load(in, password);
                }
                KeyManagerFactory managers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
                managers.init(keys, password);
                SSLContext context = SSLContext.getInstance("TLS");
                context.init(managers.getKeyManagers(), null, null);
                return context;
            } catch (IOException e) {
                throw e;
            } catch (Exception e) {
                throw new IOException(e);
            }
        }

        private static String read(InputStream in) throws IOException {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
            return out.toString("UTF-8");
        }
    }
}
