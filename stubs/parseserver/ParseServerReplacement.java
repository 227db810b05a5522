/*
 * Stand-in for the Parse server (which cannot be had here): an in-process HTTP server on localhost
 * that keeps users, sessions and objects in memory and answers what the Parse Android client 1.17.3 sends.
 */
package parseserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Pattern;

/**
 * Answers Parse REST calls under /parse/ on the loopback address; start() keeps at most one server
 * per port in this JVM. Each request goes through handle, which turns answer's Response, or a
 * thrown ParseError, into a JSON reply with an HTTP status and a Parse error code. answer runs
 * under the instance lock, so requests arriving on the cached daemon threads reach the class
 * tables and the password and session maps one at a time. It picks a route from the method and
 * path, taking the method from a _method body field when one is present. Users are rows of the
 * _User table, with their passwords and session tokens kept in separate maps that sign-up, login
 * and user updates check.
 */
public final class ParseServerReplacement {
    private static final String ROOT = "/parse/";
    private static final String USER_CLASS = "_User";
    private static final DateTimeFormatter DATE_FORMAT =
            DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").withZone(ZoneOffset.UTC);
    private static final Pattern EMAIL = Pattern.compile("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
    private static final Map<Integer, ParseServerReplacement> RUNNING = new HashMap<>();

    private final int port;
    private final HttpServer server;
    private final ExecutorService executor;
    private final SecureRandom random = new SecureRandom();
    /** Class name to objectId to the stored object (with objectId, createdAt, updatedAt; never a password). */
    private final Map<String, Map<String, JSONObject>> classes = new HashMap<>();
    /** User objectId to password. */
    private final Map<String, String> passwords = new HashMap<>();
    /** Session token to user objectId. */
    private final Map<String, String> sessions = new HashMap<>();

    private ParseServerReplacement(int port) throws IOException {
        this.port = port;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        executor = Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "parse-server-replacement");
            thread.setDaemon(true);
            return thread;
        });
        server.setExecutor(executor);
        server.createContext(ROOT, this::handle);
        server.start();
    }

    /** Starts the server on localhost:port, or returns the one already running on that port in this JVM. */
    public static synchronized ParseServerReplacement start(int port) {
        ParseServerReplacement running = RUNNING.get(port);
        if (running == null) {
            try {
                running = new ParseServerReplacement(port);
            } catch (IOException e) {
                throw new IllegalStateException("cannot listen on localhost:" + port, e);
            }
            RUNNING.put(port, running);
        }
        return running;
    }

    /** Drops every stored user, session and object. */
    public synchronized void clear() {
        classes.clear();
        passwords.clear();
        sessions.clear();
    }

    public void stop() {
        synchronized (ParseServerReplacement.class) {
            RUNNING.remove(port);
        }
        server.stop(0);
        executor.shutdownNow();
    }

    private void handle(HttpExchange exchange) throws IOException {
        int status;
        JSONObject reply;
        try {
            Response response = answer(exchange);
            status = response.status;
            reply = response.body;
        } catch (ParseError e) {
            status = e.status;
            reply = error(e.code, e.getMessage());
        } catch (JSONException e) {
            status = 400;
            reply = error(107, "invalid JSON: " + e.getMessage());
        } catch (RuntimeException e) {
            // Not 5xx: the client retries those.
            status = 400;
            reply = error(1, "stand-in failed: " + e);
        }
        byte[] bytes = reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private synchronized Response answer(HttpExchange exchange) throws IOException, JSONException, ParseError {
        String method = exchange.getRequestMethod();
        String text = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
        JSONObject body = text.isEmpty() ? new JSONObject() : new JSONObject(text);
        // The client sends GET and DELETE that have parameters as a POST whose body names the method.
        if (body.has("_method")) {
            method = body.getString("_method");
            body.remove("_method");
        }
        String token = exchange.getRequestHeaders().getFirst("X-Parse-Session-Token");
        String[] path = exchange.getRequestURI().getPath().substring(ROOT.length()).split("/");
        String route = method + " " + String.join("/", path);
        if (path[0].equals("classes") && path.length == 2) {
            route = method + " classes/{class}";
        } else if (path[0].equals("classes") && path.length == 3) {
            route = method + " classes/{class}/{id}";
        }
        switch (route) {
            case "POST users":
                return new Response(201, signUp(body));
            case "GET users/me":
                JSONObject user = output(table(USER_CLASS).get(sessionUser(token)));
                return new Response(200, user.put("sessionToken", token));
            case "GET login":
            case "POST login":
                return new Response(200, logIn(body));
            case "POST logout":
                sessionUser(token);
                sessions.remove(token);
                return new Response(200, new JSONObject());
            case "POST classes/{class}":
                return new Response(201, path[1].equals(USER_CLASS) ? signUp(body) : create(path[1], body));
            case "GET classes/{class}":
                return new Response(200, find(path[1], body));
            case "GET classes/{class}/{id}":
                return new Response(200, output(stored(path[1], path[2])));
            // A real Parse Server enforces ACLs. Here objects of other classes are changed with no
            // session at all, and ACL fields are stored but never checked. For _User any valid
            // session will do, while the real server lets only that user's own session, or the
            // master key, change the user.
            case "PUT classes/{class}/{id}":
                if (path[1].equals(USER_CLASS)) {
                    sessionUser(token);
                }
                return new Response(200, update(path[1], path[2], body));
            // As with PUT, any valid session may delete any user here, and other classes need no
            // session.
            case "DELETE classes/{class}/{id}":
                if (path[1].equals(USER_CLASS)) {
                    sessionUser(token);
                }
                delete(path[1], path[2]);
                return new Response(200, new JSONObject());
            // Endpoints a real Parse Server offers, such as batch, functions, files and config,
            // end here with a 404.
            default:
                break;
        }
        throw new ParseError(404, 1, "not supported by this stand-in: " + method + " " + exchange.getRequestURI());
    }

    private JSONObject signUp(JSONObject body) throws JSONException, ParseError {
        String username = text(body, "username");
        String password = text(body, "password");
        if (username == null || username.isEmpty()) {
            throw new ParseError(400, 200, "bad or missing username");
        }
        if (password == null || password.isEmpty()) {
            throw new ParseError(400, 201, "password is required");
        }
        checkUser(null, body);
        JSONObject created = create(USER_CLASS, body);
        String userId = created.getString("objectId");
        passwords.put(userId, password);
        return created.put("sessionToken", newSession(userId));
    }

    private JSONObject logIn(JSONObject params) throws JSONException, ParseError {
        String name = text(params, "username");
        String password = text(params, "password");
        for (JSONObject user : table(USER_CLASS).values()) {
            String userId = user.getString("objectId");
            String email = text(user, "email");
            boolean named = name != null && (name.equals(text(user, "username")) || name.equalsIgnoreCase(email));
            if (named && password != null && password.equals(passwords.get(userId))) {
                return output(user).put("sessionToken", newSession(userId));
            }
        }
        throw new ParseError(404, 101, "Invalid username/password.");
    }

    /** The objectId of the session's user, for the requests that need a session. */
    private String sessionUser(String token) throws ParseError {
        String userId = token == null ? null : sessions.get(token);
        if (userId == null || !table(USER_CLASS).containsKey(userId)) {
            throw new ParseError(400, 209, "Invalid session token");
        }
        return userId;
    }

    /**
     * Sessions exist only in this map and never as _Session objects, so unlike a real Parse Server
     * they cannot be listed or revoked through classes/_Session.
     */
    private String newSession(String userId) {
        StringBuilder token = new StringBuilder("r:");
        for (int i = 0; i < 16; i++) {
            token.append(String.format("%02x", random.nextInt(256)));
        }
        sessions.put(token.toString(), userId);
        return token.toString();
    }

    /** Checks the username and email that fields would give the user userId (null for a new user). */
    private void checkUser(String userId, JSONObject fields) throws JSONException, ParseError {
        String username = text(fields, "username");
        String email = text(fields, "email");
        if (email != null && !email.isEmpty() && !EMAIL.matcher(email).matches()) {
            throw new ParseError(400, 125, "Email address format is invalid.");
        }
        for (JSONObject user : table(USER_CLASS).values()) {
            if (user.getString("objectId").equals(userId)) {
                continue;
            }
            if (username != null && username.equals(text(user, "username"))) {
                throw new ParseError(400, 202, "Account already exists for this username.");
            }
            if (email != null && !email.isEmpty() && email.equalsIgnoreCase(text(user, "email"))) {
                throw new ParseError(400, 203, "Account already exists for this email address.");
            }
        }
    }

    private JSONObject create(String className, JSONObject body) throws JSONException, ParseError {
        String objectId;
        do {
            objectId = Long.toString(random.nextLong() & Long.MAX_VALUE, 36);
            objectId = (objectId + "0000000000").substring(0, 10);
        } while (table(className).containsKey(objectId));
        String now = DATE_FORMAT.format(Instant.now());
        JSONObject object = new JSONObject();
        object.put("objectId", objectId);
        object.put("createdAt", now);
        object.put("updatedAt", now);
        apply(object, body);
        table(className).put(objectId, object);
        return new JSONObject().put("objectId", objectId).put("createdAt", now);
    }

    private JSONObject update(String className, String objectId, JSONObject body) throws JSONException, ParseError {
        JSONObject object = stored(className, objectId);
        if (className.equals(USER_CLASS)) {
            checkUser(objectId, body);
            String password = text(body, "password");
            if (password != null && !password.isEmpty()) {
                passwords.put(objectId, password);
            }
        }
        apply(object, body);
        String now = DATE_FORMAT.format(Instant.now());
        object.put("updatedAt", now);
        return new JSONObject().put("updatedAt", now);
    }

    private void delete(String className, String objectId) throws ParseError {
        stored(className, objectId);
        table(className).remove(objectId);
        if (className.equals(USER_CLASS)) {
            passwords.remove(objectId);
            sessions.values().removeIf(objectId::equals);
        }
    }

    /**
     * Only where, limit, skip and count are read. Order, keys and include, which a real Parse
     * Server honours, are ignored, so results come in the table's insertion order.
     */
    private JSONObject find(String className, JSONObject params) throws JSONException, ParseError {
        // The client sends where as a JSON text and the numbers as text.
        JSONObject where = new JSONObject(params.optString("where", "{}"));
        int limit = params.optInt("limit", 100);
        int skip = params.optInt("skip", 0);
        // A real Parse Server evaluates operators such as $in, $gt and $or. Here a top-level key
        // starting with $, or a value object whose first key does, fails the whole query with
        // error 102.
        for (Iterator<String> keys = where.keys(); keys.hasNext(); ) {
            String key = keys.next();
            Object wanted = where.get(key);
            boolean operator = wanted instanceof JSONObject && ((JSONObject) wanted).keys().hasNext()
                    && ((JSONObject) wanted).keys().next().startsWith("$");
            if (key.startsWith("$") || operator) {
                throw new ParseError(400, 102, "query operator not supported by this stand-in: " + key);
            }
        }
        List<JSONObject> matching = new ArrayList<>();
        for (JSONObject object : table(className).values()) {
            if (matches(object, where)) {
                matching.add(object);
            }
        }
        JSONArray results = new JSONArray();
        for (int i = skip; i < matching.size() && results.length() < limit; i++) {
            results.put(output(matching.get(i)));
        }
        JSONObject reply = new JSONObject().put("results", results);
        if (params.optInt("count", 0) == 1) {
            reply.put("count", matching.size());
        }
        return reply;
    }

    /** Equality on every key of where; a stored array matches when it holds the value. */
    private static boolean matches(JSONObject object, JSONObject where) throws JSONException {
        for (Iterator<String> keys = where.keys(); keys.hasNext(); ) {
            String key = keys.next();
            Object wanted = where.get(key);
            Object value = object.opt(key);
            if (!same(value, wanted) && !(value instanceof JSONArray && contains((JSONArray) value, wanted))) {
                return false;
            }
        }
        return true;
    }

    /** Sets each field of body on object; a field may be a Delete, Increment, Add, AddUnique or Remove operation. */
    private static void apply(JSONObject object, JSONObject body) throws JSONException, ParseError {
        for (Iterator<String> keys = body.keys(); keys.hasNext(); ) {
            String key = keys.next();
            if (key.equals("objectId") || key.equals("createdAt") || key.equals("updatedAt")
                    || key.equals("sessionToken") || key.equals("password")) {
                continue;
            }
            Object value = body.get(key);
            String op = value instanceof JSONObject ? ((JSONObject) value).optString("__op") : "";
            if (op.isEmpty()) {
                object.put(key, value);
            } else if (op.equals("Delete")) {
                object.remove(key);
            } else if (op.equals("Increment")) {
                Number amount = (Number) ((JSONObject) value).get("amount");
                Object old = object.opt(key);
                Number base = old instanceof Number ? (Number) old : 0;
                boolean whole = !(amount instanceof Double || amount instanceof Float
                        || base instanceof Double || base instanceof Float);
                object.put(key, whole ? (Object) (base.longValue() + amount.longValue())
                        : (Object) (base.doubleValue() + amount.doubleValue()));
            } else if (op.equals("Add") || op.equals("AddUnique") || op.equals("Remove")) {
                JSONArray items = ((JSONObject) value).getJSONArray("objects");
                JSONArray old = object.optJSONArray(key);
                JSONArray result = new JSONArray();
                for (int i = 0; old != null && i < old.length(); i++) {
                    if (!op.equals("Remove") || !contains(items, old.get(i))) {
                        result.put(old.get(i));
                    }
                }
                for (int i = 0; !op.equals("Remove") && i < items.length(); i++) {
                    if (op.equals("Add") || !contains(result, items.get(i))) {
                        result.put(items.get(i));
                    }
                }
                object.put(key, result);
            } else {
                // A real Parse Server also accepts AddRelation, RemoveRelation and Batch
                // operations; here they fail with error 1.
                throw new ParseError(400, 1, "operation not supported by this stand-in: " + op);
            }
        }
    }

    private static boolean contains(JSONArray array, Object value) throws JSONException {
        for (int i = 0; i < array.length(); i++) {
            if (same(array.get(i), value)) {
                return true;
            }
        }
        return false;
    }

    private static boolean same(Object a, Object b) throws JSONException {
        a = a == JSONObject.NULL ? null : a;
        b = b == JSONObject.NULL ? null : b;
        if (a == null || b == null) {
            return a == b;
        }
        if (a instanceof Number && b instanceof Number) {
            return ((Number) a).doubleValue() == ((Number) b).doubleValue();
        }
        if (a instanceof JSONObject && b instanceof JSONObject) {
            JSONObject x = (JSONObject) a;
            JSONObject y = (JSONObject) b;
            if (x.length() != y.length()) {
                return false;
            }
            for (Iterator<String> keys = x.keys(); keys.hasNext(); ) {
                String key = keys.next();
                if (!y.has(key) || !same(x.get(key), y.get(key))) {
                    return false;
                }
            }
            return true;
        }
        if (a instanceof JSONArray && b instanceof JSONArray) {
            JSONArray x = (JSONArray) a;
            JSONArray y = (JSONArray) b;
            if (x.length() != y.length()) {
                return false;
            }
            for (int i = 0; i < x.length(); i++) {
                if (!same(x.get(i), y.get(i))) {
                    return false;
                }
            }
            return true;
        }
        return a.equals(b);
    }

    /**
     * Objects live only in these maps, unlike a real Parse Server's database, so each new process
     * starts with no data.
     */
    private Map<String, JSONObject> table(String className) {
        return classes.computeIfAbsent(className, name -> new LinkedHashMap<>());
    }

    private JSONObject stored(String className, String objectId) throws ParseError {
        JSONObject object = table(className).get(objectId);
        if (object == null) {
            throw new ParseError(404, 101, "Object not found.");
        }
        return object;
    }

    /** A copy of a stored object to send (stored objects hold no password). */
    private static JSONObject output(JSONObject object) throws JSONException {
        return new JSONObject(object.toString());
    }

    private static String text(JSONObject json, String key) {
        Object value = json.opt(key);
        return value instanceof String ? (String) value : null;
    }

    private static JSONObject error(int code, String message) {
        try {
            return new JSONObject().put("code", code).put("error", message);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static final class Response {
        final int status;
        final JSONObject body;

        Response(int status, JSONObject body) {
            this.status = status;
            this.body = body;
        }
    }

    private static final class ParseError extends Exception {
        final int status;
        final int code;

        ParseError(int status, int code, String message) {
            super(message);
            this.status = status;
            this.code = code;
        }
    }
}
