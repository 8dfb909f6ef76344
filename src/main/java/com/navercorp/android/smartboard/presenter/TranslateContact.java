/*
 * Translation contract between a presenter and two views: one receives the forward result and its
 * loading and error states, the other receives a reverse translation. The presenter switches
 * languages, sends forward and reverse requests with an optional quality check, and tracks a
 * current key and count.
 */
package com.navercorp.android.smartboard.presenter;

import androidx.annotation.WorkerThread;

public interface TranslateContact extends BaseContact {
    interface TranslateView extends BaseView {
        void onClear();
        void onNetworkUnavaliable();

        /**
         * Marked for worker-thread callers, so implementations must post to the main thread before
         * touching UI; the same holds for onError, onLoadComplete and sendReverseResult.
         */
        @WorkerThread
        void sendResult(String result);

        @WorkerThread
        void onError();

        @WorkerThread
        void onLoadComplete();

        void onLoading();

        void currentIndexChanged(boolean isForward);
    }

    interface ReverseTranslateView extends BaseView {
        void onNetworkUnavaliableAtReverse();

        @WorkerThread
        void sendReverseResult(String result);
    }

    interface TranslatePresenter extends BasePresenter {
        void switchLanguage();

        String getCurrentTargetLanguage();

        String getCurrentSourceLanguage();

        String getCurrentSourceCode();

        void requestTranslate(String text, boolean needQualityCheck);

        void requestReverseTranslate(String text, boolean needQualityCheck);

        void setTranslateView(TranslateView view);

        void setReverseTranslateView(ReverseTranslateView view);

        String getCurrentKey();

        void setCurrentKey(String key);

        int getCount();

        String getShowingText(String text);

        int getProperTranslateLength();

        boolean isQualityDroped(int length);
    }
}
