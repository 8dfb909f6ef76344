/*
 * Builds a shared, process-wide list of flag emoji and trims it to the entries the device's fonts
 * can draw. filterRenderable is the entry point. On its first effective call it fills the static
 * flags list through addFlagEmojis. It then walks the list once and removes each entry that fails
 * a render check: Paint.hasGlyph with the Roboto typeface on API 23 and later, and an
 * EmojiRenderableChecker on older releases. The list is filled and trimmed in place, so the
 * entries that remain keep the order in which addFlagEmojis added them. Callers must run
 * filterRenderable before reading flags, because the list stays empty until then.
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
 * Flag emojis. Flags that the device cannot render are removed from the list.
 */
public class Flags {

    /**
     * Shared by every caller and filled only through addFlagEmojis. final fixes the reference, not
     * the contents, which filterRenderable first grows and then shrinks in place. Before the first
     * filterRenderable call it is empty. Afterwards it holds at most 263 entries, one per add call
     * below.
     */
    public static final List<Emojicon> flags = new ArrayList<>();

    /**
     * Fills and trims flags once; the emptiness check turns later calls into no-ops while the list
     * holds anything. Example: 263 entries are added, and if the font cannot draw 10 of them the
     * list ends at 253 entries in their original relative order. A second call then returns at
     * once. If every entry is removed, the list is left empty, so the next call adds and checks
     * all 263 again.
     */
    public static void filterRenderable() {
       // Guards against a second copy of the catalogue. addFlagEmojis only appends and never
       // checks for existing entries, so it must run only when CheckUtil.isNotEmpty reports the
       // list as not populated.
       if (CheckUtil.isNotEmpty(flags)) {
           return;
       }

       // The list is populated before the iterator is created. An ArrayList iterator created
       // earlier would throw ConcurrentModificationException on its first next() after these adds.
       addFlagEmojis();
       // An explicit iterator is used rather than a for-each loop, because Iterator.remove lets
       // ArrayList elements be dropped mid-walk without a ConcurrentModificationException.
       Iterator<Emojicon> iterator = flags.iterator();
       // One Paint serves the whole loop. It is built whichever branch is taken, but only
       // consulted on API 23 and later.
       Paint p = new Paint();
       // The hasGlyph result depends on the typeface set here. The list is therefore filtered for
       // the font returned by FontCache.getRobotoTypeface, not for the Paint default.
       p.setTypeface(FontCache.getRobotoTypeface());

       // Created once outside the loop and reused for every entry, although it is only called on
       // releases below API 23.
       EmojiRenderableChecker renderableChecker = new EmojiRenderableChecker();
       // Each entry is visited exactly once. next must run before remove, which is why each
       // removal happens only after the current entry has been fetched.
       while (iterator.hasNext()) {
           Emojicon emojicon = iterator.next();
           // The version test is repeated for every entry, but its result cannot change during a
           // run, so every entry on one device goes through the same kind of check.
           if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
               // The whole emoji string is passed in, so the answer covers the complete
               // multi-escape sequence, including the longer entries, and not just its first code
               // point.
               boolean hasGlyph = p.hasGlyph(emojicon.getEmoji());
               // A false result removes the entry and records nothing else, so a dropped flag
               // leaves no trace outside the shorter list.
               if (!hasGlyph) {
                   // Removing through the iterator lets the walk continue with the next element,
                   // and the remaining entries keep their order.
                   iterator.remove();
               }
           } else {
               // Paint.hasGlyph is not available below API 23.
               if (!renderableChecker.isRenderable(emojicon.getEmoji())) {
                   // Same removal as the API 23 branch; only the test differs. An entry rejected
                   // here stays out of the shared list unless the list becomes empty and is
                   // rebuilt by a later call.
                   iterator.remove();
               }
           }
       }
    }

    /**
     * Appends the fixed catalogue of 263 flag strings, wrapping each one with Emojicon.ofText. It
     * only appends, never clears or deduplicates, so calling it twice adds every string twice.
     * filterRenderable reaches it only after finding the list empty. Because it is
     * package-private, other code in the same package can also call it directly.
     */
    static void addFlagEmojis() {
        // The order of these calls is the order flags keeps, because filtering only removes
        // entries and never reorders them.
        flags.add(Emojicon.ofText("\uD83C\uDDF0\uD83C\uDDF7"));
        // Each of the next four entries is a single pair of escapes, shorter than the two-pair
        // strings that make up most of the list. They go through the same render check as every
        // other entry.
        flags.add(Emojicon.ofText("\uD83C\uDFF3"));
        flags.add(Emojicon.ofText("\uD83C\uDFF4"));
        flags.add(Emojicon.ofText("\uD83C\uDFC1"));
        flags.add(Emojicon.ofText("\uD83D\uDEA9"));
        // This string is longer, with extra escapes after its leading pairs. Since the render
        // check takes the whole string, the entry is kept or dropped as one unit.
        flags.add(Emojicon.ofText("\uD83C\uDFF3\uFE0F\u200D\uD83C\uDF08"));
        // From here to the end, apart from a few longer strings, each entry is two escape pairs.
        // These entries are sorted in ascending order of their escape values, first pair and then
        // second.
        flags.add(Emojicon.ofText("\uD83C\uDDE6\uD83C\uDDE8"));
        flags.add(Emojicon.ofText("\uD83C\uDDE6\uD83C\uDDE9"));
        flags.add(Emojicon.ofText("\uD83C\uDDE6\uD83C\uDDEA"));
        flags.add(Emojicon.ofText("\uD83C\uDDE6\uD83C\uDDEB"));
        flags.add(Emojicon.ofText("\uD83C\uDDE6\uD83C\uDDEC"));
        flags.add(Emojicon.ofText("\uD83C\uDDE6\uD83C\uDDEE"));
        flags.add(Emojicon.ofText("\uD83C\uDDE6\uD83C\uDDF1"));
        flags.add(Emojicon.ofText("\uD83C\uDDE6\uD83C\uDDF2"));
        flags.add(Emojicon.ofText("\uD83C\uDDE6\uD83C\uDDF4"));
        flags.add(Emojicon.ofText("\uD83C\uDDE6\uD83C\uDDF6"));
        flags.add(Emojicon.ofText("\uD83C\uDDE6\uD83C\uDDF7"));
        flags.add(Emojicon.ofText("\uD83C\uDDE6\uD83C\uDDF8"));
        flags.add(Emojicon.ofText("\uD83C\uDDE6\uD83C\uDDF9"));
        flags.add(Emojicon.ofText("\uD83C\uDDE6\uD83C\uDDFA"));
        flags.add(Emojicon.ofText("\uD83C\uDDE6\uD83C\uDDFC"));
        flags.add(Emojicon.ofText("\uD83C\uDDE6\uD83C\uDDFD"));
        flags.add(Emojicon.ofText("\uD83C\uDDE6\uD83C\uDDFF"));
        flags.add(Emojicon.ofText("\uD83C\uDDE7\uD83C\uDDE6"));
        flags.add(Emojicon.ofText("\uD83C\uDDE7\uD83C\uDDE7"));
        flags.add(Emojicon.ofText("\uD83C\uDDE7\uD83C\uDDE9"));
        flags.add(Emojicon.ofText("\uD83C\uDDE7\uD83C\uDDEA"));
        flags.add(Emojicon.ofText("\uD83C\uDDE7\uD83C\uDDEB"));
        flags.add(Emojicon.ofText("\uD83C\uDDE7\uD83C\uDDEC"));
        flags.add(Emojicon.ofText("\uD83C\uDDE7\uD83C\uDDED"));
        flags.add(Emojicon.ofText("\uD83C\uDDE7\uD83C\uDDEE"));
        flags.add(Emojicon.ofText("\uD83C\uDDE7\uD83C\uDDEF"));
        flags.add(Emojicon.ofText("\uD83C\uDDE7\uD83C\uDDF1"));
        flags.add(Emojicon.ofText("\uD83C\uDDE7\uD83C\uDDF2"));
        flags.add(Emojicon.ofText("\uD83C\uDDE7\uD83C\uDDF3"));
        flags.add(Emojicon.ofText("\uD83C\uDDE7\uD83C\uDDF4"));
        flags.add(Emojicon.ofText("\uD83C\uDDE7\uD83C\uDDF6"));
        flags.add(Emojicon.ofText("\uD83C\uDDE7\uD83C\uDDF7"));
        flags.add(Emojicon.ofText("\uD83C\uDDE7\uD83C\uDDF8"));
        flags.add(Emojicon.ofText("\uD83C\uDDE7\uD83C\uDDF9"));
        flags.add(Emojicon.ofText("\uD83C\uDDE7\uD83C\uDDFC"));
        flags.add(Emojicon.ofText("\uD83C\uDDE7\uD83C\uDDFE"));
        flags.add(Emojicon.ofText("\uD83C\uDDE7\uD83C\uDDFF"));
        flags.add(Emojicon.ofText("\uD83C\uDDE8\uD83C\uDDE6"));
        flags.add(Emojicon.ofText("\uD83C\uDDE8\uD83C\uDDE8"));
        flags.add(Emojicon.ofText("\uD83C\uDDE8\uD83C\uDDE9"));
        flags.add(Emojicon.ofText("\uD83C\uDDE8\uD83C\uDDEB"));
        flags.add(Emojicon.ofText("\uD83C\uDDE8\uD83C\uDDEC"));
        flags.add(Emojicon.ofText("\uD83C\uDDE8\uD83C\uDDED"));
        flags.add(Emojicon.ofText("\uD83C\uDDE8\uD83C\uDDEE"));
        flags.add(Emojicon.ofText("\uD83C\uDDE8\uD83C\uDDF0"));
        flags.add(Emojicon.ofText("\uD83C\uDDE8\uD83C\uDDF1"));
        flags.add(Emojicon.ofText("\uD83C\uDDE8\uD83C\uDDF2"));
        flags.add(Emojicon.ofText("\uD83C\uDDE8\uD83C\uDDF3"));
        flags.add(Emojicon.ofText("\uD83C\uDDE8\uD83C\uDDF4"));
        flags.add(Emojicon.ofText("\uD83C\uDDE8\uD83C\uDDF5"));
        flags.add(Emojicon.ofText("\uD83C\uDDE8\uD83C\uDDF7"));
        flags.add(Emojicon.ofText("\uD83C\uDDE8\uD83C\uDDFA"));
        flags.add(Emojicon.ofText("\uD83C\uDDE8\uD83C\uDDFB"));
        flags.add(Emojicon.ofText("\uD83C\uDDE8\uD83C\uDDFC"));
        flags.add(Emojicon.ofText("\uD83C\uDDE8\uD83C\uDDFD"));
        flags.add(Emojicon.ofText("\uD83C\uDDE8\uD83C\uDDFE"));
        flags.add(Emojicon.ofText("\uD83C\uDDE8\uD83C\uDDFF"));
        flags.add(Emojicon.ofText("\uD83C\uDDE9\uD83C\uDDEA"));
        flags.add(Emojicon.ofText("\uD83C\uDDE9\uD83C\uDDEC"));
        flags.add(Emojicon.ofText("\uD83C\uDDE9\uD83C\uDDEF"));
        flags.add(Emojicon.ofText("\uD83C\uDDE9\uD83C\uDDF0"));
        flags.add(Emojicon.ofText("\uD83C\uDDE9\uD83C\uDDF2"));
        flags.add(Emojicon.ofText("\uD83C\uDDE9\uD83C\uDDF4"));
        flags.add(Emojicon.ofText("\uD83C\uDDE9\uD83C\uDDFF"));
        flags.add(Emojicon.ofText("\uD83C\uDDEA\uD83C\uDDE6"));
        flags.add(Emojicon.ofText("\uD83C\uDDEA\uD83C\uDDE8"));
        flags.add(Emojicon.ofText("\uD83C\uDDEA\uD83C\uDDEA"));
        flags.add(Emojicon.ofText("\uD83C\uDDEA\uD83C\uDDEC"));
        flags.add(Emojicon.ofText("\uD83C\uDDEA\uD83C\uDDED"));
        flags.add(Emojicon.ofText("\uD83C\uDDEA\uD83C\uDDF7"));
        flags.add(Emojicon.ofText("\uD83C\uDDEA\uD83C\uDDF8"));
        flags.add(Emojicon.ofText("\uD83C\uDDEA\uD83C\uDDF9"));
        flags.add(Emojicon.ofText("\uD83C\uDDEA\uD83C\uDDFA"));
        flags.add(Emojicon.ofText("\uD83C\uDDEB\uD83C\uDDEE"));
        flags.add(Emojicon.ofText("\uD83C\uDDEB\uD83C\uDDEF"));
        flags.add(Emojicon.ofText("\uD83C\uDDEB\uD83C\uDDF0"));
        flags.add(Emojicon.ofText("\uD83C\uDDEB\uD83C\uDDF2"));
        flags.add(Emojicon.ofText("\uD83C\uDDEB\uD83C\uDDF4"));
        flags.add(Emojicon.ofText("\uD83C\uDDEB\uD83C\uDDF7"));
        flags.add(Emojicon.ofText("\uD83C\uDDEC\uD83C\uDDE6"));
        flags.add(Emojicon.ofText("\uD83C\uDDEC\uD83C\uDDE7"));
        // Three longer strings are placed inside the sorted run rather than at its end, so after
        // filtering they sit between their sorted neighbours. Each is one string of many escapes
        // and is kept or dropped as a whole.
        flags.add(Emojicon.ofText("\uD83C\uDFF4\uDB40\uDC67\uDB40\uDC62\uDB40\uDC65\uDB40\uDC6E\uDB40\uDC67\uDB40\uDC7F"));
        flags.add(Emojicon.ofText("\uD83C\uDFF4\uDB40\uDC67\uDB40\uDC62\uDB40\uDC73\uDB40\uDC63\uDB40\uDC74\uDB40\uDC7F"));
        flags.add(Emojicon.ofText("\uD83C\uDFF4\uDB40\uDC67\uDB40\uDC62\uDB40\uDC77\uDB40\uDC6C\uDB40\uDC73\uDB40\uDC7F"));
        // The sorted two-pair run resumes here, after the three longer entries, and continues
        // until the final entry.
        flags.add(Emojicon.ofText("\uD83C\uDDEC\uD83C\uDDE9"));
        flags.add(Emojicon.ofText("\uD83C\uDDEC\uD83C\uDDEA"));
        flags.add(Emojicon.ofText("\uD83C\uDDEC\uD83C\uDDEB"));
        flags.add(Emojicon.ofText("\uD83C\uDDEC\uD83C\uDDEC"));
        flags.add(Emojicon.ofText("\uD83C\uDDEC\uD83C\uDDED"));
        flags.add(Emojicon.ofText("\uD83C\uDDEC\uD83C\uDDEE"));
        flags.add(Emojicon.ofText("\uD83C\uDDEC\uD83C\uDDF1"));
        flags.add(Emojicon.ofText("\uD83C\uDDEC\uD83C\uDDF2"));
        flags.add(Emojicon.ofText("\uD83C\uDDEC\uD83C\uDDF3"));
        flags.add(Emojicon.ofText("\uD83C\uDDEC\uD83C\uDDF5"));
        flags.add(Emojicon.ofText("\uD83C\uDDEC\uD83C\uDDF6"));
        flags.add(Emojicon.ofText("\uD83C\uDDEC\uD83C\uDDF7"));
        flags.add(Emojicon.ofText("\uD83C\uDDEC\uD83C\uDDF8"));
        flags.add(Emojicon.ofText("\uD83C\uDDEC\uD83C\uDDF9"));
        flags.add(Emojicon.ofText("\uD83C\uDDEC\uD83C\uDDFA"));
        flags.add(Emojicon.ofText("\uD83C\uDDEC\uD83C\uDDFC"));
        flags.add(Emojicon.ofText("\uD83C\uDDEC\uD83C\uDDFE"));
        flags.add(Emojicon.ofText("\uD83C\uDDED\uD83C\uDDF0"));
        flags.add(Emojicon.ofText("\uD83C\uDDED\uD83C\uDDF2"));
        flags.add(Emojicon.ofText("\uD83C\uDDED\uD83C\uDDF3"));
        flags.add(Emojicon.ofText("\uD83C\uDDED\uD83C\uDDF7"));
        flags.add(Emojicon.ofText("\uD83C\uDDED\uD83C\uDDF9"));
        flags.add(Emojicon.ofText("\uD83C\uDDED\uD83C\uDDFA"));
        flags.add(Emojicon.ofText("\uD83C\uDDEE\uD83C\uDDE8"));
        flags.add(Emojicon.ofText("\uD83C\uDDEE\uD83C\uDDE9"));
        flags.add(Emojicon.ofText("\uD83C\uDDEE\uD83C\uDDEA"));
        flags.add(Emojicon.ofText("\uD83C\uDDEE\uD83C\uDDF1"));
        flags.add(Emojicon.ofText("\uD83C\uDDEE\uD83C\uDDF2"));
        flags.add(Emojicon.ofText("\uD83C\uDDEE\uD83C\uDDF3"));
        flags.add(Emojicon.ofText("\uD83C\uDDEE\uD83C\uDDF4"));
        flags.add(Emojicon.ofText("\uD83C\uDDEE\uD83C\uDDF6"));
        flags.add(Emojicon.ofText("\uD83C\uDDEE\uD83C\uDDF7"));
        flags.add(Emojicon.ofText("\uD83C\uDDEE\uD83C\uDDF8"));
        flags.add(Emojicon.ofText("\uD83C\uDDEE\uD83C\uDDF9"));
        flags.add(Emojicon.ofText("\uD83C\uDDEF\uD83C\uDDEA"));
        flags.add(Emojicon.ofText("\uD83C\uDDEF\uD83C\uDDF2"));
        flags.add(Emojicon.ofText("\uD83C\uDDEF\uD83C\uDDF4"));
        flags.add(Emojicon.ofText("\uD83C\uDDEF\uD83C\uDDF5"));
        flags.add(Emojicon.ofText("\uD83C\uDDF0\uD83C\uDDEA"));
        flags.add(Emojicon.ofText("\uD83C\uDDF0\uD83C\uDDEC"));
        flags.add(Emojicon.ofText("\uD83C\uDDF0\uD83C\uDDED"));
        flags.add(Emojicon.ofText("\uD83C\uDDF0\uD83C\uDDEE"));
        flags.add(Emojicon.ofText("\uD83C\uDDF0\uD83C\uDDF2"));
        flags.add(Emojicon.ofText("\uD83C\uDDF0\uD83C\uDDF3"));
        flags.add(Emojicon.ofText("\uD83C\uDDF0\uD83C\uDDF5"));
        flags.add(Emojicon.ofText("\uD83C\uDDF0\uD83C\uDDFC"));
        flags.add(Emojicon.ofText("\uD83C\uDDF0\uD83C\uDDFE"));
        flags.add(Emojicon.ofText("\uD83C\uDDF0\uD83C\uDDFF"));
        flags.add(Emojicon.ofText("\uD83C\uDDF1\uD83C\uDDE6"));
        flags.add(Emojicon.ofText("\uD83C\uDDF1\uD83C\uDDE7"));
        flags.add(Emojicon.ofText("\uD83C\uDDF1\uD83C\uDDE8"));
        flags.add(Emojicon.ofText("\uD83C\uDDF1\uD83C\uDDEE"));
        flags.add(Emojicon.ofText("\uD83C\uDDF1\uD83C\uDDF0"));
        flags.add(Emojicon.ofText("\uD83C\uDDF1\uD83C\uDDF7"));
        flags.add(Emojicon.ofText("\uD83C\uDDF1\uD83C\uDDF8"));
        flags.add(Emojicon.ofText("\uD83C\uDDF1\uD83C\uDDF9"));
        flags.add(Emojicon.ofText("\uD83C\uDDF1\uD83C\uDDFA"));
        flags.add(Emojicon.ofText("\uD83C\uDDF1\uD83C\uDDFB"));
        flags.add(Emojicon.ofText("\uD83C\uDDF1\uD83C\uDDFE"));
        flags.add(Emojicon.ofText("\uD83C\uDDF2\uD83C\uDDE6"));
        flags.add(Emojicon.ofText("\uD83C\uDDF2\uD83C\uDDE8"));
        flags.add(Emojicon.ofText("\uD83C\uDDF2\uD83C\uDDE9"));
        flags.add(Emojicon.ofText("\uD83C\uDDF2\uD83C\uDDEA"));
        flags.add(Emojicon.ofText("\uD83C\uDDF2\uD83C\uDDEB"));
        flags.add(Emojicon.ofText("\uD83C\uDDF2\uD83C\uDDEC"));
        flags.add(Emojicon.ofText("\uD83C\uDDF2\uD83C\uDDED"));
        flags.add(Emojicon.ofText("\uD83C\uDDF2\uD83C\uDDF0"));
        flags.add(Emojicon.ofText("\uD83C\uDDF2\uD83C\uDDF1"));
        flags.add(Emojicon.ofText("\uD83C\uDDF2\uD83C\uDDF2"));
        flags.add(Emojicon.ofText("\uD83C\uDDF2\uD83C\uDDF3"));
        flags.add(Emojicon.ofText("\uD83C\uDDF2\uD83C\uDDF4"));
        flags.add(Emojicon.ofText("\uD83C\uDDF2\uD83C\uDDF5"));
        flags.add(Emojicon.ofText("\uD83C\uDDF2\uD83C\uDDF6"));
        flags.add(Emojicon.ofText("\uD83C\uDDF2\uD83C\uDDF7"));
        flags.add(Emojicon.ofText("\uD83C\uDDF2\uD83C\uDDF8"));
        flags.add(Emojicon.ofText("\uD83C\uDDF2\uD83C\uDDF9"));
        flags.add(Emojicon.ofText("\uD83C\uDDF2\uD83C\uDDFA"));
        flags.add(Emojicon.ofText("\uD83C\uDDF2\uD83C\uDDFB"));
        flags.add(Emojicon.ofText("\uD83C\uDDF2\uD83C\uDDFC"));
        flags.add(Emojicon.ofText("\uD83C\uDDF2\uD83C\uDDFD"));
        flags.add(Emojicon.ofText("\uD83C\uDDF2\uD83C\uDDFE"));
        flags.add(Emojicon.ofText("\uD83C\uDDF2\uD83C\uDDFF"));
        flags.add(Emojicon.ofText("\uD83C\uDDF3\uD83C\uDDE6"));
        flags.add(Emojicon.ofText("\uD83C\uDDF3\uD83C\uDDE8"));
        flags.add(Emojicon.ofText("\uD83C\uDDF3\uD83C\uDDEA"));
        flags.add(Emojicon.ofText("\uD83C\uDDF3\uD83C\uDDEB"));
        flags.add(Emojicon.ofText("\uD83C\uDDF3\uD83C\uDDEC"));
        flags.add(Emojicon.ofText("\uD83C\uDDF3\uD83C\uDDEE"));
        flags.add(Emojicon.ofText("\uD83C\uDDF3\uD83C\uDDF1"));
        flags.add(Emojicon.ofText("\uD83C\uDDF3\uD83C\uDDF4"));
        flags.add(Emojicon.ofText("\uD83C\uDDF3\uD83C\uDDF5"));
        flags.add(Emojicon.ofText("\uD83C\uDDF3\uD83C\uDDF7"));
        flags.add(Emojicon.ofText("\uD83C\uDDF3\uD83C\uDDFA"));
        flags.add(Emojicon.ofText("\uD83C\uDDF3\uD83C\uDDFF"));
        flags.add(Emojicon.ofText("\uD83C\uDDF4\uD83C\uDDF2"));
        flags.add(Emojicon.ofText("\uD83C\uDDF5\uD83C\uDDE6"));
        flags.add(Emojicon.ofText("\uD83C\uDDF5\uD83C\uDDEA"));
        flags.add(Emojicon.ofText("\uD83C\uDDF5\uD83C\uDDEB"));
        flags.add(Emojicon.ofText("\uD83C\uDDF5\uD83C\uDDEC"));
        flags.add(Emojicon.ofText("\uD83C\uDDF5\uD83C\uDDED"));
        flags.add(Emojicon.ofText("\uD83C\uDDF5\uD83C\uDDF0"));
        flags.add(Emojicon.ofText("\uD83C\uDDF5\uD83C\uDDF1"));
        flags.add(Emojicon.ofText("\uD83C\uDDF5\uD83C\uDDF2"));
        flags.add(Emojicon.ofText("\uD83C\uDDF5\uD83C\uDDF3"));
        flags.add(Emojicon.ofText("\uD83C\uDDF5\uD83C\uDDF7"));
        flags.add(Emojicon.ofText("\uD83C\uDDF5\uD83C\uDDF8"));
        flags.add(Emojicon.ofText("\uD83C\uDDF5\uD83C\uDDF9"));
        flags.add(Emojicon.ofText("\uD83C\uDDF5\uD83C\uDDFC"));
        flags.add(Emojicon.ofText("\uD83C\uDDF5\uD83C\uDDFE"));
        flags.add(Emojicon.ofText("\uD83C\uDDF6\uD83C\uDDE6"));
        flags.add(Emojicon.ofText("\uD83C\uDDF7\uD83C\uDDEA"));
        flags.add(Emojicon.ofText("\uD83C\uDDF7\uD83C\uDDF4"));
        flags.add(Emojicon.ofText("\uD83C\uDDF7\uD83C\uDDF8"));
        flags.add(Emojicon.ofText("\uD83C\uDDF7\uD83C\uDDFA"));
        flags.add(Emojicon.ofText("\uD83C\uDDF7\uD83C\uDDFC"));
        flags.add(Emojicon.ofText("\uD83C\uDDF8\uD83C\uDDE6"));
        flags.add(Emojicon.ofText("\uD83C\uDDF8\uD83C\uDDE7"));
        flags.add(Emojicon.ofText("\uD83C\uDDF8\uD83C\uDDE8"));
        flags.add(Emojicon.ofText("\uD83C\uDDF8\uD83C\uDDE9"));
        flags.add(Emojicon.ofText("\uD83C\uDDF8\uD83C\uDDEA"));
        flags.add(Emojicon.ofText("\uD83C\uDDF8\uD83C\uDDEC"));
        flags.add(Emojicon.ofText("\uD83C\uDDF8\uD83C\uDDED"));
        flags.add(Emojicon.ofText("\uD83C\uDDF8\uD83C\uDDEE"));
        flags.add(Emojicon.ofText("\uD83C\uDDF8\uD83C\uDDEF"));
        flags.add(Emojicon.ofText("\uD83C\uDDF8\uD83C\uDDF0"));
        flags.add(Emojicon.ofText("\uD83C\uDDF8\uD83C\uDDF1"));
        flags.add(Emojicon.ofText("\uD83C\uDDF8\uD83C\uDDF2"));
        flags.add(Emojicon.ofText("\uD83C\uDDF8\uD83C\uDDF3"));
        flags.add(Emojicon.ofText("\uD83C\uDDF8\uD83C\uDDF4"));
        flags.add(Emojicon.ofText("\uD83C\uDDF8\uD83C\uDDF7"));
        flags.add(Emojicon.ofText("\uD83C\uDDF8\uD83C\uDDF8"));
        flags.add(Emojicon.ofText("\uD83C\uDDF8\uD83C\uDDF9"));
        flags.add(Emojicon.ofText("\uD83C\uDDF8\uD83C\uDDFB"));
        flags.add(Emojicon.ofText("\uD83C\uDDF8\uD83C\uDDFD"));
        flags.add(Emojicon.ofText("\uD83C\uDDF8\uD83C\uDDFE"));
        flags.add(Emojicon.ofText("\uD83C\uDDF8\uD83C\uDDFF"));
        flags.add(Emojicon.ofText("\uD83C\uDDF9\uD83C\uDDE8"));
        flags.add(Emojicon.ofText("\uD83C\uDDF9\uD83C\uDDE9"));
        flags.add(Emojicon.ofText("\uD83C\uDDF9\uD83C\uDDEB"));
        flags.add(Emojicon.ofText("\uD83C\uDDF9\uD83C\uDDEC"));
        flags.add(Emojicon.ofText("\uD83C\uDDF9\uD83C\uDDED"));
        flags.add(Emojicon.ofText("\uD83C\uDDF9\uD83C\uDDEF"));
        flags.add(Emojicon.ofText("\uD83C\uDDF9\uD83C\uDDF0"));
        flags.add(Emojicon.ofText("\uD83C\uDDF9\uD83C\uDDF1"));
        flags.add(Emojicon.ofText("\uD83C\uDDF9\uD83C\uDDF2"));
        flags.add(Emojicon.ofText("\uD83C\uDDF9\uD83C\uDDF3"));
        flags.add(Emojicon.ofText("\uD83C\uDDF9\uD83C\uDDF4"));
        flags.add(Emojicon.ofText("\uD83C\uDDF9\uD83C\uDDF7"));
        flags.add(Emojicon.ofText("\uD83C\uDDF9\uD83C\uDDF9"));
        flags.add(Emojicon.ofText("\uD83C\uDDF9\uD83C\uDDFB"));
        flags.add(Emojicon.ofText("\uD83C\uDDF9\uD83C\uDDFC"));
        flags.add(Emojicon.ofText("\uD83C\uDDF9\uD83C\uDDFF"));
        flags.add(Emojicon.ofText("\uD83C\uDDFA\uD83C\uDDE6"));
        flags.add(Emojicon.ofText("\uD83C\uDDFA\uD83C\uDDEC"));
        flags.add(Emojicon.ofText("\uD83C\uDDFA\uD83C\uDDF8"));
        flags.add(Emojicon.ofText("\uD83C\uDDFA\uD83C\uDDFE"));
        flags.add(Emojicon.ofText("\uD83C\uDDFA\uD83C\uDDFF"));
        flags.add(Emojicon.ofText("\uD83C\uDDFB\uD83C\uDDE6"));
        flags.add(Emojicon.ofText("\uD83C\uDDFB\uD83C\uDDE8"));
        flags.add(Emojicon.ofText("\uD83C\uDDFB\uD83C\uDDEA"));
        flags.add(Emojicon.ofText("\uD83C\uDDFB\uD83C\uDDEC"));
        flags.add(Emojicon.ofText("\uD83C\uDDFB\uD83C\uDDEE"));
        flags.add(Emojicon.ofText("\uD83C\uDDFB\uD83C\uDDF3"));
        flags.add(Emojicon.ofText("\uD83C\uDDFB\uD83C\uDDFA"));
        flags.add(Emojicon.ofText("\uD83C\uDDFC\uD83C\uDDEB"));
        flags.add(Emojicon.ofText("\uD83C\uDDFC\uD83C\uDDF8"));
        flags.add(Emojicon.ofText("\uD83C\uDDFD\uD83C\uDDF0"));
        flags.add(Emojicon.ofText("\uD83C\uDDFE\uD83C\uDDEA"));
        flags.add(Emojicon.ofText("\uD83C\uDDFE\uD83C\uDDF9"));
        flags.add(Emojicon.ofText("\uD83C\uDDFF\uD83C\uDDE6"));
        flags.add(Emojicon.ofText("\uD83C\uDDFF\uD83C\uDDF2"));
        flags.add(Emojicon.ofText("\uD83C\uDDFF\uD83C\uDDFC"));
        // The last entry is a mixed string of several escapes appended after the sorted run. It
        // ends the list whenever the render check keeps it.
        flags.add(Emojicon.ofText("\uD83C\uDFF4\u200D\u2620\uFE0F"));
    }
}
