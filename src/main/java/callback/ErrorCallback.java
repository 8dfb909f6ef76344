package callback;

import java.util.List;

/**
 * A ServiceCallback told in three steps: onStart, then onSuccess with the answer or onError.
 */
public abstract class ErrorCallback<T> implements ServiceCallback<T> {
    public void onStart() {
    }

    public void onSuccess(T result) {
    }

    public void onError(Throwable e) {
    }

    @Override
    public final void onRequestStart(List<String> ids) {
        onStart();
    }

    @Override
    public final void onExceptionOccured(Exception e) {
        onError(e);
    }

    @Override
    public final void onResult(T result) {
        if (result == null) {
            onError(new IllegalStateException("no answer"));
        } else {
            onSuccess(result);
        }
    }
}
