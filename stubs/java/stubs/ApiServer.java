// Stand-in for the app's web server, for the tests and the start: serves on 127.0.0.1 the recipes of a
// data folder (recipes.json, a JSON array of Place_App entries, and their files in images/) and keeps
// the ratings sent to it, one per device and recipe.
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ApiServer {
    private final File dataDir;
    private final HttpServer server;
    private final Map<String, String> ratings = new HashMap<>();

    public ApiServer(File dataDir) throws IOException {
        this.dataDir = dataDir;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** The base URL that the app's Constant.SERVER_URL takes. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = new HashMap<>();
        String rawQuery = exchange.getRequestURI().getRawQuery();
        for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
            String[] keyValue = pair.split("=", 2);
            query.put(keyValue[0], keyValue.length > 1 ? URLDecoder.decode(keyValue[1], "UTF-8") : "");
        }
        File file = new File(dataDir, path);
        byte[] body;
        try {
            if (path.equals("/api.php")) {
                body = placeApp(recipes(query.get("place_id")));
            } else if (path.equals("/api_rating.php")) {
                boolean first = ratings.putIfAbsent(query.get("device_id") + "/" + query.get("place_id"), query.get("rate")) == null;
                body = placeApp(new JSONArray().put(new JSONObject().put("MSG", first ? "Thank you for rating" : "You have already rated")));
            } else if (path.startsWith("/images/") && file.isFile()) {
                body = Files.readAllBytes(file.toPath());
            } else {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
        } catch (JSONException e) {
            throw new IOException(e);
        }
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** All recipes of the data file, or only the one whose p_id is placeId. */
    private JSONArray recipes(String placeId) throws IOException, JSONException {
        JSONArray all = new JSONArray(new String(Files.readAllBytes(new File(dataDir, "recipes.json").toPath()), StandardCharsets.UTF_8));
        JSONArray found = new JSONArray();
        for (int i = 0; i < all.length(); i++) {
            if (placeId == null || placeId.equals(all.getJSONObject(i).getString("p_id"))) {
                found.put(all.getJSONObject(i));
            }
        }
        return found;
    }

    private static byte[] placeApp(JSONArray entries) throws JSONException {
        return new JSONObject().put("Place_App", entries).toString().getBytes(StandardCharsets.UTF_8);
    }
}
