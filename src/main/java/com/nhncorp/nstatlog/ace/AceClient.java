/*
 * Sends statistics events as HTTP GET requests. send turns AceFields into a query URL on baseUrl
 * plus /m?, adds User-Agent, Accept and optionally a session cookie header, and queues a
 * RequestRunnable on the shared executor, so delivery is asynchronous. Device, app and network
 * values come from ClientInfo once in the constructor. lastEventTime is shared state: it is loaded
 * from SharedPrefParamRepository in initialize, replaced on every buildUrl, and written back only
 * when saveLastEventTime is called.
 */
package com.nhncorp.nstatlog.ace;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.nhncorp.nstatlog.ClientInfo;
import com.nhncorp.nstatlog.CookieRepository;
import com.nhncorp.nstatlog.WebkitCookieRepository;
import app.http.ConnectionFactory;
import app.http.ConnectionOptions;
import app.http.ConnectionOpener;
import app.http.RequestRunnable;
import com.nhncorp.nstatlog.util.CookieUtils;
import com.nhncorp.nstatlog.util.EncodeUtils;
import com.nhncorp.nstatlog.util.ParamBuilder;

import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;

/**
 * 클라이언트에서의 Ace 전송을 위한 API 제공 클래스<br>
 * 
 */
public class AceClient {
    /**
     * Read once when the class loads, so a later change of the default locale is not reflected in
     * ln.
     */
    private static final String locale = Locale.getDefault().toString();

    private ExecutorService executor;
    private String appId;
    private ConnectivityManager connectivityManager;
    private final String userAgent;
    private final String baseUrl;
    private final String networkId;
    private String screenResolution;
    private final ConnectionOpener connector;
    private String networkProvider;

    private boolean useCookies;
    private CookieRepository cookieRepository;
    /**
     * -1 means no earlier event; loadTime also yields -1 when nothing was saved.
     */
    private long lastEventTime = -1;
    private SharedPrefParamRepository paramRepository;

    public AceClient(Context applicationContext, String baseUrl, ClientInfo clientInfo, ExecutorService executor, boolean useCookies) {
        this.baseUrl = normalizeUrl(baseUrl);
        this.userAgent = buildUserAgent(clientInfo);
        this.networkId = clientInfo.getNetworkId();
        this.appId = clientInfo.getAppId();
        this.screenResolution = clientInfo.getScreenResolution();
        this.networkProvider = clientInfo.getNetworkProvider();
        this.connector = ConnectionFactory.create(new ConnectionOptions().setConnectTimeout(10000).setReadTimeout(10000));
        this.executor = executor;
        this.useCookies = useCookies;
        // Runs last because initCookieRepository reads baseUrl and useCookies, which are set
        // above. Subclasses may override it to skip this setup.
        initialize(applicationContext);
    }

    protected void initialize(Context applicationContext) {
        initCookieRepository(applicationContext);
        connectivityManager = (ConnectivityManager) applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE);

