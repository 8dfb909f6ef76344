/*
 * Builds a shared list of people, gesture and body-part emoji entries once, then removes each
 * entry the device cannot draw. removeUnrenderable is the entry point. It picks a skin tone suffix
 * by API level, calls populateEmojis to append every entry to the static emojis list, and then
 * walks that list removing entries that fail a glyph check. populateEmojis reads skinTone while it
 * builds each string, so skinTone has to be set before it runs. It appends without clearing, so
 * the early return in removeUnrenderable is what keeps the list from being filled twice. The list
 * and skinTone are static fields shared by every caller in the process.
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
 * Holds no instance state; every member is static, so there is one list and one skinTone value per
 * loaded class, no matter how many callers use it.
 */
public class People {
    /**
     * Callers read the filtered result here. The list is public and mutable, and a later
     * removeUnrenderable call returns at once while it is non-empty, so anything a caller adds to
     * it or removes from it changes what that call does. Entries keep the insertion order of
     * populateEmojis, minus the ones the filter removed.
     */
    public static final List<Emojicon> emojis = new ArrayList<>();

    // Skin tone modifier appended to people emojis; empty below API 24
    private static String skinTone = "";

    /**
     * Fills and filters emojis in place and returns nothing; the list itself is the result. If the
     * filter removes every entry, the list is empty again, so the next call builds it from scratch
     * and filters it again.
     */
    public static void removeUnrenderable() {
        // Guards against a second fill. populateEmojis appends rather than replaces, so without
        // this return each call would add another full copy of every entry behind the already
        // filtered ones.
        if (CheckUtil.isNotEmpty(People.emojis)) {
            return;
        }

        // On API 24 and up, skinTone becomes the modifier that the people entries append. Below
        // that it stays empty, so "👶" + skinTone is just the single base character. This has to
        // run before populateEmojis, because each concatenation there reads skinTone when its
        // entry is built. Changing skinTone afterwards would not alter entries already in the
        // list.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            skinTone = "🏻";
        }

