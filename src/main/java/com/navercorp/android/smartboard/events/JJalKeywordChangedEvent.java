package com.navercorp.android.smartboard.events;

/**
 * 검색 키워드의 변경 이벤트
 */
public class JJalKeywordChangedEvent {
    /**
     * Carries no keyword; receivers must read it from elsewhere.
     */
    public JJalKeywordChangedEvent() {}
}
