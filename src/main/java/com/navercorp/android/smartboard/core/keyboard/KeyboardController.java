/*
 * Contract a keyboard view's controller must meet: binding input, editor, candidate and
 * touch-analysis callbacks, installing a keyboard and theme, exposing and changing shift and IME
 * option state, playing key sounds, dispatching key popups, committing a long-pressed key, and
 * resetting all transient key state.
 */
package com.navercorp.android.smartboard.core.keyboard;

import com.navercorp.android.smartboard.common.Enums;
import com.navercorp.android.smartboard.themev2.data.model.Theme;
import com.navercorp.search.mobile.library.dataanalyzer.result.TouchAnalyzerTextFlowResult;

import java.util.ArrayList;

import com.navercorp.android.smartboard.core.EditorProvider;
import com.navercorp.android.smartboard.core.interfaces.InputHandler;
import com.navercorp.android.smartboard.core.interfaces.KeyEventSender;
import com.navercorp.android.smartboard.core.interfaces.KeyboardActionListener;
import com.navercorp.android.smartboard.core.interfaces.TouchStartListener;

public interface KeyboardController {
    void bind(KeyEventSender inputHandler, InputHandler textHandler, EditorProvider clearHandler,
              KeyboardActionListener candidateHandler, TouchStartListener analyzer);

    void onPause();

    boolean isShifted();

    boolean getJpnCandidateState();

    Enums.ShiftState getShiftState();

    void playKeySound(int keyCode);

    void setTouchEnabled(boolean isEnabled);

    void reset();

    void dispatchKey(int keyCode, boolean isPress);

    void clearState();

    void setAsterKeyState(boolean isEnabled);

    void setImeOption(int option);

    int getImeOption();

    void setInferencedChars(ArrayList<TouchAnalyzerTextFlowResult> results);

    void setJpnCandidateState(boolean showKeyCandidate);

    void setKeyboard(Keyboard keyboard);

    void setShiftState(Enums.ShiftState shiftState);

    void setShowTopNumberKey(boolean key);

    void setTexticonKeyState(boolean key);

    void setTheme(Theme theme);

    void commitPressedKey();
}
