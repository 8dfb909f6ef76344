package app.text;

/**
 * Carries the texticon string a user tapped, posted on the EventBus.
 */
public class TexticonSelectedEvent {
    private String text;

    public TexticonSelectedEvent(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
