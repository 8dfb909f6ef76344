package com.nhncorp.nstatlog.util;

import java.util.AbstractMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class ParamBuilder {
    public static Map.Entry<String, Object> entry(String key, Object value) {
        return new AbstractMap.SimpleEntry<>(key, value);
    }

    /**
     * A mutable map of the entries, in their order.
     */
    @SafeVarargs
    public static Map<String, Object> map(Map.Entry<String, Object>... entries) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (Map.Entry<String, Object> e : entries) {
            map.put(e.getKey(), e.getValue());
        }
        return map;
    }
}
