/*
 * Holds one suggestion candidate as returned by recommendText and recommendHanja. It carries the
 * text, a category code, a count, an id, a pfrom/pto pair and an optional emoji text. The
 * predicate methods read only the category, and each compares it with one or more of the SUGGEST_
 * constants declared at the end.
 */
package com.navercorp.android.smartboard.suggest;

public class Result {
    private String text;
    private int count;
    private int category;
    private int id;
    private int pfrom;
    private int pto;

    private String emojiText;


    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getCategory() {
        return category;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getPfrom() {
        return pfrom;
    }

    public void setPfrom(int pfrom) {
        this.pfrom = pfrom;
    }

    public int getPto() {
        return pto;
    }

    public void setPto(int pto) {
        this.pto = pto;
    }

    /**
     * The offsets count bytes in the platform default charset, not characters. With UTF-8, "가a" is
     * four bytes, so pfrom 3 and length 1 give "a". A range past the end of the byte array throws
     * IndexOutOfBoundsException.
     */
    public static String getByteString(String data, int pfrom, int length) {
        return new String(data.getBytes(), pfrom, length);
    }

    public boolean isMisfit() {
        return (category == SUGGEST_MISFIT);
    }
    public boolean isEmojiSuggest() {
        return (category == SUGGEST_EMOJI);
    }

    /**
     * Matches SUGGEST_MISFIT_COVERT, which is a separate code from SUGGEST_MISFIT, so isMisfit
     * returns false for these results.
     */
    public boolean isMisfitToConvert() {
        return (category == SUGGEST_MISFIT_COVERT);
    }

    public boolean isPrimitiveSuggest() {
        return (category == SUGGEST_PRIMITIVE);
    }

    /**
     * True for four analyzer categories: math or unit, calendar, day of the week and math
     * operator. The last three also have their own predicates below.
     */
    public boolean isTextAnalyzerResult() {
        return category == SUGGEST_MATH_OR_UNIT
                || category == SUGGEST_CALENDAR
                || category == SUGGEST_DAY_OF_THE_WEEK
                || category == SUGGEST_MATH_OPERATOR;
    }

    public boolean isDayOfTheWeek() {
        return (category == SUGGEST_DAY_OF_THE_WEEK);
    }
    public boolean isCalendarSuggest() {
        return (category == SUGGEST_CALENDAR);
    }
    public boolean isMathOperator() {
        return (category == SUGGEST_MATH_OPERATOR);
    }

    public String getEmojiText() {
        return emojiText;
    }

    public void setEmojiText(String emojiText) {
        this.emojiText = emojiText;
    }

    @Override
    public String toString() {
        // Category, id and emoji text are left out of this string.
        return "Result{" +
                "text='" + text + '\'' +
                ", count=" + count +
                ", pfrom=" + pfrom +
                ", pto=" + pto +
                '}';
    }

    /**
     * These are the category codes. The predicates match by exact value, so a code outside this
     * list makes every predicate false.
     */
    public static final int SUGGEST_QUERY = -1;
    public static final int SUGGEST_MISFIT = 0;
    public static final int SUGGEST_MISFIT_COVERT = 1;
    public static final int SUGGEST_EMOJI = 2;
    public static final int SUGGEST_USER = 3;
    public static final int SUGGEST_PRIMITIVE = 4;
    public static final int SUGGEST_MISFIT_CANDIDATE = 5;
    public static final int SUGGEST_JPN_SOUND_EXACT = 6;
    public static final int SUGGEST_JPN_SOUND_RECOM = 7;
    public static final int SUGGEST_DAY_OF_THE_WEEK = 98;
    public static final int SUGGEST_CALENDAR = 99;
    public static final int SUGGEST_MATH_OR_UNIT = 100;
    public static final int SUGGEST_JPN_HIRAGANA = 101;
    public static final int SUGGEST_JPN_KATAFULL = 102;
    public static final int SUGGEST_JPN_KATAHALF = 103;

    public static final int SUGGEST_MATH_OPERATOR = 104;
}
