/*
 * Builds the list of emoji strings shown for one keyboard category. The nested GroupType constants
 * and their values array define every valid group, and the static helpers count and validate
 * groups against that array. The category constructor runs the matching data class's filter call,
 * then copies the strings out of its static Emojicon list and sets the group's suffix. The list
 * constructor wraps a list the caller supplies, such as recent emojis read from storage. A failure
 * while loading a category is logged and leaves the list null, but the group type is still
 * recorded.
 */
package com.navercorp.android.smartboard.core.emoji;

import com.navercorp.android.smartboard.core.emoji.data.Activities;
import com.navercorp.android.smartboard.core.emoji.data.Flags;
import com.navercorp.android.smartboard.core.emoji.data.Food;
import com.navercorp.android.smartboard.core.emoji.data.Nature;
import com.navercorp.android.smartboard.core.emoji.data.Objects;
import com.navercorp.android.smartboard.core.emoji.data.People;
import com.navercorp.android.smartboard.core.emoji.data.Places;
import com.navercorp.android.smartboard.core.emoji.data.Symbols;
import com.navercorp.android.smartboard.log.nelo.NeloUtil;
import com.navercorp.android.smartboard.utils.CheckUtil;
import com.navercorp.android.smartboard.utils.DebugLogger;
import app.crashlog.CrashLogger;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

public class EmojiGroupData {
    private static final String logTag = "EmojiGroupData";

    @Retention(RetentionPolicy.SOURCE)
    public @interface GroupType {
        int UNKNOWN = -1;
        int RECENT = 0;

        int People_EMOTION = 1;
        int Nature_ANIMAL = 2;
        int Food_FOOD = 3;
        int Activities_LEISURE = 4;

        int Places_TRANSPORT = 5;
        int Objects_OFFICE = 6;
        int Symbols_SIGNS = 7;
        int Flags_FLAGS = 8;

        /**
         * Order and membership here define the group indices: nine entries, 0 through 8, so
         * getGroupCount returns 9. UNKNOWN is deliberately absent, so it never validates.
         */
        int[] values = {
                RECENT,
                People_EMOTION,
                Nature_ANIMAL,
                Food_FOOD,
                Activities_LEISURE,
                Places_TRANSPORT,
                Objects_OFFICE,
                Symbols_SIGNS,
                Flags_FLAGS
        };
    }

    public static int getGroupCount() {
        return GroupType.values.length;
    }

    /**
     * Linear scan that returns the input unchanged when it is one of values, and UNKNOWN
     * otherwise; for example 5 returns 5, while 9 or -1 returns -1.
     */
    public static int validateGroupType(int index) {
        for (int i = 0; i < GroupType.values.length; i++) {
            if (GroupType.values[i] == index) {
                return GroupType.values[i];
            }
        }
        return GroupType.UNKNOWN;
    }

    /**
     * Null when extraction found nothing or loading threw, so readers must null-check.
     */
    private List<String> emojis;
    /**
     * Stays null for a custom-list group of any type other than RECENT, and for a type with no
     * case in the category constructor.
     */
    private String groupSuffix;

    public List<String> getEmojis() {
        return emojis;
    }

    /**
     * 최근 사용한 그룹 등 커스텀 그룹들에서 사용 할 생성자
     */
    public EmojiGroupData(List<String> emojis, @GroupType int type) {
        this.emojis = emojis;
        this.groupType = type;
        // Only RECENT gets a suffix here; the same suffixes for other types are available from the
        // static getGroupSuffix.
        if (type == GroupType.RECENT) {
            groupSuffix = "_recent";
        }
    }

    private @GroupType int groupType;

    public EmojiGroupData(@GroupType int type) {

        try {
            // Each case runs its data class's filter call before reading that class's static list,
            // so the extracted strings reflect whatever the call leaves in the list. RECENT,
            // UNKNOWN and unlisted values match no case and leave both fields null.
            switch (type) {
                case GroupType.People_EMOTION:
                    People.removeUnrenderable();
                    this.emojis = extractEmojiStrings(People.emojis);
                    groupSuffix = "_emotion";
                    break;
                case GroupType.Nature_ANIMAL:
                    Nature.filterRenderable();
                    this.emojis = extractEmojiStrings(Nature.natureEmojis);
                    groupSuffix = "_animal";
                    break;
                case GroupType.Food_FOOD:
                    Food.filterRenderable();
                    this.emojis = extractEmojiStrings(Food.foodEmojis);
                    groupSuffix = "_food";
                    break;
                case GroupType.Activities_LEISURE:
                    Activities.filterRenderableEmojis();
                    this.emojis = extractEmojiStrings(Activities.activityEmojis);
                    groupSuffix = "_leisure";
                    break;
                case GroupType.Places_TRANSPORT:
                    Places.filterRenderable();
                    this.emojis = extractEmojiStrings(Places.emojis);
                    groupSuffix = "_transport";
                    break;
                case GroupType.Objects_OFFICE:
                    Objects.filterRenderable();
                    this.emojis = extractEmojiStrings(Objects.objectEmojis);
                    groupSuffix = "_office";
                    break;
                case GroupType.Symbols_SIGNS:
                    Symbols.filterRenderable();
                    this.emojis = extractEmojiStrings(Symbols.symbols);
                    groupSuffix = "_signs";
                    break;
                case GroupType.Flags_FLAGS:
                    Flags.filterRenderable();
                    this.emojis = extractEmojiStrings(Flags.flags);
                    groupSuffix = "_flags";
                    break;
            }

        } catch (Exception e) {
            CrashLogger.logError("EMOJI", NeloUtil.getStackTraceString(e));
            DebugLogger.error(logTag, NeloUtil.getStackTraceString(e));
        }
        // Assigned after the try block, so the type is set even when loading failed.
        this.groupType = type;

    }

    /**
     * 정적으로 정의된 Emojicon 리스트에서 String만 추출한다.
     * 추출된 결과가 비어 있으면 null을 반환한다.
     */
    private List<String> extractEmojiStrings(List<Emojicon> emojis) {
        List<String> emojiStrings = new ArrayList<>();
        // Null Emojicon entries are skipped; a non-null entry's string is added as is.
        for (Emojicon emojicon : emojis) {
            if (emojicon != null) {
                emojiStrings.add(emojicon.getEmoji());
            }
        }
        // An empty result becomes null rather than an empty list.
        if (CheckUtil.isNotEmpty(emojiStrings)) {
            return emojiStrings;
        }
        return null;
    }

    /**
     * Mirrors the suffixes set by the constructors, but returns an empty string rather than null
     * for UNKNOWN or unlisted values.
     */
    public static String getGroupSuffix(@GroupType int groupType) {
        String name = "";
        switch (groupType) {
            case GroupType.RECENT:
                name = "_recent";
                break;
            case GroupType.People_EMOTION:
                name = "_emotion";
                break;
            case GroupType.Nature_ANIMAL:
                name = "_animal";
                break;
            case GroupType.Food_FOOD:
                name = "_food";
                break;
            case GroupType.Activities_LEISURE:
                name = "_leisure";
                break;
            case GroupType.Places_TRANSPORT:
                name = "_transport";
                break;
            case GroupType.Objects_OFFICE:
                name = "_office";
                break;
            case GroupType.Symbols_SIGNS:
                name = "_signs";
                break;
            case GroupType.Flags_FLAGS:
                name = "_flags";
                break;
        }

        return name;
    }
}
