package eventbus;

/**
 * Posted on the EventBus by a view; the keyboard's input container logs which view sent it.
 */
public class ViewEvent {
    public final Object source;

    public ViewEvent(Object source) {
        this.source = source;
    }
}
