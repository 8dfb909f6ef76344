/*
 * Supplies a placeholder toolbar item that does nothing on click and has no tag or label, filling
 * a toolbar position.
 */
package app.toolbar;

import com.navercorp.android.smartboard.R;

public class EmptyItem extends ToolbarItem {
    public EmptyItem() {
        // Id 100 is the same value SlotList treats as the code of an empty slot.
        super(100, false);
    }

    @Override
    public void run() {
        // this is do nothing
    }

    @Override
    public String getName() {return "empty";}

    @Override
    public int getIconResId() {return R.drawable.navertoolbar_empty;}

    @Override
    public int getPressedIconResId() {return R.drawable.navertoolbar_empty;}

    /**
     * Dimmed and disabled states use a different drawable from the normal and pressed states.
     */
    @Override
    public int getDimmedIconResId() {return R.drawable.navertoolbar_blank;}

    @Override
    public int getDisabledIconResId() {return R.drawable.navertoolbar_blank;}

    /**
     * Returns null and the label id returns -1, so code that reads tags or labels has to allow for
     * both.
     */
    @Override
    public String getTag(){return null;}

    @Override
    public int getLabelResId(){return -1;}
}
