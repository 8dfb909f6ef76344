package model;

/**
 * One row of an ItemStore (saved autotexts, my texticons, clipboard history): the text, an
 * optional sub text (an autotext's shortcut), a count, and the row's identifier (0 until stored).
 */
public class TextItem {
    private int identifier;
    private String text;
    private String subText;
    private int count;

    public TextItem(String text) {
        this(0, text, null, 0);
    }

    public TextItem(String text, int count) {
        this(0, text, null, count);
    }

    public TextItem(int identifier, String text, String subText, int count) {
        this.identifier = identifier;
        this.text = text;
        this.subText = subText;
        this.count = count;
    }

    public int getIdentifier() {
        return identifier;
    }

    public void setIdentifier(int identifier) {
        this.identifier = identifier;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getSubText() {
        return subText;
    }

    public void setSubText(String subText) {
        this.subText = subText;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
