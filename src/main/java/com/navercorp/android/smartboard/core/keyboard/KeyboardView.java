/*
 * Operations a controller calls on the drawn keyboard: theming, popups, redraw and layout, message
 * handling, enter-key option and closing.
 */
package com.navercorp.android.smartboard.core.keyboard;

import android.os.Message;

import com.navercorp.android.smartboard.themev2.data.model.Theme;

public interface KeyboardView {
    void setTheme(Theme theme);
    void showPopup(int keyCode, boolean canRepeat);
    void invalidateKeyboard();
    void requestLayout();
    void handleMessage(Message message);
    void dismissPopups();
    void setEnterKeyImeOption(int imeOption);
    void close();
}
