package app.translator;

/**
 * Receives the translation of the typed text. Called on OkHttp's worker thread, except onClear
 * and onLanguageChanged.
 */
public interface TranslateCallback {
    void showProgress();

    void hideProgress();

    void onTranslated(String text);

    void onTranslateError();

    void onNetworkError();

    void onClear();

    void onLanguageChanged(boolean sourceLanguageChanged);
}
