/*
 * Groups sound, vibration, overlay and cursor sensitivity feedback settings as a Gson-mapped
 * record. The constructor assigns all eight fields straight from its arguments, in declaration
 * order.
 */
package app.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FeedbackSettings {
    @SerializedName("sound")
    @Expose
    public boolean sound;
    @SerializedName("vibration")
    @Expose
    public boolean vibration;
    @SerializedName("overlay")
    @Expose
    public boolean overlay;
    /**
     * Boxed Double, so it can be null when the JSON lacks it. By contrast, vibrationVolume and
     * cursorMovementSensitivity are ints and read as 0 in that case.
     */
    @SerializedName("vibrationIntensity")
    @Expose
    public Double vibrationIntensity;
    @SerializedName("vibrationVolume")
    @Expose
    public int vibrationVolume;
    @SerializedName("cursorMovementSensitivity")
    @Expose
    public int cursorMovementSensitivity;
    /**
     * Two separate sound name strings are kept, and nothing in this class ties one to the other.
     */
    @SerializedName("soundName")
    @Expose
    public String soundName;
    @SerializedName("soundNameAnd")
    @Expose
    public String soundNameAnd;

    public FeedbackSettings(boolean sound, boolean vibration, boolean overlay, Double vibrationIntensity, int vibrationVolume, int cursorMovementSensitivity, String soundName, String soundNameAnd) {
        this.sound = sound;
        this.vibration = vibration;
        this.overlay = overlay;
        this.vibrationIntensity = vibrationIntensity;
        this.vibrationVolume = vibrationVolume;
        this.cursorMovementSensitivity = cursorMovementSensitivity;
        this.soundName = soundName;
        this.soundNameAnd = soundNameAnd;
    }
}
