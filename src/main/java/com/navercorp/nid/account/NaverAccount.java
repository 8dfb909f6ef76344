package com.navercorp.nid.account;

import android.net.Uri;

import com.navercorp.nid.login.api.NaverLoginConnection;

import java.util.Locale;

/**
 * Account id rules. A personal id may be typed as a mail address of the sign-in service's own
 * domain ("id@" + that domain, the parent domain of the sign-in host); any other "id@group" is a
 * group id, whose effective id is the part before "@".
 */
public final class NaverAccount {

    private NaverAccount() {
    }

    /** "@" + the parent domain of the sign-in host, e.g. host "nid.a.com" gives "@a.com". */
    static String mailSuffix() {
        String host = Uri.parse(NaverLoginConnection.SSL_LOGIN_URL).getHost();
        int dot = host == null ? -1 : host.indexOf('.');
        return dot < 0 ? "@" : "@" + host.substring(dot + 1).toLowerCase(Locale.ROOT);
    }

    /** The id without the service's own mail domain; other text is returned as it is. */
    public static String getRidOfNaverEmail(String id) {
        if (id == null) {
            return null;
        }
        String trimmed = id.trim();
        String suffix = mailSuffix();
        if (trimmed.toLowerCase(Locale.ROOT).endsWith(suffix)) {
            return trimmed.substring(0, trimmed.length() - suffix.length());
        }
        return trimmed;
    }

    public static boolean isGroupId(String id) {
        String rid = getRidOfNaverEmail(id);
        return rid != null && rid.indexOf('@') > 0;
    }

    public static String getEffectiveIdFromFullId(String fullId) {
        String rid = getRidOfNaverEmail(fullId);
        if (rid == null) {
            return null;
        }
        int at = rid.indexOf('@');
        return at > 0 ? rid.substring(0, at) : rid;
    }
}
