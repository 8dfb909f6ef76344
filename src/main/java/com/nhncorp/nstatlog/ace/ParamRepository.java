package com.nhncorp.nstatlog.ace;

/**
 * Keeps the time of the last event across restarts; -1 when none was saved.
 */
public interface ParamRepository {
    long loadTime();

    void saveTime(long time);
}
