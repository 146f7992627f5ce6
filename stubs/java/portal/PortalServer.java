/*
 * A small stand-in for the meeting portal's HTTP API, for running and testing the app here.
 * The real portal cannot be had; this answers the six calls HttpModel makes (login, PIN login,
 * room list, room status, meeting start, logout) with the JSON shapes the app's parsers read.
 * Accounts, rooms and PINs come from a plain JSON data file; sessions live in memory only.
 */
package portal;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Serves the portal API on the loopback address: handle strips trailing slashes from the path,
 * takes the name of the first query parameter as the action, dispatches on path and action, and
 * always replies with HTTP 200 and a JSON body whose "status" is "1" or "0", turning any
 * RuntimeException into error code 1000. Login and PIN login open a UUID-keyed session holding a
 * copy of the room ids it may see, and the other actions look that session up by the n2my_session
 * parameter. Starting a meeting records the room on the session, and room status reports, as
 * pcount, how many sessions currently have that room. A successful logout answers with only
 * "status", with no "data" field. Obtain an instance through start or main, and call stop to free
 * the port and the handler threads.
 */
public class PortalServer {
    // Error codes, as named in the app's Constants.PORTAL_RESPONSE_ERROR_CODE_*.
    static final int LOGIN_FAILED = 1, METHOD_NOT_FOUND = 2, PARAMETER_ERROR = 100, OBJECT_NOT_FOUND = 101;
    static final String USER = "/api/v5lite/user", MEETING = "/api/v5lite/user/meeting";

    /** The data file: accounts, rooms and PIN codes. */
    static class Data {
        List<Account> accounts = new ArrayList<>();
        List<Room> rooms = new ArrayList<>();
        Map<String, String> pins = new LinkedHashMap<>();   // pin_cd -> room_id
    }
    static class Account { String id, sha1, member_name; List<String> rooms = new ArrayList<>(); }
    static class Room { String room_id, room_name; int max_seat; }

    /** A logged-in session: the rooms it may see, and the room it has started a meeting in. */
    static class Session {
        final List<String> rooms;
        volatile String inRoom;
        Session(List<String> rooms) { this.rooms = rooms; }
    }

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final Map<String, Session> sessions = new ConcurrentHashMap<>();
    private final Data data;
    private final HttpServer server;
    private final ExecutorService executor = Executors.newCachedThreadPool();

    private PortalServer(int port, Data data) throws IOException {
        this.data = data;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(executor);
        server.start();
    }

    /** Starts the server on {@code port} (0 = any free port) with accounts/rooms/PINs from {@code dataFile}. */
    public static PortalServer start(int port, Path dataFile) throws IOException {
        Data d = new Gson().fromJson(new String(Files.readAllBytes(dataFile), StandardCharsets.UTF_8), Data.class);
        return new PortalServer(port, d);
    }

