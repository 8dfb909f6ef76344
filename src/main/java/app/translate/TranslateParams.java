/*
 * A package-private holder of one translation's languages, texts, romanization, note, and audio
 * and favorite flags.
 */
package app.translate;

import com.navercorp.android.smartboard.common.Enums;

public class TranslateParams {
    Enums.Language language;
    String targetLanguageCode;
    String sourceText;
    String translatedText;
    String romanization;
    String note;
    boolean hasAudio;
    boolean isFavorite;
}
