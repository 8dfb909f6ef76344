package com.navercorp.nid.idp;

/**
 * The outside sign-in providers an account can be linked to; the name is sent as "idp_cd".
 */
public enum IDPType {
    NONE,
    FACEBOOK,
    LINE,
    GOOGLE,
    WEIBO;

    public static IDPType fromString(String value) {
        if (value != null) {
            for (IDPType type : values()) {
                if (type.name().equalsIgnoreCase(value)) {
                    return type;
                }
            }
        }
        return NONE;
    }

    @Override
    public String toString() {
        return name().toLowerCase(java.util.Locale.ROOT);
    }
}
