/*
 * Toolbar entry registered under key 27 that posts SHOW_OCR on the default EventBus.
 * ToolbarManager can locate it in the layout through findPositionOfType27.
 */
package app.toolbar;

import org.greenrobot.eventbus.EventBus;

import com.navercorp.android.smartboard.R;
import com.navercorp.android.smartboard.common.Action;

public class OcrItem extends ToolbarItem {
    public OcrItem() {
        super(27, false);
    }

    @Override
    public void run() {
        EventBus.getDefault().post(Action.SHOW_OCR);
    }

    @Override
    public String getName() {
        return "ocr";
    }

    @Override
    public int getIconResId() {
        return R.drawable.toolbar_icon_ocr_default;
    }

    @Override
    public int getPressedIconResId() {
        return R.drawable.toolbar_icon_ocr_press;
    }

    @Override
    public int getDimmedIconResId() {
        return R.drawable.toolbar_icon_ocr_default_dim;
    }

    @Override
    public int getDisabledIconResId() {
        return R.drawable.toolbar_icon_ocr_press_dim;
    }

    /**
     * The tag "toolbar_textreader" differs from the saved name "ocr", so code that matches on one
     * will not find the other.
     */
    @Override
    public String getTag() {
        return "toolbar_textreader";
    }

    @Override
    public int getLabelResId() {
        return R.string.toolbar_ocr;
    }
}
