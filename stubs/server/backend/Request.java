// Part of the backend stand-in used by the tests and the Start example (not the real server).
package backend;

import com.google.gson.JsonObject;

import java.util.Collections;
import java.util.Map;
import java.util.TreeMap;

/** One call as an endpoint sees it: params (names case-insensitive), ticket, its employee, upload. */
public class Request {
    private final Map<String, String> params;
    private final String ticket;
    private final JsonObject user;
    private final byte[] fileBytes;
    private final String fileName;
    private final String origin;

    Request(Map<String, String> params, String ticket, JsonObject user, byte[] fileBytes, String fileName,
            String origin) {
        TreeMap<String, String> p = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        p.putAll(params);
        this.params = Collections.unmodifiableMap(p);
        this.ticket = ticket;
        this.user = user;
        this.fileBytes = fileBytes;
        this.fileName = fileName;
        this.origin = origin;
    }

    public String param(String name) {
        return params.get(name);
    }

    public String param(String name, String def) {
        String v = params.get(name);
        return v == null ? def : v;
    }

    public int intParam(String name, int def) {
        String v = params.get(name);
        if (v == null) return def;
        try {
            return Integer.parseInt(v.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public Map<String, String> params() {
        return params;
    }

    /** The employee row of the ticket (live store row), or null when there is no valid ticket. */
    public JsonObject user() {
        return user;
    }

    public String ticket() {
        return ticket;
    }

    public byte[] fileBytes() {
        return fileBytes;
    }

    public String fileName() {
        return fileName;
    }

    public String origin() {
        return origin;
    }
}
