/*
 * Supplies ItemStore with the saved-autotext database name, the table name and the sort order
 * "ASC", and hands out one lazily created shared instance through getInstance.
 */
package app.history;

public final class SavedAutotextStore extends ItemStore {
    @Override
    protected String getDatabaseName() {
        return "saved.autotext";
    }

    @Override
    protected String getSortOrder() {
        return "ASC";
    }

    @Override
    protected String getTableName() {
        return "TB_SAVED_AUTOTEXT";
    }

    private SavedAutotextStore() {
    }

    private static SavedAutotextStore instance = null;

    public static synchronized SavedAutotextStore getInstance() {
        SavedAutotextStore synchronizedStore;
        // Locking on the class matches the static synchronized method, so at most one store is
        // built.
        synchronized (SavedAutotextStore.class) {
            if (instance == null) {
                instance = new SavedAutotextStore();
            }
            synchronizedStore = instance;
        }
        return synchronizedStore;
    }
}
