package app.translator;

/**
 * Receives back-translations (target language to source), on OkHttp's worker thread.
 */
public interface ToolbarSession {
    void onBackTranslated(String text);

    void onBackTranslateFailed();
}
