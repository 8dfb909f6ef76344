/*
 * Receives each numeric speech state with a level, text or null.
 */
package speech;

public interface StateListener {
    void onStateChanged(int state, Object param);
}
