/*
 * Stand-in for Salat Time's own server, which can't be had here: a small JDK-only HTTP server
 * that answers every call of the app's Retrofit interface (interfaces.ApiService) from the data
 * files in stubs/server/data, filtered by the request.
 *
 * Start:  java stubs/server/ApiServer.java [port]     (port 8088 by default, the one in api_url)
 *
 *   GET /times/{region}?date=dd-MM-yyyy  the region's times of that day (its month's row of times.tsv)
 *   GET /cities                          the cities of cities.tsv
 *   GET /takvim[?city=N]                 the Ramazon takvim of takvim.tsv, of one city when asked
 *   GET /azans/{name}.mp3                an azan file for download
 *   GET /update                          the newest version of the app, from update.properties
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

public class ApiServer {

    public static final int PORT = 8088;

    private final HttpServer server;
    private final Path data;

    private ApiServer(int port, Path data) throws IOException {
        this.data = data;
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts the server on the port, answering from the data folder. */
    public static ApiServer start(int port, Path data) throws IOException {
        return new ApiServer(port, data);
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : PORT;
        start(port, Paths.get("stubs", "server", "data"));
        System.out.println("Salat Time server stand-in on http://localhost:" + port + "/");
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        try {
            if (path.equals("/cities")) {
                json(exchange, cities());
            } else if (path.equals("/takvim")) {
                json(exchange, takvim(query.get("city")));
            } else if (path.equals("/update")) {
                json(exchange, update());
            } else if (path.matches("/times/\\d+")) {
                String times = times(path.substring("/times/".length()), query.get("date"));
                if (times == null) send(exchange, 404, "text/plain", new byte[0]);
                else json(exchange, times);
            } else if (path.matches("/azans/[a-z0-9_]+\\.mp3") && Files.exists(data.resolve(path.substring(7)))) {
                send(exchange, 200, "audio/mpeg", Files.readAllBytes(data.resolve(path.substring(7))));
            } else {
                send(exchange, 404, "text/plain", new byte[0]);
            }
        } catch (RuntimeException | ParseException e) {
            send(exchange, 400, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private String cities() throws IOException {
        List<String> items = new ArrayList<>();
        for (String[] row : rows("cities.tsv")) {
            items.add("{\"city_id\":" + row[0] + ",\"city_name\":" + quote(row[1]) + "}");
        }
        return "[" + String.join(",", items) + "]";
    }

    /** The takvim rows (city, day number, date, weekday, subh, iftor), of one city when asked. */
    private String takvim(String city) throws IOException {
        List<String> items = new ArrayList<>();
        for (String[] row : rows("takvim.tsv")) {
            if (city != null && !row[0].equals(city)) continue;
            items.add("{\"id\":" + row[1] + ",\"date\":" + quote(row[2]) + ",\"day\":" + quote(row[3])
                    + ",\"subh\":" + quote(row[4]) + ",\"iftor\":" + quote(row[5]) + ",\"city\":" + row[0] + "}");
        }
        return "[" + String.join(",", items) + "]";
    }

    /**
     * The region's times for the day (today when no date is given): the row of its month, each salat
     * ending when the next one begins (Isha at the next Fajr).
     */
    private String times(String region, String date) throws IOException, ParseException {
        SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy");
        Date day = date == null ? new Date() : format.parse(date);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(day);
        String month = String.valueOf(calendar.get(Calendar.MONTH) + 1);
        for (String[] row : rows("times.tsv")) {
            if (!row[0].equals(region) || !row[1].equals(month)) continue;
            String fajr = row[2], shuruq = row[3], zuhr = row[4], asr = row[5], maghrib = row[6], isha = row[7];
            return "{\"region\":" + quote(region) + ",\"date\":" + quote(format.format(day))
                    + ",\"fajr\":" + quote(fajr) + ",\"fajr_end\":" + quote(shuruq)
                    + ",\"shuruq\":" + quote(shuruq) + ",\"shuruq_end\":" + quote(zuhr)
                    + ",\"zuhr\":" + quote(zuhr) + ",\"zuhr_end\":" + quote(asr)
                    + ",\"asr\":" + quote(asr) + ",\"asr_end\":" + quote(maghrib)
                    + ",\"maghrib\":" + quote(maghrib) + ",\"maghrib_end\":" + quote(isha)
                    + ",\"isha\":" + quote(isha) + ",\"isha_end\":" + quote(fajr) + "}";
        }
        return null;
    }

    private String update() throws IOException {
        Properties update = new Properties();
        try (Reader reader = Files.newBufferedReader(data.resolve("update.properties"), StandardCharsets.UTF_8)) {
            update.load(reader);
        }
        return "{\"app_version\":" + quote(update.getProperty("app_version"))
                + ",\"content\":" + quote(update.getProperty("content")) + "}";
    }

    /** The rows of a tab-separated data file, less its header line. */
    private List<String[]> rows(String file) throws IOException {
        List<String[]> rows = new ArrayList<>();
        List<String> lines = Files.readAllLines(data.resolve(file), StandardCharsets.UTF_8);
        for (String line : lines.subList(1, lines.size())) {
            if (!line.isEmpty()) rows.add(line.split("\t"));
        }
        return rows;
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> query = new HashMap<>();
        if (raw == null) return query;
        for (String pair : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            query.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                    kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        return query;
    }

    private static String quote(String text) {
        return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    private static void json(HttpExchange exchange, String body) throws IOException {
        send(exchange, 200, "application/json; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
