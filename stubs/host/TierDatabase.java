/*
 * Answers only the player search, filtering the rows by name and sorting by name ascending when
 * asked. Supabase's REST interface supports many more filters and orders.
 */
package host;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * Stand-in for the hosted tier database, which cannot be had here: an HTTP server on 127.0.0.1 that
 * answers the player search with the rows of a JSON file (name, mode, tier, region) whose name
 * matches.
 */
public class TierDatabase {

    public static HttpServer start(int port, Path rowsFile) throws IOException {
        List<JsonElement> rows = JsonParser.parseString(Files.readString(rowsFile)).getAsJsonArray().asList();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            Map<String, String> query = new HashMap<>();
            for (String pair : exchange.getRequestURI().getRawQuery().split("&")) {
                String[] kv = pair.split("=", 2);
                query.put(kv[0], URLDecoder.decode(kv.length > 1 ? kv[1] : "", StandardCharsets.UTF_8));
            }
            // name=ilike.PATTERN: * is any run of characters, and case is ignored.
            Pattern name = Pattern.compile(Arrays.stream(query.get("name").substring("ilike.".length()).split("\\*", -1))
                    .map(Pattern::quote).collect(Collectors.joining(".*")), Pattern.CASE_INSENSITIVE);
            Stream<JsonElement> hits = rows.stream().filter(r -> name.matcher(nameOf(r)).matches());
            if ("name.asc".equals(query.get("order"))) hits = hits.sorted(Comparator.comparing(TierDatabase::nameOf));
            JsonArray body = new JsonArray();
            // Here the request fails without a limit parameter, while PostgREST then returns every
            // match. No apikey header is checked.
            hits.limit(Long.parseLong(query.get("limit"))).forEach(body::add);

            byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) { out.write(bytes); }
        });
        server.start();
        return server;
    }

    private static String nameOf(JsonElement row) { return row.getAsJsonObject().get("name").getAsString(); }

    /** Arguments: the port, the rows file. */
    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]), Path.of(args[1]));
        System.out.println("Tier database at http://127.0.0.1:" + args[0] + "/");
    }
}