        // After this call the list holds every candidate entry. The loop below only ever shrinks
        // it.
        populateEmojis();
        // Removal goes through the iterator rather than emojis.remove. Calling remove on an
        // ArrayList during a for-each or iterator walk would make the next iterator step throw
        // ConcurrentModificationException.
        Iterator<Emojicon> iterator = People.emojis.iterator();
        // One Paint and one checker serve every entry in the loop, instead of creating new ones
        // per emoji.
        Paint emojiPaint = new Paint();
        // On API 23 and up, hasGlyph answers for the typeface set on this paint, so an entry is
        // kept only if it passes against the typeface returned by FontCache.getRobotoTypeface.
        emojiPaint.setTypeface(FontCache.getRobotoTypeface());
        EmojiRenderableChecker emojiRenderableChecker = new EmojiRenderableChecker();
        // Visits each entry once, in insertion order. Removing an entry does not skip the one
        // after it, because the iterator tracks its own position.
        while (iterator.hasNext()) {
            Emojicon emojicon = iterator.next();
            // Paint.hasGlyph exists only from API 23, so older devices use EmojiRenderableChecker
            // instead. Each entry gets exactly one of the two tests, chosen by API level.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (!emojiPaint.hasGlyph(emojicon.getEmoji())) {
                    iterator.remove();
                }
            } else {
                // The full emoji string is passed here as well. What counts as renderable below
                // API 23 is decided inside EmojiRenderableChecker.
                if (!emojiRenderableChecker.isRenderable(emojicon.getEmoji())) {
                    iterator.remove();
                }
            }
        }
    }

    /**
     * Appends each entry in a fixed order, with no clearing and no duplicate check, so it should
     * run only while emojis is empty; removeUnrenderable enforces that. Each string is wrapped by
     * Emojicon.ofText. Entries that concatenate skinTone take its value at call time. This method
     * is package-private and does not set skinTone itself.
     */
    static void populateEmojis() {
        // People
        emojis.add(Emojicon.ofText("😀"));
        // These face entries take no skinTone, so they are the same strings on every API level and
        // depend only on the filter.
        emojis.add(Emojicon.ofText("😃"));
        emojis.add(Emojicon.ofText("😄"));
        emojis.add(Emojicon.ofText("🤩"));
        emojis.add(Emojicon.ofText("😁"));
        emojis.add(Emojicon.ofText("😂"));
        emojis.add(Emojicon.ofText("😆"));
        emojis.add(Emojicon.ofText("🤣"));
        emojis.add(Emojicon.ofText("😅"));
        emojis.add(Emojicon.ofText("🤠"));
        emojis.add(Emojicon.ofText("🙂"));
        emojis.add(Emojicon.ofText("🙃"));
        emojis.add(Emojicon.ofText("😊"));
        emojis.add(Emojicon.ofText("😇"));
        emojis.add(Emojicon.ofText("🤗"));
        emojis.add(Emojicon.ofText("😉"));
        emojis.add(Emojicon.ofText("😛"));
        emojis.add(Emojicon.ofText("😜"));
        emojis.add(Emojicon.ofText("😝"));
        emojis.add(Emojicon.ofText("🤑"));
        emojis.add(Emojicon.ofText("😋"));
        emojis.add(Emojicon.ofText("🤪"));
        emojis.add(Emojicon.ofText("🤤"));
        emojis.add(Emojicon.ofText("🤡"));
        emojis.add(Emojicon.ofText("😎"));
        emojis.add(Emojicon.ofText("🤓"));
        emojis.add(Emojicon.ofText("😍"));
        emojis.add(Emojicon.ofText("😘"));
        emojis.add(Emojicon.ofText("😗"));
        emojis.add(Emojicon.ofText("😙"));
        emojis.add(Emojicon.ofText("😚"));
        emojis.add(Emojicon.ofText("☺️"));
        emojis.add(Emojicon.ofText("😏"));
        emojis.add(Emojicon.ofText("😌"));
        emojis.add(Emojicon.ofText("🤔"));
        emojis.add(Emojicon.ofText("🧐"));
        emojis.add(Emojicon.ofText("🙄"));
        emojis.add(Emojicon.ofText("😑"));
        emojis.add(Emojicon.ofText("😣"));
        emojis.add(Emojicon.ofText("😶"));
        emojis.add(Emojicon.ofText("😐"));
        emojis.add(Emojicon.ofText("🤨"));
        emojis.add(Emojicon.ofText("😮"));
        emojis.add(Emojicon.ofText("😯"));
        emojis.add(Emojicon.ofText("🤐"));
        emojis.add(Emojicon.ofText("☹️"));
        emojis.add(Emojicon.ofText("🙁"));
        emojis.add(Emojicon.ofText("😕"));
        emojis.add(Emojicon.ofText("😟"));
        emojis.add(Emojicon.ofText("😒"));
        emojis.add(Emojicon.ofText("😞"));
        emojis.add(Emojicon.ofText("😔"));
        emojis.add(Emojicon.ofText("😩"));
        emojis.add(Emojicon.ofText("😖"));
        emojis.add(Emojicon.ofText("😫"));
        emojis.add(Emojicon.ofText("😥"));
        emojis.add(Emojicon.ofText("😰"));
        emojis.add(Emojicon.ofText("😓"));
        emojis.add(Emojicon.ofText("😦"));
        emojis.add(Emojicon.ofText("😲"));
        emojis.add(Emojicon.ofText("😧"));
        emojis.add(Emojicon.ofText("😨"));
        emojis.add(Emojicon.ofText("🤯"));
        emojis.add(Emojicon.ofText("😬"));
        emojis.add(Emojicon.ofText("🤫"));
        emojis.add(Emojicon.ofText("🤭"));
        emojis.add(Emojicon.ofText("😳"));
        emojis.add(Emojicon.ofText("😱"));
        emojis.add(Emojicon.ofText("😵"));
        emojis.add(Emojicon.ofText("😤"));
        emojis.add(Emojicon.ofText("😠"));
        emojis.add(Emojicon.ofText("😡"));
        emojis.add(Emojicon.ofText("🤬"));
        emojis.add(Emojicon.ofText("😢"));
        emojis.add(Emojicon.ofText("😭"));
        emojis.add(Emojicon.ofText("😪"));
        emojis.add(Emojicon.ofText("😴"));
        emojis.add(Emojicon.ofText("😷"));
        emojis.add(Emojicon.ofText("🤒"));
        emojis.add(Emojicon.ofText("🤕"));
        emojis.add(Emojicon.ofText("🤢"));
        emojis.add(Emojicon.ofText("🤮"));
        emojis.add(Emojicon.ofText("🤧"));
        emojis.add(Emojicon.ofText("🤥"));
        emojis.add(Emojicon.ofText("😈"));
        emojis.add(Emojicon.ofText("👿"));
        emojis.add(Emojicon.ofText("💋"));
        emojis.add(Emojicon.ofText("💘"));
        emojis.add(Emojicon.ofText("❤"));
        emojis.add(Emojicon.ofText("💓"));
        emojis.add(Emojicon.ofText("💔"));
        emojis.add(Emojicon.ofText("💕"));
        emojis.add(Emojicon.ofText("💖"));
        emojis.add(Emojicon.ofText("💗"));
        emojis.add(Emojicon.ofText("💝"));
        emojis.add(Emojicon.ofText("💞"));
        emojis.add(Emojicon.ofText("🧡"));
        emojis.add(Emojicon.ofText("💛"));
        emojis.add(Emojicon.ofText("💚"));
        emojis.add(Emojicon.ofText("💙"));
        emojis.add(Emojicon.ofText("💜"));
        emojis.add(Emojicon.ofText("🖤"));
        emojis.add(Emojicon.ofText("💟"));
        emojis.add(Emojicon.ofText("❣️"));
        emojis.add(Emojicon.ofText("💌"));
        emojis.add(Emojicon.ofText("💤"));
        emojis.add(Emojicon.ofText("💢"));
        emojis.add(Emojicon.ofText("💣"));
        emojis.add(Emojicon.ofText("💥"));
        emojis.add(Emojicon.ofText("💦"));
        emojis.add(Emojicon.ofText("💨"));
        emojis.add(Emojicon.ofText("💫"));
        emojis.add(Emojicon.ofText("💬"));
        emojis.add(Emojicon.ofText("👹"));
        emojis.add(Emojicon.ofText("👺"));
        emojis.add(Emojicon.ofText("💀"));
        emojis.add(Emojicon.ofText("☠"));
        emojis.add(Emojicon.ofText("👻"));
        emojis.add(Emojicon.ofText("👽"));
        emojis.add(Emojicon.ofText("👾"));
        emojis.add(Emojicon.ofText("🤖"));
        emojis.add(Emojicon.ofText("💩"));
        emojis.add(Emojicon.ofText("😺"));
        emojis.add(Emojicon.ofText("😸"));
        emojis.add(Emojicon.ofText("😹"));
        emojis.add(Emojicon.ofText("😻"));
        emojis.add(Emojicon.ofText("😼"));
        emojis.add(Emojicon.ofText("😽"));
        emojis.add(Emojicon.ofText("🙀"));
        emojis.add(Emojicon.ofText("😿"));
        emojis.add(Emojicon.ofText("😾"));
        emojis.add(Emojicon.ofText("🙈"));
        emojis.add(Emojicon.ofText("🙉"));
        emojis.add(Emojicon.ofText("🙊"));
        // From here, most people entries end in skinTone. On API 24 and up, "👶" + skinTone is the
        // base followed by the modifier, two code points in all. Below API 24 it is the base
        // alone.
        emojis.add(Emojicon.ofText("👶" + skinTone));
        emojis.add(Emojicon.ofText("🧒" + skinTone));
        emojis.add(Emojicon.ofText("👦" + skinTone));
        emojis.add(Emojicon.ofText("👧" + skinTone));
        emojis.add(Emojicon.ofText("🧑" + skinTone));
        emojis.add(Emojicon.ofText("👨" + skinTone));
        emojis.add(Emojicon.ofText("👩" + skinTone));
        emojis.add(Emojicon.ofText("🧓" + skinTone));
        emojis.add(Emojicon.ofText("👴" + skinTone));
        emojis.add(Emojicon.ofText("👵" + skinTone));
        emojis.add(Emojicon.ofText("👨" + skinTone + "\u200d\u2695️"));
        emojis.add(Emojicon.ofText("👩" + skinTone + "\u200d\u2695️"));
        emojis.add(Emojicon.ofText("👨" + skinTone + "\u200d\uD83C\uDF93"));
        emojis.add(Emojicon.ofText("👩" + skinTone + "\u200d\uD83C\uDF93"));
        emojis.add(Emojicon.ofText("👨" + skinTone + "\u200d\uD83C\uDFEB"));
        emojis.add(Emojicon.ofText("👩" + skinTone + "\u200d\uD83C\uDFEB"));
        emojis.add(Emojicon.ofText("👨" + skinTone + "\u200d\u2696️"));
        emojis.add(Emojicon.ofText("👩" + skinTone + "\u200d\u2696️"));
        emojis.add(Emojicon.ofText("👨" + skinTone + "\u200d\uD83C\uDF3E"));
        emojis.add(Emojicon.ofText("👩" + skinTone + "\u200d\uD83C\uDF3E"));
        emojis.add(Emojicon.ofText("👨" + skinTone + "\u200d\uD83C\uDF73"));
        emojis.add(Emojicon.ofText("👩" + skinTone + "\u200d\uD83C\uDF73"));
        emojis.add(Emojicon.ofText("👨" + skinTone + "\u200d\uD83D\uDD27"));
        emojis.add(Emojicon.ofText("👩" + skinTone + "\u200d\uD83D\uDD27"));
        emojis.add(Emojicon.ofText("👨" + skinTone + "\u200d\uD83C\uDFED"));
        emojis.add(Emojicon.ofText("👩" + skinTone + "\u200d\uD83C\uDFED"));
        emojis.add(Emojicon.ofText("👨" + skinTone + "\u200d\uD83D\uDCBC"));
        emojis.add(Emojicon.ofText("👩" + skinTone + "\u200d\uD83D\uDCBC"));
        emojis.add(Emojicon.ofText("👨" + skinTone + "\u200d\uD83D\uDD2C"));
        emojis.add(Emojicon.ofText("👩" + skinTone + "\u200d\uD83D\uDD2C"));
        emojis.add(Emojicon.ofText("👨" + skinTone + "\u200d\uD83D\uDCBB"));
        emojis.add(Emojicon.ofText("👩" + skinTone + "\u200d\uD83D\uDCBB"));
        emojis.add(Emojicon.ofText("👨" + skinTone + "\u200d\uD83C\uDFA4"));
        emojis.add(Emojicon.ofText("👩" + skinTone + "\u200d\uD83C\uDFA4"));
        emojis.add(Emojicon.ofText("👨" + skinTone + "\u200d\uD83C\uDFA8"));
        emojis.add(Emojicon.ofText("👩" + skinTone + "\u200d\uD83C\uDFA8"));
        emojis.add(Emojicon.ofText("👨" + skinTone + "\u200d\u2708️"));
        emojis.add(Emojicon.ofText("👩" + skinTone + "\u200d\u2708️"));
        emojis.add(Emojicon.ofText("👨" + skinTone + "\u200d\uD83D\uDE80"));
        emojis.add(Emojicon.ofText("👩" + skinTone + "\u200d\uD83D\uDE80"));
        emojis.add(Emojicon.ofText("👨" + skinTone + "\u200d\uD83D\uDE92"));
        emojis.add(Emojicon.ofText("👩" + skinTone + "\u200d\uD83D\uDE92"));
        emojis.add(Emojicon.ofText("👮" + skinTone));
        emojis.add(Emojicon.ofText("👮" + skinTone + "\u200d\u2640️"));
        emojis.add(Emojicon.ofText("🕵" + skinTone));
        emojis.add(Emojicon.ofText("🕵" + skinTone + "\u200d\u2640️"));
        emojis.add(Emojicon.ofText("💂" + skinTone));
        emojis.add(Emojicon.ofText("💂" + skinTone + "\u200d\u2640️"));
        emojis.add(Emojicon.ofText("👷" + skinTone));
        emojis.add(Emojicon.ofText("👷" + skinTone + "\u200d\u2640️"));
        emojis.add(Emojicon.ofText("🤴" + skinTone));
        emojis.add(Emojicon.ofText("👸" + skinTone));
        emojis.add(Emojicon.ofText("👳" + skinTone));
        emojis.add(Emojicon.ofText("👳" + skinTone + "\u200d\u2640️"));
        emojis.add(Emojicon.ofText("🧕" + skinTone));
        emojis.add(Emojicon.ofText("👲" + skinTone));
        emojis.add(Emojicon.ofText("👱" + skinTone));
        emojis.add(Emojicon.ofText("👱" + skinTone + "\u200d\u2640️"));
        emojis.add(Emojicon.ofText("🧔" + skinTone));
        emojis.add(Emojicon.ofText("🤵" + skinTone));
        emojis.add(Emojicon.ofText("👰" + skinTone));
        emojis.add(Emojicon.ofText("🤰" + skinTone));
        emojis.add(Emojicon.ofText("🤱" + skinTone));
        emojis.add(Emojicon.ofText("👼" + skinTone));
        emojis.add(Emojicon.ofText("🎅" + skinTone));
        emojis.add(Emojicon.ofText("🤶" + skinTone));
        emojis.add(Emojicon.ofText("🧙" + skinTone + "\u200d\u2642️"));
        emojis.add(Emojicon.ofText("🧙" + skinTone + "\u200d\u2640️"));
        emojis.add(Emojicon.ofText("🧚" + skinTone + "\u200d\u2642️"));
        emojis.add(Emojicon.ofText("🧚" + skinTone + "\u200d\u2640️"));
        emojis.add(Emojicon.ofText("🧛" + skinTone + "\u200d\u2642️"));
        emojis.add(Emojicon.ofText("🧛" + skinTone + "\u200d\u2640\uFE0F"));
        emojis.add(Emojicon.ofText("🧜" + skinTone + "\u200d\u2642️"));
        emojis.add(Emojicon.ofText("🧜" + skinTone + "\u200d\u2640️"));
        emojis.add(Emojicon.ofText("🧝" + skinTone + "\u200d\u2642️"));
        emojis.add(Emojicon.ofText("🧝" + skinTone + "\u200d\u2640️"));
        // These two entries leave out skinTone, so unlike their neighbours they are the same on
        // every API level.
        emojis.add(Emojicon.ofText("🧞\u200d\u2642️"));
        emojis.add(Emojicon.ofText("🧞\u200d\u2640️"));
        // Here the suffixed variant comes first and the plain skinTone variant second, the reverse
        // of the pairs above. This ordering carries through to the list order.
        emojis.add(Emojicon.ofText("🙍" + skinTone + "\u200d\u2642️"));
        emojis.add(Emojicon.ofText("🙍" + skinTone));
        emojis.add(Emojicon.ofText("🙎" + skinTone + "\u200d\u2642️"));
        emojis.add(Emojicon.ofText("🙎" + skinTone));
        emojis.add(Emojicon.ofText("🙅" + skinTone + "\u200d\u2642️"));
        emojis.add(Emojicon.ofText("🙅" + skinTone));
        emojis.add(Emojicon.ofText("🙆" + skinTone + "\u200d\u2642️"));
        emojis.add(Emojicon.ofText("🙆" + skinTone));
        emojis.add(Emojicon.ofText("💁" + skinTone + "\u200d\u2642️"));
        emojis.add(Emojicon.ofText("💁" + skinTone));
        emojis.add(Emojicon.ofText("🙋" + skinTone + "\u200d\u2642️"));
        emojis.add(Emojicon.ofText("🙋" + skinTone));
        emojis.add(Emojicon.ofText("🙇" + skinTone));
        emojis.add(Emojicon.ofText("🙇" + skinTone + "\u200d\u2640️"));
        emojis.add(Emojicon.ofText("🤦" + skinTone + "\u200d\u2642️"));
        emojis.add(Emojicon.ofText("🤦" + skinTone + "\u200d\u2640️"));
        emojis.add(Emojicon.ofText("🤷" + skinTone + "\u200d\u2642️"));
        emojis.add(Emojicon.ofText("🤷" + skinTone));
        emojis.add(Emojicon.ofText("💆" + skinTone + "\u200d\u2642️"));
        emojis.add(Emojicon.ofText("💆" + skinTone));
        emojis.add(Emojicon.ofText("💇" + skinTone + "\u200d\u2642️"));
        emojis.add(Emojicon.ofText("💇" + skinTone));
        emojis.add(Emojicon.ofText("🧖" + skinTone + "\u200d\u2642️"));
        emojis.add(Emojicon.ofText("🧖" + skinTone + "\u200d\u2640️"));
        // No skinTone here, and in most entries down to the family sequences, so these strings
        // never change with API level.
        emojis.add(Emojicon.ofText("👯"));
        emojis.add(Emojicon.ofText("👯\u200d\u2642️"));
        emojis.add(Emojicon.ofText("🛀" + skinTone));
        emojis.add(Emojicon.ofText("🛌" + skinTone));
        emojis.add(Emojicon.ofText("🕴" + skinTone));
        emojis.add(Emojicon.ofText("🗣"));
        emojis.add(Emojicon.ofText("👤"));
        emojis.add(Emojicon.ofText("👥"));
        emojis.add(Emojicon.ofText("👫"));
        emojis.add(Emojicon.ofText("👬"));
        emojis.add(Emojicon.ofText("👭"));
        emojis.add(Emojicon.ofText("💏"));
        emojis.add(Emojicon.ofText("👨\u200d❤️\u200d💋\u200d👨"));
        emojis.add(Emojicon.ofText("👩\u200d❤️\u200d💋\u200d👩"));
        emojis.add(Emojicon.ofText("👩\u200d❤️\u200d👨"));
        emojis.add(Emojicon.ofText("👨\u200d❤️\u200d👨"));
        emojis.add(Emojicon.ofText("👩\u200d❤️\u200d👩"));
        emojis.add(Emojicon.ofText("👨\u200d👩\u200d👦"));
        emojis.add(Emojicon.ofText("👨\u200d👩\u200d👧"));
        emojis.add(Emojicon.ofText("👨\u200d👩\u200d👧\u200d👦"));
        emojis.add(Emojicon.ofText("👨\u200d👩\u200d👦\u200d👦"));
        emojis.add(Emojicon.ofText("👨\u200d👩\u200d👧\u200d👧"));
        emojis.add(Emojicon.ofText("👨\u200d👨\u200d👦"));
        emojis.add(Emojicon.ofText("👨\u200d👨\u200d👧"));
        emojis.add(Emojicon.ofText("👨\u200d👨\u200d👧\u200d👦"));
        emojis.add(Emojicon.ofText("👨\u200d👨\u200d👦\u200d👦"));
        emojis.add(Emojicon.ofText("👨\u200d👨\u200d👧\u200d👧"));
        emojis.add(Emojicon.ofText("👩\u200d👩\u200d👦"));
        emojis.add(Emojicon.ofText("👩\u200d👩\u200d👧"));
        emojis.add(Emojicon.ofText("👩\u200d👩\u200d👧\u200d👦"));
        emojis.add(Emojicon.ofText("👩\u200d👩\u200d👦\u200d👦"));
        emojis.add(Emojicon.ofText("👩\u200d👩\u200d👧\u200d👧"));
        // These shorter family sequences are separate entries from the longer ones above. Dropping
        // one does not affect the others.
        emojis.add(Emojicon.ofText("👨\u200d👦"));
        emojis.add(Emojicon.ofText("👨\u200d👦\u200d👦"));
        emojis.add(Emojicon.ofText("👨\u200d👧"));
        emojis.add(Emojicon.ofText("👨\u200d👧\u200d👦"));
        emojis.add(Emojicon.ofText("👨\u200d👧\u200d👧"));
        emojis.add(Emojicon.ofText("👩\u200d👦"));
        emojis.add(Emojicon.ofText("👩\u200d👦\u200d👦"));
        emojis.add(Emojicon.ofText("👩\u200d👧"));
        emojis.add(Emojicon.ofText("👩\u200d👧\u200d👦"));
        emojis.add(Emojicon.ofText("👩\u200d👧\u200d👧"));
        // Hand and gesture entries append skinTone directly after the base character, with nothing
        // following it.
        emojis.add(Emojicon.ofText("🤳" + skinTone));
        emojis.add(Emojicon.ofText("💪" + skinTone));
        emojis.add(Emojicon.ofText("👈" + skinTone));
        emojis.add(Emojicon.ofText("👉" + skinTone));
        emojis.add(Emojicon.ofText("☝" + skinTone));
        emojis.add(Emojicon.ofText("👆" + skinTone));
        emojis.add(Emojicon.ofText("🖕" + skinTone));
        emojis.add(Emojicon.ofText("👇" + skinTone));
        emojis.add(Emojicon.ofText("✌" + skinTone));
        emojis.add(Emojicon.ofText("🤞" + skinTone));
        emojis.add(Emojicon.ofText("🖖" + skinTone));
        emojis.add(Emojicon.ofText("🤘" + skinTone));
        emojis.add(Emojicon.ofText("🤟" + skinTone));
        emojis.add(Emojicon.ofText("🤙" + skinTone));
        emojis.add(Emojicon.ofText("🖐" + skinTone));
        emojis.add(Emojicon.ofText("✋" + skinTone));
        emojis.add(Emojicon.ofText("👌" + skinTone));
        emojis.add(Emojicon.ofText("👍" + skinTone));
        emojis.add(Emojicon.ofText("👎" + skinTone));
        emojis.add(Emojicon.ofText("✊" + skinTone));
        emojis.add(Emojicon.ofText("👊" + skinTone));
        emojis.add(Emojicon.ofText("🤛" + skinTone));
        emojis.add(Emojicon.ofText("🤜" + skinTone));
        emojis.add(Emojicon.ofText("🤚" + skinTone));
        emojis.add(Emojicon.ofText("👋" + skinTone));
        emojis.add(Emojicon.ofText("✍" + skinTone));
        emojis.add(Emojicon.ofText("👏" + skinTone));
        emojis.add(Emojicon.ofText("👐" + skinTone));
        emojis.add(Emojicon.ofText("🤲" + skinTone));
        emojis.add(Emojicon.ofText("🙌" + skinTone));
        emojis.add(Emojicon.ofText("🙏" + skinTone));
        emojis.add(Emojicon.ofText("🤝" + skinTone));
        emojis.add(Emojicon.ofText("💅" + skinTone));
        emojis.add(Emojicon.ofText("👂" + skinTone));
        emojis.add(Emojicon.ofText("👃" + skinTone));
        // These body-part and speech entries take no modifier.
        emojis.add(Emojicon.ofText("👣"));
        emojis.add(Emojicon.ofText("👀"));
        emojis.add(Emojicon.ofText("👁"));
        emojis.add(Emojicon.ofText("👁️\u200d🗨️"));
        emojis.add(Emojicon.ofText("👅"));
        emojis.add(Emojicon.ofText("👄"));
        emojis.add(Emojicon.ofText("🧠"));
        emojis.add(Emojicon.ofText("🗨"));
        emojis.add(Emojicon.ofText("🗯"));
        emojis.add(Emojicon.ofText("💭"));
        // These faces are appended after the body-part and speech entries, so in list order they
        // come after the hands rather than with the faces near the top.
        emojis.add(Emojicon.ofText("🥰"));
        emojis.add(Emojicon.ofText("🥵"));
        emojis.add(Emojicon.ofText("🥶"));
        emojis.add(Emojicon.ofText("🥳"));
        emojis.add(Emojicon.ofText("🥴"));
        emojis.add(Emojicon.ofText("🥺"));

        emojis.add(Emojicon.ofText("👨" + skinTone + "\u200d\uD83E\uDDB0"));
        emojis.add(Emojicon.ofText("👩" + skinTone + "\u200d\uD83E\uDDB0"));
        emojis.add(Emojicon.ofText("👨" + skinTone + "\u200d\uD83E\uDDB1"));
        emojis.add(Emojicon.ofText("👩" + skinTone + "\u200d\uD83E\uDDB1"));
        emojis.add(Emojicon.ofText("👨" + skinTone + "\u200d\uD83E\uDDB2"));
        emojis.add(Emojicon.ofText("👩" + skinTone + "\u200d\uD83E\uDDB2"));
        emojis.add(Emojicon.ofText("👨" + skinTone + "\u200d\uD83E\uDDB3"));
        emojis.add(Emojicon.ofText("👩" + skinTone + "\u200d\uD83E\uDDB3"));
        emojis.add(Emojicon.ofText("🦸" + skinTone + "\u200d\u2640️"));
        emojis.add(Emojicon.ofText("🦸" + skinTone + "\u200d\u2642️"));
        emojis.add(Emojicon.ofText("🦹" + skinTone + "\u200d\u2640️"));
        emojis.add(Emojicon.ofText("🦹" + skinTone + "\u200d\u2642️"));
        // skinTone follows the base directly, as with the hand entries.
        emojis.add(Emojicon.ofText("🦵" + skinTone));
        emojis.add(Emojicon.ofText("🦶" + skinTone));
        // These last two entries take no modifier and end the list. Any entry added after them
        // lands at the end of emojis in the order it is appended.
        emojis.add(Emojicon.ofText("🦴"));
        emojis.add(Emojicon.ofText("🦷"));
    }
}
