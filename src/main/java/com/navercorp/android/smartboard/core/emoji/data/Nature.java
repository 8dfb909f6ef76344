/*
 * Supplies the animal, plant and sky/weather emoji set as one static list and prunes it to entries
 * the device can show. A caller invokes filterRenderable, which fills the list through populate on
 * first use and then tests each entry. It uses Paint.hasGlyph on Android M and later and
 * EmojiRenderableChecker on older releases. Entries that fail the test are removed in place, so
 * the list keeps populate's order minus whatever the device lacks. Calls to populate outside
 * filterRenderable must happen only while the list is empty.
 */
package com.navercorp.android.smartboard.core.emoji.data;

import android.graphics.Paint;
import android.os.Build;

import com.navercorp.android.smartboard.core.emoji.EmojiRenderableChecker;
import com.navercorp.android.smartboard.core.emoji.Emojicon;
import com.navercorp.android.smartboard.utils.CheckUtil;
import com.navercorp.android.smartboard.utils.FontCache;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * No instance is needed; state lives entirely in the static list, shared by every caller in the
 * process.
 */
public class Nature {

    /**
     * Starts empty at class load; filterRenderable both fills and trims it, and nothing here ever
     * clears it, so its contents persist for the life of the class.
     */
    public static final List<Emojicon> natureEmojis = new ArrayList<>();

