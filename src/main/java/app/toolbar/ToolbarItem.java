/*
 * Defines the base for toolbar items. Each item has an int id, click behaviour and the drawables,
 * name, tag and label that describe it. A click calls onToolbarClick, which by default runs run;
 * subclasses that override it can skip run entirely. Visibility comes from the fixed flag set at
 * construction or, failing that, from setEnabled, and setPressed records whether the pressed state
 * actually changed.
 */
package app.toolbar;

import android.content.Context;

public abstract class ToolbarItem {

    /**
     * Set once in the constructor; each subclass passes its own constant.
     */
    private int id;
    /**
     * Every subclass in this package passes false, so for them visibility depends only on enabled.
     */
    private boolean fixed = false;
    private boolean enabled = false;

    private boolean pressed = false;
    private boolean pressedChanged = false;

    protected boolean selected = false;

    public ToolbarItem(int id, boolean fixed) {
        this.id = id;
        this.fixed = fixed;
        this.enabled = false;
    }

    /**
     * Subclasses that open an external app override this and do not call run.
     */
    public void onToolbarClick(Context context) {
        run();
    }

    /**
     * Runtime class name, for example "BandItem" for a BandItem instance.
     */
    public String getTypeName() {
        return this.getClass().getSimpleName();
    }

    public int getId() {
        return id;
    }

    public abstract void run();

    public abstract String getName();

    public abstract int getIconResId();

    public abstract int getPressedIconResId();

    public abstract int getDimmedIconResId();

    public abstract int getDisabledIconResId();

    public abstract String getTag();

    public abstract int getLabelResId();

    /**
     * Returns true unless a subclass overrides it.
     */
    public boolean isAvailable() {
        return true;
    }

    public boolean isPressed() {
        return pressed;
    }

    public boolean isPressedChanged() {
        return pressedChanged;
    }

    // Fixed items are always shown; others only once enabled.
    public boolean isVisible() {
        if (fixed) {
            return true;
        }

        return enabled;
    }

    /**
     * Compares against the old value before overwriting it, so the flag reports a real transition:
     * false then setPressed(true) gives changed true, and a second setPressed(true) gives changed
     * false.
     */
    public void setPressed(boolean pressed) {
        this.pressedChanged = this.pressed != pressed;
        this.pressed = pressed;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
