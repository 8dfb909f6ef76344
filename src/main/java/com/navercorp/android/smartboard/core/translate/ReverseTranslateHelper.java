package com.navercorp.android.smartboard.core.translate;

/**
 * 리버스 번역을 위한
 * 요청 시간 & 요청한 텍스트를 관리함.
 */
public class ReverseTranslateHelper {

    /**
     * One shared instance holds the text and time of the last reverse request.
     */
    private static ReverseTranslateHelper instance;

    /**
     * 마지막 요청 시간 판단.
     */
    private long lastRequestTime = 0;
    // 요청한 텍스트 저장.
    private String text = "";



    public static ReverseTranslateHelper getInstance() {
        if (instance == null) {
            instance = new ReverseTranslateHelper();
        }
        return instance;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void markRequestTime() {
        lastRequestTime = System.currentTimeMillis();
    }

    public void clearRequestTime() {
        // With 0, isExpired is true because the current time is far more than 10 s past the epoch.
        lastRequestTime = 0;
    }

    /**
     * 요청이 만료되었는지를 요청시간 기준 10초로 정하고 판단.
     */
    public boolean isExpired() {
        // For example, marked at t, the request counts as expired from t+10001 ms. Exactly 10000
        // ms later is not yet expired.
        final long expirePeriod = 10 * 1000L;
        return (System.currentTimeMillis() - lastRequestTime) > expirePeriod;
    }

    public String getText() {
        return text;
    }
    public void clearText() {
        // Reset to empty, not null, matching the initial value.
        text = "";
    }
}
