// Stand-in server for the app's backend: routes by path, replies in the app's envelope, serves files.
package standin;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Start with {@link #start()}; every class of this package named *Api with a static
 * register(Server) adds its paths through {@link #on}. Files under stubs/server/files are served
 * at /files/...
 */
public final class Server {

    public interface Handler {
        /** Returns what is sent: a JsonObject/bean (as JSON), a String (as is) or a Path (a file). */
        Object handle(Req req) throws Exception;
    }

    public static final String DIR = "stubs/server";
    public static final Path FILES = Paths.get(DIR, "files").toAbsolutePath().normalize();
    private static final Gson GSON = new Gson();

    public final Store store;
    private final Map<String, Handler> routes = new ConcurrentHashMap<>();
    private HttpServer http;

    private Server(Store store) {
        this.store = store;
    }

    /** Loads the seed, registers every area and listens on 127.0.0.1 on a free port. */
    public static Server start() throws Exception {
        Server s = new Server(new Store(DIR));
        File dir = new File(Server.class.getResource("Server.class").toURI()).getParentFile();
        for (String name : dir.list()) {
            if (name.endsWith("Api.class") && !name.contains("$")) {
                Method register = Class.forName("standin." + name.replace(".class", "")).getMethod("register", Server.class);
                register.invoke(null, s);
            }
        }
        s.http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        s.http.createContext("/", s::serve);
        s.http.start();
        return s;
    }

    /** "http://127.0.0.1:PORT" */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** Serves path (exactly as the app writes it, without host) with h. */
    public void on(String path, Handler h) {
        routes.put(path, h);
    }

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Object result;
        int status = 200;
        try {
            Handler h = routes.get(path);
            if (h != null) {
                Req req = new Req(this, ex);
                synchronized (store) {
                    result = h.handle(req);
                }
            } else if (path.startsWith("/files/") && FILES.resolve(path.substring(7)).normalize().startsWith(FILES)) {
                result = FILES.resolve(path.substring(7)).normalize();
            } else {
                status = 404;
                result = Reply.of(404, "no such path: " + path, null);
            }
        } catch (Reply.Fail f) {
            result = Reply.of(f.code, f.getMessage(), null);
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            result = Reply.of(500, String.valueOf(e), null);
        }
        byte[] body;
        String type = "application/json; charset=utf-8";
        if (result instanceof Path) {
            Path file = (Path) result;
            if (Files.isRegularFile(file)) {
                body = Files.readAllBytes(file);
                type = URLConnection.guessContentTypeFromName(file.toString());
                if (type == null) {
                    type = "application/octet-stream";
                }
            } else {
                status = 404;
                body = GSON.toJson(Reply.of(404, "no such file", null)).getBytes(StandardCharsets.UTF_8);
            }
        } else {
            body = (result instanceof String ? (String) result : GSON.toJson(result)).getBytes(StandardCharsets.UTF_8);
        }
        System.out.println(ex.getRequestMethod() + " " + path + " " + status);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws Exception {
        System.out.println(start().url());
    }
}
