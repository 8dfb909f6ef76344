/*
 * Keeps the recent emoji list as a text history in its own table and database, with one lazily
 * created shared instance returned by getInstance.
 */
package app.history;

public final class RecentEmojiStore extends TextHistoryStore {
    @Override
    protected String getTableName() {
        return "TB_EMOJI";
    }

    @Override
    protected String getDbName() {
        return "recent.emoji";
    }

    private RecentEmojiStore() {
    }

    private static RecentEmojiStore instance = null;

    public static synchronized RecentEmojiStore getInstance() {
        RecentEmojiStore synchronizedStore;
        // This is the same monitor as the synchronized static method, so only one instance is ever
        // created.
        synchronized (RecentEmojiStore.class) {
            if (instance == null) {
                instance = new RecentEmojiStore();
            }
            synchronizedStore = instance;
        }
        return synchronizedStore;
    }
}
