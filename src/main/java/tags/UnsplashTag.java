package tags;

/**
 * A suggested search of the theme background gallery: its keyword, the label its use is counted
 * under, and its colour.
 */
public class UnsplashTag {
    private final String keyword;
    private final String statsLabel;
    private final int color;

    public UnsplashTag(String keyword, String statsLabel, int color) {
        this.keyword = keyword;
        this.statsLabel = statsLabel;
        this.color = color;
    }

    public String getKeyword() {
        return keyword;
    }

    public String getStatsLabel() {
        return statsLabel;
    }

    public int getColor() {
        return color;
    }
}
