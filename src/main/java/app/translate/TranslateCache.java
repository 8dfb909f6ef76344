/*
 * Holds one text value and a timestamp in a shared instance created on first use; isExpired tells
 * whether more than 7000 ms have passed since the last stamp.
 */
package app.translate;

public class TranslateCache {
    private static TranslateCache instance;
    private String text = "";
    private long timestamp = 0L;
    private static final long KEEP_TIME_MILLS = 7000L;

    public static TranslateCache getInstance() {
        if (instance == null) {
            instance = new TranslateCache();
        }
        return instance;
    }

    public void clearText() {
        this.text = "";
    }

    public String getText() {
        return this.text;
    }

    public void resetTimestamp() {
        this.timestamp = 0L;
    }

    /**
     * After resetTimestamp the stamp is 0, so this returns true at any real clock time.
     */
    public boolean isExpired() {
        return System.currentTimeMillis() - this.timestamp > KEEP_TIME_MILLS;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void updateTimestamp() {
        this.timestamp = System.currentTimeMillis();
    }
}
