// State of the server stand-in (see StandInServer): the company's data, sessions, login failures,
// what the app has sent and the S3 objects, loaded from stubs/server/seed.json.
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Everything is kept as Gson trees in the shapes the app reads. Keys starting with "_" belong to
 * the stand-in (passwords, owners) and are dropped from every answer. All access goes through
 * this object's lock: the server's handlers run while holding it.
 */
public final class ServerState {

    static final Gson GSON = new Gson();
    private static final Pattern TODAY = Pattern.compile("\\{today(?:([+-])(\\d+))?}");

    /** One S3 object: its bytes as stored, after any aws-chunked framing was removed. */
    public static final class S3Object {
        public final byte[] data;
        public final String contentType;
        public final long lastModified;
        public final String etag;

        S3Object(byte[] data, String contentType, long lastModified, String etag) {
            this.data = data;
            this.contentType = contentType;
            this.lastModified = lastModified;
            this.etag = etag;
        }
    }

    static final class Session {
        final long driverId;
        long expiresAt;

        Session(long driverId, long expiresAt) {
            this.driverId = driverId;
            this.expiresAt = expiresAt;
        }
    }

    static final class LoginFailures {
        int count;
        long lockedUntil;
    }

    private final Path seedFile;
    private final SecureRandom random = new SecureRandom();

    JsonObject data;
    final Map<String, Session> sessions = new HashMap<>();
    final Map<String, LoginFailures> loginFailures = new HashMap<>();
    final Map<String, S3Object> objects = new LinkedHashMap<>();
    final Map<String, List<JsonObject>> received = new HashMap<>();
    final List<String> requestLog = new ArrayList<>();
    /** Original slot of each dispatch, restored by original_dispatches after an optimisation. */
    final Map<Long, Integer> originalSlots = new HashMap<>();
    private long clockOffset;
    private long nextId;

    ServerState(Path seedFile) {
        this.seedFile = seedFile;
        reset();
    }

