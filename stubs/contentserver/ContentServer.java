// Stand-in for the college's content server (not to be had here): a small HTTP server on this
// machine serving what a data folder holds.
//   GET /<collection>?page=N  -> items N*10 .. N*10+9 of <data>/<collection>.json ([] past the end)
//   GET /<collection>/<id>    -> the item whose tnid, uid or gid equals id (404 if none)
//   GET /files/<name>         -> the bytes of <data>/files/<name>
// Start: java contentserver.ContentServer <data folder> <port>
package contentserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public class ContentServer {
    private static final int PAGE_SIZE = 10;
    private final File data;
    private final HttpServer server;

    public ContentServer(File data, int port) throws IOException {
        this.data = data;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                serve(exchange);
            }
        });
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    private void serve(HttpExchange exchange) throws IOException {
        String[] path = exchange.getRequestURI().getPath().substring(1).split("/", 2);
        String query = exchange.getRequestURI().getQuery();
        File collection = new File(data, path[0] + ".json");
        if (path[0].equals("files") && path.length == 2) {
            File file = new File(new File(data, "files"), new File(path[1]).getName());
            send(exchange, file.isFile() ? 200 : 404, file.isFile() ? Files.readAllBytes(file.toPath()) : new byte[0]);
        } else if (!collection.isFile()) {
            send(exchange, 404, new byte[0]);
        } else if (path.length == 2) {
            JsonElement item = find(read(collection), path[1]);
            send(exchange, item == null ? 404 : 200, item == null ? new byte[0] : item.toString().getBytes("UTF-8"));
        } else {
            int page = query != null && query.startsWith("page=") ? Integer.parseInt(query.substring(5)) : 0;
            JsonArray items = read(collection);
            JsonArray result = new JsonArray();
            for (int i = page * PAGE_SIZE; i < Math.min(items.size(), (page + 1) * PAGE_SIZE); i++) {
                result.add(items.get(i));
            }
            send(exchange, 200, result.toString().getBytes("UTF-8"));
        }
    }

    private JsonArray read(File collection) throws IOException {
        InputStreamReader reader = new InputStreamReader(Files.newInputStream(collection.toPath()), "UTF-8");
        try {
            return new JsonParser().parse(reader).getAsJsonArray();
        } finally {
            reader.close();
        }
    }

    private JsonElement find(JsonArray items, String id) {
        for (JsonElement element : items) {
            JsonObject item = element.getAsJsonObject();
            for (String key : new String[]{"tnid", "uid", "gid"}) {
                if (item.has(key) && item.get(key).getAsString().equals(id)) {
                    return item;
                }
            }
        }
        return null;
    }

    private void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    public static void main(String[] args) throws IOException {
        new ContentServer(new File(args[0]), Integer.parseInt(args[1])).start();
    }
}
