// Stand-in backend (test scope): the store behind the stand-in servers. Kept in memory, seeded from
// the plain data file standin-data.json beside this file; every answer is computed from it.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public class Store {

    /** The whole store: named lists of records and named values, as in the data file. */
    public final JsonObject data;

    public Store() {
        try (Reader r = new InputStreamReader(Store.class.getResourceAsStream("/standin-data.json"), StandardCharsets.UTF_8)) {
            data = new JsonParser().parse(r).getAsJsonObject();
        } catch (Exception e) {
            throw new IllegalStateException("standin-data.json", e);
        }
    }

    /** A named list of records, made empty when the data file has none. */
    public synchronized JsonArray list(String name) {
        if (!data.has(name)) {
            data.add(name, new JsonArray());
        }
        return data.getAsJsonArray(name);
    }

    /** The first record of a list whose field equals the value (compared as text), or null. */
    public synchronized JsonObject find(String list, String field, Object value) {
        for (JsonElement e : list(list)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(field) && !o.get(field).isJsonNull() && o.get(field).getAsString().equals(String.valueOf(value))) {
                return o;
            }
        }
        return null;
    }

    public synchronized JsonArray findAll(String list, String field, Object value) {
        JsonArray out = new JsonArray();
        for (JsonElement e : list(list)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(field) && !o.get(field).isJsonNull() && o.get(field).getAsString().equals(String.valueOf(value))) {
                out.add(o);
            }
        }
        return out;
    }

    public synchronized JsonObject add(String list, JsonObject record) {
        list(list).add(record);
        return record;
    }

    /** Next number of a named counter (kept in the store under "counters"). */
    public synchronized int next(String counter) {
        JsonObject counters = data.has("counters") ? data.getAsJsonObject("counters") : new JsonObject();
        data.add("counters", counters);
        int n = counters.has(counter) ? counters.get(counter).getAsInt() + 1 : 1;
        counters.addProperty(counter, n);
        return n;
    }

    public synchronized JsonObject user(int userId) {
        return find("users", "userid", userId);
    }

    /** A user by login account (the account, its bound phone number or the user id as text). */
    public synchronized JsonObject account(String account) {
        JsonObject u = find("users", "account", account);
        if (u == null && account != null && !account.isEmpty()) {
            u = find("users", "phone", account);
        }
        return u != null ? u : find("users", "userid", account);
    }

    /** A deep copy of a record, for answers that must not share the store's objects. */
    public synchronized JsonObject copy(JsonObject o) {
        return o.deepCopy();
    }

    public static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder b = new StringBuilder();
            for (byte x : d) {
                b.append(String.format("%02x", x));
            }
            return b.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