    /**
     * Fills the nature emoji list once and removes the emojis this device cannot render.
     */
    public static void filterRenderable() {
        // Once the list has entries the whole method does nothing, so the result of the first call
        // stands even if conditions change later. If all entries failed on a first call, the list
        // stays empty and a second call runs populate and the full test again.
        if (CheckUtil.isNotEmpty(natureEmojis)) return;

        // Must follow the emptiness check: populate appends without clearing, so a second run on a
        // filled list would leave each emoji listed twice.
        populate();
        // Iterator using in case of removing unrenderable emoji images
        Iterator<Emojicon> it = natureEmojis.iterator();

        // The typeface from FontCache is attached before any test, since hasGlyph answers for the
        // paint's current typeface; a bare Paint would judge against the default.
        Paint paint = new Paint();
        paint.setTypeface(FontCache.getRobotoTypeface());

        // A single checker serves every entry in this call; it is only reached below M because the
        // first branch covers M and later.
        EmojiRenderableChecker emojiRenderableChecker = new EmojiRenderableChecker();
        while (it.hasNext()) {
            Emojicon emojicon = it.next();
            // Evaluation order matters: the SDK test runs first, so hasGlyph, available from API
            // 23, is never called on older devices. The two branches have opposite version tests,
            // so each entry meets exactly one check.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                    && !paint.hasGlyph(emojicon.getEmoji())) {
                // Iterator.remove keeps the loop valid while the list shrinks; calling
                // natureEmojis.remove here would make the next it.next() throw
                // ConcurrentModificationException.
                it.remove();
            } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                    && !emojiRenderableChecker.isRenderable(emojicon.getEmoji())) {
                // Same removal path for the older-device check; entries the checker accepts keep
                // their position relative to the others.
                it.remove();
            }
        }
    }

    /**
     * Appends in a fixed order, which becomes the list order since ArrayList keeps insertion
     * order; moving a line here moves the emoji in the list. Only code in this package can call it
     * directly.
     */
    static void populate() {
        // animal-mammal
        natureEmojis.add(Emojicon.ofText("🐵"));
        natureEmojis.add(Emojicon.ofText("🐒"));
        natureEmojis.add(Emojicon.ofText("🦍"));
        natureEmojis.add(Emojicon.ofText("🐶"));
        natureEmojis.add(Emojicon.ofText("🐕"));
        natureEmojis.add(Emojicon.ofText("🐩"));
        natureEmojis.add(Emojicon.ofText("🐺"));
        natureEmojis.add(Emojicon.ofText("🦊"));
        natureEmojis.add(Emojicon.ofText("🐱"));
        natureEmojis.add(Emojicon.ofText("🐈"));
        natureEmojis.add(Emojicon.ofText("🦁"));
        natureEmojis.add(Emojicon.ofText("🐯"));
        natureEmojis.add(Emojicon.ofText("🐅"));
        natureEmojis.add(Emojicon.ofText("🐆"));
        natureEmojis.add(Emojicon.ofText("🐴"));
        natureEmojis.add(Emojicon.ofText("🐎"));
        natureEmojis.add(Emojicon.ofText("🦓"));
        natureEmojis.add(Emojicon.ofText("🦄"));
        natureEmojis.add(Emojicon.ofText("🦌"));
        natureEmojis.add(Emojicon.ofText("🐮"));
        natureEmojis.add(Emojicon.ofText("🐂"));
        natureEmojis.add(Emojicon.ofText("🐃"));
        natureEmojis.add(Emojicon.ofText("🐄"));
        natureEmojis.add(Emojicon.ofText("🐷"));
        natureEmojis.add(Emojicon.ofText("🐖"));
        natureEmojis.add(Emojicon.ofText("🐗"));
        natureEmojis.add(Emojicon.ofText("🐽"));
        natureEmojis.add(Emojicon.ofText("🐏"));
        natureEmojis.add(Emojicon.ofText("🐑"));
        natureEmojis.add(Emojicon.ofText("🐐"));
        natureEmojis.add(Emojicon.ofText("🐪"));
        natureEmojis.add(Emojicon.ofText("🐫"));
        natureEmojis.add(Emojicon.ofText("🦒"));
        natureEmojis.add(Emojicon.ofText("🐘"));
        natureEmojis.add(Emojicon.ofText("🦏"));
        natureEmojis.add(Emojicon.ofText("🐭"));
        natureEmojis.add(Emojicon.ofText("🐁"));
        natureEmojis.add(Emojicon.ofText("🐀"));
        natureEmojis.add(Emojicon.ofText("🐹"));
        natureEmojis.add(Emojicon.ofText("🐰"));
        natureEmojis.add(Emojicon.ofText("🐇"));
        natureEmojis.add(Emojicon.ofText("🐿"));
        natureEmojis.add(Emojicon.ofText("🦔"));
        natureEmojis.add(Emojicon.ofText("🦇"));
        natureEmojis.add(Emojicon.ofText("🐻"));
        natureEmojis.add(Emojicon.ofText("🐨"));
        natureEmojis.add(Emojicon.ofText("🐼"));
        natureEmojis.add(Emojicon.ofText("🐾"));

        // animal-bird
        natureEmojis.add(Emojicon.ofText("🦃"));
        natureEmojis.add(Emojicon.ofText("🐔"));
        natureEmojis.add(Emojicon.ofText("🐓"));
        natureEmojis.add(Emojicon.ofText("🐣"));
        natureEmojis.add(Emojicon.ofText("🐤"));
        natureEmojis.add(Emojicon.ofText("🐥"));
        natureEmojis.add(Emojicon.ofText("🐦"));
        natureEmojis.add(Emojicon.ofText("🐧"));
        natureEmojis.add(Emojicon.ofText("🕊"));
        natureEmojis.add(Emojicon.ofText("🦅"));
        natureEmojis.add(Emojicon.ofText("🦆"));
        natureEmojis.add(Emojicon.ofText("🦉"));

        // animal-reptile
        natureEmojis.add(Emojicon.ofText("🐸"));
        natureEmojis.add(Emojicon.ofText("🐊"));
        natureEmojis.add(Emojicon.ofText("🐢"));
        natureEmojis.add(Emojicon.ofText("🦎"));
        natureEmojis.add(Emojicon.ofText("🐍"));
        natureEmojis.add(Emojicon.ofText("🐲"));
        natureEmojis.add(Emojicon.ofText("🐉"));
        natureEmojis.add(Emojicon.ofText("🦕"));
        natureEmojis.add(Emojicon.ofText("🦖"));

        // animal-water
        natureEmojis.add(Emojicon.ofText("🐳"));
        natureEmojis.add(Emojicon.ofText("🐋"));
        natureEmojis.add(Emojicon.ofText("🐬"));
        natureEmojis.add(Emojicon.ofText("🐟"));
        natureEmojis.add(Emojicon.ofText("🐠"));
        natureEmojis.add(Emojicon.ofText("🐡"));
        natureEmojis.add(Emojicon.ofText("🦈"));
        natureEmojis.add(Emojicon.ofText("🐙"));
        natureEmojis.add(Emojicon.ofText("🐚"));

        // animal-bug
        natureEmojis.add(Emojicon.ofText("🦀"));
        natureEmojis.add(Emojicon.ofText("🦐"));
        natureEmojis.add(Emojicon.ofText("🦑"));
        natureEmojis.add(Emojicon.ofText("🐌"));
        natureEmojis.add(Emojicon.ofText("🦋"));
        natureEmojis.add(Emojicon.ofText("🐛"));
        natureEmojis.add(Emojicon.ofText("🐜"));
        natureEmojis.add(Emojicon.ofText("🐝"));
        natureEmojis.add(Emojicon.ofText("🐞"));
        natureEmojis.add(Emojicon.ofText("🕷"));
        natureEmojis.add(Emojicon.ofText("🕸"));
        natureEmojis.add(Emojicon.ofText("🦗"));
        natureEmojis.add(Emojicon.ofText("🦂"));

        // plant-flower
        natureEmojis.add(Emojicon.ofText("💐"));
        natureEmojis.add(Emojicon.ofText("🌸"));
        natureEmojis.add(Emojicon.ofText("💮"));
        natureEmojis.add(Emojicon.ofText("🏵"));
        natureEmojis.add(Emojicon.ofText("🌹"));
        natureEmojis.add(Emojicon.ofText("🥀"));
        natureEmojis.add(Emojicon.ofText("🌺"));
        natureEmojis.add(Emojicon.ofText("🌻"));
        natureEmojis.add(Emojicon.ofText("🌼"));
        natureEmojis.add(Emojicon.ofText("🌷"));

        // plant-other
        natureEmojis.add(Emojicon.ofText("🌱"));
        natureEmojis.add(Emojicon.ofText("🌲"));
        natureEmojis.add(Emojicon.ofText("🌳"));
        natureEmojis.add(Emojicon.ofText("🌴"));
        natureEmojis.add(Emojicon.ofText("🌵"));
        natureEmojis.add(Emojicon.ofText("🌾"));
        natureEmojis.add(Emojicon.ofText("🌿"));
        natureEmojis.add(Emojicon.ofText("☘"));
        natureEmojis.add(Emojicon.ofText("🍀"));
        natureEmojis.add(Emojicon.ofText("🍁"));
        natureEmojis.add(Emojicon.ofText("🍂"));
        natureEmojis.add(Emojicon.ofText("🍃"));

        // sky & weather
        natureEmojis.add(Emojicon.ofText("🌑"));
        natureEmojis.add(Emojicon.ofText("🌒"));
        natureEmojis.add(Emojicon.ofText("🌓"));
        natureEmojis.add(Emojicon.ofText("🌔"));
        natureEmojis.add(Emojicon.ofText("🌕"));
        natureEmojis.add(Emojicon.ofText("🌖"));
        natureEmojis.add(Emojicon.ofText("🌗"));
        natureEmojis.add(Emojicon.ofText("🌘"));
        natureEmojis.add(Emojicon.ofText("🌙"));
        natureEmojis.add(Emojicon.ofText("🌚"));
        natureEmojis.add(Emojicon.ofText("🌛"));
        natureEmojis.add(Emojicon.ofText("🌜"));
        natureEmojis.add(Emojicon.ofText("🌡"));
        // Each entry is tested as the exact string written here, so changing how one is written
        // can change whether it survives filtering.
        natureEmojis.add(Emojicon.ofText("☀️"));
        natureEmojis.add(Emojicon.ofText("🌝"));
        natureEmojis.add(Emojicon.ofText("🌞"));
        natureEmojis.add(Emojicon.ofText("⭐"));
        natureEmojis.add(Emojicon.ofText("🌟"));
        natureEmojis.add(Emojicon.ofText("🌠"));
        natureEmojis.add(Emojicon.ofText("☁️"));
        natureEmojis.add(Emojicon.ofText("⛅"));
        natureEmojis.add(Emojicon.ofText("⛈"));
        natureEmojis.add(Emojicon.ofText("🌤"));
        natureEmojis.add(Emojicon.ofText("🌥"));
        natureEmojis.add(Emojicon.ofText("🌦"));
        natureEmojis.add(Emojicon.ofText("🌧"));
        natureEmojis.add(Emojicon.ofText("🌨"));
        natureEmojis.add(Emojicon.ofText("🌩"));
        natureEmojis.add(Emojicon.ofText("🌪"));
        natureEmojis.add(Emojicon.ofText("🌫"));
        natureEmojis.add(Emojicon.ofText("🌬"));
        natureEmojis.add(Emojicon.ofText("🌀"));
        natureEmojis.add(Emojicon.ofText("🌈"));
        natureEmojis.add(Emojicon.ofText("🌂"));
        natureEmojis.add(Emojicon.ofText("☂️"));
        natureEmojis.add(Emojicon.ofText("☔"));
        natureEmojis.add(Emojicon.ofText("⛱"));
        natureEmojis.add(Emojicon.ofText("⚡"));
        natureEmojis.add(Emojicon.ofText("❄️"));
        natureEmojis.add(Emojicon.ofText("☃️"));
        natureEmojis.add(Emojicon.ofText("⛄"));
        natureEmojis.add(Emojicon.ofText("☄"));
        natureEmojis.add(Emojicon.ofText("🔥"));
        natureEmojis.add(Emojicon.ofText("💧"));
        natureEmojis.add(Emojicon.ofText("🌊"));

        // This block has no heading and comes after the weather group, so these animals end up at
        // the very end of the list rather than with the mammals above.
        natureEmojis.add(Emojicon.ofText("🦝"));
        natureEmojis.add(Emojicon.ofText("🦙"));
        natureEmojis.add(Emojicon.ofText("🦛"));
        natureEmojis.add(Emojicon.ofText("🦘"));
        natureEmojis.add(Emojicon.ofText("🦡"));
        natureEmojis.add(Emojicon.ofText("🦢"));
        natureEmojis.add(Emojicon.ofText("🦚"));
        natureEmojis.add(Emojicon.ofText("🦜"));
        natureEmojis.add(Emojicon.ofText("🦞"));
        natureEmojis.add(Emojicon.ofText("🦟"));
        natureEmojis.add(Emojicon.ofText("🦠"));
    }
}
