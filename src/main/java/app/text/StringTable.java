package app.text;

import android.content.Context;

import com.navercorp.android.smartboard.R;

/**
 * The texticon categories of the texticon panel, in tab order. A category is known by the
 * resource id of its title: findResourceId turns a category index into that id, and the other
 * lookups take the id. Tab 1 (MY) comes before the categories, so the data source counts it too.
 */
public class StringTable implements TexticonDataSource {
    private static final int[] TITLE_IDS = {
            R.string.texticon_title_joy,
            R.string.texticon_title_love,
            R.string.texticon_title_sad,
            R.string.texticon_title_angry,
            R.string.texticon_title_surprise,
            R.string.texticon_title_greeting,
    };

    /**
     * Suffixes of the analytics actions, one per category.
     */
    private static final String[] NAMES = {"_joy", "_love", "_sad", "_angry", "_surprise", "_greeting"};

    private static final String[][] TEXTICONS = {
            {"(^_^)", "(*^▽^*)", "＼(^o^)／", "(≧▽≦)", "ヽ(´▽`)/", "(๑˃̵ᴗ˂̵)و", "(^ω^)", "٩(◕‿◕)۶", "(｡◕‿◕｡)", "ヾ(＾∇＾)", "(ﾉ◕ヮ◕)ﾉ*:･ﾟ✧", "(っ˘ω˘ς )"},
            {"(♥ω♥*)", "(´∀`)♡", "(づ￣ ³￣)づ", "(*˘︶˘*).｡.:*♡", "♡(˃͈ દ ˂͈ ༶ )", "(灬º‿º灬)♡", "(っ´▽`)っ♥", "♥(ˆ⌣ˆԅ)", "(｡・//ε//・｡)", "(´ε｀ )♡"},
            {"(ㅠ_ㅠ)", "(T_T)", "(;_;)", "(╥﹏╥)", "(｡•́︿•̀｡)", "(ಥ﹏ಥ)", "(っ˘̩╭╮˘̩)っ", "(´；ω；`)", "。゜゜(´Ｏ`) ゜゜。", "(´・ω・`)"},
            {"(╬ Ò﹏Ó)", "(ノಠ益ಠ)ノ彡┻━┻", "(¬_¬)", "(`皿´)", "ヽ(`⌒´メ)ノ", "(#`Д´)", "(╯°□°）╯︵ ┻━┻", "(҂`з´)", "(｀ε´)", "(-_-メ)"},
            {"(⊙_⊙)", "(°ロ°) !", "Σ(°△°|||)", "(O_O;)", "(ﾟдﾟ)", "w(°ｏ°)w", "(・□・;)", "ヽ(°〇°)ﾉ", "(*_*)", "(◎_◎;)"},
            {"(^_^)/", "(*・ω・)ﾉ", "ヾ(・ω・*)", "(￣▽￣)ノ", "( ´ ▽ ` )ﾉ", "(^-^)/", "(ノ^∇^)", "m(_ _)m", "(・ω・)ノ", "ヾ(^-^)ノ"},
    };

    public StringTable() {
    }

    private static int indexOf(int resourceId) {
        for (int i = 0; i < TITLE_IDS.length; i++) {
            if (TITLE_IDS[i] == resourceId) {
                return i;
            }
        }
        return -1;
    }

    /**
     * The title id of the category at index, or -1 past the last category.
     */
    public static int findResourceId(int index) {
        if (index < 0 || index >= TITLE_IDS.length) {
            return -1;
        }
        return TITLE_IDS[index];
    }

    /**
     * The analytics suffix of the category with this title id, or "" for any other id.
     */
    public static String getResolvedName(int resourceId) {
        int index = indexOf(resourceId);
        return index < 0 ? "" : NAMES[index];
    }

    @Override
    public String[] getTexticons(int textIconTypeId) {
        int index = indexOf(textIconTypeId);
        return index < 0 ? new String[0] : TEXTICONS[index].clone();
    }

    @Override
    public String getTabTitle(Context context, int position) {
        return indexOf(position) < 0 ? "" : context.getString(position);
    }

    @Override
    public int getTabCount() {
        // MY and the categories.
        return TITLE_IDS.length + 1;
    }
}
