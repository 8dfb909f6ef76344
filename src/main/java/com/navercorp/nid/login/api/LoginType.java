package com.navercorp.nid.login.api;

/**
 * How a sign-in was made. The flags say what the result of each kind does: whether it is kept as
 * the app's login, whether its token is saved as a simple-login account, and whether an
 * authentication fault invalidates that token.
 */
public enum LoginType {
    NONE("NONE", false, false),
    NORMAL("NORMAL", true, false),
    AUTO("AUTO", true, false),
    TOKEN("TOKEN", true, true),
    GET_TOKEN("GET_TOKEN", true, true),
    GET_TOKEN_NOCOOKIE("GET_TOKEN_NOCOOKIE", false, true),
    SNS_LOGIN("SNS_LOGIN", true, true),
    BS_TOKEN_LOGIN("BS_TOKEN_LOGIN", true, true),
    XID("XID", true, false),
    FIND_ID_LOGIN("FIND_ID_LOGIN", true, true);

    private final String value;
    private final boolean saveResult;
    private final boolean simpleLogin;

    LoginType(String value, boolean saveResult, boolean simpleLogin) {
        this.value = value;
        this.saveResult = saveResult;
        this.simpleLogin = simpleLogin;
    }

    public String getValue() {
        return value;
    }

    /** The result replaces the app's login (cookies and account info). */
    public boolean isSaveResult() {
        return saveResult;
    }

    /** The sign-in works with a simple-login account (a saved token). */
    public boolean isSimpleLogin() {
        return simpleLogin;
    }

    public boolean isSaveSimpleToken() {
        return simpleLogin;
    }

    public boolean isMakeTokenInvalidWhenAuthFail() {
        return this == TOKEN || this == BS_TOKEN_LOGIN;
    }

    /** Unknown or empty text gives NONE. */
    public static LoginType fromString(String value) {
        if (value != null) {
            for (LoginType type : values()) {
                if (type.value.equalsIgnoreCase(value)) {
                    return type;
                }
            }
        }
        return NONE;
    }
}
