// Stand-in backend (test scope): starts the stand-ins of the app's servers in this JVM and points the
// JVM's proxy settings at them, so that every address the app names reaches this machine and nothing
// leaves it. One per test class (netty-socketio takes a few seconds to stop).
package standin;

import java.io.File;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.URI;
import java.util.List;

public class StandIn implements AutoCloseable {

    private static final char[] PASSWORD = "standin".toCharArray();

    public final Store store = new Store();
    public final HttpStandIn http = new HttpStandIn();
    public final ChatStandIn chat = new ChatStandIn();

    public static StandIn start() throws Exception {
        StandIn s = new StandIn();
        File keyStore = keyStore();
        int httpPort = s.http.start(keyStore, PASSWORD);
        s.chat.start();
        for (String scheme : new String[]{"http", "https"}) {
            System.setProperty(scheme + ".proxyHost", "127.0.0.1");
            System.setProperty(scheme + ".proxyPort", String.valueOf(httpPort));
        }
        System.setProperty("http.nonProxyHosts", "localhost|127.*");
        System.setProperty("javax.net.ssl.trustStore", keyStore.getAbsolutePath());
        System.setProperty("javax.net.ssl.trustStorePassword", new String(PASSWORD));
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        for (String url : new String[]{"http://api.streaming.example/", "https://api.streaming.example/", "http://203.0.113.10:23000/"}) {
            List<Proxy> proxies = ProxySelector.getDefault().select(URI.create(url));
            InetSocketAddress a = (InetSocketAddress) proxies.get(0).address();
            if (a == null || a.getPort() != httpPort) {
                throw new IllegalStateException("the proxy setting is not in force for " + url);
            }
        }
        HallApi.register(s);
        LoginApi.register(s);
        HomeApi.register(s);
        LiveApi.register(s);
        SearchApi.register(s);
        CircleApi.register(s);
        StrategyApi.register(s);
        LearnApi.register(s);
        MeApi.register(s);
        return s;
    }

    /** The address the app's socket manager is told to connect to (loginhall's proxylist). */
    public int chatPort() {
        return chat.port();
    }

    @Override
    public void close() throws Exception {
        http.stop();
        chat.stop();
    }

    /** One key store per build: the stand-in's certificate for the https hosts the app names. */
    private static synchronized File keyStore() throws Exception {
        File f = new File(System.getProperty("java.io.tmpdir"), "standin-keystore.p12");
        if (!f.exists()) {
            Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
                    "-alias", "standin", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
                    "-dname", "CN=standin", "-ext", "SAN=dns:api.streaming.example,dns:api.platform.example,dns:buy.shop.example",
                    "-storetype", "PKCS12", "-keystore", f.getAbsolutePath(),
                    "-storepass", new String(PASSWORD), "-keypass", new String(PASSWORD))
                    .inheritIO().start();
            if (p.waitFor() != 0) {
                throw new IllegalStateException("keytool failed");
            }
        }
        return f;
    }
}
