/*
 * Holds one sticker text string in a public mutable field.
 */
package app.sticker;

public class StickerText {
    public String text;

    public StickerText(String t) {
        this.text = t;
    }
}
