/*
 * Holds two layout settings for Gson mapping. The constructor sets only buttonBackground, so
 * heightRatio stays 0.0f until it is deserialized or assigned.
 */
package app.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DesignSettings {
    @SerializedName("heightRatio")
    @Expose
    public float heightRatio;
    @SerializedName("buttonBackground")
    @Expose
    public boolean buttonBackground;

    public DesignSettings(boolean buttonBackground) {
        this.buttonBackground = buttonBackground;
    }
}
