// Stand-in backend (test scope): the HTTP side of the app's servers, which cannot be had here.
// One small HTTP/1.1 server on 127.0.0.1 that the JVM's proxy settings point every address at.
// It answers plain requests (absolute URI, as a proxy sees them) and CONNECT tunnels, whose TLS it
// ends itself with a certificate the run trusts. Requests are routed on their path.
package standin;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

public class HttpStandIn {

    /** One request as the app sent it: query and form parameters merged in {@link #params}. */
    public static class Req {
        public String method;
        public String scheme;
        public String host;
        public String path;
        public String query;
        public final Map<String, String> headers = new LinkedHashMap<>();
        public final Map<String, String> params = new LinkedHashMap<>();
        public String body = "";

        public String p(String name) {
            String v = params.get(name);
            if (v != null) {
                return v;
            }
            for (Map.Entry<String, String> e : params.entrySet()) {
                if (e.getKey().equalsIgnoreCase(name)) {
                    return e.getValue();
                }
            }
            return null;
        }

        public int i(String name, int def) {
            String v = p(name);
            try {
                return v == null || v.isEmpty() ? def : Integer.parseInt(v.trim());
            } catch (NumberFormatException e) {
                return def;
            }
        }

        public String url() {
            return scheme + "://" + host + path + (query == null ? "" : "?" + query);
        }
    }

    /** An answer: text (JSON, HTML) or bytes. */
    public static class Resp {
        public int status = 200;
        public String type = "text/plain; charset=utf-8";
        public byte[] body = new byte[0];

        public static Resp text(String s) {
            Resp r = new Resp();
            r.body = s.getBytes(StandardCharsets.UTF_8);
            return r;
        }

        public static Resp status(int status, String s) {
            Resp r = text(s);
            r.status = status;
            return r;
        }
    }

    public interface Handler {
        Resp handle(Req req) throws Exception;
    }

    private final Map<String, List<Object[]>> routes = new ConcurrentHashMap<>();
    /** Every request seen, newest last, for runs and tests to read. */
    public final List<Req> log = new CopyOnWriteArrayList<>();
    private ServerSocket server;
    private SSLContext tls;
    private volatile boolean running;

    /** Routes a path (e.g. "/services/getIndexInfo.ashx" or "/api/user/loginhall"), whatever the host. */
    public void route(String path, Handler handler) {
        route(path, null, handler);
    }

    /**
     * Routes a path only for requests with a parameter ("name") or a parameter value ("name=value");
     * the routes of a path are tried in the order they were given, one without a condition last.
     */
    public void route(String path, String when, Handler handler) {
        List<Object[]> list = routes.computeIfAbsent(path.toLowerCase(), k -> Collections.synchronizedList(new ArrayList<>()));
        list.add(new Object[]{when, handler});
        list.sort((a, b) -> a[0] == null ? (b[0] == null ? 0 : 1) : (b[0] == null ? -1 : 0));
    }

    private Handler handlerFor(Req req) {
        List<Object[]> list = routes.get(req.path.toLowerCase());
        if (list == null) {
            return null;
        }
        synchronized (list) {
            for (Object[] r : list) {
                String when = (String) r[0];
                if (when == null) {
                    return (Handler) r[1];
                }
                int eq = when.indexOf('=');
                String v = req.p(eq < 0 ? when : when.substring(0, eq));
                if (v != null && (eq < 0 || v.equals(when.substring(eq + 1)))) {
                    return (Handler) r[1];
                }
            }
        }
        return null;
    }

