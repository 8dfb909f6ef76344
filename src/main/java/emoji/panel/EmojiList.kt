/*
 * Builds the list of emoji strings for one emoji group. It copies a given list as is, or picks a
 * source catalog by group type and keeps only the entries the default Paint can draw. Group types
 * with no matching branch leave the list empty.
 */
package emoji.panel

import android.graphics.Paint
import com.navercorp.android.smartboard.core.emoji.EmojiGroupType
import emoji.AnimalNatureEmojis
import emoji.EmojiCatalog
import emoji.PeopleEmojis
import emoji.EmojiData
import emoji.FlagEmojiList
import emoji.FoodEmojis
import emoji.ObjectEmojis
import emoji.SymbolEmojiList
import emoji.TravelEmojiList

class EmojiList {
    private val type: EmojiGroupType

    val emojis: ArrayList<String>

    /**
     * Makes a fresh ArrayList from the caller's list, so later changes to emojis do not touch the
     * caller's list.
     */
    constructor(emojiList: List<String>, type: EmojiGroupType) {
        this.type = type
        emojis = copyEmojis(emojiList)
    }

    private fun copyEmojis(raw: List<String>): ArrayList<String> {
        val list = ArrayList<String>()
        raw.forEach {
            list.add(it)
        }
        return list
    }

    /**
     * The Activities group reads from EmojiCatalog, and each other matched group reads from its
     * own catalog class. For example, Food_FOOD filters FoodEmojis().entries.
     */
    constructor(type: EmojiGroupType) {
        this.type = type
        emojis = ArrayList<String>()

        when (type) {
            EmojiGroupType.People_EMOTION -> {
                filterGlyphs(PeopleEmojis().emojis)
            }
            EmojiGroupType.Activities_LEISURE -> {
                filterGlyphs(EmojiCatalog().emojis)
            }
            EmojiGroupType.Nature_ANIMAL -> {
                filterGlyphs(AnimalNatureEmojis().emojis)
            }
            EmojiGroupType.Food_FOOD -> {
                filterGlyphs(FoodEmojis().entries)
            }
            EmojiGroupType.Flags_FLAGS -> {
                filterGlyphs(FlagEmojiList().flags)
            }
            EmojiGroupType.Symbols_SIGNS -> {
                filterGlyphs(SymbolEmojiList().symbols)
            }
            EmojiGroupType.Places_TRANSPORT -> {
                filterGlyphs(TravelEmojiList().places)
            }
            EmojiGroupType.Objects_OFFICE -> {
                filterGlyphs(ObjectEmojis().entries)
            }
            else -> {
            }
        }
    }

    /**
     * Appends to emojis in source order only the strings for which Paint.hasGlyph returns true.
     * Unrenderable emoji are dropped rather than shown as empty boxes. One Paint is reused for the
     * whole loop.
     */
    private fun filterGlyphs(emojiDataList: ArrayList<EmojiData>) {
        val paint = Paint()
        for (emoji: EmojiData in emojiDataList) {
            val res = paint.hasGlyph(emoji.emojiStr)
            if (res) {
                emojis.add(emoji.emojiStr)
            }
        }
    }
}
