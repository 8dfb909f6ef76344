package com.nhncorp.nstatlog.ace;

/**
 * Kind of a statistics log; getValue() is what AceClient sends as the "t" parameter.
 */
public enum LogType {
    SITE("site"),
    EVENT("event"),
    TIMING("timing"),
    CAMPAIGN("campaign"),
    ECOMMERCE("ecommerce"),
    EXCEPTION("exception"),
    NCLICK("nclick");

    private final String value;

    LogType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
