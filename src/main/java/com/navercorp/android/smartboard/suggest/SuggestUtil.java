package com.navercorp.android.smartboard.suggest;

import com.navercorp.search.mobile.library.suggestion.result.SuggestionResult;

import java.util.List;

/**
 * Each constant matches a value of SuggestionResult.getCategory(). The predicates below test for
 * one category or for a fixed group of them.
 */
public class SuggestUtil {
    // 후보어 종류 (SuggestionResult getCategory()의 값)
    public static final int SUGGEST_QUERY = -1;
    public static final int SUGGEST_MISFIT = 0; // 오인식 후보어 (isMisfit())
    public static final int SUGGEST_MISFIT_COVERT = 1; // 조합 중인 텍스트를 변환하는 후보어 (isMisfitToConvert())
    public static final int SUGGEST_EMOJI = 2; // 이모지 추천 (isEmojiSuggest())
    public static final int SUGGEST_USER = 3;
    public static final int SUGGEST_PRIMITIVE = 4; // Dictionary 단어 (isPrimitiveSuggest())
    public static final int SUGGEST_MISFIT_CANDIDATE = 5;
    public static final int SUGGEST_JPN_SOUND_EXACT = 6;
    public static final int SUGGEST_JPN_SOUND_RECOM = 7;

    /*
    * 아래 종류들은 키보드에서 로컬로 만드는 후보어들로, NKS 후보어 종류보다 높은 값을 쓴다. */
    // 수식자연어 유닛단어
    public static final int SUGGEST_MATH_OR_UNIT = 100; // TEXT ANALYZER 결과 (isMath())
    // 요일/음력날짜
    public static final int SUGGEST_DAY_OF_THE_WEEK = 98; // 요일 (isDayOfTheWeek())
    /**
     * 98 and 99 are below 100 but still above every NKS value (-1 to 7), so they cannot collide
     * with them.
     */
    public static final int SUGGEST_CALENDAR = 99; // 양력/음력 날짜 (isCalendarSuggest())
    // 기타
    public static final int SUGGEST_MATH_OPERATOR = 104; // +-×÷ (isMathOperator())
    public static final int SUGGEST_JPN_HIRAGANA = 101; // 일본어히라가나
    public static final int SUGGEST_JPN_KATAFULL = 102; // 일본어전각가타카나
    public static final int SUGGEST_JPN_KATAHALF = 103; // 일본어반각가타카나
    public static final int SUGGEST_SHORTCUT = 106; // 바로가기 (isShortcut())

    /**
     * 오인식 후보어인지 확인한다.
     */
    public static boolean isMisfit(SuggestionResult suggestionResult) {
        return SuggestUtil.SUGGEST_MISFIT == suggestionResult.getCategory();
    }
    /**
     * 적용 시 조합 중인 텍스트를 변환하는 후보어인지 확인한다.
     */
    public static boolean isMisfitToConvert(SuggestionResult suggestionResult) {
        return SuggestUtil.SUGGEST_MISFIT_COVERT == suggestionResult.getCategory();
    }
    /**
     * Emoji 추천인지 확인한다.
     */
    public static boolean isEmojiSuggest(SuggestionResult suggestionResult) {
        return SuggestUtil.SUGGEST_EMOJI == suggestionResult.getCategory();
    }

    // NKS Dictionary 단어 결과
    public static boolean isPrimitiveSuggest(SuggestionResult suggestionResult) {
        return SuggestUtil.SUGGEST_PRIMITIVE == suggestionResult.getCategory();
    }

    /** TextAnalyzer 결과로 만든 후보어인지 확인한다. */
    public static boolean isTextAnalyzerResult(SuggestionResult suggestionResult) {
        // Only the four categories the keyboard builds itself from analyzer output count here.
        // SUGGEST_JPN_* and SUGGEST_SHORTCUT also sit above the NKS values, but they are not
        // included.
        return SuggestUtil.SUGGEST_MATH_OR_UNIT == suggestionResult.getCategory()
                || SuggestUtil.SUGGEST_CALENDAR == suggestionResult.getCategory()
                || SuggestUtil.SUGGEST_DAY_OF_THE_WEEK == suggestionResult.getCategory()
                || SuggestUtil.SUGGEST_MATH_OPERATOR == suggestionResult.getCategory();
    }
    /**
     * This matches both the operator keys and the math/unit results, so a filter based on it drops
     * both kinds together.
     */
    public static boolean isMath(SuggestionResult suggestionResult) {
        return SuggestUtil.SUGGEST_MATH_OPERATOR == suggestionResult.getCategory()
                || SuggestUtil.SUGGEST_MATH_OR_UNIT == suggestionResult.getCategory();
    }
    public static boolean isMathOperator(SuggestionResult suggestionResult) {
        return SuggestUtil.SUGGEST_MATH_OPERATOR == suggestionResult.getCategory();
    }
    public static boolean isCalendarSuggest(SuggestionResult suggestionResult) {
        return SuggestUtil.SUGGEST_CALENDAR == suggestionResult.getCategory();
    }
    public static boolean isDayOfTheWeek(SuggestionResult suggestionResult) {
        return SuggestUtil.SUGGEST_DAY_OF_THE_WEEK == suggestionResult.getCategory();
    }
    public static boolean isShortcut(SuggestionResult suggestionResult) {
        return SuggestUtil.SUGGEST_SHORTCUT == suggestionResult.getCategory();
    }
    /**
     * Returns true at the first match and false for an empty list. The list itself must not be
     * null.
     */
    public static boolean isContainedType(List<SuggestionResult> ls, int category) {
        boolean ret = false;
        for (SuggestionResult r : ls) {
            if(r.getCategory() == category) {
                ret = true;
                break;
            }
        }
        return ret;
    }

}
