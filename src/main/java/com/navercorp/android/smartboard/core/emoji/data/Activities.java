/*
 * Builds a shared, process-wide list of activity emoji and trims it to the ones the device can
 * draw. filterRenderableEmojis is the entry point. On its first effective call it picks the
 * skin-tone modifier for the platform level, fills activityEmojis through populateActivityEmojis,
 * and then removes each entry that fails a glyph check. The modifier must be set before the list
 * is filled, because each person entry concatenates it at add time. Later calls return at once
 * while the list holds anything, so the filtered contents stay in place for every reader of
 * activityEmojis.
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

public class Activities {
    /**
     * Filled and pruned only by filterRenderableEmojis. Whether it is empty is also the guard that
     * keeps that method from running twice, so clearing it allows a full rebuild.
     */
    public static final List<Emojicon> activityEmojis = new ArrayList<>();
    /**
     * Appended to person entries in populateActivityEmojis. Its value is read when each string is
     * built, so changing it after population leaves existing entries unchanged.
     */
    private static String skinToneModifier;

    static {
        // Starts as empty rather than null because Java concatenation of a null String yields the
        // text "null". Below API 24, an entry built as base + skinToneModifier would otherwise
        // carry those four letters instead of staying the bare base sequence.
        skinToneModifier = "";
    }

    public static void filterRenderableEmojis() {
        // The early return means repeat calls do nothing once the list is filled. If the filter
        // removed every entry, the list is empty again, and the next call repopulates it and
        // rechecks it.
        if (CheckUtil.isNotEmpty(activityEmojis)) {
            return;
        }
        // Only on API 24 (N) and above does each person entry get the fixed modifier; below that,
        // entries keep the empty default. This step must run before populateActivityEmojis, since
        // the strings are built there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            skinToneModifier = "\ud83c\udffb";
        }
        populateActivityEmojis();
        // Removal goes through the iterator rather than the list, so this pass over activityEmojis
        // does not throw ConcurrentModificationException.
        Iterator<Emojicon> iter = activityEmojis.iterator();
        Paint paint = new Paint();
        // The glyph check below runs against this typeface from FontCache, so on API 23 and above,
        // which entries survive depends on it.
        paint.setTypeface(FontCache.getRobotoTypeface());
        // Created up front but consulted only below API 23.
        EmojiRenderableChecker emojiRenderableChecker = new EmojiRenderableChecker();
        while (iter.hasNext()) {
            // remove emoji whose glyph is not found in user's font
            Emojicon emojicon = iter.next();
            // Paint.hasGlyph exists from API 23 (M), and older devices fall back to
            // EmojiRenderableChecker. For example, on API 22 no modifier is added and each entry
            // is tested only by isRenderable; on API 24 each person entry is tested with the
            // modifier included.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (!paint.hasGlyph(emojicon.getEmoji())) {
                    iter.remove();
                }
            } else {
                if (!emojiRenderableChecker.isRenderable(emojicon.getEmoji())) {
                    iter.remove();
                }
            }
        }
    }

    /**
     * Appends without clearing, so calling this again outside filterRenderableEmojis duplicates
     * every entry. The order of the adds is the order the list keeps after filtering, because
     * removal does not reorder the survivors.
     */
    static void populateActivityEmojis() {
        activityEmojis.add(Emojicon.ofText("\u26bd"));
        activityEmojis.add(Emojicon.ofText("\u26be\ufe0f"));
        activityEmojis.add(Emojicon.ofText("\ud83c\udfc0"));
        activityEmojis.add(Emojicon.ofText("\ud83c\udfd0"));
        activityEmojis.add(Emojicon.ofText("\ud83c\udfc8"));
        activityEmojis.add(Emojicon.ofText("\ud83c\udfc9"));
        activityEmojis.add(Emojicon.ofText("\ud83c\udfbe"));
        activityEmojis.add(Emojicon.ofText("\ud83c\udfb1"));
        activityEmojis.add(Emojicon.ofText("\ud83c\udfb3"));
        activityEmojis.add(Emojicon.ofText("\ud83c\udfcf"));
        activityEmojis.add(Emojicon.ofText("\ud83c\udfd1"));
        activityEmojis.add(Emojicon.ofText("\ud83c\udfd2"));
        activityEmojis.add(Emojicon.ofText("\ud83c\udfd3"));
        activityEmojis.add(Emojicon.ofText("\ud83c\udff8"));
        activityEmojis.add(Emojicon.ofText("\ud83e\udd45"));
        activityEmojis.add(Emojicon.ofText("\u26f3"));
        activityEmojis.add(Emojicon.ofText("\ud83e\udd4a"));
        activityEmojis.add(Emojicon.ofText("\ud83e\udd4b"));
        activityEmojis.add(Emojicon.ofText("\u26f8"));
        activityEmojis.add(Emojicon.ofText("\ud83d\udef7"));
        activityEmojis.add(Emojicon.ofText("\ud83e\udd4c"));
        activityEmojis.add(Emojicon.ofText("\ud83c\udfc6"));
        activityEmojis.add(Emojicon.ofText("\ud83c\udfc5"));
        activityEmojis.add(Emojicon.ofText("\ud83e\udd47"));
        activityEmojis.add(Emojicon.ofText("\ud83e\udd48"));
        activityEmojis.add(Emojicon.ofText("\ud83e\udd49"));
        activityEmojis.add(Emojicon.ofText("\ud83c\udf96"));
        activityEmojis.add(Emojicon.ofText("\ud83c\udfaf"));
        activityEmojis.add(Emojicon.ofText("\ud83c\udfa3"));
        activityEmojis.add(Emojicon.ofText("\ud83c\udfbd"));
        activityEmojis.add(Emojicon.ofText("\ud83c\udfbf"));
        activityEmojis.add(Emojicon.ofText("\ud83c\udfae"));
        activityEmojis.add(Emojicon.ofText("\ud83d\udd79"));
        activityEmojis.add(Emojicon.ofText("\ud83c\udfb2"));
        activityEmojis.add(Emojicon.ofText("\u2666\ufe0f"));
        activityEmojis.add(Emojicon.ofText("\u2663\ufe0f"));
        activityEmojis.add(Emojicon.ofText("\u2665\ufe0f"));
        activityEmojis.add(Emojicon.ofText("\u2660\ufe0f"));
        activityEmojis.add(Emojicon.ofText("\ud83c\udccf"));
        activityEmojis.add(Emojicon.ofText("\ud83c\udc04"));
        activityEmojis.add(Emojicon.ofText("\ud83c\udfb4"));
        // Person entries from here on append skinToneModifier. On API 24 and above, each becomes
        // base + modifier, and those with the trailing three-character suffix become base +
        // modifier + suffix. The modifier therefore always sits directly after the base character,
        // never after the suffix.
        activityEmojis.add(Emojicon.ofText("\ud83d\udeb6" + skinToneModifier));
        activityEmojis.add(Emojicon.ofText("\ud83d\udeb6" + skinToneModifier + "\u200d\u2640\ufe0f"));
        activityEmojis.add(Emojicon.ofText("\ud83c\udfc3" + skinToneModifier));
        activityEmojis.add(Emojicon.ofText("\ud83c\udfc3" + skinToneModifier + "\u200d\u2640\ufe0f"));
        activityEmojis.add(Emojicon.ofText("\ud83d\udc83" + skinToneModifier));
        activityEmojis.add(Emojicon.ofText("\ud83d\udd7a" + skinToneModifier));
        activityEmojis.add(Emojicon.ofText("\ud83e\udd3a"));
        activityEmojis.add(Emojicon.ofText("\ud83c\udfc7" + skinToneModifier));
        activityEmojis.add(Emojicon.ofText("\u26f7"));
        activityEmojis.add(Emojicon.ofText("\ud83c\udfc2" + skinToneModifier));
        activityEmojis.add(Emojicon.ofText("\ud83c\udfcc" + skinToneModifier));
        activityEmojis.add(Emojicon.ofText("\ud83c\udfcc" + skinToneModifier + "\u200d\u2640\ufe0f"));
        activityEmojis.add(Emojicon.ofText("\ud83c\udfc4" + skinToneModifier));
        activityEmojis.add(Emojicon.ofText("\ud83c\udfc4" + skinToneModifier + "\u200d\u2640\ufe0f"));
        activityEmojis.add(Emojicon.ofText("\ud83d\udea3" + skinToneModifier));
        activityEmojis.add(Emojicon.ofText("\ud83d\udea3" + skinToneModifier + "\u200d\u2640\ufe0f"));
        activityEmojis.add(Emojicon.ofText("\ud83c\udfca" + skinToneModifier));
        activityEmojis.add(Emojicon.ofText("\ud83c\udfca" + skinToneModifier + "\u200d\u2640\ufe0f"));
        activityEmojis.add(Emojicon.ofText("\u26f9" + skinToneModifier));
        activityEmojis.add(Emojicon.ofText("\u26f9" + skinToneModifier + "\u200d\u2640\ufe0f"));
        activityEmojis.add(Emojicon.ofText("\ud83c\udfcb" + skinToneModifier));
        activityEmojis.add(Emojicon.ofText("\ud83c\udfcb" + skinToneModifier + "\u200d\u2640\ufe0f"));
        activityEmojis.add(Emojicon.ofText("\ud83d\udeb4" + skinToneModifier));
        activityEmojis.add(Emojicon.ofText("\ud83d\udeb4" + skinToneModifier + "\u200d\u2640\ufe0f"));
        activityEmojis.add(Emojicon.ofText("\ud83d\udeb5" + skinToneModifier));
        activityEmojis.add(Emojicon.ofText("\ud83d\udeb5" + skinToneModifier + "\u200d\u2640\ufe0f"));
        // Some bases here have two entries with two different suffixes, rather than one bare entry
        // plus one suffixed entry.
        activityEmojis.add(Emojicon.ofText("\ud83e\uddd7" + skinToneModifier + "\u200d\u2642\ufe0f"));
        activityEmojis.add(Emojicon.ofText("\ud83e\uddd7" + skinToneModifier + "\u200d\u2640\ufe0f"));
        activityEmojis.add(Emojicon.ofText("\ud83e\udd38" + skinToneModifier));
        activityEmojis.add(Emojicon.ofText("\ud83e\udd38" + skinToneModifier + "\u200d\u2640\ufe0f"));
        activityEmojis.add(Emojicon.ofText("\ud83e\udd3c" + skinToneModifier + "\u200d\u2642\ufe0f"));
        activityEmojis.add(Emojicon.ofText("\ud83e\udd3c" + skinToneModifier + "\u200d\u2640\ufe0f"));
        activityEmojis.add(Emojicon.ofText("\ud83e\udd3d" + skinToneModifier));
        activityEmojis.add(Emojicon.ofText("\ud83e\udd3d" + skinToneModifier + "\u200d\u2640\ufe0f"));
        activityEmojis.add(Emojicon.ofText("\ud83e\udd3e" + skinToneModifier + "\u200d\u2642\ufe0f"));
        activityEmojis.add(Emojicon.ofText("\ud83e\udd3e" + skinToneModifier + "\u200d\u2640\ufe0f"));
        activityEmojis.add(Emojicon.ofText("\ud83e\uddd8" + skinToneModifier + "\u200d\u2642\ufe0f"));
        activityEmojis.add(Emojicon.ofText("\ud83e\uddd8" + skinToneModifier + "\u200d\u2640\ufe0f"));
        // Most entries from here on are built without the modifier; only the pair a few lines
        // below uses it.
        activityEmojis.add(Emojicon.ofText("\ud83c\udfaa"));
        activityEmojis.add(Emojicon.ofText("\ud83c\udfad"));
        activityEmojis.add(Emojicon.ofText("\ud83d\uddbc"));
        activityEmojis.add(Emojicon.ofText("\ud83d\udc88"));
        activityEmojis.add(Emojicon.ofText("\ud83c\udfa8"));
        // These two follow the same base-then-suffix pattern as the person entries above, so they
        // too change form on API 24 and above.
        activityEmojis.add(Emojicon.ofText("\ud83e\udd39" + skinToneModifier));
        activityEmojis.add(Emojicon.ofText("\ud83e\udd39" + skinToneModifier + "\u200d\u2640\ufe0f"));
        activityEmojis.add(Emojicon.ofText("\ud83c\udfb0"));
        activityEmojis.add(Emojicon.ofText("\ud83e\udde8"));
        activityEmojis.add(Emojicon.ofText("\ud83e\udde7"));
        activityEmojis.add(Emojicon.ofText("\ud83e\udd4e"));
        activityEmojis.add(Emojicon.ofText("\ud83e\udd4f"));
        activityEmojis.add(Emojicon.ofText("\ud83e\udd4d"));
        activityEmojis.add(Emojicon.ofText("\ud83e\uddff"));
        activityEmojis.add(Emojicon.ofText("\ud83e\udde9"));
        activityEmojis.add(Emojicon.ofText("\ud83e\uddf8"));
        activityEmojis.add(Emojicon.ofText("\u265f"));
        activityEmojis.add(Emojicon.ofText("\ud83e\uddf5"));
        // Every entry added here, including the last one, passes through the same glyph filter in
        // filterRenderableEmojis before readers see it.
        activityEmojis.add(Emojicon.ofText("\ud83e\uddf6"));
    }
}
