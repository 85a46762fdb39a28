// Stand-in for the app store's details pages: a local HTTP server listing the packages of a data file.
package store;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

public class StoreServer {
  // The app reads the version as the eighth ".hAyfc .htlgb" element, so seven other values come first.
  private static final String[] LABELS = {
    "Updated", "Size", "Installs", "Requires Android", "Content Rating", "Permissions",
    "Offered By", "Current Version"
  };
  private static final String[] VALUES = {
    "January 1, 2024", "10M", "1,000+", "5.0 and up", "Everyone", "View details", "Developer"
  };

  private final HttpServer server;
  private final Map<String, String> versions;

  private StoreServer(HttpServer server, Map<String, String> versions) {
    this.server = server;
    this.versions = versions;
  }

  public static StoreServer start(int port, Path dataFile) throws IOException {
    Map<String, String> versions = new HashMap<>();
    for (String line : Files.readAllLines(dataFile, StandardCharsets.UTF_8)) {
      line = line.trim();
      int eq = line.indexOf('=');
      if (line.isEmpty() || line.startsWith("#") || eq < 0) {
        continue;
      }
      versions.put(line.substring(0, eq).trim(), line.substring(eq + 1).trim());
    }
    HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
    StoreServer store = new StoreServer(http, versions);
    http.createContext("/store/apps/details", store::details);
    http.start();
    return store;
  }

  public int port() {
    return server.getAddress().getPort();
  }

  public String detailsPrefix() {
    return "http://127.0.0.1:" + port() + "/store/apps/details?id=";
  }

  public void stop() {
    server.stop(0);
  }

  private void details(HttpExchange exchange) throws IOException {
    String id = null;
    String query = exchange.getRequestURI().getQuery();
    if (query != null) {
      for (String pair : query.split("&")) {
        if (pair.startsWith("id=")) {
          id = pair.substring(3);
        }
      }
    }
    String version = id == null ? null : versions.get(id);
    if (version == null) {
      exchange.sendResponseHeaders(404, -1);
      exchange.close();
      return;
    }
    StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><title>")
        .append(id).append("</title></head><body><h1>").append(id).append("</h1>");
    for (int i = 0; i < LABELS.length; i++) {
      // The seven values before the version are the same for every package here, while the store
      // shows each app's own details.
      String value = i < VALUES.length ? VALUES[i] : version;
      html.append("<div class=\"hAyfc\"><div>").append(LABELS[i])
          .append("</div><span class=\"htlgb\">").append(value).append("</span></div>");
    }
    byte[] body = html.append("</body></html>").toString().getBytes(StandardCharsets.UTF_8);
    exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
    exchange.sendResponseHeaders(200, body.length);
    try (OutputStream out = exchange.getResponseBody()) {
      out.write(body);
    }
  }

  public static void main(String[] args) throws IOException {
    StoreServer store = start(Integer.parseInt(args[0]), Path.of(args[1]));
    System.out.println(store.detailsPrefix());
  }
}
