/*
 * Stand-in for the spreadsheet service that Splash and MainActivity read (a sheet served as JSON).
 * GET /sheet?id=<sheetId> answers {"Sheet1":[...]}: one JSON object per data row of <sheetId>.csv
 * in the data folder, keyed by that file's header row; an unknown id answers 404. Any other path
 * serves the data folder's file of that name (the app icons). In a cell, ${server} stands for this
 * server's own address, so the icon URLs follow the port it listens on.
 * Run alone: java -cp target/classes sheets.SheetServer [dataFolder] [port]
 */
package sheets;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

public class SheetServer implements HttpHandler {
    private final File dataFolder;
    private final HttpServer server;

    public SheetServer(File dataFolder, int port) throws IOException {
        this.dataFolder = dataFolder;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this);
        server.start();
    }

    public String address() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** The base URL the app appends a sheet id to. */
    public String sheetUrl() {
        return address() + "/sheet?id=";
    }

    public void stop() {
        server.stop(0);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getQuery();
        File file;
        if (path.equals("/sheet") && query != null && query.startsWith("id=")) {
            file = new File(dataFolder, query.substring(3) + ".csv");
        } else {
            file = new File(dataFolder, new File(path).getName());
        }
        if (!file.isFile()) {
            send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        } else if (path.equals("/sheet")) {
            send(exchange, 200, "application/json", sheetJson(file).getBytes(StandardCharsets.UTF_8));
        } else {
            send(exchange, 200, file.getName().endsWith(".png") ? "image/png" : "application/octet-stream", Files.readAllBytes(file.toPath()));
        }
    }

    private String sheetJson(File csv) throws IOException {
        List<String> lines = Files.readAllLines(csv.toPath(), StandardCharsets.UTF_8);
        String[] header = lines.get(0).split(",", -1);
        StringBuilder json = new StringBuilder("{\"Sheet1\":[");
        for (int row = 1; row < lines.size(); row++) {
            if (lines.get(row).isEmpty()) {
                continue;
            }
            String[] cells = lines.get(row).split(",", -1);
            json.append(json.charAt(json.length() - 1) == '[' ? "{" : ",{");
            for (int i = 0; i < header.length; i++) {
                String cell = i < cells.length ? cells[i].replace("${server}", address()) : "";
                json.append(i == 0 ? "" : ",").append(quote(header[i])).append(':').append(quote(cell));
            }
            json.append('}');
        }
        return json.append("]}").toString();
    }

    private static String quote(String s) {
        return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    public static void main(String[] args) throws IOException {
        File folder = new File(args.length > 0 ? args[0] : "stubs/sheets");
        int port = args.length > 1 ? Integer.parseInt(args[1]) : 8080;
        System.out.println("Sheet service at " + new SheetServer(folder, port).sheetUrl());
    }
}
