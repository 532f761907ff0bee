// A stand-in for the parameter service that both clients call. Run: java stubs/ParameterServer.java PORT DATA_DIR

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * Serves DATA_DIR/{productName}/{appId}/parameters.json and appends each bucket to history.json beside it.
 */
public class ParameterServer {

    static final Pattern V1 = Pattern.compile("/v1/([^/]+)/([^/]+)/(parameters|history)");

    static final Pattern V2 = Pattern.compile("/v2/parameters/([^/]+)/([^/]+)");

    public static void main(String[] args) throws IOException {
        Path data = Path.of(args[1]);
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", Integer.parseInt(args[0])), 0);
        server.createContext("/", exchange -> {
            try {
                handle(exchange, data);
            } finally {
                exchange.close();
            }
        });
        server.start();
    }

    static void handle(HttpExchange exchange, Path data) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        System.out.println(method + " " + path + " " + exchange.getRequestHeaders().getFirst("Authorization"));
        Matcher v1 = V1.matcher(path);
        Matcher match = v1.matches() ? v1 : V2.matcher(path);
        if (!match.matches()) {
            exchange.sendResponseHeaders(404, -1);
            return;
        }
        boolean read = match == v1 ? v1.group(3).equals("parameters") : method.equals("GET");
        Path app = data.resolve(match.group(1)).resolve(match.group(2));
        Path parameters = app.resolve("parameters.json");
        if (read && method.equals("GET") && Files.isRegularFile(parameters)) {
            byte[] body = Files.readAllBytes(parameters);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
        } else if (!read && method.equals("POST")) {
            String bucket = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            Files.createDirectories(app);
            Files.writeString(app.resolve("history.json"), bucket.replaceAll("\\R", "") + "\n", StandardOpenOption.CREATE,
                    StandardOpenOption.APPEND);
            exchange.sendResponseHeaders(204, -1);
        } else {
            exchange.sendResponseHeaders(404, -1);
        }
    }
}
