// Stand-in server for the app's backend: one request, with its params (query, form or multipart) and uploads.
package standin;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class Req {

    public static final class Upload {
        public final String filename;
        public final byte[] bytes;

        Upload(String filename, byte[] bytes) {
            this.filename = filename;
            this.bytes = bytes;
        }
    }

    public final Server server;
    public final String method;
    public final String path;
    public final Map<String, String> params = new HashMap<>();
    public final Map<String, Upload> files = new HashMap<>();

    Req(Server server, HttpExchange ex) throws IOException {
        this.server = server;
        method = ex.getRequestMethod();
        path = ex.getRequestURI().getPath();
        form(ex.getRequestURI().getRawQuery());
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        byte[] body = readAll(ex.getRequestBody());
        if (type.startsWith("multipart/form-data")) {
            multipart(body, type.replaceAll(".*boundary=\"?([^\";]+).*", "$1"));
        } else {
            form(new String(body, StandardCharsets.UTF_8));
        }
    }

    /** The param's value, or "" when it was not sent. */
    public String get(String name) {
        String v = params.get(name);
        return v == null ? "" : v;
    }

    /** The param's value; when empty the reply is code 500 with msg. */
    public String need(String name, String msg) {
        if (get(name).isEmpty()) {
            throw Reply.fail(500, msg);
        }
        return get(name);
    }

    /** The user of the "token" param; a missing or unknown token answers code 403. */
    public JsonObject user() {
        JsonObject u = server.store.userByToken(get("token"));
        if (u == null) {
            throw Reply.fail(403, "登录失效，请重新登录");
        }
        return u;
    }

    /** "page", from 1 (default 1). */
    public int page() {
        return get("page").matches("\\d+") ? Math.max(1, Integer.parseInt(get("page"))) : 1;
    }

    /** "limit" (default 10). */
    public int limit() {
        return get("limit").matches("\\d+") ? Math.max(1, Integer.parseInt(get("limit"))) : 10;
    }

    /** The items of the asked page. */
    public <T> List<T> slice(List<T> items) {
        int from = Math.min(items.size(), (page() - 1) * limit());
        return items.subList(from, Math.min(items.size(), from + limit()));
    }

    /** A stored path such as "/files/x.png" as a full url on this server; anything else as it is. */
    public String url(String stored) {
        return stored.startsWith("/") ? server.url() + stored : stored;
    }

    private void form(String s) throws UnsupportedEncodingException {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
    }

    private void multipart(byte[] body, String boundary) {
        String raw = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : raw.split(Pattern.quote("--" + boundary))) {
            int sep = part.indexOf("\r\n\r\n");
            if (sep < 0) {
                continue;
            }
            String head = part.substring(0, sep);
            byte[] content = part.substring(sep + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
            String name = attr(head, "[; ]name");
            String filename = attr(head, "filename");
            if (filename != null) {
                files.put(name, new Upload(filename, content));
            } else if (name != null) {
                params.put(name, new String(content, StandardCharsets.UTF_8));
            }
        }
    }

    private static String attr(String head, String key) {
        Matcher m = Pattern.compile(key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