    public int start(File keyStore, char[] password) throws Exception {
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keyStore)) {
            ks.load(in, password);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, password);
        tls = SSLContext.getInstance("TLS");
        tls.init(kmf.getKeyManagers(), null, null);
        server = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        running = true;
        Thread t = new Thread(this::acceptLoop, "standin-http");
        t.setDaemon(true);
        t.start();
        return server.getLocalPort();
    }

    public void stop() throws IOException {
        running = false;
        if (server != null) {
            server.close();
        }
    }

    private void acceptLoop() {
        while (running) {
            try {
                final Socket s = server.accept();
                // Each connection gets its own daemon thread and answers exactly one request
                // before the socket is closed. HTTP/1.1 connections are persistent by default, but
                // this server always sends Connection: close and closes the socket.
                Thread t = new Thread(() -> serve(s), "standin-http-conn");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                if (running) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void serve(Socket s) {
        try (Socket sock = s) {
            InputStream in = sock.getInputStream();
            String line = readLine(in);
            if (line == null || line.isEmpty()) {
                return;
            }
            Map<String, String> headers = readHeaders(in);
            if (line.startsWith("CONNECT ")) {
                String authority = line.split(" ")[1];
                OutputStream out = sock.getOutputStream();
                out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                out.flush();
                SSLSocket ssl = (SSLSocket) tls.getSocketFactory().createSocket(sock, authority, 443, false);
                ssl.setUseClientMode(false);
                ssl.startHandshake();
                InputStream sin = ssl.getInputStream();
                // Inside a CONNECT tunnel only the first request is read and answered, and then
                // the TLS socket is closed. A client that expects to send more requests over the
                // same tunnel will see the connection end after its first one.
                String inner = readLine(sin);
                if (inner != null && !inner.isEmpty()) {
                    String host = authority.replaceAll(":443$", "");
                    answer(inner, readHeaders(sin), sin, ssl.getOutputStream(), "https", host);
                }
                ssl.close();
            } else {
                answer(line, headers, in, sock.getOutputStream(), "http", null);
            }
        } catch (Exception e) {
            if (running) {
                e.printStackTrace();
            }
        }
    }

    private void answer(String line, Map<String, String> headers, InputStream in, OutputStream out,
                        String scheme, String host) throws IOException {
        String[] parts = line.split(" ");
        Req req = new Req();
        req.method = parts[0];
        req.scheme = scheme;
        req.headers.putAll(headers);
        URI uri = URI.create(parts[1]);
        req.host = uri.getHost() != null ? uri.getHost() : (host != null ? host : headers.get("host"));
        req.path = uri.getRawPath();
        req.query = uri.getRawQuery();
        parseForm(req.query, req.params);
        byte[] body = readBody(in, headers);
        // The raw body bytes are turned into a UTF-8 string before form or multipart parsing. Byte
        // sequences that are not valid UTF-8 are replaced, so binary multipart content does not
        // reach the handlers byte for byte.
        req.body = new String(body, StandardCharsets.UTF_8);
        String type = headers.getOrDefault("content-type", "");
        if (type.startsWith("application/x-www-form-urlencoded")) {
            parseForm(req.body, req.params);
        } else if (type.startsWith("multipart/form-data")) {
            parseMultipart(req.body, type, req.params);
        }
        log.add(req);
        Handler h = handlerFor(req);
        Resp resp;
        if (h == null && req.path.matches("(?i).*\\.(png|jpe?g|gif)$")) {
            resp = image(req.path);
        } else if (h == null) {
            resp = Resp.status(404, "no such path on the stand-in: " + req.path);
        } else {
            try {
                resp = h.handle(req);
            } catch (Exception e) {
                e.printStackTrace();
                resp = Resp.status(500, String.valueOf(e));
            }
        }
        // Every status other than 200 goes out with the reason phrase "ERR" instead of the
        // standard phrase, for example "Not Found" for 404. Clients that read only the numeric
        // code are unaffected, since HTTP/1.1 lets a client ignore the reason phrase.
        String head = "HTTP/1.1 " + resp.status + (resp.status == 200 ? " OK" : " ERR") + "\r\n"
                + "Content-Type: " + resp.type + "\r\n"
                + "Content-Length: " + resp.body.length + "\r\n"
                + "Connection: close\r\n\r\n";
        out.write(head.getBytes(StandardCharsets.ISO_8859_1));
        out.write(resp.body);
        out.flush();
    }

    /** Any picture the data names (heads, banners, covers): one small solid PNG, its colour from the path. */
    static Resp image(String path) throws IOException {
        return png(8, 8, path.hashCode() & 0x7f7f7f | 0x404040);
    }

    /** A picture of one colour. */
    static Resp png(int w, int h, int rgb) throws IOException {
        BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        int[] pixels = new int[w * h];
        Arrays.fill(pixels, rgb);
        image.setRGB(0, 0, w, h, pixels, 0, w);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        Resp r = new Resp();
        r.type = "image/png";
        r.body = out.toByteArray();
        return r;
    }

    static void parseForm(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                into.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
            } catch (Exception e) {
                into.put(k, v);
            }
        }
    }

    private static void parseMultipart(String body, String type, Map<String, String> into) {
        String boundary = "--" + type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1");
        for (String part : body.split(java.util.regex.Pattern.quote(boundary))) {
            int sep = part.indexOf("\r\n\r\n");
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("name=\"([^\"]+)\"").matcher(part);
            if (sep > 0 && m.find()) {
                String v = part.substring(sep + 4);
                into.put(m.group(1), v.endsWith("\r\n") ? v.substring(0, v.length() - 2) : v);
            }
        }
    }

    private static Map<String, String> readHeaders(InputStream in) throws IOException {
        Map<String, String> h = new LinkedHashMap<>();
        String l;
        while ((l = readLine(in)) != null && !l.isEmpty()) {
            int c = l.indexOf(':');
            if (c > 0) {
                h.put(l.substring(0, c).trim().toLowerCase(), l.substring(c + 1).trim());
            }
        }
        return h;
    }

    private static byte[] readBody(InputStream in, Map<String, String> headers) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        if ("chunked".equalsIgnoreCase(headers.get("transfer-encoding"))) {
            while (true) {
                String size = readLine(in);
                int n = Integer.parseInt(size.split(";")[0].trim(), 16);
                if (n == 0) {
                    // After the zero-size last chunk, only one line is read. A chunked body that
                    // carries trailer fields, which HTTP/1.1 allows, therefore has only its first
                    // trailer line consumed.
                    readLine(in);
                    break;
                }
                buf.write(readN(in, n));
                readLine(in);
            }
        } else if (headers.containsKey("content-length")) {
            buf.write(readN(in, Integer.parseInt(headers.get("content-length"))));
        }
        return buf.toByteArray();
    }

    private static byte[] readN(InputStream in, int n) throws IOException {
        byte[] b = new byte[n];
        int off = 0;
        while (off < n) {
            int r = in.read(b, off, n - off);
            if (r < 0) {
                break;
            }
            off += r;
        }
        return b;
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        int c;
        while ((c = in.read()) >= 0) {
            if (c == '\n') {
                break;
            }
            if (c != '\r') {
                b.write(c);
            }
        }
        if (c < 0 && b.size() == 0) {
            return null;
        }
        return new String(b.toByteArray(), StandardCharsets.UTF_8);
    }
}
