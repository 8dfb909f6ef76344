/*
 * Holds one toolbar position: an int code and a selected flag that SlotList reads through getCode.
 */
package app.toolbar;

public class ToolbarSlot {
    /**
     * SlotList treats code 100 as an empty slot.
     */
    protected int code;
    private boolean selected = false;

    public ToolbarSlot(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
