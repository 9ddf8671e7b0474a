// Replacement for the maker's config, key, ad-list, video-list and file servers: serves the app's requests from data files.
package com.jalnoren.stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Answers every path from the data folder:
 * <ul>
 * <li>a file at the path is served as it is;</li>
 * <li>a path with a los_id form field is served from path/&lt;los_id&gt;.json;</li>
 * <li>a path ending in .json is tried as the answer of the path without it;</li>
 * <li>a .zip path whose folder exists is served as a zip of that folder;</li>
 * <li>any other api.php/... request (reports and other API calls) gets a plain success;</li>
 * <li>any other path has no file and gets 404, as a file server answers.</li>
 * </ul>
 */
public class StubServer implements HttpHandler {
    private final HttpServer server;
    private final File dataDir;
    private final List<String> requests = new CopyOnWriteArrayList<>();

    public StubServer(int port, File dataDir) throws IOException {
        this.dataDir = dataDir;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this);
        server.setExecutor(Executors.newCachedThreadPool());
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    /** Paths asked for so far, each with its query or form body after a '?'. */
    public List<String> getRequests() {
        return requests;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceAll("^/+", "");
        String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
        String query = exchange.getRequestURI().getRawQuery();
        String params = body.isEmpty() ? (query == null ? "" : query) : body;
        requests.add(path + "?" + params);

        byte[] answer = null;
        String losId = param(params, "los_id");
        if (losId != null) {
            answer = read(new File(dataDir, path + "/" + losId + ".json"));
        }
        if (answer == null) {
            answer = read(new File(dataDir, path));
        }
        if (answer == null) {
            answer = read(new File(dataDir, path + ".json"));
        }
        if (answer == null && path.endsWith(".zip")) {
            File folder = new File(dataDir, path.substring(0, path.length() - 4));
            if (folder.isDirectory()) {
                answer = zip(folder);
            }
        }
        int code = 200;
        if (answer == null && path.startsWith("api.php/")) {
            answer = "{\"status\":\"1\"}".getBytes(StandardCharsets.UTF_8);
        } else if (answer == null) {
            code = 404;
            answer = "not found".getBytes(StandardCharsets.UTF_8);
        }
        exchange.sendResponseHeaders(code, answer.length);
        OutputStream out = exchange.getResponseBody();
        out.write(answer);
        out.close();
    }

    private static String param(String params, String name) throws IOException {
        for (String pair : params.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && pair.substring(0, eq).equals(name)) {
                return URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            }
        }
        return null;
    }

    private static byte[] read(File file) throws IOException {
        return file.isFile() ? Files.readAllBytes(file.toPath()) : null;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int len;
        while ((len = in.read(buffer)) != -1) {
            out.write(buffer, 0, len);
        }
        return out.toByteArray();
    }

    private static byte[] zip(File folder) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ZipOutputStream zip = new ZipOutputStream(bytes);
        File[] files = folder.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isFile()) {
                    zip.putNextEntry(new ZipEntry(file.getName()));
                    zip.write(Files.readAllBytes(file.toPath()));
                    zip.closeEntry();
                }
            }
        }
        zip.close();
        return bytes.toByteArray();
    }

    /** Starts the server: port and data folder (default stubs/data). */
    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(args[0]);
        File data = new File(args.length > 1 ? args[1] : "stubs/data");
        new StubServer(port, data).start();
        System.out.println("stub server on 127.0.0.1:" + port + " serving " + data.getAbsolutePath());
    }
}
