/*
 * Builds analytics hit URLs from events and sends each one as an HTTP request on a supplied
 * executor. The constructor copies fixed values from the params and makes an HTTP opener with
 * 10-second connect and read timeouts. It then calls init, which sets up the optional cookie
 * source, the connectivity manager and the stored last-event time. send builds the URL and headers
 * on the calling thread, then hands a RequestRunnable to the executor. Each URL carries the
 * previous and current event times, so lastEventTime is shared state that is swapped under the
 * instance lock, and saveLastEventTime persists it for the next run.
 */
package app.analytics;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.nhncorp.nstatlog.ace.LogType;

import app.aceconfig.AceParams;
import app.aceconfig.CookieRepository;
import app.aceconfig.WebkitCookieRepository;
import app.aceutil.CookieUtil;
import app.aceutil.MapUtil;
import app.aceutil.UrlEncoder;
import app.http.ConnectionFactory;
import app.http.ConnectionOpener;
import app.http.ConnectionOptions;
import app.http.RequestRunnable;

import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;

public class AceClient {
    /**
     * Read once at class load, so a later change of the default locale does not change the ln
     * parameter.
     */
    private final static String locale = Locale.getDefault().toString();

    /**
     * Set only when sendCookies is true and WebkitCookieRepository construction succeeds;
     * createHeaders reads it only while sendCookies is still true.
     */
    private CookieRepository cookieRepository;
    /**
     * initCookieRepository clears this on failure, after which no Cookie header is sent.
     */
    private boolean sendCookies;

    private final ConnectionOpener httpClient;

    private final String userAgent;
    private final String baseUrl;
    private String appName;
    private String networkProfile;
    private String networkIdentifier;
    private String screenResolution;

    /**
     * Time in ms of the previous hit, where -1 means none is known; init loads it from the store
     * and buildUrl swaps it, so each hit's bt equals the previous hit's nt.
     */
    private long lastEventTime = -1;

    private EventTimeStore eventTimeStore;
    private ConnectivityManager connectivityManager;

    private ExecutorService executor;

    /**
     * Order matters: initCookieRepository reads baseUrl and sendCookies, so both are set before
     * init. The overridable normalizeUrl, buildUserAgent and init run from this constructor,
     * before any subclass fields are set.
     */
    public AceClient(Context context, String baseUrl, AceParams params, ExecutorService executorService, boolean sendCookies) {
        this.baseUrl = normalizeUrl(baseUrl);
        this.userAgent = buildUserAgent(params);
        this.networkIdentifier = params.getNetworkIdentifier();

        this.appName = params.getAppName();
        this.screenResolution = params.getScreenResolution();
        this.networkProfile = params.getNetworkProfile();

        ConnectionOptions connectionOptions = new ConnectionOptions().setConnectTimeout(10000).setReadTimeout(10000);
        this.httpClient = ConnectionFactory.create(connectionOptions);

        this.executor = executorService;
        this.sendCookies = sendCookies;

        init(context);
    }

    /**
     * A null value drops the whole parameter; a non-null value is appended as given, so callers
     * pass it already encoded.
     */
    private void appendParam(StringBuilder urlBuilder, String key, String value) {
        if (value != null) {
            urlBuilder.append("&" + key + "=" + value);
        }
    }

    /**
     * Always sets User-Agent and Accept, and adds Cookie only when cookies are enabled and the
     * repository holds an NID_SES value.
     */
    private Map<String, Object> createHeaders() {
        Map headers = MapUtil.mapOf(MapUtil.entry("User-Agent", userAgent));
        headers.put("Accept", "*/*");
        if (sendCookies) {
            String nidSession = CookieUtil.getCookieValue(cookieRepository.getCookies(), "NID_SES");
            if (nidSession != null) {
                headers.put("Cookie", "NID_SES=" + nidSession);
            }
        }
        return headers;
    }

