package app.text;

import android.content.Context;

import java.util.ArrayList;

/**
 * V2 Textcon Tab 페이지 구성을 위한 model interface
 */
public interface TexticonContract<Model> {

    /**
     * get texticons of the given type
     *
     * @param textIconTypeId textIcon type id
     * @return texticons
     */
    String[] getTexticons(int textIconTypeId);

    /**
     * TexticonTabAdapter passes the id from StringTable.findResourceId here, not the tab position.
     */
    String getTabTitle(Context mContext, int position);

    /**
     * get horizontal tab count
     *
     * @return count
     */
    int getTabCount();

    /**
     * Backs tab 0; TexticonPresenter returns at most 40 entries.
     */
    ArrayList<String> getRecents();

    /**
     * Called on every tap of a valid texticon, whichever tab it came from.
     */
    void addRecent(String text);

    /**
     * Backs tab 1. Texts come back in the saved store's order, and the list is empty when nothing
     * is saved.
     */
    ArrayList<String> getMyTexticons();

}
