/*
 * Holds the keyboard's extra feature switches, a translation pair string and drawing pencil sizes
 * and colors, and Gson maps it to and from JSON using the names in each @SerializedName. The
 * constructor fills every field except the two pencil fields whose names end in And. Those get a
 * value only through deserialization or direct assignment. The four getters return the pencil
 * values unchanged.
 */
package app.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AdditionalSettings {
    /**
     * Boxed Integer rather than int, so a missing JSON key reads as null instead of 0. The
     * constructor never sets this field or drawingPencilColorAnd.
     */
    @SerializedName("drawingPencilWidthAnd")
    @Expose
    public Integer drawingPencilWidthAnd;
    @SerializedName("drawingPencilColorAnd")
    @Expose
    public Integer drawingPencilColorAnd;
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
     * A plain int, so it reads as 0 when the key is absent from the JSON being read.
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
    @SerializedName("translationPair")
    @Expose
    public String translationPair;
    /**
     * Unlike the And variants, the constructor sets this field and drawingPencilColor, but both
     * can still be null if the caller passes null.
     */
    @SerializedName("drawingPencilWidth")
    @Expose
    public Integer drawingPencilWidth;
    @SerializedName("drawingPencilColor")
    @Expose
    public Integer drawingPencilColor;

    /**
     * The parameters are not in field declaration order, so match arguments by name, not position.
     * The first And fields are skipped, translationPair comes tenth, and the two pencil values
     * come last.
     */
    public AdditionalSettings(boolean suggestionForceCorrection, boolean notice, boolean news, boolean suggestionCorrection, boolean suggestionCorrectionFeedbackVibration, int suggestionCorrectionFeedbackVibrationVolume, boolean suggestion, boolean weather, boolean touchCorrection, String translationPair, Integer drawingPencilWidth, Integer drawingPencilColor) {
        this.suggestionForceCorrection = suggestionForceCorrection;
        this.notice = notice;
        this.news = news;
        this.suggestionCorrection = suggestionCorrection;
        this.suggestionCorrectionFeedbackVibration = suggestionCorrectionFeedbackVibration;
        this.suggestionCorrectionFeedbackVibrationVolume = suggestionCorrectionFeedbackVibrationVolume;
        this.suggestion = suggestion;
        this.weather = weather;
        this.touchCorrection = touchCorrection;
        this.translationPair = translationPair;
        this.drawingPencilWidth = drawingPencilWidth;
        this.drawingPencilColor = drawingPencilColor;
    }

    public Integer getDrawingPencilColor() {
        return this.drawingPencilColor;
    }

    public Integer getDrawingPencilColorAnd() {
        return this.drawingPencilColorAnd;
    }

    public Integer getDrawingPencilWidth() {
        return this.drawingPencilWidth;
    }

    public Integer getDrawingPencilWidthAnd() {
        return this.drawingPencilWidthAnd;
    }
}
