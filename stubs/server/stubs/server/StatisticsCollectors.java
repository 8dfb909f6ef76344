/*
 * Stand-in for the usage statistics servers (see README "Stand-ins"): the ACE hit
 * collector, which takes one GET per event with the event in the query, and the PelraLin event
 * collector, which takes POSTed JSON batches (deflated when large) on .../<app id>/event and
 * heartbeats on .../<app id>/heartbeat, answering a heartbeat with the service's sampling setting.
 * The requests are kept by StubServer; events() reads the events of a POSTed batch back.
 */
package stubs.server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

public final class StatisticsCollectors {
    public static final String[] ACE_HOSTS = {"/ace.portal.example/m", "/alpha-ace.portal.example/m",
            "/ace.stats.example/m", "/alpha-ace.stats.example/m"};
    public static final String[] PELRALIN_HOSTS = {"/collector.example/nlog/sdk/v1/", "/collector-stg.example/nlog/sdk/v1/"};

    /** While true the PelraLin collector answers 503, as a server that is down. */
    public static volatile boolean down;

    /** Share of devices (0..100) the service wants logs from; handed out with each heartbeat. */
    public static volatile int samplingRate = 100;

    private StatisticsCollectors() {}

    public static StubServer install(StubServer server) {
        for (String prefix : ACE_HOSTS) {
            server.on(prefix, request -> "GET".equals(request.method) && request.query != null
                    ? StubServer.Response.status(200) : StubServer.Response.status(400));
        }
        for (String prefix : PELRALIN_HOSTS) {
            server.on(prefix, StatisticsCollectors::collect);
        }
        return server;
    }

    private static StubServer.Response collect(StubServer.Request request) {
        if (down) {
            return StubServer.Response.status(503);
        }
        if (!"POST".equals(request.method)) {
            return StubServer.Response.status(405);
        }
        try {
            JSONArray batch = new JSONArray(body(request));
            if (request.path.endsWith("/heartbeat")) {
                return StubServer.Response.json(new JSONObject().put("samplingRate", samplingRate)
                        .put("samplingInfos", new JSONArray()).toString());
            }
            return request.path.endsWith("/event") && batch.length() > 0
                    ? StubServer.Response.status(200) : StubServer.Response.status(400);
        } catch (JSONException | DataFormatException e) {
            return StubServer.Response.status(400);
        }
    }

    /** The body as sent, inflated when the client deflated it. */
    public static String body(StubServer.Request request) throws DataFormatException {
        if (!"deflate".equals(request.header("Content-Encoding"))) {
            return request.bodyText();
        }
        Inflater inflater = new Inflater();
        inflater.setInput(request.body);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        while (!inflater.finished()) {
            int n = inflater.inflate(buffer);
            if (n == 0 && (inflater.needsInput() || inflater.needsDictionary())) {
                throw new DataFormatException("truncated");
            }
            out.write(buffer, 0, n);
        }
        inflater.end();
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    /** Every event of every PelraLin batch that arrived at /event, each with its envelope's fields. */
    public static List<JSONObject> events(StubServer server) throws JSONException, DataFormatException {
        List<JSONObject> events = new ArrayList<>();
        for (StubServer.Request request : server.received()) {
            if (!request.path.endsWith("/event") || !"POST".equals(request.method)) {
                continue;
            }
            JSONArray batch = new JSONArray(body(request));
            for (int i = 0; i < batch.length(); i++) {
                JSONObject envelope = batch.getJSONObject(i);
                JSONArray evts = envelope.getJSONArray("evts");
                for (int j = 0; j < evts.length(); j++) {
                    events.add(new JSONObject(evts.getJSONObject(j).toString())
                            .put("envelope", new JSONObject(envelope.toString())));
                }
            }
        }
        return events;
    }
}
