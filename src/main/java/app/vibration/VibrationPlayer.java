/*
 * Drives the device vibrator from a level setting. A static table, chosen once at class load by
 * device model, maps levels from -20 to 120 in steps of 10 to millisecond counts. setAmplitude
 * turns a level into a count by interpolating in that table, and play vibrates for that count only
 * when enabled. vibrate uses the separately set duration instead. One shared instance is created
 * on first use and keeps the vibrator service of the first caller's context.
 */
package app.vibration;

import app.util.DebugLog;
import app.util.DeviceModelFlags;

import android.content.Context;
import android.os.Vibrator;
import android.util.SparseIntArray;

public class VibrationPlayer {
    private static VibrationPlayer instance;
    private static SparseIntArray durations;

    private boolean enabled;
    /**
     * Milliseconds used by vibrate; a value of zero or below skips vibrating.
     */
    private int duration;
    /**
     * Milliseconds taken from the table by setAmplitude and used by play.
     */
    private int amplitude;

    private Vibrator vibrator;

    static {
        durations = new SparseIntArray();
        // the level table depends on the device model
        if (DeviceModelFlags.isSeries980()) {
            populateModernTable();
        } else {
            populateLegacyTable();
        }
    }

    private VibrationPlayer(Context context) {
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
    }

    /**
     * Later calls return the same instance and ignore their context argument.
     */
    public static VibrationPlayer getInstance(Context context) {
        if (instance == null) {
            instance = new VibrationPlayer(context);
        }
        return instance;
    }

    private static void populateModernTable() {
        durations.append(-20, 1);
        durations.append(-10, 4);
        durations.append(  0, 7);
        durations.append( 10, 9);
        durations.append( 20, 11);
        durations.append( 30, 13);
        durations.append( 40, 15);
        durations.append( 50, 17);
        durations.append( 60, 20);
        durations.append( 70, 25);
        durations.append( 80, 30);
        durations.append( 90, 35);
        durations.append(100, 40);
        durations.append(110, 45);
        durations.append(120, 50);
    }

    private static void populateLegacyTable() {
        durations.append(-20, 1);
        durations.append(-10, 1);
        durations.append(  0, 1);
        durations.append( 10, 2);
        durations.append( 20, 3);
        durations.append( 30, 5);
        durations.append( 40, 10);
        durations.append( 50, 15);
        durations.append( 60, 20);
        durations.append( 70, 25);
        durations.append( 80, 30);
        durations.append( 90, 35);
        durations.append(100, 40);
        durations.append(110, 45);
        durations.append(120, 50);
    }

    public void vibrate() {
        if (vibrator != null) {
            // Stops any running vibration before starting a new one, and also stops it when
            // duration is zero or below.
            vibrator.cancel();
        }
        if (vibrator != null && duration > 0) {
            vibrator.vibrate(duration);
        }
    }

    public void setEnabled(boolean value) {
        enabled = value;
    }

    public void setDuration(int value) {
        duration = value;
    }

    public void configure(boolean enabled, int amplitude, int duration) {
        this.enabled = enabled;
        setAmplitude(amplitude);
        this.duration = duration;
    }

    // looks up the vibration value for the given level,
    // interpolating linearly between the two nearest table entries
    public void setAmplitude(int index) {
        int prevKey = -Integer.MAX_VALUE;
        int nextKey = prevKey;
        int i;
        // Finds the first key at or above index; SparseIntArray keeps its keys in ascending order,
        // so this is the upper neighbour.
        for (i = 0; i < durations.size(); i++) {
            int key = durations.keyAt(i);
            if (key >= index) {
                nextKey = key;
                break;
            }
        }

        // beyond the last table entry: plain lookup
        if (i == durations.size()) {
            // Reached only when index is above 120. get finds no such key and returns 0, so play
            // then does nothing.
            this.amplitude = durations.get(index);
            return;
        }

        // Levels below -20 take the first entry's value, and a level equal to a key takes that
        // key's value.
        if (i == 0 || index == nextKey) {
            this.amplitude = durations.valueAt(i);
            DebugLog.debugObjects("VibrationPlayer", index + "] real vib pre [", this.amplitude);
            return;
        }

        prevKey = durations.keyAt(i-1);
        int prevValue = durations.valueAt(i-1);
        int nextValue = durations.valueAt(i);

        int sourceRange = nextKey - prevKey;
        int targetRange = nextValue - prevValue;
        float slope = targetRange / (float)sourceRange;
        // Interpolates back from the upper entry. For level 15 on the modern table, keys 10 and 20
        // hold 9 and 11, so the slope is 0.2 and the result is 11 - round(0.2 * 5) = 10.
        this.amplitude = nextValue - Math.round(slope * (nextKey - index));

        DebugLog.debugObjects("VibrationPlayer", index + "] real vib [", this.amplitude);
    }

    public void play() {
        DebugLog.debugObjects("VibrationPlayer", "vibe req!", enabled);
        // Vibrates only when enabled, a vibrator service exists, the amount is positive and the
        // device reports vibrator hardware; amplitude is passed as milliseconds.
        if (enabled && vibrator != null && amplitude > 0 && vibrator.hasVibrator()) {
            vibrator.vibrate(amplitude);
            DebugLog.debug("VibrationPlayer", "vibe action!");
        }
    }
}
