/*
 * Connects the keyword popup in the input container with the presenter that remembers which
 * keyword is selected. showKeywords caches the last non-empty keyword list, and selectKeyword
 * later hands that cached list back to the view along with the new selection. Each method returns
 * early, or returns null, when the container, its view or the presenter it needs is null.
 */
package com.navercorp.android.smartboard.core.translate;

import android.view.View;

import com.navercorp.android.smartboard.core.InputContainerView;
import com.navercorp.android.smartboard.core.jjal.JJalPresenter;
import com.navercorp.android.smartboard.models.jjal.JJalKeyword;

import java.util.ArrayList;

public class JJalPopupViewPresenter {
    private InputContainerView container;
    private JJalPresenter presenter;
    private ArrayList<JJalKeyword> keywords;

    public JJalPopupViewPresenter(InputContainerView container, JJalPresenter presenter) {
        this.container = container;
        this.presenter = presenter;
    }

    public void showKeywords(ArrayList<JJalKeyword> keywords) {
        // A null or empty list is ignored, and the previously cached keywords stay in place.
        if (keywords == null || keywords.size() <= 0) {
            return;
        }
        if (container == null) {
            return;
        }
        this.keywords = keywords;
        container.showJJalKeywords(keywords);

    }

    public void hideJJalView() {
        if (container == null) {
            return;
        }
        container.hideJJalView();
    }

    public JJalKeyword getSelectedKeyword() {
        if (presenter == null) {
            return null;
        }
        return presenter.getSelectedKeyword();
    }

    public void showJJalView() {
        if (container == null || container.getJJalView() == null) {
            return;
        }
        container.getJJalView().setVisibility(View.VISIBLE);
    }

    public void selectKeyword(JJalKeyword keyword) {
        if (container == null || container.getJJalView() == null) {
            return;
        }
        if (presenter == null) {
            return;
        }
        // The selection goes to both the view and the presenter, so getSelectedKeyword returns it
        // afterwards. The cached list is set on the view again after that; if showKeywords never
        // ran, that list is null.
        container.getJJalView().setSelectedKeyword(keyword);
        presenter.setSelectedKeyword(keyword);
        container.getJJalView().setKeywords(keywords);
    }
}
