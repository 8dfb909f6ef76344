/*
 * Holds touch feedback settings from a backup: sound, vibration and overlay flags plus vibration
 * and cursor numbers, serialized by Gson under the keys shown.
 */
package com.navercorp.android.smartboard.models.configbackup;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Feedback {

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
     * The only boxed field here, so it is null when absent from the JSON, while vibrationVolume
     * and the other primitives fall back to 0 or false.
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

    public Feedback() {

    }

    /**
     * Arguments are stored in field order.
     */
    public Feedback(final boolean sound,
                    final boolean vibration,
                    final boolean overlay,
                    final Double vibrationIntensity,
                    final int vibrationVolume,
                    final int cursorMovementSensitivity) {
        this.sound = sound;
        this.vibration = vibration;
        this.overlay = overlay;
        this.vibrationIntensity = vibrationIntensity;
        this.vibrationVolume = vibrationVolume;
        this.cursorMovementSensitivity = cursorMovementSensitivity;
    }
}
