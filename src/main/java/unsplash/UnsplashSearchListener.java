package unsplash;

import listener.RetryListener;

/**
 * Outcome of a theme background photo search that found nothing or could not reach the server;
 * the screen's error view retries through it. May be called off the main thread.
 */
public interface UnsplashSearchListener extends RetryListener {
    void onNoResults();

    void onNetworkFailure();
}
