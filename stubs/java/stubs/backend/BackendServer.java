// Stand-in for the app's backend (not the real service): a small HTTP server on this machine that
// answers the app's REST calls (base URL http://127.0.0.1:8085/) and its GraphQL calls
// (http://127.0.0.1:8085/graphql), and serves the images and lab-values pages of the question bank
// under /files/. Data comes from stubs/backend/ (see BackendStore); state is kept in memory.
package stubs.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URISyntaxException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubs.backend.BackendStore.ApiError;
import stubs.backend.BackendStore.User;

public final class BackendServer {

    public static final int DEFAULT_PORT = 8085;
    private static final String SELBEVIA_JSON = "application/selbevia.api+json; charset=utf-8";
    private static final String JSON = "application/json; charset=utf-8";
    private static final Pattern USER_PATH = Pattern.compile("/2\\.[23]/users/([^/]+)/(.+)");
    private static final Pattern OPERATION = Pattern.compile("\\b(?:query|mutation|subscription)\\s+([_A-Za-z][_0-9A-Za-z]*)");
    /** Apollo operation ids (OPERATION_ID in the app's query classes) -> operation names. */
    private static final Map<String, String> PERSISTED = Map.of(
            "f4ecee72cb5b6b71e392f821f1f0a48402922f1093f3d112e5a0493886238149", "UserExistsQuery",
            "3837bbf83540af858881b2763e9d0ee05d0e0cfb8793adfa0c319651e3ed9e3d", "UserExamTaxonomiesQuery");

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final BackendStore store;
    private final HttpServer server;
    private final ExecutorService executor;

    private BackendServer(int port, Path dataDir) throws IOException {
        store = new BackendStore(dataDir);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        executor = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "backend-stand-in");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts a server on 127.0.0.1:port (0 = any free port) with the data in stubs/backend/. */
    public static BackendServer start(int port) throws IOException {
        return start(port, findDataDir());
    }

    public static BackendServer start(int port, Path dataDir) throws IOException {
        return new BackendServer(port, dataDir);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** The REST base URL, e.g. http://127.0.0.1:8085/ */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public String graphqlUrl() {
        return baseUrl() + "graphql";
    }

    /** The server's state, for tests. */
    public BackendStore store() {
        return store;
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("backend.port", DEFAULT_PORT);
        BackendServer s = start(port);
        Runtime.getRuntime().addShutdownHook(new Thread(s::stop));
        System.out.println("Backend stand-in: REST " + s.baseUrl() + ", GraphQL " + s.graphqlUrl() + ", data " + s.store.dataDir());
    }

    /** -Dbackend.data, else stubs/backend/ above the working directory or above the compiled classes. */
    static Path findDataDir() {
        String configured = System.getProperty("backend.data");
        if (configured != null) return Paths.get(configured);
        Set<Path> starts = new LinkedHashSet<>();
        starts.add(Paths.get("").toAbsolutePath());
        try {
            starts.add(Paths.get(BackendServer.class.getProtectionDomain().getCodeSource().getLocation().toURI()));
        } catch (URISyntaxException | RuntimeException ignored) {
            // only the working directory is searched then
        }
        for (Path start : starts) {
            for (Path dir = start; dir != null; dir = dir.getParent()) {
                if (Files.isRegularFile(dir.resolve("stubs/backend/questions.json"))) return dir.resolve("stubs/backend");
            }
        }
        throw new IllegalStateException("stubs/backend/questions.json not found; pass -Dbackend.data=<folder>");
    }

