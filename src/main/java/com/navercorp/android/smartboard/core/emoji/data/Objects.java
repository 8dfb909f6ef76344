/*
 * Builds the shared list of object emojis for the emoji picker and trims it to the ones this
 * device can draw. `filterRenderable` is the entry point. It fills `objectEmojis` through
 * `populateEmojis` only when the list is empty, then walks it once and removes each emoji the
 * device cannot render. On API 23 and above the check is `Paint.hasGlyph` with the Roboto
 * typeface; on older releases it falls back to `EmojiRenderableChecker`. Callers should run
 * `filterRenderable` before reading `objectEmojis`, because the list stays empty until then.
 * Survivors keep the order in which `populateEmojis` added them.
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
 * Has only static members. All of its state is the one list below, which every caller shares.
 */
public class Objects {

    /**
     * Public and mutable, so other code reads and can change the same instance. It is empty until
     * `filterRenderable` runs. After that it holds the renderable subset, and later calls leave it
     * alone unless it has been emptied again.
     */
    public static final List<Emojicon> objectEmojis = new ArrayList<>();

    // Fills the list once, then drops every emoji the device cannot render.
    public static void filterRenderable() {
        // A non-empty list counts as already filled and filtered, so repeat calls return here and
        // do no work. `populateEmojis` appends without clearing, and this guard is what stops a
        // second fill from doubling every entry. If filtering ever removed all 233 entries, the
        // list would be empty again, and the next call would repopulate and refilter from scratch.
        if (CheckUtil.isNotEmpty(objectEmojis)) {
            return;
        }

        // Filling has to finish before the iterator is taken. An `ArrayList` iterator created
        // first would throw `ConcurrentModificationException` on its first `next()` after the
        // adds.
        populateEmojis();

        // An explicit iterator is used so entries can be removed during the walk with
        // `Iterator.remove`. Calling `objectEmojis.remove` inside a for-each loop would throw
        // `ConcurrentModificationException` on the following step.
        Iterator<Emojicon> emojiconIterator = objectEmojis.iterator();
        // One `Paint` is reused for every glyph check instead of building one per emoji. Its
        // typeface must be set before the loop, because `hasGlyph` answers for the typeface
        // currently on the paint.
        final Paint paint = new Paint();
        paint.setTypeface(FontCache.getRobotoTypeface());

        // Created once, whatever the API level, but only consulted on the pre-M branch below.
        final EmojiRenderableChecker emojiRenderableChecker = new EmojiRenderableChecker();

        while (emojiconIterator.hasNext()) {
            final Emojicon emojicon = emojiconIterator.next();

            // The version test is repeated for each emoji even though it cannot change during the
            // loop. `Paint.hasGlyph` only exists from API 23, so calling it on an older runtime
            // would fail with `NoSuchMethodError`.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // `getEmoji()` can be more than one UTF-16 char, for example a surrogate pair or a
                // symbol plus a variation selector. `hasGlyph` is asked about the whole string, so
                // an emoji survives only if that full sequence resolves to something drawable.
                if (!paint.hasGlyph(emojicon.getEmoji())) {
                    // Removal goes through the iterator, which keeps its cursor valid. The next
                    // `hasNext()` then looks at the element that followed the removed one, so no
                    // emoji is skipped.
                    emojiconIterator.remove();
                }
            } else {
                // On releases before M, the decision belongs entirely to
                // `EmojiRenderableChecker.isRenderable`. Here the Roboto paint set up above plays
                // no part.
                if (!emojiRenderableChecker.isRenderable(emojicon.getEmoji())) {
                    emojiconIterator.remove();
                }
            }
        }
    }

    /**
     * Package-private helper that appends 233 entries in a fixed order. It never clears the list,
     * so calling it while the list already has content duplicates every emoji. `filterRenderable`
     * only calls it after seeing an empty list. That order becomes the order of `objectEmojis`,
     * minus whatever the filter removes.
     */
    static void populateEmojis() {
        // Most entries here are single code points. Those above U+FFFF, such as the phone after
        // this one, occupy two chars in a Java String, and that is what `ofText` receives.
        objectEmojis.add(Emojicon.ofText("⌚"));
        objectEmojis.add(Emojicon.ofText("📱"));
        objectEmojis.add(Emojicon.ofText("📲"));
        objectEmojis.add(Emojicon.ofText("💻"));
        objectEmojis.add(Emojicon.ofText("🖥"));
        objectEmojis.add(Emojicon.ofText("⌨"));
        objectEmojis.add(Emojicon.ofText("🖱"));
        objectEmojis.add(Emojicon.ofText("🖨"));
        objectEmojis.add(Emojicon.ofText("🖲"));
        objectEmojis.add(Emojicon.ofText("💽"));
        objectEmojis.add(Emojicon.ofText("💾"));
        objectEmojis.add(Emojicon.ofText("💿"));
        objectEmojis.add(Emojicon.ofText("📀"));
        objectEmojis.add(Emojicon.ofText("🎥"));
        objectEmojis.add(Emojicon.ofText("🎞"));
        objectEmojis.add(Emojicon.ofText("📽"));
        objectEmojis.add(Emojicon.ofText("🎬"));
        objectEmojis.add(Emojicon.ofText("📺"));
        objectEmojis.add(Emojicon.ofText("📷"));
        objectEmojis.add(Emojicon.ofText("📸"));
        objectEmojis.add(Emojicon.ofText("📹"));
        objectEmojis.add(Emojicon.ofText("📼"));
        objectEmojis.add(Emojicon.ofText("📠"));
        objectEmojis.add(Emojicon.ofText("🔋"));
        objectEmojis.add(Emojicon.ofText("🔌"));
        objectEmojis.add(Emojicon.ofText("🛎"));
        objectEmojis.add(Emojicon.ofText("🚪"));
        objectEmojis.add(Emojicon.ofText("🛏"));
        objectEmojis.add(Emojicon.ofText("🛋"));
        objectEmojis.add(Emojicon.ofText("🚽"));
        objectEmojis.add(Emojicon.ofText("🚿"));
        objectEmojis.add(Emojicon.ofText("🛁"));
        objectEmojis.add(Emojicon.ofText("⌛"));
        objectEmojis.add(Emojicon.ofText("⏳"));
        objectEmojis.add(Emojicon.ofText("⏰"));
        objectEmojis.add(Emojicon.ofText("⏱"));
        objectEmojis.add(Emojicon.ofText("⏲"));
        objectEmojis.add(Emojicon.ofText("🕰"));
        objectEmojis.add(Emojicon.ofText("🕳"));
        objectEmojis.add(Emojicon.ofText("👓"));
        objectEmojis.add(Emojicon.ofText("🕶"));
        objectEmojis.add(Emojicon.ofText("👔"));
        objectEmojis.add(Emojicon.ofText("👕"));
        objectEmojis.add(Emojicon.ofText("👖"));
        objectEmojis.add(Emojicon.ofText("👗"));
        objectEmojis.add(Emojicon.ofText("🧥"));
        objectEmojis.add(Emojicon.ofText("👘"));
        objectEmojis.add(Emojicon.ofText("👙"));
        objectEmojis.add(Emojicon.ofText("👚"));
        objectEmojis.add(Emojicon.ofText("🧣"));
        objectEmojis.add(Emojicon.ofText("🧤"));
        objectEmojis.add(Emojicon.ofText("👛"));
        objectEmojis.add(Emojicon.ofText("👜"));
        objectEmojis.add(Emojicon.ofText("👝"));
        objectEmojis.add(Emojicon.ofText("🛍"));
        objectEmojis.add(Emojicon.ofText("🎒"));
        objectEmojis.add(Emojicon.ofText("🧦"));
        objectEmojis.add(Emojicon.ofText("👞"));
        objectEmojis.add(Emojicon.ofText("👟"));
        objectEmojis.add(Emojicon.ofText("👠"));
        objectEmojis.add(Emojicon.ofText("👡"));
        objectEmojis.add(Emojicon.ofText("👢"));
        objectEmojis.add(Emojicon.ofText("👑"));
        objectEmojis.add(Emojicon.ofText("👒"));
        objectEmojis.add(Emojicon.ofText("🧢"));
        objectEmojis.add(Emojicon.ofText("🎩"));
        objectEmojis.add(Emojicon.ofText("🎓"));
        objectEmojis.add(Emojicon.ofText("⛑"));
        objectEmojis.add(Emojicon.ofText("📿"));
        objectEmojis.add(Emojicon.ofText("💄"));
        objectEmojis.add(Emojicon.ofText("💍"));
        objectEmojis.add(Emojicon.ofText("💎"));
        objectEmojis.add(Emojicon.ofText("🔇"));
        objectEmojis.add(Emojicon.ofText("🔈"));
        objectEmojis.add(Emojicon.ofText("🔉"));
        objectEmojis.add(Emojicon.ofText("🔊"));
        objectEmojis.add(Emojicon.ofText("📢"));
        objectEmojis.add(Emojicon.ofText("📣"));
        objectEmojis.add(Emojicon.ofText("📯"));
        objectEmojis.add(Emojicon.ofText("🔔"));
        objectEmojis.add(Emojicon.ofText("🔕"));
        objectEmojis.add(Emojicon.ofText("🎼"));
        objectEmojis.add(Emojicon.ofText("🎵"));
        objectEmojis.add(Emojicon.ofText("🎶"));
        objectEmojis.add(Emojicon.ofText("🎙"));
        objectEmojis.add(Emojicon.ofText("🎚"));
        objectEmojis.add(Emojicon.ofText("🎛"));
        objectEmojis.add(Emojicon.ofText("🎤"));
        objectEmojis.add(Emojicon.ofText("🎧"));
        objectEmojis.add(Emojicon.ofText("📻"));
        objectEmojis.add(Emojicon.ofText("🎷"));
        objectEmojis.add(Emojicon.ofText("🎸"));
        objectEmojis.add(Emojicon.ofText("🎹"));
        objectEmojis.add(Emojicon.ofText("🎺"));
        objectEmojis.add(Emojicon.ofText("🎻"));
        objectEmojis.add(Emojicon.ofText("🥁"));
        // This entry and the envelope, pencils and scissors further down carry a trailing
        // variation selector. Their strings are two code points, and the glyph check above judges
        // the combined sequence rather than the bare symbol.
        objectEmojis.add(Emojicon.ofText("☎️"));
        objectEmojis.add(Emojicon.ofText("📞"));
        objectEmojis.add(Emojicon.ofText("📟"));
        objectEmojis.add(Emojicon.ofText("🔍"));
        objectEmojis.add(Emojicon.ofText("🔎"));
        objectEmojis.add(Emojicon.ofText("🔬"));
        objectEmojis.add(Emojicon.ofText("🔭"));
        objectEmojis.add(Emojicon.ofText("📡"));
        objectEmojis.add(Emojicon.ofText("🕯"));
        objectEmojis.add(Emojicon.ofText("💡"));
        objectEmojis.add(Emojicon.ofText("🔦"));
        objectEmojis.add(Emojicon.ofText("🏮"));
        objectEmojis.add(Emojicon.ofText("📔"));
        objectEmojis.add(Emojicon.ofText("📕"));
        objectEmojis.add(Emojicon.ofText("📖"));
        objectEmojis.add(Emojicon.ofText("📗"));
        objectEmojis.add(Emojicon.ofText("📘"));
        objectEmojis.add(Emojicon.ofText("📙"));
        objectEmojis.add(Emojicon.ofText("📚"));
        objectEmojis.add(Emojicon.ofText("📓"));
        objectEmojis.add(Emojicon.ofText("📒"));
        objectEmojis.add(Emojicon.ofText("📃"));
        objectEmojis.add(Emojicon.ofText("📜"));
        objectEmojis.add(Emojicon.ofText("📄"));
        objectEmojis.add(Emojicon.ofText("📰"));
        objectEmojis.add(Emojicon.ofText("🗞"));
        objectEmojis.add(Emojicon.ofText("📑"));
        objectEmojis.add(Emojicon.ofText("🔖"));
        objectEmojis.add(Emojicon.ofText("🏷"));
        // Each currency entry is a separate `Emojicon`. Filtering judges them one by one, so a
        // device may keep some of this run and drop others.
        objectEmojis.add(Emojicon.ofText("💰"));
        objectEmojis.add(Emojicon.ofText("💴"));
        objectEmojis.add(Emojicon.ofText("💵"));
        objectEmojis.add(Emojicon.ofText("💶"));
        objectEmojis.add(Emojicon.ofText("💷"));
        objectEmojis.add(Emojicon.ofText("💸"));
        objectEmojis.add(Emojicon.ofText("💳"));
        objectEmojis.add(Emojicon.ofText("✉️"));
        objectEmojis.add(Emojicon.ofText("📧"));
        objectEmojis.add(Emojicon.ofText("📨"));
        objectEmojis.add(Emojicon.ofText("📩"));
        objectEmojis.add(Emojicon.ofText("📤"));
        objectEmojis.add(Emojicon.ofText("📥"));
        objectEmojis.add(Emojicon.ofText("📦"));
        objectEmojis.add(Emojicon.ofText("📫"));
        objectEmojis.add(Emojicon.ofText("📪"));
        objectEmojis.add(Emojicon.ofText("📬"));
        objectEmojis.add(Emojicon.ofText("📭"));
        objectEmojis.add(Emojicon.ofText("📮"));
        objectEmojis.add(Emojicon.ofText("🗳"));
        objectEmojis.add(Emojicon.ofText("✏️"));
        objectEmojis.add(Emojicon.ofText("✒️"));
        objectEmojis.add(Emojicon.ofText("🖋"));
        objectEmojis.add(Emojicon.ofText("🖊"));
        objectEmojis.add(Emojicon.ofText("🖌"));
        objectEmojis.add(Emojicon.ofText("🖍"));
        objectEmojis.add(Emojicon.ofText("📝"));
        objectEmojis.add(Emojicon.ofText("💼"));
        objectEmojis.add(Emojicon.ofText("📁"));
        objectEmojis.add(Emojicon.ofText("📂"));
        objectEmojis.add(Emojicon.ofText("🗂"));
        objectEmojis.add(Emojicon.ofText("📅"));
        objectEmojis.add(Emojicon.ofText("📆"));
        objectEmojis.add(Emojicon.ofText("🗒"));
        objectEmojis.add(Emojicon.ofText("🗓"));
        objectEmojis.add(Emojicon.ofText("📇"));
        objectEmojis.add(Emojicon.ofText("📈"));
        objectEmojis.add(Emojicon.ofText("📉"));
        objectEmojis.add(Emojicon.ofText("📊"));
        objectEmojis.add(Emojicon.ofText("📋"));
        objectEmojis.add(Emojicon.ofText("📌"));
        objectEmojis.add(Emojicon.ofText("📍"));
        objectEmojis.add(Emojicon.ofText("📎"));
        objectEmojis.add(Emojicon.ofText("🖇"));
        objectEmojis.add(Emojicon.ofText("📏"));
        objectEmojis.add(Emojicon.ofText("📐"));
        objectEmojis.add(Emojicon.ofText("✂️"));
        objectEmojis.add(Emojicon.ofText("🗃"));
        objectEmojis.add(Emojicon.ofText("🗄"));
        objectEmojis.add(Emojicon.ofText("🗑"));
        // The lock variants sit next to each other here. Because removal keeps relative order,
        // whichever of them survive stay adjacent in the filtered list.
        objectEmojis.add(Emojicon.ofText("🔒"));
        objectEmojis.add(Emojicon.ofText("🔓"));
        objectEmojis.add(Emojicon.ofText("🔏"));
        objectEmojis.add(Emojicon.ofText("🔐"));
        objectEmojis.add(Emojicon.ofText("🔑"));
        objectEmojis.add(Emojicon.ofText("🗝"));
        objectEmojis.add(Emojicon.ofText("🔨"));
        objectEmojis.add(Emojicon.ofText("⛏"));
        objectEmojis.add(Emojicon.ofText("⚒"));
        objectEmojis.add(Emojicon.ofText("🛠"));
        objectEmojis.add(Emojicon.ofText("🗡"));
        objectEmojis.add(Emojicon.ofText("⚔"));
        objectEmojis.add(Emojicon.ofText("🔫"));
        objectEmojis.add(Emojicon.ofText("🏹"));
        objectEmojis.add(Emojicon.ofText("🛡"));
        objectEmojis.add(Emojicon.ofText("🔧"));
        objectEmojis.add(Emojicon.ofText("🔩"));
        objectEmojis.add(Emojicon.ofText("⚙"));
        objectEmojis.add(Emojicon.ofText("🗜"));
        objectEmojis.add(Emojicon.ofText("⚗"));
        objectEmojis.add(Emojicon.ofText("⚖"));
        objectEmojis.add(Emojicon.ofText("🔗"));
        objectEmojis.add(Emojicon.ofText("⛓"));
        objectEmojis.add(Emojicon.ofText("💉"));
        objectEmojis.add(Emojicon.ofText("💊"));
        objectEmojis.add(Emojicon.ofText("🚬"));
        objectEmojis.add(Emojicon.ofText("⚰"));
        objectEmojis.add(Emojicon.ofText("⚱"));
        objectEmojis.add(Emojicon.ofText("🏺"));
        objectEmojis.add(Emojicon.ofText("🛢"));
        objectEmojis.add(Emojicon.ofText("🔮"));
        objectEmojis.add(Emojicon.ofText("🛒"));
        objectEmojis.add(Emojicon.ofText("🎃"));
        objectEmojis.add(Emojicon.ofText("✨"));
        objectEmojis.add(Emojicon.ofText("🎋"));
        objectEmojis.add(Emojicon.ofText("🎍"));
        objectEmojis.add(Emojicon.ofText("🎏"));
        objectEmojis.add(Emojicon.ofText("🎐"));
        objectEmojis.add(Emojicon.ofText("🎎"));
        // Entries from here to the end go through the same per-emoji check as the rest. On a
        // device whose font lacks them, they are removed rather than left in the list to show as
        // empty boxes.
        objectEmojis.add(Emojicon.ofText("🧮"));
        objectEmojis.add(Emojicon.ofText("🧾"));
        objectEmojis.add(Emojicon.ofText("🧰"));
        objectEmojis.add(Emojicon.ofText("🧲"));
        objectEmojis.add(Emojicon.ofText("🧪"));
        objectEmojis.add(Emojicon.ofText("🧫"));
        objectEmojis.add(Emojicon.ofText("🧬"));
        objectEmojis.add(Emojicon.ofText("🧯"));
        objectEmojis.add(Emojicon.ofText("🧴"));
        objectEmojis.add(Emojicon.ofText("🥽"));
        objectEmojis.add(Emojicon.ofText("🥼"));
        objectEmojis.add(Emojicon.ofText("🥾"));
        objectEmojis.add(Emojicon.ofText("🥿"));
        objectEmojis.add(Emojicon.ofText("🧷"));
        objectEmojis.add(Emojicon.ofText("🧹"));
        objectEmojis.add(Emojicon.ofText("🧺"));
        objectEmojis.add(Emojicon.ofText("🧻"));
        objectEmojis.add(Emojicon.ofText("🧼"));
        // Last add. The count of 233 used by the guard example above comes from entries 50 through
        // 282 inclusive, one `Emojicon` per line.
        objectEmojis.add(Emojicon.ofText("🧽"));
    }
}
