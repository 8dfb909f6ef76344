/*
 * Stand-in for the settings backup storage (see README "Stand-ins"), on the storage host
 * that ConfigBackupApi names (/config/list, upload, download). It keeps what a signed-in account
 * (the sign-in stand-in's NID_SES session cookie) uploads, per backup key, while the server runs:
 * the list answers the account's latest upload as "config" and its other keys as "otherFiles";
 * a download gives back the stored bytes, 404 when there are none. Without a session: status 1.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.net.URI;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class ConfigStorageHandler {
    /** account -> backup key -> stored file, in upload order. */
    private static final Map<String, Map<String, Stored>> STORE = new ConcurrentHashMap<>();
    static final long MAX_SIZE_MB = 10;
    private static final java.util.Set<StubServer> registered =
            java.util.Collections.newSetFromMap(new java.util.WeakHashMap<>());

    private static final class Stored {
        final String key;
        final byte[] bytes;
        final long uploadTime;

        Stored(String key, byte[] bytes) {
            this.key = key;
            this.bytes = bytes;
            this.uploadTime = System.currentTimeMillis() / 1000;
        }
    }

    private ConfigStorageHandler() {}

    /** The storage host as a path prefix, e.g. "/static.host". */
    public static String prefix() {
        return "/" + URI.create(com.navercorp.android.smartboard.common.KBoardAPI.APIType.STORAGE_API.url()).getHost();
    }

    public static synchronized void register(StubServer server) {
        if (!registered.add(server)) {
            return;
        }
        server.on(prefix() + "/config/list.naver", ConfigStorageHandler::list);
        server.on(prefix() + "/config/upload.naver", ConfigStorageHandler::upload);
        server.on(prefix() + "/config/download.naver", ConfigStorageHandler::download);
    }

    /** Forgets every upload (a fresh storage). */
    public static void clear() {
        STORE.clear();
    }

    private static StubServer.Response list(StubServer.Request request) {
        String account = SignInServer.sessionAccount(request);
        if (account == null) {
            return answer(1, "Sign-in needed", null);
        }
        Map<String, Stored> files = STORE.getOrDefault(account, Map.of());
        Stored latest = files.values().stream().max((a, b) -> Long.compare(a.uploadTime, b.uploadTime)).orElse(null);
        JsonArray others = new JsonArray();
        for (Stored file : files.values()) {
            if (file != latest) {
                JsonObject other = describe(file);
                other.addProperty("key", file.key);
                others.add(other);
            }
        }
        JsonObject result = result(0, null, latest);
        result.add("otherFiles", others);
        return wrap(result);
    }

    private static StubServer.Response upload(StubServer.Request request) {
        String account = SignInServer.sessionAccount(request);
        String key = new Params(request).get("key");
        if (account == null) {
            return answer(1, "Sign-in needed", null);
        }
        if (key == null || key.isEmpty() || request.body.length == 0) {
            return answer(2, "Nothing to store", null);
        }
        if (request.body.length > MAX_SIZE_MB * 1024 * 1024) {
            return answer(3, "File too large", null);
        }
        Stored stored = new Stored(key, request.body);
        STORE.computeIfAbsent(account, a -> new ConcurrentHashMap<>()).put(key, stored);
        return answer(0, null, stored);
    }

    private static StubServer.Response download(StubServer.Request request) {
        String account = SignInServer.sessionAccount(request);
        String key = new Params(request).get("key");
        Stored stored = account == null || key == null ? null : STORE.getOrDefault(account, Map.of()).get(key);
        if (stored == null) {
            return StubServer.Response.status(account == null ? 401 : 404);
        }
        return new StubServer.Response(200, "application/octet-stream", stored.bytes);
    }

    private static JsonObject describe(Stored file) {
        JsonObject config = new JsonObject();
        config.addProperty("filename", file.key + ".bak");
        config.addProperty("sizeBytes", file.bytes.length);
        config.addProperty("os", "android");
        config.addProperty("version", "1140006");
        config.addProperty("displayVersion", "1.14.0");
        config.addProperty("uploadTime", String.valueOf(file.uploadTime));
        return config;
    }

    private static JsonObject result(long code, String message, Stored config) {
        JsonObject result = new JsonObject();
        result.addProperty("statusCode", code);
        if (message != null) {
            result.addProperty("statusMessage", message);
        }
        result.addProperty("maxSizeMB", MAX_SIZE_MB);
        if (config != null) {
            result.add("config", describe(config));
        }
        return result;
    }

    private static StubServer.Response answer(long code, String message, Stored config) {
        return wrap(result(code, message, config));
    }

    private static StubServer.Response wrap(JsonObject result) {
        JsonObject body = new JsonObject();
        body.add("result", result);
        return StubServer.Response.json(body.toString());
    }
}
