/*
 * Gives the text-history store its own texticon table and database file, exposed through a single
 * lazily created instance.
 */
package app.history;

public final class RecentTexticonStore extends TextHistoryStore {
    @Override
    protected String getTableName() {
        return "TB_TEXTICON";
    }

    @Override
    protected String getDbName() {
        return "recent.texticon";
    }

    private RecentTexticonStore() {
    }

    private static RecentTexticonStore instance = null;

    public static synchronized RecentTexticonStore getInstance() {
        RecentTexticonStore synchronizedStore;
        // The check and the creation run under the class lock, so concurrent first calls still get
        // one shared store.
        synchronized (RecentTexticonStore.class) {
            if (instance == null) {
                instance = new RecentTexticonStore();
            }
            synchronizedStore = instance;
        }
        return synchronizedStore;
    }
}
