// Stand-in for the servers the app talks to, none of which can be had here: the company's API
// (the Retrofit services in data/services and network/, and the Volley calls of NetworkManager
// and ApiManager2) on the default host and the company's cluster host, the management host's
// activation-code check (manage.fleetportal.example), Amazon S3 (bucket beetrack-general) and
// Google's geocoding. One HTTPS server on 127.0.0.1:443 answers all of them from ServerState;
// stubs/server/hosts points their names here and stubs/server/keystore.p12 holds the certificate.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import static server.ServerState.objects;

/**
 * Every endpoint the app calls and no other, each answering from the state and the request. The
 * API is served under /api/ on the default host (app.courier.example, used before login) and on
 * the cluster host the activation code names; calls with a session need a live X-UNIQUE-HASH,
 * else 401 with {"response":{"authenticated":false}} (the body NetworkManager checks).
 */
public final class StandInServer {

    public static final String KEYSTORE = System.getProperty("server.keystore", "stubs/server/keystore.p12");
    public static final String KEYSTORE_PASSWORD = "standin";
    static final String DEFAULT_API_HOST = "app.courier.example";
    static final String MANAGE_HOST = "manage.fleetportal.example";
    static final String MAPS_HOST = "maps.googleapis.com";
    static final Pattern S3_HOST = Pattern.compile("(?:(.+)\\.)?s3[.-]us-west-2\\.amazonaws\\.com");

    /**
     * Key of a Runnable in the system properties that stops the live server. Robolectric loads
     * this class once per sandbox, so each loader has its own static instance; the newest one
     * stops the other and takes port 443 over.
     */
    private static final String STOPPER = "server.stand-in.stop";

    private static StandInServer instance;
    private volatile boolean stopped;

    private final ServerState state;
    /** Requests being answered now, and when the last answer went out (System.nanoTime). */
    private final AtomicInteger inFlight = new AtomicInteger();
    private volatile long lastAnswered = System.nanoTime();
    private final HttpsServer https;
    private final List<Endpoint> endpoints = new ArrayList<>();

    private interface Handler {
        Answer handle(Call c) throws Exception;
    }

    private static final class Endpoint {
        final String host;
        final String method;
        final Pattern path;
        final boolean session;
        final Handler handler;

        Endpoint(String host, String method, String path, boolean session, Handler handler) {
            this.host = host;
            this.method = method;
            this.path = Pattern.compile(path);
            this.session = session;
            this.handler = handler;
        }
    }

    /** One request: the matched path groups, the query, the body and the session's driver. */
    static final class Call {
        final HttpExchange ex;
        final String method;
        final String host;
        final String path;
        final Map<String, String> query;
        final byte[] body;
        Matcher m;
        JsonObject driver;
        String hash;

        Call(HttpExchange ex, byte[] body) {
            this.ex = ex;
            this.method = ex.getRequestMethod();
            String h = ex.getRequestHeaders().getFirst("Host");
            this.host = h == null ? "localhost" : h.replaceFirst(":\\d+$", "").toLowerCase(Locale.ROOT);
            this.path = ex.getRequestURI().getPath();
            this.query = form(ex.getRequestURI().getRawQuery());
            this.body = body;
        }

        long id(int group) {
            return Long.parseLong(m.group(group));
        }

        String header(String name) {
            return ex.getRequestHeaders().getFirst(name);
        }

        JsonObject json() {
            String text = new String(body, StandardCharsets.UTF_8).trim();
            return text.isEmpty() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
        }

        int intParam(String name, int fallback) {
            try {
                return Integer.parseInt(query.get(name));
            } catch (Exception e) {
                return fallback;
            }
        }
    }

    static final class Answer {
        final int code;
        final byte[] body;
        final Map<String, String> headers = new LinkedHashMap<>();

        Answer(int code, byte[] body, String type) {
            this.code = code;
            this.body = body;
            if (type != null) headers.put("Content-Type", type);
        }

        Answer header(String name, String value) {
            headers.put(name, value);
            return this;
        }
    }

    // ---- start, stop ----

    /** Starts the server once per JVM (port 443 needs root) and returns it. */
    public static StandInServer start() {
        synchronized (System.getProperties()) {
            if (instance == null || instance.stopped) {
                Object other = System.getProperties().get(STOPPER);
                if (other instanceof Runnable) ((Runnable) other).run();
                try {
                    instance = new StandInServer(ServerState.defaultSeed(), Path.of(KEYSTORE));
                } catch (Exception e) {
                    throw new IllegalStateException("The server stand-in could not start", e);
                }
                StandInServer started = instance;
                System.getProperties().put(STOPPER, (Runnable) () -> {
                    started.stopped = true;
                    started.https.stop(0);
                });
            }
            return instance;
        }
    }

    public ServerState state() {
        return state;
    }

    /** No request is being answered and none was in the last 300 ms, time enough for the app to take its answers in
     *  or to send the next request of a chain. */
    public boolean quiet() {
        return inFlight.get() == 0 && System.nanoTime() - lastAnswered > TimeUnit.MILLISECONDS.toNanos(300);
    }

