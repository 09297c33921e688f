// Stand-in server for the app's backend: the data, kept in memory, seeded from stubs/server/*.json.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Areas are named lists of JSON records ("users", "notes", ...). Each seed file is an object
 * {"area": [records], ...}; files may add to the same area. A missing area is an empty list.
 */
public final class Store {

    private static final int SMS_PER_PHONE = 5;

    // a test reads these from its own thread while the server's thread writes them
    private final Map<String, List<JsonObject>> areas = new ConcurrentHashMap<>();
    private final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    private final Map<String, Integer> smsSent = new ConcurrentHashMap<>();
    private final SecureRandom random = new SecureRandom();

    Store(String dir) throws IOException {
        try (DirectoryStream<Path> seeds = Files.newDirectoryStream(Paths.get(dir), "*.json")) {
            for (Path seed : seeds) {
                JsonObject o = JsonParser.parseString(new String(Files.readAllBytes(seed), StandardCharsets.UTF_8)).getAsJsonObject();
                for (Map.Entry<String, JsonElement> e : o.entrySet()) {
                    for (JsonElement item : (JsonArray) e.getValue()) {
                        list(e.getKey()).add(item.getAsJsonObject());
                    }
                }
            }
        }
    }

    /** The area's records (live list). */
    public List<JsonObject> list(String area) {
        return areas.computeIfAbsent(area, k -> new ArrayList<>());
    }

    /** The area's records whose key equals value (locked like a request, so a test may ask). */
    public synchronized List<JsonObject> where(String area, String key, String value) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject o : list(area)) {
            if (str(o, key).equals(value)) {
                found.add(o);
            }
        }
        return found;
    }

    /** The first record whose key equals value, or null. */
    public JsonObject find(String area, String key, String value) {
        List<JsonObject> found = where(area, key, value);
        return found.isEmpty() ? null : found.get(0);
    }

    /** One more than the highest numeric "id" of the area, as a String. */
    public String nextId(String area) {
        long max = 0;
        for (JsonObject o : list(area)) {
            if (str(o, "id").matches("\\d+")) {
                max = Math.max(max, Long.parseLong(str(o, "id")));
            }
        }
        return String.valueOf(max + 1);
    }

    /** Adds item, giving it the next "id" when it has none; returns it. */
    public JsonObject add(String area, JsonObject item) {
        if (!item.has("id")) {
            item.addProperty("id", nextId(area));
        }
        list(area).add(item);
        return item;
    }

    public JsonObject userByToken(String token) {
        return token == null || token.isEmpty() ? null : find("users", "token", token);
    }

    /** Gives user a new token; the old one stops working (one device at a time). */
    public String newToken(JsonObject user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        user.addProperty("token", token);
        return token;
    }

    /** A new 6-digit code for phone, or null when the phone has had its SMS_PER_PHONE codes. */
    public String sendSms(String phone) {
        int sent = smsSent.getOrDefault(phone, 0);
        if (sent >= SMS_PER_PHONE) {
            return null;
        }
        smsSent.put(phone, sent + 1);
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(phone, code);
        return code;
    }

    /** The last code sent to phone and not used yet, or null (for tests). */
    public String smsCode(String phone) {
        return smsCodes.get(phone);
    }

    /** True when code is the phone's last code; it is then used up. */
    public boolean useSms(String phone, String code) {
        if (code.isEmpty() || !code.equals(smsCodes.get(phone))) {
            return false;
        }
        smsCodes.remove(phone);
        return true;
    }

    /** o's key as a String, "" when absent or null. */
    public static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }
}
