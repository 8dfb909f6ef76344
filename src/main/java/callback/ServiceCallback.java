package callback;

import java.util.List;

/**
 * Events of a confident-id check.
 */
public interface ServiceCallback<T> {
    void onRequestStart(List<String> ids);

    void onExceptionOccured(Exception e);

    void onResult(T result);
}
