// Stand-in for the two remote servers the app asks, the backgrounds list server and the more-apps
// server: an HTTP server on 127.0.0.1 that builds both lists from the files in stubs/data/ at request
// time and serves those files under /files/.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

public class StandInServer {
    public static final File DATA = new File("stubs/data");
    public static int port;

    /** Starts the server once, points backgrounds.url and moreapps.url at it and returns its port. */
    public static synchronized int start() {
        if (port == 0) {
            try {
                HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
                server.createContext("/api/backgrounds", StandInServer::backgrounds);
                server.createContext("/api/apps", StandInServer::apps);
                server.createContext("/files/", StandInServer::files);
                server.start();
                port = server.getAddress().getPort();
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            System.setProperty("backgrounds.url", "http://127.0.0.1:" + port + "/api/");
            System.setProperty("moreapps.url", "http://127.0.0.1:" + port + "/api/");
        }
        return port;
    }

    /** {"images":[{"name","image","thumb_url"}]}, one entry per file in backgrounds/. */
    public static void backgrounds(HttpExchange exchange) throws IOException {
        File[] files = new File(DATA, "backgrounds").listFiles();
        Arrays.sort(files);
        JsonArray images = new JsonArray();
        for (File file : files) {
            JsonObject image = new JsonObject();
            image.addProperty("name", file.getName());
            image.addProperty("image", "http://127.0.0.1:" + port + "/files/backgrounds/" + file.getName());
            image.addProperty("thumb_url", "http://127.0.0.1:" + port + "/files/thumbs/" + file.getName());
            images.add(image);
        }
        JsonObject body = new JsonObject();
        body.add("images", images);
        send(exchange, "application/json", body.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** {"apps":[{"id","name","link","icon_url"}]} from apps.json, whose "icon" names a file in icons/. */
    public static void apps(HttpExchange exchange) throws IOException {
        JsonArray apps;
        try (Reader reader = new FileReader(new File(DATA, "apps.json"))) {
            apps = JsonParser.parseReader(reader).getAsJsonArray();
        }
        for (JsonElement app : apps) {
            JsonObject entry = app.getAsJsonObject();
            entry.addProperty("icon_url", "http://127.0.0.1:" + port + "/files/icons/" + entry.remove("icon").getAsString());
        }
        JsonObject body = new JsonObject();
        body.add("apps", apps);
        send(exchange, "application/json", body.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** The file under stubs/data/ that the rest of the path names, or 404. */
    public static void files(HttpExchange exchange) throws IOException {
        File file = new File(DATA, exchange.getRequestURI().getPath().substring("/files/".length()));
        if (file.isFile()) {
            send(exchange, URLConnection.guessContentTypeFromName(file.getName()), Files.readAllBytes(file.toPath()));
        } else {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        }
    }

    public static void send(HttpExchange exchange, String contentType, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
