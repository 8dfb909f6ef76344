/*
 * Holds one order item for serializeOrderFields; each setter stores its value and returns this, so
 * calls chain. Unset strings stay null, which the JSON output writes as the text null, and unset
 * count and price are 0.
 */
package com.nhncorp.nstatlog.ace;

public class OrderField {
    private String oid, pid, name;
    private int count;
    private long price;

    public OrderField oid(String value) {
        oid = value;
        return this;
    }

    public OrderField pid(String value) {
        pid = value;
        return this;
    }

    public OrderField name(String value) {
        name = value;
        return this;
    }

    public OrderField count(int value) {
        count = value;
        return this;
    }

    public OrderField price(long value) {
        price = value;
        return this;
    }

    public String getOid() { return oid; }
    public String getPid() { return pid; }
    public String getName() { return name; }
    public int getCount() { return count; }
    public long getPrice() { return price; }
}
