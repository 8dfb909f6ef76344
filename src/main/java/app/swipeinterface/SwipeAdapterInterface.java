package app.swipeinterface;

/**
 * Marks an adapter that a swipe item manager (app.swipe2.BaseSwipeAdapter) may wrap.
 */
public interface SwipeAdapterInterface {
}
