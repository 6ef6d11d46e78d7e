/*
 * Stand-in for the weather server that WeatherUpdateService asks (the real one can't be had here):
 * a small HTTP server on this machine. GET /weather?q=<place> answers the place's weather from
 * places.csv beside this file, as JSON whose fields are the keys of the /WeatherDataPath message;
 * Fahrenheit is computed from Celsius. An unknown place answers 404.
 *
 * Run from the project's root: java stubs/weather/WeatherServer.java [port [places.csv]]
 * (default port 8765, the one in the app's weather_server_url)
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class WeatherServer {
    private static final String[] CURRENT = {"temp", "maxtemp", "lowtemp", "mainIcon", "AtmosText", "SunRise",
            "SunSet", "Humidity", "windspeed"};
    private static final String[] DAY = {"code", "day", "hightemp", "lowtemp"};

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
        Map<String, String> answers = load(Path.of(args.length > 1 ? args[1] : "stubs/weather/places.csv"));
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/weather", exchange -> answer(exchange, answers));
        server.start();
        System.out.println("Weather server on http://localhost:" + port + "/weather, places: " + answers.keySet());
    }

    /**
     * One JSON answer per place, keyed by the place name in lower case.
     */
    static Map<String, String> load(Path file) throws IOException {
        Map<String, String> answers = new HashMap<>();
        List<String> lines = Files.readAllLines(file, StandardCharsets.UTF_8);
        for (String line : lines.subList(1, lines.size())) {
            String[] cells = line.split(",");
            Map<String, String> fields = new HashMap<>();
            fields.put("cityname", cells[0]);
            for (int i = 0; i < CURRENT.length; i++) {
                fields.put(CURRENT[i], cells[1 + i]);
            }
            for (int day = 0; day < 4; day++) {
                for (int i = 0; i < DAY.length; i++) {
                    fields.put("day" + (day + 1) + DAY[i], cells[1 + CURRENT.length + day * DAY.length + i]);
                }
            }
            fields.put("fTemp", fahrenheit(fields.get("temp")));
            fields.put("fMaxTemp", fahrenheit(fields.get("maxtemp")));
            fields.put("fLowTemp", fahrenheit(fields.get("lowtemp")));
            StringBuilder json = new StringBuilder("{");
            for (Map.Entry<String, String> field : fields.entrySet()) {
                json.append(json.length() > 1 ? "," : "").append('"').append(field.getKey()).append("\":\"")
                        .append(field.getValue().replace("\\", "\\\\").replace("\"", "\\\"")).append('"');
            }
            answers.put(cells[0].toLowerCase(Locale.ROOT), json.append('}').toString());
        }
        return answers;
    }

    static String fahrenheit(String celsius) {
        return String.valueOf(Math.round(Integer.parseInt(celsius) * 9 / 5.0 + 32));
    }

    static void answer(HttpExchange exchange, Map<String, String> answers) throws IOException {
        String query = exchange.getRequestURI().getRawQuery();
        String place = query != null && query.startsWith("q=")
                ? URLDecoder.decode(query.substring(2), StandardCharsets.UTF_8).toLowerCase(Locale.ROOT) : "";
        String json = answers.get(place);
        byte[] body = (json != null ? json : "{\"error\":\"unknown place\"}").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(json != null ? 200 : 404, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
