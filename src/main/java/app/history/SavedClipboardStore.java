/*
 * Supplies ItemStore with the saved-clipboard database name, the table name and the sort order
 * "DESC", and shares one store that getInstance creates on first use.
 */
package app.history;

public final class SavedClipboardStore extends ItemStore {
    @Override
    protected String getDatabaseName() {
        return "saved.clipboard";
    }

    @Override
    protected String getSortOrder() {
        return "DESC";
    }

    @Override
    protected String getTableName() {
        return "TB_SAVED_CLIPBOARD";
    }

    private SavedClipboardStore() {
    }

    private static SavedClipboardStore instance = null;

    public static synchronized SavedClipboardStore getInstance() {
        SavedClipboardStore synchronizedStore;
        // The null check and the construction run under the class lock, so concurrent callers
        // cannot create two stores.
        synchronized (SavedClipboardStore.class) {
            if (instance == null) {
                instance = new SavedClipboardStore();
            }
            synchronizedStore = instance;
        }
        return synchronizedStore;
    }
}