    /** The port actually bound (useful when started on port 0). */
    public int port() { return server.getAddress().getPort(); }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 80;
        Path file = Paths.get(args.length > 1 ? args[1] : "stubs/java/portal/portal-data.json");
        PortalServer s = start(port, file);
        System.out.println("Portal stand-in listening on http://localhost:" + s.port() + USER + "/ (data: " + file + ")");
    }

    // ---------------------------------------------------------------- dispatch

    private void handle(HttpExchange ex) throws IOException {
        Map<String, Object> body;
        try {
            String path = ex.getRequestURI().getPath().replaceAll("/+$", "");
            Map<String, String> q = new LinkedHashMap<>();
            String action = parseQuery(ex.getRequestURI().getRawQuery(), q);
            body = dispatch(path, action, q);
        } catch (RuntimeException e) {
            body = error(1000, "internal error: " + e, "", Collections.emptyMap());   // database error
        }
        byte[] out = gson.toJson(body).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(out); }
    }

    /** Fills {@code q} with the decoded parameters and returns the name of the first one (the action). */
    static String parseQuery(String raw, Map<String, String> q) {
        String first = "";
        if (raw == null || raw.isEmpty()) return first;
        for (String part : raw.split("&")) {
            if (part.isEmpty()) continue;
            int eq = part.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? part : part.substring(0, eq), StandardCharsets.UTF_8);
            String v = eq < 0 ? "" : URLDecoder.decode(part.substring(eq + 1), StandardCharsets.UTF_8);
            if (q.isEmpty()) first = k;
            q.put(k, v);
        }
        return first;
    }

    private Map<String, Object> dispatch(String path, String action, Map<String, String> q) {
        if (path.equals(MEETING) && action.equals("action_start")) return start(q);
        if (path.equals(USER)) {
            switch (action) {
                case "action_login": return login(q);
                case "action_pin_login": return pinLogin(q);
                case "action_get_room_list": return roomList(q);
                case "action_get_room_status": return roomStatus(q);
                case "action_logout": return logout(q);
            }
        }
        return error(METHOD_NOT_FOUND, "method not found", action, q);
    }

    // ---------------------------------------------------------------- actions

    private Map<String, Object> login(Map<String, String> q) {
        String id = q.get("id"), pw = q.get("pw");
        if (id == null || pw == null || id.isEmpty() || pw.isEmpty())
            return error(PARAMETER_ERROR, "id and pw are required", "action_login", q);
        for (Account a : data.accounts) {
            if (a.id.equals(id) && a.sha1.equalsIgnoreCase(pw)) {
                String s = openSession(a.rooms);
                return ok(map("session", s, "member_info", map("member_name", a.member_name)));
            }
        }
        return error(LOGIN_FAILED, "login failed", "action_login", q);
    }

    private Map<String, Object> pinLogin(Map<String, String> q) {
        String pin = q.get("pin_cd");
        if (pin == null || pin.isEmpty()) return pinError(PARAMETER_ERROR, "pin_cd is required", q);
        String roomId = data.pins.get(pin);
        if (roomId == null) return pinError(OBJECT_NOT_FOUND, "pin_cd not found", q);
        String s = openSession(Collections.singletonList(roomId));
        return ok(map("session", s, "room_id", roomId, "meeting_id", "meeting-" + roomId, "meeting_version", "5"));
    }

    private Map<String, Object> roomList(Map<String, String> q) {
        Session s = sessions.get(q.getOrDefault("n2my_session", ""));
        if (s == null) return error(LOGIN_FAILED, "invalid session", "action_get_room_list", q);
        List<Object> rooms = new ArrayList<>();
        for (String id : s.rooms) {
            Room r = room(id);
            if (r != null) rooms.add(map("room_info",
                    map("room_id", r.room_id, "room_name", r.room_name, "max_seat", String.valueOf(r.max_seat))));
        }
        return ok(map("rooms", map("room", rooms)));
    }

    private Map<String, Object> roomStatus(Map<String, String> q) {
        Session s = sessions.get(q.getOrDefault("n2my_session", ""));
        if (s == null) return error(LOGIN_FAILED, "invalid session", "action_get_room_status", q);
        List<Object> list = new ArrayList<>();
        for (String raw : q.getOrDefault("room_id", "").split(",")) {
            String id = raw.trim();
            if (!s.rooms.contains(id) || room(id) == null) continue;
            long count = sessions.values().stream().filter(x -> id.equals(x.inRoom)).count();
            list.add(map("room_id", id, "pcount", String.valueOf(count), "status", count > 0 ? "1" : "0",
                    "pin_cd", pinOf(id), "meeting_id", "meeting-" + id,
                    "reservations", new LinkedHashMap<>(), "participants", new ArrayList<>()));
        }
        return ok(map("room_status", list));
    }

    private Map<String, Object> start(Map<String, String> q) {
        Session s = sessions.get(q.getOrDefault("n2my_session", ""));
        if (s == null) return error(LOGIN_FAILED, "invalid session", "action_start", q);
        String roomId = q.getOrDefault("room_id", "");
        if (roomId.isEmpty()) return error(PARAMETER_ERROR, "room_id is required", "action_start", q);
        if (!s.rooms.contains(roomId) || room(roomId) == null)
            return error(OBJECT_NOT_FOUND, "room not found", "action_start", q);
        s.inRoom = roomId;
        return ok(map("token", UUID.randomUUID().toString().replace("-", "")));
    }

    private Map<String, Object> logout(Map<String, String> q) {
        if (sessions.remove(q.getOrDefault("n2my_session", "")) == null)
            return error(LOGIN_FAILED, "invalid session", "action_logout", q);
        return map("status", "1");
    }

    // ---------------------------------------------------------------- helpers

    private String openSession(List<String> rooms) {
        String id = UUID.randomUUID().toString();
        sessions.put(id, new Session(new ArrayList<>(rooms)));
        return id;
    }

    private Room room(String id) {
        for (Room r : data.rooms) if (r.room_id.equals(id)) return r;
        return null;
    }

    private String pinOf(String roomId) {
        for (Map.Entry<String, String> e : data.pins.entrySet()) if (e.getValue().equals(roomId)) return e.getKey();
        return "";
    }

    private static Map<String, Object> ok(Object d) { return map("status", "1", "data", d); }

    /** Failure in ActionError's shape: int error_cd, data as an array. */
    private static Map<String, Object> error(int code, String msg, String method, Map<String, String> q) {
        return map("status", "0", "error_msg", msg, "error_info", map("error_cd", code, "method", method,
                "data", Collections.singletonList(map("field", "", "err_cd", String.valueOf(code), "err_msg", msg)),
                "request", q));
    }

    /** Failure in ActionPinLoginError's shape: error_cd as a numeric string, data as an object. */
    private static Map<String, Object> pinError(int code, String msg, Map<String, String> q) {
        return map("status", "0", "error_msg", msg, "error_info", map("error_cd", String.valueOf(code),
                "method", "action_pin_login",
                "data", map("errors", Collections.singletonList(map("field", "pin_cd", "err_cd", String.valueOf(code), "err_msg", msg))),
                "request", q));
    }

    /** An ordered map from alternating keys and values. */
    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }
}
