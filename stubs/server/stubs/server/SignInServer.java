/*
 * Stand-in for the sign-in service (see README "Stand-ins"). It answers the login SDK's own
 * requests on the sign-in host (NaverLoginConnection.SSL_LOGIN_URL) from a small account table:
 * the password key (login/ext/keys), ID/password sign-in with the password RSA-encrypted by the
 * SDK (nidlogin.login, naver.oauth mode=req_ac_xauth / check_ac_xauth), sign-in with a saved
 * token whose request is HMAC-signed (mode=req_xauth), token deletion (mode=del_xauth), cookie
 * refresh, logout, one-time numbers (mode=req_req_token) and the confident-id list. Answers are
 * the SDK's XML (login_info, additional_user_info, oauth_v1_result, rsakey); a sign-in sets the
 * NID_AUT/NID_SES cookies, which later requests send back. Accounts in TWO_STEP get, instead, a
 * page to open (inapp_view) whose confirm link (nidlogin.login mode=2step) signs them in.
 */
package stubs.server;

import com.navercorp.nid.login.api.NaverLoginConnection;

import java.math.BigInteger;
import java.net.URI;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.interfaces.RSAPublicKey;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class SignInServer {
    /** The accounts the service knows: id -> password. */
    public static final Map<String, String> ACCOUNTS = new ConcurrentHashMap<>();
    /** Accounts whose password sign-in needs a second step, confirmed on the service's web page. */
    public static final Set<String> TWO_STEP = ConcurrentHashMap.newKeySet();
    static {
        ACCOUNTS.put("keyboarduser", "right-password");
        ACCOUNTS.put("seconduser", "second-password");
        ACCOUNTS.put("guarduser", "guard-password");
        TWO_STEP.add("guarduser");
    }

    /** second-step token -> account id, until its page is confirmed */
    private static final Map<String, String> pendingSteps = new ConcurrentHashMap<>();

    /** What the app sends as its consumer secret (the SDK signs token requests with it). */
    static final String CONSUMER_SECRET = "YOUR_CONSUMER_SECRET";
    static final String KEY_NAME = "stubkey01";

    private static final Set<StubServer> registered = Collections.newSetFromMap(new WeakHashMap<>());
    private static final SecureRandom random = new SecureRandom();
    private static final KeyPair keyPair = newKeyPair();

    /** session cookie value -> account id */
    private static final Map<String, String> sessions = new ConcurrentHashMap<>();
    /** token -> account id, and token -> its secret */
    private static final Map<String, String> tokens = new ConcurrentHashMap<>();
    private static final Map<String, String> tokenSecrets = new ConcurrentHashMap<>();

    private SignInServer() {}

    /** The sign-in host as a path prefix of the stand-in server, e.g. "/login.host". */
    public static String prefix() {
        return "/" + URI.create(NaverLoginConnection.SSL_LOGIN_URL).getHost();
    }

    public static synchronized StubServer register(StubServer server) {
        if (registered.add(server)) {
            String host = prefix();
            server.on(host + "/login/ext/keys", request -> xml(keyAnswer()));
            server.on(host + "/nidlogin.login", SignInServer::login);
            server.on(host + "/naver.oauth", SignInServer::oauth);
            server.on(host + "/nidlogin.logout", SignInServer::logout);
            server.on(host + "/login/ext/getSecretIDList", SignInServer::confidentIds);
            server.on(host + "/login/ext/2step", SignInServer::secondStepPage);
        }
        return server;
    }

    /** The account a request's NID_SES cookie belongs to, or null. */
    public static String sessionAccount(StubServer.Request request) {
        String session = sessionOf(request);
        return session == null ? null : sessions.get(session);
    }

    private static String sessionOf(StubServer.Request request) {
        String cookies = request.header("Cookie");
        if (cookies != null) {
            for (String pair : cookies.split(";")) {
                String trimmed = pair.trim();
                if (trimmed.startsWith("NID_SES=")) {
                    return trimmed.substring("NID_SES=".length());
                }
            }
        }
        return null;
    }

    private static KeyPair newKeyPair() {
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(1024);
            return generator.generateKeyPair();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String keyAnswer() {
        RSAPublicKey key = (RSAPublicKey) keyPair.getPublic();
        return "<data><login_info><code>SUCCESS</code><timestamp>" + now() + "</timestamp></login_info>"
                + "<rsakey><keyname>" + KEY_NAME + "</keyname><evalue>" + key.getPublicExponent().toString(16)
                + "</evalue><nvalue>" + key.getModulus().toString(16) + "</nvalue></rsakey></data>";
    }

    // ---- requests

    private static StubServer.Response login(StubServer.Request request) {
        Params params = new Params(request);
        if ("refresh_cookie".equals(params.get("mode"))) {
            String id = sessionAccount(request);
            if (id == null) {
                return xml(fail("LOGIN_FAIL", "Sign-in expired", "Please sign in again."));
            }
            return withCookies(xml(success(id, null, null)), sessionOf(request));
        }
        if ("2step".equals(params.get("mode"))) {
            String id = params.get("token") == null ? null : pendingSteps.remove(params.get("token"));
            if (id == null) {
                return xml(fail("LOGIN_FAIL", "Sign-in expired", "Please sign in again."));
            }
            return withCookies(xml(success(id, null, null)), newSession(id));
        }
        return passwordSignIn(params, false);
    }

    /** The second-step page: a confirm link that signs the pending account in. */
    private static StubServer.Response secondStepPage(StubServer.Request request) {
        String token = new Params(request).get("token");
        if (token == null || !pendingSteps.containsKey(token)) {
            return StubServer.Response.status(404);
        }
        String confirm = "https://" + prefix().substring(1) + "/nidlogin.login?mode=2step&token=" + token;
        return new StubServer.Response(200, "text/html; charset=utf-8", ("<html><body><p>Confirm this sign-in</p>"
                + "<a id=\"confirm\" href=\"" + confirm + "\">Confirm</a></body></html>").getBytes(StandardCharsets.UTF_8));
    }

    private static StubServer.Response oauth(StubServer.Request request) {
        Params params = new Params(request);
        String mode = params.get("mode");
        if ("req_ac_xauth".equals(mode) || "check_ac_xauth".equals(mode)) {
            return passwordSignIn(params, true);
        }
        if ("req_xauth".equals(mode)) {
            String token = params.get("oauth_token");
            String id = token == null ? null : tokens.get(token);
            if (id == null || !signatureValid(request, tokenSecrets.get(token))) {
                return xml(fail("OAUTH_FAULT", "Sign-in needed", "The saved sign-in is no longer valid."));
            }
            String session = newSession(id);
            return withCookies(xml(success(id, null, null)), session);
        }
        if ("del_xauth".equals(mode)) {
            String token = params.get("oauth_token");
            if (token == null || !tokens.containsKey(token) || !signatureValid(request, tokenSecrets.get(token))) {
                return xml(fail("OAUTH_FAULT", null, null));
            }
            String id = tokens.remove(token);
            tokenSecrets.remove(token);
            return xml(success(id, null, null));
        }
        if ("req_req_token".equals(mode)) {
            String id = sessionAccount(request);
            if (id == null) {
                return xml("<data><otn><status>NEEDLOGIN</status></otn></data>");
            }
            int digits = Integer.parseInt(params.get("digit") == null ? "8" : params.get("digit"));
            StringBuilder number = new StringBuilder();
            for (int i = 0; i < digits; i++) {
                number.append(random.nextInt(10));
            }
            return xml("<data><otn><status>SUCCESS</status><number>" + number + "</number><expires_in>60</expires_in>"
                    + "<max_expires_in>60</max_expires_in><id>" + id + "</id></otn></data>");
        }
        return StubServer.Response.status(400);
    }

    private static StubServer.Response logout(StubServer.Request request) {
        String session = sessionOf(request);
        if (session != null) {
            sessions.remove(session);
        }
        StubServer.Response answer = xml("<data><login_info><code>SUCCESS</code><timestamp>" + now()
                + "</timestamp></login_info></data>");
        return withHeaders(answer, List.of("NID_AUT=; Max-Age=0; Path=/", "NID_SES=; Max-Age=0; Path=/"));
    }

    /** JSON: which of the asked ids (idlist, comma separated) have a confident id - none here. */
    private static StubServer.Response confidentIds(StubServer.Request request) {
        return StubServer.Response.json("{\"ret_msg\":\"OK\",\"ret_data\":[]}");
    }

    // ---- sign-in

    /**
     * encpw is the SDK's RSA cipher text (hex) of: session key, id and password, each after one
     * character giving its length. withToken adds a simple-login token to the answer.
     */
    private static StubServer.Response passwordSignIn(Params params, boolean withToken) {
        String[] credentials = decrypt(params.get("encpw"));
        if (credentials == null || !KEY_NAME.equals(params.get("encnm"))) {
            return xml(fail("BAD_REQUEST", "Sign-in failed", "The password could not be read. Please try again."));
        }
        String id = credentials[1];
        String password = ACCOUNTS.get(id);
        if (password == null || !password.equals(credentials[2])) {
            return xml(fail("LOGIN_FAIL", "Wrong ID or password",
                    "The ID or password you entered is not correct."));
        }
        if (TWO_STEP.contains(id)) {
            String step = newSecret();
            pendingSteps.put(step, id);
            String page = "https://" + prefix().substring(1) + "/login/ext/2step?token=" + step;
            return xml("<data><login_info><code>LOGIN_FAIL</code><title>Two-step verification</title><text>Confirm"
                    + " this sign-in on the next page.</text><inapp_view>" + page + "</inapp_view><timestamp>" + now()
                    + "</timestamp></login_info></data>");
        }
        String token = null;
        String secret = null;
        if (withToken) {
            token = newSecret();
            secret = newSecret();
            tokens.put(token, id);
            tokenSecrets.put(token, secret);
        }
        String session = newSession(id);
        return withCookies(xml(success(id, token, secret)), session);
    }

    private static String[] decrypt(String encpw) {
        if (encpw == null || encpw.isEmpty()) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, keyPair.getPrivate());
            byte[] cipherText = new BigInteger(encpw, 16).toByteArray();
            int size = (((RSAPublicKey) keyPair.getPublic()).getModulus().bitLength() + 7) / 8;
            byte[] block = new byte[size];
            int copy = Math.min(cipherText.length, size);
            System.arraycopy(cipherText, cipherText.length - copy, block, size - copy, copy);
            String plain = new String(cipher.doFinal(block), StandardCharsets.UTF_8);
            String[] parts = new String[3];
            int at = 0;
            for (int i = 0; i < 3; i++) {
                int length = plain.charAt(at);
                parts[i] = plain.substring(at + 1, at + 1 + length);
                at += 1 + length;
            }
            return parts;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * OAuth 1 HMAC-SHA1 over "GET&" + the endpoint + "&" + the query as sent (without its
     * signature), keyed with the consumer secret and the token's secret.
     */
    static boolean signatureValid(StubServer.Request request, String tokenSecret) {
        String query = request.query;
        int at = query == null ? -1 : query.indexOf("&oauth_signature=");
        if (at < 0 || tokenSecret == null) {
            return false;
        }
        try {
            String unsigned = query.substring(0, at);
            String signature = java.net.URLDecoder.decode(query.substring(at + "&oauth_signature=".length()),
                    StandardCharsets.UTF_8);
            String base = "GET&" + URLEncoder.encode("https:/" + request.path, StandardCharsets.UTF_8) + "&"
                    + URLEncoder.encode(unsigned, StandardCharsets.UTF_8);
            String key = encode(CONSUMER_SECRET) + "&" + encode(tokenSecret);
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            String expected = Base64.getEncoder().encodeToString(mac.doFinal(base.getBytes(StandardCharsets.UTF_8)));
            return expected.equals(signature);
        } catch (Exception e) {
            return false;
        }
    }

    private static String encode(String value) {
        return URLEncoder.encode(value, StandardCharsets.UTF_8).replace("+", "%20").replace("*", "%2A").replace("%7E", "~");
    }

    // ---- answers

    private static String success(String id, String token, String secret) {
        StringBuilder out = new StringBuilder("<data><login_info><code>SUCCESS</code><timestamp>")
                .append(now()).append("</timestamp></login_info>")
                .append("<additional_user_info><id>").append(id).append("</id><id_no>")
                .append(Math.abs(id.hashCode())).append("</id_no><id_type>NORMAL</id_type><adult>yes</adult>")
                .append("</additional_user_info>");
        if (token != null) {
            out.append("<oauth_v1_result><token>").append(token).append("</token><token_secret>")
                    .append(secret).append("</token_secret></oauth_v1_result>");
        }
        return out.append(keyAnswer().replaceFirst("^<data><login_info>.*?</login_info>", "").replace("</data>", ""))
                .append("</data>").toString();
    }

    private static String fail(String code, String title, String text) {
        return "<data><login_info><code>" + code + "</code><title>" + (title == null ? "" : title) + "</title><text>"
                + (text == null ? "" : text) + "</text><timestamp>" + now() + "</timestamp></login_info></data>";
    }

    private static StubServer.Response xml(String body) {
        return new StubServer.Response(200, "text/xml; charset=utf-8",
                ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>" + body).getBytes(StandardCharsets.UTF_8));
    }

    private static String newSecret() {
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        return new BigInteger(1, bytes).toString(16);
    }

    private static String newSession(String id) {
        String session = newSecret();
        sessions.put(session, id);
        return session;
    }

    private static StubServer.Response withCookies(StubServer.Response response, String session) {
        return withHeaders(response, List.of("NID_AUT=" + newSecret() + "; Path=/", "NID_SES=" + session + "; Path=/"));
    }

    private static StubServer.Response withHeaders(StubServer.Response response, List<String> cookies) {
        response.headers.computeIfAbsent("Set-Cookie", name -> new ArrayList<>()).addAll(cookies);
        return response;
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }
}
