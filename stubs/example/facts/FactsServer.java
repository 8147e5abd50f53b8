/*
 * Stand-in for the facts server at http://facts.example/, which cannot be had here. A small HTTP
 * server that serves, by request path, the text files of a folder (this one by default), and
 * answers 404 for a path it does not have. The app reaches it through the JVM's http.proxyHost
 * and http.proxyPort settings, with its URLs unchanged.
 */
package example.facts;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public class FactsServer {
    public static final String FOLDER = "stubs/example/facts";

    /** Serves folder on port of this machine (0 takes a free one) until stopped. */
    public static HttpServer start(int port, Path folder) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", exchange -> {
            Path file = folder.resolve(exchange.getRequestURI().getPath().substring(1));
            if (Files.isRegularFile(file)) {
                byte[] body = Files.readAllBytes(file);
                exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
                exchange.sendResponseHeaders(200, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            } else {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
            }
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        int port = start(Integer.parseInt(args[0]), Paths.get(args.length > 1 ? args[1] : FOLDER))
                .getAddress().getPort();
        System.out.println("Facts stand-in serving on port " + port);
    }
}
