package com.navercorp.android.smartboard.common;

/**
 * 딜레이 값을 따로 정리한다.
 *
 * @see DefaultOptionValues
 * @see Enums
 */
public interface Delay {

    // 다음 뉴스 아이템을 선택하는 대기간
    int DELAY_NEXT_NEWS_ITEM = 4000;
    // 키 입력시 추천어 전환을 위한 delay 시간
    int DELAY_FOR_AUTO_COMPLETION = 70;
    // 스마트보드 남산 번역을 요청하기 위한 delay 시간
    int DELAY_FOR_NSMT_TRANSLATE = 70;
    // 스마트보드 N2MT 번역을 요청하기 위한 delay 시간
    int DELAY_FOR_N2MT_TRANSLATE = 800;
    // 일본어 키보드 롱프레스 딜레이
    int DELAY_FOR_JPN12_LONG_PRESS = 150;
    // 미세먼지 정보가져오기 시간
    int DELAY_FOR_FIND_DUST = 30 * 60000;
    // Shift Press 
    int DELAY_FOR_SHIFT_PRESS = 300;
    // 유휴상태 진입을 위한 미사용시간
    int DELAY_FOR_NO_INPUT_IDLE = 40 * 1000;
    // 유휴상태 시작 시간
    int DELAY_FOR_IDLE_START = 10 * 1000;
    // 유휴상태 종료 시간
    int DELAY_FOR_IDLE_END = 4 * 1000;
    // 불일치 추천어 미리보기 유지 시간
    int DELAY_FOR_DISMISS_DISMATCH_HANJA_POPUP = 1500;
    /**
     * Counted in milliseconds like the rest: 2000 is two seconds, and 30 * 60000 above is
     * 1,800,000, thirty minutes.
     */
    int DELAY_FOR_DISMISS_PEN_SETTINGS = 2000;

    int DELAY_FOR_DISMISS_PREVIEW = 50;
}
