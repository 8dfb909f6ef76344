/*
 * Carries one query string, fixed at construction and read back through getQuery.
 */
package com.navercorp.android.smartboard.events;

public class SearchingCardImageEvent {

    String query;

    public SearchingCardImageEvent(String query) {
        this.query = query;
    }

    public String getQuery() {
        return query;
    }
}
