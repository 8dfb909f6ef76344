package app.event;

/**
 * Posted on the EventBus when a keyboard popup (the translate language panel) opens or closes.
 */
public class PopupEvent {
    private boolean showing;

    public boolean isShowing() {
        return showing;
    }

    public void setShowing(boolean showing) {
        this.showing = showing;
    }
}
