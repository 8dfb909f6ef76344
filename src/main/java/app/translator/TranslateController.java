package app.translator;

/**
 * The translate toolbar's session: the current language pair (a key such as "ko_en"), the
 * translation of the typed text as it changes, and the back-translation of pasted text.
 */
public interface TranslateController {
    /** Name of the target language, e.g. "English". */
    String getLabel();

    String getLangKey();

    /** Code of the source language sent to the server, e.g. "ko". */
    String getSourceCode();

    /** Code of the target language sent to the server, e.g. "en". */
    String getTargetCode();

    /** Name of the source language, e.g. "Korean". */
    String getTitle();

    boolean isOverLimit(int length);

    /** Translates the typed text; the result goes to the view. */
    void requestStreamingTranslation(String text, boolean preferN2mt);

    /** Translates text from the target language back to the source; the result goes to the listener. */
    void requestTranslation(String text, boolean preferN2mt);

    void setLanguage(String key);

    void setListener(ToolbarSession session);

    void setView(TranslateCallback callback);
}
