package analysis;

/**
 * One correction found by the spell check: the errata at offset in the checked text, its
 * replacement, the colour of its suggestion type, and whether the user applies it. Equal ids mean
 * the same correction shown in several tokens.
 */
public class ReplaceInfo {
    private final int offset;
    private final int color;
    private final String errata;
    private final String replacement;
    private final int id;
    private boolean applied;

    public ReplaceInfo(int offset, int color, String errata, String replacement, int id) {
        this.offset = offset;
        this.color = color;
        this.errata = errata;
        this.replacement = replacement;
        this.id = id;
    }

    public int getOffset() {
        return offset;
    }

    public int getColor() {
        return color;
    }

    public String getErrata() {
        return errata;
    }

    public String getReplacement() {
        return replacement;
    }

    public int getId() {
        return id;
    }

    public boolean isApplied() {
        return applied;
    }

    public void setApplied(boolean applied) {
        this.applied = applied;
    }
}
