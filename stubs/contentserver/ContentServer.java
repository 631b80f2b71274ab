// Stand-in for the app's content server (topic list, articles, images, pages): serves the files in
// stubs/contentserver/files over HTTP on this machine, for the start command and the tests.
package contentserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class ContentServer {

    private final Path root;
    private HttpServer server;

    public ContentServer(Path root) {
        this.root = root.toAbsolutePath().normalize();
    }

    /** The files beside this class in the source tree. */
    public static ContentServer withDefaultFiles() {
        return new ContentServer(Paths.get(System.getProperty("contentserver.files", "stubs/contentserver/files")));
    }

    /** Starts on the given port (0 for a free one) and returns the port. */
    public int start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
        return server.getAddress().getPort();
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            Path file = root.resolve(exchange.getRequestURI().getPath().substring(1)).normalize();
            if (!file.startsWith(root) || !Files.isRegularFile(file)) {
                file = file.resolveSibling(file.getFileName() + ".json");
            }
            if (!file.startsWith(root) || !Files.isRegularFile(file)) {
                send(exchange, 404, null);
                return;
            }
            byte[] body = Files.readAllBytes(file);
            String etag = "\"" + sha1(body) + "\"";
            exchange.getResponseHeaders().set("ETag", etag);
            exchange.getResponseHeaders().set("Content-Type", contentType(file.getFileName().toString()));
            if (etag.equals(exchange.getRequestHeaders().getFirst("If-None-Match"))) {
                send(exchange, 304, null);
            } else {
                send(exchange, 200, body);
            }
        } finally {
            exchange.close();
        }
    }

    private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body == null ? -1 : body.length);
        if (body != null) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
    }

    private static String contentType(String name) {
        if (name.endsWith(".png")) {
            return "image/png";
        } else if (name.endsWith(".html")) {
            return "text/html; charset=UTF-8";
        } else if (name.endsWith(".ttf")) {
            return "font/ttf";
        }
        return "application/json; charset=UTF-8";
    }

    private static String sha1(byte[] body) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-1").digest(body)) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the stand-in alone: java contentserver.ContentServer [port]. */
    public static void main(String[] args) throws IOException {
        int port = withDefaultFiles().start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("content stand-in on http://127.0.0.1:" + port + "/");
    }
}
