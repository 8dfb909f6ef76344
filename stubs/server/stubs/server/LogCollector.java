/*
 * Stand-in for the log collector that the log SDK (com.naver.nelo.sdk.android) sends to (see
 * README, "Stand-ins"). The SDK posts each batch as a gzip-compressed JSON array of log objects;
 * this handler unpacks and parses the batch and keeps every log for reading back. While it is set
 * down it answers 503, as an unavailable collector does, and keeps nothing.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.GZIPInputStream;

public final class LogCollector implements StubServer.Handler {

    /** The collector's host as the app names it, the first path segment on the stand-in server. */
    public static final String PREFIX = "/log-collector.example";

    private final List<JsonObject> logs = new CopyOnWriteArrayList<>();
    private volatile boolean down;

    /** Registers a fresh collector on the server. */
    public static LogCollector on(StubServer server) {
        LogCollector collector = new LogCollector();
        server.on(PREFIX, collector);
        return collector;
    }

    public void setDown(boolean down) {
        this.down = down;
    }

    /** Every log received so far, in arrival order. */
    public List<JsonObject> logs() {
        return new ArrayList<>(logs);
    }

    /** The logs whose field has the given value. */
    public List<JsonObject> logs(String field, String value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject log : logs) {
            if (log.has(field) && value.equals(log.get(field).getAsString())) {
                out.add(log);
            }
        }
        return out;
    }

    @Override
    public StubServer.Response handle(StubServer.Request request) throws IOException {
        if (down) {
            return new StubServer.Response(503, "text/plain", "collector unavailable".getBytes(StandardCharsets.UTF_8));
        }
        if (!"POST".equals(request.method)) {
            return StubServer.Response.status(405);
        }
        String text = body(request);
        JsonArray batch;
        try {
            batch = JsonParser.parseString(text).getAsJsonArray();
        } catch (RuntimeException e) {
            return StubServer.Response.status(400);
        }
        for (JsonElement element : batch) {
            if (!element.isJsonObject()) {
                return StubServer.Response.status(400);
            }
        }
        for (JsonElement element : batch) {
            logs.add(element.getAsJsonObject());
        }
        return StubServer.Response.json("{\"received\":" + batch.size() + "}");
    }

    private static String body(StubServer.Request request) throws IOException {
        byte[] bytes = request.body;
        if ("gzip".equalsIgnoreCase(request.header("Content-Encoding"))) {
            try (InputStream in = new GZIPInputStream(new ByteArrayInputStream(bytes))) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                in.transferTo(out);
                bytes = out.toByteArray();
            }
        }
        return new String(bytes, StandardCharsets.UTF_8);
    }
}
