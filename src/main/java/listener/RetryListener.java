package listener;

/**
 * Told when the user taps retry on an error view.
 */
public interface RetryListener {
    void retry();
}
