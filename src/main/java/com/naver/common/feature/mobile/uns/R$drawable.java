/*
 * Maps drawable resource names, here browser navigation button images and a close icon, to the
 * integer IDs used to look them up through Android resources.
 */
package com.naver.common.feature.mobile.uns;

public final class R$drawable {
    public static final int btn_browser_back_disable = 2131230954;
    public static final int btn_browser_back_enable = 2131230955;
    public static final int btn_browser_close_enable = 2131230956;
    public static final int btn_browser_next_disable = 2131230957;
    public static final int btn_browser_next_enable = 2131230958;
    public static final int btn_browser_refresh_enable = 2131230959;
    public static final int btn_browser_share_enable = 2131230960;
    public static final int ic_action_close = 2131231104;
    /**
     * Private, so the class is never instantiated and only holds constants.
     */
    private R$drawable() {
    }
}
