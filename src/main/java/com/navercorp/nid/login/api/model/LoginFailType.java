package com.navercorp.nid.login.api.model;

/**
 * How the last sign-in failed; kept so that the next automatic sign-in knows whether to try.
 */
public enum LoginFailType {
    NONE("NONE"),
    AUTH_FAIL("AUTH_FAIL"),
    NETWORK_FAIL("NETWORK_FAIL");

    private final String value;

    LoginFailType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    /** After a wrong password no automatic sign-in is tried again. */
    public boolean isAutoLoginAbled() {
        return this != AUTH_FAIL;
    }

    public static LoginFailType fromString(String value) {
        if (value != null) {
            for (LoginFailType type : values()) {
                if (type.value.equalsIgnoreCase(value)) {
                    return type;
                }
            }
        }
        return NONE;
    }
}
