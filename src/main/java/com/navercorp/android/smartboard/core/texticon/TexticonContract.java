/*
 * Defines the view, presenter and model roles for texticon sets. The presenter mirrors the model's
 * set count, set contents, titles and single-item lookup. It adds queries for recent candidates
 * and the user's own emoticons, while the view needs only an update hook.
 */
package com.navercorp.android.smartboard.core.texticon;

import android.content.Context;

import java.util.ArrayList;

public interface TexticonContract {
    interface View<Presenter> {
        void updateView();
    }

    interface Presenter<Model> {
        int getSetsCount();
        String[] getTexticonSet(int setType);
        String getTexticonSetTitle(Context c, int setType);
        String getTexticon(int setType, int code);

        Boolean hasRecentsCandidates();
        ArrayList<String> getRecentsCandidates();
        Boolean hasMyEmoticons();
        ArrayList<String> getMyEmoticons();
    }

    interface Model {
        int getSetsCount();
        String[] getTexticonSet(int setType);
        String getTexticonSetTitle(Context c, int setType);
        String getTexticon(int setType, int textType);
    }
}
