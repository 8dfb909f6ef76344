/*
 * Toolbar entry whose run posts nothing; it only supplies search icons and a tag. ToolbarManager
 * both registers an instance under key 101 and hands out a separate instance through
 * getSearchItem.
 */
package app.toolbar;

import com.navercorp.android.smartboard.R;

public class SearchItem extends ToolbarItem {

    public SearchItem() {
        super(101, true);
    }

    @Override
    public void run() {
    }

    @Override
    public String getName() {
        return "";
    }

    @Override
    public int getIconResId() {
        return R.drawable.toolbar_search_icon_default;
    }

    @Override
    public int getPressedIconResId() {
        return R.drawable.toolbar_search_icon_press;
    }

    /**
     * The dimmed and disabled states reuse the default and pressed drawables, so only two images
     * are used.
     */
    @Override
    public int getDimmedIconResId() {
        return R.drawable.toolbar_search_icon_default;
    }

    @Override
    public int getDisabledIconResId() {
        return R.drawable.toolbar_search_icon_press;
    }

    @Override
    public String getTag() {
        return "toolbar_search";
    }

    /**
     * -1 is returned in place of a string resource id.
     */
    @Override
    public int getLabelResId() {
        return -1;
    }
}
