package app.text;

/**
 * Receives a notice from the presenter after a recent texticon is removed.
 */
public interface TexticonViewCallback<Presenter> {
    void onTexticonChanged();
}