        paramRepository = new SharedPrefParamRepository(applicationContext);
        lastEventTime = paramRepository.loadTime();
    }

    private synchronized void initCookieRepository(Context applicationContext) {
        if (!useCookies) return;
        try {
            cookieRepository = new WebkitCookieRepository(baseUrl, applicationContext);
        } catch (Exception e) {
            Log.w("aceClient", "fail to init WebkitCookieRepository", e);
            // Turning cookies off here keeps createHeaders from calling a repository that was
            // never created.
            useCookies = false;
        }
    }

    /**
     * 서버로 로그 전송<br>
     * 통계 로그의 비동기 전송을 위해서 executor를 이용한다.
     *
     * @param fields 로그 항목
     */
    public void send(AceFields fields) {
        if (Log.isLoggable("aceClient", Log.DEBUG)) Log.d("aceClient", "Start : " + fields.getLogType() + " Log from " + fields.getServiceName());

        // The URL, with its timestamps, is built on the caller's thread. Only the HTTP request
        // runs later on the executor, where the pool's queue policy may drop it.
        String url = buildUrl(fields);
        Map<String,Object> headers = createHeaders();

        RequestRunnable request = new RequestRunnable(url, headers, connector, "aceClient");
        executor.execute(request);
        if (Log.isLoggable("aceClient", Log.DEBUG)) Log.d("aceClient", "Executed : " + fields.getLogType() + " Log from " + fields.getServiceName());
    }

    private String buildUrl(AceFields fields) {
        StringBuilder ub = new StringBuilder(baseUrl + PATH);
        // sn comes first after "/m?", so it has no leading '&'.
        ub.append("sn=" + encode(fields.getServiceName()));
        ub.append("&t=" + fields.getLogType().getValue());
        ub.append("&app=" + encode(appId));
        // appendParam leaves out a key whose value is null, and encode passes null through, so
        // absent fields send nothing.
        appendParam(ub, "ni", encode(networkId));
        long now = System.currentTimeMillis();
        long prevEventTime;
        // Reading and replacing under the lock gives each call the previous call's time. With -1
        // stored, the first send has bt=-1, and the next has bt equal to the first one's nt.
        synchronized (this) {
            prevEventTime = lastEventTime;
            lastEventTime = now;
        }
        ub.append("&bt=" + prevEventTime);
        ub.append("&nt=" + now);
        ub.append("&sr=" + encode(screenResolution));
        ub.append("&ln=" + encode(locale));
        appendParam(ub, "e_cat", encode(fields.getCategory()));
        appendParam(ub, "e_act", encode(fields.getAction()));
        appendParam(ub, "e_val", encode(fields.getValue()));
        appendParam(ub, "cp_name", encode(fields.getCampaignName()));
        appendParam(ub, "cp_src", encode(fields.getCampaignSource()));
        appendParam(ub, "cp_media", encode(fields.getCampaignMedium()));
        appendParam(ub, "order", encode(fields.getOrder()));
        // wi is 1 when Wi-Fi or WiMAX is connected; the carrier name np is added only otherwise.
        boolean wifiConnected = isNetworkConnected();
        ub.append("&wi=" + (wifiConnected ? 1 : 0));
        if (!wifiConnected) appendParam(ub, "np", encode(networkProvider));
        ub.append("&va=2.4.3");
        appendParam(ub, "vs", encode(fields.getJsVersion()));
        return ub.toString();
    }

    private String encode(String s) {
        if (s == null) return s;
        return EncodeUtils.encode(s);
    }

    private void appendParam(StringBuilder ub, String key, String value) {
        if (value == null) return;
        ub.append("&" + key + "=" + value);
    }

    private Map<String, Object> createHeaders() {
        Map<String, Object> headers = ParamBuilder.map(ParamBuilder.entry("User-Agent", userAgent));
        headers.put("Accept", "*/*");
        if (useCookies) {
            // Only one named cookie value is forwarded from the stored cookie string. If it is
            // absent, no Cookie header is set.
            String cookie = cookieRepository.getCookie();
            String sessionCookie = CookieUtils.getValue(cookie, "NID_SES");
            if (sessionCookie != null) {
                headers.put("Cookie", "NID_SES=" + sessionCookie);
            }
        }
        return headers;
    }

    protected String buildUserAgent(ClientInfo clientInfo) {
        String appId = clientInfo.getAppId();
        String version = clientInfo.getAppVersion();
        // The result has the shape aceApps (platform; model; appId; version), with all four values
        // taken from ClientInfo.
        return String.format("aceApps (%s; %s; %s; %s)", clientInfo.getPlatform(), clientInfo.getDeviceModel(), appId, version);
    }

    /**
     * Wifi 또는 WiMAX 네트워크 상태 체크
     *
     * @return boolean
     */
    public boolean isNetworkConnected() {
        NetworkInfo networkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo mobileNetworkInfo = connectivityManager.getNetworkInfo(6); //ConnectivityManager.TYPE_WIMAX

        // Either network type may come back null. With both null there is no Wi-Fi or WiMAX link.
        if (networkInfo == null && mobileNetworkInfo == null) return false;
        if (networkInfo != null && networkInfo.isConnected()) return true;
        if (mobileNetworkInfo != null && mobileNetworkInfo.isConnected()) return true;
        return false;
    }

    /**
     * Event 로그를 전송한다.
     * @param serviceName 서비스명
     * @param category 이벤트 범주
     * @param action 이벤트 동작
     */
    public void logEvent(String serviceName, String category, String action) {
        logEvent(serviceName, category, action, null);
    }

    /**
     * Event 로그를 전송한다.
     * @param serviceName 서비스명
     * @param category 이벤트 범주
     * @param action 이벤트 동작
     * @param value 이벤트 값
     */
    public void logEvent(String serviceName, String category, String action, String value) {
        AceFields fields = new AceFields(LogType.EVENT, serviceName).category(category).action(action).value(value);
        send(fields);
    }

    /**
     * Builds a JSON array of objects with oid, pid, name, cnt and price, all as quoted strings,
     * for example [{"oid":"1",...,"price":"500"}]. An empty array gives "[]". The comma goes
     * before every item but the first.
     */
    String serializeOrderFields(OrderField[] order) {
        StringBuilder orderData = new StringBuilder();
        orderData.append('[');
        boolean needComma = false;
        for(OrderField o : order) {
            if (needComma) orderData.append(',');
            orderData.append(toJson(o));
            needComma = true;
        }
        orderData.append(']');
        return orderData.toString();
    }

    private String toJson(OrderField o) {
        return "{" + "\"oid\":\"" + escapeJson(o.getOid()) + "\"" + ",\"pid\":\"" + escapeJson(o.getPid()) + "\"" + ",\"name\":\"" + escapeJson(o.getName()) + "\"" + ",\"cnt\":\"" + escapeJson(o.getCount()) + "\"" + ",\"price\":\"" + escapeJson(o.getPrice()) + "\"" + "}";
    }

    private static String escapeJson(Object value) {
        String s = String.valueOf(value);
        StringBuilder sb = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '"' || c == '\\') sb.append('\\').append(c);
            else if (c < 0x20) sb.append(String.format(Locale.US, "\\u%04x", (int) c));
            else sb.append(c);
        }
        return sb.toString();
    }

    /**
     * SharedPrefernces에 마지막 이벤트가 일어난 시점(unix time) 저장
     */
    public void saveLastEventTime() {
        // paramRepository is only set in initialize, so it is null when a subclass skips that
        // method.
        if (paramRepository == null) return;
        paramRepository.saveTime(lastEventTime);
        Log.d("aceClient", "saveLastEventTime : " + lastEventTime);
    }

    protected String normalizeUrl(String url) {
        String lowerCaseUrl = url.toLowerCase();
        if (lowerCaseUrl.startsWith("http://") || lowerCaseUrl.startsWith("https://")) return url;
        return "http://" + url;
    }

    private static final String PATH = "/m?";
}
