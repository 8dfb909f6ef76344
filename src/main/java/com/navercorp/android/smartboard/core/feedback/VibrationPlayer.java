/*
 * Runs haptic feedback through the system Vibrator from one shared instance. vibrate uses a
 * duration looked up from a level table and honors the enabled flag, while vibrateKeyPress uses a
 * key duration set separately.
 */
package com.navercorp.android.smartboard.core.feedback;

import android.content.Context;
import android.os.Vibrator;
import android.util.SparseIntArray;

public class VibrationPlayer {

    private static VibrationPlayer instance = null;
    private Vibrator vibrator;
    private boolean enabled;
    private int duration;
    private int keyDuration;
	/**
	 * Maps levels in steps of 10 to vibration lengths in milliseconds; a key outside this set
	 * reads back as 0.
	 */
	private static SparseIntArray durations = new SparseIntArray();
	static {
		durations.append(0, 1);
		durations.append(10, 2);
		durations.append(20, 3);
		durations.append(30, 5);
		durations.append(40, 10);
		durations.append(50, 15);
		durations.append(60, 20);
		durations.append(70, 25);
		durations.append(80, 30);
		durations.append(90, 35);
		durations.append(100, 40);
		durations.append(110, 45);
		durations.append(120, 50);
	}


    private VibrationPlayer(Context context) {
        vibrator = (Vibrator) context
                .getSystemService(Context.VIBRATOR_SERVICE);

    }

    public static VibrationPlayer getInstance(final Context context) {
        if (instance == null) {
            instance = new VibrationPlayer(context);
        }

        return instance;
    }

    public void setVibration(final boolean enabled, final int duration, final int keyPress) {
        this.enabled = enabled && vibrator.hasVibrator();
        // Level 30 gives 5 ms; an unlisted level such as 35 gives 0, which vibrate then skips.
        this.duration = durations.get(duration);
		this.keyDuration = keyPress;
    }

    public void setEnabled(final boolean enabled) {
        this.enabled = enabled;
    }

	public void setKeyDuration(final int duration) {
		keyDuration = duration;
	}

    public void vibrateKeyPress() {
        if (vibrator != null) {
            // Any running vibration is cancelled first, so rapid presses restart the vibration
            // rather than overlap.
            vibrator.cancel();
			vibrator.vibrate(keyDuration);
		}
    }

    public void vibrate() {
        if (!enabled) {
            return;
        }
        if (vibrator != null && duration > 0) {
            vibrator.vibrate(duration);
        }
    }
}
