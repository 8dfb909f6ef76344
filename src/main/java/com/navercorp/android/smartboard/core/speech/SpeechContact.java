/*
 * Contract between the speech view and its presenter. The presenter receives lifecycle,
 * recognition and language calls and reports progress back through onState.
 */
package com.navercorp.android.smartboard.core.speech;

import com.navercorp.android.smartboard.common.Enums;

public interface SpeechContact {
    interface SpeechView {
        void onState(int state, Object value);
    }

    interface SpeechPresenter {
        void onInitiate();

        void onStart();

        void onStop();

        void onStartRecognize();

        void onStopRecognize();

        void onChangeLang(int lang_code);

        void onChangeLang(Enums.Language language);
    }
}
