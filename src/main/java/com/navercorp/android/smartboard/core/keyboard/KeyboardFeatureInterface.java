/*
 * Declares the two sides of a keyboard view contract. A Presenter owns keyboard state, shift and
 * IME options, feedback and long-press handling. A TargetView redraws keys, clears touch and
 * repeat state, and receives the presenter's timed messages. The two message codes tag repeat and
 * long-press messages, so a presenter can queue and cancel each kind separately.
 */
package com.navercorp.android.smartboard.core.keyboard;

import android.os.Message;

import com.navercorp.android.smartboard.common.Enums;
import com.navercorp.android.smartboard.core.interfaces.OnInputListener;
import com.navercorp.android.smartboard.core.interfaces.OnSwipeListener;
import com.navercorp.search.mobile.library.dataanalyzer.result.TouchAnalyzerTextFlowResult;
import com.navercorp.android.smartboard.models.theme.Theme;

import java.util.ArrayList;

public interface KeyboardFeatureInterface {

    String TAG = "KeyboardFeatureInterface";
    int MSG_REPEAT = 1;
    int MSG_LONG_PRESS = 2;

    interface Presenter {
        void setKeyboard(Keyboard keyboard);

        Keyboard getKeyboard();

        void setOnInnerKeyboardActionListener(OnInputListener listener, OnSwipeListener gesListener);

        void setTheme(Theme theme);

        void setImeOption(int imeOption, boolean forcibly);

        void setImeOption(int imeOption);

        int getImeOption();

        void setShiftState(Enums.ShiftState state);

        boolean hasCapslock();

        Enums.ShiftState getShiftState();

        void enablePreview(boolean enabled);

        void closing();

        void playSound();

        void playVibe();

        void dismissLongPressView();

        void setTexticonKeyState(boolean enable);

        void setJpnCandidateState(boolean state);

        boolean getJpnCandidateState();

        void setAsterKeyState(boolean active);

        void setShowTopNumberKey(boolean enable);

        void findSpecialKeys();

        void setInferencedChars(ArrayList<TouchAnalyzerTextFlowResult> textDataList);
    }

    interface TargetView {
        void setEnterKeyImeOption(int imeOptions, boolean forcibly);

        void setEnterKeyImeOption(int imeOptions);

        void invalidateAllKeys();

        void setTheme(Theme theme);

        void invalidateKey(Key k);

        void invalidateKey(int index);

        void clearRepeatInfo();

        void clearTouchInfo();

        void close();

        /**
         * This is how delayed MSG_REPEAT and MSG_LONG_PRESS messages reach the view. In
         * KeyboardFeaturePresenter, msg.obj carries the key index they were scheduled for.
         */
        void handleMessage(Message msg);
    }
}
