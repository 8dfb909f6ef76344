/*
 * Carries one sticker string given at construction and exposed by getSticker.
 */
package com.navercorp.android.smartboard.events;

public class StickerEvent {
    String sticker;


    public StickerEvent(String sticker) {
        this.sticker = sticker;
    }

    public String getSticker() {
        return sticker;
    }
}
