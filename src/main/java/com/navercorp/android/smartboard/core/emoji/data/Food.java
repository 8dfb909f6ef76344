/*
 * Builds a static, lazily filled list of food and drink emoji and trims it to what the running
 * device can draw. filterRenderable is the entry point. It calls populate to append every entry in
 * a fixed order, then walks the list with an iterator and drops entries that fail a render test
 * chosen by Android version. Other code reads the list through the public field, so it holds
 * useful contents only after filterRenderable has run once.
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
 * Holds no instance state; everything lives in the static list and the two static methods.
 */
public class Food {

    /**
     * The insertion order set by populate is kept, and removals during filtering close gaps
     * without reordering the survivors. Being final, the reference never changes; only its
     * contents are filled and trimmed.
     */
    public static final List<Emojicon> foodEmojis = new ArrayList<>();

    /**
     * Fills the food emoji list once and removes the emojis this device cannot render.
     */
    public static void filterRenderable() {
        // This guard makes repeated calls cheap: once the list holds entries, nothing is added or
        // retested. If every entry was removed on an earlier call, the list is empty again, and
        // the next call repopulates and retests from scratch.
        if (CheckUtil.isNotEmpty(foodEmojis)) return;

        // populate only appends, so it must run on an empty list; running it over existing entries
        // would list each emoji twice.
        populate();
        // Iterator using in case of removing unrenderable emoji images
        Iterator<Emojicon> it = foodEmojis.iterator();

        // One Paint is built per call and reused for every hasGlyph test, so the glyph check runs
        // against the typeface from FontCache rather than the default one.
        Paint paint = new Paint();
        paint.setTypeface(FontCache.getRobotoTypeface());

        // Created once and reused across the loop; it is consulted only on devices below Android
        // M.
        EmojiRenderableChecker emojiRenderableChecker = new EmojiRenderableChecker();
        while (it.hasNext()) {
            Emojicon emojicon = it.next();
            // Paint.hasGlyph exists only from API 23 (M), so the version test comes first and
            // short-circuits before hasGlyph on older devices. On a given device exactly one
            // branch applies to every entry.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                    && !paint.hasGlyph(emojicon.getEmoji())) {
                // Removing through the iterator rather than the list avoids a
                // ConcurrentModificationException while looping.
                it.remove();
            } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                    && !emojiRenderableChecker.isRenderable(emojicon.getEmoji())) {
                // Older devices fall back to EmojiRenderableChecker; an entry that passes is kept
                // untouched.
                it.remove();
            }
        }
    }

    /**
     * Package-private, so only code in this package can fill the list directly without the
     * emptiness guard and the render filter.
     */
    static void populate() {
        // food
        foodEmojis.add(Emojicon.ofText("🍚"));
        foodEmojis.add(Emojicon.ofText("🍳"));
        foodEmojis.add(Emojicon.ofText("🍛"));
        foodEmojis.add(Emojicon.ofText("🍱"));
        foodEmojis.add(Emojicon.ofText("🍜"));
        foodEmojis.add(Emojicon.ofText("🍙"));
        foodEmojis.add(Emojicon.ofText("🍘"));
        foodEmojis.add(Emojicon.ofText("🥟"));
        foodEmojis.add(Emojicon.ofText("🍠"));
        foodEmojis.add(Emojicon.ofText("🍤"));
        foodEmojis.add(Emojicon.ofText("🍢"));
        foodEmojis.add(Emojicon.ofText("🍣"));
        foodEmojis.add(Emojicon.ofText("🍕"));

        // fastfood
        foodEmojis.add(Emojicon.ofText("🍝"));
        foodEmojis.add(Emojicon.ofText("🍔"));
        foodEmojis.add(Emojicon.ofText("🍟"));
        foodEmojis.add(Emojicon.ofText("🍗"));
        foodEmojis.add(Emojicon.ofText("🍖"));
        foodEmojis.add(Emojicon.ofText("🥩"));
        foodEmojis.add(Emojicon.ofText("🥡"));
        foodEmojis.add(Emojicon.ofText("🌭"));
        foodEmojis.add(Emojicon.ofText("🥓"));
        foodEmojis.add(Emojicon.ofText("🥫"));
        foodEmojis.add(Emojicon.ofText("🌮"));
        foodEmojis.add(Emojicon.ofText("🌯"));
        foodEmojis.add(Emojicon.ofText("🥙"));
        foodEmojis.add(Emojicon.ofText("🥪"));
        foodEmojis.add(Emojicon.ofText("🥘"));
        foodEmojis.add(Emojicon.ofText("🍲"));
        foodEmojis.add(Emojicon.ofText("🍞"));
        foodEmojis.add(Emojicon.ofText("🥐"));
        foodEmojis.add(Emojicon.ofText("🥖"));
        foodEmojis.add(Emojicon.ofText("🥞"));
        foodEmojis.add(Emojicon.ofText("🥧"));
        foodEmojis.add(Emojicon.ofText("🥨"));
        foodEmojis.add(Emojicon.ofText("🧀"));
        foodEmojis.add(Emojicon.ofText("🥚"));
        foodEmojis.add(Emojicon.ofText("🥗"));

        // Desserts and sweets follow without a heading; the list marks no group boundaries beyond
        // order.
        foodEmojis.add(Emojicon.ofText("🎂"));
        foodEmojis.add(Emojicon.ofText("🍰"));
        foodEmojis.add(Emojicon.ofText("🍮"));
        foodEmojis.add(Emojicon.ofText("🍩"));
        foodEmojis.add(Emojicon.ofText("🍪"));
        foodEmojis.add(Emojicon.ofText("🍦"));
        foodEmojis.add(Emojicon.ofText("🍧"));
        foodEmojis.add(Emojicon.ofText("🍨"));
        foodEmojis.add(Emojicon.ofText("🍥"));
        foodEmojis.add(Emojicon.ofText("🍡"));
        foodEmojis.add(Emojicon.ofText("🍿"));
        foodEmojis.add(Emojicon.ofText("🍫"));
        foodEmojis.add(Emojicon.ofText("🍬"));
        foodEmojis.add(Emojicon.ofText("🍭"));
        foodEmojis.add(Emojicon.ofText("🥠"));
        foodEmojis.add(Emojicon.ofText("🍯"));

        // beverage
        foodEmojis.add(Emojicon.ofText("☕"));
        foodEmojis.add(Emojicon.ofText("🍵"));
        foodEmojis.add(Emojicon.ofText("🥛"));
        foodEmojis.add(Emojicon.ofText("🥤"));
        foodEmojis.add(Emojicon.ofText("🍺"));
        foodEmojis.add(Emojicon.ofText("🍻"));
        foodEmojis.add(Emojicon.ofText("🍷"));
        foodEmojis.add(Emojicon.ofText("🥂"));
        foodEmojis.add(Emojicon.ofText("🍾"));
        foodEmojis.add(Emojicon.ofText("🍸"));
        foodEmojis.add(Emojicon.ofText("🍹"));
        foodEmojis.add(Emojicon.ofText("🥃"));
        foodEmojis.add(Emojicon.ofText("🍶"));
        foodEmojis.add(Emojicon.ofText("🍼"));

        // fruit
        foodEmojis.add(Emojicon.ofText("🍎"));
        foodEmojis.add(Emojicon.ofText("🍏"));
        foodEmojis.add(Emojicon.ofText("🍐"));
        foodEmojis.add(Emojicon.ofText("🍊"));
        foodEmojis.add(Emojicon.ofText("🍓"));
        foodEmojis.add(Emojicon.ofText("🍇"));
        foodEmojis.add(Emojicon.ofText("🍉"));
        foodEmojis.add(Emojicon.ofText("🍈"));
        foodEmojis.add(Emojicon.ofText("🍑"));
        foodEmojis.add(Emojicon.ofText("🍅"));
        foodEmojis.add(Emojicon.ofText("🍒"));
        foodEmojis.add(Emojicon.ofText("🥝"));
        foodEmojis.add(Emojicon.ofText("🍌"));
        foodEmojis.add(Emojicon.ofText("🍍"));
        foodEmojis.add(Emojicon.ofText("🍋"));
        foodEmojis.add(Emojicon.ofText("🥑"));
        foodEmojis.add(Emojicon.ofText("🥥"));

        // vegetable
        foodEmojis.add(Emojicon.ofText("🥔"));
        foodEmojis.add(Emojicon.ofText("🥕"));
        foodEmojis.add(Emojicon.ofText("🥒"));
        foodEmojis.add(Emojicon.ofText("🍆"));
        foodEmojis.add(Emojicon.ofText("🌶"));
        foodEmojis.add(Emojicon.ofText("🍄"));
        foodEmojis.add(Emojicon.ofText("🥦"));
        foodEmojis.add(Emojicon.ofText("🌽"));
        foodEmojis.add(Emojicon.ofText("🥜"));
        foodEmojis.add(Emojicon.ofText("🌰"));

        // kitchen
        foodEmojis.add(Emojicon.ofText("🍽"));
        foodEmojis.add(Emojicon.ofText("🍴"));
        foodEmojis.add(Emojicon.ofText("🥄"));
        foodEmojis.add(Emojicon.ofText("🔪"));
        foodEmojis.add(Emojicon.ofText("🥢"));
        foodEmojis.add(Emojicon.ofText("🥣"));

        // These are appended after the kitchen group, so they sit at the end of the list whatever
        // their kind.
        foodEmojis.add(Emojicon.ofText("🥭"));
        foodEmojis.add(Emojicon.ofText("🥬"));
        foodEmojis.add(Emojicon.ofText("🥯"));
        foodEmojis.add(Emojicon.ofText("🧂"));
        foodEmojis.add(Emojicon.ofText("🥮"));
        foodEmojis.add(Emojicon.ofText("🧁"));
    }
}
