// Stand-in for the game's SDK server, not the server: over HTTPS on port 6006 of this machine,
// with the key in the keystore that the build makes (javax.net.ssl.keyStore),
// POST /sdkserver/createorder answers {"inorderno": ...} with a new number for each order, and
// GET /sdkserver/yijiecheck answers SUCCESS when app, sdk, uin and sess are all given, else FAIL.
package host;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class SdkServer {
    private static HttpsServer server;
    private static final AtomicInteger orders = new AtomicInteger();

    public static synchronized void start() throws IOException, GeneralSecurityException {
        if (server != null) {
            return;
        }
        char[] password = System.getProperty("javax.net.ssl.keyStorePassword").toCharArray();
        KeyStore keys = KeyStore.getInstance(new File(System.getProperty("javax.net.ssl.keyStore")), password);
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keys, password);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(keyManagers.getKeyManagers(), null, null);
        // An engine made now sets up the JDK's TLS tables before Robolectric puts Conscrypt first,
        // which can't describe the binary curves that those tables ask for.
        tls.createSSLEngine();
        server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 6006), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls));
        server.createContext("/sdkserver/createorder", exchange -> {
            String order = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String orderNo = "SO" + System.currentTimeMillis() + "_" + orders.incrementAndGet();
            System.out.println("SDK server: createorder " + order + " -> inorderno " + orderNo);
            answer(exchange, "{\"inorderno\": \"" + orderNo + "\"}");
        });
        server.createContext("/sdkserver/yijiecheck", exchange -> {
            Map<String, String> query = new HashMap<>();
            String raw = exchange.getRequestURI().getRawQuery();
            for (String pair : raw == null ? new String[0] : raw.split("&")) {
                String[] kv = pair.split("=", 2);
                query.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
            boolean ok = true;
            for (String key : new String[] {"app", "sdk", "uin", "sess"}) {
                ok &= query.get(key) != null && !query.get(key).isEmpty();
            }
            System.out.println("SDK server: yijiecheck " + query + " -> " + (ok ? "SUCCESS" : "FAIL"));
            answer(exchange, ok ? "SUCCESS" : "FAIL");
        });
        server.start();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    private static void answer(HttpExchange exchange, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