    /** Back to the seed: every change, session, failure count, upload and log is dropped. */
    public synchronized void reset() {
        String text;
        try {
            text = new String(Files.readAllBytes(seedFile), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException("Can't read the seed " + seedFile.toAbsolutePath(), e);
        }
        data = (JsonObject) withDates(JsonParser.parseString(text), LocalDate.now());
        sessions.clear();
        loginFailures.clear();
        objects.clear();
        received.clear();
        requestLog.clear();
        originalSlots.clear();
        clockOffset = 0;
        nextId = 100000;
        for (JsonObject route : list("routes")) {
            for (JsonObject dispatch : objects(route.getAsJsonArray("dispatches"))) {
                originalSlots.put(dispatch.get("id").getAsLong(), dispatch.get("slot").getAsInt());
            }
        }
    }

    static Path defaultSeed() {
        return Paths.get(System.getProperty("server.seed", "stubs/server/seed.json"));
    }

    // ---- accessors for tests ----

    /** A copy of the stored dispatch with this web id, or null. */
    public synchronized JsonObject dispatch(long id) {
        JsonObject d = findDispatch(id);
        return d == null ? null : d.deepCopy();
    }

    /** A copy of the stored route (with its dispatches and the stand-in's own keys), or null. */
    public synchronized JsonObject route(long id) {
        JsonObject r = find("routes", id);
        return r == null ? null : r.deepCopy();
    }

    public synchronized JsonObject copilotRequest(long id) {
        JsonObject r = find("copilot_requests", id);
        return r == null ? null : r.deepCopy();
    }

    /** Failed logins counted for this username since its last good one. */
    public synchronized int loginFailures(String username) {
        LoginFailures f = loginFailures.get(username);
        return f == null ? 0 : f.count;
    }

    /**
     * What the app has sent, by kind: dispatch_syncs, route_syncs, created_routes,
     * created_dispatches, deleted_dispatches, waypoints, cod_transactions, load_validations,
     * route_load_validations, operational_milestones, route_forms, arrivals, availability,
     * notifications, delayed_notifications, events, mobile_data, georeferences, chats, bright_cell,
     * profile_pictures, optimizations.
     */
    public synchronized List<JsonObject> received(String kind) {
        List<JsonObject> copy = new ArrayList<>();
        for (JsonObject o : received.getOrDefault(kind, new ArrayList<>())) {
            copy.add(o.deepCopy());
        }
        return copy;
    }

    public synchronized S3Object object(String bucket, String key) {
        return objects.get(bucket + "/" + key);
    }

    /** "bucket/key" of every stored S3 object, sorted. */
    public synchronized List<String> objectKeys() {
        return new ArrayList<>(new TreeSet<>(objects.keySet()));
    }

    /** Every request as "METHOD host path -> status", in order. */
    public synchronized List<String> requestLog() {
        return new ArrayList<>(requestLog);
    }

    /** A valid session hash for this driver, as a good login would give. */
    public synchronized String newSession(String username) {
        JsonObject driver = driverByUsername(username);
        if (driver == null) throw new IllegalArgumentException("No driver " + username);
        return openSession(driver);
    }

    public synchronized void expireSession(String hash) {
        Session s = sessions.get(hash);
        if (s != null) s.expiresAt = now() - 1;
    }

    /** Locks or unlocks a driver, as the company's admin would. */
    public synchronized void setLocked(String username, boolean locked) {
        JsonObject driver = driverByUsername(username);
        driver.addProperty("_locked", locked);
        driver.getAsJsonObject("permissions").addProperty("locked", locked);
    }

    /** Sets one of a driver's permissions (e.g. enable_session_expiration), as the company's admin would. */
    public synchronized void setPermission(String username, String name, Object value) {
        driverByUsername(username).getAsJsonObject("permissions").add(name, GSON.toJsonTree(value));
    }

    public synchronized void setBlockedAppVersions(String... versions) {
        JsonArray list = new JsonArray();
        for (String v : versions) list.add(v);
        data.add("blocked_app_versions", list);
    }

    /** Moves the stand-in's clock (login lock-outs, session expiry) forward. */
    public synchronized void advanceClock(Duration duration) {
        clockOffset += duration.toMillis();
    }

    // ---- used by the handlers ----

    long now() {
        return System.currentTimeMillis() + clockOffset;
    }

    long newId() {
        return ++nextId;
    }

    void record(String kind, JsonObject body) {
        received.computeIfAbsent(kind, k -> new ArrayList<>()).add(body);
    }

    JsonObject company() {
        return data.getAsJsonObject("company");
    }

    List<JsonObject> list(String name) {
        return objects(data.getAsJsonArray(name));
    }

    JsonObject find(String name, long id) {
        for (JsonObject o : list(name)) {
            if (o.has("id") && o.get("id").getAsLong() == id) return o;
        }
        return null;
    }

    JsonObject findDispatch(long id) {
        for (JsonObject route : list("routes")) {
            for (JsonObject d : objects(route.getAsJsonArray("dispatches"))) {
                if (d.get("id").getAsLong() == id) return d;
            }
        }
        return null;
    }

    JsonObject routeOfDispatch(long id) {
        for (JsonObject route : list("routes")) {
            for (JsonObject d : objects(route.getAsJsonArray("dispatches"))) {
                if (d.get("id").getAsLong() == id) return route;
            }
        }
        return null;
    }

    JsonObject driverByUsername(String username) {
        for (JsonObject d : list("drivers")) {
            if (d.get("username").getAsString().equals(username)) return d;
        }
        return null;
    }

    /** The driver of a live session, or null for a missing, unknown or expired hash. */
    JsonObject driverForSession(String hash) {
        if (hash == null) return null;
        Session s = sessions.get(hash);
        if (s == null || s.expiresAt <= now()) return null;
        return find("drivers", s.driverId);
    }

    String openSession(JsonObject driver) {
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        StringBuilder hash = new StringBuilder();
        for (byte b : bytes) hash.append(String.format("%02x", b));
        long ttl = data.get("session_ttl_minutes").getAsLong() * 60_000L;
        sessions.put(hash.toString(), new Session(driver.get("id").getAsLong(), now() + ttl));
        return hash.toString();
    }

    static List<JsonObject> objects(JsonArray array) {
        List<JsonObject> out = new ArrayList<>();
        if (array != null) {
            for (JsonElement e : array) out.add(e.getAsJsonObject());
        }
        return out;
    }

    /** Replaces {today}, {today+N} and {today-N} in every string of the seed. */
    private static JsonElement withDates(JsonElement e, LocalDate today) {
        if (e.isJsonObject()) {
            JsonObject out = new JsonObject();
            for (Map.Entry<String, JsonElement> entry : e.getAsJsonObject().entrySet()) {
                out.add(entry.getKey(), withDates(entry.getValue(), today));
            }
            return out;
        }
        if (e.isJsonArray()) {
            JsonArray out = new JsonArray();
            for (JsonElement item : e.getAsJsonArray()) out.add(withDates(item, today));
            return out;
        }
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) {
            Matcher m = TODAY.matcher(e.getAsString());
            StringBuffer sb = new StringBuffer();
            while (m.find()) {
                long days = m.group(1) == null ? 0 : Long.parseLong(m.group(2)) * ("-".equals(m.group(1)) ? -1 : 1);
                m.appendReplacement(sb, today.plusDays(days).toString());
            }
            m.appendTail(sb);
            return new JsonPrimitive(sb.toString());
        }
        return e;
    }
}
