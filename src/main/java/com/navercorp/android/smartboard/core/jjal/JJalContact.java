/*
 * Defines the presenter–view contract for the jjal screen. The presenter exposes the keyword list
 * and item lookups keyed by position, category and JJalKeyword, plus calls to request lists,
 * recent items and further pages. The view receives outcome callbacks; those marked WorkerThread
 * may arrive off the main thread, so UI work in them must be posted to it.
 */
package com.navercorp.android.smartboard.core.jjal;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.navercorp.android.smartboard.models.jjal.JJalInfo;
import com.navercorp.android.smartboard.models.jjal.JJalKeyword;

public interface JJalContact {
    interface Presenter {

        int getJJalKeywordListCount();

        String getJJalKeywordName(int i);

        String getJJalInfoThumb(int position, int category, JJalKeyword keyword);

        String getJJalRequestKeyword(int index);

        int getJJalInfoCount(int category, JJalKeyword keyword);

        JJalInfo getJJalInfo(int position, int category, JJalKeyword keyword);

        boolean isGifImage(int position, int category, JJalKeyword keyword);

        boolean isGiphyImage(int position, int category, JJalKeyword keyword);

        JJalKeyword getSelectedKeyword();

        void requestJJalInfoList(JJalKeyword jjalKeyword, boolean isAutoRefresh);

        void requestRecent();

        /**
         * The int argument's meaning is not visible here; it is passed with the keyword being
         * paged.
         */
        void requestNext(int requestNext, JJalKeyword jjalKeyword);

        void initData();

        String getPopupThumbItem(int position, int category, JJalKeyword keyword);

        void removeRecentJJalInfo(JJalInfo jJalInfo);
    }

    interface View {
        @WorkerThread
        void onSuccessKeywordList();

        @WorkerThread
        void onSuccessData();

        @WorkerThread
        void onNoMoreItems();

        @WorkerThread
        void onNoItems();

        @WorkerThread
        void onError();

        @WorkerThread
        void onLoadComplete();

        /**
         * Unlike the result callbacks above, onLoading carries no WorkerThread annotation.
         */
        void onLoading();

        void updateJJalGridList();

        void unCheckRecentPopularView();

        void onNetworkUnavaliable();

        @WorkerThread
        void onFailFavorite();

        /**
         * Must return a non-null View.
         */
        @NonNull
        android.view.View getHandleView();
    }
}
