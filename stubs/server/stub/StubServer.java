package stub;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Random;

/**
 * Local replacement, for runs and tests, of the two web servers that the app calls and that can't
 * be reached here: the sudoku API (GET /fapig/sudoku/generate?difficulty=...), which makes a new
 * puzzle on each request, and the config center (GET /api/config/list?app_id=...&config_key=...),
 * which answers from config-center.properties beside this file. It listens on 127.0.0.1 at the
 * port of the http.proxyPort property: the app's URLs stay as written and reach it through the
 * JVM's standard HTTP proxy properties.
 */
public class StubServer {

    /** Blank cells of a puzzle for each difficulty; an unknown one is taken as "easy". */
    private static final Map<String, Integer> BLANKS = Map.of("easy", 40, "medium", 48, "hard", 54, "expert", 58);

    private static final Gson GSON = new Gson();
    private static final Random RANDOM = new Random();
    private static HttpServer server;

    /** Starts the server unless it is running. */
    public static synchronized void start() throws IOException {
        if (server != null) {
            return;
        }
        Properties config = new Properties();
        try (Reader reader = new InputStreamReader(new FileInputStream("stubs/server/config-center.properties"), StandardCharsets.UTF_8)) {
            config.load(reader);
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.getInteger("http.proxyPort")), 0);
        server.createContext("/fapig/sudoku/generate", exchange -> {
            int[][] solution = solvedGrid();
            int blanks = BLANKS.getOrDefault(query(exchange).get("difficulty"), BLANKS.get("easy"));
            Map<String, Object> result = Map.of("puzzle", puzzle(solution, blanks), "solution", solution);
            reply(exchange, Map.of("reason", "success", "result", result, "error_code", 0));
        });
        server.createContext("/api/config/list", exchange -> {
            Map<String, String> query = query(exchange);
            String key = query.get("config_key");
            String value = config.getProperty(query.get("app_id") + "/" + key);
            List<Map<String, String>> data = value == null ? List.of() : List.of(Map.of("configKey", key, "configValue", value));
            reply(exchange, Map.of("code", 0, "data", data));
        });
        server.start();
    }

    /** Stops the server if it is running. */
    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    private static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                query.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return query;
    }

    private static void reply(HttpExchange exchange, Object body) throws IOException {
        byte[] bytes = GSON.toJson(body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /**
     * A random solved grid: the base pattern (3 * (r % 3) + r / 3 + c) % 9 is valid, and stays valid
     * when the digits are relabelled and the bands, stacks, and rows and columns inside them are
     * shuffled.
     */
    private static int[][] solvedGrid() {
        List<Integer> digits = shuffled(9);
        int[] rows = lines();
        int[] cols = lines();
        int[][] grid = new int[9][9];
        for (int r = 0; r < 9; r++) {
            for (int c = 0; c < 9; c++) {
                grid[r][c] = digits.get((3 * (rows[r] % 3) + rows[r] / 3 + cols[c]) % 9) + 1;
            }
        }
        return grid;
    }

    private static int[] lines() {
        int[] lines = new int[9];
        List<Integer> groups = shuffled(3);
        for (int g = 0; g < 3; g++) {
            List<Integer> inGroup = shuffled(3);
            for (int i = 0; i < 3; i++) {
                lines[g * 3 + i] = groups.get(g) * 3 + inGroup.get(i);
            }
        }
        return lines;
    }

    private static List<Integer> shuffled(int n) {
        List<Integer> list = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            list.add(i);
        }
        Collections.shuffle(list, RANDOM);
        return list;
    }

    /** Blanks up to the given number of cells, in random order, each only while the solution stays unique. */
    private static int[][] puzzle(int[][] solution, int blanks) {
        int[][] puzzle = new int[9][];
        for (int r = 0; r < 9; r++) {
            puzzle[r] = solution[r].clone();
        }
        for (int cell : shuffled(81)) {
            if (blanks == 0) {
                break;
            }
            int r = cell / 9, c = cell % 9;
            puzzle[r][c] = 0;
            if (solutions(puzzle, 2) == 1) {
                blanks--;
            } else {
                puzzle[r][c] = solution[r][c];
            }
        }
        return puzzle;
    }

    /** Counts the solutions of the grid, stopping at limit. */
    private static int solutions(int[][] grid, int limit) {
        for (int r = 0; r < 9; r++) {
            for (int c = 0; c < 9; c++) {
                if (grid[r][c] == 0) {
                    int count = 0;
                    for (int d = 1; d <= 9 && count < limit; d++) {
                        if (fits(grid, r, c, d)) {
                            grid[r][c] = d;
                            count += solutions(grid, limit - count);
                        }
                    }
                    grid[r][c] = 0;
                    return count;
                }
            }
        }
        return 1;
    }

    private static boolean fits(int[][] grid, int r, int c, int d) {
        for (int i = 0; i < 9; i++) {
            if (grid[r][i] == d || grid[i][c] == d || grid[r / 3 * 3 + i / 3][c / 3 * 3 + i % 3] == d) {
                return false;
            }
        }
        return true;
    }
}
