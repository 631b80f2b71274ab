// Stand-in for the app's content server (topic list, articles, images, pages, Taboola, nickname check):
// serves the files in stubs/contentserver/files over HTTP on this machine, for the start command and the tests.
package contentserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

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
            List<String> segments = new ArrayList<>();
            for (String segment : exchange.getRequestURI().getRawPath().substring(1).split("/")) {
                segments.add(URLDecoder.decode(segment, "UTF-8"));
            }
            String path = String.join("/", segments);
            String host = exchange.getRequestHeaders().getFirst("Host");
            String base = host == null ? baseUrl() : "http://" + host + "/";
            byte[] body = null;
            String name = path;
            if (path.equals("nickname")) {
                body = nickname(queryParameter(exchange, "nickname"));
                name = "nickname.json";
            } else {
                // Taboola's /1.1/json/<publisher id>/<call>: the same answer for every publisher.
                if (segments.size() == 4 && segments.get(0).equals("1.1") && segments.get(1).equals("json")) {
                    path = "taboola/" + segments.get(3);
                }
                Path file = find(path);
                if (file == null) {
                    file = find(path + ".json");
                }
                if (file != null) {
                    body = Files.readAllBytes(file);
                    name = file.getFileName().toString();
                } else if (segments.size() == 3 && segments.get(0).equals("articles")) {
                    // One article, asked for by id or by URL under any taco: looked up in the tacos' files.
                    body = findArticle(segments.get(2), base);
                    name = "article.json";
                }
            }
            if (body == null) {
                send(exchange, 404, null);
                return;
            }
            if (name.endsWith(".json") || name.endsWith(".html")) {
                body = new String(body, StandardCharsets.UTF_8).replace("{base}", base).getBytes(StandardCharsets.UTF_8);
            }
            String etag = "\"" + sha1(body) + "\"";
            exchange.getResponseHeaders().set("ETag", etag);
            exchange.getResponseHeaders().set("Content-Type", contentType(name));
            if (etag.equals(exchange.getRequestHeaders().getFirst("If-None-Match"))) {
                send(exchange, 304, null);
            } else {
                send(exchange, 200, body);
            }
        } finally {
            exchange.close();
        }
    }

    private Path find(String path) {
        Path file = root.resolve(path).normalize();
        return file.startsWith(root) && Files.isRegularFile(file) ? file : null;
    }

    private byte[] findArticle(String idOrUrl, String base) throws IOException {
        try (DirectoryStream<Path> files = Files.newDirectoryStream(root.resolve("articles"), "*.json")) {
            for (Path file : files) {
                String text = new String(Files.readAllBytes(file), StandardCharsets.UTF_8).replace("{base}", base);
                for (JsonElement article : new JsonParser().parse(text).getAsJsonObject().getAsJsonArray("included")) {
                    JsonObject data = article.getAsJsonObject().getAsJsonObject("data");
                    JsonElement shareUrl = data.getAsJsonObject("attributes").get("shareUrl");
                    if (idOrUrl.equals(data.get("id").getAsString())
                            || shareUrl != null && idOrUrl.equals(shareUrl.getAsString())) {
                        return article.toString().getBytes(StandardCharsets.UTF_8);
                    }
                }
            }
        }
        return null;
    }

    /** A nickname is valid with 3 to 20 letters, digits, dots, dashes or underscores, and unique unless held. */
    private byte[] nickname(String nickname) throws IOException {
        boolean valid = nickname != null && nickname.matches("[A-Za-z0-9._-]{3,20}");
        boolean unique = true;
        // A nickname counts as held here only when it appears in the fixed nicknames.txt list,
        // ignoring case, not because an account uses it on the real service.
        for (String held : Files.readAllLines(root.resolve("nicknames.txt"), StandardCharsets.UTF_8)) {
            unique &= !held.trim().equalsIgnoreCase(nickname);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("isValidNickname", valid);
        answer.addProperty("isUniqueNickname", unique);
        answer.addProperty("nickname", nickname);
        answer.addProperty("caseInsensitive", true);
        return answer.toString().getBytes(StandardCharsets.UTF_8);
    }

    private static String queryParameter(HttpExchange exchange, String name) throws IOException {
        String query = exchange.getRequestURI().getRawQuery();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            String[] parts = pair.split("=", 2);
            if (parts[0].equals(name)) {
                return parts.length > 1 ? URLDecoder.decode(parts[1], "UTF-8") : "";
            }
        }
        return null;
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
