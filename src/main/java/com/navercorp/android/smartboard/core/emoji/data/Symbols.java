/*
 * Builds a list of symbol emoji and keeps only the ones the device can draw. filterRenderable
 * fills the shared static list through populateSymbols on first use. It then walks the list once
 * and removes each entry that fails a glyph check, choosing the check by platform level. Callers
 * read the result straight from Symbols.symbols after filterRenderable has run. Its order is the
 * insertion order in populateSymbols, minus the removed entries.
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
 * Holds no instance state; both methods work only on the static list.
 */
public class Symbols {

    /**
     * Filled by populateSymbols and pruned in place by filterRenderable; it stays empty until the
     * first filterRenderable call, and nothing shown here clears it.
     */
    public static final List<Emojicon> symbols = new ArrayList<>();

    /**
     * Loads and prunes the list at most once while it has entries. If every entry gets removed,
     * the list ends up empty, so the next call passes the guard and repopulates and filters again.
     */
    public static void filterRenderable() {
        // Already loaded
        if (CheckUtil.isNotEmpty(symbols)) {
            // Returning here skips both population and filtering, so an already filtered list is
            // not checked again and does not get duplicate entries from a second populateSymbols
            // call.
            return;
        }

        // Appends to the list without clearing it, which is why the emptiness guard above must run
        // first.
        populateSymbols();

        // An explicit Iterator is used so entries can be dropped with iterator.remove during the
        // walk; calling symbols.remove inside a for-each loop would throw
        // ConcurrentModificationException.
        Iterator<Emojicon> iterator = symbols.iterator();
        // One Paint and one checker are built before the loop and reused for every entry rather
        // than created per emoji.
        Paint paint = new Paint();
        // The glyph test depends on the typeface set here, so on the Paint branch an emoji is kept
        // only if this Paint, with the Roboto typeface from FontCache, reports a glyph for it.
        paint.setTypeface(FontCache.getRobotoTypeface());
        EmojiRenderableChecker checker = new EmojiRenderableChecker();

        while (iterator.hasNext()) {
            Emojicon emojicon = iterator.next();
            // Paint.hasGlyph exists only from API 23 (M), so older devices fall back to
            // EmojiRenderableChecker.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // hasGlyph takes the whole string, so multi-code-point entries are tested as one
                // unit; for example "1️⃣" stays only if the full sequence has a glyph, not just
                // the digit.
                if (!paint.hasGlyph(emojicon.getEmoji())) {
                    iterator.remove();
                }
            } else {
                // Same removal rule as the branch above, with EmojiRenderableChecker.isRenderable
                // deciding instead of Paint.
                if (!checker.isRenderable(emojicon.getEmoji())) {
                    iterator.remove();
                }
            }
        }
    }

    /**
     * Adds the symbol emojis to the list in display order.
     */
    static void populateSymbols() {
        // Each entry is wrapped with Emojicon.ofText and appended, so the order of these calls is
        // the display order, apart from entries that filterRenderable later removes; blank lines
        // only group related symbols and add nothing to the list.
        symbols.add(Emojicon.ofText("⭕"));

        symbols.add(Emojicon.ofText("❌"));
        symbols.add(Emojicon.ofText("❓"));

        // Many entries carry a trailing variation selector after the base character, so their
        // strings are longer than one char; they are added and tested exactly as written.
        symbols.add(Emojicon.ofText("⁉️"));
        symbols.add(Emojicon.ofText("❗"));
        symbols.add(Emojicon.ofText("‼️"));
        symbols.add(Emojicon.ofText("❔"));
        symbols.add(Emojicon.ofText("❕"));
        symbols.add(Emojicon.ofText("📳"));
        symbols.add(Emojicon.ofText("📴"));

        symbols.add(Emojicon.ofText("✅"));
        symbols.add(Emojicon.ofText("☑️"));
        symbols.add(Emojicon.ofText("✔"));

        symbols.add(Emojicon.ofText("❎"));
        symbols.add(Emojicon.ofText("💯"));
        symbols.add(Emojicon.ofText("💲"));
        symbols.add(Emojicon.ofText("🏧"));
        symbols.add(Emojicon.ofText("💱"));
        symbols.add(Emojicon.ofText("💹"));
        symbols.add(Emojicon.ofText("🚰"));
        symbols.add(Emojicon.ofText("🚻"));
        symbols.add(Emojicon.ofText("🚮"));
        symbols.add(Emojicon.ofText("♿"));
        symbols.add(Emojicon.ofText("🚾"));
        symbols.add(Emojicon.ofText("🛄"));
        symbols.add(Emojicon.ofText("🛅"));
        symbols.add(Emojicon.ofText("🛂")); // Passport control
        symbols.add(Emojicon.ofText("🛃")); // Customs
        symbols.add(Emojicon.ofText("🚹")); // Male
        symbols.add(Emojicon.ofText("🚺")); // Female
        symbols.add(Emojicon.ofText("🚼"));
        symbols.add(Emojicon.ofText("⚠️"));
        symbols.add(Emojicon.ofText("🚸"));
        symbols.add(Emojicon.ofText("⛔"));
        symbols.add(Emojicon.ofText("🚫"));
        symbols.add(Emojicon.ofText("🚳"));
        symbols.add(Emojicon.ofText("🚭"));
        symbols.add(Emojicon.ofText("🚯"));
        symbols.add(Emojicon.ofText("🚱"));
        symbols.add(Emojicon.ofText("🚷"));
        symbols.add(Emojicon.ofText("📵"));
        symbols.add(Emojicon.ofText("🔞"));
        symbols.add(Emojicon.ofText("☢"));
        symbols.add(Emojicon.ofText("☣"));

        // Arrow and direction symbols follow, then colored shapes and the arithmetic signs.
        symbols.add(Emojicon.ofText("⬆️"));
        symbols.add(Emojicon.ofText("↗️"));
        symbols.add(Emojicon.ofText("➡️"));
        symbols.add(Emojicon.ofText("↘️"));
        symbols.add(Emojicon.ofText("⬇️"));
        symbols.add(Emojicon.ofText("↙️"));
        symbols.add(Emojicon.ofText("⬅️"));
        symbols.add(Emojicon.ofText("↖️"));
        symbols.add(Emojicon.ofText("↕️"));
        symbols.add(Emojicon.ofText("↔️"));
        symbols.add(Emojicon.ofText("↩️"));
        symbols.add(Emojicon.ofText("↪️"));
        symbols.add(Emojicon.ofText("⤴️"));
        symbols.add(Emojicon.ofText("⤵️"));
        symbols.add(Emojicon.ofText("🔃"));
        symbols.add(Emojicon.ofText("🔄"));
        symbols.add(Emojicon.ofText("⚫"));
        symbols.add(Emojicon.ofText("🔴"));
        symbols.add(Emojicon.ofText("🔵"));
        symbols.add(Emojicon.ofText("⚪"));
        symbols.add(Emojicon.ofText("⬛"));
        symbols.add(Emojicon.ofText("⬜"));
        symbols.add(Emojicon.ofText("◼️"));
        symbols.add(Emojicon.ofText("◻️"));
        symbols.add(Emojicon.ofText("◾"));
        symbols.add(Emojicon.ofText("◽"));
        symbols.add(Emojicon.ofText("▪️"));
        symbols.add(Emojicon.ofText("▫️"));
        symbols.add(Emojicon.ofText("🔶"));
        symbols.add(Emojicon.ofText("🔷"));
        symbols.add(Emojicon.ofText("🔸"));
        symbols.add(Emojicon.ofText("🔹"));
        symbols.add(Emojicon.ofText("🔺"));
        symbols.add(Emojicon.ofText("🔻"));
        symbols.add(Emojicon.ofText("💠"));
        symbols.add(Emojicon.ofText("🔘"));
        symbols.add(Emojicon.ofText("🔲"));
        symbols.add(Emojicon.ofText("🔳"));
        symbols.add(Emojicon.ofText("➕"));
        symbols.add(Emojicon.ofText("➖"));
        symbols.add(Emojicon.ofText("✖"));
        symbols.add(Emojicon.ofText("➗"));

        // Word arrows and media-control symbols start here and run to the end of this block.
        symbols.add(Emojicon.ofText("🔙"));
        symbols.add(Emojicon.ofText("🔚"));
        symbols.add(Emojicon.ofText("🔛"));
        symbols.add(Emojicon.ofText("🔜"));
        symbols.add(Emojicon.ofText("🔝"));
        symbols.add(Emojicon.ofText("🔀"));// 타원에 교차하는 화살표
        symbols.add(Emojicon.ofText("🔁"));//  위 아래 방향으로 화살표 기로형 타원
        symbols.add(Emojicon.ofText("🔂"));//  반복 한자 기호가 있는 시계 방향 화살표 2 타원
        symbols.add(Emojicon.ofText("▶️"));
        symbols.add(Emojicon.ofText("⏩"));
        symbols.add(Emojicon.ofText("⏭"));
        symbols.add(Emojicon.ofText("⏯"));
        symbols.add(Emojicon.ofText("◀️"));
        symbols.add(Emojicon.ofText("⏪"));
        symbols.add(Emojicon.ofText("⏮"));
        symbols.add(Emojicon.ofText("🔼"));
        symbols.add(Emojicon.ofText("⏫"));
        symbols.add(Emojicon.ofText("🔽"));
        symbols.add(Emojicon.ofText("⏬"));
        symbols.add(Emojicon.ofText("⏸"));
        symbols.add(Emojicon.ofText("⏹"));
        symbols.add(Emojicon.ofText("⏺"));
        symbols.add(Emojicon.ofText("⏏"));
        symbols.add(Emojicon.ofText("🎦"));
        symbols.add(Emojicon.ofText("📶"));
        symbols.add(Emojicon.ofText("🛐"));

        symbols.add(Emojicon.ofText("⚛"));
        symbols.add(Emojicon.ofText("🕉"));

        symbols.add(Emojicon.ofText("✡️"));

        symbols.add(Emojicon.ofText("☸"));

        symbols.add(Emojicon.ofText("☯️"));

        symbols.add(Emojicon.ofText("✝️"));

        symbols.add(Emojicon.ofText("☦"));
        symbols.add(Emojicon.ofText("☪"));

        symbols.add(Emojicon.ofText("☮"));
        symbols.add(Emojicon.ofText("🕎"));

        symbols.add(Emojicon.ofText("🔯"));

        // The zodiac block is listed in the usual order of the signs, and each sign is checked
        // separately, so a gap can appear if one is missing from the fonts.
        symbols.add(Emojicon.ofText("♈"));
        symbols.add(Emojicon.ofText("♉"));
        symbols.add(Emojicon.ofText("♊"));
        symbols.add(Emojicon.ofText("♋"));
        symbols.add(Emojicon.ofText("♌"));
        symbols.add(Emojicon.ofText("♍"));
        symbols.add(Emojicon.ofText("♎"));
        symbols.add(Emojicon.ofText("♏"));
        symbols.add(Emojicon.ofText("♐"));
        symbols.add(Emojicon.ofText("♑"));
        symbols.add(Emojicon.ofText("♒"));
        symbols.add(Emojicon.ofText("♓"));
        symbols.add(Emojicon.ofText("⛎"));

        symbols.add(Emojicon.ofText("🔅"));
        symbols.add(Emojicon.ofText("🔆"));

        symbols.add(Emojicon.ofText("⚕"));

        symbols.add(Emojicon.ofText("♻️"));

        symbols.add(Emojicon.ofText("⚜"));
        symbols.add(Emojicon.ofText("🔱"));
        symbols.add(Emojicon.ofText("📛"));

        symbols.add(Emojicon.ofText("🔰"));
        symbols.add(Emojicon.ofText("➰"));

        symbols.add(Emojicon.ofText("➿"));
        symbols.add(Emojicon.ofText("〰️"));
        symbols.add(Emojicon.ofText("〽️"));
        symbols.add(Emojicon.ofText("✳️"));
        symbols.add(Emojicon.ofText("✴️"));
        symbols.add(Emojicon.ofText("❇️"));

        symbols.add(Emojicon.ofText("©️"));
        symbols.add(Emojicon.ofText("®️"));
        symbols.add(Emojicon.ofText("™️"));

        // Keycap entries are sequences of a character, a variation selector and a combining keycap
        // mark; when the check fails they are removed whole rather than left as a bare digit.
        symbols.add(Emojicon.ofText("#️⃣"));
        symbols.add(Emojicon.ofText("*️⃣"));
        symbols.add(Emojicon.ofText("0️⃣"));
        symbols.add(Emojicon.ofText("1️⃣"));
        symbols.add(Emojicon.ofText("2️⃣"));
        symbols.add(Emojicon.ofText("3️⃣"));
        symbols.add(Emojicon.ofText("4️⃣"));
        symbols.add(Emojicon.ofText("5️⃣"));
        symbols.add(Emojicon.ofText("6️⃣"));
        symbols.add(Emojicon.ofText("7️⃣"));
        symbols.add(Emojicon.ofText("8️⃣"));
        symbols.add(Emojicon.ofText("9️⃣"));
        symbols.add(Emojicon.ofText("🔟"));

        symbols.add(Emojicon.ofText("🔠"));
        symbols.add(Emojicon.ofText("🔡"));
        symbols.add(Emojicon.ofText("🔢"));
        symbols.add(Emojicon.ofText("🔣"));
        symbols.add(Emojicon.ofText("🔤"));
        // Letter-button entries with a trailing variation selector sit next to ones without it;
        // each is kept or dropped on its own check result.
        symbols.add(Emojicon.ofText("🅰️"));
        symbols.add(Emojicon.ofText("🆎"));
        symbols.add(Emojicon.ofText("🅱️"));
        symbols.add(Emojicon.ofText("🅾️"));
        symbols.add(Emojicon.ofText("🆑"));
        symbols.add(Emojicon.ofText("🆘"));
        symbols.add(Emojicon.ofText("🆒"));
        symbols.add(Emojicon.ofText("🆓"));
        symbols.add(Emojicon.ofText("ℹ️"));
        symbols.add(Emojicon.ofText("🆔"));
        symbols.add(Emojicon.ofText("Ⓜ️"));
        symbols.add(Emojicon.ofText("🅿️"));

        symbols.add(Emojicon.ofText("🆕"));
        symbols.add(Emojicon.ofText("🆖"));
        symbols.add(Emojicon.ofText("🆗"));
        symbols.add(Emojicon.ofText("🆙"));
        symbols.add(Emojicon.ofText("🆚"));
        // The square character symbols in this and the next blocks go through the same check and
        // may be absent on devices whose fonts lack them.
        symbols.add(Emojicon.ofText("🈁"));
        symbols.add(Emojicon.ofText("🉐"));

        symbols.add(Emojicon.ofText("㊙"));
        symbols.add(Emojicon.ofText("㊗"));

        symbols.add(Emojicon.ofText("🈴"));
        symbols.add(Emojicon.ofText("🈵"));
        symbols.add(Emojicon.ofText("🈹"));
        symbols.add(Emojicon.ofText("🈲"));
        symbols.add(Emojicon.ofText("🉑"));
        symbols.add(Emojicon.ofText("🈶"));
        symbols.add(Emojicon.ofText("🈚"));
        symbols.add(Emojicon.ofText("🈸"));
        symbols.add(Emojicon.ofText("🈺"));
        symbols.add(Emojicon.ofText("🈷"));
        symbols.add(Emojicon.ofText("🈯"));
        symbols.add(Emojicon.ofText("🈳"));
        symbols.add(Emojicon.ofText("🈂"));

        // Written as a Java escape rather than a literal character; it goes through the same glyph
        // check as the rest, so it stays only where the device fonts map it.
        symbols.add(Emojicon.ofText("\uF8FF"));// Apple logo
        symbols.add(Emojicon.ofText("♾"));// Infinity
    }
}
