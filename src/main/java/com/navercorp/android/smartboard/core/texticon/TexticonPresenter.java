/*
 * Puts two leading tabs, recent texticons and the user's own emoticons, in front of the sets from
 * the TexticonSets model. Set lookups pass straight to the model, while the recent and
 * own-emoticon lists come from the database accessor. Saving a recent texticon writes it and then
 * asks the attached view to update.
 */
package com.navercorp.android.smartboard.core.texticon;

import android.content.Context;

import com.navercorp.android.smartboard.database.DBAccessor;
import com.navercorp.android.smartboard.database.record.TextRecord;

import java.util.ArrayList;

public class TexticonPresenter implements TexticonContract.Presenter<TexticonSets> {
    public static class RecentTexticonDeleteInfo {
        public RecentTexticonDeleteInfo(final String key) {
            deleteKey = key;
        }
        public String deleteKey;
    }

    private TexticonContract.View view;
    private TexticonContract.Model model;
    private DBAccessor dbAccessor;

    public TexticonPresenter() {
        model = new TexticonSets();
        dbAccessor = new DBAccessor();
    }

    public void attachView(TexticonContract.View v) {
        view = v;
    }

    /**
     * For example, a model with six sets yields 8 tabs.
     */
    @Override
    public int getSetsCount() {
        return model.getSetsCount() + 2; //Plus recent texticon & MY(MY Emoticons)
    }

    @Override
    public String[] getTexticonSet(int setType) {
        return model.getTexticonSet(setType);
    }

    @Override
    public String getTexticonSetTitle(Context c, int setType) {
        return model.getTexticonSetTitle(c, setType);
    }

    @Override
    public String getTexticon(int setType, int code) {
        return model.getTexticon(setType, code);
    }

    /**
     * attachView must run first, because the view is updated right after the write.
     */
    public void saveRecentTexticon(final String text) {
        dbAccessor.saveOrIncrementText(text, TextRecord.Type.TEXTICON);
        view.updateView();
    }

    @Override
    public Boolean hasRecentsCandidates() {
        return dbAccessor.hasRecentTexts(TextRecord.Type.TEXTICON);
    }

    @Override
    public ArrayList<String> getRecentsCandidates() {
        // Casts the accessor's list to ArrayList to meet the contract's return type.
        return (ArrayList<String>) dbAccessor.getRecentTexts(TextRecord.Type.TEXTICON);
    }

    @Override
    public Boolean hasMyEmoticons() {
        return dbAccessor.hasMyEmoticon();
    }

    @Override
    public ArrayList<String> getMyEmoticons() {
        return (ArrayList<String>) dbAccessor.getMyEmoticonTexts();
    }

    /**
     * Position 0 gives _recent and 1 gives _my; 2 to 7 use TexticonSets.findType(pos - 2), so
     * position 4 describes index 2; any other position returns an empty string.
     */
    public String getSetTag(final int pos) {
        if (pos >= 0 && pos <= 7) {
            if (pos == 0) {
                return "_recent";
            } else if (pos == 1) {
                return "_my";
            } else {
                return TexticonSets.getSetDescription(TexticonSets.findType(pos - 2));
            }
        } else
            return "";
    }
}
