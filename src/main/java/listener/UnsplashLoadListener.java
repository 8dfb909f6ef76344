package listener;

/**
 * Loading state of a theme background photo search. May be called off the main thread.
 */
public interface UnsplashLoadListener {
    void onLoadStart();

    void onLoadComplete();

    void onLoadError();
}
