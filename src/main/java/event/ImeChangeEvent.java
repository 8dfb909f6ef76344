package event;

/**
 * Posted on the default EventBus when the system reports that the current input method changed.
 */
public class ImeChangeEvent {
}
