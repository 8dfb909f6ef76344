/*
 * Holds a group of extra settings for a config backup: mostly on/off flags, one volume number, a
 * translation pair string and two drawing pencil values. Gson maps each field under the
 * @SerializedName key shown. The no-argument constructor lets Gson create an instance and fill it
 * by reflection, while the full constructor sets every field at once. Base carries one Additional
 * under its "additional" key.
 */
package com.navercorp.android.smartboard.models.configbackup;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Additional {

    @SerializedName("suggestionForceCorrection")
    @Expose
    public boolean suggestionForceCorrection;

    @SerializedName("notice")
    @Expose
    public boolean notice;

    @SerializedName("news")
    @Expose
    public boolean news;

    @SerializedName("suggestionCorrection")
    @Expose
    public boolean suggestionCorrection;

    @SerializedName("suggestionCorrectionFeedbackVibration")
    @Expose
    public boolean suggestionCorrectionFeedbackVibration;

    /**
     * A primitive int, so a missing key leaves it 0 rather than null.
     */
    @SerializedName("suggestionCorrectionFeedbackVibrationVolume")
    @Expose
    public int suggestionCorrectionFeedbackVibrationVolume;

    @SerializedName("suggestion")
    @Expose
    public boolean suggestion;

    @SerializedName("weather")
    @Expose
    public boolean weather;

    @SerializedName("touchCorrection")
    @Expose
    public boolean touchCorrection;

    @SerializedName("emojiSuggestion")
    @Expose
    public boolean emojiSuggestion;

    /**
     * Stored as one string and null when the key is absent.
     */
    @SerializedName("translationPair")
    @Expose
    public String translationPair;

    /**
     * Unlike the flags, both drawing pencil values are boxed Integers, so they stay null when
     * absent from the JSON or passed as null.
     */
    @SerializedName("drawingPencilWidthAnd")
    @Expose
    public Integer drawingPencilWidthAnd;

    @SerializedName("drawingPencilColorAnd")
    @Expose
    public Integer drawingPencilColorAnd;

    public Additional() {

    }

    /**
     * Parameters follow the field order one for one; swapping two booleans still compiles but
     * stores the wrong settings.
     */
    public Additional(final boolean suggestionForceCorrection,
                      final boolean notice,
                      final boolean news,
                      final boolean suggestionCorrection,
                      final boolean suggestionCorrectionFeedbackVibration,
                      final int suggestionCorrectionFeedbackVibrationVolume,
                      final boolean suggestion,
                      final boolean weather,
                      final boolean touchCorrection,
                      final boolean emojiSuggestion,
                      final String translationPair,
                      final Integer drawingPencilWidthAnd,
                      final Integer drawingPencilColorAnd) {
        this.suggestionForceCorrection = suggestionForceCorrection;
        this.notice = notice;
        this.news = news;
        this.suggestionCorrection = suggestionCorrection;
        this.suggestionCorrectionFeedbackVibration = suggestionCorrectionFeedbackVibration;
        this.suggestionCorrectionFeedbackVibrationVolume = suggestionCorrectionFeedbackVibrationVolume;
        this.suggestion = suggestion;
        this.weather = weather;
        this.touchCorrection = touchCorrection;
        this.emojiSuggestion = emojiSuggestion;
        this.translationPair = translationPair;
        this.drawingPencilWidthAnd = drawingPencilWidthAnd;
        this.drawingPencilColorAnd = drawingPencilColorAnd;
    }
}