    private StandInServer(Path seed, Path keystore) throws Exception {
        state = new ServerState(seed);
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keystore.toFile())) {
            ks.load(in, KEYSTORE_PASSWORD.toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, KEYSTORE_PASSWORD.toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 50);
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        https.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "server-stand-in");
            t.setDaemon(true);
            return t;
        }));
        https.createContext("/", this::serve);
        table();
        https.start();
    }

    // ---- the handler table ----

    private void table() {
        // Before login, on the default host.
        api("GET", "v2/blocked_app_versions", false, c -> json(200, blockedVersions()));
        api("GET", "v2/last_supported", false, c -> json(200, obj("version", state.data.get("last_supported_version"))));
        // Login: the URL ends in "v3/" and the credentials are a form body.
        api("POST", "v3/", false, this::login);
        api("GET", "v2/ping", false, this::ping);

        api("GET", "v2/user", true, c -> json(200, userAnswer(c.driver, c.hash)));
        api("PUT", "v2/user/picture", true, this::userPicture);
        api("POST", "v2/availability", true, this::availability);
        api("GET", "v2/cod_settings", true, c -> json(200, out(state.data.get("cod_settings"))));
        api("GET", "v2/trucks", true, this::trucks);
        api("GET", "v2/trucks/assigned", true, this::assignedTruck);
        api("GET", "v2/item_sub_statuses", true, c -> json(200, out(state.data.get("item_sub_statuses"))));
        api("GET", "v2/load_validation_settings", true, c -> json(200, envelope(obj("route_form", out(state.data.get("load_validation_settings"))))));
        api("GET", "v2/milestone_events", true, this::milestoneEvents);
        api("GET", "v2/(emergency_contacts|emergency_messages)", true, c -> json(200, out(state.data.get(c.m.group(1)))));
        api("GET", "v2/route_forms", true, c -> json(200, envelope(obj("route_form", out(state.data.get("route_form"))))));
        api("POST", "v2/route_forms", true, this::postRouteForm);
        api("GET", "v2/places", true, c -> paged(c, state.list("places"), "v2/places"));
        api("GET", "v2/sub_statuses", true, c -> paged(c, state.list("sub_statuses"), "v2/sub_statuses"));
        api("GET", "v2/other_statics", true, c -> json(200, envelope(obj("group_categories", out(state.data.get("group_categories"))))));
        api("GET", "v2/evaluations/last", true, c -> json(200, envelope(obj("evaluation", out(state.data.get("evaluation"))))));
        api("GET", "v2/notifications", true, c -> json(200, envelope(out(state.data.get("notification_constants")))));
        api("POST", "v2/notifications/", true, this::sendNotification);
        api("POST", "v2/notifications/trigger_delayed_notification", true, this::delayedNotification);
        api("GET", "v2/events", true, c -> json(200, envelope(out(state.data.get("alert_constants")))));
        api("POST", "v2/events", true, c -> recordOk(c, "events"));
        api("POST", "v2/mobile_data", true, c -> recordOk(c, "mobile_data"));
        api("GET", "v2/chats", true, this::chats);
        api("POST", "v2/chats", true, this::postChat);

        api("GET", "v2/routes", true, this::todaysRoutes);
        api("GET", "v3/routes", true, this::routesByDate);
        api("POST", "v2/routes", true, this::createRoute);
        api("POST", "v2/routes/reorder", true, this::reorder);
        api("PUT", "v2/routes/(\\d+)", true, this::routeSync);
        api("GET", "v2/routes/(\\d+)/dispatches", true, this::dispatches);
        api("GET", "v2/routes/(\\d+)/shared_dispatches", true, this::dispatches);
        api("PUT", "v2/routes/(\\d+)/dispatches", true, this::syncDispatches);
        api("POST", "v2/routes/(\\d+)/dispatches", true, this::createDispatch);
        api("DELETE", "v2/routes/(\\d+)/dispatches", true, this::deleteDispatches);
        api("POST", "v2/routes/(\\d+)/arrive", true, this::arrive);
        api("POST", "v2/routes/(\\d+)/optimize", true, this::optimize);
        api("POST", "v2/routes/(\\d+)/optimized_polylines", true, this::polylines);
        api("GET", "v2/routes/(\\d+)/original_dispatches", true, this::originalDispatches);
        api("POST", "v2/routes/(\\d+)/waypoints", true, this::waypoints);
        api("GET", "v2/routes/(\\d+)/copilot_requests", true, this::copilotRequests);
        api("GET", "v2/routes/(\\d+)/copilot_requests/(\\d+)", true, this::copilotRequest);
        api("POST", "v2/routes/(\\d+)/copilot_requests/(\\d+)/(approve|reject)", true, this::answerCopilotRequest);
        api("POST", "v2/routes/(\\d+)/request_and_return", true, this::requestAndReturn);
        api("GET", "v2/routes/(\\d+)/cod_transactions", true, this::codTransactionHistory);
        api("POST", "v2/cod_transactions", true, this::postCodTransaction);
        api("GET", "v2/cod_history", true, this::routeCodHistory);
        api("POST", "v2/load_validations", true, c -> recordForRoute(c, "load_validations"));
        api("POST", "v2/route_load_validations", true, c -> recordForRoute(c, "route_load_validations"));
        api("POST", "v2/operational_milestones", true, c -> recordOk(c, "operational_milestones"));
        api("GET", "v3/dispatch_guides", true, this::guideByCode);
        api("GET", "v2/groups/dispatches", true, this::groupDispatches);
        api("POST", "v2/dispatch_guides/georeference", true, this::georeference);
        api("POST", "v2/bright_cell", true, this::brightCell);

        endpoints.add(new Endpoint(MANAGE_HOST, "GET", "/api/businesscode_check", false, this::activationCode));
        // Only the JSON geocoding path of maps.googleapis.com is answered. Google's other Maps web
        // services, and the XML output of geocoding, get 404 here.
        endpoints.add(new Endpoint(MAPS_HOST, "GET", "/maps/api/geocode/json", false, this::geocode));
    }

    private void api(String method, String path, boolean session, Handler handler) {
        endpoints.add(new Endpoint("api", method, "/api/" + path, session, handler));
    }

    // ---- serving ----

    private void serve(HttpExchange ex) {
        inFlight.incrementAndGet();
        Answer answer;
        String line = ex.getRequestMethod() + " " + ex.getRequestHeaders().getFirst("Host") + " " + ex.getRequestURI();
        try {
            Call c = new Call(ex, readBody(ex));
            synchronized (state) {
                answer = answer(c);
                state.requestLog.add(line + " -> " + answer.code);
            }
        } catch (Throwable t) {
            t.printStackTrace();
            answer = error(500, t.toString());
            synchronized (state) {
                state.requestLog.add(line + " -> 500");
            }
        }
        try {
            ex.getResponseHeaders().putAll(toHeaders(answer.headers));
            boolean noBody = "HEAD".equals(ex.getRequestMethod()) || answer.body == null || answer.body.length == 0;
            ex.sendResponseHeaders(answer.code, noBody ? -1 : answer.body.length);
            if (!noBody) {
                try (OutputStream out = ex.getResponseBody()) {
                    out.write(answer.body);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            ex.close();
            lastAnswered = System.nanoTime();
            inFlight.decrementAndGet();
        }
    }

    private Answer answer(Call c) throws Exception {
        String hostKind = hostKind(c.host);
        if (hostKind == null) return error(404, "Unknown host " + c.host);
        if (hostKind.equals("s3")) return s3(c);
        boolean pathKnown = false;
        for (Endpoint e : endpoints) {
            if (!e.host.equals(hostKind)) continue;
            Matcher m = e.path.matcher(c.path);
            if (!m.matches()) continue;
            pathKnown = true;
            if (!e.method.equals(c.method)) continue;
            c.m = m;
            c.hash = c.header("X-UNIQUE-HASH");
            c.driver = state.driverForSession(c.hash);
            if (e.session && c.driver == null) {
                return json(401, obj("status", "error", "response", obj("authenticated", false)));
            }
            return e.handler.handle(c);
        }
        return pathKnown ? error(405, "Method not allowed") : error(404, "Not found");
    }

    private String hostKind(String host) {
        if (host.equals(DEFAULT_API_HOST) || host.equals("localhost")
                || host.equals(state.company().get("server").getAsString())) return "api";
        if (host.equals(MANAGE_HOST)) return MANAGE_HOST;
        if (host.equals(MAPS_HOST)) return MAPS_HOST;
        if (S3_HOST.matcher(host).matches()) return "s3";
        return null;
    }

    // ---- activation code, login, session ----

    private Answer activationCode(Call c) {
        JsonObject company = state.company();
        if (!company.get("product_id").getAsString().equals(c.query.get("product_id"))) {
            return json(200, obj("success", false, "server", JsonNull.INSTANCE, "error_code", 2));
        }
        String code = c.query.get("code");
        if (code == null || !company.get("activation_code").getAsString().equalsIgnoreCase(code.trim())) {
            return json(200, obj("success", false, "server", JsonNull.INSTANCE, "error_code", 1));
        }
        return json(200, obj("success", true, "server", company.get("server"), "error_code", 0));
    }

    /**
     * Counts failed logins per username as LoginActivity expects: the 5th failure locks logins for
     * a minute and the 10th for five minutes (attempts meanwhile are refused without counting);
     * from the 15th on the user is blocked. A good password resets the count. A locked driver with
     * the right password gets the user with permissions.locked and no session.
     */
    private Answer login(Call c) {
        Map<String, String> form = form(new String(c.body, StandardCharsets.UTF_8));
        String username = form.getOrDefault("username", "").trim();
        JsonObject driver = c.host.equals(state.company().get("server").getAsString())
                ? state.driverByUsername(username) : null;
        if (driver == null) return loginRefused(0, false);
        ServerState.LoginFailures f = state.loginFailures.computeIfAbsent(username, k -> new ServerState.LoginFailures());
        if (f.count >= 15) return loginRefused(f.count, true);
        if (state.now() < f.lockedUntil) return loginRefused(f.count, false);
        if (!driver.get("_password").getAsString().equals(form.get("password"))) {
            f.count++;
            if (f.count == 5) f.lockedUntil = state.now() + 60_000L;
            if (f.count == 10) f.lockedUntil = state.now() + 300_000L;
            return loginRefused(f.count, f.count >= 15);
        }
        f.count = 0;
        if (driver.get("_locked").getAsBoolean()) {
            return json(200, userAnswer(driver, null));
        }
        return json(200, userAnswer(driver, state.openSession(driver)));
    }

    private static Answer loginRefused(int attempts, boolean blocked) {
        return json(401, obj("locked", false, "attempt_count", attempts, "blocked", blocked));
    }

    /** The UserModel shape: the driver with the session hash, the account and current permissions. */
    private JsonObject userAnswer(JsonObject driver, String hash) {
        JsonObject user = (JsonObject) out(driver);
        user.addProperty("unique_hash", hash);
        user.add("account_id", state.company().get("id"));
        user.add("account_name", state.company().get("name"));
        JsonObject permissions = user.getAsJsonObject("permissions");
        permissions.add("locked", driver.get("_locked"));
        permissions.add("block_app_version", blockedVersions().get("block_app_version"));
        return user;
    }

    private JsonObject blockedVersions() {
        return obj("block_app_version", state.data.get("blocked_app_versions").deepCopy());
    }

    private Answer ping(Call c) {
        Instant now = Instant.ofEpochMilli(state.now());
        return json(200, obj("rendered_at", iso(now.toEpochMilli()), "rendered_at_seconds", now.getEpochSecond(),
                "authenticated", c.driver != null));
    }

    private Answer userPicture(Call c) {
        JsonObject body = c.json();
        if (!body.has("picture_url")) return error(422, "picture_url is missing");
        c.driver.add("picture", body.get("picture_url"));
        c.driver.addProperty("picture_approved", false);
        state.record("profile_pictures", body);
        return json(200, envelope(obj("picture", body.get("picture_url"))));
    }

    private Answer availability(Call c) {
        JsonObject body = c.json();
        if (!body.has("available")) return error(422, "available is missing");
        c.driver.addProperty("is_available", body.get("available").getAsBoolean());
        return recordOk(c, "availability");
    }

    // ---- static data ----

    private Answer trucks(Call c) {
        boolean assigned = c.driver.get("_truck_id").getAsLong() != 0;
        return json(200, envelope(obj("trucks", out(state.data.get("trucks")), "truck_assigned", assigned)));
    }

    private Answer assignedTruck(Call c) {
        JsonObject truck = state.find("trucks", c.driver.get("_truck_id").getAsLong());
        return json(200, envelope(obj("truck", truck == null ? JsonNull.INSTANCE : out(truck))));
    }

    private Answer milestoneEvents(Call c) {
        String flag = c.query.get("milestone_flag");
        String list = "0".equals(flag) ? "pre" : "1".equals(flag) ? "post" : null;
        if (list == null) return error(422, "milestone_flag must be 0 or 1");
        return json(200, out(state.data.getAsJsonObject("milestone_events").get(list)));
    }

    private Answer postRouteForm(Call c) {
        JsonObject body = c.json();
        if (state.find("routes", body.has("route_id") ? body.get("route_id").getAsLong() : 0) == null) {
            return error(422, "Unknown route");
        }
        if (!body.has("form_url")) return error(422, "form_url is missing");
        return recordOk(c, "route_forms");
    }

    private Answer chats(Call c) {
        JsonArray chats = new JsonArray();
        for (JsonObject chat : state.list("chats")) {
            if (chat.get("_driver_id").getAsLong() == c.driver.get("id").getAsLong()) chats.add(out(chat));
        }
        return json(200, envelope(obj("chats", chats)));
    }

    private Answer postChat(Call c) {
        JsonObject body = c.json();
        if (!body.has("body") || body.get("body").getAsString().trim().isEmpty()) return error(422, "body is empty");
        JsonObject chat = obj("id", state.newId(), "_driver_id", c.driver.get("id"), "sent_by", c.driver.get("name"),
                "sent_at", iso(state.now()), "source", "mobile", "body", body.get("body"));
        state.data.getAsJsonArray("chats").add(chat);
        state.record("chats", body);
        return json(200, envelope(obj("chat", out(chat))));
    }

    // ---- routes ----

    private JsonObject route(Call c) {
        return state.find("routes", c.id(1));
    }

    private List<JsonObject> dispatchesOf(JsonObject route) {
        List<JsonObject> list = objects(route.getAsJsonArray("dispatches"));
        list.sort(Comparator.comparingInt(d -> d.get("slot").getAsInt()));
        return list;
    }

    private Answer dispatches(Call c) {
        JsonObject route = route(c);
        if (route == null) return error(404, "Unknown route");
        return paged(c, dispatchesOf(route), c.path.substring("/api/".length()));
    }

    /** The RouteEntity shape; the dispatches come from their own paged endpoint. */
    private JsonObject routeOut(JsonObject route) {
        JsonObject truck = state.find("trucks", route.get("_truck_id").getAsLong());
        return obj("id", route.get("id"), "dispatch_date", route.get("dispatch_date"), "start_time", route.get("start_time"),
                "end_time", route.get("end_time"), "dispatch_count", route.getAsJsonArray("dispatches").size(),
                "truck", truck == null ? JsonNull.INSTANCE : out(truck), "ended", route.get("ended"));
    }

    private JsonArray routesFor(JsonObject driver, String date) {
        JsonArray routes = new JsonArray();
        for (JsonObject route : state.list("routes")) {
            if (route.get("_driver_id").getAsLong() == driver.get("id").getAsLong()
                    && route.get("dispatch_date").getAsString().equals(date)) {
                routes.add(routeOut(route));
            }
        }
        return routes;
    }

    private Answer todaysRoutes(Call c) {
        return json(200, obj("status", "ok", "routes", routesFor(c.driver, LocalDate.now().toString())));
    }

    private Answer routesByDate(Call c) {
        String date = c.query.getOrDefault("date", LocalDate.now().toString());
        return json(200, envelope(obj("routes", routesFor(c.driver, date))));
    }

    /** A route made on the device: its dispatches come back with their web ids. */
    private Answer createRoute(Call c) {
        JsonObject body = c.json().getAsJsonObject("route");
        if (body == null) return error(422, "route is missing");
        long truckId = body.has("truck_id") ? body.get("truck_id").getAsLong() : 0;
        if (state.find("trucks", truckId) == null) return error(422, "Unknown truck");
        String date = body.has("dispatch_date") && body.get("dispatch_date").getAsString().matches("\\d{4}-\\d{2}-\\d{2}.*")
                ? body.get("dispatch_date").getAsString().substring(0, 10) : LocalDate.now().toString();
        JsonObject route = obj("id", state.newId(), "_driver_id", c.driver.get("id"), "_truck_id", truckId,
                "dispatch_date", date, "start_time", "00:00", "end_time", "23:59",
                "ended", body.has("ended") && body.get("ended").getAsBoolean(), "dispatches", new JsonArray());
        JsonArray created = new JsonArray();
        for (JsonObject d : objects(body.getAsJsonArray("dispatches"))) {
            JsonObject dispatch = newDispatch(d.get("reference_id").getAsLong(), d.get("guide_number").getAsString(),
                    d.has("slot") ? d.get("slot").getAsInt() : 0);
            route.getAsJsonArray("dispatches").add(dispatch);
            created.add(out(dispatch));
        }
        state.data.getAsJsonArray("routes").add(route);
        c.driver.addProperty("_truck_id", truckId);
        state.record("created_routes", c.json());
        return json(200, envelope(obj("route", obj("id", route.get("id"), "dispatches", created))));
    }

    /** A new dispatch for a guide: the unassigned guide when there is one, else a bare one. */
    private JsonObject newDispatch(long referenceId, String guideCode, int slot) {
        JsonObject guide = obj("code", guideCode, "mode", 0, "custom_fields", new JsonArray(), "items", new JsonArray(),
                "locked", false, "group_ids", new JsonArray());
        JsonArray pool = state.data.getAsJsonArray("guides");
        for (int i = 0; i < pool.size(); i++) {
            if (pool.get(i).getAsJsonObject().get("code").getAsString().equals(guideCode)) {
                guide = pool.remove(i).getAsJsonObject();
                break;
            }
        }
        long id = state.newId();
        state.originalSlots.put(id, slot);
        return obj("id", id, "reference_id", referenceId, "status_code", 0, "dispatch_sub_status_id", JsonNull.INSTANCE,
                "slot", slot, "is_trunk", false, "is_pickup", false, "destination_id", 0, "end_type", 0,
                "pending_request", false, "pending_return", false, "can_manage_dispatch", true, "version", 1,
                "dispatch_guide", guide);
    }

    /** Truck, start/end and the order of the dispatches the web knows. */
    private Answer routeSync(Call c) {
        JsonObject route = route(c);
        if (route == null) return error(404, "Unknown route");
        JsonObject body = c.json().getAsJsonObject("route");
        if (body == null) return error(422, "route is missing");
        if (body.has("truck_id")) {
            long truckId = body.get("truck_id").getAsLong();
            if (state.find("trucks", truckId) == null) return error(422, "Unknown truck");
            route.addProperty("_truck_id", truckId);
            c.driver.addProperty("_truck_id", truckId);
        }
        for (String key : new String[]{"truck_driver_id", "started", "started_at", "ended_at", "start_latitude",
                "start_longitude", "end_latitude", "end_longitude"}) {
            if (body.has(key)) route.add("_" + key, body.get(key));
        }
        if (body.has("ended")) route.add("ended", body.get("ended"));
        for (JsonObject d : objects(body.getAsJsonArray("dispatches"))) {
            JsonObject dispatch = d.has("id") ? dispatchIn(route, d.get("id").getAsLong()) : null;
            if (dispatch != null && d.has("slot")) dispatch.add("slot", d.get("slot"));
        }
        state.record("route_syncs", withRoute(c.json(), route));
        return json(200, envelope(obj("route", routeOut(route))));
    }

    private JsonObject dispatchIn(JsonObject route, long id) {
        for (JsonObject d : objects(route.getAsJsonArray("dispatches"))) {
            if (d.get("id").getAsLong() == id) return d;
        }
        return null;
    }

    /** Status and the rest of the management of each dispatch in {"route":{"dispatches":[...]}}. */
    private Answer syncDispatches(Call c) {
        JsonObject route = route(c);
        if (route == null) return error(404, "Unknown route");
        JsonObject body = c.json().getAsJsonObject("route");
        List<JsonObject> items = body == null ? new ArrayList<>() : objects(body.getAsJsonArray("dispatches"));
        if (items.isEmpty()) return error(422, "No dispatches");
        for (JsonObject d : items) {
            if (!d.has("id") || dispatchIn(route, d.get("id").getAsLong()) == null) return error(404, "Unknown dispatch");
            if (!d.has("status_id") || state.find("statuses", d.get("status_id").getAsLong()) == null) {
                return error(422, "Unknown status");
            }
            if (d.has("dispatch_sub_status_id") && !d.get("dispatch_sub_status_id").isJsonNull()
                    && state.find("sub_statuses", d.get("dispatch_sub_status_id").getAsLong()) == null) {
                return error(422, "Unknown sub status");
            }
        }
        JsonArray ids = new JsonArray();
        for (JsonObject d : items) {
            JsonObject dispatch = dispatchIn(route, d.get("id").getAsLong());
            dispatch.add("status_code", state.find("statuses", d.get("status_id").getAsLong()).get("code"));
            dispatch.add("dispatch_sub_status_id", d.has("dispatch_sub_status_id") ? d.get("dispatch_sub_status_id") : JsonNull.INSTANCE);
            for (String key : new String[]{"end_type", "version", "validated_key", "extra_attributes", "mile_stone_events_modified_status"}) {
                if (d.has(key)) dispatch.add(key, d.get(key));
            }
            for (String key : new String[]{"arrived_at", "evaluation_path", "dispatched_items", "item_sub_items", "waypoint",
                    "place_id", "pincode", "pincodeValidated"}) {
                if (d.has(key)) dispatch.add("_" + key, d.get(key));
            }
            ids.add(d.get("id"));
        }
        state.record("dispatch_syncs", withRoute(c.json(), route));
        return json(200, envelope(obj("dispatches", ids)));
    }

    /** Adds one dispatch (AddGuidesActivity) and answers it under response.route.dispatches. */
    private Answer createDispatch(Call c) {
        JsonObject route = route(c);
        if (route == null) return error(404, "Unknown route");
        JsonObject body = c.json().getAsJsonObject("route");
        List<JsonObject> items = body == null ? new ArrayList<>() : objects(body.getAsJsonArray("dispatches"));
        if (items.isEmpty() || !items.get(0).has("guide_number")) return error(422, "guide_number is missing");
        JsonObject d = items.get(0);
        String code = d.get("guide_number").getAsString();
        for (JsonObject r : state.list("routes")) {
            for (JsonObject other : objects(r.getAsJsonArray("dispatches"))) {
                if (other.getAsJsonObject("dispatch_guide").get("code").getAsString().equals(code)) {
                    return error(422, "The guide " + code + " is already on a route");
                }
            }
        }
        int slot = d.has("slot") ? d.get("slot").getAsInt() : route.getAsJsonArray("dispatches").size() + 1;
        JsonObject dispatch = newDispatch(d.has("reference_id") ? d.get("reference_id").getAsLong() : 0, code, slot);
        route.getAsJsonArray("dispatches").add(dispatch);
        state.record("created_dispatches", withRoute(c.json(), route));
        JsonArray created = new JsonArray();
        created.add(out(dispatch));
        return json(200, envelope(obj("route", obj("id", route.get("id"), "dispatches", created))));
    }

    private Answer deleteDispatches(Call c) {
        JsonObject route = route(c);
        if (route == null) return error(404, "Unknown route");
        JsonObject body = c.json().getAsJsonObject("route");
        JsonArray ids = body == null ? new JsonArray() : body.getAsJsonArray("dispatches");
        if (ids == null || ids.size() == 0) return error(422, "No dispatches");
        for (JsonElement id : ids) {
            if (dispatchIn(route, id.getAsLong()) == null) return error(404, "Unknown dispatch");
        }
        for (JsonElement id : ids) {
            route.getAsJsonArray("dispatches").remove(dispatchIn(route, id.getAsLong()));
        }
        state.record("deleted_dispatches", withRoute(c.json(), route));
        return json(200, obj("status", "ok"));
    }

    private Answer arrive(Call c) {
        JsonObject route = route(c);
        if (route == null) return error(404, "Unknown route");
        List<JsonObject> arrived = objects(c.json().getAsJsonArray("arrived"));
        for (JsonObject a : arrived) {
            if (!a.has("dispatch_id") || dispatchIn(route, a.get("dispatch_id").getAsLong()) == null) {
                return error(404, "Unknown dispatch");
            }
        }
        for (JsonObject a : arrived) {
            dispatchIn(route, a.get("dispatch_id").getAsLong()).add("_arrived_at", a.get("arrived_time"));
        }
        state.record("arrivals", withRoute(c.json(), route));
        return json(200, obj("status", "ok"));
    }

    /**
     * Orders the route's pending dispatches not in exclude_orders nearest-first from the starting
     * point; the rest follow in their old order. Slots are renumbered and the list answered.
     */
    private Answer optimize(Call c) {
        JsonObject route = route(c);
        if (route == null) return error(404, "Unknown route");
        JsonObject body = c.json();
        double[] start = point(body.getAsJsonObject("starting_point"));
        if (start == null) return error(422, "starting_point is missing");
        state.record("optimizations", withRoute(body.deepCopy(), route));
        List<String> excluded = new ArrayList<>();
        for (JsonElement e : body.has("exclude_orders") ? body.getAsJsonArray("exclude_orders") : new JsonArray()) {
            excluded.add(e.getAsString());
        }
        List<JsonObject> movable = new ArrayList<>();
        List<JsonObject> rest = new ArrayList<>();
        for (JsonObject d : dispatchesOf(route)) {
            boolean pending = d.get("status_code").getAsInt() == 0;
            boolean kept = excluded.contains(d.getAsJsonObject("dispatch_guide").get("code").getAsString());
            (pending && !kept && location(d) != null ? movable : rest).add(d);
        }
        List<JsonObject> ordered = nearestFirst(start, movable, StandInServer::location);
        ordered.addAll(rest);
        JsonArray answer = new JsonArray();
        for (int i = 0; i < ordered.size(); i++) {
            ordered.get(i).addProperty("slot", i + 1);
            answer.add(out(ordered.get(i)));
        }
        return json(200, answer);
    }

    private Answer polylines(Call c) {
        JsonObject route = route(c);
        if (route == null) return error(404, "Unknown route");
        JsonObject body = c.json();
        JsonArray line = new JsonArray();
        addPoint(line, point(body.getAsJsonObject("starting_point")));
        for (JsonElement id : body.has("dispatch_ids") ? body.getAsJsonArray("dispatch_ids") : new JsonArray()) {
            JsonObject d = dispatchIn(route, id.getAsLong());
            if (d == null) return error(404, "Unknown dispatch " + id);
            addPoint(line, location(d));
        }
        addPoint(line, point(body.getAsJsonObject("ending_point")));
        return json(200, obj("status", "ok", "polylines", line));
    }

    private Answer originalDispatches(Call c) {
        JsonObject route = route(c);
        if (route == null) return error(404, "Unknown route");
        JsonArray answer = new JsonArray();
        for (JsonObject d : objects(route.getAsJsonArray("dispatches"))) {
            Integer slot = state.originalSlots.get(d.get("id").getAsLong());
            if (slot != null) d.addProperty("slot", slot);
        }
        for (JsonObject d : dispatchesOf(route)) answer.add(out(d));
        return json(200, answer);
    }

    /** The old reorder screen: waypoints nearest-first from the origin, by reference_id. */
    private Answer reorder(Call c) {
        JsonObject body = c.json();
        double[] origin = point(body.getAsJsonObject("origin"));
        if (origin == null) return error(422, "origin is missing");
        List<JsonObject> ordered = nearestFirst(origin, objects(body.getAsJsonArray("waypoints")), StandInServer::point);
        JsonArray waypoints = new JsonArray();
        for (JsonObject w : ordered) waypoints.add(w);
        return json(200, obj("status", "ok", "waypoints", waypoints));
    }

    private Answer waypoints(Call c) {
        JsonObject route = route(c);
        if (route == null) return error(404, "Unknown route");
        JsonArray waypoints = c.json().getAsJsonArray("waypoints");
        if (waypoints == null) return error(422, "waypoints is missing");
        state.record("waypoints", withRoute(c.json(), route));
        return json(200, obj("status", "ok", "count", waypoints.size()));
    }

    // ---- copilot requests ----

    private Answer copilotRequests(Call c) {
        if (route(c) == null) return error(404, "Unknown route");
        JsonArray list = new JsonArray();
        for (JsonObject r : state.list("copilot_requests")) {
            if (r.get("route_id").getAsLong() == c.id(1)) list.add(out(r));
        }
        return json(200, list);
    }

    private JsonObject requestOf(Call c) {
        JsonObject r = state.find("copilot_requests", c.id(2));
        return r != null && r.get("route_id").getAsLong() == c.id(1) ? r : null;
    }

    private Answer copilotRequest(Call c) {
        JsonObject r = requestOf(c);
        if (r == null) return error(404, "Unknown request");
        JsonArray dispatches = new JsonArray();
        for (JsonElement id : r.getAsJsonArray("dispatch_ids")) {
            JsonObject d = state.findDispatch(id.getAsLong());
            if (d == null) continue;
            JsonObject guide = d.getAsJsonObject("dispatch_guide");
            dispatches.add(out(obj("id", d.get("id"), "code", guide.get("code"), "address", guide.get("address"),
                    "contact", guide.get("contact"))));
        }
        return json(200, obj("id", r.get("id"), "route_id", r.get("route_id"), "status", r.get("status"),
                "request_type", r.get("request_type"), "copilot_name", r.get("copilot_name"),
                "copilot_id", r.get("truck_driver_id"), "created_at", r.get("created_at"), "dispatches", dispatches));
    }

    /** Status 0 is pending, 1 approved, 2 rejected; either answer clears the dispatches' pending flags. */
    private Answer answerCopilotRequest(Call c) {
        JsonObject r = requestOf(c);
        if (r == null) return error(404, "Unknown request");
        if (r.get("status").getAsInt() != 0) return error(422, "The request was already answered");
        r.addProperty("status", c.m.group(3).equals("approve") ? 1 : 2);
        r.addProperty("updated_at", iso(state.now()));
        for (JsonElement id : r.getAsJsonArray("dispatch_ids")) {
            JsonObject d = state.findDispatch(id.getAsLong());
            if (d != null) {
                d.addProperty("pending_request", false);
                d.addProperty("pending_return", false);
            }
        }
        return json(200, envelope(out(r)));
    }

    /** A copilot asks for (request_type 0) or gives back (1) dispatches of the route. */
    private Answer requestAndReturn(Call c) {
        JsonObject route = route(c);
        if (route == null) return error(404, "Unknown route");
        JsonObject body = c.json();
        JsonArray ids = body.getAsJsonArray("dispatch_ids");
        int type = body.has("request_type") ? body.get("request_type").getAsInt() : -1;
        if (ids == null || ids.size() == 0) return error(422, "Select at least one order");
        if (type != 0 && type != 1) return error(422, "Unknown request type");
        for (JsonElement id : ids) {
            JsonObject d = dispatchIn(route, id.getAsLong());
            if (d == null) return error(422, "The order " + id + " is not on this route");
            if (d.get("pending_request").getAsBoolean() || d.get("pending_return").getAsBoolean()) {
                return error(422, "The order " + d.getAsJsonObject("dispatch_guide").get("code").getAsString()
                        + " already has a pending request");
            }
        }
        for (JsonElement id : ids) {
            dispatchIn(route, id.getAsLong()).addProperty(type == 0 ? "pending_request" : "pending_return", true);
        }
        String now = iso(state.now());
        JsonObject request = obj("id", state.newId(), "route_id", route.get("id"), "truck_driver_id", c.driver.get("id"),
                "dispatch_ids", ids.deepCopy(), "status", 0, "notified", false, "request_type", type,
                "copilot_name", c.driver.get("name"), "created_at", now, "updated_at", now);
        state.data.getAsJsonArray("copilot_requests").add(request);
        return json(200, envelope(out(request)));
    }

    // ---- cash on delivery ----

    private Answer postCodTransaction(Call c) {
        JsonObject body = c.json();
        if (!body.has("route_id") || state.find("routes", body.get("route_id").getAsLong()) == null) {
            return error(422, "Unknown route");
        }
        if (!body.has("amount") || !body.has("movement_type")) return error(422, "amount and movement_type are needed");
        JsonObject tx = body.deepCopy();
        tx.addProperty("id", state.newId());
        tx.addProperty("created_at", iso(state.now()));
        state.data.getAsJsonArray("cod_transactions").add(tx);
        state.record("cod_transactions", body);
        return json(200, envelope(obj("cod_transaction", out(tx))));
    }

    private List<JsonObject> transactionsOf(long routeId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject tx : state.list("cod_transactions")) {
            if (tx.get("route_id").getAsLong() == routeId) list.add(tx);
        }
        return list;
    }

    /** Movement types 0-2 add to the cash held, 3-5 take from it (CODSettingsUtils.calculateTotal). */
    private static double total(List<JsonObject> transactions) {
        double total = 0;
        for (JsonObject tx : transactions) {
            int type = tx.get("movement_type").getAsInt();
            if (type >= 0 && type <= 2) total += tx.get("amount").getAsDouble();
            if (type >= 3 && type <= 5) total -= tx.get("amount").getAsDouble();
        }
        return total;
    }

    /** Paged by page and per_page; pagination.next is the following page, or total_pages on the last. */
    private Answer codTransactionHistory(Call c) {
        JsonObject route = route(c);
        if (route == null) return error(404, "Unknown route");
        List<JsonObject> all = transactionsOf(c.id(1));
        int perPage = Math.max(1, c.intParam("per_page", 30));
        int page = Math.max(1, c.intParam("page", 1));
        int totalPages = Math.max(1, (all.size() + perPage - 1) / perPage);
        String currency = state.data.getAsJsonObject("cod_settings").getAsJsonObject("attributes").get("currency_type").getAsString();
        JsonArray items = new JsonArray();
        for (JsonObject tx : all.subList(Math.min(all.size(), (page - 1) * perPage), Math.min(all.size(), page * perPage))) {
            JsonObject d = tx.has("dispatch_id") ? state.findDispatch(tx.get("dispatch_id").getAsLong()) : null;
            items.add(obj("id", tx.get("id"), "amount", tx.get("amount"), "movement_type", tx.get("movement_type"),
                    "created_at", tx.get("created_at"), "transaction_type", tx.get("transaction_type"),
                    "order_code", d == null ? "" : d.getAsJsonObject("dispatch_guide").get("code").getAsString(),
                    "currency_type", currency,
                    "cod_transaction_denominations", tx.has("cod_transaction_denominations_attributes")
                            ? tx.get("cod_transaction_denominations_attributes").deepCopy() : new JsonArray()));
        }
        return json(200, obj("total_amount", total(all), "cod_transactions", items,
                "pagination", obj("current_page", page, "total_pages", totalPages, "next", page < totalPages ? page + 1 : totalPages)));
    }

    /** The driver's routes of that date that have cash movements, with the cash held on each. */
    private Answer routeCodHistory(Call c) {
        String date = c.query.getOrDefault("date", LocalDate.now().toString());
        // The app asks by day-month-year as it shows it ("5-3-2024"), the seed keeps yyyy-MM-dd.
        if (date.matches("\\d{1,2}-\\d{1,2}-\\d{4}")) {
            date = LocalDate.parse(date, DateTimeFormatter.ofPattern("d-M-yyyy")).toString();
        }
        String currency = state.data.getAsJsonObject("cod_settings").getAsJsonObject("attributes").get("currency_type").getAsString();
        JsonArray routes = new JsonArray();
        for (JsonObject route : state.list("routes")) {
            List<JsonObject> txs = transactionsOf(route.get("id").getAsLong());
            if (route.get("_driver_id").getAsLong() != c.driver.get("id").getAsLong()
                    || !route.get("dispatch_date").getAsString().equals(date) || txs.isEmpty()) continue;
            JsonObject truck = state.find("trucks", route.get("_truck_id").getAsLong());
            routes.add(obj("id", route.get("id"), "currency_type", currency, "amount", total(txs),
                    "truck_identifier", truck == null ? "" : truck.get("identifier").getAsString(),
                    "dispatch_date", route.get("dispatch_date"), "start_time", route.get("start_time")));
        }
        return json(200, obj("routes", routes));
    }

    // ---- guides, notifications, keywords ----

    private JsonObject guide(String code) {
        for (JsonObject g : state.list("guides")) {
            if (g.get("code").getAsString().equals(code)) return g;
        }
        for (JsonObject route : state.list("routes")) {
            for (JsonObject d : objects(route.getAsJsonArray("dispatches"))) {
                if (d.getAsJsonObject("dispatch_guide").get("code").getAsString().equals(code)) {
                    return d.getAsJsonObject("dispatch_guide");
                }
            }
        }
        return null;
    }

    private Answer guideByCode(Call c) {
        JsonObject g = guide(c.query.getOrDefault("code", ""));
        return g == null ? error(404, "Guide not found") : json(200, out(g));
    }

    /** The dispatches of the group (sheet) of this category and name, each with its guide. */
    private Answer groupDispatches(Call c) {
        for (JsonObject g : state.list("groups")) {
            if (g.get("category_id").getAsString().equals(c.query.get("category_id"))
                    && g.get("name").getAsString().equalsIgnoreCase(c.query.getOrDefault("name", ""))) {
                JsonArray dispatches = new JsonArray();
                for (JsonElement code : g.getAsJsonArray("guide_codes")) {
                    dispatches.add(obj("dispatch_guide", out(guide(code.getAsString()))));
                }
                return json(200, envelope(obj("dispatches", dispatches)));
            }
        }
        return error(404, "Group not found");
    }

    private Answer georeference(Call c) {
        JsonObject body = c.json();
        if (!body.has("guide_code") || !body.has("latitude") || !body.has("longitude")) {
            return error(422, "guide_code, latitude and longitude are needed");
        }
        JsonObject guide = guide(body.get("guide_code").getAsString());
        if (guide == null && body.has("order_exists") && body.get("order_exists").getAsBoolean()) {
            return error(404, "Guide not found");
        }
        JsonObject address = obj("id", state.newId(), "name", body.has("name") ? body.get("name") : JsonNull.INSTANCE,
                "latitude", body.get("latitude"), "longitude", body.get("longitude"));
        if (guide != null) guide.add("address", address);
        state.record("georeferences", body);
        return json(200, obj("address", address.deepCopy()));
    }

    private Answer sendNotification(Call c) {
        JsonObject body = c.json();
        JsonObject d = body.has("dispatch_id") ? state.findDispatch(body.get("dispatch_id").getAsLong()) : null;
        if (d == null) return error(404, "Unknown dispatch");
        state.record("notifications", body);
        return json(200, out(d));
    }

    /** The first request for a dispatch is sent; later ones are told the client was notified already. */
    private Answer delayedNotification(Call c) {
        JsonObject body = c.json();
        JsonObject d = body.has("dispatch_id") ? state.findDispatch(body.get("dispatch_id").getAsLong()) : null;
        if (d == null) return error(404, "Unknown dispatch");
        state.record("delayed_notifications", body);
        if (d.has("_delayed_notified")) return json(200, obj("message", "Client already notified"));
        d.addProperty("_delayed_notified", true);
        return json(200, obj("message", "Successfully Sent"));
    }

    /** The keyword sent must match the brightcell_keyword field of the order whose code digits are idPedido. */
    private Answer brightCell(Call c) {
        JsonObject check = c.json().getAsJsonObject("verificacionSeguridad");
        if (check == null || !check.has("idPedido") || !check.has("codigoSeguridad")) return error(422, "Incomplete check");
        state.record("bright_cell", c.json());
        for (JsonObject route : state.list("routes")) {
            for (JsonObject d : objects(route.getAsJsonArray("dispatches"))) {
                JsonObject guide = d.getAsJsonObject("dispatch_guide");
                String digits = guide.get("code").getAsString().replaceAll("\\D", "");
                if (digits.isEmpty() || Long.parseLong(digits) != check.get("idPedido").getAsLong()) continue;
                for (JsonObject field : objects(guide.getAsJsonArray("custom_fields"))) {
                    if (field.get("name").getAsString().equalsIgnoreCase("brightcell_keyword")) {
                        boolean ok = field.get("value").getAsString().trim().equalsIgnoreCase(check.get("codigoSeguridad").getAsString().trim());
                        return json(200, ok ? obj("status", "ok") : obj("status", "error", "message", "Wrong keyword"));
                    }
                }
            }
        }
        return error(404, "No order with a keyword for " + check.get("idPedido"));
    }

    // ---- Google geocoding ----

    private Answer geocode(Call c) {
        // Any non-empty key is accepted. Google's Geocoding API answers REQUEST_DENIED for a key
        // it does not recognise or that is not enabled for the API.
        if (c.query.getOrDefault("key", "").isEmpty()) {
            return json(200, obj("results", new JsonArray(), "status", "REQUEST_DENIED", "error_message", "The request is missing a valid API key."));
        }
        // Only key and address are read, so language, region, bounds, components and latlng have
        // no effect here, unlike in Google's API.
        String address = normal(c.query.getOrDefault("address", ""));
        if (address.isEmpty()) return json(200, obj("results", new JsonArray(), "status", "INVALID_REQUEST"));
        JsonArray results = new JsonArray();
        // Addresses are found only among the seeded geocoding entries, by containment either way
        // of the normalised text. Any other address gives ZERO_RESULTS, though Google would
        // geocode it.
        for (JsonObject a : state.list("geocoding")) {
            String known = normal(a.get("formatted_address").getAsString());
            if (known.contains(address) || address.contains(known)) {
                // Each result carries only formatted_address and geometry.location. Google's
                // results also include address_components, place_id, types and
                // geometry.location_type.
                results.add(obj("formatted_address", a.get("formatted_address"),
                        "geometry", obj("location", obj("lat", a.get("lat"), "lng", a.get("lng")))));
            }
        }
        return json(200, obj("results", results, "status", results.size() == 0 ? "ZERO_RESULTS" : "OK"));
    }

    private static String normal(String s) {
        return s.toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9]+", " ").trim();
    }

    // ---- S3 ----

    /** Path style (host/bucket/key) or virtual host (bucket.host/key). */
    private Answer s3(Call c) throws Exception {
        Matcher host = S3_HOST.matcher(c.host);
        host.matches();
        String path = c.path.startsWith("/") ? c.path.substring(1) : c.path;
        String bucket = host.group(1);
        if (bucket == null) {
            int slash = path.indexOf('/');
            if (slash <= 0) return s3Error(400, "InvalidRequest", "No bucket and key");
            bucket = path.substring(0, slash);
            path = path.substring(slash + 1);
        }
        // Any bucket name is accepted, and a PUT stores into it without the bucket existing
        // beforehand. S3 instead answers 404 NoSuchBucket for a bucket that does not exist.
        String name = bucket + "/" + path;
        // A request naming only a bucket gets 400 here. On S3, a GET on a bucket lists its
        // objects.
        if (path.isEmpty()) return s3Error(400, "InvalidRequest", "No key");
        switch (c.method) {
            case "PUT": {
                // Only the presence of an Authorization header is checked, and its signature is
                // never verified. S3 refuses with 403 a request whose signature does not match.
                if (c.header("Authorization") == null) return s3Error(403, "AccessDenied", "Anonymous uploads are refused");
                // A hex payload hash in x-amz-content-sha256 is never compared with the body, and
                // any Content-MD5 header is ignored. S3 refuses a body that matches neither.
                String sha = c.header("x-amz-content-sha256");
                // Chunk signatures inside the aws-chunked framing are dropped unread. S3 checks
                // each chunk's signature.
                byte[] data = sha != null && sha.startsWith("STREAMING-") ? unchunk(c.body) : c.body;
                String etag = '"' + hex(MessageDigest.getInstance("MD5").digest(data)) + '"';
                String type = c.header("Content-Type");
                state.objects.put(name, new ServerState.S3Object(data, type == null ? "binary/octet-stream" : type,
                        state.now() / 1000 * 1000, etag));
                return new Answer(200, new byte[0], null).header("ETag", etag);
            }
            case "HEAD":
            case "GET": {
                ServerState.S3Object o = state.objects.get(name);
                if (o == null) {
                    return c.method.equals("HEAD") ? new Answer(404, null, null) : s3Error(404, "NoSuchKey", "The specified key does not exist.");
                }
                // Range, If-None-Match and If-Modified-Since are ignored, so the whole object
                // always comes back with 200. S3 would answer 206 Partial Content or 304 Not
                // Modified.
                return new Answer(200, o.data, o.contentType).header("ETag", o.etag)
                        .header("Content-Length", String.valueOf(o.data.length))
                        .header("Last-Modified", DateTimeFormatter.RFC_1123_DATE_TIME.format(Instant.ofEpochMilli(o.lastModified).atZone(ZoneOffset.UTC)));
            }
            // Every method but PUT, GET and HEAD gets 405 here, DELETE included. S3 deletes an
            // object on DELETE.
            default:
                return s3Error(405, "MethodNotAllowed", "The specified method is not allowed against this resource.");
        }
    }

    /** Removes aws-chunked framing: "<hex size>;chunk-signature=...\r\n<data>\r\n" up to a size of 0. */
    static byte[] unchunk(byte[] body) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int i = 0;
        while (i < body.length) {
            int eol = i;
            while (eol + 1 < body.length && !(body[eol] == '\r' && body[eol + 1] == '\n')) eol++;
            String header = new String(body, i, eol - i, StandardCharsets.US_ASCII);
            int size = Integer.parseInt(header.split(";", 2)[0].trim(), 16);
            if (size == 0) break;
            out.write(body, eol + 2, size);
            i = eol + 2 + size + 2;
        }
        return out.toByteArray();
    }

    private static Answer s3Error(int code, String s3Code, String message) {
        String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<Error><Code>" + s3Code + "</Code><Message>" + message
                + "</Message></Error>";
        // The error body holds only Code and Message. S3's error XML also carries RequestId and
        // HostId.
        return new Answer(code, xml.getBytes(StandardCharsets.UTF_8), "application/xml");
    }

    // ---- helpers ----

    /** Pages a list by per_page and page, with the Link header HeaderLinkPaginatorHelper reads. */
    private static Answer paged(Call c, List<JsonObject> all, String apiPath) {
        int perPage = Math.max(1, c.intParam("per_page", 30));
        int page = Math.max(1, c.intParam("page", 1));
        int last = Math.max(1, (all.size() + perPage - 1) / perPage);
        JsonArray items = new JsonArray();
        for (JsonObject o : all.subList(Math.min(all.size(), (page - 1) * perPage), Math.min(all.size(), page * perPage))) {
            items.add(out(o));
        }
        String base = "https://" + c.host + "/api/" + apiPath + "?per_page=" + perPage + "&page=";
        StringBuilder link = new StringBuilder("<" + base + 1 + ">; rel=\"first\"");
        if (page > 1) link.append(", <").append(base).append(page - 1).append(">; rel=\"prev\"");
        if (page < last) link.append(", <").append(base).append(page + 1).append(">; rel=\"next\"");
        link.append(", <").append(base).append(last).append(">; rel=\"last\"");
        return json(200, items).header("Link", link.toString());
    }

    private Answer recordOk(Call c, String kind) {
        state.record(kind, c.json());
        return json(200, obj("status", "ok"));
    }

    private Answer recordForRoute(Call c, String kind) {
        JsonObject body = c.json();
        if (!body.has("route_id") || state.find("routes", body.get("route_id").getAsLong()) == null) {
            return error(422, "Unknown route");
        }
        return recordOk(c, kind);
    }

    private static JsonObject withRoute(JsonObject body, JsonObject route) {
        body.add("_route_id", route.get("id"));
        return body;
    }

    private static JsonObject envelope(JsonElement response) {
        return obj("status", "ok", "rendered_at", iso(System.currentTimeMillis()), "response", response);
    }

    /** A deep copy without the stand-in's own "_" keys. */
    static JsonElement out(JsonElement e) {
        if (e == null || e.isJsonNull()) return JsonNull.INSTANCE;
        if (e.isJsonObject()) {
            JsonObject copy = new JsonObject();
            for (Map.Entry<String, JsonElement> entry : e.getAsJsonObject().entrySet()) {
                if (!entry.getKey().startsWith("_")) copy.add(entry.getKey(), out(entry.getValue()));
            }
            return copy;
        }
        if (e.isJsonArray()) {
            JsonArray copy = new JsonArray();
            for (JsonElement item : e.getAsJsonArray()) copy.add(out(item));
            return copy;
        }
        return e;
    }

    /** obj("a", 1, "b", "x") builds {"a":1,"b":"x"}. */
    static JsonObject obj(Object... pairs) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) {
            o.add((String) pairs[i], ServerState.GSON.toJsonTree(pairs[i + 1]));
        }
        return o;
    }

    private static Answer json(int code, JsonElement body) {
        return new Answer(code, body.toString().getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
    }

    private static Answer error(int code, String message) {
        return json(code, obj("status", "error", "message", message));
    }

    private static double[] point(JsonObject o) {
        if (o == null || !o.has("latitude") || !o.has("longitude")
                || o.get("latitude").isJsonNull() || o.get("longitude").isJsonNull()) return null;
        try {
            return new double[]{o.get("latitude").getAsDouble(), o.get("longitude").getAsDouble()};
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static double[] location(JsonObject dispatch) {
        return point(dispatch.getAsJsonObject("dispatch_guide").getAsJsonObject("address"));
    }

    private static void addPoint(JsonArray line, double[] p) {
        if (p == null) return;
        JsonArray pair = new JsonArray();
        pair.add(p[0]);
        pair.add(p[1]);
        line.add(pair);
    }

    private interface Locator {
        double[] at(JsonObject o);
    }

    /** Greedy nearest-neighbour order from a start point. */
    private static List<JsonObject> nearestFirst(double[] from, List<JsonObject> items, Locator locator) {
        List<JsonObject> left = new ArrayList<>(items);
        List<JsonObject> ordered = new ArrayList<>();
        double[] here = from;
        while (!left.isEmpty()) {
            JsonObject best = null;
            double bestDistance = Double.MAX_VALUE;
            for (JsonObject o : left) {
                double[] p = locator.at(o);
                double distance = p == null ? Double.MAX_VALUE / 2 : Math.hypot(p[0] - here[0], p[1] - here[1]);
                if (best == null || distance < bestDistance) {
                    best = o;
                    bestDistance = distance;
                }
            }
            left.remove(best);
            ordered.add(best);
            if (locator.at(best) != null) here = locator.at(best);
        }
        return ordered;
    }

    static String iso(long millis) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(millis));
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) sb.append(String.format("%02x", b));
        return sb.toString();
    }

    private static byte[] readBody(HttpExchange ex) throws IOException {
        try (InputStream in = ex.getRequestBody()) {
            return in.readAllBytes();
        }
    }

    static Map<String, String> form(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw == null || raw.isEmpty()) return map;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            map.put(key, value);
        }
        return map;
    }

    private static com.sun.net.httpserver.Headers toHeaders(Map<String, String> map) {
        com.sun.net.httpserver.Headers headers = new com.sun.net.httpserver.Headers();
        for (Map.Entry<String, String> e : map.entrySet()) headers.set(e.getKey(), e.getValue());
        return headers;
    }
}
