// Part of the backend stand-in used by the tests and the Start example (not the real server).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.FileInputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * In-memory tables of JsonObject rows, seeded from every data*.json in the data directory
 * (system property propertymaster.data, else stubs/server under the working directory),
 * plus the uploaded files. Synchronize on the store when mutating a table.
 */
public class Store {
    private final Map<String, List<JsonObject>> tables = new LinkedHashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();

    public Store() {
        this(new File(System.getProperty("propertymaster.data", "stubs/server")));
    }

    public Store(File dir) {
        File[] seeds = dir.listFiles((d, n) -> n.startsWith("data") && n.endsWith(".json"));
        if (seeds == null) {
            System.err.println("backend: no data directory " + dir.getAbsolutePath() + ", the store starts empty");
            return;
        }
        Arrays.sort(seeds);
        for (File f : seeds) {
            try (Reader r = new InputStreamReader(new FileInputStream(f), StandardCharsets.UTF_8)) {
                JsonObject seed = JsonParser.parseReader(r).getAsJsonObject();
                for (Map.Entry<String, JsonElement> t : seed.entrySet()) {
                    for (JsonElement row : t.getValue().getAsJsonArray()) {
                        table(t.getKey()).add(row.getAsJsonObject());
                    }
                }
            } catch (IOException | RuntimeException e) {
                throw new IllegalStateException("backend: bad seed file " + f + ": " + e, e);
            }
        }
    }

    /** The live table, created empty if absent. */
    public synchronized List<JsonObject> table(String name) {
        List<JsonObject> t = tables.get(name);
        if (t == null) {
            t = new ArrayList<>();
            tables.put(name, t);
        }
        return t;
    }

    /** The first row whose key holds value (compared as strings), or null. */
    public synchronized JsonObject find(String table, String key, String value) {
        if (value == null) return null;
        for (JsonObject row : table(table)) {
            if (value.equals(str(row, key))) return row;
        }
        return null;
    }

    public String newId() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** The page of rows the params pageNo (from 1) and pageSize (default 20) ask for; total = all rows. */
    public static Reply page(List<JsonObject> rows, Request req) {
        int size = Math.max(1, req.intParam("pageSize", 20));
        int no = Math.max(1, req.intParam("pageNo", 1));
        JsonArray out = new JsonArray();
        for (int i = (no - 1) * size; i < rows.size() && i < no * size; i++) {
            out.add(rows.get(i));
        }
        return new Reply(out, rows.size());
    }

    /** The value of key in row as a string, or null when absent, JSON null or not a primitive. */
    public static String str(JsonObject row, String key) {
        JsonElement e = row.get(key);
        return e != null && e.isJsonPrimitive() ? e.getAsString() : null;
    }

    public synchronized void putFile(String name, byte[] bytes) {
        files.put(name, bytes);
    }

    /** The bytes of an uploaded file, or null. */
    public synchronized byte[] file(String name) {
        return files.get(name);
    }
}
