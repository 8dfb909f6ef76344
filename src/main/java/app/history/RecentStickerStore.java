/*
 * Stores recently used stickers as text history rows in a separate table and database; getInstance
 * builds the one shared store on first use and then returns it.
 */
package app.history;

public final class RecentStickerStore extends TextHistoryStore {
    @Override
    protected String getTableName() {
        return "TB_STICKER";
    }

    @Override
    protected String getDbName() {
        return "recent.sticker";
    }

    private RecentStickerStore() {
    }

    private static RecentStickerStore instance = null;

    public static synchronized RecentStickerStore getInstance() {
        RecentStickerStore synchronizedStore;
        // Creation happens at most once because both locks are on the class object.
        synchronized (RecentStickerStore.class) {
            if (instance == null) {
                instance = new RecentStickerStore();
            }
            synchronizedStore = instance;
        }
        return synchronizedStore;
    }
}