    /**
     * Core fields sn, t, app, bt, nt, sr, ln, wi and va are always appended, and the rest only
     * when non-null; for example, with lastEventTime 1000 and a current time of 1500 the URL gets
     * bt=1000&nt=1500 and lastEventTime becomes 1500.
     */
    private String buildUrl(AceEvent event) {
        StringBuilder urlBuilder = new StringBuilder(baseUrl + "/m?");
        urlBuilder.append("sn=" + encode(event.getServiceName()));
        urlBuilder.append("&t=" + event.getType().getValue());
        urlBuilder.append("&app=" + encode(appName));
        appendParam(urlBuilder, "ni", encode(networkIdentifier));
        long nowTime = System.currentTimeMillis();
        long lastTime;

        // Swapping in one locked step means concurrent sends form a chain: each previous time is
        // handed to exactly one caller.
        synchronized (this) {
            lastTime = lastEventTime;
            lastEventTime = nowTime;
        }

        urlBuilder.append("&bt=" + lastTime);
        urlBuilder.append("&nt=" + nowTime);
        urlBuilder.append("&sr=" + encode(screenResolution));

        urlBuilder.append("&ln=" + encode(locale));
        appendParam(urlBuilder, "e_cat", encode(event.getCategory()));
        appendParam(urlBuilder, "e_act", encode(event.getAction()));
        appendParam(urlBuilder, "e_val", encode(event.getValue()));
        appendParam(urlBuilder, "cp_name", encode(event.getProductName()));
        appendParam(urlBuilder, "cp_src", encode(event.getProductSource()));
        appendParam(urlBuilder, "cp_media", encode(event.getProductMedia()));
        appendParam(urlBuilder, "order", encode(event.getOrder()));
        // wi is 1 when isNetworkAvailable is true, and np is added only when wi is 0.
        boolean networkAvailable = isNetworkAvailable();
        urlBuilder.append("&wi=" + (networkAvailable ? 1 : 0));
        if (!networkAvailable) {
            appendParam(urlBuilder, "np", encode(networkProfile));
        }
        urlBuilder.append("&va=2.4.3");
        appendParam(urlBuilder, "vs", encode(event.getVersion()));
        return urlBuilder.toString();
    }

    /**
     * Any exception while creating the repository is logged and turns cookies off, so later
     * headers carry no Cookie.
     */
    private synchronized void initCookieRepository(Context context) {
        if (!sendCookies)
            return;

        try {
            cookieRepository = new WebkitCookieRepository(baseUrl, context);
        } catch (Exception e) {
            Log.w("aceClient", "fail to init WebkitCookieRepository", e);
            sendCookies = false;
        }
    }

    /**
     * Null passes through unencoded so that appendParam can drop the parameter.
     */
    private String encode(String text) {
        if (text == null) {
            return text;
        }
        return UrlEncoder.encode(text);
    }

    protected String normalizeUrl(String url) {
        final String scheme = "http://";
        String lowerUrl = url.toLowerCase();
        if (!lowerUrl.startsWith("http://") && !lowerUrl.startsWith("https://")) {
            return scheme + url;
        } else {
            return url;
        }
    }

    /**
     * For example, platform "Android", platform version "10", app name "App" and version "1.0"
     * give "aceApps (Android; 10; App; 1.0)".
     */
    protected String buildUserAgent(AceParams params) {
        String name = params.getAppName();
        String ver = params.getAppVersion();

        return String.format("aceApps (%s; %s; %s; %s)", params.getPlatformName(), params.getPlatformVersion(),
                name, ver);
    }

    /**
     * Passes a null value, so the hit carries no e_val.
     */
    public void logEvent(String serviceName, String category, String action) {
        logEventDetailed(serviceName, category, action, null);
    }

    public void logEventDetailed(String serviceName, String category, String action, String value) {
        send(new AceEvent(LogType.EVENT, serviceName).setCategory(category).setAction(action).setValue(value));
    }

    /**
     * Returns true only when the Wi-Fi info or the type-6 info exists and reports connected, and
     * false when both are absent; it uses the manager set in init, so init must have run.
     */
    public boolean isNetworkAvailable() {
        NetworkInfo wifiNetworkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo wimaxNetworkInfo = connectivityManager.getNetworkInfo(6);
        if ((wifiNetworkInfo == null) && (wimaxNetworkInfo == null)) {
            return false;
        }
        if (wifiNetworkInfo != null) {
            if (wifiNetworkInfo.isConnected())
                return true;
        }
        if (wimaxNetworkInfo != null) {
            if (wimaxNetworkInfo.isConnected())
                return true;
        }
        return false;
    }

    /**
     * lastEventTime advances here on the caller's thread when the URL is built, even though the
     * request itself runs later on the executor.
     */
    public void send(AceEvent event) {
        if (Log.isLoggable("aceClient", Log.DEBUG)) {
            Log.d("aceClient", "Start : " + event.getType() + " Log from " + event.getServiceName());
        }
        Runnable runnable = new RequestRunnable(buildUrl(event), createHeaders(), httpClient, "aceClient");
        executor.execute(runnable);
        if (Log.isLoggable("aceClient", Log.DEBUG)) {
            Log.d("aceClient", "Executed : " + event.getType() + " Log from " + event.getServiceName());
        }
    }

    /**
     * Does nothing until init has created the store; the time is read under the lock and written
     * outside it.
     */
    public void saveLastEventTime() {
        if (eventTimeStore == null) {
            return;
        }

        long time;
        synchronized (this) {
            time = lastEventTime;
        }
        eventTimeStore.saveTime(time);
        Log.d("aceClient", "saveLastEventTime : " + time);
    }

    /**
     * Runs from the constructor; the first bt after a restart is the last saved time, or -1 if
     * none was ever saved.
     */
    protected void init(Context context) {
        initCookieRepository(context);
        connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        eventTimeStore = new EventTimeStore(context);
        lastEventTime = eventTimeStore.getLastEventTime();
    }
}
