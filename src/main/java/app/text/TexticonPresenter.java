/*
 * Implements TexticonContract by combining a StringTable data source for built-in categories with
 * two history stores, one of recently used texticons and one of the user's saved texticons. Both
 * stores are acquired in the constructor and released in finalize. Recent removals go through
 * removeRecent, which also tells the registered TexticonViewCallback. getTabSuffix maps tab
 * positions to the same name suffixes used for analytics.
 */
package app.text;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import app.history.RecentTexticonStore;
import app.history.SavedTextIconStore;
import model.TextItem;

/**
 * MVP 패턴을 적용하기 위한 TexticonContract interface 구현체 (Presenter)
 */
public class TexticonPresenter implements TexticonContract<StringTable> {
    private TexticonDataSource dataSource;
    private TexticonViewCallback listener;
    private RecentTexticonStore recentStore = RecentTexticonStore.getInstance();
    private SavedTextIconStore myEmoticonStore;

    public TexticonPresenter(Context context) {
        recentStore.acquire(context);
        myEmoticonStore = SavedTextIconStore.getInstance();
        myEmoticonStore.acquire(context);
        this.dataSource = new StringTable();
    }

    @Override
    public String[] getTexticons(int textIconTypeId) {
        return dataSource.getTexticons(textIconTypeId);
    }

    @Override
    public String getTabTitle(Context mContext, int position) {
        return dataSource.getTabTitle(mContext, position);
    }

    @Override
    public int getTabCount() {
        // Reports one more tab than the data source has.
        return dataSource.getTabCount() + 1;
    }

    @Override
    public ArrayList<String> getRecents() {
        // Asks the store for 40 recent entries. The raw cast requires the returned list to
        // actually be an ArrayList, otherwise it throws ClassCastException.
        return (ArrayList) recentStore.getRecent(40);
    }

    @Override
    public void addRecent(String textcon) {
        recentStore.addText(textcon);
    }

    @Override
    public ArrayList<String> getMyTexticons() {
        ArrayList<String> items = new ArrayList<>();
        // Keeps only the text of each saved item, in the store's order.
        List<TextItem> savedEmojiList = myEmoticonStore.getItems();

        for (int i = 0; i < savedEmojiList.size(); i++) {
            items.add(savedEmojiList.get(i).getText());
        }

        return items;
    }

    @Override
    protected void finalize() throws Throwable {
        recentStore.release();
        myEmoticonStore.release();
        super.finalize();
    }

    /**
     * setListener must have been called first, because the callback is invoked unconditionally
     * after the removal.
     */
    public void removeRecent(String text) {
        recentStore.removeText(text);
        listener.onTexticonChanged();
    }

    public static class RemoveEvent {
        public String text;

        public RemoveEvent(String text) {
            this.text = text;
        }
    }

    public String getTabSuffix(int position) {
        String label = "";

        // Positions outside 0..7 give "". 0 gives "_recent" and 1 gives "_my". 2 through 7 give
        // the category name, for example position 3 resolves findResourceId(1).
        if (position < 0 || position > 7)
            return label;

        if (position == 0) {
            label = "_recent";
        } else if (position == 1) {
            label = "_my";
        } else {
            label = StringTable.getResolvedName(StringTable.findResourceId(position - 2));
        }

        return label;
    }

    public Boolean hasRecents() {
        return recentStore.count() > 0;
    }

    public void setListener(TexticonViewCallback listener) {
        this.listener = listener;
    }
}
