// Part of the stand-in for the shop backend (not served): all of its state, in memory. Data lives in
// named tables of JSON rows; the seed file fills the first ones (each array at its top level is a
// table, each object a record such as "settings"). Rows that belong to a shop carry its adminId (the
// seller's id). Besides the tables: login tokens, the SMS codes sent, and the uploaded files.
// Tests read and change the state through the same methods; each is synchronized, and the server
// runs one request at a time while holding this store.
package shopserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

public class Store {

    public static final String SELLERS = "sellers";

    private final Map<String, List<JsonObject>> tables = new LinkedHashMap<>();
    private final Map<String, JsonObject> records = new LinkedHashMap<>();
    private final Map<String, Integer> lastIds = new HashMap<>();
    private final Map<String, Integer> tokens = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, String> lastSmsCodes = new HashMap<>();
    private final Map<String, Reply> files = new HashMap<>();
    private final SecureRandom random = new SecureRandom();

    Store() {
    }

    static Store load(Path seed) throws IOException {
        Store store = new Store();
        try (Reader reader = Files.newBufferedReader(seed, StandardCharsets.UTF_8)) {
            JsonObject root = new JsonParser().parse(reader).getAsJsonObject();
            for (Map.Entry<String, JsonElement> entry : root.entrySet()) {
                if (entry.getValue().isJsonArray()) {
                    List<JsonObject> rows = store.table(entry.getKey());
                    for (JsonElement row : entry.getValue().getAsJsonArray()) {
                        rows.add(row.getAsJsonObject());
                    }
                } else if (entry.getValue().isJsonObject()) {
                    store.records.put(entry.getKey(), entry.getValue().getAsJsonObject());
                }
            }
        }
        return store;
    }

    // ---------------------------------------------------------------- tables

    /** The rows of a table, in the order added; an unknown table starts empty. */
    public synchronized List<JsonObject> table(String name) {
        return tables.computeIfAbsent(name, key -> new ArrayList<>());
    }

    /** A record of the seed (an object at its top level), empty if it has none. */
    public synchronized JsonObject record(String name) {
        return records.computeIfAbsent(name, key -> new JsonObject());
    }

    /** Adds the row with the next id of its table (and createTime, modifyTime) and returns it. */
    public synchronized JsonObject insert(String table, JsonObject row) {
        row.addProperty("id", nextId(table));
        long now = System.currentTimeMillis();
        if (!row.has("createTime")) {
            row.addProperty("createTime", now);
        }
        row.addProperty("modifyTime", now);
        table(table).add(row);
        return row;
    }

    private int nextId(String table) {
        int last = lastIds.computeIfAbsent(table, key -> {
            int max = 0;
            for (JsonObject row : table(key)) {
                if (row.has("id")) {
                    max = Math.max(max, row.get("id").getAsInt());
                }
            }
            return max;
        });
        lastIds.put(table, last + 1);
        return last + 1;
    }

    /** The rows whose field, as text, equals the value. */
    public synchronized List<JsonObject> where(String table, String field, Object value) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject row : table(table)) {
            if (matches(row, field, value)) {
                rows.add(row);
            }
        }
        return rows;
    }

    /** The first row whose field, as text, equals the value, or null. */
    public synchronized JsonObject find(String table, String field, Object value) {
        for (JsonObject row : table(table)) {
            if (matches(row, field, value)) {
                return row;
            }
        }
        return null;
    }

    private static boolean matches(JsonObject row, String field, Object value) {
        JsonElement element = row.get(field);
        if (element == null || element.isJsonNull()) {
            return value == null;
        }
        if (value == null || !element.isJsonPrimitive()) {
            return false;
        }
        if (element.getAsJsonPrimitive().isNumber() && value instanceof Number) {
            return element.getAsDouble() == ((Number) value).doubleValue();
        }
        return Objects.equals(element.getAsString(), String.valueOf(value));
    }

    /** A field of the row as text, "" when the row or the field is missing or null. */
    public static String text(JsonObject row, String field) {
        JsonElement value = row == null ? null : row.get(field);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    /** A field of the row as a number (numbers may be text), 0 when missing or not a number. */
    public static double number(JsonObject row, String field) {
        try {
            return Double.parseDouble(text(row, field).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    // ---------------------------------------------------------------- sellers and tokens

    /** The seller registered with the mobile number, or null. */
    public synchronized JsonObject seller(String mobile) {
        return find(SELLERS, "mobile", mobile);
    }

    /** A new login token of the seller. */
    public synchronized String issueToken(JsonObject seller) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, seller.get("id").getAsInt());
        return token;
    }

    /** The seller the token was issued to, or null. */
    public synchronized JsonObject sellerByToken(String token) {
        Integer id = tokens.get(token);
        return id == null ? null : find(SELLERS, "id", id);
    }

    // ---------------------------------------------------------------- SMS codes

    /** Sends (keeps) a new six-digit code for the purpose ("register", "forget"...) and phone. */
    public synchronized String sendSmsCode(String purpose, String phone) {
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(purpose + ":" + phone, code);
        lastSmsCodes.put(phone, code);
        return code;
    }

    /** Whether the code is the one sent for the purpose and phone; a matching code is used up. */
    public synchronized boolean useSmsCode(String purpose, String phone, String code) {
        String key = purpose + ":" + phone;
        if (code == null || !code.equals(smsCodes.get(key))) {
            return false;
        }
        smsCodes.remove(key);
        return true;
    }

    /** The last code sent to the phone (for any purpose), or null; what the phone's owner would read. */
    public synchronized String lastSmsCode(String phone) {
        return lastSmsCodes.get(phone);
    }

    // ---------------------------------------------------------------- uploaded files

    synchronized void putFile(String path, byte[] bytes, String contentType) {
        files.put(path, Reply.file(bytes, contentType));
    }

    synchronized Reply file(String path) {
        return files.get(path);
    }
}
