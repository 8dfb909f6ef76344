package app.swipeitem;

import com.daimajia.swipe.util.Attributes;

/**
 * An adapter whose rows can be swiped open, kept in one of the swipe modes.
 */
public interface SwipeItemManager {
    void setMode(Attributes.Mode mode);
}
