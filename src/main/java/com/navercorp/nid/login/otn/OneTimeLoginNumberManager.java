package com.navercorp.nid.login.otn;

import android.app.Activity;
import android.content.Context;
import android.util.Xml;

import com.navercorp.nid.log.NidLog;
import com.navercorp.nid.login.NidLoginManager;
import com.navercorp.nid.login.api.NaverNidConnection;
import com.navercorp.nid.login.api.model.ResponseData;
import com.navercorp.nid.preference.NidLoginPreferenceManager;

import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;
import java.util.HashMap;
import java.util.Map;

/**
 * Asks the sign-in server for a one-time number of the signed-in account. The answer is XML:
 * &lt;data&gt;&lt;otn&gt;&lt;status/&gt;&lt;number/&gt;&lt;expires_in/&gt;&lt;max_expires_in/&gt;&lt;id/&gt;&lt;des/&gt;&lt;error_code/&gt;&lt;/otn&gt;&lt;/data&gt;
 * (expires_in in seconds from now).
 */
public class OneTimeLoginNumberManager {
    private static final String TAG = "OneTimeLoginNumberManager";
    private static final int DIGITS = 8;

    public enum OneTimeNumberResponseStat {
        NONE,
        SUCCESS,
        ERROR,
        TIMESTAMP_EXPIRE,
        WRONG_AUTH,
        NEEDLOGIN;

        public static OneTimeNumberResponseStat fromString(String value) {
            if (value != null) {
                for (OneTimeNumberResponseStat stat : values()) {
                    if (stat.name().equalsIgnoreCase(value)) {
                        return stat;
                    }
                }
            }
            return NONE;
        }
    }

    /** The number screen is for a signed-in account: without one, the sign-in screen comes first. */
    public void onLoginActivityStarted(Activity activity) {
        if (!NidLoginManager.INSTANCE.isLoggedIn()) {
            NidLoginManager.INSTANCE.startLoginActivity(activity, "one_time_number", null);
        }
    }

    /** Blocking: call it off the main thread. A number still valid is reused. */
    public OneTimeLoginNumber requestOneTimeLoginNumber(Context context, String cookie, String fullId, String effectiveId) {
        OneTimeLoginNumber kept = NidLoginPreferenceManager.INSTANCE.getOtn();
        if (kept.isValid() && !kept.isExpired() && fullId != null && fullId.equals(kept.getId())) {
            return kept;
        }
        if (cookie == null || cookie.isEmpty()) {
            OneTimeLoginNumber number = new OneTimeLoginNumber();
            number.setStatus(OneTimeNumberResponseStat.NEEDLOGIN);
            return number;
        }
        ResponseData data = new NaverNidConnection().requestOtnNumber(context, DIGITS, true, null);
        OneTimeLoginNumber number = parse(data);
        NidLoginPreferenceManager.INSTANCE.saveOtn(number);
        return number;
    }

    static OneTimeLoginNumber parse(ResponseData data) {
        OneTimeLoginNumber number = new OneTimeLoginNumber();
        if (data == null || !data.isSuccess() || data.mContent == null) {
            number.setStatus(OneTimeNumberResponseStat.ERROR);
            return number;
        }
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(new StringReader(data.mContent));
            Map<String, String> values = new HashMap<>();
            String key = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    key = parser.getName();
                } else if (event == XmlPullParser.TEXT && key != null) {
                    values.put(key, parser.getText().trim());
                } else if (event == XmlPullParser.END_TAG) {
                    key = null;
                }
            }
            number.setStatus(OneTimeNumberResponseStat.fromString(values.get("status")));
            number.setNumber(values.containsKey("number") ? values.get("number") : "");
            long expiresIn = values.containsKey("expires_in") ? Long.parseLong(values.get("expires_in")) : 0L;
            number.setExpiredTimestamp(System.currentTimeMillis() / 1000 + expiresIn);
            number.setMaxExpiresIn(values.containsKey("max_expires_in") ? Long.parseLong(values.get("max_expires_in")) : expiresIn);
            number.setId(values.containsKey("id") ? values.get("id") : "");
            number.setDes(values.containsKey("des") ? values.get("des") : "");
            number.setErrorCode(values.containsKey("error_code") ? Integer.parseInt(values.get("error_code")) : -1);
        } catch (Exception e) {
            NidLog.w(TAG, e);
            number.setStatus(OneTimeNumberResponseStat.ERROR);
        }
        return number;
    }
}
