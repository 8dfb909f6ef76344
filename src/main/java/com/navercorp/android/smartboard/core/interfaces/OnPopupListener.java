package com.navercorp.android.smartboard.core.interfaces;

import com.navercorp.android.smartboard.suggest.Result;

public interface OnPopupListener {

    /**
     * pos is passed along with the result the popup is shown for.
     */
    void showPopup(Result result, int pos);

    void hidePopup();
}
