package eventbus;

/**
 * An EventBus event about a view; it names the object that sent it (InputContainerView logs the
 * sender's class).
 */
public class ViewEvent {
    public final Object source;

    public ViewEvent(Object source) {
        this.source = source;
    }
}