    // ------------------------------------------------------------------------ dispatch

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String method = ex.getRequestMethod();
            if (path.equals("/graphql")) {
                graphql(ex);
            } else if (path.startsWith("/files/") && (method.equals("GET") || method.equals("HEAD"))) {
                file(ex, path.substring("/files/".length()));
            } else {
                rest(ex, method, path);
            }
        } catch (ApiError e) {
            error(ex, e.status, e.code, e.getMessage());
        } catch (JsonParseException | IllegalStateException | UnsupportedOperationException | ClassCastException | NumberFormatException e) {
            error(ex, 400, "BAD_REQUEST", "The request body could not be read: " + e.getMessage());
        } catch (RuntimeException e) {
            send(ex, 500, "text/plain; charset=utf-8", ("Internal error: " + e).getBytes(StandardCharsets.UTF_8), null);
        } finally {
            ex.close();
        }
    }

    private void rest(HttpExchange ex, String method, String path) throws IOException {
        String route = method + " " + path;
        switch (route) {
            case "POST /2.2/authentications": {
                String token = store.logIn(body(ex));
                JsonObject auth = new JsonObject();
                auth.addProperty("token", token);
                auth.add("user", BackendStore.userJson(store.userForToken(token)));
                json(ex, 200, envelope("authentication", auth), SELBEVIA_JSON);
                return;
            }
            case "GET /2.2/authentications/this": {
                User user = authenticated(ex, null);
                JsonObject auth = new JsonObject();
                auth.addProperty("token", token(ex));
                auth.add("user", BackendStore.userJson(user));
                json(ex, 200, envelope("authentication", auth), SELBEVIA_JSON);
                return;
            }
            case "DELETE /2.2/authentications/this":
                if (!store.logOut(token(ex))) throw unauthorized();
                send(ex, 204, null, null, null);
                return;
            case "POST /2.2/authentication/register": {
                User user = store.signUp(body(ex));
                json(ex, 201, envelope("user", BackendStore.userJson(user)), SELBEVIA_JSON);
                return;
            }
            default:
                break;
        }
        Matcher m = USER_PATH.matcher(path);
        if (!m.matches()) throw new ApiError(404, "RESOURCE_NOT_FOUND", "No such resource: " + path);
        String userId = m.group(1), rest = path.startsWith("/2.3/") ? "2.3 " + m.group(2) : m.group(2);
        switch (method + " " + rest) {
            case "GET 2.3 permissions":
                // always refuses, whoever asks, and never with 401 (that would log the user out)
                json(ex, 200, permissions(), JSON);
                return;
            case "GET licenses":
                User holder = store.userForToken(token(ex));
                JsonArray licences = new JsonArray();
                if (holder != null && holder.id.equals(userId)) holder.licences.forEach(licences::add);
                json(ex, 200, envelope("licenses", licences), SELBEVIA_JSON);
                return;
            case "GET collections":
                json(ex, 200, envelope("collections", store.collectionList(authenticated(ex, userId))), SELBEVIA_JSON);
                return;
            case "POST collections": {
                User user = authenticated(ex, userId);
                BackendStore.UserCollection created = store.createCollection(user, body(ex));
                json(ex, 200, envelope("collections", store.collectionJson(created, requestBase(ex), null)), SELBEVIA_JSON);
                return;
            }
            case "POST collections/question_results": {
                User user = authenticated(ex, userId);
                json(ex, 200, envelope("question_results", store.postResults(user, body(ex))), SELBEVIA_JSON);
                return;
            }
            case "POST feedback": {
                User user = authenticated(ex, userId);
                store.addFeedback(user, body(ex));
                send(ex, 201, null, null, null);
                return;
            }
            case "POST authentications/web": {
                User user = authenticated(ex, userId);
                JsonObject token = new JsonObject();
                token.addProperty("token", store.onceToken(user));
                json(ex, 200, envelope("once_token", token), SELBEVIA_JSON);
                return;
            }
            default:
                break;
        }
        if (method.equals("GET") && rest.startsWith("collections/") && rest.indexOf('/', "collections/".length()) < 0) {
            User user = authenticated(ex, userId);
            BackendStore.UserCollection c = store.collection(user, rest.substring("collections/".length()));
            String since = query(ex).get("modified_since");
            Long sinceSeconds = null;
            if (since != null && !since.isEmpty()) {
                try {
                    sinceSeconds = Long.parseLong(since.trim());
                } catch (NumberFormatException e) {
                    throw new ApiError(400, "BAD_REQUEST", "modified_since must be epoch seconds: " + since);
                }
            }
            json(ex, 200, envelope("collections", store.collectionJson(c, requestBase(ex), sinceSeconds)), SELBEVIA_JSON);
            return;
        }
        throw new ApiError(404, "RESOURCE_NOT_FOUND", "No such resource: " + method + " " + path);
    }

    private JsonObject permissions() {
        JsonArray targets = new JsonArray();
        for (String target : store.permissionTargets()) {
            JsonObject p = new JsonObject();
            p.addProperty("target", target);
            p.add("context", new JsonObject());
            p.addProperty("error_code", "ACCESS_REQUIRED");
            targets.add(p);
        }
        JsonObject o = new JsonObject();
        o.add("permissions", targets);
        o.add("locks", new JsonArray());
        return o;
    }

    /** The token's user; 401 for a missing/unknown token, 403 when the path names another user. */
    private User authenticated(HttpExchange ex, String pathUserId) {
        User user = store.userForToken(token(ex));
        if (user == null) throw unauthorized();
        if (pathUserId != null && !pathUserId.equals(user.id)) {
            throw new ApiError(403, "PERMISSION_DENIED", "This token does not belong to user " + pathUserId + ".");
        }
        return user;
    }

    private static ApiError unauthorized() {
        return new ApiError(401, "UNAUTHORIZED", "The Selbevia-Auth-Token is missing or not valid.");
    }

    private static String token(HttpExchange ex) {
        return ex.getRequestHeaders().getFirst("Selbevia-Auth-Token");
    }

    // ------------------------------------------------------------------------ GraphQL

    private void graphql(HttpExchange ex) throws IOException {
        JsonObject request;
        if (ex.getRequestMethod().equals("GET")) {
            request = new JsonObject();
            for (Map.Entry<String, String> p : query(ex).entrySet()) {
                boolean isJson = p.getKey().equals("variables") || p.getKey().equals("extensions");
                request.add(p.getKey(), isJson ? JsonParser.parseString(p.getValue()) : new com.google.gson.JsonPrimitive(p.getValue()));
            }
        } else if (ex.getRequestMethod().equals("POST")) {
            request = body(ex);
        } else {
            throw new ApiError(405, "BAD_REQUEST", "GraphQL takes GET or POST.");
        }
        String document = BackendStore.str(request, "query");
        String name = BackendStore.str(request, "operationName");
        if (document == null) {
            JsonObject ext = request.has("extensions") && request.get("extensions").isJsonObject() ? request.getAsJsonObject("extensions") : null;
            JsonObject persisted = ext != null && ext.has("persistedQuery") ? ext.getAsJsonObject("persistedQuery") : null;
            String hash = persisted != null ? BackendStore.str(persisted, "sha256Hash") : ex.getRequestHeaders().getFirst("X-APOLLO-OPERATION-ID");
            if (hash == null || !PERSISTED.containsKey(hash)) {
                json(ex, 200, gqlError("PersistedQueryNotFound", "PERSISTED_QUERY_NOT_FOUND"), JSON);
                return;
            }
            name = PERSISTED.get(hash);
        } else {
            Set<String> declared = new LinkedHashSet<>();
            Matcher m = OPERATION.matcher(document);
            while (m.find()) declared.add(m.group(1));
            if (name == null && declared.size() == 1) name = declared.iterator().next();
            if (name == null || !declared.contains(name)) {
                json(ex, 200, gqlError("The document declares no operation named " + name + ".", "request.unknown_operation"), JSON);
                return;
            }
        }
        JsonObject variables = request.has("variables") && request.get("variables").isJsonObject() ? request.getAsJsonObject("variables") : new JsonObject();
        JsonObject data = new JsonObject();
        switch (name) {
            case "UserExistsQuery": {
                String email = BackendStore.str(variables, "email");
                if (email == null) {
                    json(ex, 200, gqlError("Variable $email of type String! was not provided.", "request.variable_missing"), JSON);
                    return;
                }
                data.addProperty("userExists", store.userExists(email));
                break;
            }
            case "UserExamTaxonomiesQuery": {
                String taxonomy = BackendStore.str(variables, "taxonomy");
                if (taxonomy == null || !BackendStore.TAXONOMY_NAMES.contains(taxonomy)) {
                    json(ex, 200, gqlError("Variable $taxonomy must be a TaxonomyName, got " + taxonomy + ".", "request.variable_invalid"), JSON);
                    return;
                }
                JsonArray taxa = new JsonArray();
                for (JsonElement t : store.taxonomy(taxonomy)) taxa.add(taxon(t.getAsJsonObject(), true));
                JsonObject tax = new JsonObject();
                tax.addProperty("__typename", "Taxonomy");
                tax.addProperty("name", taxonomy);
                tax.add("taxa", taxa);
                JsonArray taxonomies = new JsonArray();
                taxonomies.add(tax);
                data.add("taxonomies", taxonomies);
                break;
            }
            default:
                json(ex, 200, gqlError("This server does not serve the operation " + name + ".", "request.unknown_operation"), JSON);
                return;
        }
        JsonObject response = new JsonObject();
        response.add("data", data);
        json(ex, 200, response, JSON);
    }

    private static JsonObject taxon(JsonObject t, boolean withChildren) {
        JsonObject o = new JsonObject();
        o.addProperty("__typename", "Taxon");
        o.addProperty("eid", BackendStore.str(t, "eid"));
        o.addProperty("label", BackendStore.str(t, "label"));
        if (withChildren) {
            JsonArray children = new JsonArray();
            if (t.has("children")) for (JsonElement c : t.getAsJsonArray("children")) children.add(taxon(c.getAsJsonObject(), false));
            o.add("children", children);
        }
        return o;
    }

    private static JsonObject gqlError(String message, String code) {
        JsonObject error = new JsonObject();
        error.addProperty("message", message);
        JsonObject extensions = new JsonObject();
        extensions.addProperty("code", code);
        error.add("extensions", extensions);
        JsonArray errors = new JsonArray();
        errors.add(error);
        JsonObject o = new JsonObject();
        o.add("errors", errors);
        o.add("data", JsonNull.INSTANCE);
        return o;
    }

    // ------------------------------------------------------------------------ files

    private void file(HttpExchange ex, String relative) throws IOException {
        Path dir = store.dataDir();
        Path file = dir.resolve(URLDecoder.decode(relative, StandardCharsets.UTF_8)).normalize();
        boolean served = file.startsWith(dir.resolve("images")) || file.startsWith(dir.resolve("lab-values"));
        if (!served || !Files.isRegularFile(file)) throw new ApiError(404, "RESOURCE_NOT_FOUND", "No such file: " + relative);
        String name = file.getFileName().toString().toLowerCase();
        String type = name.endsWith(".png") ? "image/png" : name.endsWith(".jpg") || name.endsWith(".jpeg") ? "image/jpeg"
                : name.endsWith(".html") ? "text/html; charset=utf-8" : "application/octet-stream";
        byte[] bytes = Files.readAllBytes(file);
        send(ex, 200, type, ex.getRequestMethod().equals("HEAD") ? null : bytes, "public, max-age=31536000");
    }

    // ------------------------------------------------------------------------ HTTP helpers

    /** http://<Host header>/ so that the URLs handed out reach this server the way the app did. */
    private String requestBase(HttpExchange ex) {
        String host = ex.getRequestHeaders().getFirst("Host");
        return "http://" + (host == null || host.isBlank() ? "127.0.0.1:" + port() : host) + "/";
    }

    private static JsonObject body(HttpExchange ex) throws IOException {
        String text = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        JsonElement e = text.isBlank() ? null : JsonParser.parseString(text);
        if (e == null || !e.isJsonObject()) throw new ApiError(400, "BAD_REQUEST", "The request body must be a JSON object.");
        return e.getAsJsonObject();
    }

    private static Map<String, String> query(HttpExchange ex) {
        Map<String, String> params = new HashMap<>();
        String raw = ex.getRequestURI().getRawQuery();
        if (raw == null) return params;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            params.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return params;
    }

    private static JsonObject envelope(String key, JsonElement payload) {
        JsonObject o = new JsonObject();
        o.add(key, payload);
        return o;
    }

    private void error(HttpExchange ex, int status, String code, String message) throws IOException {
        JsonObject errors = new JsonObject();
        errors.addProperty("code", code);
        errors.addProperty("message", message);
        errors.addProperty("link", "");
        json(ex, status, envelope("errors", errors), SELBEVIA_JSON);
    }

    private void json(HttpExchange ex, int status, JsonElement body, String contentType) throws IOException {
        send(ex, status, contentType, gson.toJson(body).getBytes(StandardCharsets.UTF_8), null);
    }

    private static void send(HttpExchange ex, int status, String contentType, byte[] body, String cacheControl) throws IOException {
        if (contentType != null) ex.getResponseHeaders().set("Content-Type", contentType);
        if (cacheControl != null) ex.getResponseHeaders().set("Cache-Control", cacheControl);
        if (body == null || status == 204) {
            ex.sendResponseHeaders(status, -1);
            return;
        }
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
