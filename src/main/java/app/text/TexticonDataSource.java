package app.text;

import android.content.Context;

/**
 * Supplies the category texticons and tab titles that TexticonPresenter delegates to.
 */
public interface TexticonDataSource {

    /**
     * get texticons of the given type
     *
     * @param textIconTypeId textIcon type id
     * @return texticons
     */
    String[] getTexticons(int textIconTypeId);

    /**
     * TexticonTabAdapter's calls reach here with a StringTable resource id, not a tab index.
     */
    String getTabTitle(Context context, int position);

    /**
     * get horizontal tab count
     *
     * @return count
     */
    int getTabCount();
}
