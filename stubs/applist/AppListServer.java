// Stand-in for the app-list server that Setting_Activity.link and Activity_Exit.allapplink name,
// which can't be reached here. A small local HTTP server doing that server's work: a POST (with
// the form field packagename) is answered {"data":[{"AppName":..,"PkgName":..,"AppIcon":..},..]}
// built from catalogue.tsv in the folder it is given (one app a line: name, package, icon file,
// tab-separated), and GET /icons/<file> serves that folder's icons, at the URLs put in AppIcon.
// Run on its own: java stubs/applist/AppListServer.java stubs/applist 8080
package applist;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class AppListServer {

    private final File folder;
    private final HttpServer server;

    public AppListServer(File folder, int port) throws IOException {
        this.folder = folder;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** The address of path on this server. */
    public String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        exchange.getRequestBody().readAllBytes();
        if ("POST".equals(exchange.getRequestMethod())) {
            send(exchange, 200, "application/json", appList(exchange).getBytes(StandardCharsets.UTF_8));
            return;
        }
        File icon = new File(new File(folder, "icons"), new File(exchange.getRequestURI().getPath()).getName());
        if (exchange.getRequestURI().getPath().startsWith("/icons/") && icon.isFile()) {
            send(exchange, 200, "image/png", Files.readAllBytes(icon.toPath()));
        } else {
            send(exchange, 404, "text/plain", new byte[0]);
        }
    }

    private String appList(HttpExchange exchange) throws IOException {
        String iconBase = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/icons/";
        StringBuilder json = new StringBuilder("{\"data\":[");
        for (String line : Files.readAllLines(new File(folder, "catalogue.tsv").toPath(), StandardCharsets.UTF_8)) {
            String[] app = line.split("\t");
            if (app.length < 3) {
                continue;
            }
            if (json.charAt(json.length() - 1) == '}') {
                json.append(',');
            }
            json.append("{\"AppName\":").append(quote(app[0]))
                    .append(",\"PkgName\":").append(quote(app[1]))
                    .append(",\"AppIcon\":").append(quote(iconBase + app[2])).append('}');
        }
        return json.append("]}").toString();
    }

    private static String quote(String text) {
        return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        AppListServer server = new AppListServer(new File(args[0]), Integer.parseInt(args[1]));
        System.out.println("app list at " + server.url("/"));
    }
}
